/*
 * Runs one analysis job and writes or stores its reports. run walks the expanded subgroup sets in
 * map order and builds a SetRun for each, which fixes the set's options, known levels and
 * prevalence items. runSet then calls runFile for every data file, which does the partition
 * analysis, the bootstrap and the prevalence ratios, and keeps the figures in a FileRun. An
 * ordinary set writes a page per file and then its aggregate page; a table-builder set stores its
 * tables in its strategy, which writeTables renders after the strategy's last set. Report sinks
 * are opened lazily by sink, shared across sets through the sinks map and closed in run's finally
 * block, while the problems counter gathers every logged issue for the verification summary.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.api.InvalidArgumentsException;
import edu.nornedor.peltavel.api.LegacyUtil;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.NoCategoriesException;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.impl.DynaResultsTable;
import edu.nornedor.peltavel.api.output.ResultsTable;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.api.util.PrevalenceInput;
import edu.nornedor.peltavel.api.util.PrevalenceInputGenerator;
import edu.nornedor.peltavel.util.BatchAnalysisProgressTracker;
import edu.nornedor.peltavel.util.CSVReportSink;
import edu.nornedor.peltavel.util.ReportSink;
import edu.nornedor.peltavel.util.StringUtils;
import edu.nornedor.peltavel.util.XLSReportSink;
import edu.nornedor.peltavel.util.XLSXReportSink;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

import rds.ActivationException;
import rds.RDSGroupComparator;
import rds.RdsDataFile;
import rds.RdsError;
import rds.RdsOptions;
import rds.RdsPartitionAnalysis;
import rds.RdsRatioAnalysis;
import rds.WavesEstimation;

/**
 * Runs one batch job: every expanded subgroup set on every data file of the analysis, then the
 * reports.
 * <p>
 * Work per set and file, exactly what BatchAnalysisProgressTracker.estimateWork counts: one
 * partition analysis, one bootstrap for the estimation reports (confidence intervals, population
 * estimates, aggregates), and one bootstrap per prevalence input (classic default or custom,
 * assisted, conditional, one per custom component); verifyOnly runs no bootstrap and writes
 * nothing. A report whose inputs cannot be generated (an unpartitioned continuous variable) is
 * left out, as the tracker leaves it out.
 * <p>
 * Partition: the subgroups in order, COMPLETE "complete", BREAKPOINT "breakpoint", CONTINUOUS
 * "continous" with the mean cell size rounded, CUSTOM "custom". An assisted prevalence report
 * analyses its own partition: a grouped included level "a, b" is merged into its first member, and
 * with "treat excluded groups as a single group" the levels the report excludes are merged into
 * the first of them (the data values of the other members are recoded to the first one; merging is
 * done for COMPLETE and CUSTOM subgroups). The estimation reports of an ordinary set use the plain
 * partition; those of a table-builder set the partition of its one assisted report, whose groups
 * the table reads. The levels excluded from all variables are left out of the prevalence inputs.
 * <p>
 * Results: the tables TableBuilderReportGenerator reads. ESTIMATION_OPTS echoes the options (row 7
 * the population size, from the "popsize" attribute) and, when asked, the waves reached (deepest
 * wave in the sample) and required: from the specified seed counts or the sample's seeds the
 * composition x(w+1) = x(w) S is followed until it is within the convergence tolerance of
 * equilibrium, as WavesEstimation does for one start group; for homogeneous seeds it is the mean of
 * WavesEstimation over the groups. SAMPLE_POP_SIZES has a row per group, POP_EST the rows 0-14 of
 * TableBuilderReportGenerator.ResultType with a column per group, CONF_INT a row per group
 * (estimate, lower, upper), PREVALENCE and CONDITIONALS one table per input (row 0: estimate,
 * lower, upper, standard error). A value that is not a number is written "n/a", a value the
 * bootstrap could not give "--". An ordinary set gets one page per data file (or one file per data
 * file) with the tables its profile selects, then the weights it flags; a table-builder set stores
 * its tables, in the order of a common category list, in its strategy and writes the generated
 * tables.
 * <p>
 * Aggregation (when the set asks for it): population proportions weighted by each file's
 * population size, P = sum N_f P_f / sum N_f, over the files with a population size; a ratio is
 * that of the weighted sums of its numerator and denominator. The interval takes the same weighted
 * mean of each resample (when every file has one) and the percentiles of the bootstrap. When a
 * file fails the aggregate is left out, unless the set excludes files that generate errors.
 * Aggregated pages hold sample sizes, proportions with intervals (also for POP_EST) and
 * prevalence.
 */
public class AnalysisRunner {

    /**
     * False in production; when true the strategies of the table builder disallow duplicates.
     */
    public static boolean TEST_MODE = false;

    /**
     * Used as the file name of the aggregate results: the key under which store files them in the
     * strategy, the data file shown in the aggregate estimation options, and the file asked of the
     * table generator for the aggregated page.
     */
    static final String AGGREGATED = "*AGGREGATED*";

    /**
     * What number gives for NaN or an infinite value.
     */
    private static final String NOT_A_NUMBER = "n/a";
    /**
     * Written where a figure does not exist: no bootstrap interval, no waves result, or an
     * estimate row of a group missing from a file.
     */
    private static final String NO_VALUE = "--";
    /**
     * Indexed by the algorithm type through name(); an index outside the array is printed as the
     * bare number.
     */
    private static final String[] ALGORITHMS = { "Linear Least Squares", "Data Smoothing",
            "Enhanced Data Smoothing" };
    /**
     * Indexed by the adjustment option, in the same way as ALGORITHMS.
     */
    private static final String[] ADJUSTMENTS = { "Multiplicity Estimate", "Dual Component", "Arithmetic Mean" };

    final Logger log = Logger.getLogger("UserConsole");

    final Analysis analysis;
    final BatchAnalysisProgressTracker tracker;
    /**
     * In verify mode no bootstrap runs and no page or table is written, but data files are still
     * read and analysed, so data errors are found and counted.
     */
    final boolean verifyOnly;

    /** Open report sinks by output path. */
    private final Map<String, ReportSink> sinks = new LinkedHashMap<String, ReportSink>();
    /**
     * Incremented for every issue logged along the way (bad folder, file failure, left-out report,
     * missing interval); it is reported only at the end of a verification.
     */
    private int problems;

    public AnalysisRunner(Analysis analysis, BatchAnalysisProgressTracker tracker, boolean verifyOnly) {
        this.analysis = analysis;
        this.tracker = tracker;
        this.verifyOnly = verifyOnly;
    }

