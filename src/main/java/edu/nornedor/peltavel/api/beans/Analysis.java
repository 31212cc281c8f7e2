package edu.nornedor.peltavel.api.beans;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.VariableNotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A job of the batch mode: the data files, their variables, the subgroup sets to analyse and
 * where the reports go. Saved as a job file.
 */
public class Analysis extends VersionedBean {

    /**
     * The format of the report file.
     */
    public enum OutputType {
        CSV(".csv"),
        XLS(".xls"),
        XLSX(".xlsx");

        /**
         * The file name extension, lower case with its leading dot.
         */
        public final String extension;

        OutputType(String extension) {
            this.extension = extension;
        }
    }

    private String description;
    private List<String> files = new ArrayList<String>();
    private List<Variable> variables = new ArrayList<Variable>();
    private List<SubgroupSet> subgroupSets = new ArrayList<SubgroupSet>();
    private PartitionAnalysisOptions defaultOptions = new PartitionAnalysisOptions();
    private SubgroupSet defaultTableBuilderOptions = new SubgroupSet();
    private String outputPath = "";
    private OutputType outputType = OutputType.CSV;
    private boolean multipleFileOutput;

    /**
     * Runtime state, not persisted: the sets to run, see {@link #storeExpandedSubgroupSets(Map)}.
     */
    private Map<SubgroupSet, AnalysisStrategy> expandedSubgroupSets = new LinkedHashMap<SubgroupSet, AnalysisStrategy>();

    public Analysis() {
        defaultTableBuilderOptions.setTableBuilderOptions(new TableBuilderOptions());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The paths of the data files, in processing order; a live list.
     */
    public List<String> getFiles() {
        return files;
    }

    public void addFile(String path) {
        files.add(path);
    }

    /**
     * The variables of the data files; a live list.
     */
    public List<Variable> getVariables() {
        return variables;
    }

    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    /** Adder for reading from XML. */
    public void addVariable(Variable variable) {
        variables.add(variable);
    }

    /**
     * The variable of that name.
     * @throws VariableNotFoundException when the job has no such variable
     */
    public Variable findVariableByName(String name) {
        for (Variable variable : variables) {
            if (name != null && name.equals(variable.getName())) {
                return variable;
            }
        }
        throw new VariableNotFoundException(Messages.MISSING_CUSTOM_VARIABLE, null, name);
    }

    /**
     * The subgroup sets; a live list.
     */
    public List<SubgroupSet> getSubgroupSets() {
        return subgroupSets;
    }

    public void addSubgroupSet(SubgroupSet set) {
        subgroupSets.add(set);
    }

    public PartitionAnalysisOptions getDefaultOptions() {
        return defaultOptions;
    }

    public void setDefaultOptions(PartitionAnalysisOptions defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

    /**
     * The template set (with table-builder options) for new tables.
     */
    public SubgroupSet getDefaultTableBuilderOptions() {
        return defaultTableBuilderOptions;
    }

    public void setDefaultTableBuilderOptions(SubgroupSet defaultTableBuilderOptions) {
        this.defaultTableBuilderOptions = defaultTableBuilderOptions;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public void setOutputType(OutputType outputType) {
        this.outputType = outputType;
    }

    /**
     * One report file per data file.
     */
    public boolean isMultipleFileOutput() {
        return multipleFileOutput;
    }

    public void setMultipleFileOutput(boolean multipleFileOutput) {
        this.multipleFileOutput = multipleFileOutput;
    }

    /**
     * The sets to run, in order: an ordinary set maps to null, a table-builder set is replaced by
     * its generated sets, each mapped to the strategy of its table. Not persisted.
     */
    public Map<SubgroupSet, AnalysisStrategy> expandedSubgroupSets() {
        return expandedSubgroupSets;
    }

    public void storeExpandedSubgroupSets(Map<SubgroupSet, AnalysisStrategy> expandedSubgroupSets) {
        this.expandedSubgroupSets = expandedSubgroupSets;
    }

    /**
     * The description (shown in the job list).
     */
    @Override
    public String toString() {
        return description;
    }
}
