/*
 * Tests three bean behaviours. AnalysisStrategy files result tables by file, generated set, report
 * option and position. TableBuilderOptions drops a variable everywhere it appears. Level texts are
 * parsed into primary levels and into the list of levels excluded from all variables.
 */
package edu.nornedor.peltavel.api.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import edu.nornedor.peltavel.api.impl.DynaResultsTable;
import edu.nornedor.peltavel.api.output.ResultsTable;

import java.util.Arrays;

import org.junit.Test;

public class BeansTest {

    /** The n-th table added for a file, set and report is found under index n. */
    @Test
    public void strategyResultsByFileSetOptionAndIndex() {
        SubgroupSet source = new SubgroupSet();
        AnalysisStrategy strategy = new AnalysisStrategy(new Analysis(), source, new TableBuilderOptions());
        SubgroupSet generated = new SubgroupSet();
        ResultsTable first = new DynaResultsTable();
        ResultsTable second = new DynaResultsTable();
        // Both tables go under the same file, set and option, so they take positions 0 and 1 in
        // the order they were added.
        strategy.addResult("a.rds", generated, ReportProfile.Option.PREVALENCE, first, AnalysisStrategy.Strategy.INCLUDE_MISSING);
        strategy.addResult("a.rds", generated, ReportProfile.Option.PREVALENCE, second, AnalysisStrategy.Strategy.EXCLUDE_MISSING);
        assertSame(second, strategy.getResult("a.rds", generated, ReportProfile.Option.PREVALENCE, 1));
        // Lookups past the last index or under another option return null rather than throwing.
        assertNull(strategy.getResult("a.rds", generated, ReportProfile.Option.PREVALENCE, 2));
        assertNull(strategy.getResult("a.rds", generated, ReportProfile.Option.CONDITIONALS, 0));
        // A different SubgroupSet, though as empty as generated, finds nothing.
        assertNull(strategy.getResult("a.rds", new SubgroupSet(), ReportProfile.Option.PREVALENCE, 0));
        // The strategy passed with each table is kept for that table.
        assertEquals(AnalysisStrategy.Strategy.EXCLUDE_MISSING, strategy.getResultsStrategy().get(second));
    }

    @Test
    public void tableOptionsRemoveVariableDropsItsLevelsAndRows() {
        TableBuilderOptions options = new TableBuilderOptions();
        // age * sex is a crossed entry that names sex, so removing sex drops it too.
        options.getCategoryVariables().addAll(Arrays.asList("age * sex", "age", "race"));
        VariableLevels sex = new VariableLevels();
        sex.setVariable("sex");
        options.addIncludedLevels(sex, true);
        options.addReportLevel(sex);
        options.removeVariable("sex");
        assertEquals(Arrays.asList("age", "race"), options.getCategoryVariables());
        assertNull(options.findVariableLevels("sex"));
        assertNull(options.findReportLevels("sex"));
    }

    @Test
    public void primaryLevelsAndExcludedLevelsText() {
        VariableLevels levels = new VariableLevels();
        // Each entry is a comma list whose first item, trimmed, is its primary level: "1, 2" gives
        // 1 and " 3 " gives 3.
        levels.setLevels(Arrays.asList("1, 2", " 3 "));
        assertEquals(Arrays.asList("1", "3"), levels.primaryLevels());
        PartitionAnalysisOptions options = new PartitionAnalysisOptions();
        // The text is split at commas and each part is trimmed.
        options.setLevelsExcludedFromAllVariables(" 8 , 9");
        assertEquals(Arrays.asList("8", "9"), options.levelsExcludedFromAllVariablesAsList());
        // Empty text gives an empty list, not a list holding one blank level.
        options.setLevelsExcludedFromAllVariables("");
        assertEquals(0, options.levelsExcludedFromAllVariablesAsList().size());
    }
}