    /**
     * @throws NoCategoriesException when a set yields no categories (stops the batch)
     */
    public void run() throws Exception {
        // An interrupt before the start returns at once; no sink is open yet, so nothing needs
        // closing.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        log.info((verifyOnly ? "Verifying job: " : "Running job: ") + analysis);
        // The absolute file is taken so that a bare relative file name still has a parent folder
        // to check.
        File folder = new File(analysis.getOutputPath()).getAbsoluteFile().getParentFile();
        // Only verification checks the folder; a missing folder is counted and logged, and the run
        // goes on to check the data.
        if (verifyOnly && (folder == null || !folder.isDirectory())) {
            problems++;
            log.log(Messages.VERIFY_ERROR.asLogRecord("the folder of the report " + analysis.getOutputPath()
                    + " does not exist."));
        }
        try {
            // The value is null for an ordinary set and the table-builder strategy for a generated
            // set; sets of one strategy share the same strategy object.
            for (Map.Entry<SubgroupSet, AnalysisStrategy> entry : analysis.expandedSubgroupSets().entrySet()) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                SubgroupSet set = entry.getKey();
                AnalysisStrategy strategy = entry.getValue();
                // runSet may throw NoCategoriesException, which leaves this loop and the method;
                // the finally block still closes the sinks.
                runSet(new SetRun(set, strategy));
                List<SubgroupSet> generated = strategy == null ? null : strategy.getSubgroupSets();
                // The tables of a strategy are written once, right after its last generated set
                // (compared by identity) has stored its results, so every set of the table is
                // present before the generator reads them.
                if (!verifyOnly && generated != null && generated.get(generated.size() - 1) == set
                        && !Thread.currentThread().isInterrupted()) {
                    writeTables(strategy);
                }
            }
        } finally {
            // Sinks are opened on demand by sink() and kept in the map; closing them all here
            // flushes the report files even after an exception or an interrupt.
            for (ReportSink sink : sinks.values()) {
                sink.close();
            }
        }
        // The summary counts the problems of the whole job, across all sets and files.
        if (verifyOnly) {
            log.info("Verification of " + analysis + " finished: " + problems + " problem(s) found.");
        }
    }

    // ------------------------------------------------------------------ one set

    /** What one set runs: its options and the prevalence work in report order. */
    private class SetRun {
        final SubgroupSet set;
        final AnalysisStrategy strategy;
        /**
         * The set's own estimation options, or the analysis defaults when the set says to use the
         * default.
         */
        final PartitionAnalysisOptions options;
        final List<Subgroup> subgroups;
        final Set<ReportProfile.Option> report;
        /**
         * The subgroup variables joined with " * ", used in log messages and page headings.
         */
        final String name;
        /** Level labels of each subgroup's variable, null when not known before the data. */
        final List<List<String>> levels = new ArrayList<List<String>>();
        /**
         * Whether the main analysis needs its own bootstrap: for intervals, population estimates,
         * aggregation or exported bootstrap data.
         */
        final boolean estimation;
        /**
         * The variant of the main analysis and its estimation reports: the plain partition, except
         * for a table-builder set with an assisted report, where it is the first such report's
         * variant.
         */
        final Variant main;
        /**
         * The prevalence estimates in report order; the position of an item is also its index in
         * FileRun.items and Aggregate.items.
         */
        final List<Item> items = new ArrayList<Item>();
        /**
         * One entry per data file, in the analysis order, added by runSet.
         */
        final List<FileRun> files = new ArrayList<FileRun>();
        /** The categories of all files, in group order. */
        final List<String> categories = new ArrayList<String>();
        /**
         * Category key to group label, taken from the first file that has the key.
         */
        final Map<String, String> labels = new HashMap<String, String>();

        SetRun(SubgroupSet set, AnalysisStrategy strategy) {
            this.set = set;
            this.strategy = strategy;
            options = set.getEstimationOptions().isUseDefault() ? analysis.getDefaultOptions()
                    : set.getEstimationOptions().getOptions();
            subgroups = set.getSubgroups();
            report = set.getReportProfile().getOptions();
            StringBuilder sb = new StringBuilder();
            for (Subgroup subgroup : subgroups) {
                sb.append(sb.length() == 0 ? "" : " * ").append(subgroup.getVariable());
                List<String> known = null;
                // Continuous levels depend on the data, so they stay null; a null entry lets
                // keys() accept any label part for that subgroup.
                if (subgroup.getType() != Subgroup.Type.CONTINUOUS) {
                    // When the levels cannot be calculated the entry stays null, and the partition
                    // analysis later reports the problem for the file.
                    try {
                        known = CategoryUtil.calculateLevels(analysis.findVariableByName(subgroup.getVariable()),
                                subgroup);
                    } catch (RuntimeException e) {
                        // the engine reports the partition error
                    }
                }
                levels.add(known);
            }
            name = sb.toString();
            // Example: a profile with only PREVALENCE and no aggregation gives false, so runFile
            // skips the main bootstrap and only the per-item bootstraps run.
            estimation = report.contains(ReportProfile.Option.CONF_INT) || report.contains(ReportProfile.Option.POP_EST)
                    || set.isCalculateAggregateEstimates() || set.getReportProfile().isExportBootstrapData();

            Variant plain = new Variant();
            Variant first = plain;
            // Only the first assisted report chooses the main variant, and only when the set
            // belongs to a table builder.
            for (AdvancedPrevalenceOptions advanced : set.getAdvancedOptions()) {
                if (strategy != null && advanced.isAssisted()) {
                    first = variantOf(advanced);
                    break;
                }
            }
            main = first;
            // Without PREVALENCE in the profile no item is made at all, conditionals included,
            // since conditionals are only added below.
            if (!report.contains(ReportProfile.Option.PREVALENCE)) {
                return;
            }
            try {
                // The classic report uses the plain partition; failing inputs leave out this
                // report only, and the advanced reports are still tried.
                if (set.isIncludePrevalenceReport()) {
                    add(ReportProfile.Option.PREVALENCE, set.getPrevalenceOptions().isUseDefault()
                            ? PrevalenceInputGenerator.generateClassicDefaultPrevalenceInputs(analysis, subgroups)
                            : PrevalenceInputGenerator.generateClassicCustomPrevalenceInputs(analysis, subgroups,
                                    set.getPrevalenceOptions()), plain);
                }
            } catch (InvalidArgumentsException e) {
                leftOut(e);
            }
            for (AdvancedPrevalenceOptions advanced : set.getAdvancedOptions()) {
                try {
                    // An assisted report runs on its own merged partition, so its inputs and
                    // conditionals carry that variant.
                    if (advanced.isAssisted()) {
                        Variant variant = variantOf(advanced);
                        List<PrevalenceInput> inputs = PrevalenceInputGenerator.generateAssistedPrevalenceInputs(
                                analysis, set, advanced, null);
                        List<PrevalenceInput> conditionals = new ArrayList<PrevalenceInput>();
                        // Conditionals need a prevalence variable and the CONDITIONALS option;
                        // otherwise the list stays empty and add() adds nothing.
                        if (!"".equals(advanced.getPrevalenceVariable())
                                && report.contains(ReportProfile.Option.CONDITIONALS)) {
                            conditionals = PrevalenceInputGenerator.generateAssistedConditionalsInputs(analysis,
                                    set, advanced, null);
                        }
                        // Both lists are added only after both were generated, so a failure in the
                        // conditionals leaves out the report's prevalence inputs too.
                        add(ReportProfile.Option.PREVALENCE, inputs, variant);
                        add(ReportProfile.Option.CONDITIONALS, conditionals, variant);
                    } else {
                        // A custom, not assisted report uses the plain partition.
                        add(ReportProfile.Option.PREVALENCE,
                                PrevalenceInputGenerator.generateCustomPrevalenceInputs(analysis, set, advanced), plain);
                    }
                } catch (InvalidArgumentsException e) {
                    leftOut(e);
                }
            }
        }

        /**
         * Counts the problem and logs it; the set goes on without that report.
         */
        private void leftOut(InvalidArgumentsException e) {
            problems++;
            log.warning("Subgroup set " + name + ": a prevalence report is left out: " + e.getMessage());
        }

        /**
         * One item per input, all sharing the option and variant.
         */
        private void add(ReportProfile.Option option, List<PrevalenceInput> inputs, Variant variant) {
            for (PrevalenceInput input : inputs) {
                items.add(new Item(option, input, variant));
            }
        }

        /**
         * The merges an assisted report asks for: its grouped levels, and its excluded levels
         * when they are treated as a single group.
         */
        private Variant variantOf(AdvancedPrevalenceOptions advanced) {
            // A variant with no merges equals the plain one, so runFile does not analyse again for
            // it.
            Variant variant = new Variant();
            for (int i = 0; i < subgroups.size(); i++) {
                Subgroup subgroup = subgroups.get(i);
                VariableLevels included = advanced.findVariableLevels(subgroup.getVariable());
                // Merges apply only to COMPLETE and CUSTOM subgroups whose variable the report
                // lists.
                if (included == null
                        || (subgroup.getType() != Subgroup.Type.COMPLETE && subgroup.getType() != Subgroup.Type.CUSTOM)) {
                    continue;
                }
                List<List<String>> groups = new ArrayList<List<String>>();
                for (String entry : included.getLevels()) {
                    // Example: included levels "1" and "2 , 3" give the single group [2, 3]; a
                    // one-member entry needs no merge and is skipped.
                    List<String> members = Arrays.asList(entry.trim().split("\\s*,\\s*"));
                    if (members.size() > 1) {
                        groups.add(members);
                    }
                }
                // With this option the excluded levels become one more group, e.g. excluded [4, 5,
                // 6] are all merged into 4; a single excluded level is left as it is.
                if (options.isTreatExcludedGroupsAsSingle()) {
                    try {
                        List<String> excluded = CategoryUtil.calculateExcludedLevels(
                                analysis.findVariableByName(subgroup.getVariable()), set, included);
                        if (excluded.size() > 1) {
                            groups.add(excluded);
                        }
                    } catch (RuntimeException e) {
                        // no levels known: nothing to merge
                    }
                }
                if (!groups.isEmpty()) {
                    // Keyed by the subgroup's position, which analyse() uses to find the merges of
                    // each subgroup.
                    variant.merges.put(i, groups);
                }
            }
            return variant;
        }
    }

    /** Groups of levels merged into their first member, by subgroup position. */
    private static class Variant {
        /**
         * A TreeMap with list values, so two variants built from the same options compare equal,
         * which runFile relies on to reuse an analysis.
         */
        final Map<Integer, List<List<String>>> merges = new TreeMap<Integer, List<List<String>>>();

        @Override
        public boolean equals(Object obj) {
            // Equality is by merges alone; runFile analyses again only when the variant of the
            // next item differs from the current one.
            return obj instanceof Variant && merges.equals(((Variant) obj).merges);
        }

        @Override
        public int hashCode() {
            return merges.hashCode();
        }
    }

    /** One prevalence estimate of a set. */
    private static class Item {
        final ReportProfile.Option option;
        final PrevalenceInput input;
        /**
         * The partition the input's categories are looked up in.
         */
        final Variant variant;

        Item(ReportProfile.Option option, PrevalenceInput input, Variant variant) {
            this.option = option;
            this.input = input;
            this.variant = variant;
        }
    }

    /** The results of one set on one file. */
    private static class FileRun {
        final String file;
        /**
         * Set when the file could not be read or analysed; main and items may then be missing or
         * partly filled.
         */
        Exception failure;
        /**
         * Stays NaN when the file has no "popsize" attribute, which leaves the file out of the
         * aggregate.
         */
        double popSize = Double.NaN;
        Estimates main;
        /**
         * Same length and order as SetRun.items; an entry stays null when the file failed or was
         * interrupted before it.
         */
        Ratio[] items;
        String[][] estimationOptions;
        /**
         * Null unless the profile exports individualized weights.
         */
        String[][] individualWeights;

        FileRun(String file) {
            this.file = file;
        }
    }

    /** The per-group figures of a partition analysis, in its group order. */
    private static class Estimates {
        /**
         * Category keys, aligned with labels, sizes and recruits by group index of the analysis.
         */
        String[] keys;
        String[] labels;
        int[] sizes;
        int[] recruits;
        int sampleSize;
        /** Rows 1-13 of POP_EST; row 0 is recruits, row 14 the standard errors. */
        double[][] rows = new double[15][];
        /**
         * Per group a pair, lower then upper bound; null without a bootstrap.
         */
        double[][] ci;
        /**
         * Per group the estimate of each resample, trials[group][resample], used for aggregate
         * intervals.
         */
        double[][] trials;
    }

    /** One prevalence estimate on one file. */
    private static class Ratio {
        double estimate = Double.NaN;
        /**
         * Lower and upper bound; null when no bootstrap ran, which prevalence() writes as "--" for
         * the bounds and the standard error.
         */
        double[] ci;
        double standardError = Double.NaN;
        /** Summed proportions of the numerator and denominator, and the same per resample. */
        double numerator, denominator;
        /**
         * Filled only when the set asks for aggregate estimates and the bootstrap ran.
         */
        double[] numeratorTrials, denominatorTrials;
    }

    private void runSet(SetRun run) throws IOException {
        // A table-builder set with no categories stops the batch before any file is read.
        if (run.strategy != null
                && CategoryUtil.calculateCategories(run.strategy.getOptions(), run.set, "\t").actualCategories.isEmpty()) {
            throw new NoCategoriesException(Messages.NO_CAT_LEVELS, null, run.name);
        }
        boolean anyGroups = false;
        boolean anyAnalysed = false;
        for (String file : analysis.getFiles()) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // The tracker's work per set and file is counted as stated in the class documentation.
            tracker.starting(run.set, file);
            log.info("Subgroup set " + run.name + ", data file " + file);
            // runFile records a file error in the result instead of throwing, so the remaining
            // files still run.
            FileRun fileRun = runFile(run, file);
            // After an interrupt the partial result is dropped and nothing more is written or
            // stored.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            run.files.add(fileRun);
            // Only analysed files add categories, and a key met again keeps the label from its
            // first file.
            if (fileRun.main != null) {
                anyAnalysed = true;
                anyGroups |= fileRun.main.keys.length > 0;
                for (int g = 0; g < fileRun.main.keys.length; g++) {
                    if (!run.labels.containsKey(fileRun.main.keys[g])) {
                        run.labels.put(fileRun.main.keys[g], fileRun.main.labels[g]);
                        run.categories.add(fileRun.main.keys[g]);
                    }
                }
            }
            // Ordinary sets write each file's page at once, before the aggregate; table-builder
            // sets only store their results.
            if (!verifyOnly && run.strategy == null && perFile(run.set)) {
                writePage(run, fileRun);
            }
        }
        // Example: two files analysed, both with zero groups, throws here; a set where every file
        // failed to load does not, since no file was analysed.
        if (anyAnalysed && !anyGroups) {
            throw new NoCategoriesException(Messages.NO_CAT_LEVELS, null, run.name);
        }
        // Sorted after all files so the order does not depend on which file first showed a
        // category.
        sortKeys(run.categories);
        if (verifyOnly) {
            return;
        }
        // An aggregate can be null when a file failed or no file has a population size;
        // aggregate() logs why.
        Aggregate aggregate = run.set.isCalculateAggregateEstimates() ? aggregate(run) : null;
        if (run.strategy != null) {
            store(run, aggregate);
        } else if (aggregate != null) {
            writeAggregatePage(run, aggregate);
        }
    }

    /** Per-file results are reported unless only the aggregate is asked for. */
    private static boolean perFile(SubgroupSet set) {
        // Example: aggregation asked and per-file not asked gives false, so only the aggregate is
        // reported.
        return set.isCalculateEstimatesPerDataFile() || !set.isCalculateAggregateEstimates();
    }

    private FileRun runFile(SetRun run, String file) {
        FileRun fileRun = new FileRun(file);
        // Sized before anything can fail, so aggregate() and the output can index it by item
        // position.
        fileRun.items = new Ratio[run.items.size()];
        try {
            RdsDataFile data = new RdsDataFile(file);
            if (data.getIncorrectHeader()) {
                throw new PeltavelRuntimeException(Messages.RDS_HEADER_INCORRECT, null);
            } else if (data.getIncorrectDataDimension()) {
                throw new PeltavelRuntimeException(Messages.DATA_FILE_ERROR, null);
            } else if (data.getIncorrectDataForm()) {
                throw new PeltavelRuntimeException(Messages.RDS_DATA_FMT_ERROR, null);
            }
            // Read before the analysis, since analyse() may remove waves from the data.
            fileRun.popSize = popSize(data);

            RdsPartitionAnalysis pa = analyse(run, data, run.main);
            String[] keys = keys(run, pa);
            // The estimates are kept even with zero groups, so runSet can tell an analysed file
            // with no groups apart from a failed one.
            fileRun.main = estimates(pa, keys);
            if (keys.length == 0) {
                throw new PeltavelRuntimeException(Messages.NO_CAT_LEVELS, null, run.name);
            }
            // The waves rows are computed only when the set asks for them; otherwise the options
            // table ends at the sample size.
            fileRun.estimationOptions = estimationOptions(run, file, fileRun.popSize, pa.getSampleSize(),
                    run.set.isCalculateEquilibriumWavesReachedAndRequired() ? waves(run, pa, data, keys) : null);
            if (run.set.getReportProfile().isExportIndividualizedWeights()) {
                fileRun.individualWeights = individualWeights(pa, data);
            }
            boolean warned = false;
            if (!verifyOnly && run.estimation) {
                // A null error means a group is too small for a bootstrap; the estimates then have
                // no intervals or standard errors.
                RdsError error = bootstrap(pa);
                if (error == null) {
                    warned = warnSmallGroup(run, file);
                } else {
                    fileRun.main.ci = error.confidenceInterval(run.options.getAlpha());
                    fileRun.main.rows[14] = error.getStandardErrors();
                    fileRun.main.trials = error.trials;
                }
            }
            // Items are run in order and reuse the current analysis while their variant stays the
            // same; each change of variant means a fresh analysis of the same data.
            Variant current = run.main;
            for (int i = 0; i < run.items.size(); i++) {
                if (Thread.currentThread().isInterrupted()) {
                    return fileRun;
                }
                Item item = run.items.get(i);
                if (!item.variant.equals(current)) {
                    pa = analyse(run, data, item.variant);
                    keys = keys(run, pa);
                    current = item.variant;
                }
                fileRun.items[i] = ratio(run, file, pa, keys, item.input);
                // One missing-interval warning per file, shared with the main bootstrap above.
                if (fileRun.items[i].ci == null && !verifyOnly && !warned) {
                    warned = warnSmallGroup(run, file);
                }
            }
        } catch (NoCategoriesException e) {
            // Rethrown so a set without categories stops the batch, while any other error only
            // marks this file as failed.
            throw e;
        } catch (Exception e) {
            fileRun.failure = e;
            problems++;
            // Verification and a real run log the same message under different records.
            String message = "Subgroup set " + run.name + ", data file " + file + ": " + e.getMessage();
            log.log(verifyOnly ? Messages.VERIFY_ERROR.asLogRecord(message)
                    : Messages.JOB_RUN_ERROR.asLogRecord(analysis, message));
        }
        return fileRun;
    }

    private boolean warnSmallGroup(SetRun run, String file) {
        // Returns true so that callers remember the file already has its warning.
        problems++;
        log.log(Messages.CI_GROUP_TOO_SMALL.asLogRecord());
        log.warning("Subgroup set " + run.name + ", data file " + file + ": no confidence intervals.");
        return true;
    }

    /**
     * The partition analysis of the set on the data, with the merges of the variant.
     */
    private RdsPartitionAnalysis analyse(SetRun run, RdsDataFile data, Variant variant) {
        // Called before every analysis because merge() recodes values in this same data object and
        // one file is analysed once per variant.
        data.restoreOriginalValues();
        RdsOptions opt = new RdsOptions();
        // The estimation options are copied first; the per-subgroup arrays set below are then
        // added to the same options object.
        LegacyUtil.store(run.options, opt);
        opt.rdsDataFile1 = data;
        int n = run.subgroups.size();
        opt.dataToInclude = new String[n];
        opt.analysisType = new String[n];
        opt.breakPoint = new double[n];
        opt.userDefinedPartition = new String[n];
        opt.continuous = new String[n];
        for (int i = 0; i < n; i++) {
            Subgroup subgroup = run.subgroups.get(i);
            opt.dataToInclude[i] = subgroup.getVariable();
            opt.breakPoint[i] = subgroup.getBreakpoint();
            opt.userDefinedPartition[i] = subgroup.getCustomCategory();
            // The mean cell size is rounded half up, e.g. 2.5 gives "3".
            opt.continuous[i] = Long.toString(Math.round(subgroup.getMeanCellSize()));
            switch (subgroup.getType()) {
            case BREAKPOINT:
                opt.analysisType[i] = "breakpoint";
                break;
            case CONTINUOUS:
                opt.analysisType[i] = "continous";
                break;
            case CUSTOM:
                opt.analysisType[i] = "custom";
                break;
            default:
                opt.analysisType[i] = "complete";
            }
            // The merges of the variant replace the custom partition of that position; for a
            // complete subgroup merge() recodes the data and returns the partition unchanged.
            List<List<String>> groups = variant.merges.get(i);
            if (groups != null) {
                opt.userDefinedPartition[i] = merge(data, subgroup, groups);
            }
        }
        // excludeWaves comes from the options copied above and is applied after the recoding, just
        // before the engine runs.
        if (opt.excludeWaves) {
            data.removeWavesLessThan(opt.excludeWavesLessThan);
        }
        RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
        // An analysis with groups but an invalid recruitment matrix fails the file.
        if (pa.getNumberOfGroups() > 0 && !pa.getValidRecMat()) {
            throw new PeltavelRuntimeException(Messages.GRP_PARTITION_EMPTY, null);
        }
        // A group recruiting only its own members fails the file too; the message lists the labels
        // of those groups.
        if (pa.aGroupExclusivelyRecruitsOwn) {
            List<String> groups = new ArrayList<String>();
            for (int g : pa.groupsExclusivelyRecruitOwn) {
                groups.add(pa.getGroupLabels()[g]);
            }
            throw new PeltavelRuntimeException(Messages.GRP_RECRUITED_EXCLUSIVELY, null, run.name,
                    String.join(", ", groups));
        }
        return pa;
    }

    /**
     * Recodes the values of each group's later members to its first member and returns the
     * custom partition without the merged categories (unchanged for a complete partition).
     */
    private String merge(RdsDataFile data, Subgroup subgroup, List<List<String>> groups) {
        // A variable absent from the data file leaves the partition as it is and recodes nothing.
        int column = Arrays.asList(data.getAttributeNames()).indexOf(subgroup.getVariable());
        if (column < 0) {
            return subgroup.getCustomCategory();
        }
        // Attribute columns come after the coupon columns and three leading columns, the same
        // offset popSize() uses.
        column += data.getNumberOfCoupons() + 3;
        boolean custom = subgroup.getType() == Subgroup.Type.CUSTOM;
        List<String> cells = new ArrayList<String>();
        Map<String, String> cellOf = new HashMap<String, String>();
        // For a custom subgroup each "/" cell is turned into the level label it produces, so a
        // group of labels can be mapped back to the cells that define them.
        if (custom) {
            Variable variable = analysis.findVariableByName(subgroup.getVariable());
            for (String cell : subgroup.getCustomCategory().split("/")) {
                Subgroup one = new Subgroup();
                one.setVariable(subgroup.getVariable());
                one.setType(Subgroup.Type.CUSTOM);
                one.setCustomCategory(cell);
                cells.add(cell);
                cellOf.put(CategoryUtil.calculateLevels(variable, one).get(0), cell);
            }
        }
        for (List<String> group : groups) {
            // A group whose first member is not a known cell is skipped.
            String kept = custom ? cellOf.get(group.get(0)) : group.get(0);
            if (kept == null) {
                continue;
            }
            // Values are recoded to the first token of the kept cell or level, e.g. the custom
            // cell "3 4" gives "3".
            String target = kept.trim().split("\\s+")[0];
            for (String member : group.subList(1, group.size())) {
                double[] range;
                try {
                    // A member's range runs from its first to its last token, e.g. cell "5 9"
                    // gives 5 to 9 and level "5" gives 5 to 5; a member that does not parse is
                    // skipped.
                    String[] bounds = (custom ? cellOf.get(member) : member).trim().split("\\s+");
                    range = new double[] { Double.parseDouble(bounds[0]),
                            Double.parseDouble(bounds[bounds.length - 1]) };
                } catch (RuntimeException e) {
                    continue;
                }
                // The text forms of the matching values are collected without duplicates and each
                // is then replaced by the target text.
                Set<String> texts = new TreeSet<String>();
                double[][] table = data.getMainRdsData();
                for (int r = 0; r < table.length; r++) {
                    double v = table[r][column];
                    if (v != data.getMissingData() && range[0] <= v && v <= range[1]) {
                        texts.add(data.getMainRdsDataStringForm()[r][column]);
                    }
                }
                for (String text : texts) {
                    data.replaceValue(column, text, target);
                }
                // The merged member's cell leaves the custom partition. Example: "1 2/3 4/5 9"
                // with [3 4, 5 9] recodes 5 to 9 as "3" and returns "1 2/3 4".
                cells.remove(cellOf.get(member));
            }
        }
        return custom ? String.join("/", cells) : subgroup.getCustomCategory();
    }

    /**
     * The category key of each group: its level labels joined with a tab, found by matching the
     * engine's label against the known levels of each subgroup.
     */
    private static String[] keys(SetRun run, RdsPartitionAnalysis pa) {
        String[] labels = pa.getGroupLabels();
        String[] keys = new String[labels.length];
        for (int g = 0; g < labels.length; g++) {
            // With one subgroup the engine label is used as the key.
            if (run.levels.size() <= 1) {
                keys[g] = labels[g];
                continue;
            }
            // Labels of several subgroups are joined with dots, and a level may contain dots
            // itself, so the known levels decide where to cut.
            List<String> parts = split(labels[g], 0, run.levels);
            if (parts == null) {
                // When the levels do not explain the label, it is cut at every dot if that gives
                // one part per subgroup, and kept whole otherwise.
                parts = Arrays.asList(labels[g].split("\\.", -1));
                if (parts.size() != run.levels.size()) {
                    parts = Arrays.asList(labels[g]);
                }
            }
            keys[g] = String.join("\t", parts);
        }
        return keys;
    }

    /**
     * Tries each dot as the end of the part for this position, shortest first, and backtracks when
     * the rest cannot be split; a null level list accepts any part. Example: levels [[a.b],[x]]
     * and "a.b.x": "a" is not known, "a.b" is, and "x" fills the last position, giving [a.b, x].
     */
    private static List<String> split(String label, int position, List<List<String>> levels) {
        List<String> known = levels.get(position);
        if (position == levels.size() - 1) {
            return known == null || known.contains(label) ? new ArrayList<String>(Arrays.asList(label)) : null;
        }
        for (int end = label.indexOf('.'); end >= 0; end = label.indexOf('.', end + 1)) {
            String part = label.substring(0, end);
            if (known == null || known.contains(part)) {
                List<String> rest = split(label.substring(end + 1), position + 1, levels);
                if (rest != null) {
                    rest.add(0, part);
                    return rest;
                }
            }
        }
        return null;
    }

    /**
     * Keys are compared field by field with the engine's group comparator; when one key is a
     * prefix of the other, the shorter comes first.
     */
    private static void sortKeys(List<String> keys) {
        final RDSGroupComparator comparator = new RDSGroupComparator();
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String a, String b) {
                String[] pa = a.split("\t", -1);
                String[] pb = b.split("\t", -1);
                for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
                    int c = comparator.compare(pa[i], pb[i]);
                    if (c != 0) {
                        return c;
                    }
                }
                return pa.length - pb.length;
            }
        });
    }

    /**
     * The arrays are the engine's own, placed at the rows TableBuilderReportGenerator reads; rows
     * 0 and 14 are left for recruits and bootstrap errors.
     */
    private static Estimates estimates(RdsPartitionAnalysis pa, String[] keys) {
        Estimates e = new Estimates();
        e.keys = keys;
        e.labels = pa.getGroupLabels();
        e.sizes = pa.getGroupSizes();
        e.recruits = pa.getTotalRecruits();
        e.sampleSize = pa.getSampleSize();
        e.rows[1] = pa.getLLSPopProp();
        e.rows[2] = pa.getSampleProportions();
        e.rows[3] = pa.getRecruitmentProportions();
        e.rows[4] = pa.getEquil();
        e.rows[5] = pa.getAlgebraicNetSizes();
        e.rows[6] = pa.getMultiplicityNetSizes();
        e.rows[7] = pa.getDualComponentNetSizes();
        e.rows[8] = pa.getHomophily();
        e.rows[9] = pa.getAffiliationHomophily();
        e.rows[10] = pa.getDegreeHomophily();
        e.rows[11] = pa.getPopulationWeights();
        e.rows[12] = pa.getRecruitmentComponent();
        e.rows[13] = pa.getDegreeComponent();
        return e;
    }

    /**
     * The bootstrap of the analysis, or null when a group is too small for it.
     */
    private RdsError bootstrap(RdsPartitionAnalysis pa) {
        // The number of resamples comes from the options of the analysis, so each call runs a
        // separate bootstrap.
        try {
            return new RdsError(pa, pa.getOpt().numResamples);
        } catch (ActivationException e) {
            return null;
        }
    }

    private Ratio ratio(SetRun run, String file, RdsPartitionAnalysis pa, String[] keys, PrevalenceInput input) {
        // The input's categories are found by key in this analysis; categories missing from this
        // file are dropped by indices().
        Map<String, Integer> index = new HashMap<String, Integer>();
        for (int g = 0; g < keys.length; g++) {
            index.put(keys[g], g);
        }
        int[] numerator = indices(index, input.getNumerators());
        int[] denominator = indices(index, input.getDenominators());
        Ratio ratio = new Ratio();
        // The summed population proportions give the point estimate when no bootstrap is
        // available, and the aggregate's weighted sums.
        double[] p = pa.getLLSPopProp();
        for (int g : numerator) {
            ratio.numerator += p[g];
        }
        for (int g : denominator) {
            ratio.denominator += p[g];
        }
        // An empty denominator is logged in both modes but counted as a problem only in
        // verification.
        if (denominator.length == 0) {
            problems += verifyOnly ? 1 : 0;
            log.warning("Subgroup set " + run.name + ", data file " + file + ": no member in the denominator of "
                    + input.getLabel());
        }
        // Verification stops before the bootstrap; the estimate stays NaN.
        if (verifyOnly) {
            return ratio;
        }
        RdsError error = bootstrap(pa);
        if (error == null) {
            // Example: proportions [0.2, 0.3, 0.5] with numerator {0} and denominator {0, 1} give
            // 0.2 / 0.5 = 0.4; a zero denominator gives NaN.
            ratio.estimate = ratio.denominator == 0 ? Double.NaN : ratio.numerator / ratio.denominator;
            return ratio;
        }
        RdsRatioAnalysis analysis = new RdsRatioAnalysis(error, numerator, denominator);
        ratio.estimate = analysis.getEstimate();
        ratio.ci = analysis.getConfidenceInterval();
        ratio.standardError = analysis.getStandardError();
        // Per-resample sums are kept only when aggregation needs them.
        if (run.set.isCalculateAggregateEstimates()) {
            ratio.numeratorTrials = sums(error.trials, numerator);
            ratio.denominatorTrials = sums(error.trials, denominator);
        }
        return ratio;
    }

    /**
     * Group indices of the categories found in the map, in the categories' order; unknown
     * categories are left out, so the result may be empty.
     */
    private static int[] indices(Map<String, Integer> index, List<String> categories) {
        List<Integer> found = new ArrayList<Integer>();
        for (String category : categories) {
            Integer g = index.get(category);
            if (g != null) {
                found.add(g);
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = found.get(i);
        }
        return result;
    }

    /**
     * Sums trials[g][k] over the given groups for each resample k; the resample count is taken
     * from the first group's row, and no rows give an empty array.
     */
    private static double[] sums(double[][] trials, int[] groups) {
        double[] sums = new double[trials.length == 0 ? 0 : trials[0].length];
        for (int g : groups) {
            for (int k = 0; k < sums.length; k++) {
                sums[k] += trials[g][k];
            }
        }
        return sums;
    }

    /**
     * The "popsize" attribute (the first one) of the first record that has it, or NaN.
     */
    private static double popSize(RdsDataFile data) {
        // Only a first attribute named exactly "popsize" counts as the population size.
        String[] names = data.getAttributeNames();
        if (names.length == 0 || !"popsize".equals(names[0])) {
            return Double.NaN;
        }
        // The first attribute's column follows the coupon columns and three leading columns.
        int column = data.getNumberOfCoupons() + 3;
        for (double[] row : data.getMainRdsData()) {
            // Missing values are skipped; the first value present is taken as the file's
            // population size.
            if (row[column] != data.getMissingData()) {
                return row[column];
            }
        }
        return Double.NaN;
    }

    // ------------------------------------------------------------------ waves

    /**
     * Convergence tolerance, seed composition, waves reached and waves required.
     */
    private String[][] waves(SetRun run, RdsPartitionAnalysis pa, RdsDataFile data, String[] keys) {
        SeedCompositionOptions seeds = run.set.getSeedCompositionOptions();
        double tolerance = seeds.getConvergenceTolerance();
        double[][] transitions = pa.getTransitionProbabilities();
        double[] equilibrium = pa.getEquil();
        int[] groups = pa.getGroupMembershipArray();
        int[] recruiter = data.getRecByRecArr();
        int[] waves = data.getWaves();

        // Waves reached is the deepest wave of a respondent who belongs to a group; respondents
        // outside the partition have a negative group.
        int reached = 0;
        for (int r = 0; r < groups.length; r++) {
            if (groups[r] >= 0) {
                reached = Math.max(reached, waves[r]);
            }
        }

        String mode;
        String required;
        if (seeds.isUseSpecifiedSeedComposition() || seeds.isUseSampleSeedComposition()) {
            double[] start = new double[equilibrium.length];
            if (seeds.isUseSpecifiedSeedComposition()) {
                mode = "Specified Seed Composition";
                List<String> keyList = Arrays.asList(keys);
                for (SeedCompositionOptions.SeedCount count : seeds.getSeedCount()) {
                    // Seed categories use "|" between levels where keys use a tab; a category
                    // matching no group is ignored.
                    int g = keyList.indexOf(count.getCategory().replace("|", "\t"));
                    if (g >= 0) {
                        start[g] += count.getSeedCount();
                    }
                }
            } else {
                mode = "Sample Seed Composition";
                for (int r = 0; r < groups.length; r++) {
                    // Respondents in a group without a recruiter count as seeds.
                    if (groups[r] >= 0 && recruiter[r] < 0) {
                        start[groups[r]]++;
                    }
                }
            }
            double total = 0;
            for (double v : start) {
                total += v;
            }
            // The counts are normalised to a composition; with no seed at all the waves required
            // are written "--".
            if (total > 0) {
                for (int g = 0; g < start.length; g++) {
                    start[g] /= total;
                }
                required = Integer.toString(wavesRequired(start, transitions, equilibrium, tolerance));
            } else {
                required = NO_VALUE;
            }
        } else {
            mode = "Mean Waves for Homogeneous Seeds";
            double sum = 0;
            for (int g = 0; g < equilibrium.length; g++) {
                // WavesEstimation takes its start group counted from 1. Example: three groups
                // needing 2, 4 and 6 waves give "4".
                sum += new WavesEstimation(transitions, g + 1, equilibrium, tolerance).numberOfWaves;
            }
            required = equilibrium.length == 0 ? NO_VALUE : number(sum / equilibrium.length);
        }
        return new String[][] { { "Convergence Tolerance", number(tolerance) }, { "Seed Composition", mode },
                { "Waves Reached", Integer.toString(reached) }, { "Waves Required", required } };
    }

    /**
     * Steps the composition row vector through the transition matrix until its largest gap to
     * equilibrium is within the tolerance, or MAX_WAVES is reached. Example: x = [1, 0], every row
     * of S = [0.5, 0.5], equilibrium [0.5, 0.5], tolerance 0.01: wave 0 has gap 0.5, the next x is
     * [0.5, 0.5] with gap 0, so the result is 1.
     */
    private static int wavesRequired(double[] x, double[][] transitions, double[] equilibrium, double tolerance) {
        int wave = 0;
        while (wave < WavesEstimation.MAX_WAVES) {
            double distance = 0;
            for (int g = 0; g < x.length; g++) {
                distance = Math.max(distance, Math.abs(x[g] - equilibrium[g]));
            }
            // Checked before the step, so a start already at equilibrium needs 0 waves.
            if (distance <= tolerance) {
                break;
            }
            double[] next = new double[x.length];
            for (int a = 0; a < x.length; a++) {
                for (int b = 0; b < x.length; b++) {
                    next[b] += x[a] * transitions[a][b];
                }
            }
            x = next;
            wave++;
        }
        return wave;
    }

    // ------------------------------------------------------------------ aggregation

    /** The weighted results of a set over its files, in the order of the set's categories. */
    private static class Aggregate {
        /**
         * The files that take part: no failure and a population size.
         */
        final List<FileRun> files = new ArrayList<FileRun>();
        /**
         * Sum of the population sizes of those files; every weighted sum is divided by it.
         */
        double popSize;
        int sampleSize;
        int[] sizes;
        /**
         * The weighted proportion of each of the set's categories.
         */
        double[] proportions;
        /**
         * Null entries, written "--", when the files' resample counts differ or a file has no
         * bootstrap.
         */
        double[][] ci;
        Ratio[] items;
    }

    private Aggregate aggregate(SetRun run) {
        Aggregate aggregate = new Aggregate();
        for (FileRun fileRun : run.files) {
            if (fileRun.failure != null) {
                // A failed file stops the whole aggregate unless the set excludes files that
                // generate errors; then it is skipped.
                if (!run.set.isExcludeFilesThatGenerateErrors()) {
                    log.warning("Subgroup set " + run.name + ": no aggregate estimates, because " + fileRun.file
                            + " generated errors.");
                    return null;
                }
            } else if (Double.isNaN(fileRun.popSize)) {
                log.warning("Subgroup set " + run.name + ": " + fileRun.file
                        + " has no population size and is left out of the aggregate estimates.");
            } else {
                aggregate.files.add(fileRun);
            }
        }
        // When no file qualifies, no aggregate is made.
        if (aggregate.files.isEmpty()) {
            log.warning("Subgroup set " + run.name + ": no file for the aggregate estimates.");
            return null;
        }
        int nc = run.categories.size();
        int resamples = -1;
        aggregate.sizes = new int[nc];
        aggregate.proportions = new double[nc];
        for (FileRun fileRun : aggregate.files) {
            aggregate.popSize += fileRun.popSize;
            aggregate.sampleSize += fileRun.main.sampleSize;
            // Each file's groups are mapped onto the common category list; a category missing from
            // a file adds nothing to the sums.
            int[] order = order(run.categories, fileRun.main.keys);
            for (int c = 0; c < nc; c++) {
                if (order[c] >= 0) {
                    aggregate.sizes[c] += fileRun.main.sizes[order[c]];
                    // Example: file A with N = 1000 and P = 0.2, file B with N = 3000 and P = 0.4
                    // give (200 + 1200) / 4000 = 0.35.
                    aggregate.proportions[c] += fileRun.popSize * fileRun.main.rows[1][order[c]];
                }
            }
            // k is the file's resample count, or -2 when it has no bootstrap.
            int k = fileRun.main.trials == null ? -2 : fileRun.main.trials.length == 0 ? 0
                    : fileRun.main.trials[0].length;
            // resamples starts at -1 and keeps the common count; any mismatch or a file without
            // trials sets it to -2, and then no intervals are computed.
            resamples = resamples == -1 || resamples == k ? k : -2;
        }
        for (int c = 0; c < nc; c++) {
            aggregate.proportions[c] /= aggregate.popSize;
        }
        aggregate.ci = new double[nc][];
        if (resamples >= 0) {
            for (int c = 0; c < nc; c++) {
                double[] trials = new double[resamples];
                for (FileRun fileRun : aggregate.files) {
                    int g = order(run.categories, fileRun.main.keys)[c];
                    for (int k = 0; g >= 0 && k < resamples; k++) {
                        // Each resample is weighted like the point estimate; a file lacking the
                        // category adds nothing, yet its population still counts in the divisor.
                        trials[k] += fileRun.popSize * fileRun.main.trials[g][k] / aggregate.popSize;
                    }
                }
                aggregate.ci[c] = RdsError.interval(trials, run.options.getAlpha());
            }
        }
        aggregate.items = new Ratio[run.items.size()];
        for (int i = 0; i < aggregate.items.length; i++) {
            Ratio ratio = new Ratio();
            int k = -1;
            for (FileRun fileRun : aggregate.files) {
                Ratio one = fileRun.items[i];
                // Numerator and denominator are weighted separately and divided only at the end,
                // so the aggregate is a ratio of weighted sums, not a mean of the files' ratios.
                ratio.numerator += fileRun.popSize * one.numerator;
                ratio.denominator += fileRun.popSize * one.denominator;
                int length = one.numeratorTrials == null ? -2 : one.numeratorTrials.length;
                // Same agreement check as for the resamples above, using the lengths of the
                // per-resample sums.
                k = k == -1 || k == length ? length : -2;
            }
            ratio.estimate = ratio.denominator == 0 ? Double.NaN : ratio.numerator / ratio.denominator;
            if (k >= 0) {
                double[] numerator = new double[k];
                double[] denominator = new double[k];
                for (FileRun fileRun : aggregate.files) {
                    for (int j = 0; j < k; j++) {
                        numerator[j] += fileRun.popSize * fileRun.items[i].numeratorTrials[j];
                        denominator[j] += fileRun.popSize * fileRun.items[i].denominatorTrials[j];
                    }
                }
                double[] ratios = new double[k];
                int count = 0;
                for (int j = 0; j < k; j++) {
                    // Resamples with a zero denominator are dropped before the interval and the
                    // standard deviation.
                    if (denominator[j] != 0) {
                        ratios[count++] = numerator[j] / denominator[j];
                    }
                }
                ratios = Arrays.copyOf(ratios, count);
                ratio.ci = RdsError.interval(ratios, run.options.getAlpha());
                ratio.standardError = RdsError.standardDeviation(ratios);
            }
            aggregate.items[i] = ratio;
        }
        return aggregate;
    }

    /**
     * For each category its group index in keys, or -1.
     */
    private static int[] order(List<String> categories, String[] keys) {
        // Example: categories [a, b, c] and keys [c, a] give [1, -1, 0].
        List<String> keyList = Arrays.asList(keys);
        int[] order = new int[categories.size()];
        for (int c = 0; c < order.length; c++) {
            order[c] = keyList.indexOf(categories.get(c));
        }
        return order;
    }

    /**
     * Used where the labels are already in the order of the figures: a file's own groups, or the
     * aggregate's categories.
     */
    private static int[] identity(int n) {
        int[] order = new int[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
        }
        return order;
    }

    // ------------------------------------------------------------------ tables

    private String[][] estimationOptions(SetRun run, String file, double popSize, int sampleSize, String[][] waves) {
        PartitionAnalysisOptions o = run.options;
        List<String[]> rows = new ArrayList<String[]>();
        // The row order is fixed: row 7 (counting from 0) must stay the population size, the row
        // the table generator reads.
        rows.add(new String[] { "Data File", file });
        StringBuilder partition = new StringBuilder();
        for (Subgroup subgroup : run.subgroups) {
            partition.append(partition.length() == 0 ? "" : " * ").append(subgroup.getVariable()).append(" (");
            switch (subgroup.getType()) {
            case BREAKPOINT:
                partition.append("breakpoint ").append(number(subgroup.getBreakpoint()));
                break;
            case CONTINUOUS:
                partition.append("continuous, mean cell size ").append(Math.round(subgroup.getMeanCellSize()));
                break;
            case CUSTOM:
                partition.append("custom ").append(subgroup.getCustomCategory());
                break;
            default:
                partition.append("complete");
            }
            partition.append(')');
        }
        rows.add(new String[] { "Subgroups", partition.toString() });
        rows.add(new String[] { "Number of Re-samples for Bootstrap", Integer.toString(o.getNumberOfReSamplesForBootstrap()) });
        rows.add(new String[] { "Confidence Level Alpha", number(o.getAlpha()) });
        rows.add(new String[] { "Algorithm", name(ALGORITHMS, o.getAlgorithmType()) });
        rows.add(new String[] { "Average Network Size Estimation", name(ADJUSTMENTS, o.getAdjustmentOption()) });
        // The percent is shown only when outliers are pulled in, otherwise "No".
        rows.add(new String[] { "Pull-In Outliers of Network Sizes (%)",
                o.isCutOutliers() ? Integer.toString(o.getPercent()) : "No" });
        rows.add(new String[] { TableBuilderReportGenerator.ResultType.POPULATION_SIZE.getLabel(), number(popSize) });
        rows.add(new String[] { "Exclude Waves Less Than",
                o.isExcludeWaves() ? Integer.toString(o.getExcludeWavesLessThan()) : "No" });
        rows.add(new String[] { "Degree Partition",
                o.isUseMeanCellSize() ? "mean cell size " + o.getMeanCellSize() : o.getCustomPartition() });
        rows.add(new String[] { "Treat Excluded Groups as a Single Group", o.isTreatExcludedGroupsAsSingle() ? "Yes" : "No" });
        rows.add(new String[] { "Sample Size", Integer.toString(sampleSize) });
        // The waves rows, when computed, come after the sample size.
        if (waves != null) {
            rows.addAll(Arrays.asList(waves));
        }
        return rows.toArray(new String[rows.size()][]);
    }

    private static String name(String[] names, int index) {
        // An index outside the names is shown as the number itself.
        return index >= 0 && index < names.length ? names[index] : Integer.toString(index);
    }

    /**
     * Headers are added before the rows; each row goes into a new table row.
     */
    private static ResultsTable table(String label, String[][] rows, String... headers) {
        DynaResultsTable table = new DynaResultsTable();
        table.setLabel(label);
        for (String header : headers) {
            table.addHeader(header);
        }
        for (String[] row : rows) {
            table.nextRow();
            table.addCells(row);
        }
        return table;
    }

    private static ResultsTable sampleSizes(List<String> labels, int[] order, int[] sizes) {
        String[][] rows = new String[order.length][];
        for (int c = 0; c < order.length; c++) {
            // A category absent from the file has size "0".
            rows[c] = new String[] { labels.get(c), order[c] >= 0 ? Integer.toString(sizes[order[c]]) : "0" };
        }
        return table(ReportProfile.Option.SAMPLE_POP_SIZES.retrieveLabel(), rows, "Group",
                TableBuilderReportGenerator.ResultType.SAMPLE_POP_SIZES.getLabel());
    }

    private static ResultsTable populationEstimates(List<String> labels, int[] order, Estimates e) {
        List<String[]> rows = new ArrayList<String[]>();
        // The POP_EST rows of the result types, in the order the enum declares them.
        for (TableBuilderReportGenerator.ResultType type : TableBuilderReportGenerator.ResultType.values()) {
            if (type.getOption() != ReportProfile.Option.POP_EST) {
                continue;
            }
            int row = type.getCellRow(0);
            String[] cells = new String[order.length + 1];
            cells[0] = type.getLabel();
            for (int c = 0; c < order.length; c++) {
                int g = order[c];
                // Row 0 holds recruit counts; a group missing from the file shows "0" for rows up
                // to 4 and "--" above; a row the analysis did not fill, such as row 14 without a
                // bootstrap, shows "--".
                if (row == 0) {
                    cells[c + 1] = g >= 0 ? Integer.toString(e.recruits[g]) : "0";
                } else if (g < 0) {
                    cells[c + 1] = row <= 4 ? "0" : NO_VALUE;
                } else {
                    cells[c + 1] = e.rows[row] == null ? NO_VALUE : number(e.rows[row][g]);
                }
            }
            rows.add(cells);
        }
        // An empty first header leaves room for the column of row labels.
        List<String> headers = new ArrayList<String>(labels);
        headers.add(0, "");
        return table(ReportProfile.Option.POP_EST.retrieveLabel(), rows.toArray(new String[rows.size()][]),
                headers.toArray(new String[headers.size()]));
    }

    private static ResultsTable confidenceIntervals(List<String> labels, int[] order, double[] proportions,
            double[][] ci, double alpha) {
        String[][] rows = new String[order.length][];
        for (int c = 0; c < order.length; c++) {
            int g = order[c];
            // The estimate uses the proportion of the group's index; a missing group shows "0" and
            // its bounds "--".
            rows[c] = new String[] { labels.get(c), g >= 0 ? number(proportions[g]) : "0",
                    g >= 0 && ci != null && ci[g] != null ? number(ci[g][0]) : NO_VALUE,
                    g >= 0 && ci != null && ci[g] != null ? number(ci[g][1]) : NO_VALUE };
        }
        return table(ReportProfile.Option.CONF_INT.retrieveLabel() + " (alpha " + number(alpha) + ")", rows, "Group",
                "Estimate", "Lower", "Upper");
    }

    private static ResultsTable prevalence(Item item, Ratio ratio) {
        // Without an interval the bounds and the standard error are all "--"; the estimate itself
        // is "n/a" when NaN.
        String[] row = { item.input.getLabel(), number(ratio.estimate),
                ratio.ci != null ? number(ratio.ci[0]) : NO_VALUE, ratio.ci != null ? number(ratio.ci[1]) : NO_VALUE,
                ratio.ci != null ? number(ratio.standardError) : NO_VALUE };
        return table(item.option.retrieveLabel() + ": " + item.input.getLabel(), new String[][] { row },
                "Prevalence", "Estimate", "Lower", "Upper", "Standard Error");
    }

    private static String[][] individualWeights(RdsPartitionAnalysis pa, RdsDataFile data) {
        int[] groups = pa.getGroupMembershipArray();
        double[] weights = pa.getIndividualizedWeights();
        String[][] rows = new String[groups.length][];
        for (int r = 0; r < groups.length; r++) {
            // The first text column of the data is the respondent id; a respondent outside the
            // partition gets an empty group.
            rows[r] = new String[] { data.getMainRdsDataStringForm()[r][0],
                    groups[r] >= 0 ? pa.getGroupLabels()[groups[r]] : "", number(weights[r]) };
        }
        return rows;
    }

    /**
     * A number as a cell: its full value, "n/a" when it is not a finite number.
     */
    private static String number(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return NOT_A_NUMBER;
        }
        // Whole numbers below 1e15 are printed without a fraction, e.g. 3.0 gives "3", while 0.25
        // stays "0.25" and 1e20 gives "1.0E20".
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return Long.toString((long) v);
        }
        return Double.toString(v);
    }

    // ------------------------------------------------------------------ output

    private void writePage(SetRun run, FileRun fileRun) throws IOException {
        // Pages are numbered by the set's position in the analysis and the file's position among
        // the files, both counted from 1, e.g. "S2-F1 site".
        int number = analysis.getSubgroupSets().indexOf(run.set) + 1;
        int fileNumber = analysis.getFiles().indexOf(fileRun.file) + 1;
        ReportSink sink = sink(fileRun.file);
        sink.nextPage(pageName("S" + number + "-F" + fileNumber + " "
                + StringUtils.removeExtension(new File(fileRun.file).getName())));
        sink.writeLine("Subgroup Set " + number + ": " + run.name);
        sink.writeLine("Data File: " + fileRun.file);
        // A failed file's page holds only its headings and the error message.
        if (fileRun.failure != null) {
            sink.writeLine("Error: " + fileRun.failure.getMessage());
            return;
        }
        Estimates e = fileRun.main;
        List<String> labels = Arrays.asList(e.labels);
        // The page follows the file's own group order, not the common category list.
        int[] order = identity(e.labels.length);
        List<ResultsTable> tables = new ArrayList<ResultsTable>();
        if (run.report.contains(ReportProfile.Option.ESTIMATION_OPTS)) {
            tables.add(table(ReportProfile.Option.ESTIMATION_OPTS.retrieveLabel(), fileRun.estimationOptions,
                    "Option", "Value"));
        }
        if (run.report.contains(ReportProfile.Option.SAMPLE_POP_SIZES)) {
            tables.add(sampleSizes(labels, order, e.sizes));
        }
        if (run.report.contains(ReportProfile.Option.POP_EST)) {
            tables.add(populationEstimates(labels, order, e));
        }
        if (run.report.contains(ReportProfile.Option.CONF_INT)) {
            tables.add(confidenceIntervals(labels, order, e.rows[1], e.ci, run.options.getAlpha()));
        }
        tables.addAll(prevalenceTables(run, fileRun.items));
        // Population weights are row 11 of the estimates.
        if (run.set.getReportProfile().isExportPopulationWeights()) {
            String[][] rows = new String[e.labels.length][];
            for (int g = 0; g < rows.length; g++) {
                rows[g] = new String[] { e.labels[g], number(e.rows[11][g]) };
            }
            tables.add(table("Population Weights", rows, "Group", "Population Weight"));
        }
        if (fileRun.individualWeights != null) {
            tables.add(table("Individualized Weights", fileRun.individualWeights, "Respondent ID", "Group",
                    "Individualized Weight"));
        }
        write(sink, tables);
    }

    private List<ResultsTable> prevalenceTables(SetRun run, Ratio[] ratios) {
        List<ResultsTable> tables = new ArrayList<ResultsTable>();
        // All PREVALENCE tables come first, then all CONDITIONALS, each in item order; null ratios
        // are skipped.
        for (ReportProfile.Option option : new ReportProfile.Option[] { ReportProfile.Option.PREVALENCE,
                ReportProfile.Option.CONDITIONALS }) {
            for (int i = 0; i < run.items.size(); i++) {
                if (run.items.get(i).option == option && ratios[i] != null) {
                    tables.add(prevalence(run.items.get(i), ratios[i]));
                }
            }
        }
        return tables;
    }

    private void writeAggregatePage(SetRun run, Aggregate aggregate) throws IOException {
        int number = analysis.getSubgroupSets().indexOf(run.set) + 1;
        // The aggregate page goes to the main output path even with multiple file output.
        ReportSink sink = sink(null);
        sink.nextPage(pageName("S" + number + " AGGREGATED"));
        sink.writeLine("Subgroup Set " + number + ": " + run.name);
        StringBuilder files = new StringBuilder();
        for (FileRun fileRun : aggregate.files) {
            files.append(files.length() == 0 ? "" : ", ").append(fileRun.file).append(" (")
                    .append(number(fileRun.popSize)).append(')');
        }
        sink.writeLine("Aggregated Data Files (Population Size): " + files);
        List<String> labels = labels(run);
        int[] order = identity(labels.size());
        List<ResultsTable> tables = new ArrayList<ResultsTable>();
        if (run.report.contains(ReportProfile.Option.ESTIMATION_OPTS)) {
            tables.add(table(ReportProfile.Option.ESTIMATION_OPTS.retrieveLabel(),
                    estimationOptions(run, AGGREGATED, aggregate.popSize, aggregate.sampleSize, null), "Option",
                    "Value"));
        }
        if (run.report.contains(ReportProfile.Option.SAMPLE_POP_SIZES)) {
            tables.add(sampleSizes(labels, order, aggregate.sizes));
        }
        // The aggregate has no full population estimates, so either option yields the interval
        // table of the weighted proportions.
        if (run.report.contains(ReportProfile.Option.CONF_INT) || run.report.contains(ReportProfile.Option.POP_EST)) {
            tables.add(confidenceIntervals(labels, order, aggregate.proportions, aggregate.ci,
                    run.options.getAlpha()));
        }
        tables.addAll(prevalenceTables(run, aggregate.items));
        write(sink, tables);
    }

    private static List<String> labels(SetRun run) {
        List<String> labels = new ArrayList<String>();
        for (String key : run.categories) {
            // The labels follow the sorted category list, each from the first file that had the
            // key.
            labels.add(run.labels.get(key));
        }
        return labels;
    }

    private static void write(ReportSink sink, List<ResultsTable> tables) throws IOException {
        for (ResultsTable table : tables) {
            // A blank line before each table separates the tables on the page.
            sink.writeLine();
            sink.write(table, true);
        }
    }

    /**
     * Stores the tables of a table-builder set in its strategy, in the order of the set's
     * categories.
     */
    private void store(SetRun run, Aggregate aggregate) {
        AnalysisStrategy strategy = run.strategy;
        // Categories and variables are set before any result is added.
        strategy.setCategories(run.set, run.categories);
        List<Variable> variables = new ArrayList<Variable>();
        for (Subgroup subgroup : run.subgroups) {
            variables.add(analysis.findVariableByName(subgroup.getVariable()));
        }
        strategy.setVariables(run.set, variables);
        String name = run.set.getPrevalenceAggregationStrategy();
        // An empty name gives null; any other name must be a constant of
        // AnalysisStrategy.Strategy.
        AnalysisStrategy.Strategy missing = StringUtils.isEmpty(name) ? null : AnalysisStrategy.Strategy.valueOf(name);
        List<String> labels = labels(run);
        for (FileRun fileRun : run.files) {
            // Failed files store nothing; a file missing from the strategy is left for the
            // generator to handle.
            if (fileRun.failure != null) {
                continue;
            }
            Estimates e = fileRun.main;
            // The tables are laid out over the common category list, so the table builder sees the
            // same columns for every file.
            int[] order = order(run.categories, e.keys);
            strategy.addResult(fileRun.file, run.set, ReportProfile.Option.ESTIMATION_OPTS,
                    table(ReportProfile.Option.ESTIMATION_OPTS.retrieveLabel(), fileRun.estimationOptions, "Option",
                            "Value"), missing);
            strategy.addResult(fileRun.file, run.set, ReportProfile.Option.SAMPLE_POP_SIZES,
                    sampleSizes(labels, order, e.sizes), missing);
            strategy.addResult(fileRun.file, run.set, ReportProfile.Option.POP_EST,
                    populationEstimates(labels, order, e), missing);
            strategy.addResult(fileRun.file, run.set, ReportProfile.Option.CONF_INT,
                    confidenceIntervals(labels, order, e.rows[1], e.ci, run.options.getAlpha()), missing);
            storeItems(run, fileRun.file, fileRun.items, missing);
        }
        if (aggregate != null) {
            // The aggregate's figures are already in category order; it stores no options or
            // population estimates tables.
            int[] order = identity(labels.size());
            strategy.addResult(AGGREGATED, run.set, ReportProfile.Option.SAMPLE_POP_SIZES,
                    sampleSizes(labels, order, aggregate.sizes), missing);
            strategy.addResult(AGGREGATED, run.set, ReportProfile.Option.CONF_INT,
                    confidenceIntervals(labels, order, aggregate.proportions, aggregate.ci, run.options.getAlpha()),
                    missing);
            storeItems(run, AGGREGATED, aggregate.items, missing);
        }
    }

    /**
     * Items whose ratio is null, from an interrupted or failed run, are not stored.
     */
    private static void storeItems(SetRun run, String file, Ratio[] ratios, AnalysisStrategy.Strategy missing) {
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i] != null) {
                Item item = run.items.get(i);
                run.strategy.addResult(file, run.set, item.option, prevalence(item, ratios[i]), missing);
            }
        }
    }

    /**
     * Writes the tables of a table builder: one per data file, then the aggregated one.
     */
    private void writeTables(AnalysisStrategy strategy) throws IOException, InvalidArgumentsException {
        SubgroupSet source = strategy.getSourceSet();
        // One generator for the whole strategy, reused for every file and for the aggregate.
        TableBuilderReportGenerator generator = new TableBuilderReportGenerator(
                strategy.getPartitionAnalysisOptions().isDebugMode(), strategy, false, false);
        int fileNumber = 0;
        for (String file : analysis.getFiles()) {
            fileNumber++;
            // Each file's table is generated even when only the aggregate is written, so its error
            // cells are still logged.
            TableBuilderReportGenerator.ErrorTrackingDynaResultsTable table = generator.generateReport(analysis, file);
            if (table.isAnyErrorCells()) {
                log.warning(table.getLabel() + ", data file " + file + ": some cells could not be estimated.");
            }
            // The source set of the strategy decides between per-file pages and the aggregate
            // page, as perFile does for ordinary sets.
            if (perFile(source)) {
                ReportSink sink = sink(file);
                sink.nextPage(pageName("T" + strategy.getTableNumber() + "-F" + fileNumber + " "
                        + StringUtils.removeExtension(new File(file).getName())));
                sink.writeLine("Data File: " + file);
                sink.write(table, true);
            }
        }
        if (source.isCalculateAggregateEstimates()) {
            ReportSink sink = sink(null);
            sink.nextPage(pageName("T" + strategy.getTableNumber() + " AGGREGATED"));
            sink.write(generator.generateReport(analysis, AGGREGATED), true);
        }
    }

    /**
     * A sheet name without the characters spreadsheets refuse (the sinks cut it to 31).
     */
    private static String pageName(String name) {
        // Replaces backslash, slash, ?, *, [, ], colon and apostrophe by "_", e.g. "S1-F2 a:b"
        // becomes "S1-F2 a_b".
        return name.replaceAll("[\\\\/?*\\[\\]:']", "_");
    }

    /**
     * The sink of the report file for a data file (null for the aggregates): the output path, or
     * with multiple file output the output path with "_" and the data file's name before its
     * extension.
     */
    private ReportSink sink(String file) throws IOException {
        String path = analysis.getOutputPath();
        // Example: output "out/report.xlsx" with extension ".xlsx" and data file "site1.csv" gives
        // "out/report_site1.xlsx"; the case of the output name's extension is ignored in the
        // comparison.
        if (analysis.isMultipleFileOutput() && file != null) {
            File output = new File(path);
            String extension = analysis.getOutputType().extension;
            String base = output.getName().toLowerCase().endsWith(extension)
                    ? output.getName().substring(0, output.getName().length() - extension.length()) : output.getName();
            path = new File(output.getParentFile(), base + "_"
                    + StringUtils.removeExtension(new File(file).getName()) + extension).getPath();
        }
        // Sinks are cached by path, so pages of several sets and tables land in the same report
        // file; run closes them all at the end.
        ReportSink sink = sinks.get(path);
        if (sink == null) {
            // Opening the stream creates or truncates the file on first use in this run.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            // The output type picks the sink; any type other than XLS or XLSX writes CSV.
            switch (analysis.getOutputType()) {
            case XLS:
                sink = new XLSReportSink(out);
                break;
            case XLSX:
                sink = new XLSXReportSink(out);
                break;
            default:
                sink = new CSVReportSink(out);
            }
            sinks.put(path, sink);
            log.info("Writing report " + path);
        }
        return sink;
    }
}
