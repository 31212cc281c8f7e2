package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One component of a custom prevalence report: for each variable, the levels that make up the
 * numerator and the denominator.
 */
public class CustomComponent {

    private List<VariableComponents> variableComponents = new ArrayList<VariableComponents>();
    private String levelsExcludedFromAllVariables = "";

    public CustomComponent() {
    }

    public List<VariableComponents> getVariableComponents() {
        return variableComponents;
    }

    public void addVariableComponent(VariableComponents component) {
        variableComponents.add(component);
    }

    /**
     * The entry of that variable (the object in the list), or null.
     */
    public VariableComponents findVariableComponents(String variable) {
        for (VariableComponents vc : variableComponents) {
            if (variable != null && variable.equals(vc.getVariable())) {
                return vc;
            }
        }
        return null;
    }

    /**
     * Comma-separated levels, as typed.
     */
    public String getLevelsExcludedFromAllVariables() {
        return levelsExcludedFromAllVariables;
    }

    public void setLevelsExcludedFromAllVariables(String levelsExcludedFromAllVariables) {
        this.levelsExcludedFromAllVariables = levelsExcludedFromAllVariables;
    }

    /**
     * The numerator categories: every combination of the numerator levels of the variables, in
     * list order, joined with delim.
     */
    public List<String> numerators(String delim) {
        List<List<String>> levels = new ArrayList<List<String>>();
        for (VariableComponents vc : variableComponents) {
            levels.add(vc.getNumeratorLevels());
        }
        return product(levels, delim);
    }

    /**
     * The denominator categories, built like {@link #numerators(String)}.
     */
    public List<String> denominators(String delim) {
        List<List<String>> levels = new ArrayList<List<String>>();
        for (VariableComponents vc : variableComponents) {
            levels.add(vc.getDenominatorLevels());
        }
        return product(levels, delim);
    }

    private static List<String> product(List<List<String>> levels, String delim) {
        List<String> result = new ArrayList<String>();
        if (levels.isEmpty()) {
            return result;
        }
        result.add("");
        for (int i = 0; i < levels.size(); i++) {
            List<String> next = new ArrayList<String>();
            for (String prefix : result) {
                for (String level : levels.get(i)) {
                    next.add(i == 0 ? level : prefix + delim + level);
                }
            }
            result = next;
        }
        return result;
    }
}
