package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The definition of a table-builder table: its row (category) variables, its column (prevalence)
 * variables with their included levels, the reported levels and the columns to show.
 */
public class TableBuilderOptions {

    private String title = "";
    private List<String> categoryVariables = new ArrayList<String>();
    private List<VariableLevels> colLevels = new ArrayList<VariableLevels>();
    private List<VariableLevels> rowLevels = new ArrayList<VariableLevels>();
    private List<VariableLevels> reportLevels = new ArrayList<VariableLevels>();
    private boolean includeSampleComposition;
    private boolean includeDemographicEstimates = true;
    private boolean includeNormalizedDemographicEstimates;
    private boolean includePrevalenceEstimates;
    private boolean includeConditionalPopulationProportionEstimates;
    private boolean confidenceIntervalsInSeparateColumns;
    private boolean includeSampleCounts = true;
    private boolean includeRecruitCounts;
    private boolean includeSamplePercent;
    private boolean includeNormalizedSamplePercent;
    private boolean includeRecruitPercent;
    private boolean includeNormalizedRecruitPercent;
    private boolean includeAdjAverageNetworkSize;
    private boolean includeHomophily;

    public TableBuilderOptions() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The rows: each entry is a variable or a crosstab "A * B"; a live list.
     */
    public List<String> getCategoryVariables() {
        return categoryVariables;
    }

    /** Adder for reading from XML. */
    public void addCategoryVariable(String categoryVariable) {
        categoryVariables.add(categoryVariable);
    }

    /**
     * The included levels of each column (prevalence) variable, in column order; a live list.
     */
    public List<VariableLevels> getColLevels() {
        return colLevels;
    }

    /** Adder for reading from XML. */
    public void addColLevel(VariableLevels levels) {
        colLevels.add(levels);
    }

    /**
     * The included levels of each row (category) variable; a live list.
     */
    public List<VariableLevels> getRowLevels() {
        return rowLevels;
    }

    /** Adder for reading from XML. */
    public void addRowLevel(VariableLevels levels) {
        rowLevels.add(levels);
    }

    /**
     * The reported levels of each column variable; a live list.
     */
    public List<VariableLevels> getReportLevels() {
        return reportLevels;
    }

    public void addReportLevel(VariableLevels levels) {
        reportLevels.add(levels);
    }

    /**
     * Adds included levels to the column variables (prevalence true) or to the row variables.
     */
    public void addIncludedLevels(VariableLevels levels, boolean prevalence) {
        (prevalence ? colLevels : rowLevels).add(levels);
    }

    /**
     * The live levels list of that variable among the column (prevalence true) or row
     * variables, or null.
     */
    public List<String> findIncludedLevels(String variable, boolean prevalence) {
        VariableLevels levels = find(prevalence ? colLevels : rowLevels, variable);
        return levels == null ? null : levels.getLevels();
    }

    /**
     * The primary levels of that variable among the column or row variables, or null.
     */
    public List<String> findIncludedPrimaryLevels(String variable, boolean prevalence) {
        VariableLevels levels = find(prevalence ? colLevels : rowLevels, variable);
        return levels == null ? null : levels.primaryLevels();
    }

    /**
     * The reported levels of that variable, or null.
     */
    public VariableLevels findReportLevels(String variable) {
        return find(reportLevels, variable);
    }

    /**
     * The included levels of that variable among the column variables, else among the row
     * variables, or null.
     */
    public VariableLevels findVariableLevels(String variable) {
        VariableLevels levels = find(colLevels, variable);
        return levels != null ? levels : find(rowLevels, variable);
    }

    public boolean isIncludedVariable(String variable, boolean prevalence) {
        return findIncludedLevels(variable, prevalence) != null;
    }

    /**
     * Removes the included levels of that variable from the column or row variables.
     */
    public void removeIncludedVariable(String variable, boolean prevalence) {
        remove(prevalence ? colLevels : rowLevels, variable);
    }

