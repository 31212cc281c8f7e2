/*
 * Lays out one report table from stored analysis results. generateReport writes the header rows,
 * then for each category variable a row naming its variables, one row per category and an optional
 * Excluded row, and finishes with an Overall row. Every value is read through getResultCell, which
 * picks one cell from a ResultsTable by report option, report index, row and column; when the file
 * name is "*AGGREGATED*", values are summed or weighted over analysis.getFiles(). getResultCell
 * leaves lastResultsCellStrategy set and formatInterval leaves formatErrors set, and the next
 * addDataCell depends on both, so each fetch must be followed directly by its cell. The inner
 * table copies every cell into a parallel table of ERROR and EXCLUDE markers.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.api.InvalidArgumentsException;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.impl.DynaResultsTable;
import edu.nornedor.peltavel.api.output.ResultsTable;
import edu.nornedor.peltavel.api.util.CategoryUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Builds a table builder report from the analysis results.
 */
public class TableBuilderReportGenerator {

    /**
     * Joins the levels of crossed variables into one category key, so column level A and category
     * x form "A\tx". Prefix and suffix tests on this tab, in the excluded-cell methods, separate
     * the two parts again.
     */
    private static final String LEVEL_DELIM = "\t";
    /**
     * Pattern used to split a pseudo category back into its level labels. A tab has no special
     * meaning in a regular expression, so the pattern matches the delimiter text exactly.
     */
    private static final String LEVEL_DELIM_REGEX = "\t";

    /**
     * Source of the subgroup sets, category lists, variables and stored ResultsTables. Every value
     * in the report is read through it.
     */
    private AnalysisStrategy strategy;
    private TableBuilderOptions options;
    /**
     * Number of leading label columns in every row. It is the largest subgroup count of any
     * subgroup set, and at least 1, so rows of sets with fewer variables are padded with empty
     * cells up to it.
     */
    private int columnOffset;
    /**
     * Number of category variables. It is also the count of category subgroup sets at the head of
     * the strategy's list, and the stride used to locate crossed sets.
     */
    private int rows;
    /**
     * Number of column variables. Together with rows it fixes where the crossed and overall
     * subgroup sets sit in the strategy's list.
     */
    private int cols;
    /**
     * True when there are no column variables. Category rows then show the demographic cells of
     * buildDemographicsRow instead of one block per column variable.
     */
    private boolean demographicOnlyReport;
    /**
     * Set by every getResultCell call to the strategy of the ResultsTable it read, or to null when
     * no table was found. addDataCell uses the most recent value to mark an error cell as EXCLUDE
     * or ERROR.
     */
    private AnalysisStrategy.Strategy lastResultsCellStrategy;
    /**
     * Set by formatInterval and format when an estimate is degenerate or a value will not parse.
     * Callers pass it as the error flag of the cells they add next, so it must be read before
     * another formatting call resets it.
     */
    private boolean formatErrors;

    /**
     * Maps each kind of result to the report option that holds it and to the cell where one
     * subgroup's value sits. Groups run down the rows when verticalGroups is set, and across the
     * columns otherwise.
     */
    public static enum ResultType {
        /**
         * Each constant gives the option, a label, the first row, the first column and the
         * orientation. For example, ESTIMATED_POP_PROPORTIONS with group 2 reads row 1, column 3,
         * while SAMPLE_POP_SIZES with group 2 reads row 2, column 1.
         */
        TOTAL_DISTR_OF_RECRUITS(ReportProfile.Option.POP_EST,
                "Total Distribution of recruits", 0, 1, false), ESTIMATED_POP_PROPORTIONS(
                ReportProfile.Option.POP_EST, "Estimated Population Proportions", 1, 1,
                false), SAMPLE_POP_PROPORTIONS(ReportProfile.Option.POP_EST,
                "Sample Population Proportions", 2, 1, false), RECRUITMENT_PROPORTIONS(
                ReportProfile.Option.POP_EST, "Recruitment Proportions", 3, 1, false), EQUILIBRIUM_SAMPLE_DISTR(
                ReportProfile.Option.POP_EST, "Equilibrium Sample Distribution", 4, 1, false), MEAN_NET_SIZE_ALG(
                ReportProfile.Option.POP_EST, "Mean Network Size, N (algebraic)", 5, 1, false), MEAN_NET_SIZE_MULT(
                ReportProfile.Option.POP_EST, "Mean Network Size, N (multiplicity)", 6, 1, false), MEAN_NET_SIZE_DUAL(
                ReportProfile.Option.POP_EST, "Mean Network Size, N (dual component)", 7, 1, false), HOMOPHILY(
                ReportProfile.Option.POP_EST, "Homophily (Hx)", 8, 1, false), AFFILIATION_HOMOPHILY(
                ReportProfile.Option.POP_EST, "Affiliation Homophily (Ha)", 9, 1, false), DEGREE_HOMOPHILY(
                ReportProfile.Option.POP_EST, "Degree Homophily (Hd)", 10, 1, false), POPULATION_WEIGHTS(
                ReportProfile.Option.POP_EST, "Population Weights", 11, 1, false), RECRUITMENT_COMP(
                ReportProfile.Option.POP_EST, "Recruitment Component (RCx)", 12, 1, false), DEGREE_COMPONENT(
                ReportProfile.Option.POP_EST, "Degree Component (DCx)", 13, 1, false), STANDARD_ERROR_OF_P(
                ReportProfile.Option.POP_EST, "Bootstrap Standard Error", 14, 1, false), SAMPLE_POP_SIZES(
                ReportProfile.Option.SAMPLE_POP_SIZES, "Sample Population Sizes", 0, 1, true), POPULATION_SIZE(
                ReportProfile.Option.ESTIMATION_OPTS, "Population Size", 7, 1, false), DEMOGRAPHICS(
                ReportProfile.Option.CONF_INT, "Demographics", 1, 1, true);

        private final ReportProfile.Option option;
        private final String label;
        private final boolean verticalGroups;
        private final boolean horizontalGroups;
        private final int rowStart;
        private final int columnStart;

        private ResultType(ReportProfile.Option option, String label, int rowStart,
                int columnStart, boolean verticalGroups) {
            this.option = option;
            this.label = label;
            this.rowStart = rowStart;
            this.columnStart = columnStart;
            this.verticalGroups = verticalGroups;
            // Exactly one orientation applies, so a group index shifts either the row or the
            // column, never both.
            this.horizontalGroups = !verticalGroups;
        }

        public String getLabel() {
            return label;
        }

        public ReportProfile.Option getOption() {
            return option;
        }

        /**
         * Adds the group index to the start row only for vertical layouts. A negative index, which
         * is what indexOf returns for an unknown category, is rejected here unless getResultCell
         * has already returned the default in preview mode.
         */
        public int getCellRow(int groupIndex) {
            if (groupIndex <= -1) {
                throw new IllegalArgumentException("Invalid groupIndex: " + groupIndex);
            }
            return rowStart + (verticalGroups ? groupIndex : 0);
        }

        /**
         * Adds the group index to the start column only for horizontal layouts. POPULATION_SIZE is
         * read with group 0, so it resolves to row 7, column 1.
         */
        public int getCellColumn(int groupIndex) {
            if (groupIndex <= -1) {
                throw new IllegalArgumentException("Invalid groupIndex: " + groupIndex);
            }
            return columnStart + (horizontalGroups ? groupIndex : 0);
        }
    }

    /**
     * Optional column blocks repeated for each column variable. The declaration order matters:
     * buildFirstHeaderRow walks values() in this order, and buildPrevalenceRow and buildIntervals
     * write cells in the same order, so moving a constant would misalign the headers and the data.
     */
    public static enum TableBuilderColumn {
        /**
         * The flags are hasIntervals (one column per interval label), hasExcludedColumn (an extra
         * excluded column when the variable has excluded levels) and reportLevelsOnly (one column
         * per report level rather than one per level).
         */
        SAMPLE_COUNTS("Sample Counts", false, true, false), RECRUIT_COUNTS(
                "Recruit Counts", false, true, false), SAMPLE_PERCENT("Sample Percent",
                false, true, false), NORMALIZED_SAMPLE_PERCENT("Normalized Sample Percent",
                false, false, false), RECRUIT_PERCENT("Recruit Percent", false, true, false), NORMALIZED_RECRUIT_PERCENT(
                "Normalized Recruit Percent", false, false, false), ADJ_AVE_NET_SIZE(
                "Adj. Average Network Size", false, false, false), HOMOPHILY("Homophily",
                false, false, false), DEMOGRAPHIC("Demographic", true, false, true), NORMALIZED_DEMOGRAPHICS(
                "Normalized Demographics", true, false, true), PREVALENCE("Row", true,
                false, true), CONDITIONALS("Column", true, false, true);

        private final String label;
        private final boolean hasIntervals;
        private final boolean hasExcludedColumn;
        private final boolean reportLevelsOnly;

        private TableBuilderColumn(String label, boolean hasIntervals,
                boolean hasExcludedColumn, boolean reportLevelsOnly) {
            this.label = label;
            this.hasIntervals = hasIntervals;
            this.hasExcludedColumn = hasExcludedColumn;
            this.reportLevelsOnly = reportLevelsOnly;
        }

        /**
         * True when any normalized column is requested. It also turns on the Normalized Overall
         * columns in the header, category, excluded and overall rows.
         */
        public static boolean isAnyNormalizedOptions(TableBuilderOptions options) {
            return NORMALIZED_SAMPLE_PERCENT.isIncluded(options)
                    || NORMALIZED_RECRUIT_PERCENT.isIncluded(options)
                    || NORMALIZED_DEMOGRAPHICS.isIncluded(options);
        }

        public boolean isIncluded(TableBuilderOptions options) {
            // Maps each column to its own include flag in the options.
            switch (this) {
            case SAMPLE_COUNTS:
                return options.isIncludeSampleCounts();
            case RECRUIT_COUNTS:
                return options.isIncludeRecruitCounts();
            case SAMPLE_PERCENT:
                return options.isIncludeSamplePercent();
            case NORMALIZED_SAMPLE_PERCENT:
                return options.isIncludeNormalizedSamplePercent();
            case RECRUIT_PERCENT:
                return options.isIncludeRecruitPercent();
            case NORMALIZED_RECRUIT_PERCENT:
                return options.isIncludeNormalizedRecruitPercent();
            case ADJ_AVE_NET_SIZE:
                return options.isIncludeAdjAverageNetworkSize();
            case HOMOPHILY:
                return options.isIncludeHomophily();
            case DEMOGRAPHIC:
                return options.isIncludeDemographicEstimates();
            case NORMALIZED_DEMOGRAPHICS:
                return options.isIncludeNormalizedDemographicEstimates();
            case PREVALENCE:
                return options.isIncludePrevalenceEstimates();
            case CONDITIONALS:
                return options.isIncludeConditionalPopulationProportionEstimates();
            }
            return false;
        }

        public String getLabel() {
            return label;
        }

        public boolean isHasExcludedColumn() {
            return hasExcludedColumn;
        }

        public boolean isHasIntervals() {
            return hasIntervals;
        }

        public boolean isReportLevelsOnly() {
            return reportLevelsOnly;
        }
    }

    /**
     * A missing report is logged here at finest level only; the cell then falls back to its
     * default value.
     */
    final Logger log = Logger.getLogger("UserConsole");

