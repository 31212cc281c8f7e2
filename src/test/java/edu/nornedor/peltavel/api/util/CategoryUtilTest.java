/*
 * Checks how CategoryUtil turns subgroup settings into lists of levels and categories. It covers
 * complete, breakpoint, custom and continuous subgroups of one variable, the error for a bad
 * custom partition, the crossed categories of two variables against the engine's own group labels,
 * and table-builder categories with excluded levels. For the engine comparison the test writes a
 * real RDS file and lets AnalysisValidator read its variables into the analysis. It then sets the
 * engine's RdsOptions to the same partition.
 */
package edu.nornedor.peltavel.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.util.AnalysisValidator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rds.RdsDataFile;
import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

public class CategoryUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Subgroup subgroup(String variable, Subgroup.Type type) {
        Subgroup s = new Subgroup();
        s.setVariable(variable);
        s.setType(type);
        return s;
    }

    /**
     * Builds a Variable whose valid values are given as text.
     */
    private static Variable variable(String name, String... values) {
        Variable v = new Variable();
        v.setName(name);
        v.setValidValues(Arrays.asList(values));
        return v;
    }

    @Test
    public void levelsOfEachSubgroupType() {
        Variable age = variable("age", "10", "2", "1.0", "2.5");
        // Complete levels are sorted by value and printed in their shortest form: 1.0 becomes 1,
        // and 10 comes after 2.5, where text order would put it before 2.
        assertEquals(Arrays.asList("1", "2", "2.5", "10"),
                CategoryUtil.calculateLevels(age, subgroup("age", Subgroup.Type.COMPLETE)));

        Subgroup breakpoint = subgroup("age", Subgroup.Type.BREAKPOINT);
        // Breakpoint 5.0 splits the values into <=5 and >5, with the value printed without .0.
        breakpoint.setBreakpoint(5.0);
        assertEquals(Arrays.asList("<=5", ">5"), CategoryUtil.calculateLevels(age, breakpoint));

        Subgroup custom = subgroup("age", Subgroup.Type.CUSTOM);
        // Groups are split at /, and each is a single value or a low-high pair. Extra spaces are
        // ignored and groups are sorted by their lower bound, so "10 20", "1" and "3 5" become 1,
        // 3-5, 10-20.
        custom.setCustomCategory("10 20/1/ 3  5 ");
        assertEquals(Arrays.asList("1", "3-5", "10-20"), CategoryUtil.calculateLevels(age, custom));

        Subgroup continuous = subgroup("age", Subgroup.Type.CONTINUOUS);
        // A continuous subgroup has no levels until it is partitioned.
        assertTrue(CategoryUtil.calculateLevels(age, continuous).isEmpty());
        SubgroupSet set = new SubgroupSet();
        set.addSubgroup(custom);
        // With only the custom subgroup nothing is unpartitioned; adding the continuous one makes
        // the answer true.
        assertFalse(CategoryUtil.hasUnpartitionedContinuousVars(new Analysis(), set));
        set.addSubgroup(continuous);
        assertTrue(CategoryUtil.hasUnpartitionedContinuousVars(new Analysis(), set));
    }

    @Test
    public void badCustomPartitionThrowsHelpMessage() {
        // An empty text, a non-number and a group of three numbers are each refused with the
        // partition help message.
        for (String text : new String[] { "", "1/a", "1 2 3" }) {
            Subgroup custom = subgroup("age", Subgroup.Type.CUSTOM);
            custom.setCustomCategory(text);
            try {
                CategoryUtil.calculateLevels(variable("age", "1"), custom);
                // Reaching fail means this text was accepted; the failure message names the case.
                fail(text);
            }
            catch (PeltavelRuntimeException e) {
                assertEquals(Messages.CUSTOM_PARTITION_HELP_MSG, e.getMessageType());
            }
        }
    }

    /** The product of two variables' levels equals the engine's group labels for the same data. */
    @Test
    public void twoVariableCategoriesMatchEngineGroupLabels() throws Exception {
        File file = tmp.newFile("a.rds");
        // Header: six records, two coupons, -1 as the missing code and the attributes sex and age.
        // Each row then holds id, network size, coupon received, two coupons given, sex and age.
        // Every age lies in either 20-29 or 30-40.
        Files.write(file.toPath(), ("RDS\n6\t2\t-1\tsex\tage\n"
                + "1\t5\t-1\t11\t12\t2\t20\n2\t3\t11\t21\t22\t1\t30\n3\t4\t12\t31\t32\t1\t25\n"
                + "4\t2\t21\t-1\t-1\t2\t40\n5\t6\t22\t-1\t-1\t1\t35\n6\t3\t31\t-1\t-1\t2\t22\n").getBytes("UTF-8"));
        Analysis analysis = new Analysis();
        analysis.addFile(file.getPath());
        // The validator's variable list gives calculateCategories the valid values of sex.
        analysis.setVariables(new AnalysisValidator().validateFiles(analysis));
        Subgroup sex = subgroup("sex", Subgroup.Type.COMPLETE);
        Subgroup age = subgroup("age", Subgroup.Type.CUSTOM);
        // The higher group is written first, yet the levels still come out as 20-29, then 30-40.
        age.setCustomCategory("30 40/20 29");
        List<Subgroup> subgroups = Arrays.asList(sex, age);

        List<String> categories = CategoryUtil.calculateCategories(analysis, subgroups);
        // Categories are the product of the levels, with sex varying slowest, joined by a dot by
        // default: 2 × 2 gives four.
        assertEquals(Arrays.asList("1.20-29", "1.30-40", "2.20-29", "2.30-40"), categories);
        assertEquals(Arrays.asList("1|20-29", "1|30-40", "2|20-29", "2|30-40"),
                CategoryUtil.calculateCategories(analysis, subgroups, "|"));

        RdsOptions options = new RdsOptions();
        options.rdsDataFile1 = new RdsDataFile(file.getPath());
        // The engine takes parallel arrays with one entry per variable, in dataToInclude order:
        // analysis type, custom partition text (empty for the complete sex) and breakpoint.
        options.dataToInclude = new String[] { "sex", "age" };
        options.analysisType = new String[] { "complete", "custom" };
        options.userDefinedPartition = new String[] { "", "30 40/20 29" };
        options.breakPoint = new double[2];
        // The engine's group labels and CategoryUtil's list must agree item for item.
        assertEquals(categories, Arrays.asList(new RdsPartitionAnalysis(options).getGroupLabels()));
    }

    @Test
    public void tableCategoriesAndExcludedLevels() {
        TableBuilderOptions options = new TableBuilderOptions();
        VariableLevels sex = new VariableLevels();
        sex.setVariable("sex");
        // Sex includes the merged entry "1, 3" and the level 2.
        sex.setLevels(Arrays.asList("1, 3", "2"));
        options.addIncludedLevels(sex, true);
        VariableLevels race = new VariableLevels();
        race.setVariable("race");
        race.setLevels(Arrays.asList("7"));
        options.addIncludedLevels(race, false);
        SubgroupSet set = new SubgroupSet();
        set.addSubgroup(subgroup("sex", Subgroup.Type.COMPLETE));
        set.addSubgroup(subgroup("race", Subgroup.Type.COMPLETE));

        CategoryUtil.Categories categories = CategoryUtil.calculateCategories(options, set, "\t");
        // Actual categories name each entry by its primary level, so "1, 3" appears as 1; race
        // adds its single level 7 after a tab.
        assertEquals(Arrays.asList("1\t7", "2\t7"), categories.actualCategories);
        // Pseudo categories keep the full entry text.
        assertEquals(Arrays.asList("1, 3\t7", "2\t7"), categories.pseudoCategories);

        assertEquals(Arrays.asList("4"),
                CategoryUtil.calculateExcludedLevels(variable("sex", "1", "2", "3", "4"), set, sex));
        VariableComponents components = new VariableComponents();
        components.addNumeratorLevel("1, 3");
        components.addDenominatorLevel("4");
        // With components, the numerator levels 1 and 3 and the denominator level 4 are in use,
        // which leaves 2.
        assertEquals(Arrays.asList("2"),
                CategoryUtil.calculateExcludedLevels(variable("sex", "1", "2", "3", "4"), set, components));
    }
}
