package edu.nornedor.peltavel.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.util.AnalysisValidator;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File rdsFile(String name) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), ("RDS\n6\t2\t-1\tsex\tage\n"
                + "1\t5\t-1\t11\t12\t1\t20\n2\t3\t11\t21\t22\t2\t30\n3\t4\t12\t31\t32\t1\t25\n"
                + "4\t2\t21\t-1\t-1\t2\t40\n5\t6\t22\t-1\t-1\t1\t35\n6\t3\t31\t-1\t-1\t2\t22\n").getBytes("UTF-8"));
        return f;
    }

    /** A job built the way the job dialogs build one, saved to a file and loaded back. */
    @Test
    public void jobSavedAndLoadedIsXmlEqual() throws Exception {
        Analysis fresh = new Analysis();
        fresh.setMajorVersion(1);
        fresh.setMinorVersion(1);
        fresh.setBuild(1);
        Analysis analysis = BeanFactory.clone(fresh);
        analysis.addFile(rdsFile("a.rds").getPath());
        analysis.addFile(rdsFile("b.rds").getPath());
        analysis.setDescription("Job & <test>");
        analysis.setVariables(new AnalysisValidator().validateFiles(analysis));

        SubgroupSet set = BeanFactory.clone(new SubgroupSet());
        set.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
        Subgroup sex = new Subgroup();
        sex.setVariable("sex");
        sex.setType(Subgroup.Type.COMPLETE);
        set.addSubgroup(sex);
        Subgroup age = new Subgroup();
        age.setVariable("age");
        age.setType(Subgroup.Type.CUSTOM);
        age.setCustomCategory("20 29/30 40");
        set.addSubgroup(age);
        AdvancedPrevalenceOptions assisted = new AdvancedPrevalenceOptions();
        assisted.setPrevalenceVariable("sex");
        assisted.getReportGroups().add("1, 2");
        set.getAdvancedOptions().add(assisted);
        analysis.addSubgroupSet(set);

        SubgroupSet table = BeanFactory.clone(analysis.getDefaultTableBuilderOptions());
        table.getTableBuilderOptions().setTitle("Table");
        table.getTableBuilderOptions().getCategoryVariables().add("age");
        VariableLevels levels = new VariableLevels();
        levels.setVariable("sex");
        levels.setLevels(Arrays.asList("1", "2"));
        table.getTableBuilderOptions().addIncludedLevels(levels, true);
        analysis.addSubgroupSet(table);
        analysis.setOutputType(Analysis.OutputType.XLSX);
        analysis.setOutputPath("out.xlsx");
        analysis.storeExpandedSubgroupSets(Collections.<SubgroupSet, AnalysisStrategy>singletonMap(set, null));

        File job = tmp.newFile("Analysis1.xml");
        FileWriter out = new FileWriter(job);
        BeanFactory.writeXML(out, analysis);
        out.close();
        FileReader in = new FileReader(job);
        Analysis loaded = BeanFactory.loadBeanFromXML(in, Analysis.class);
        in.close();

        assertTrue(BeanFactory.xmlEqual(analysis, loaded));
        assertNull(loaded.getSubgroupSets().get(0).getTableBuilderOptions());
        assertNotNull(loaded.getSubgroupSets().get(1).getTableBuilderOptions());
        assertEquals(Arrays.asList("1", "2"), loaded.findVariableByName("sex").getValidValues());
        assertEquals(ReportProfile.Option.values().length, loaded.getSubgroupSets().get(0).getReportProfile().getOptions().size());
        assertEquals(Subgroup.Type.CUSTOM, loaded.getSubgroupSets().get(0).getSubgroups().get(1).getType());
        assertEquals(Analysis.OutputType.XLSX, loaded.getOutputType());
        assertTrue(loaded.expandedSubgroupSets().isEmpty());
        // a changed job is no longer equal
        loaded.getSubgroupSets().get(1).getTableBuilderOptions().setIncludeHomophily(true);
        assertFalse(BeanFactory.xmlEqual(analysis, loaded));
    }

    /** Blank and whitespace texts keep their value; a file of another bean type is refused. */
    @Test
    public void textsRoundTripAndWrongRootIsRefused() throws Exception {
        BatchConversion batch = new BatchConversion();
        batch.getFileConversion().setDelimiter(" ");
        batch.setTextToAppend("");
        batch.getFileConversion().getCouponsGiven().addAll(Arrays.asList("c1", "c2"));
        BatchConversion copy = BeanFactory.clone(batch);
        assertEquals(" ", copy.getFileConversion().getDelimiter());
        assertEquals("", copy.getTextToAppend());
        assertEquals(Arrays.asList("c1", "c2"), copy.getFileConversion().getCouponsGiven());

        StringWriter profile = new StringWriter();
        BeanFactory.writeXML(profile, new ReportProfile());
        try {
            BeanFactory.loadBeanFromXML(new StringReader(profile.toString()), Analysis.class);
            fail("a report profile is not a job");
        }
        catch (IOException expected) {
            // expected
        }
    }
}
