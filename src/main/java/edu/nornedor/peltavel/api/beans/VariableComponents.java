/*
 * Holds one variable's numerator and denominator level lists for a custom prevalence component;
 * both lists start empty and grow only through the adders, which keep insertion order and accept
 * duplicates.
 */
package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The numerator and denominator levels of one variable in a custom prevalence component.
 */
public class VariableComponents {

    private String variable;
    private List<String> numeratorLevels = new ArrayList<String>();
    private List<String> denominatorLevels = new ArrayList<String>();

    public VariableComponents() {
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    /**
     * Returns the live list, so any change a caller makes to it is seen by this bean.
     */
    public List<String> getNumeratorLevels() {
        return numeratorLevels;
    }

    public List<String> getDenominatorLevels() {
        return denominatorLevels;
    }

    public void addNumeratorLevel(String level) {
        numeratorLevels.add(level);
    }

    public void addDenominatorLevel(String level) {
        denominatorLevels.add(level);
    }
}
