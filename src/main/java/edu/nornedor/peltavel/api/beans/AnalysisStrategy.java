package edu.nornedor.peltavel.api.beans;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime holder (never persisted) for one table-builder set: the sets generated from it, and what
 * the analysis run found for each generated set (categories, variables, result tables).
 * Generated sets are told apart by identity.
 */
public class AnalysisStrategy {

    /**
     * How missing data is handled when results are aggregated.
     */
    public enum Strategy {
        INCLUDE_MISSING,
        EXCLUDE_MISSING
    }

    private final Analysis analysis;
    private final SubgroupSet sourceSet;
    private final TableBuilderOptions options;
    private final List<SubgroupSet> subgroupSets = new ArrayList<SubgroupSet>();
    private int tableNumber;
    private final Map<SubgroupSet, List<String>> categories = new IdentityHashMap<SubgroupSet, List<String>>();
    private final Map<SubgroupSet, List<Variable>> variables = new IdentityHashMap<SubgroupSet, List<Variable>>();
    private final Map<SubgroupSet, Map<String, List<ResultsTable>>> results =
        new IdentityHashMap<SubgroupSet, Map<String, List<ResultsTable>>>();
    private final Map<ResultsTable, Strategy> resultsStrategy = new IdentityHashMap<ResultsTable, Strategy>();

    public AnalysisStrategy(Analysis analysis, SubgroupSet sourceSet, TableBuilderOptions options) {
        this.analysis = analysis;
        this.sourceSet = sourceSet;
        this.options = options;
    }

    /**
     * The table-builder set the generated sets come from.
     */
    public SubgroupSet getSourceSet() {
        return sourceSet;
    }

    public TableBuilderOptions getOptions() {
        return options;
    }

    /**
     * The generated sets; a live list whose positions the report generator relies on.
     */
    public List<SubgroupSet> getSubgroupSets() {
        return subgroupSets;
    }

    /**
     * Whether generated sets that equal another generated set may be analysed again (false only
     * in test mode). The runner analyses every generated set, so nothing depends on it.
     */
    public void setAllowDuplicates(boolean allowDuplicates) {
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    /**
     * The estimation options in effect: the source set's own, or the job's default options.
     */
    public PartitionAnalysisOptions getPartitionAnalysisOptions() {
        EstimationOptions estimation = sourceSet.getEstimationOptions();
        return estimation.isUseDefault() ? analysis.getDefaultOptions() : estimation.getOptions();
    }

    /**
     * The category keys the run produced for that generated set, in group-index order (empty
     * until set).
     */
    public List<String> getCategories(SubgroupSet set) {
        List<String> list = categories.get(set);
        return list != null ? list : new ArrayList<String>();
    }

    public void setCategories(SubgroupSet set, List<String> categories) {
        this.categories.put(set, categories);
    }

    /**
     * The variables (with their values) the run used for that generated set (empty until set).
     */
    public List<Variable> getVariables(SubgroupSet set) {
        List<Variable> list = variables.get(set);
        return list != null ? list : new ArrayList<Variable>();
    }

    public void setVariables(SubgroupSet set, List<Variable> variables) {
        this.variables.put(set, variables);
    }

    /**
     * Stores a result table of a generated set; the n-th table added for the same file, set and
     * report option has report index n (from 0).
     */
    public void addResult(String file, SubgroupSet set, ReportProfile.Option option, ResultsTable table,
            Strategy strategy) {
        Map<String, List<ResultsTable>> byKey = results.get(set);
        if (byKey == null) {
            byKey = new HashMap<String, List<ResultsTable>>();
            results.put(set, byKey);
        }
        String key = file + "\n" + option;
        List<ResultsTable> tables = byKey.get(key);
        if (tables == null) {
            tables = new ArrayList<ResultsTable>();
            byKey.put(key, tables);
        }
        tables.add(table);
        resultsStrategy.put(table, strategy);
    }

    /**
     * The reportIndex-th table added for that file (or "*AGGREGATED*"), set and report option,
     * or null.
     */
    public ResultsTable getResult(String file, SubgroupSet set, ReportProfile.Option option, int reportIndex) {
        Map<String, List<ResultsTable>> byKey = results.get(set);
        List<ResultsTable> tables = byKey == null ? null : byKey.get(file + "\n" + option);
        if (tables == null || reportIndex < 0 || reportIndex >= tables.size()) {
            return null;
        }
        return tables.get(reportIndex);
    }

    /**
     * The missing-data strategy that produced each result table (identity keys).
     */
    public Map<ResultsTable, Strategy> getResultsStrategy() {
        return resultsStrategy;
    }
}
