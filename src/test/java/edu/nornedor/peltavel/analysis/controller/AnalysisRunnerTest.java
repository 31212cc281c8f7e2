/*
 * The tests build a two-file batch job from generated recruitment files and put it through the
 * subgroup expansion that the Run action performs, then through AnalysisRunner. They compare the
 * CSV, XLSX and XLS reports against RdsPartitionAnalysis results computed directly from the same
 * files and options. Shared helpers generate the data, assemble the job, read CSV back and cut out
 * labelled blocks of rows. Two tests drive real Swing windows through SwingDriver, clicking
 * buttons and waiting for the labels to return, and they close the frame in a finally block.
 */
package edu.nornedor.peltavel.analysis.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.nornedor.peltavel.analysis.gui.panels.CalculateEstimatesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.SaveAndAddPanel;
import edu.nornedor.peltavel.api.LegacyUtil;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.NoCategoriesException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.ReportProfile.Option;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.util.BatchAnalysisProgressTracker;

import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import au.com.bytecode.opencsv.CSVReader;
import peltavel.MainAppFrame;
import peltavel.SwingDriver;
import rds.RdsDataFile;
import rds.RdsError;
import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

/**
 * Batch jobs on two generated files, verified and run from their buttons, and run by
 * AnalysisRunner for the rules of their reports, tables and aggregates.
 */
public class AnalysisRunnerTest {

    /**
     * Every data file, report, saved job and running log goes under this per-test root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A recruitment tree of 48 records (record i recruits 2i+1 and 2i+2) with a popsize, a sex
     * {1, 2} and an hiv {0, 1} attribute; shift varies the values between files.
     */
    File data(String name, int popsize, int shift) throws IOException {
        // TemporaryFolder.newFile throws if the name already exists, so job() can be called only
        // once in a test.
        File file = tmp.newFile(name);
        try (Writer out = new FileWriter(file)) {
            out.write("RDS\n48\t2\t-1\tpopsize\tsex\thiv\n");
            for (int i = 0; i < 48; i++) {
                // For i = 0 with shift 0 the record is: id 1, second column 2, -1, coupons 101 and
                // 102, popsize, sex 2 (because 0 % 5 < 2) and hiv 1 (because 0 % 4 == 0). The
                // second column always lies between 2 and 10.
                out.write((i + 1) + "\t" + (2 + (i * 5 + shift) % 9) + "\t" + (i == 0 ? -1 : 100 + i) + "\t"
                        + (101 + 2 * i) + "\t" + (102 + 2 * i) + "\t" + popsize + "\t"
                        + ((i * 7 + shift) % 5 < 2 ? 2 : 1) + "\t" + ((i * 3 + shift) % 4 == 0 ? 1 : 0) + "\n");
            }
        }
        return file;
    }

    /**
     * File a has popsize 1000 and shift 0, and file b has popsize 3000 and shift 1. The aggregate
     * test relies on these weights.
     */
    Analysis job(Analysis.OutputType type, Option... report) throws IOException {
        Analysis analysis = new Analysis();
        analysis.addFile(data("a.rds", 1000, 0).getPath());
        analysis.addFile(data("b.rds", 3000, 1).getPath());
        analysis.addVariable(variable("sex", "1", "2"));
        analysis.addVariable(variable("hiv", "0", "1"));
        // The CSV test recomputes intervals with RdsError(pa, 40), and that count must match this
        // one.
        analysis.getDefaultOptions().setNumberOfReSamplesForBootstrap(40);
        analysis.setOutputType(type);
        // Multiple-file output derives report_a.xlsx and report_b.xlsx from this path.
        analysis.setOutputPath(new File(tmp.getRoot(), "report" + type.extension).getPath());
        SubgroupSet set = new SubgroupSet();
        set.addSubgroup(subgroup("sex"));
        set.getReportProfile().getOptions().addAll(Arrays.asList(report));
        analysis.addSubgroupSet(set);
        return analysis;
    }

    static Variable variable(String name, String... values) {
        Variable variable = new Variable();
        variable.setName(name);
        // Arrays.asList returns a fixed-size list, so the values are copied into a growable
        // ArrayList.
        variable.setValidValues(new ArrayList<String>(Arrays.asList(values)));
        return variable;
    }

    static Subgroup subgroup(String variable) {
        Subgroup subgroup = new Subgroup();
        subgroup.setVariable(variable);
        return subgroup;
    }

