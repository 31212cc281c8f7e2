/*
 * Round-trips beans through BeanFactory's XML in three ways. A job filled with every kind of
 * nested bean and list is written to a file and read back. Cloned beans keep blank texts. A file
 * holding one bean type is refused when read as another. xmlEqual, which compares two beans by
 * their XML, is the main check, backed by direct reads of nested values from the loaded copy.
 */
package edu.nornedor.peltavel.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a VariableLevels for one variable; each string is one level entry and may itself be a
     * comma list.
     */
    private static VariableLevels levels(String variable, String... levels) {
        VariableLevels result = new VariableLevels();
        result.setVariable(variable);
        result.setLevels(Arrays.asList(levels));
        return result;
    }

    /**
     * A job file keeps every list and nested bean (each list is read back through its adder), and
     * an ordinary set keeps its null table-builder options.
     */
    @Test
    public void jobFileKeepsEveryListAndNestedBean() throws Exception {
        Analysis analysis = new Analysis();
        // The ampersand and angle brackets must be escaped in the XML and restored on reading.
        analysis.setDescription("Job & <test>");
        analysis.addFile("a.rds");
        Variable sex = new Variable();
        sex.setName("sex");
        sex.setValidValues(Arrays.asList("1", "2"));
        analysis.getVariables().add(sex);

        SubgroupSet set = new SubgroupSet();
        Subgroup subgroup = new Subgroup();
        subgroup.setVariable("sex");
        subgroup.setType(Subgroup.Type.CUSTOM);
        // 1/2 is a custom partition of two single-value groups.
        subgroup.setCustomCategory("1/2");
        set.addSubgroup(subgroup);
        // With the defaults turned off, the set's own estimation options apply; percent 7 is
        // checked after loading.
        set.getEstimationOptions().setUseDefault(false);
        set.getEstimationOptions().getOptions().setPercent(7);
        set.getPrevalenceOptions().getNumerators().add("1");
        set.getPrevalenceOptions().getDenominators().add("2");
        set.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.CONF_INT, ReportProfile.Option.POP_EST));
        SeedCompositionOptions.SeedCount seeds = new SeedCompositionOptions.SeedCount();
        seeds.setCategory("1");
        seeds.setSeedCount(3);
        // The seed count for category 1 is read back below through findSeedCount.
        set.getSeedCompositionOptions().addSeedCount(seeds);
        VariableComponents components = new VariableComponents();
        components.setVariable("sex");
        components.addNumeratorLevel("1");
        components.addDenominatorLevel("2");
        CustomComponent component = new CustomComponent();
        // The same component goes into both advanced options: through the adder here, and into the
        // assisted option's table list below.
        component.addVariableComponent(components);
        AdvancedPrevalenceOptions custom = new AdvancedPrevalenceOptions();
        custom.addCustomComponent(component);
        // This second option gets a prevalence variable, report groups, a category variable and
        // included levels, while the first gets only the custom component.
        AdvancedPrevalenceOptions assisted = new AdvancedPrevalenceOptions();
        assisted.setPrevalenceVariable("sex");
        assisted.getReportGroups().add("1, 2");
        assisted.addCategoryVariable("sex");
        assisted.addIncludedLevels(levels("sex", "1"));
        assisted.getTableCustomComponents().add(component);
        set.getAdvancedOptions().addAll(Arrays.asList(custom, assisted));
        analysis.addSubgroupSet(set);

        // The default table-builder set is cloned so that these changes stay off the analysis's
        // default; unlike an ordinary set, it carries table-builder options.
        SubgroupSet table = BeanFactory.clone(analysis.getDefaultTableBuilderOptions());
        table.getTableBuilderOptions().getCategoryVariables().add("sex * race");
        // The boolean argument differs between the two calls, so both values are written and must
        // read back.
        table.getTableBuilderOptions().addIncludedLevels(levels("sex", "1, 2"), true);
        table.getTableBuilderOptions().addIncludedLevels(levels("race", "3"), false);
        table.getTableBuilderOptions().addReportLevel(levels("sex", "1"));
        analysis.addSubgroupSet(table);

        File job = tmp.newFile("Analysis1.xml");
        // The writer is closed before the reader opens, so the whole document is on disk.
        FileWriter out = new FileWriter(job);
        BeanFactory.writeXML(out, analysis);
        out.close();
        FileReader in = new FileReader(job);
        Analysis loaded = BeanFactory.loadBeanFromXML(in, Analysis.class);
        in.close();

        assertTrue(BeanFactory.xmlEqual(analysis, loaded));
        SubgroupSet loadedSet = loaded.getSubgroupSets().get(0);
        // The ordinary set had no table-builder options and must come back with none, not with an
        // empty bean.
        assertNull(loadedSet.getTableBuilderOptions());
        assertNotNull(loaded.getSubgroupSets().get(1).getTableBuilderOptions());
        assertEquals(7, loadedSet.getEstimationOptions().getOptions().getPercent());
        assertEquals(3, loadedSet.getSeedCompositionOptions().findSeedCount("1").getSeedCount());
        // numerators with a "." separator lists the component's numerator levels, here only 1.
        assertEquals("[1]", loadedSet.getAdvancedOptions().get(0).getCustomComponents().get(0).numerators(".").toString());
        assertFalse(loadedSet.getAdvancedOptions().get(0).isAssisted());
        // The assisted option's included levels for sex come back as the single level 1.
        assertEquals(Arrays.asList("1"), loadedSet.getAdvancedOptions().get(1).findIncludedLevels("sex"));
        // a changed job is no longer equal
        loaded.getSubgroupSets().get(1).getTableBuilderOptions().setIncludeHomophily(true);
        // One changed flag deep in the loaded job makes xmlEqual false, so it compares values and
        // not just structure.
        assertFalse(BeanFactory.xmlEqual(analysis, loaded));
    }

    /** Blank and whitespace texts keep their value; a file of another bean type is refused. */
    @Test
    public void textsRoundTripAndWrongRootIsRefused() throws Exception {
        BatchConversion batch = new BatchConversion();
        // A lone space as delimiter must not be trimmed away.
        batch.getFileConversion().setDelimiter(" ");
        // An empty text must come back empty, not null.
        batch.setTextToAppend("");
        batch.getFileConversion().getCouponsGiven().addAll(Arrays.asList("c1", "c2"));
        BatchConversion copy = BeanFactory.clone(batch);
        assertEquals(" ", copy.getFileConversion().getDelimiter());
        assertEquals("", copy.getTextToAppend());
        assertEquals(Arrays.asList("c1", "c2"), copy.getFileConversion().getCouponsGiven());

        StringWriter profile = new StringWriter();
        BeanFactory.writeXML(profile, new ReportProfile());
        try {
            // Reading a report profile as an Analysis must fail with IOException; reaching fail
            // means the other root type was accepted.
            BeanFactory.loadBeanFromXML(new StringReader(profile.toString()), Analysis.class);
            fail("a report profile is not a job");
        }
        catch (IOException expected) {
            // expected
        }
    }
}
