package edu.nornedor.peltavel.api.beans;

/**
 * The estimation options of a subgroup set: the job's default options, or its own.
 */
public class EstimationOptions {

    private boolean useDefault = true;
    private PartitionAnalysisOptions options = new PartitionAnalysisOptions();

    public EstimationOptions() {
    }

    /**
     * True: the job's default options apply (Analysis.getDefaultOptions()).
     */
    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    /**
     * The set's own options (never null).
     */
    public PartitionAnalysisOptions getOptions() {
        return options;
    }

    public void setOptions(PartitionAnalysisOptions options) {
        this.options = options;
    }
}
