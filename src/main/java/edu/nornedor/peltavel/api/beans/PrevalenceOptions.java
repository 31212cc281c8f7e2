package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic prevalence report: default numerators and denominators, or the ones chosen.
 */
public class PrevalenceOptions {

    private boolean useDefault = true;
    private List<String> numerators = new ArrayList<String>();
    private List<String> denominators = new ArrayList<String>();

    public PrevalenceOptions() {
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    /**
     * Numerator categories; a live list (may hold a category twice).
     */
    public List<String> getNumerators() {
        return numerators;
    }

    public void setNumerators(List<String> numerators) {
        this.numerators = numerators;
    }

    /** Adder for reading from XML. */
    public void addNumerator(String numerator) {
        numerators.add(numerator);
    }

    public List<String> getDenominators() {
        return denominators;
    }

    public void setDenominators(List<String> denominators) {
        this.denominators = denominators;
    }

    /** Adder for reading from XML. */
    public void addDenominator(String denominator) {
        denominators.add(denominator);
    }
}