    /**
     * Locale.ROOT keeps a dot as the decimal separator. The pattern always prints at least one and
     * at most three fraction digits, so 2 becomes "2.0" and 0.12345 becomes "0.123".
     */
    final DecimalFormat DEC_FMT = new DecimalFormat("0.0##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * In preview mode the category lists are empty, so every lookup index is -1 and getResultCell
     * returns the supplied default instead of throwing.
     */
    final boolean previewMode;
    /**
     * When set, only estimates are fetched, and formatInterval prints "--" for both bounds.
     */
    final boolean noCIs;
    private final boolean debugMode;

    /**
     * Column variables that have at least one excluded level across all subgroup sets. The set is
     * rebuilt at the start of each generateReport.
     */
    Set<String> prevVarsWithExcludedLevels;
    /**
     * Keys of cells flagged ERROR in any table built by this generator. Because the set lives as
     * long as the generator, an aggregated table built later by the same instance also marks those
     * positions as errors.
     */
    final Set<String> cellsInError = new HashSet<String>();

    /**
     * Derives the layout sizes once from the strategy's options. Every report this instance
     * generates reuses them.
     */
    public TableBuilderReportGenerator(boolean debugMode, AnalysisStrategy strategy,
            boolean previewMode, boolean noCIs) {
        super();
        this.debugMode = debugMode;
        this.strategy = strategy;
        this.previewMode = previewMode;
        this.noCIs = noCIs;
        options = strategy.getOptions();
        demographicOnlyReport = options.getColLevels().isEmpty();
        columnOffset = 1;
        // Takes the widest subgroup set; for example, sets with 1, 2 and 1 subgroups give 2 label
        // columns.
        for (SubgroupSet set : strategy.getSubgroupSets()) {
            columnOffset = Math.max(columnOffset, set.getSubgroups().size());
        }
        rows = options.getCategoryVariables().size();
        cols = options.getColLevels().size();
    }

    /**
     * Builds the whole table for one file, or for all files when file is "*AGGREGATED*". The rows
     * are written strictly top to bottom: the headers, then each category variable's rows and its
     * Excluded row, and last the Overall row. The table is returned holding both the values and
     * the parallel error markers.
     */
    public ErrorTrackingDynaResultsTable generateReport(Analysis analysis, String file)
            throws InvalidArgumentsException {
        // The exclusion policy comes from the first subgroup set, so the strategy needs at least
        // one set. The file name "*AGGREGATED*" marks the table as the cross-file aggregate.
        ErrorTrackingDynaResultsTable table = new ErrorTrackingDynaResultsTable(
                strategy.getSubgroupSets().get(0).isExcludeFilesThatGenerateErrors(),
                "*AGGREGATED*".equals(file));
        table.setLabel("Table " + strategy.getTableNumber() + ": "
                + options.getTitle());
        // store the set of column variables that have excluded levels
        initPrevVarsWithExcludedLevels(analysis);

        // Writes three or four header rows. Every later row must write its cells in the same
        // column order as these headers.
        buildFirstHeaderRow(file, table);
        // for each categoryVariable select the correct set
        for (int subgroupSetIndex = 0; subgroupSetIndex < rows; subgroupSetIndex++) {
            // The subgroup sets from index 0 to rows - 1 are the category sets. Each one starts
            // with a row naming its variables.
            table.nextRow();
            SubgroupSet categorySet = strategy.getSubgroupSets().get(subgroupSetIndex);
            for (Subgroup catSubgroup : categorySet.getSubgroups()) {
                table.addCell(catSubgroup.getVariable());
            }
            // Gets the set's categories in two lists with matching positions. pseudoCategories
            // holds the tab-joined labels that fill the label columns, and actualCategories holds
            // the keys used to look up results.
            CategoryUtil.Categories categories = CategoryUtil.calculateCategories(options, categorySet,
                    LEVEL_DELIM);
            for (int categoryGroupIndex = 0; categoryGroupIndex < categories.pseudoCategories
                    .size(); categoryGroupIndex++) {
                table.nextRow();
                final String[] levels = categories.pseudoCategories.get(categoryGroupIndex)
                        .split(LEVEL_DELIM_REGEX);
                table.addCells(levels);
                // Pads sets with fewer variables than columnOffset so that the data columns line
                // up. For example, one variable with columnOffset 2 adds one empty cell.
                for (int pad = categorySet.getSubgroups().size(); pad < columnOffset; pad++) {
                    table.addCell("");
                }

                // The strategy's full category list gives a category's row or column in the
                // results. In preview mode the list is empty, so groupIndex is -1 and defaults are
                // used.
                final List<String> allCategories = previewMode ? new ArrayList<String>()
                        : strategy.getCategories(categorySet);
                int groupIndex = allCategories
                        .indexOf(categories.actualCategories.get(categoryGroupIndex));

                // The overall estimate and its bounds come from CONF_INT report 0, at row
                // groupIndex, in columns 1, 2 and 3.
                String prevValue = getResultCell(file, categorySet,
                        ReportProfile.Option.CONF_INT, 0, groupIndex, 1, "--");
                if (noCIs) {
                    String[] interval = formatInterval(prevValue, null, null);
                    // The interval was built on the line before, so formatErrors already reflects
                    // it.
                    table.addDataCells(formatErrors, interval);
                } else {
                    String lowrBound = getResultCell(file, categorySet,
                            ReportProfile.Option.CONF_INT, 0, groupIndex, 2, "--");
                    String upprBound = getResultCell(file, categorySet,
                            ReportProfile.Option.CONF_INT, 0, groupIndex, 3, "--");
                    String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                    table.addDataCells(formatErrors, interval);
                }

                // Normalized overall values are stored per category as PREVALENCE report number
                // categoryGroupIndex, and read at row 0, columns 1 to 3.
                if (!demographicOnlyReport
                        && TableBuilderColumn.isAnyNormalizedOptions(options)) {
                    String prevNTValue = getResultCell(file, categorySet,
                            ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0, 1,
                            "--");
                    if (noCIs) {
                        String[] interval = formatInterval(prevNTValue, null, null);
                        table.addDataCells(formatErrors, interval);
                    } else {
                        String lowrNTBound = getResultCell(file, categorySet,
                                ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0,
                                2, "--");
                        String upprNTBound = getResultCell(file, categorySet,
                                ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0,
                                3, "--");
                        String[] interval = formatInterval(prevNTValue, lowrNTBound,
                                upprNTBound);
                        table.addDataCells(formatErrors, interval);
                    }
                }
                // With no prevalence options set, a category row ends after its overall columns.
                if (options.anyPrevalenceOptionsSet()) {
                    // cols == 0 means we only have demographics to report
                    // ... so no reason to add prevalence information
                    if (!demographicOnlyReport) {
                        // for each prevalenceVar
                        for (int prevalenceIndex = 0; prevalenceIndex < cols; prevalenceIndex++) {
                            // An empty cell separates each column variable's block, matching the
                            // blank column in the header.
                            table.addCell("");
                            String prevalenceVar = options.getColLevels()
                                    .get(prevalenceIndex).getVariable();
                            // Crossed sets follow the category sets, in blocks of rows, one block
                            // per column variable. With 2 category and 3 column variables,
                            // variable 1 crossed with category set 0 is at index 4.
                            final SubgroupSet prevalenceSet = strategy.getSubgroupSets()
                                    .get((prevalenceIndex + 1) * rows + subgroupSetIndex);
                            buildPrevalenceRow(analysis, file, table, categoryGroupIndex,
                                    prevalenceVar, prevalenceSet, categories);
                        }
                    } else {
                        // Without column variables, the same separator comes before the
                        // demographic cells.
                        table.addCell("");
                        buildDemographicsRow(analysis, file, table, categoryGroupIndex,
                                categorySet, categories);
                    }
                }
            }
            // Added after all categories of the set, and removed again when nothing in it is
            // excluded.
            buildExcludedRow(analysis, file, table, subgroupSetIndex, categorySet,
                    categories);
            // Starts an empty row that separates this category variable from the next one.
            table.nextRow();
        }
        // build the OVERALL row
        buildOverallRow(analysis, file, table);
        return table;
    }

    /**
     * Merges the subgroups of every set into one temporary set, so that CategoryUtil sees all of
     * them at once. It then records each column variable whose list of calculated excluded levels
     * is not empty. buildFirstHeaderRow and the row builders check this set to decide whether to
     * add excluded columns and excluded values.
     */
    private void initPrevVarsWithExcludedLevels(Analysis analysis) {
        prevVarsWithExcludedLevels = new HashSet<String>();
        SubgroupSet masterSubgroupSet = new SubgroupSet();
        for (SubgroupSet set : this.strategy.getSubgroupSets()) {
            masterSubgroupSet.getSubgroups().addAll(set.getSubgroups());
        }
        for (VariableLevels prevLevels : options.getColLevels()) {
            List<String> excludedLevels = CategoryUtil.calculateExcludedLevels(
                    analysis.findVariableByName(prevLevels.getVariable()),
                    masterSubgroupSet, prevLevels);
            if (!excludedLevels.isEmpty()) {
                prevVarsWithExcludedLevels.add(prevLevels.getVariable());
            }
        }
    }

    /**
     * Build the "Excluded" row for a table. The row is discarded unless a column
     * variable has excluded levels or some cell of the row has a non-zero excluded
     * value.
     */
    private void buildExcludedRow(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, int subgroupSetIndex,
            SubgroupSet categorySet, CategoryUtil.Categories includedCategories) {
        // The row is kept if any column reports a non-zero excluded value or any column variable
        // has excluded levels.
        boolean hasAnyExcludedRowValues = false;
        table.nextRow();
        table.addCell("Excluded");
        // The label padding mirrors the category rows so the data columns line up.
        for (int pad = 1; pad < columnOffset; pad++) {
            table.addCell("");
        }

        // The excluded categories of the category variable go under the Overall columns, as a list
        // of their intervals.
        addTotalExcluded(table, file, categorySet, includedCategories);
        // "N/A" for normalized demographics:
        if (!demographicOnlyReport && TableBuilderColumn.isAnyNormalizedOptions(options)) {
            // Normalized values already leave out the excluded categories, so placeholders only
            // keep the column count.
            if (options.isConfidenceIntervalsInSeparateColumns()) {
                table.addDataCells(false, "----", "----", "----");
            } else {
                table.addDataCell(false, "----");
            }
        }

        // for each prevalenceVar
        if (options.anyPrevalenceOptionsSet() && cols > 0) {
            // Walks the column variables in the same order and with the same set indexing as
            // generateReport.
            for (int prevalenceIndex = 0; prevalenceIndex < cols; prevalenceIndex++) {
                table.addCell("");
                String prevalenceVar = options.getColLevels().get(prevalenceIndex)
                        .getVariable();
                final SubgroupSet prevalenceSet = strategy.getSubgroupSets().get(
                        (prevalenceIndex + 1) * rows + subgroupSetIndex);
                List<String> reportLevels = options.findReportLevels(prevalenceVar)
                        .getLevels();
                List<String> allPrevLevels = options.findVariableLevels(prevalenceVar)
                        .getLevels();
                final List<String> allCategories = previewMode ? new ArrayList<String>()
                        : strategy.getCategories(prevalenceSet);
                // Cross categories that pair an excluded column level or an excluded category.
                // These feed the excluded cells below.
                final List<String> excludedCategories = calculateExcludedPrevalenceCategories(
                        allCategories, includedCategories, prevalenceVar);
                boolean hasExcludedLevels = prevVarsWithExcludedLevels
                        .contains(prevalenceVar);
                // A variable with excluded levels has an extra excluded column in the header, so
                // the row is kept in order to fill it.
                hasAnyExcludedRowValues |= hasExcludedLevels;

                // The counts pass hasExcludedLevels, so an extra cell with the excluded-excluded
                // total is appended to match the header's excluded column.
                if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
                    hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                            file, table, ResultType.SAMPLE_POP_SIZES, prevalenceSet,
                            prevalenceVar, allCategories, excludedCategories,
                            includedCategories, hasExcludedLevels);
                }
                if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
                    hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                            file, table, ResultType.TOTAL_DISTR_OF_RECRUITS, prevalenceSet,
                            prevalenceVar, allCategories, excludedCategories,
                            includedCategories, hasExcludedLevels);
                }
                // Per-file percents are stored proportions and are summed directly. The aggregate
                // recomputes fractions from counts across all files instead.
                if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
                    if (!"*AGGREGATED*".equals(file)) {
                        hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                                file, table, ResultType.SAMPLE_POP_PROPORTIONS,
                                prevalenceSet, prevalenceVar, allCategories,
                                excludedCategories, includedCategories,
                                hasExcludedLevels);
                    } else {
                        hasAnyExcludedRowValues |= addExcludedAggregatedPercentCompositionCells(
                                analysis, table, ResultType.SAMPLE_POP_SIZES,
                                prevalenceSet, prevalenceVar, allCategories,
                                excludedCategories, includedCategories,
                                hasExcludedLevels);
                    }
                }
                // One placeholder for each level of the variable.
                if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
                    // these should all be "N/A"
                    for (int i = 0; i < allPrevLevels.size(); i++) {
                        table.addCell("----");
                    }
                }
                if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
                    if (!"*AGGREGATED*".equals(file)) {
                        hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                                file, table, ResultType.RECRUITMENT_PROPORTIONS,
                                prevalenceSet, prevalenceVar, allCategories,
                                excludedCategories, includedCategories,
                                hasExcludedLevels);
                    } else {
                        hasAnyExcludedRowValues |= addExcludedAggregatedPercentCompositionCells(
                                analysis, table, ResultType.TOTAL_DISTR_OF_RECRUITS,
                                prevalenceSet, prevalenceVar, allCategories,
                                excludedCategories, includedCategories,
                                hasExcludedLevels);
                    }
                }
                if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
                    // these should all be "N/A"
                    for (int i = 0; i < allPrevLevels.size(); i++) {
                        table.addCell("----");
                    }
                }
                // Network size and homophily have no excluded column, so no extra cell is
                // requested.
                if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
                    hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                            file, table, ResultType.MEAN_NET_SIZE_DUAL, prevalenceSet,
                            prevalenceVar, allCategories, excludedCategories,
                            includedCategories, false);
                }
                if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
                    hasAnyExcludedRowValues |= addExcludedCompositionCells(analysis,
                            file, table, ResultType.HOMOPHILY, prevalenceSet,
                            prevalenceVar, allCategories, excludedCategories,
                            includedCategories, false);
                }

                // The interval columns stay blank here: one or three cells per report level, for
                // each included interval column.
                for (int i = 0; i < reportLevels.size(); i++) {
                    if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
                        if (options.isConfidenceIntervalsInSeparateColumns()) {
                            table.addCells("", "", "");
                        } else {
                            table.addCell("");
                        }
                    }
                    if (TableBuilderColumn.NORMALIZED_DEMOGRAPHICS.isIncluded(options)) {
                        if (options.isConfidenceIntervalsInSeparateColumns()) {
                            table.addCells("", "", "");
                        } else {
                            table.addCell("");
                        }
                    }
                    if (TableBuilderColumn.PREVALENCE.isIncluded(options)) {
                        if (options.isConfidenceIntervalsInSeparateColumns()) {
                            table.addCells("", "", "");
                        } else {
                            table.addCell("");
                        }
                    }
                    if (TableBuilderColumn.CONDITIONALS.isIncluded(options)) {
                        if (options.isConfidenceIntervalsInSeparateColumns()) {
                            table.addCells("", "", "");
                        } else {
                            table.addCell("");
                        }
                    }
                }
            }
        } else if (demographicOnlyReport) {
            // Demographic-only layout: a separator, then one excluded total per included column,
            // in the order that buildDemographicsRow uses.
            table.addCell("");
            if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
                hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                        analysis, file, table, categorySet, includedCategories,
                        ResultType.SAMPLE_POP_SIZES);
            }
            if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
                hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                        analysis, file, table, categorySet, includedCategories,
                        ResultType.TOTAL_DISTR_OF_RECRUITS);
            }
            if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
                if (!"*AGGREGATED*".equals(file)) {
                    hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                            analysis, file, table, categorySet, includedCategories,
                            ResultType.SAMPLE_POP_PROPORTIONS);
                } else {
                    // For the aggregate, the fraction is recomputed from counts summed across
                    // files.
                    hasAnyExcludedRowValues |= addDemographicExcludedAggregatedPercentCompositionCells(
                            analysis, file, table, categorySet, includedCategories,
                            ResultType.SAMPLE_POP_SIZES, true);
                }
            }
            if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
                // "N/A" for normalized percentages
                table.addCell("----");
            }
            if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
                if (!"*AGGREGATED*".equals(file)) {
                    hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                            analysis, file, table, categorySet, includedCategories,
                            ResultType.RECRUITMENT_PROPORTIONS);
                } else {
                    hasAnyExcludedRowValues |= addDemographicExcludedAggregatedPercentCompositionCells(
                            analysis, file, table, categorySet, includedCategories,
                            ResultType.TOTAL_DISTR_OF_RECRUITS, true);
                }
            }
            if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
                // "N/A" for normalized percentages
                table.addCell("----");
            }
            if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
                hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                        analysis, file, table, categorySet, includedCategories,
                        ResultType.MEAN_NET_SIZE_DUAL);
            }
            if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
                hasAnyExcludedRowValues |= addDemographicExcludedCompositionCells(
                        analysis, file, table, categorySet, includedCategories,
                        ResultType.HOMOPHILY);
            }
            if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
                // "N/A" for demographics:
                if (options.isConfidenceIntervalsInSeparateColumns()) {
                    table.addDataCells(false, "----", "----", "----");
                } else {
                    table.addDataCell(false, "----");
                }
            }
        }
        // When nothing is excluded, the row started above is removed from both the data table and
        // the error table.
        if (!hasAnyExcludedRowValues) {
            table.discardRow();
        }
    }

    /**
     * Sums resultType over every category of the set that is not an included category, and writes
     * the sum as one cell. For the aggregate, each file is added in turn. Any value that will not
     * parse, including the "--" default for a missing cell, makes the cell "--" and flags it.
     * Returns whether the sum is non-zero, which decides whether the excluded row survives. For
     * example, excluded categories with sizes 3 and 4 give "7.0".
     */
    private boolean addDemographicExcludedCompositionCells(Analysis analysis,
            String file, ErrorTrackingDynaResultsTable table,
            SubgroupSet categorySet, CategoryUtil.Categories includedCategories, ResultType resultType) {

        // OK, just accumulate all the actual categories associated with the
        // set and
        // then whittle them down to those that are not included
        final List<String> excludedCategories = previewMode ? new ArrayList<String>()
                : new ArrayList<String>(strategy.getCategories(categorySet));
        // removeAll drops the included categories and leaves only the excluded ones. In preview
        // mode the list starts empty, so the cell shows "0.0".
        excludedCategories.removeAll(includedCategories.actualCategories);

        double totalExcludedComposition = 0;
        boolean hasErrors = false;
        for (String category : excludedCategories) {
            final List<String> allCategories = strategy.getCategories(categorySet);
            int groupIndex = allCategories.indexOf(category);
            if (!"*AGGREGATED*".equals(file)) {
                String cellValue = getResultCell(file, categorySet, resultType, groupIndex,
                        "--");
                try {
                    totalExcludedComposition += Double.parseDouble(cellValue);
                } catch (Exception e) {
                    hasErrors = true;
                }
            } else {
                for (String sampleFile : analysis.getFiles()) {
                    String cellValue = getResultCell(sampleFile, categorySet, resultType,
                            groupIndex, "--");
                    try {
                        totalExcludedComposition += Double.parseDouble(cellValue);
                    } catch (Exception e) {
                        hasErrors = true;
                    }
                }
            }
        }
        table.addDataCell(hasErrors, !hasErrors ? DEC_FMT
                .format(totalExcludedComposition) : "--");
        return totalExcludedComposition != 0;
    }

    /**
     * Computes, across all files, the fraction of resultType that falls in excluded categories of
     * the set. Every category adds to the total, and excluded ones also add to the numerator. For
     * example, sizes over two files summing to 100, of which 70 are excluded, give "0.7"; a zero
     * total prints "0". Returns whether the excluded sum is non-zero.
     */
    private boolean addDemographicExcludedAggregatedPercentCompositionCells(
            Analysis analysis, String file, ErrorTrackingDynaResultsTable table,
            SubgroupSet categorySet, CategoryUtil.Categories includedCategories, ResultType resultType,
            boolean percentValues) {
        final List<String> allCategories = strategy.getCategories(categorySet);
        // OK, just accumulate all the actual categories associated with the
        // set and
        // then whittle them down to those that are not included
        final List<String> excludedCategories = previewMode ? new ArrayList<String>()
                : new ArrayList<String>(allCategories);
        excludedCategories.removeAll(includedCategories.actualCategories);
        double total = 0.0;
        double totalExcludedComposition = 0.0;
        boolean hasErrors = false;
        for (String category : allCategories) {
            int groupIndex = allCategories.indexOf(category);
            for (String sampleFile : analysis.getFiles()) {
                try {
                    BigDecimal value = new BigDecimal(getResultCell(sampleFile,
                            categorySet, resultType, groupIndex, "--"));
                    total += value.doubleValue();
                    if (excludedCategories.contains(category)) {
                        totalExcludedComposition += value.doubleValue();
                    }
                } catch (Exception e) {
                    hasErrors = true;
                }
            }
        }
        // Any value that fails to parse makes the cell "--" and flags it; otherwise the cell holds
        // the excluded fraction.
        if (hasErrors) {
            table.addDataCell(hasErrors, !hasErrors ? DEC_FMT
                    .format(totalExcludedComposition) : "--");
        } else {
            // pct excluded / total for demographics
            table.addDataCell(hasErrors, total != 0 ? DEC_FMT
                    .format(totalExcludedComposition / total) : "0");
        }

        return totalExcludedComposition != 0;
    }

    /**
     * Writes one cell per primary level of the column variable: the sum of resultType over
     * excluded cross categories whose key starts with that level and a tab. With
     * calculateExcludedExcluded it adds one more cell, for excluded categories that match neither
     * an included level prefix nor an included category suffix. For example, with level A and
     * category x included, A\ty goes to A's cell, B\ty to the extra cell, and B\tx to neither.
     * Returns whether any sum written is non-zero.
     */
    private boolean addExcludedCompositionCells(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            List<String> excludedCategories, CategoryUtil.Categories includedCategories,
            boolean calculateExcludedExcluded) {
        boolean hadAnyNonZeroExcludedValue = false;
        final List<String> includedPrevLevels = options.findVariableLevels(prevalenceVar)
                .primaryLevels();
        for (String level : includedPrevLevels) {
            BigDecimal excluded = new BigDecimal("0");
            boolean hasErrors = false;
            for (String excludedCategory : excludedCategories) {
                // The tab after the level stops level A from matching a key that belongs to level
                // AB.
                if (excludedCategory.startsWith(level + LEVEL_DELIM)) {
                    int groupIndex = allCategories.indexOf(excludedCategory);
                    if (!"*AGGREGATED*".equals(file)) {
                        String cellValue = getResultCell(file, prevalenceSet, resultType,
                                groupIndex, "--");
                        try {
                            excluded = excluded.add(new BigDecimal(cellValue));
                        } catch (NumberFormatException nfe) {
                            hasErrors = true;
                        }
                    } else {
                        for (String sampleFile : analysis.getFiles()) {
                            String cellValue = getResultCell(sampleFile, prevalenceSet,
                                    resultType, groupIndex, "--");
                            try {
                                excluded = excluded.add(new BigDecimal(cellValue));
                            } catch (Exception e) {
                                hasErrors = true;
                            }
                        }
                    }
                }
            }
            // Written with toPlainString, so the sums print in full without an exponent or
            // rounding.
            table.addDataCell(hasErrors, excluded.toPlainString());
            hadAnyNonZeroExcludedValue |= excluded.doubleValue() != 0;
        }
        // Without the extra column the method ends here, so the cell count equals the number of
        // primary levels.
        if (!calculateExcludedExcluded) {
            return hadAnyNonZeroExcludedValue;
        }
        BigDecimal excludedExcluded = new BigDecimal("0");
        boolean hasErrors = false;
        for (String excludedCategory : excludedCategories) {
            // only categories matching neither an included level nor an included category
            boolean isExcludedExcluded = true;
            for (String includedPrevLevel : includedPrevLevels) {
                if (excludedCategory.startsWith(includedPrevLevel + LEVEL_DELIM)) {
                    isExcludedExcluded = false;
                    break;
                }
            }
            if (isExcludedExcluded) {
                for (String catLevel : includedCategories.actualCategories) {
                    if (excludedCategory.endsWith(LEVEL_DELIM + catLevel)) {
                        isExcludedExcluded = false;
                        break;
                    }
                }
            }
            if (isExcludedExcluded) {
                int groupIndex = allCategories.indexOf(excludedCategory);
                if (!"*AGGREGATED*".equals(file)) {
                    // The default here is "0", so a missing cell counts as zero instead of failing
                    // to parse.
                    String cellValue = getResultCell(file, prevalenceSet, resultType,
                            groupIndex, "0");
                    try {
                        excludedExcluded = excludedExcluded.add(new BigDecimal(cellValue));
                    } catch (NumberFormatException nfe) {
                        hasErrors = true;
                    }
                } else {
                    for (String sampleFile : analysis.getFiles()) {
                        String cellValue = getResultCell(sampleFile, prevalenceSet,
                                resultType, groupIndex, "0");
                        try {
                            excludedExcluded = excludedExcluded.add(new BigDecimal(
                                    cellValue));
                        } catch (NumberFormatException nfe) {
                            hasErrors = true;
                        }
                    }
                }
            }
        }
        table.addDataCell(hasErrors, excludedExcluded.toPlainString());
        hadAnyNonZeroExcludedValue |= excludedExcluded.doubleValue() != 0;
        return hadAnyNonZeroExcludedValue;
    }

    /**
     * Aggregate version of the excluded cells. Values are summed over every file and written as
     * fractions of the grand total of all cross categories. For example, a total of 200 with 30 in
     * excluded categories prefixed by level A gives "0.15" for A. A zero total prints "--".
     * Returns whether any excluded sum is non-zero.
     */
    private boolean addExcludedAggregatedPercentCompositionCells(Analysis analysis,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            List<String> excludedCategories, CategoryUtil.Categories includedCategories,
            boolean calculateExcludedExcluded) {
        boolean hadAnyNonZeroExcludedValue = false;
        // sum of all 'valid' sample composition values:
        BigDecimal total = new BigDecimal("0");
        boolean hasErrors = false;
        // The grand total covers all categories and all files, whether included or not.
        for (String category : allCategories) {
            int groupIndex = allCategories.indexOf(category);
            for (String sampleFile : analysis.getFiles()) {
                try {
                    BigDecimal value = new BigDecimal(getResultCell(sampleFile,
                            prevalenceSet, resultType, groupIndex, "--"));
                    total = total.add(value);
                } catch (Exception e) {
                    hasErrors = true;
                }
            }
        }
        final List<String> includedPrevLevels = options.findVariableLevels(prevalenceVar)
                .primaryLevels();
        // For each level, only the excluded categories carrying that level prefix feed the
        // numerator.
        for (String level : includedPrevLevels) {
            BigDecimal groupExcluded = new BigDecimal("0");
            hasErrors = false;
            for (String category : allCategories) {
                int groupIndex = allCategories.indexOf(category);
                for (String sampleFile : analysis.getFiles()) {
                    try {
                        BigDecimal value = new BigDecimal(getResultCell(sampleFile,
                                prevalenceSet, resultType, groupIndex, "--"));
                        if (excludedCategories.contains(category)
                                && category.startsWith(level + LEVEL_DELIM)) {
                            groupExcluded = groupExcluded.add(value);
                        }
                    } catch (Exception e) {
                        hasErrors = true;
                    }
                }
            }
            table.addDataCell(hasErrors, total.doubleValue() != 0 ? DEC_FMT
                    .format(groupExcluded.doubleValue() / total.doubleValue()) : "--");
            hadAnyNonZeroExcludedValue |= groupExcluded.doubleValue() != 0;
        }

        if (!calculateExcludedExcluded) {
            return hadAnyNonZeroExcludedValue;
        }
        // The same excluded-excluded test as in addExcludedCompositionCells, but the sum is
        // divided by the grand total.
        BigDecimal excludedExcluded = new BigDecimal("0");
        for (String excludedCategory : excludedCategories) {
            // only categories matching neither an included level nor an included category
            boolean isExcludedExcluded = true;
            for (String includedPrevLevel : includedPrevLevels) {
                if (excludedCategory.startsWith(includedPrevLevel + LEVEL_DELIM)) {
                    isExcludedExcluded = false;
                    break;
                }
            }
            if (isExcludedExcluded) {
                for (String catLevel : includedCategories.actualCategories) {
                    if (excludedCategory.endsWith(LEVEL_DELIM + catLevel)) {
                        isExcludedExcluded = false;
                        break;
                    }
                }
            }
            if (isExcludedExcluded) {
                int groupIndex = allCategories.indexOf(excludedCategory);
                for (String sampleFile : analysis.getFiles()) {
                    String cellValue = getResultCell(sampleFile, prevalenceSet,
                            resultType, groupIndex, "0");
                    try {
                        excludedExcluded = excludedExcluded.add(new BigDecimal(cellValue));
                    } catch (NumberFormatException nfe) {
                        hasErrors = true;
                    }
                }
            }
        }
        table.addDataCell(hasErrors, total.doubleValue() != 0 ? DEC_FMT
                .format(excludedExcluded.doubleValue() / total.doubleValue()) : "--");
        hadAnyNonZeroExcludedValue |= excludedExcluded.doubleValue() != 0;

        return hadAnyNonZeroExcludedValue;
    }

    /**
     * Exclusions can take two forms -- some levels for cat vars are excluded. combos of levels are excluded
     * (e.g. some prev varIV and catVar levels are excluded).
     * 
     * Hence, rather than construct a list of all uniquely occurring excluded levels for ALL variables, we just start with a copy of
     * the 'all' levels list and then figure out which combos to remove -- these will be the conjunction of all
     * primary prev levels combined with included categories -- anything else is excluded.
     */
    private List<String> calculateExcludedPrevalenceCategories(
            List<String> prevalenceAllCategories, CategoryUtil.Categories categoryCategories,
            String prevalenceVar) {
        List<String> excludedCategories = new ArrayList<String>(prevalenceAllCategories);
        // For example, from [A\tx, A\ty, B\tx, B\ty], included level A and category x remove only
        // A\tx, so three keys remain. remove(Object) drops one occurrence for each included pair.
        for (String prevLevel : options.findIncludedPrimaryLevels(prevalenceVar, true)) {
            for (String actualCategory : categoryCategories.actualCategories) {
                String includedCategory = prevLevel + LEVEL_DELIM + actualCategory;
                excludedCategories.remove(includedCategory);
            }
        }
        return excludedCategories;
    }

    /**
     * Builds the Overall cell or cells of the excluded row. Each excluded category's CONF_INT
     * estimate and bounds are formatted by formatInterval and appended, with ", " between
     * categories, one builder per output column. A formatting error in any category flags the
     * whole cell. With no excluded categories the columns show "--", or "----" in the
     * single-column layout.
     */
    private void addTotalExcluded(ErrorTrackingDynaResultsTable table, String file,
            SubgroupSet categorySet, CategoryUtil.Categories includedCategories) {

        // OK, just accumulate all the actual categories associated with the
        // set and
        // then whittle them down to those that are not included
        final List<String> excludedCategories = previewMode ? new ArrayList<String>()
                : new ArrayList<String>(strategy.getCategories(categorySet));
        excludedCategories.removeAll(includedCategories.actualCategories);

        final StringBuilder[] excluded;
        // formatInterval returns three strings in the separate-column layout and one otherwise,
        // matching these builders index for index.
        if (options.isConfidenceIntervalsInSeparateColumns()) {
            excluded = new StringBuilder[] { new StringBuilder(), new StringBuilder(),
                    new StringBuilder() };
        } else {
            excluded = new StringBuilder[] { new StringBuilder() };
        }
        boolean hasErrors = false;
        for (String category : excludedCategories) {
            // A non-empty first builder means a category has already been added, so a separator
            // goes into every builder.
            if (excluded[0].length() > 0) {
                for (StringBuilder sb : excluded) {
                    sb.append(", ");
                }
            }
            final List<String> allCategories = strategy.getCategories(categorySet);
            int groupIndex = allCategories.indexOf(category);
            String prevValue = getResultCell(file, categorySet,
                    ReportProfile.Option.CONF_INT, 0, groupIndex, 1, "--");
            String[] cells;
            if (noCIs) {
                cells = formatInterval(prevValue, null, null);
            } else {
                String lowrBound = getResultCell(file, categorySet,
                        ReportProfile.Option.CONF_INT, 0, groupIndex, 2, "--");
                String upprBound = getResultCell(file, categorySet,
                        ReportProfile.Option.CONF_INT, 0, groupIndex, 3, "--");
                cells = formatInterval(prevValue, lowrBound, upprBound);
            }
            // formatErrors holds the result of the formatInterval call just made, and the OR keeps
            // any earlier error.
            hasErrors |= formatErrors;
            for (int i = 0; i < excluded.length; i++) {
                excluded[i].append(cells[i]);
            }
        }
        String[] cells = new String[excluded.length];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = excluded[i].length() > 0 ? excluded[i].toString() : "--";
        }
        // An empty single-column cell uses the same "----" placeholder as the other non-applicable
        // cells.
        if (cells.length == 1 && "--".equals(cells[0])) {
            cells[0] = "----";
        }
        table.addDataCells(hasErrors, cells);
    }

    /**
     * Adds the final Overall row. The Overall and Normalized Overall columns get placeholders.
     * Each column variable's block reads from its overall subgroup set, where category keys are
     * bare levels because the suffix is empty. Sample and recruit counts are computed once and
     * reused for the count and all percent columns, so the percents here are derived from counts
     * rather than read from proportion reports.
     */
    private void buildOverallRow(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table) {
        table.nextRow();
        table.addCell("Overall");
        for (int pad = 1; pad < columnOffset; pad++) {
            table.addCell("");
        }
        if (options.isConfidenceIntervalsInSeparateColumns()) {
            table.addDataCells(false, "----", "----", "----");
        } else {
            table.addDataCell(false, "----");
        }
        if (!demographicOnlyReport && TableBuilderColumn.isAnyNormalizedOptions(options)) {
            if (options.isConfidenceIntervalsInSeparateColumns()) {
                table.addDataCells(false, "----", "----", "----");
            } else {
                table.addDataCell(false, "----");
            }
        }

        if (options.anyPrevalenceOptionsSet()) {
            // cols == 0 means we only have demographics to report
            // ... so no reason to add prevalence information
            if (cols > 0) {
                // for each prevalenceVar
                for (int prevalenceIndex = 0; prevalenceIndex < cols; prevalenceIndex++) {
                    table.addCell("");
                    String prevalenceVar = options.getColLevels().get(prevalenceIndex)
                            .getVariable();
                    // Overall sets come after all crossed sets. With 2 category and 3 column
                    // variables they are indices 8, 9 and 10.
                    final SubgroupSet overallSet = strategy.getSubgroupSets().get(
                            (cols + 1) * rows + prevalenceIndex);
                    final List<String> allCategories = previewMode ? new ArrayList<String>()
                            : strategy.getCategories(overallSet);

                    boolean hasExcludedLevels = prevVarsWithExcludedLevels
                            .contains(prevalenceVar);
                    // Passing hasExcludedLevels appends the excluded count. addProportionCells
                    // then keeps it for plain percents and drops it for normalized ones.
                    final List<BigDecimal> sampleCounts = calculateCompositionCells(
                            analysis, file, ResultType.SAMPLE_POP_SIZES, overallSet,
                            prevalenceVar, allCategories, "", hasExcludedLevels);
                    final List<BigDecimal> recruitCounts = calculateCompositionCells(
                            analysis, file, ResultType.TOTAL_DISTR_OF_RECRUITS,
                            overallSet, prevalenceVar, allCategories, "", hasExcludedLevels);

                    if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
                        addDataCells(table, sampleCounts);
                    }
                    if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
                        addDataCells(table, recruitCounts);
                    }
                    final List<String> prevLevels = options.findVariableLevels(
                            prevalenceVar).getLevels();
                    if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
                        addProportionCells(table, sampleCounts, hasExcludedLevels,
                                prevLevels, false);
                    }
                    if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
                        addProportionCells(table, sampleCounts, hasExcludedLevels,
                                prevLevels, true);
                    }
                    if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
                        addProportionCells(table, recruitCounts, hasExcludedLevels,
                                prevLevels, false);
                    }
                    if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
                        addProportionCells(table, recruitCounts, hasExcludedLevels,
                                prevLevels, true);
                    }
                    if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
                        if (!"*AGGREGATED*".equals(file)) {
                            addCompositionCells(analysis, file, table,
                                    ResultType.MEAN_NET_SIZE_DUAL, overallSet,
                                    prevalenceVar, allCategories, "", false);
                        } else {
                            addWeightedAggregationCells(analysis, file, table,
                                    ResultType.MEAN_NET_SIZE_DUAL, overallSet,
                                    prevalenceVar, allCategories, "");
                        }
                    }
                    if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
                        if (!"*AGGREGATED*".equals(file)) {
                            addCompositionCells(analysis, file, table,
                                    ResultType.HOMOPHILY, overallSet, prevalenceVar,
                                    allCategories, "", false);
                        } else {
                            addWeightedAggregationCells(analysis, file, table,
                                    ResultType.HOMOPHILY, overallSet, prevalenceVar,
                                    allCategories, "");
                        }
                    }

                    // categoryGroupIndex 0 with null categories makes buildIntervals use
                    // reportIndex itself as the report index, and skips the offset for the
                    // normalized block.
                    buildIntervals(analysis, file, table, 0, prevalenceVar, overallSet,
                            null);
                }
            } else {
                // no column variables
                table.addCell("");
                // Without column variables the whole sample is one group, so every percent column
                // shows 1, and counts and averages show placeholders. The cells follow the Total
                // headers built for this case.
                if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
                    table.addCell("----");
                }
                if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
                    table.addCell("----");
                }
                if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
                    table.addDataCell(false, "1");
                }
                if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
                    table.addDataCell(false, "1");
                }
                if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
                    table.addDataCell(false, "1");
                }
                if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
                    table.addDataCell(false, "1");
                }
                if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
                    table.addCell("----");
                }
                if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
                    table.addCell("----");
                }
                if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
                    table.addDataCell(false, "1");
                    if (options.isConfidenceIntervalsInSeparateColumns()) {
                        table.addDataCells(false, "----", "----");
                    }
                }
            }
        }
    }

    /**
     * Turns counts from calculateCompositionCells into fractions of their sum, one cell per value.
     * When the variable has excluded levels, the list ends with the excluded count: the plain form
     * divides by all values and prints the excluded fraction too, while the normalized form drops
     * it first. For example, [30, 50, 20] gives 0.3, 0.5 and 0.2 plain, and 0.375 and 0.625
     * normalized. A null entry or a zero sum turns every cell into "--" and flags it.
     */
    private void addProportionCells(ErrorTrackingDynaResultsTable table,
            List<BigDecimal> values, boolean hasExcludedLevels, List<String> prevLevels,
            boolean normalized) {
        // With no values, flagged cells are written for each level, plus the excluded column in
        // the plain form, so the width still matches the header.
        if (values == null || values.isEmpty()) {
            for (int i = 0; i < prevLevels.size(); i++) {
                table.addDataCell(true, "--");
            }
            if (!normalized && hasExcludedLevels) {
                table.addDataCell(true, "--");
            }
            return;
        }
        double total = 0;
        if (normalized && hasExcludedLevels) {
            values = values.subList(0, values.size() - 1);
        }
        for (BigDecimal value : values) {
            if (value != null) {
                total += value.doubleValue();
            } else {
                // A NaN total stays NaN for the rest of the loop, so one missing count spoils
                // every fraction.
                total = Double.NaN;
            }
        }
        for (BigDecimal value : values) {
            double proportion = Double.NaN;
            if (value != null && total != 0) {
                proportion = value.doubleValue() / total;
            }
            if (!Double.isNaN(proportion)) {
                table.addDataCell(false, DEC_FMT.format(proportion));
            } else {
                table.addDataCell(true, "--");
            }
        }
    }

    /**
     * Builds four parallel header lists: column label, variable name, level and interval label.
     * Each column adds one entry to every list, so the lists always have equal length. The fourth
     * row is written only when intervals occupy separate columns. Columns are added in the same
     * order in which the row builders write cells.
     */
    private void buildFirstHeaderRow(String file, ErrorTrackingDynaResultsTable table) {

        List<String> header1 = new ArrayList<String>();
        List<String> header2 = new ArrayList<String>();
        List<String> header3 = new ArrayList<String>();
        List<String> header4 = new ArrayList<String>();
        String[] confIntLabels;

        if (options.isConfidenceIntervalsInSeparateColumns()) {
            confIntLabels = new String[] { "Estimate", "Lower", "Upper" };
        } else {
            confIntLabels = new String[] { "" };
        }
        // Blank entries over the label columns, matching columnOffset.
        for (int i = 0; i < columnOffset; i++) {
            header1.add("");
            header2.add("");
            header3.add("");
            header4.add("");
        }
        for (String confIntLabel : confIntLabels) {
            header1.add("Overall");
            header2.add("");
            header3.add("");
            header4.add(confIntLabel);
        }
        if (!demographicOnlyReport && TableBuilderColumn.isAnyNormalizedOptions(options)) {
            for (String confIntLabel : confIntLabels) {
                header1.add("Normalized Overall");
                header2.add("");
                header3.add("");
                header4.add(confIntLabel);
            }
        }
        if (options.anyPrevalenceOptionsSet()) {
            if (options.getColLevels().size() > 0) {
                // Each column variable opens with a blank separator column, matching the empty
                // cell that rows add before the block.
                for (VariableLevels prevalence : options.getColLevels()) {
                    header1.add("");
                    header2.add("");
                    header3.add("");
                    header4.add("");
                    for (TableBuilderColumn column : TableBuilderColumn.values()) {
                        if (column.isIncluded(options)) {
                            List<String> levels;
                            // Report-level columns list only the report levels, or none when the
                            // variable has no report levels; other columns list all levels of the
                            // variable.
                            if (column.isReportLevelsOnly()) {
                                VariableLevels reportLevels = options
                                        .findReportLevels(prevalence.getVariable());
                                levels = reportLevels != null ? reportLevels.getLevels()
                                        : new ArrayList<String>();
                            } else {
                                levels = prevalence.getLevels();
                            }
                            for (String level : levels) {
                                // A grouped level such as "1, 2" is shown as "(1+2)", with the
                                // whitespace around each comma removed.
                                if (level.indexOf(',') > -1) {
                                    level = "(" + level.replaceAll("\\s*,\\s*", "+") + ")";
                                }
                                if (column.isHasIntervals()) {
                                    for (String confIntLabel : confIntLabels) {
                                        header1.add(column.getLabel());
                                        header2.add(prevalence.getVariable());
                                        header3.add(level);
                                        header4.add(confIntLabel);
                                    }
                                } else {
                                    header1.add(column.getLabel());
                                    header2.add(prevalence.getVariable());
                                    header3.add(level);
                                    header4.add("");
                                }
                            }
                            // Matches the extra excluded value that calculateCompositionCells and
                            // addAggregatedPercentCompositionCells append for such variables.
                            if (column.isHasExcludedColumn()
                                    && prevVarsWithExcludedLevels.contains(prevalence
                                            .getVariable())) {
                                header1.add(column.getLabel());
                                header2.add(prevalence.getVariable());
                                header3.add("excluded");
                                header4.add("");
                            }
                        }
                    }
                }
            } else {
                // With no column variables there is one Total column per included column, matching
                // buildDemographicsRow and the no-column branch of buildOverallRow.
                header1.add("");
                header2.add("");
                header3.add("");
                header4.add("");
                if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
                    header1.add(TableBuilderColumn.SAMPLE_COUNTS.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
                    header1.add(TableBuilderColumn.RECRUIT_COUNTS.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
                    header1.add(TableBuilderColumn.SAMPLE_PERCENT.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
                    header1.add(TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
                    header1.add(TableBuilderColumn.RECRUIT_PERCENT.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
                    header1.add(TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
                    header1.add(TableBuilderColumn.ADJ_AVE_NET_SIZE.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
                    header1.add(TableBuilderColumn.HOMOPHILY.getLabel());
                    header2.add("Total");
                    header3.add("");
                    header4.add("");
                }
                if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
                    for (String confIntLabel : confIntLabels) {
                        header1.add(TableBuilderColumn.DEMOGRAPHIC.getLabel());
                        header2.add("Total");
                        header3.add("");
                        header4.add(confIntLabel);
                    }
                }
            }
        }

        table.nextRow();
        table.addCells(header1.toArray(new String[header1.size()]));
        table.nextRow();
        table.addCells(header2.toArray(new String[header2.size()]));
        table.nextRow();
        table.addCells(header3.toArray(new String[header3.size()]));
        // Interval labels only get their own row when estimate, lower and upper bound are in
        // separate columns.
        if (options.isConfidenceIntervalsInSeparateColumns()) {
            table.nextRow();
            table.addCells(header4.toArray(new String[header4.size()]));
        }
    }

    /**
     * Writes one column variable's block for one category row. Cross categories are keyed as
     * level, tab, category, so level A with category x is looked up as "A\tx" in the crossed set's
     * category list. Per-file runs read stored values; the aggregate sums counts across files and
     * recomputes percents and weighted averages. The interval columns are handed to buildIntervals
     * last, following the enum order.
     */
    private void buildPrevalenceRow(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, int categoryGroupIndex,
            String prevalenceVar, SubgroupSet prevalenceSet, CategoryUtil.Categories categories) {
        // add sample and recruit counts

        String categorySuffix = categories != null ? LEVEL_DELIM
                + categories.actualCategories.get(categoryGroupIndex) : "";
        final List<String> allCategories = previewMode ? new ArrayList<String>()
                : strategy.getCategories(prevalenceSet);
        boolean hasExcludedLevels = prevVarsWithExcludedLevels.contains(prevalenceVar);

        if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
            addCompositionCells(analysis, file, table, ResultType.SAMPLE_POP_SIZES,
                    prevalenceSet, prevalenceVar, allCategories, categorySuffix,
                    hasExcludedLevels);
        }
        if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
            addCompositionCells(analysis, file, table, ResultType.TOTAL_DISTR_OF_RECRUITS,
                    prevalenceSet, prevalenceVar, allCategories, categorySuffix,
                    hasExcludedLevels);
        }
        if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addCompositionCells(analysis, file, table,
                        ResultType.SAMPLE_POP_PROPORTIONS, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, hasExcludedLevels);
            } else {
                addAggregatedPercentCompositionCells(analysis, file, table,
                        ResultType.SAMPLE_POP_SIZES, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, categories, hasExcludedLevels,
                        false);
            }
        }
        // Positions of the row's cross categories, one per primary level, used by the normalized
        // per-file percents. The position is -1 for a key that is not found.
        List<Integer> groupIndices = new ArrayList<Integer>();
        for (String level : options.findVariableLevels(prevalenceVar).primaryLevels()) {
            String actualCategory = level + categorySuffix;
            int groupIndex = allCategories.indexOf(actualCategory);
            groupIndices.add(groupIndex);
        }
        if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addNormalizedPercentValues(file, table,
                        ResultType.SAMPLE_POP_PROPORTIONS, prevalenceSet, prevalenceVar,
                        allCategories, categories, groupIndices);
            } else {
                addAggregatedPercentCompositionCells(analysis, file, table,
                        ResultType.SAMPLE_POP_SIZES, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, categories, hasExcludedLevels,
                        true);
            }
        }
        if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addCompositionCells(analysis, file, table,
                        ResultType.RECRUITMENT_PROPORTIONS, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, hasExcludedLevels);
            } else {
                addAggregatedPercentCompositionCells(analysis, file, table,
                        ResultType.TOTAL_DISTR_OF_RECRUITS, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, categories, hasExcludedLevels,
                        false);
            }
        }
        if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addNormalizedPercentValues(file, table,
                        ResultType.RECRUITMENT_PROPORTIONS, prevalenceSet, prevalenceVar,
                        allCategories, categories, groupIndices);
            } else {
                addAggregatedPercentCompositionCells(analysis, file, table,
                        ResultType.TOTAL_DISTR_OF_RECRUITS, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, categories, hasExcludedLevels,
                        true);
            }
        }
        if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addCompositionCells(analysis, file, table,
                        ResultType.MEAN_NET_SIZE_DUAL, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix, false);
            } else {
                addWeightedAggregationCells(analysis, file, table,
                        ResultType.MEAN_NET_SIZE_DUAL, prevalenceSet, prevalenceVar,
                        allCategories, categorySuffix);
            }
        }
        if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addCompositionCells(analysis, file, table, ResultType.HOMOPHILY,
                        prevalenceSet, prevalenceVar, allCategories, categorySuffix, false);
            } else {
                addWeightedAggregationCells(analysis, file, table, ResultType.HOMOPHILY,
                        prevalenceSet, prevalenceVar, allCategories, categorySuffix);
            }
        }
        buildIntervals(analysis, file, table, categoryGroupIndex, prevalenceVar,
                prevalenceSet, categories);
    }

    /**
     * Adds the interval columns of one block. DEMOGRAPHIC reads CONF_INT report 0 at the cross
     * category's row. The other three columns read report indices laid out in groups of
     * reportLevels.size() per category row, with the normalized values in a second block after the
     * first.
     */
    private void buildIntervals(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, int categoryGroupIndex,
            String prevalenceVar, SubgroupSet prevalenceSet, CategoryUtil.Categories categories) {

        List<String> reportLevels = options.findReportLevels(prevalenceVar)
                .primaryLevels();

        String categorySuffix = categories != null ? LEVEL_DELIM
                + categories.actualCategories.get(categoryGroupIndex) : "";
        final List<String> allCategories = previewMode ? new ArrayList<String>()
                : strategy.getCategories(prevalenceSet);

        // One estimate and interval for each report level, located by the level plus the row's
        // category suffix.
        if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
            for (String reportLevel : reportLevels) {
                int groupIndex = allCategories.indexOf(reportLevel + categorySuffix);
                String prevValue = getResultCell(file, prevalenceSet,
                        ReportProfile.Option.CONF_INT, 0, groupIndex, 1, "--");
                if (noCIs) {
                    String[] interval = formatInterval(prevValue, null, null);
                    table.addDataCells(formatErrors, interval);
                } else {

                    String lowrBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.CONF_INT, 0, groupIndex, 2, "--");
                    String upprBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.CONF_INT, 0, groupIndex, 3, "--");
                    String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                    table.addDataCells(formatErrors, interval);
                }
            }
        }
        if (TableBuilderColumn.NORMALIZED_DEMOGRAPHICS.isIncluded(options)
                && categories != null) {
            // Prev results values and CIs are in blocks and the ones for this row
            // (categoryGroupIndex) are in a block
            int normalizedDemographicsPrevsOffset = categories.actualCategories.size()
                    * reportLevels.size();
            for (int reportIndex = 0; reportIndex < reportLevels.size(); reportIndex++) {
                // For example, with 3 categories and 2 report levels, row 1 and level 1 read
                // PREVALENCE report 6 + 2 + 1 = 9, past the first block of 6 used by the
                // PREVALENCE column.
                int prevInputsIndex = normalizedDemographicsPrevsOffset
                        + categoryGroupIndex * reportLevels.size() + reportIndex;
                String prevValue = getResultCell(file, prevalenceSet,
                        ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 1, "--");
                if (noCIs) {
                    String[] interval = formatInterval(prevValue, null, null);
                    table.addDataCells(formatErrors, interval);
                } else {

                    String lowrBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 2, "--");
                    String upprBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 3, "--");
                    String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                    table.addDataCells(formatErrors, interval);
                }
            }
        } else if (TableBuilderColumn.NORMALIZED_DEMOGRAPHICS.isIncluded(options)
                && categories == null) {
            // Overall row: there are no categories, so there is no offset and the index is just
            // reportIndex.
            for (int reportIndex = 0; reportIndex < reportLevels.size(); reportIndex++) {
                int prevInputsIndex = categoryGroupIndex * reportLevels.size()
                        + reportIndex;
                String prevValue = getResultCell(file, prevalenceSet,
                        ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 1, "--");
                if (noCIs) {
                    String[] interval = formatInterval(prevValue, null, null);
                    table.addDataCells(formatErrors, interval);
                } else {

                    String lowrBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 2, "--");
                    String upprBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 3, "--");
                    String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                    table.addDataCells(formatErrors, interval);
                }
            }
        }
        if (TableBuilderColumn.PREVALENCE.isIncluded(options)) {
            for (int reportIndex = 0; reportIndex < reportLevels.size(); reportIndex++) {
                // The same row-major index without an offset; with 2 report levels, row 1 and
                // level 1 read report 3.
                int prevInputsIndex = categoryGroupIndex * reportLevels.size()
                        + reportIndex;
                String prevValue = getResultCell(file, prevalenceSet,
                        ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 1, "--");
                if (noCIs) {
                    String[] interval = formatInterval(prevValue, null, null);
                    table.addDataCells(formatErrors, interval);
                } else {

                    String lowrBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 2, "--");
                    String upprBound = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.PREVALENCE, prevInputsIndex, 0, 3, "--");
                    String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                    table.addDataCells(formatErrors, interval);
                }
            }
        }
        if (TableBuilderColumn.CONDITIONALS.isIncluded(options)) {
            for (int reportIndex = 0; reportIndex < reportLevels.size(); reportIndex++) {
                // Sets whose report profile lacks CONDITIONALS get placeholders, one or three, so
                // the column count still matches the header.
                if (prevalenceSet.getReportProfile().getOptions()
                        .contains(ReportProfile.Option.CONDITIONALS)) {
                    int condsInputsIndex = categoryGroupIndex * reportLevels.size()
                            + reportIndex;
                    String prevValue = getResultCell(file, prevalenceSet,
                            ReportProfile.Option.CONDITIONALS, condsInputsIndex, 0, 1,
                            "--");
                    if (noCIs) {
                        String[] interval = formatInterval(prevValue, null, null);
                        table.addDataCells(formatErrors, interval);
                    } else {

                        String lowrBound = getResultCell(file, prevalenceSet,
                                ReportProfile.Option.CONDITIONALS, condsInputsIndex, 0,
                                2, "--");
                        String upprBound = getResultCell(file, prevalenceSet,
                                ReportProfile.Option.CONDITIONALS, condsInputsIndex, 0,
                                3, "--");
                        String[] interval = formatInterval(prevValue, lowrBound,
                                upprBound);
                        table.addDataCells(formatErrors, interval);
                    }
                } else {
                    if (options.isConfidenceIntervalsInSeparateColumns()) {
                        table.addDataCells(false, "----", "----", "----");
                    } else {
                        table.addDataCell(false, "----");
                    }
                }
            }
        }
    }

    /**
     * Null entries come from parse failures and become "--" with an error flag; other values print
     * in plain notation.
     */
    private void addDataCells(ErrorTrackingDynaResultsTable table,
            List<BigDecimal> values) {
        for (BigDecimal value : values) {
            if (value == null) {
                table.addDataCell(true, "--");
            } else {
                table.addDataCell(false, value.toPlainString());
            }
        }
    }

    /**
     * Writes the output of calculateCompositionCells; with calculateExcluded, one extra cell
     * follows the level cells.
     */
    private void addCompositionCells(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            String categorySuffix, boolean calculateExcluded) {

        addDataCells(table, calculateCompositionCells(analysis, file, resultType,
                prevalenceSet, prevalenceVar, allCategories, categorySuffix,
                calculateExcluded));
    }

    /**
     * Returns one value per primary level of the column variable, read at level + categorySuffix,
     * or null when the value will not parse. For the aggregate, each level is summed over all
     * files, and any failure gives null. With calculateExcluded one more value is appended: the
     * sum over the variable's excluded levels, or null on error or when the variable is not among
     * the set's variables.
     */
    private List<BigDecimal> calculateCompositionCells(Analysis analysis, String file,
            ResultType resultType, SubgroupSet prevalenceSet, String prevalenceVar,
            List<String> allCategories, String categorySuffix, boolean calculateExcluded) {
        List<BigDecimal> values = new ArrayList<BigDecimal>();
        for (String level : options.findVariableLevels(prevalenceVar).primaryLevels()) {
            String actualCategory = level + categorySuffix;
            int groupIndex = allCategories.indexOf(actualCategory);
            if (!"*AGGREGATED*".equals(file)) {
                String cellValue = getResultCell(file, prevalenceSet, resultType,
                        groupIndex, "--");
                try {
                    BigDecimal value = new BigDecimal(cellValue);
                    values.add(value);
                } catch (Exception e) {
                    values.add(null);
                }
            } else {
                BigDecimal totalComposition = new BigDecimal("0");
                boolean hasErrors = false;
                for (String sampleFile : analysis.getFiles()) {
                    String cellValue = getResultCell(sampleFile, prevalenceSet,
                            resultType, groupIndex, "--");
                    try {
                        totalComposition = totalComposition.add(new BigDecimal(cellValue));
                    } catch (Exception e) {
                        hasErrors = true;
                    }
                }
                if (!hasErrors) {
                    values.add(totalComposition);
                } else {
                    values.add(null);
                }
            }
        }
        if (calculateExcluded) {
            Variable prevVar = null;
            // When several variables share the name, the last one found is used.
            for (Variable test : this.strategy.getVariables(prevalenceSet)) {
                if (test.getName().equals(prevalenceVar)) {
                    prevVar = test;
                }
            }
            BigDecimal excludedComposition = new BigDecimal("0");
            boolean hasErrors = false;
            if (prevVar != null) {
                List<String> prevExcludedLevels = CategoryUtil.calculateExcludedLevels(
                        prevVar, prevalenceSet, options.findVariableLevels(prevalenceVar));
                // When excluded groups are treated as a single group, only the first of several
                // excluded levels is read.
                if (strategy.getPartitionAnalysisOptions().isTreatExcludedGroupsAsSingle()
                        && prevExcludedLevels.size() > 1) {
                    // keep only the first excluded level:
                    String firstExcludedLevel = prevExcludedLevels.get(0);
                    prevExcludedLevels.clear();
                    prevExcludedLevels.add(firstExcludedLevel);
                }
                for (String excludedLevel : prevExcludedLevels) {
                    String actualCategory = excludedLevel + categorySuffix;
                    int groupIndex = allCategories.indexOf(actualCategory);
                    if (!"*AGGREGATED*".equals(file)) {
                        // The default "0" lets a missing excluded cell count as zero.
                        String cellValue = getResultCell(file, prevalenceSet, resultType,
                                groupIndex, "0");
                        try {
                            excludedComposition = excludedComposition
                                    .add(new BigDecimal(cellValue));
                        } catch (NumberFormatException nfe) {
                            hasErrors = true;
                        }
                    } else {
                        for (String sampleFile : analysis.getFiles()) {
                            String cellValue = getResultCell(sampleFile, prevalenceSet,
                                    resultType, groupIndex, "0");
                            try {
                                excludedComposition = excludedComposition
                                        .add(new BigDecimal(cellValue));
                            } catch (Exception e) {
                                hasErrors = true;
                            }
                        }
                    }
                }
            } else {
                hasErrors = true;
            }
            if (!hasErrors) {
                values.add(excludedComposition);
            } else {
                values.add(null);
            }
        }
        return values;
    }

    /**
     * Aggregate percent cells for one block. Counts are summed over all files, and each level's
     * cross category is divided by the total. The plain total covers every category; the
     * normalized total leaves out the excluded cross categories from
     * calculateExcludedPrevalenceCategories. For example, level A summing 4 and 6 over two files
     * against a total of 40 gives "0.25". The plain form then adds the excluded-level fraction
     * when the variable has excluded levels.
     */
    private void addAggregatedPercentCompositionCells(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            String categorySuffix, CategoryUtil.Categories categories, boolean hasExcludedLevels,
            boolean normalized) {

        final List<String> excludedCategories = calculateExcludedPrevalenceCategories(
                allCategories, categories, prevalenceVar);

        double totalComposition = 0.0;
        double totalCompositionNormalized = 0.0;
        for (String sampleFile : analysis.getFiles()) {
            for (String category : allCategories) {
                int groupIndex = allCategories.indexOf(category);
                String cellValue = getResultCell(sampleFile, prevalenceSet, resultType,
                        groupIndex, "--");
                try {
                    double value = Double.parseDouble(cellValue);
                    totalComposition += value;
                    if(!excludedCategories.contains(category)){
                        totalCompositionNormalized += value;
                    }
                } catch (Exception e) {
                    // A parse failure makes both totals NaN, and NaN persists through later
                    // additions, so every cell of the block becomes "--".
                    totalComposition = Double.NaN;
                    totalCompositionNormalized = Double.NaN;
                }
            }
        }
        for (String level : options.findVariableLevels(prevalenceVar).primaryLevels()) {
            String actualCategory = level + categorySuffix;
            int groupIndex = allCategories.indexOf(actualCategory);
            double cellComposition = 0.0;
            for (String sampleFile : analysis.getFiles()) {
                String cellValue = getResultCell(sampleFile, prevalenceSet, resultType,
                        groupIndex, "--");
                try {
                    cellComposition += Double.parseDouble(cellValue);
                } catch (Exception e) {
                    // One unparsable file value makes this level's sum NaN, so only this cell
                    // becomes "--".
                    cellComposition = Double.NaN;
                }
            }
            double value;
            if(normalized){
                if (!Double.isNaN(totalCompositionNormalized) && totalCompositionNormalized != 0) {
                    value = cellComposition / totalCompositionNormalized;
                } else {
                    value = Double.NaN;
                }
            } else {
                if (!Double.isNaN(totalComposition) && totalComposition != 0) {
                    value = cellComposition / totalComposition;
                } else {
                    value = Double.NaN;
                }
            }
            if (!Double.isNaN(value)) {
                table.addDataCell(false, DEC_FMT.format(value));
            } else {
                table.addDataCell(true, "--");
            }
        }
        // Only the plain form has an excluded column, which matches the header.
        if (!normalized && hasExcludedLevels) {
            // sum the composition of the excluded levels of prevalenceVar
            Variable prevVar = null;
            for (Variable test : this.strategy.getVariables(prevalenceSet)) {
                if (test.getName().equals(prevalenceVar)) {
                    prevVar = test;
                }
            }
            double excludedComposition = 0.0d;
            if (prevVar != null) {
                List<String> prevExcludedLevels = CategoryUtil.calculateExcludedLevels(
                        prevVar, prevalenceSet, options.findVariableLevels(prevalenceVar));
                if (strategy.getPartitionAnalysisOptions().isTreatExcludedGroupsAsSingle()
                        && prevExcludedLevels.size() > 1) {
                    // keep only the first excluded level:
                    String firstExcludedLevel = prevExcludedLevels.get(0);
                    prevExcludedLevels.clear();
                    prevExcludedLevels.add(firstExcludedLevel);
                }
                for (String excludedLevel : prevExcludedLevels) {
                    String actualCategory = excludedLevel + categorySuffix;
                    int groupIndex = allCategories.indexOf(actualCategory);
                    for (String sampleFile : analysis.getFiles()) {
                        String cellValue = getResultCell(sampleFile, prevalenceSet,
                                resultType, groupIndex, "0");
                        try {
                            excludedComposition += Double.parseDouble(cellValue);
                        } catch (Exception e) {
                            excludedComposition = Double.NaN;
                        }
                    }
                }
            } else {
                System.out.println("Prevalence variable was not stored: "
                        + prevalenceVar);
                excludedComposition = Double.NaN;
            }
            // The excluded fraction uses the plain total; a zero or NaN total, or an error, prints
            // "--".
            double excludedPct = excludedComposition / totalComposition;
            if (!Double.isNaN(excludedPct) && totalComposition != 0) {
                table.addDataCell(false, DEC_FMT.format(excludedPct));
            } else {
                table.addDataCell(true, "--");
            }
        }
    }

    /**
     * Aggregate of a per-file average, in which each file's value is weighted by population size
     * times estimated proportion. For example, value 2.0 with weight 100 and value 4.0 with weight
     * 100 give (200 + 400) / 200 = 3.0. A parse failure sets the numerator to NaN, which then
     * stays NaN, and with no files 0/0 is NaN; both cases print "--" with an error flag.
     */
    private void addWeightedAggregationCells(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            String categorySuffix) {

        for (String level : options.findVariableLevels(prevalenceVar).primaryLevels()) {
            String actualCategory = level + categorySuffix;
            int groupIndex = allCategories.indexOf(actualCategory);
            double summationNumerator = 0.0;
            double summationDenominator = 0.0;
            for (String sampleFile : analysis.getFiles()) {
                String popEst = getResultCell(sampleFile, prevalenceSet,
                        ResultType.ESTIMATED_POP_PROPORTIONS, groupIndex, "--");
                // POPULATION_SIZE sits at a fixed cell of the ESTIMATION_OPTS report, so it is
                // read with group 0.
                String popSize = getResultCell(sampleFile, prevalenceSet,
                        ResultType.POPULATION_SIZE, 0, "--");
                String cellValue = getResultCell(sampleFile, prevalenceSet, resultType,
                        groupIndex, "--");
                try {
                    summationNumerator += ((Double.parseDouble(cellValue))
                            * Double.parseDouble(popSize) * Double.parseDouble(popEst));
                    summationDenominator += (Double.parseDouble(popSize) * Double
                            .parseDouble(popEst));
                } catch (Exception e) {
                    summationNumerator = Double.NaN;
                }
            }
            double value = summationNumerator / summationDenominator;
            if (!Double.isNaN(value)) {
                table.addDataCell(false, DEC_FMT.format(value));
            } else {
                table.addDataCell(true, "--");
            }
        }
    }

    /**
     * Applies the same weighting as addWeightedAggregationCells to one group of a category set,
     * writing a single cell.
     */
    private void addWeightedDemographicAggregationCells(Analysis analysis,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet categorySet, int groupIndex) {
        double summationNumerator = 0.0;
        double summationDenominator = 0.0;
        for (String sampleFile : analysis.getFiles()) {
            String popEst = getResultCell(sampleFile, categorySet,
                    ResultType.ESTIMATED_POP_PROPORTIONS, groupIndex, "--");
            String popSize = getResultCell(sampleFile, categorySet,
                    ResultType.POPULATION_SIZE, 0, "--");
            String cellValue = getResultCell(sampleFile, categorySet, resultType,
                    groupIndex, "--");
            try {
                summationNumerator += ((Double.parseDouble(cellValue) * Double
                        .parseDouble(popSize) * Double.parseDouble(popEst)));
                summationDenominator += (Double.parseDouble(popSize) * Double
                        .parseDouble(popEst));
            } catch (Exception e) {
                summationNumerator = Double.NaN;
            }
        }
        double value = summationNumerator / summationDenominator;
        if (!Double.isNaN(value)) {
            table.addDataCell(false, DEC_FMT.format(value));
        } else {
            table.addDataCell(true, "--");
        }
    }

    /**
     * For each cross category position, divides its stored proportion by the sum over the set's
     * non-excluded categories, giving its share among the included combinations. A zero sum prints
     * "0". Any value that will not parse, including the "--" for a missing cell, makes that cell
     * "--" and flags it.
     */
    private void addNormalizedPercentValues(String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet prevalenceSet, String prevalenceVar, List<String> allCategories,
            CategoryUtil.Categories categories, List<Integer> groupIndices) {
        // values are normalized to the sum of the included levels
        // normalized values are not stored with cis:
        for (int groupIndex : groupIndices) {
            String normalizedPct = "--";
            boolean hasErrors = false;
            try {
                double percent = Double.parseDouble(getResultCell(file, prevalenceSet,
                        resultType, groupIndex, "--"));
                double totalPercent = 0.0;
                final List<String> excludedCategories = calculateExcludedPrevalenceCategories(
                        allCategories, categories, prevalenceVar);
                for (String category : allCategories) {
                    if (!excludedCategories.contains(category)) {
                        totalPercent += Double.parseDouble(getResultCell(file,
                                prevalenceSet, resultType, allCategories.indexOf(category),
                                "--"));
                    }
                }
                normalizedPct = totalPercent != 0 ? DEC_FMT.format(percent / totalPercent)
                        : "0";
            } catch (Exception e) {
                hasErrors = true;
            }
            table.addDataCells(hasErrors, normalizedPct);
        }
    }

    /**
     * Demographic-only counterpart of buildPrevalenceRow. It reads the category's own values in
     * the category set, in the same column order as the Total headers. Non-aggregate cells are
     * formatted before the add call, so formatErrors already reflects the formatting. DEMOGRAPHIC
     * reads PREVALENCE report categoryGroupIndex, at row 0, columns 1 to 3.
     */
    private void buildDemographicsRow(Analysis analysis, String file,
            ErrorTrackingDynaResultsTable table, int categoryGroupIndex,
            SubgroupSet categorySet, CategoryUtil.Categories categories) {

        final List<String> allCategories = previewMode ? new ArrayList<String>()
                : strategy.getCategories(categorySet);
        int groupIndex = allCategories.indexOf(categories.actualCategories
                .get(categoryGroupIndex));
        if (TableBuilderColumn.SAMPLE_COUNTS.isIncluded(options)) {
            if ("*AGGREGATED*".equals(file)) {
                BigDecimal categoryTotal = new BigDecimal(0);
                // Reset before summing, so an error from a previous cell does not carry over.
                formatErrors = false;
                for (String analysisFile : analysis.getFiles()) {
                    try {
                        String composition = getResultCell(analysisFile, categorySet,
                                ResultType.SAMPLE_POP_SIZES, groupIndex, "--");
                        categoryTotal = categoryTotal.add(new BigDecimal(composition));
                    } catch (Exception e) {
                        formatErrors = true;
                    }
                }
                table.addDataCell(formatErrors, format(categoryTotal.toString()));
            } else {
                String composition = getResultCell(file, categorySet,
                        ResultType.SAMPLE_POP_SIZES, groupIndex, "--");
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            }
        }
        if (TableBuilderColumn.RECRUIT_COUNTS.isIncluded(options)) {
            if ("*AGGREGATED*".equals(file)) {
                BigDecimal categoryTotal = new BigDecimal(0);
                formatErrors = false;
                for (String analysisFile : analysis.getFiles()) {
                    try {
                        String composition = getResultCell(analysisFile, categorySet,
                                ResultType.TOTAL_DISTR_OF_RECRUITS, groupIndex, "--");
                        categoryTotal = categoryTotal.add(new BigDecimal(composition));
                    } catch (Exception e) {
                        formatErrors = true;
                    }
                }
                table.addDataCell(formatErrors, format(categoryTotal.toString()));
            } else {
                String composition = getResultCell(file, categorySet,
                        ResultType.TOTAL_DISTR_OF_RECRUITS, groupIndex, "--");
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            }

        }
        if (TableBuilderColumn.SAMPLE_PERCENT.isIncluded(options)) {
            if ("*AGGREGATED*".equals(file)) {
                BigDecimal categoryTotal = new BigDecimal(0);
                BigDecimal total = new BigDecimal(0);
                formatErrors = false;
                // Each file adds every category to the total and the current category to the
                // numerator; a failure skips the rest of that file.
                for (String analysisFile : analysis.getFiles()) {
                    try {
                        for (int i = 0; i < allCategories.size(); i++) {
                            BigDecimal composition = new BigDecimal(getResultCell(
                                    analysisFile, categorySet,
                                    ResultType.SAMPLE_POP_SIZES, i, "--"));
                            total = total.add(composition);
                            if (groupIndex == i) {
                                categoryTotal = categoryTotal.add(composition);
                            }
                        }
                    } catch (Exception e) {
                        formatErrors = true;
                    }
                }
                table.addDataCell(
                        formatErrors,
                        format(""
                                + (categoryTotal.doubleValue() / total.doubleValue())));
            } else {
                String composition = getResultCell(file, categorySet,
                        ResultType.SAMPLE_POP_PROPORTIONS, groupIndex, "--");
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            }

        }
        if (TableBuilderColumn.NORMALIZED_SAMPLE_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addNormalizedPercentValues(file, table,
                        ResultType.SAMPLE_POP_PROPORTIONS, categorySet, allCategories,
                        categories, groupIndex);
            } else {
                addAggregatedPercentCompositionCells(analysis, table,
                        ResultType.SAMPLE_POP_SIZES, categorySet, allCategories,
                        categories, groupIndex);
            }
        }
        if (TableBuilderColumn.RECRUIT_PERCENT.isIncluded(options)) {
            if ("*AGGREGATED*".equals(file)) {
                BigDecimal categoryTotal = new BigDecimal(0);
                BigDecimal total = new BigDecimal(0);
                formatErrors = false;
                for (String analysisFile : analysis.getFiles()) {
                    try {
                        for (int i = 0; i < allCategories.size(); i++) {
                            BigDecimal composition = new BigDecimal(getResultCell(
                                    analysisFile, categorySet,
                                    ResultType.TOTAL_DISTR_OF_RECRUITS, i, "--"));
                            total = total.add(composition);
                            if (groupIndex == i) {
                                categoryTotal = categoryTotal.add(composition);
                            }
                        }
                    } catch (Exception e) {
                        formatErrors = true;
                    }
                }
                table.addDataCell(
                        formatErrors,
                        format(""
                                + (categoryTotal.doubleValue() / total.doubleValue())));
            } else {
                String composition = getResultCell(file, categorySet,
                        ResultType.RECRUITMENT_PROPORTIONS, groupIndex, "--");
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            }
        }
        if (TableBuilderColumn.NORMALIZED_RECRUIT_PERCENT.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                addNormalizedPercentValues(file, table,
                        ResultType.RECRUITMENT_PROPORTIONS, categorySet, allCategories,
                        categories, groupIndex);
            } else {
                addAggregatedPercentCompositionCells(analysis, table,
                        ResultType.TOTAL_DISTR_OF_RECRUITS, categorySet, allCategories,
                        categories, groupIndex);
            }
        }
        if (TableBuilderColumn.ADJ_AVE_NET_SIZE.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                String composition = getResultCell(file, categorySet,
                        ResultType.MEAN_NET_SIZE_DUAL, groupIndex, "--");
                // formatErrors is reset here, then set by format, before it is passed as the
                // cell's error flag.
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            } else {
                addWeightedDemographicAggregationCells(analysis, table,
                        ResultType.MEAN_NET_SIZE_DUAL, categorySet, groupIndex);
            }
        }
        if (TableBuilderColumn.HOMOPHILY.isIncluded(options)) {
            if (!"*AGGREGATED*".equals(file)) {
                String composition = getResultCell(file, categorySet,
                        ResultType.HOMOPHILY, groupIndex, "--");
                formatErrors = false;
                String formattedComposition = format(composition);
                table.addDataCell(formatErrors, formattedComposition);
            } else {
                addWeightedDemographicAggregationCells(analysis, table,
                        ResultType.HOMOPHILY, categorySet, groupIndex);
            }
        }

        if (TableBuilderColumn.DEMOGRAPHIC.isIncluded(options)) {
            String prevValue = getResultCell(file, categorySet,
                    ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0, 1, "--");
            if (noCIs) {
                String[] interval = formatInterval(prevValue, null, null);
                table.addDataCells(formatErrors, interval);
            } else {

                String lowrBound = getResultCell(file, categorySet,
                        ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0, 2, "--");
                String upprBound = getResultCell(file, categorySet,
                        ReportProfile.Option.PREVALENCE, categoryGroupIndex, 0, 3, "--");
                String[] interval = formatInterval(prevValue, lowrBound, upprBound);
                table.addDataCells(formatErrors, interval);
            }
        }
    }

    /**
     * Divides the category's stored proportion by the sum over the included categories, so
     * excluded categories drop out of the denominator. For example, 0.2 against included
     * proportions totalling 0.8 gives "0.25".
     */
    private void addNormalizedPercentValues(String file,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet categorySet, List<String> allCategories,
            CategoryUtil.Categories categories, int groupIndex) {
        // values are normalized to the sum of the included levels
        // normalized values are not stored with cis:
        String normalizedPct = "--";
        boolean hasErrors = false;
        try {
            double percent = Double.parseDouble(getResultCell(file, categorySet,
                    resultType, groupIndex, "--"));
            double totalPercent = 0.0;
            for (String category : categories.actualCategories) {
                totalPercent += Double.parseDouble(getResultCell(file, categorySet,
                        resultType, allCategories.indexOf(category), "--"));
            }
            normalizedPct = totalPercent != 0 ? DEC_FMT.format(percent / totalPercent)
                    : "0";
        } catch (Exception e) {
            hasErrors = true;
        }
        table.addDataCells(hasErrors, normalizedPct);
    }

    /**
     * Aggregate form that sums the group and the included categories over every file before
     * dividing. For example, group values 10 and 20 with included totals 50 and 70 give 30 / 120 =
     * "0.25". A zero total prints "0", and any parse failure prints "--" with an error flag.
     */
    private void addAggregatedPercentCompositionCells(Analysis analysis,
            ErrorTrackingDynaResultsTable table, ResultType resultType,
            SubgroupSet categorySet, List<String> allCategories,
            CategoryUtil.Categories categories, int groupIndex) {
        // value is normalized to the sum of the included categories over all files
        String normalizedPct = "--";
        boolean hasErrors = false;
        double groupPercent = 0.0;
        double totalPercent = 0.0;
        try {
            for (String file : analysis.getFiles()) {
                groupPercent += Double.parseDouble(getResultCell(file, categorySet,
                        resultType, groupIndex, "--"));
                for (String category : categories.actualCategories) {
                    totalPercent += Double.parseDouble(getResultCell(file, categorySet,
                            resultType, allCategories.indexOf(category), "--"));
                }
            }
            normalizedPct = totalPercent != 0 ? DEC_FMT.format(groupPercent
                    / totalPercent) : "0";
        } catch (Exception e) {
            hasErrors = true;
        }
        table.addDataCells(hasErrors, normalizedPct);
    }

    /**
     * Convenience method for results table which determines the report and the cell row/column based on the supplied result type
     * and group index.
     * 
     * Note that if in previewMode, categorical subgroupSets will be empty so this call can skip this parameter and must default to
     * the specified value if the group index is less than 0.
     */
    private String getResultCell(String file, SubgroupSet subgroupSet,
            ResultType resultType, int groupIndex, String defaultValue) {
        if (previewMode && groupIndex <= -1) {
            // kick out and use default values for the cell:
            return defaultValue;
        }
        // Maps the result type to its option and cell; the report index is always 0 for these
        // types.
        return getResultCell(file, subgroupSet, resultType.getOption(), 0,
                resultType.getCellRow(groupIndex), resultType.getCellColumn(groupIndex),
                defaultValue);
    }

    /**
     * Reads one cell from the strategy's results for a file, subgroup set, report option and
     * report index. Returns the default when the report is missing or when the row or column lies
     * beyond its data. Negative indices return the default in preview mode and throw otherwise.
     * Each call also records the results' strategy for the next addDataCell.
     */
    private String getResultCell(String file, SubgroupSet subgroupSet,
            ReportProfile.Option reportType, int reportIndex, int cellRow,
            int cellColumn, String defaultValue) {
        if (previewMode
                && (reportIndex <= -1 || cellRow <= -1 || cellColumn <= -1)) {
            // kick out and use default values for the cell:
            return defaultValue;
        }
        if (reportIndex <= -1) {
            throw new IllegalArgumentException("Invalid report index: " + reportIndex);
        }
        if (cellRow <= -1) {
            throw new IllegalArgumentException("Invalid cell row: " + cellRow);
        }
        if (cellColumn <= -1) {
            throw new IllegalArgumentException("Invalid cell column: " + cellColumn);
        }
        ResultsTable results = strategy.getResult(file, subgroupSet, reportType,
                reportIndex);
        // remember the strategy of these results for error tracking
        if (results != null) {
            // Overwritten on every read, so only the last fetch before a cell is added decides
            // whether that cell counts as EXCLUDE or ERROR.
            lastResultsCellStrategy = strategy.getResultsStrategy().get(results);
        } else {
            lastResultsCellStrategy = null;
        }
        try {
            String cellValue = defaultValue;
            if (results != null) {
                List<List<String>> rows = results.getData();
                // Short rows or tables simply give the default rather than an exception.
                if (cellRow < rows.size()) {
                    List<String> row = rows.get(cellRow);
                    if (cellColumn < row.size()) {
                        cellValue = row.get(cellColumn);
                    }
                }
            } else {
                log.finest("Report not found: " + reportType);
            }
            return cellValue;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // this should be technically impossible given the checks above
            aioobe.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Reformats a numeric string with DEC_FMT; for example, "0.12345" becomes "0.123". Text that
     * BigDecimal cannot parse, such as "--", comes back unchanged and sets formatErrors, while
     * null passes through without an error. This method only sets the flag and never clears it.
     */
    private String format(String decimalValue) {
        try {
            if (decimalValue != null) {
                decimalValue = DEC_FMT.format(new BigDecimal(decimalValue).doubleValue());
            }
        } catch (NumberFormatException nfe) {
            formatErrors = true;
        }
        return decimalValue;
    }

    /**
     * Formats an estimate with its bounds and resets formatErrors first. Equal bounds that also
     * equal the estimate are flagged as an error and, outside debug mode, shown as "--". Equal
     * bounds that differ from the estimate become 0.0 and 1.0. Null bounds, as with noCIs, print
     * "--". Separate columns give three strings; otherwise one string such as "0.3 (0.0, 1.0)".
     */
    private String[] formatInterval(String estimate, String lowerBound, String upperBound) {
        formatErrors = false;
        if (lowerBound != null && lowerBound.equals(upperBound)) {
            if (lowerBound.equals(estimate)) {
                // Use ERROR when lowerBound == estimate == upperBound
                formatErrors = true;
                if (!debugMode) {
                    estimate = "--";
                    lowerBound = "--";
                    upperBound = "--";
                }
            } else {
                // Use [0,1] range
                if (!debugMode) {
                    lowerBound = "0.0";
                    upperBound = "1.0";
                }
            }
        }

        if (options.isConfidenceIntervalsInSeparateColumns()) {
            // separate columns
            return new String[] { format(estimate),
                    lowerBound != null ? format(lowerBound) : "--",
                    upperBound != null ? format(upperBound) : "--" };
        } else {
            // same column:
            return new String[] { format(estimate) + " ("
                    + (lowerBound != null ? format(lowerBound) : "--") + ", "
                    + (upperBound != null ? format(upperBound) : "--") + ")" };
        }
    }

    /**
     * Result table that keeps a second table of the same shape. Every structural call and every
     * plain cell goes to both tables, while a data cell puts its value in this table and an empty,
     * ERROR or EXCLUDE marker in the error table.
     */
    public class ErrorTrackingDynaResultsTable extends DynaResultsTable {
        private final DynaResultsTable errorTable = new DynaResultsTable();
        private final boolean excludeFilesThatGenerateErrors;
        private final boolean aggregationTable;
        private boolean anyExcludedCells;
        private boolean anyErrorCells;

        public ErrorTrackingDynaResultsTable(boolean excludeFilesThatGenerateErrors,
                boolean aggregationTable) {
            super();
            this.excludeFilesThatGenerateErrors = excludeFilesThatGenerateErrors;
            this.aggregationTable = aggregationTable;
        }

        @Override
        public void setLabel(String label) {
            super.setLabel(label);
            errorTable.setLabel(label);
        }

        public void addDataCell(boolean dataIsInError, String value) {
            // Built from the current row's cell count and the stored row count, so the same
            // position in another table with the same layout gives the same key.
            String cellKey = currentRow.size() + "-" + data.size();
            // In the aggregate table, any position flagged ERROR in an earlier table from this
            // generator is forced into error.
            if (aggregationTable && cellsInError.contains(cellKey)) {
                dataIsInError = true;
            }

            if (dataIsInError) {
                boolean aggError;
                // No results table was found for the last read, so the exclusion policy of the
                // first subgroup set decides the marker.
                if (lastResultsCellStrategy == null) {
                    if (excludeFilesThatGenerateErrors) {
                        errorTable.addCell("EXCLUDE");
                        anyExcludedCells = true;
                        aggError = false;
                    } else {
                        errorTable.addCell("ERROR");
                        anyErrorCells = true;
                        aggError = true;
                        cellsInError.add(cellKey);
                    }
                } else {
                    // Results computed with EXCLUDE_MISSING mark the cell EXCLUDE; any other
                    // strategy marks it ERROR and records its key.
                    if (lastResultsCellStrategy == AnalysisStrategy.Strategy.EXCLUDE_MISSING) {
                        errorTable.addCell("EXCLUDE");
                        anyExcludedCells = true;
                        aggError = false;
                    } else {
                        errorTable.addCell("ERROR");
                        anyErrorCells = true;
                        aggError = true;
                        cellsInError.add(cellKey);
                    }
                }
                // Aggregated error cells hide the value behind a placeholder shaped like the
                // interval layout.
                if (aggregationTable && aggError) {
                    if (options.isConfidenceIntervalsInSeparateColumns()) {
                        super.addCell("--");
                    } else {
                        super.addCell("-- (--, --)");
                    }
                } else {
                    super.addCell(value);
                }
            } else {
                // Cells without an error get an empty marker, so the error table stays aligned
                // cell for cell.
                errorTable.addCell("");
                super.addCell(value);
            }
        }

        /**
         * Every value in the call shares the same error flag.
         */
        public void addDataCells(boolean dataIsInError, String... values) {
            for (String value : values) {
                addDataCell(dataIsInError, value);
            }
        }

        @Override
        public void addHeader(String value) {
            super.addHeader(value);
            errorTable.addHeader(value);
        }

        @Override
        public void nextRow() {
            super.nextRow();
            errorTable.nextRow();
        }

        @Override
        public void discardRow() {
            super.discardRow();
            errorTable.discardRow();
        }

        /**
         * Plain cells, such as labels and placeholders, are copied into the error table unchanged.
         */
        @Override
        public void addCell(String value) {
            super.addCell(value);
            errorTable.addCell(value);
        }

        @Override
        public void addCells(String... values) {
            super.addCells(values);
            errorTable.addCells(values);
        }

        public DynaResultsTable getErrorTable() {
            return errorTable;
        }

        public boolean isAnyErrorCells() {
            return anyErrorCells;
        }

        public boolean isAnyExcludedCells() {
            return anyExcludedCells;
        }
    }
}
