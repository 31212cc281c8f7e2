package edu.nornedor.peltavel.api.beans;

import edu.nornedor.peltavel.api.util.CategoryUtil;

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
     * list order, joined with delim (see CategoryUtil.product).
     */
    public List<String> numerators(String delim) {
        List<List<String>> levels = new ArrayList<List<String>>();
        for (VariableComponents vc : variableComponents) {
            levels.add(vc.getNumeratorLevels());
        }
        return CategoryUtil.product(levels, delim);
    }

    /**
     * The denominator categories, built like {@link #numerators(String)}.
     */
    public List<String> denominators(String delim) {
        List<List<String>> levels = new ArrayList<List<String>>();
        for (VariableComponents vc : variableComponents) {
            levels.add(vc.getDenominatorLevels());
        }
        return CategoryUtil.product(levels, delim);
    }
}
