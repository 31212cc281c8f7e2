/*
 * Groups the ordered subgroups of one analysis with its option beans, each starting as a fresh
 * default instance except the table-builder options, which stay null for an ordinary set. Getters
 * hand out the stored objects and lists themselves, so callers edit the set in place. No equals or
 * hashCode is defined, so two sets compare equal only when they are the same object, which is what
 * the identity-keyed maps of AnalysisStrategy rely on.
 */
package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A subgroup set: the variables whose level combinations make the groups of one analysis, with
 * its estimation options and reports. A table-builder set has table-builder options; an ordinary
 * set has none (null). Sets are compared by identity.
 */
public class SubgroupSet {

    /**
     * Order matters: category keys join one level per subgroup in this order, as described for
     * SeedCompositionOptions.SeedCount.
     */
    private List<Subgroup> subgroups = new ArrayList<Subgroup>();
    /**
     * Starts with useDefault true, so AnalysisStrategy.getPartitionAnalysisOptions returns the
     * job's default options until the set is given its own; that method reads this field without a
     * null check, so it must not be set to null.
     */
    private EstimationOptions estimationOptions = new EstimationOptions();
    private PrevalenceOptions prevalenceOptions = new PrevalenceOptions();
    private List<AdvancedPrevalenceOptions> advancedOptions = new ArrayList<AdvancedPrevalenceOptions>();
    private ReportProfile reportProfile = new ReportProfile();
    private SeedCompositionOptions seedCompositionOptions = new SeedCompositionOptions();
    /**
     * Null by default; a non-null value is what makes this a table-builder set.
     */
    private TableBuilderOptions tableBuilderOptions;
    /**
     * Defaults: the classic prevalence report and per-file estimates are on; aggregate estimates,
     * equilibrium waves and error-file exclusion are off.
     */
    private boolean includePrevalenceReport = true;
    private boolean calculateAggregateEstimates;
    private boolean calculateEstimatesPerDataFile = true;
    private boolean calculateEquilibriumWavesReachedAndRequired;
    private boolean excludeFilesThatGenerateErrors;
    /**
     * Stored as the constant's name, "INCLUDE_MISSING" by default; turning it back with
     * Strategy.valueOf throws IllegalArgumentException for any text that is not a constant name.
     */
    private String prevalenceAggregationStrategy = AnalysisStrategy.Strategy.INCLUDE_MISSING.toString();

    public SubgroupSet() {
    }

    /**
     * The subgroups, in order; a live list.
     */
    public List<Subgroup> getSubgroups() {
        return subgroups;
    }

    public void addSubgroup(Subgroup subgroup) {
        subgroups.add(subgroup);
    }

    /**
     * The first subgroup of that variable, or null.
     */
    public Subgroup findSubgroupByName(String variable) {
        // Linear scan: if a variable appears twice, only the first subgroup is returned, and a
        // null name matches nothing.
        for (Subgroup subgroup : subgroups) {
            if (variable != null && variable.equals(subgroup.getVariable())) {
                return subgroup;
            }
        }
        return null;
    }

    public EstimationOptions getEstimationOptions() {
        return estimationOptions;
    }

    public void setEstimationOptions(EstimationOptions estimationOptions) {
        this.estimationOptions = estimationOptions;
    }

    public PrevalenceOptions getPrevalenceOptions() {
        return prevalenceOptions;
    }

    public void setPrevalenceOptions(PrevalenceOptions prevalenceOptions) {
        this.prevalenceOptions = prevalenceOptions;
    }

    /**
     * The assisted and custom prevalence reports; a live list.
     */
    public List<AdvancedPrevalenceOptions> getAdvancedOptions() {
        // Kept apart from the classic report, which is switched by includePrevalenceReport and
        // configured through prevalenceOptions.
        return advancedOptions;
    }

    /** Adder for reading from XML. */
    public void addAdvancedOption(AdvancedPrevalenceOptions options) {
        advancedOptions.add(options);
    }

    public ReportProfile getReportProfile() {
        return reportProfile;
    }

    public void setReportProfile(ReportProfile reportProfile) {
        this.reportProfile = reportProfile;
    }

    public SeedCompositionOptions getSeedCompositionOptions() {
        return seedCompositionOptions;
    }

    public void setSeedCompositionOptions(SeedCompositionOptions seedCompositionOptions) {
        this.seedCompositionOptions = seedCompositionOptions;
    }

    /**
     * The table-builder options; null for an ordinary set.
     */
    public TableBuilderOptions getTableBuilderOptions() {
        return tableBuilderOptions;
    }

    public void setTableBuilderOptions(TableBuilderOptions tableBuilderOptions) {
        this.tableBuilderOptions = tableBuilderOptions;
    }

    /**
     * The classic prevalence report.
     */
    public boolean isIncludePrevalenceReport() {
        return includePrevalenceReport;
    }

    public void setIncludePrevalenceReport(boolean includePrevalenceReport) {
        this.includePrevalenceReport = includePrevalenceReport;
    }

    public boolean isCalculateAggregateEstimates() {
        return calculateAggregateEstimates;
    }

    public void setCalculateAggregateEstimates(boolean calculateAggregateEstimates) {
        this.calculateAggregateEstimates = calculateAggregateEstimates;
    }

    public boolean isCalculateEstimatesPerDataFile() {
        return calculateEstimatesPerDataFile;
    }

    public void setCalculateEstimatesPerDataFile(boolean calculateEstimatesPerDataFile) {
        this.calculateEstimatesPerDataFile = calculateEstimatesPerDataFile;
    }

    public boolean isCalculateEquilibriumWavesReachedAndRequired() {
        return calculateEquilibriumWavesReachedAndRequired;
    }

    public void setCalculateEquilibriumWavesReachedAndRequired(boolean calculateEquilibriumWavesReachedAndRequired) {
        this.calculateEquilibriumWavesReachedAndRequired = calculateEquilibriumWavesReachedAndRequired;
    }

    public boolean isExcludeFilesThatGenerateErrors() {
        return excludeFilesThatGenerateErrors;
    }

    public void setExcludeFilesThatGenerateErrors(boolean excludeFilesThatGenerateErrors) {
        this.excludeFilesThatGenerateErrors = excludeFilesThatGenerateErrors;
    }

    /**
     * How prevalence results are aggregated over files: the name of an
     * {@link AnalysisStrategy.Strategy}.
     */
    public String getPrevalenceAggregationStrategy() {
        return prevalenceAggregationStrategy;
    }

    public void setPrevalenceAggregationStrategy(String prevalenceAggregationStrategy) {
        this.prevalenceAggregationStrategy = prevalenceAggregationStrategy;
    }
}