    /** Expands the sets as the Run button does and runs the job. */
    static void run(Analysis analysis, boolean verifyOnly) throws Exception {
        // The action is built with null and throwaway buttons only so that
        // storeExpandedSubgroupSets can be called. The same verifyOnly flag goes to the runner.
        new RunAnalysisAction(null, new JButton(), new JButton(), null, verifyOnly).storeExpandedSubgroupSets(analysis);
        new AnalysisRunner(analysis, new BatchAnalysisProgressTracker(Arrays.asList(analysis)), verifyOnly).run();
    }

    /** The engine's analysis of the sex partition of a file with the job's default options. */
    static RdsPartitionAnalysis engine(Analysis analysis, int file) throws IOException {
        RdsOptions opt = new RdsOptions();
        LegacyUtil.store(analysis.getDefaultOptions(), opt);
        opt.rdsDataFile1 = new RdsDataFile(analysis.getFiles().get(file));
        opt.dataToInclude = new String[] { "sex" };
        // Only the sex partition, with the "complete" analysis type, is computed, so the results
        // line up with the job's single sex subgroup.
        opt.analysisType = new String[] { "complete" };
        return new RdsPartitionAnalysis(opt);
    }

    static List<String[]> csv(String path) throws IOException {
        try (CSVReader reader = new CSVReader(new FileReader(path))) {
            return reader.readAll();
        }
    }

    /** The rows following the first row whose first cell starts with label, up to a blank row. */
    static List<String[]> rowsAfter(List<String[]> rows, int from, String label) {
        List<String[]> found = new ArrayList<String[]>();
        int i = from;
        // A label that never occurs runs past the end of the list and throws
        // IndexOutOfBoundsException.
        while (!rows.get(i)[0].startsWith(label)) {
            i++;
        }
        // Adding 2 skips the label row and the row after it. A label at row 10 collects rows from
        // 12 on, stopping at the first row with one cell or at the end.
        for (i += 2; i < rows.size() && rows.get(i).length > 1; i++) {
            found.add(rows.get(i));
        }
        return found;
    }

