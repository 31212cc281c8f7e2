/*
 * Each test launches the main window on the sample file and answers its save dialogs with files in
 * a temporary folder through choose. Most tests analyze by sex first, then click a File-menu item.
 * They compare the written file with what OutputFormatter, RDSEstimationExport or HistogramUtil
 * produce from the same frame objects, so they check the wiring more than the figures. Where the
 * chosen name has no extension, the expected file carries an appended ".rds" or ".txt".
 */
package peltavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.nornedor.peltavel.api.Messages;
import rds.HistogramUtil;
import rds.OutputFormatter;
import rds.RDSEstimationExport;

/** The File menu's save, print and export jobs, on the sample file. */
public class ExportsTest {
	/** Row of each respondent's recruiter in the sample (-1 for the seed), and each one's sex. */
	private static final int[] RECRUITER = { -1, 0, 0, 1, 1, 2, 2, 3, 3, 4, 5, 6 };
	private static final int[] SEX = { 1, 2, 1, 1, 2, 2, 1, 2, 1, 1, 1, 2 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SwingDriver driver;
	private MainAppFrame frame;

	@Before
	public void startFrame() throws Exception {
		driver = SwingDriver.start();
		frame = SwingDriver.launch(SwingDriver.sampleFile());
	}

	@After
	public void closeFrame() {
		SwingDriver.close(frame);
		driver.stop();
	}

	/** Answers the next save dialog with this file in the temporary folder and returns the file. */
	private File choose(String name) {
		// Must run before the click that opens the dialog, because the driver hands the queued
		// file to the next dialog it meets.
		File f = new File(folder.getRoot(), name);
		driver.chooseFile(f);
		return f;
	}

	@Test
	public void saveRdsAnalysisWritesTheResultPagesAsTextWithRdsAppended() throws Exception {
		SwingDriver.analyze(frame, "sex");
		File out = choose("report");
		SwingDriver.onEdt(() -> frame.jMenuItem6.doClick());
		OutputFormatter oform = new OutputFormatter(frame.rdsPA, frame.options);
		// The expected text is the three result pages as the editor panes show them, joined and
		// stripped of HTML.
		String pages = SwingDriver.asShown(oform.recruitmentPage()) + SwingDriver.asShown(oform.estimationPage(frame.rdsEci, frame.rdsE))
				+ SwingDriver.asShown(oform.networkSizePage3());
		assertEquals(OutputFormatter.unHTML(pages), SwingDriver.read(new File(out.getPath() + ".rds")));
	}

	@Test
	public void aPrintedDocumentIsCutIntoPagesAfterScalingToThePageWidth() throws Exception {
		PageFormat page = new PageFormat();
		int width = (int) page.getImageableWidth(), height = (int) page.getImageableHeight();
		// The image is 200 pixels larger than the printable area each way, so drawing a page never
		// falls outside it.
		BufferedImage paper = new BufferedImage(width + 200, height + 200, BufferedImage.TYPE_INT_RGB);
		JEditorPane pane = new JEditorPane("text/html", "<html>report</html>");
		PrintableDocument doc = new PrintableDocument(pane);
		// 2.5 pages high at its own width: pages 0 to 2
		pane.setPreferredSize(new Dimension(width, height * 5 / 2));
		// Page indexes start at 0: a pane 2.5 pages high needs 3 pages (0, 1 and 2), so index 3
		// does not exist. At half scale the same pane is 1.25 pages high and needs pages 0 and 1.
		assertEquals(Printable.PAGE_EXISTS, doc.print(paper.createGraphics(), page, 2));
		assertEquals(Printable.NO_SUCH_PAGE, doc.print(paper.createGraphics(), page, 3));
		// twice the page width: scaled to half, so the same height fits in pages 0 and 1
		pane.setPreferredSize(new Dimension(width * 2, height * 5 / 2));
		assertEquals(Printable.PAGE_EXISTS, doc.print(paper.createGraphics(), page, 1));
		assertEquals(Printable.NO_SUCH_PAGE, doc.print(paper.createGraphics(), page, 2));
	}

	@Test
	public void weightExportsWriteTheEnginesWeightVectors() throws Exception {
		SwingDriver.analyze(frame, "sex");
		File population = choose("population.txt");
		SwingDriver.onEdt(() -> frame.jMenuItem17.doClick());
		File individual = choose("individual");
		SwingDriver.onEdt(() -> frame.menuExportIndividualizedWeights.doClick());
		// One expected file serves both exports. Each RDSEstimationExport overwrites it before the
		// next comparison.
		File expected = folder.newFile();
		new RDSEstimationExport(frame.rdsDF, frame.rdsPA, frame.options, expected).exportWeightVector();
		assertEquals(SwingDriver.read(expected), SwingDriver.read(population));
		// The population file was named with ".txt" and is kept as is, while "individual" gets
		// ".txt" appended.
		new RDSEstimationExport(frame.rdsDF, frame.rdsPA, frame.options, expected).exportIndividualizedWeightVector();
		assertEquals(SwingDriver.read(expected), SwingDriver.read(new File(individual.getPath() + ".txt")));
	}

	@Test
	public void exportBootstrapsWritesTheFrequencyOfEachGroupsResamplesPerBin() throws Exception {
		SwingDriver.analyze(frame, "sex");
		File out = choose("bootstraps.txt");
		SwingDriver.onEdt(() -> frame.jmiExportBoostraps.doClick());
		OutputFormatter oform = new OutputFormatter(frame.rdsPA, frame.options);
		// The header lists the group labels in the formatter's order, and getMappingForLabels
		// turns a label position into the engine's group index for the trials.
		StringBuilder expected = new StringBuilder("bootstrap_value\t" + String.join("\t", oform.keyLabels()));
		double[][] bins = new double[2][];
		for (int g = 0; g < 2; g++)
			bins[g] = HistogramUtil.calculateFrequencyBins(frame.rdsE.trials[oform.getMappingForLabels()[g]]);
		// Bins run from 0 to STANDARD_BINS inclusive. Each row starts with b / 20.0 to three
		// decimals, for example b = 3 gives 0.150. Each row is preceded by a line separator, so
		// the file has no trailing newline.
		for (int b = 0; b <= HistogramUtil.STANDARD_BINS; b++)
			expected.append(System.lineSeparator()).append(new DecimalFormat("0.000").format(b / 20.0)).append('\t')
					.append(new DecimalFormat("0.####").format(bins[0][b])).append('\t').append(new DecimalFormat("0.####").format(bins[1][b]));
		assertEquals(expected.toString(), SwingDriver.read(out));
	}

	@Test
	public void afterABootstrapFailureNoExportUsesThePreviousAnalysissBootstrap() throws Exception {
		SwingDriver.analyze(frame, "sex");
		// custom partition 22 / 25-50 of age: group 22 has one member, so no interval
		PartitionPanel pp = frame.analyzePartition();
		SwingDriver.waitFor("partition dialog", () -> frame.partitionDialog.isShowing());
		pp.clear();
		pp.select("age");
		pp.tickCustom();
		pp.setCustomText("22/25 50");
		pp.analyze();
		// The failed second analysis still exports its estimation table, with n/a where the
		// interval is missing.
		File table = choose("table.txt");
		SwingDriver.onEdt(() -> frame.jMenuItem16.doClick());
		assertTrue(SwingDriver.read(table).contains("\nUpper CI\tn/a\tn/a"));
		File bootstraps = choose("bootstraps.txt");
		SwingDriver.onEdt(() -> frame.jmiExportBoostraps.doClick());
		// The bootstrap export must not fall back to the sex analysis's trials. It writes no file
		// and shows the export error with the small-group details.
		assertFalse(bootstraps.exists());
		assertEquals(List.of(SwingDriver.shown(Messages.EXPORT_ERROR, Messages.CI_GROUP_TOO_SMALL.getDetails())), driver.messages);
	}

	@Test
	public void theDlNetworkFileHasOneRowPerRecruiter() throws Exception {
		File out = choose("network");
		SwingDriver.onEdt(() -> frame.jMenuItem11.doClick());
		// The DL header and one label per respondent, numbered from 1, end with "\n", while the
		// rows of the data matrix end with "\r\n".
		StringBuilder expected = new StringBuilder("DL n = 12\nlabels:\n");
		for (int i = 1; i <= 12; i++)
			expected.append(i).append('\n');
		expected.append("data:\n");
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 12; j++)
				expected.append(RECRUITER[j] == i ? "1 " : "0 ");
			expected.append("\r\n");
		}
		assertEquals(expected.toString(), SwingDriver.read(new File(out.getPath() + ".txt")));
	}

	@Test
	public void theTableOfRecruitmentsPairsEachRecruitWithItsRecruiter() throws Exception {
		ExportTableRecruitmentsDialog dialog = frame.openExportTableOfRecruitmentsDialog();
		SwingDriver.waitFor("export dialog", () -> dialog.isShowing());
		dialog.add("sex");
		File out = choose("recruitments");
		dialog.export();
		StringBuilder expected = new StringBuilder("recruiter_id\trecruit_id\trecruiter_sex\trecruit_sex\r\n");
		// The seed in row 0 has no recruiter and gets no line. Ids are rows plus one, so i = 3
		// (recruiter row 1) gives "2\t4\t1\t1".
		for (int i = 1; i < 12; i++)
			expected.append(RECRUITER[i] + 1).append('\t').append(i + 1).append('\t').append(SEX[RECRUITER[i]]).append('\t').append(SEX[i])
					.append("\t\r\n");
		assertEquals(expected.toString(), SwingDriver.read(new File(out.getPath() + ".txt")));
	}
}
