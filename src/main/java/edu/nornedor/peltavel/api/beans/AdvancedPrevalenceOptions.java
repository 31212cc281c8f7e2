package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * An assisted or custom prevalence report. An assisted report names a prevalence variable (or ""
 * for demographics only), the category variables and the included levels; a custom report is a
 * list of custom components.
 */
public class AdvancedPrevalenceOptions {

    private String description;
    private String prevalenceVariable = "";
    private List<String> reportGroups = new ArrayList<String>();
    private List<String> categoryVariables = new ArrayList<String>();
    private List<VariableLevels> includedLevels = new ArrayList<VariableLevels>();
    private List<CustomComponent> customComponents = new ArrayList<CustomComponent>();
    private List<CustomComponent> tableCustomComponents = new ArrayList<CustomComponent>();

    public AdvancedPrevalenceOptions() {
    }

    /**
     * True for an assisted report: one without custom components.
     */
    public boolean isAssisted() {
        return customComponents.isEmpty();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The prevalence variable; "" for demographics only.
     */
    public String getPrevalenceVariable() {
        return prevalenceVariable;
    }

    public void setPrevalenceVariable(String prevalenceVariable) {
        this.prevalenceVariable = prevalenceVariable;
    }

    /**
     * The reported levels of the prevalence variable (a grouped level reads "a, b"); a live list.
     */
    public List<String> getReportGroups() {
        return reportGroups;
    }

    public void setReportGroups(List<String> reportGroups) {
        this.reportGroups = reportGroups;
    }

    /** Adder for reading from XML. */
    public void addReportGroup(String reportGroup) {
        reportGroups.add(reportGroup);
    }

    public List<String> getCategoryVariables() {
        return categoryVariables;
    }

    public void addCategoryVariable(String categoryVariable) {
        categoryVariables.add(categoryVariable);
    }

    public List<VariableLevels> getIncludedLevels() {
        return includedLevels;
    }

    public void addIncludedLevels(VariableLevels levels) {
        includedLevels.add(levels);
    }

    /**
     * The live levels list of that variable, or null.
     */
    public List<String> findIncludedLevels(String variable) {
        VariableLevels levels = findVariableLevels(variable);
        return levels == null ? null : levels.getLevels();
    }

    /**
     * The included levels entry of that variable, or null.
     */
    public VariableLevels findVariableLevels(String variable) {
        return TableBuilderOptions.find(includedLevels, variable);
    }

    public boolean isIncludedVariable(String variable) {
        return findIncludedLevels(variable) != null;
    }

    public void removeIncludedVariable(String variable) {
        TableBuilderOptions.remove(includedLevels, variable);
    }

    public List<CustomComponent> getCustomComponents() {
        return customComponents;
    }

    public void addCustomComponent(CustomComponent component) {
        customComponents.add(component);
    }

    /**
     * The components the table builder generates for normalized estimates; kept apart from the
     * custom components.
     */
    public List<CustomComponent> getTableCustomComponents() {
        return tableCustomComponents;
    }

    /**
     * Keeps the list passed (it is filled after this call).
     */
    public void setTableCustomComponents(List<CustomComponent> tableCustomComponents) {
        this.tableCustomComponents = tableCustomComponents;
    }

    /** Adder for reading from XML. */
    public void addTableCustomComponent(CustomComponent component) {
        tableCustomComponents.add(component);
    }
}
