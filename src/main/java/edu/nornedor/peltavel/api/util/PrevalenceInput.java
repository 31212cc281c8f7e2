package edu.nornedor.peltavel.api.util;

import java.util.List;

/**
 * What one prevalence estimate divides: the summed population proportions of the numerator
 * categories over those of the denominator categories. A category is a key of one level per
 * subgroup of the set, in subgroup order, joined with the generator's delimiter (a tab unless
 * another is asked for); the levels are the group labels the engine gives to each variable.
 * A category listed twice counts twice.
 */
public class PrevalenceInput {

    private final String label;
    private final List<String> numerators;
    private final List<String> denominators;

    public PrevalenceInput(String label, List<String> numerators, List<String> denominators) {
        this.label = label;
        this.numerators = numerators;
        this.denominators = denominators;
    }

    /**
     * A readable description, for example "HIV=1 | Age=2".
     */
    public String getLabel() {
        return label;
    }

    public List<String> getNumerators() {
        return numerators;
    }

    public List<String> getDenominators() {
        return denominators;
    }
}