    @Test
    public void csvReportHoldsTheEnginesEstimatesOfEachFile() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.POP_EST, Option.CONF_INT);
        run(analysis, false);

        List<String[]> rows = csv(analysis.getOutputPath());
        int page = 0;
        for (int file = 0; file < 2; file++) {
            RdsPartitionAnalysis pa = engine(analysis, file);
            // A lower tail of 0.025 gives the 95% bounds that the report writes in columns 2 and
            // 3.
            double[][] ci = new RdsError(pa, 40).confidenceInterval(0.025);
            // The search resumes after the previous file's block, so file 2's "S1-F2" heading is
            // found after file 1's.
            while (!rows.get(page)[0].startsWith("S1-F" + (file + 1))) {
                page++;
            }
            List<String[]> popEst = rowsAfter(rows, page, "Population Estimates");
            // Row 0 of this block holds the recruit count for each group and row 1 holds the
            // proportions, with group g in column g + 1.
            assertEquals(15, popEst.size());
            assertEquals("Estimated Population Proportions", popEst.get(1)[0]);
            List<String[]> confInt = rowsAfter(rows, page, "Estimated Population Proportions with");
            for (int g = 0; g < 2; g++) {
                assertEquals(pa.getGroupLabels()[g], confInt.get(g)[0]);
                assertEquals(pa.getLLSPopProp()[g], Double.parseDouble(popEst.get(1)[g + 1]), 1e-12);
                assertEquals(pa.getLLSPopProp()[g], Double.parseDouble(confInt.get(g)[1]), 1e-12);
                assertEquals(ci[g][0], Double.parseDouble(confInt.get(g)[2]), 1e-12);
                assertEquals(ci[g][1], Double.parseDouble(confInt.get(g)[3]), 1e-12);
                assertEquals(pa.getTotalRecruits()[g], Integer.parseInt(popEst.get(0)[g + 1]));
            }
            page++;
        }
    }

    @Test
    public void spreadsheetReportsOpenWithPoiAndJxlOneSheetPerFile() throws Exception {
        Analysis analysis = job(Analysis.OutputType.XLSX, Option.POP_EST, Option.CONF_INT);
        run(analysis, false);

        try (XSSFWorkbook workbook = new XSSFWorkbook(analysis.getOutputPath())) {
            assertEquals(2, workbook.getNumberOfSheets());
            Sheet sheet = workbook.getSheet("S1-F2 b");
            double p = engine(analysis, 1).getLLSPopProp()[0];
            boolean found = false;
            for (Row row : sheet) {
                // An exact == is used, so the XLSX cell must hold the engine's double unrounded.
                // String.valueOf turns a missing cell into "null" and does not throw.
                found |= "Estimated Population Proportions".equals(String.valueOf(row.getCell(0)))
                        && row.getCell(1).getNumericCellValue() == p;
            }
            assertTrue(found);
        }
        // with multiple file output each data file gets its own workbook
        analysis.setMultipleFileOutput(true);
        run(analysis, false);
        for (String name : new String[] { "report_a.xlsx", "report_b.xlsx" }) {
            try (XSSFWorkbook workbook = new XSSFWorkbook(new File(tmp.getRoot(), name))) {
                assertEquals(1, workbook.getNumberOfSheets());
            }
        }
        // the XLS report holds the same sheet, read back with jxl
        analysis.setMultipleFileOutput(false);
        analysis.setOutputType(Analysis.OutputType.XLS);
        analysis.setOutputPath(new File(tmp.getRoot(), "report.xls").getPath());
        run(analysis, false);
        jxl.Workbook xls = jxl.Workbook.getWorkbook(new File(analysis.getOutputPath()));
        jxl.Cell label = xls.getSheet("S1-F2 b").findCell("Estimated Population Proportions");
        // A delta of 0 requires that the XLS number is written without rounding.
        assertEquals(engine(analysis, 1).getLLSPopProp()[0],
                ((jxl.NumberCell) xls.getSheet("S1-F2 b").getCell(1, label.getRow())).getValue(), 0);
        xls.close();
    }

    static VariableLevels levels(String variable, String... levels) {
        VariableLevels result = new VariableLevels();
        result.setVariable(variable);
        result.setLevels(new ArrayList<String>(Arrays.asList(levels)));
        return result;
    }

    @Test
    public void tableBuilderSetProducesItsTable() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.values());
        SubgroupSet set = analysis.getSubgroupSets().get(0);
        set.addSubgroup(subgroup("hiv"));
        TableBuilderOptions options = new TableBuilderOptions();
        options.setTitle("HIV by sex");
        options.getCategoryVariables().add("sex");
        options.addIncludedLevels(levels("hiv", "0", "1"), true);
        options.addIncludedLevels(levels("sex", "1", "2"), false);
        options.addReportLevel(levels("hiv", "1"));
        options.setIncludePrevalenceEstimates(true);
        options.setIncludeSampleCounts(false);
        options.setIncludeDemographicEstimates(false);
        set.setTableBuilderOptions(options);
        run(analysis, false);

        // the row prevalence of hiv 1 among sex 1 in file a, from the engine's hiv * sex groups
        RdsOptions opt = new RdsOptions();
        LegacyUtil.store(analysis.getDefaultOptions(), opt);
        opt.rdsDataFile1 = new RdsDataFile(analysis.getFiles().get(0));
        opt.dataToInclude = new String[] { "hiv", "sex" };
        // With hiv and sex both included, the ratio p[2] / (p[0] + p[2]) is the share the existing
        // comment describes. DecimalFormat "0.0##" keeps one to three decimals, so 0.5 becomes
        // "0.5" and 0.33333 becomes "0.333".
        double[] p = new RdsPartitionAnalysis(opt).getLLSPopProp();
        String row = new DecimalFormat("0.0##").format(p[2] / (p[0] + p[2]));

        List<String[]> rows = csv(analysis.getOutputPath());
        int i = 0;
        while (!rows.get(i)[0].equals("Table 1: HIV by sex")) {
            i++;
        }
        // After the title, the first row labelled "1" is taken, and its fifth cell must begin with
        // the rounded value followed by " (".
        while (!rows.get(i)[0].equals("1")) {
            i++;
        }
        assertTrue(rows.get(i)[4], rows.get(i)[4].startsWith(row + " ("));
    }

    @Test
    public void aggregateIsThePopsizeWeightedMeanOfTheFilesWithoutErrors() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.CONF_INT);
        // The empty file added here fails to load and becomes the third file.
        analysis.addFile(tmp.newFile("broken.rds").getPath());
        SubgroupSet set = analysis.getSubgroupSets().get(0);
        set.setCalculateAggregateEstimates(true);
        set.setCalculateEstimatesPerDataFile(false);
        // a failing file leaves the aggregate out ...
        run(analysis, false);
        // With per-file estimates turned off and one file failing, no report file is written at
        // all.
        assertFalse(new File(analysis.getOutputPath()).exists());

        // ... unless files that generate errors are excluded
        set.setExcludeFilesThatGenerateErrors(true);
        run(analysis, false);
        List<String[]> rows = csv(analysis.getOutputPath());
        assertEquals("S1 AGGREGATED", rows.get(1)[0]);
        List<String[]> confInt = rowsAfter(rows, 0, "Estimated Population Proportions with");
        double[] a = engine(analysis, 0).getLLSPopProp();
        double[] b = engine(analysis, 1).getLLSPopProp();
        for (int g = 0; g < 2; g++) {
            // Weights are each file's popsize, and the broken file adds nothing. With a = 0.4 and
            // b = 0.6 the expected value is (400 + 1800) / 4000 = 0.55.
            assertEquals((1000 * a[g] + 3000 * b[g]) / 4000, Double.parseDouble(confInt.get(g)[1]), 1e-12);
        }
    }

    @Test
    public void groupedLevelsAreMergedBeforeEstimation() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.CONDITIONALS, Option.PREVALENCE);
        SubgroupSet set = analysis.getSubgroupSets().get(0);
        set.getSubgroups().add(0, subgroup("hiv"));
        set.setIncludePrevalenceReport(false);
        AdvancedPrevalenceOptions assisted = new AdvancedPrevalenceOptions();
        assisted.setPrevalenceVariable("hiv");
        // "0, 1" is one level string, so both hiv values count as a single group.
        assisted.addIncludedLevels(levels("hiv", "0, 1"));
        assisted.getReportGroups().add("0, 1");
        assisted.addCategoryVariable("sex");
        assisted.addIncludedLevels(levels("sex", "1", "2"));
        set.getAdvancedOptions().add(assisted);
        run(analysis, false);

        // hiv 0 and 1 form one group, so sex 1 among it is the proportion of the sex partition
        List<String[]> conditional = rowsAfter(csv(analysis.getOutputPath()), 0, "Conditional Prevalence Estimates: sex=1");
        assertEquals(engine(analysis, 0).getLLSPopProp()[0], Double.parseDouble(conditional.get(0)[1]), 1e-12);
    }

    /**
     * "Generate Preliminary Analysis without Confidence Intervals" on the Save page logs
     * the check and writes nothing; a job whose table cannot be expanded is refused before it
     * starts, leaving the button as it was.
     */
    @Test(timeout = 60000)
    public void verifyButtonLogsTheCheckAndWritesNothing() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.values());
        SubgroupSet table = new SubgroupSet();
        table.addSubgroup(subgroup("sex"));
        table.setTableBuilderOptions(new TableBuilderOptions());
        table.getTableBuilderOptions().getCategoryVariables().add("sex");
        table.getTableBuilderOptions().addIncludedLevels(levels("hiv", "0", "1"), true);
        analysis.addSubgroupSet(table);
        SwingDriver driver = SwingDriver.start();
        // Frames and controllers are built on the event thread through SwingDriver.onEdt.
        MainAppFrame frame = SwingDriver.onEdt(() -> new MainAppFrame(null));
        try {
            BuildAnalysisController build = SwingDriver.onEdt(
                    () -> new BuildAnalysisController(frame, analysis, tmp.newFile("Analysis1.xml")));
            SaveAndAddPanel page = build.dialog.getSaveAndAddPanel();
            JButton verify = page.getBtnCheckForAnalysisErrors();
            String label = verify.getText();
            // The missing-variable message is expected as soon as the click returns, with the
            // label unchanged, because the job is refused before any work starts.
            SwingDriver.onEdt(() -> verify.doClick());
            assertTrue(driver.messages.contains(Messages.VERIFY_ERROR.getTitle() + ": "
                    + Messages.VERIFY_ERROR.getDetails(Messages.MISSING_CUSTOM_VARIABLE.getDetails("hiv"))));
            assertEquals(label, verify.getText());

            // Removing the table set at index 1 leaves a job that passes verification, so the
            // second click runs the check.
            build.analysis.getSubgroupSets().remove(1);
            SwingDriver.onEdt(() -> verify.doClick());
            // The check finishes asynchronously. The test waits until the label is back and the
            // save-log button is enabled before reading the log.
            SwingDriver.waitFor("verification", () -> label.equals(verify.getText()) && page.getBtnSaveMessageLog().isEnabled());
            assertTrue(SwingDriver.onEdt(() -> page.getTpVerificationLog().getText()).contains("0 problem(s) found"));
            SwingDriver.onEdt(() -> build.dialog.dispose());
        } finally {
            SwingDriver.close(frame);
            driver.stop();
        }
        // The report is checked only after teardown to confirm that verification never produced
        // one.
        assertFalse(new File(analysis.getOutputPath()).exists());
    }

    /**
     * "Run" on the Calculate Estimates panel of the main window runs the listed job, with
     * its running log, and ends with the summary.
     */
    @Test(timeout = 60000)
    public void runButtonRunsTheListedJobAndSummarizes() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.CONF_INT);
        File xml = tmp.newFile("Analysis1.xml");
        try (Writer out = new FileWriter(xml)) {
            BeanFactory.writeXML(out, analysis);
        }
        // the running log goes to the temporary folder: this test's own
        String tmpdir = System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
        // Clearing the stored batch list lets the table's row count be compared with exactly the
        // one loaded job.
        CalculateEstimatesController.prefs.remove(CalculateEstimatesController.BATCH_ANALYSIS_KEY);
        MainAppFrame frame = SwingDriver.onEdt(() -> new MainAppFrame(null));
        try {
            CalculateEstimatesPanel panel = SwingDriver.find(frame, CalculateEstimatesPanel.class);
            // The click is queued with later rather than onEdt because it opens the file chooser,
            // and the test then polls until the chooser appears.
            SwingDriver.later(() -> panel.getBtnLoadAnalysisFromFile().doClick());
            SwingDriver.waitFor("file chooser", () -> chooser() != null);
            SwingDriver.onEdt(() -> {
                chooser().setSelectedFiles(new File[] { xml });
                chooser().approveSelection();
            });
            SwingDriver.waitFor("job listed", () -> panel.getTblAnalyses().getRowCount() == 1);
            SwingDriver.onEdt(() -> panel.getBtnRun().doClick());
            // The job is complete once the button reads "Run" again and the save-log button is
            // enabled.
            SwingDriver.waitFor("summary", () -> "Run".equals(panel.getBtnRun().getText()) && panel.getBtnSaveMessageLog().isEnabled());
            assertTrue(SwingDriver.onEdt(() -> panel.getTpMessages().getText()).contains("All jobs have been completed."));
            assertEquals("[Not running...]", panel.getProgressBar().getString());
        } finally {
            SwingDriver.close(frame);
            System.setProperty("java.io.tmpdir", tmpdir);
        }
        // The running log was written under the redirected java.io.tmpdir, so it is read from the
        // test's root.
        File log = new File(tmp.getRoot(), "analysis-log-temp.html");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("Running job") && text.contains("All jobs have been completed."));
        assertTrue(new File(analysis.getOutputPath()).exists());
    }

    static JFileChooser chooser() {
        for (Window w : Window.getWindows()) {
            // Only showing windows are searched, and the first chooser found is returned.
            JFileChooser chooser = w.isShowing() ? SwingDriver.find(w, JFileChooser.class) : null;
            if (chooser != null) {
                return chooser;
            }
        }
        return null;
    }

    @Test
    public void aSetWithNoCategoriesStopsTheBatch() throws Exception {
        Analysis analysis = job(Analysis.OutputType.CSV, Option.values());
        // with every wave excluded no record is left: no categories
        analysis.getDefaultOptions().setExcludeWaves(true);
        // In the generated tree, record i sits at depth floor(log2(i+1)), so records 31 to 47 are
        // the deepest at depth 5. Excluding waves below 9 therefore removes every record.
        analysis.getDefaultOptions().setExcludeWavesLessThan(9);
        try {
            // NoCategoriesException must be thrown even on a verify-only run, and fail() catches a
            // run that returns normally.
            run(analysis, true);
            fail();
        } catch (NoCategoriesException e) {
            assertEquals(Messages.NO_CAT_LEVELS, e.getMessageType());
        }
    }
}