    /**
     * Drops the variable everywhere: its levels, and the rows that use it.
     */
    public void removeVariable(String variable) {
        remove(colLevels, variable);
        remove(rowLevels, variable);
        remove(reportLevels, variable);
        for (Iterator<String> it = categoryVariables.iterator(); it.hasNext();) {
            for (String part : it.next().split("\\s*\\*\\s*")) {
                if (part.equals(variable)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * True when any column option of a column variable is on.
     */
    public boolean anyPrevalenceOptionsSet() {
        return includeSampleCounts || includeRecruitCounts || includeSamplePercent
                || includeNormalizedSamplePercent || includeRecruitPercent
                || includeNormalizedRecruitPercent || includeAdjAverageNetworkSize
                || includeHomophily || includeDemographicEstimates
                || includeNormalizedDemographicEstimates || includePrevalenceEstimates
                || includeConditionalPopulationProportionEstimates;
    }

    public boolean isIncludeSampleComposition() {
        return includeSampleComposition;
    }

    public void setIncludeSampleComposition(boolean includeSampleComposition) {
        this.includeSampleComposition = includeSampleComposition;
    }

    public boolean isIncludeDemographicEstimates() {
        return includeDemographicEstimates;
    }

    public void setIncludeDemographicEstimates(boolean includeDemographicEstimates) {
        this.includeDemographicEstimates = includeDemographicEstimates;
    }

    public boolean isIncludeNormalizedDemographicEstimates() {
        return includeNormalizedDemographicEstimates;
    }

    public void setIncludeNormalizedDemographicEstimates(boolean includeNormalizedDemographicEstimates) {
        this.includeNormalizedDemographicEstimates = includeNormalizedDemographicEstimates;
    }

    public boolean isIncludePrevalenceEstimates() {
        return includePrevalenceEstimates;
    }

    public void setIncludePrevalenceEstimates(boolean includePrevalenceEstimates) {
        this.includePrevalenceEstimates = includePrevalenceEstimates;
    }

    public boolean isIncludeConditionalPopulationProportionEstimates() {
        return includeConditionalPopulationProportionEstimates;
    }

    public void setIncludeConditionalPopulationProportionEstimates(boolean includeConditionalPopulationProportionEstimates) {
        this.includeConditionalPopulationProportionEstimates = includeConditionalPopulationProportionEstimates;
    }

    public boolean isConfidenceIntervalsInSeparateColumns() {
        return confidenceIntervalsInSeparateColumns;
    }

    public void setConfidenceIntervalsInSeparateColumns(boolean confidenceIntervalsInSeparateColumns) {
        this.confidenceIntervalsInSeparateColumns = confidenceIntervalsInSeparateColumns;
    }

    public boolean isIncludeSampleCounts() {
        return includeSampleCounts;
    }

    public void setIncludeSampleCounts(boolean includeSampleCounts) {
        this.includeSampleCounts = includeSampleCounts;
    }

    public boolean isIncludeRecruitCounts() {
        return includeRecruitCounts;
    }

    public void setIncludeRecruitCounts(boolean includeRecruitCounts) {
        this.includeRecruitCounts = includeRecruitCounts;
    }

    public boolean isIncludeSamplePercent() {
        return includeSamplePercent;
    }

    public void setIncludeSamplePercent(boolean includeSamplePercent) {
        this.includeSamplePercent = includeSamplePercent;
    }

    public boolean isIncludeNormalizedSamplePercent() {
        return includeNormalizedSamplePercent;
    }

    public void setIncludeNormalizedSamplePercent(boolean includeNormalizedSamplePercent) {
        this.includeNormalizedSamplePercent = includeNormalizedSamplePercent;
    }

    public boolean isIncludeRecruitPercent() {
        return includeRecruitPercent;
    }

    public void setIncludeRecruitPercent(boolean includeRecruitPercent) {
        this.includeRecruitPercent = includeRecruitPercent;
    }

    public boolean isIncludeNormalizedRecruitPercent() {
        return includeNormalizedRecruitPercent;
    }

    public void setIncludeNormalizedRecruitPercent(boolean includeNormalizedRecruitPercent) {
        this.includeNormalizedRecruitPercent = includeNormalizedRecruitPercent;
    }

    public boolean isIncludeAdjAverageNetworkSize() {
        return includeAdjAverageNetworkSize;
    }

    public void setIncludeAdjAverageNetworkSize(boolean includeAdjAverageNetworkSize) {
        this.includeAdjAverageNetworkSize = includeAdjAverageNetworkSize;
    }

    public boolean isIncludeHomophily() {
        return includeHomophily;
    }

    public void setIncludeHomophily(boolean includeHomophily) {
        this.includeHomophily = includeHomophily;
    }

    /**
     * The entry of that variable in the list, or null.
     */
    static VariableLevels find(List<VariableLevels> list, String variable) {
        for (VariableLevels levels : list) {
            if (variable != null && variable.equals(levels.getVariable())) {
                return levels;
            }
        }
        return null;
    }

    /**
     * Removes the entries of that variable from the list.
     */
    static void remove(List<VariableLevels> list, String variable) {
        for (Iterator<VariableLevels> it = list.iterator(); it.hasNext();) {
            if (variable != null && variable.equals(it.next().getVariable())) {
                it.remove();
            }
        }
    }
}
