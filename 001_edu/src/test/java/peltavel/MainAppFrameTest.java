package peltavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rds.BreakPointAnalysis;
import rds.OutputFormatter;
import rds.RDSEstimationExport;
import tools.script.ScriptRunner;

/** The main window driven as a user drives it, on a small sample file. */
public class MainAppFrameTest {
	private SwingDriver driver;
	private File data;
	private MainAppFrame frame;

	@Before
	public void startFrame() throws Exception {
		driver = SwingDriver.start();
		data = SwingDriver.sampleFile();
		MainAppLauncher.main(new String[] { data.getPath() });
		frame = (MainAppFrame) ScriptRunner.getBinding("rds");
		frame.disablePopups = true;
	}

	@After
	public void closeFrame() {
		SwingDriver.close(frame);
		driver.stop();
	}

	@Test
	public void startsWithTheDataFileGivenOnTheCommandLine() {
		assertTrue(SwingDriver.onEdt(() -> frame.isShowing()));
		assertEquals(data.getPath(), frame.rdsDF.getFileName());
		assertEquals("sex", SwingDriver.onEdt(() -> frame.jList2.getModel().getElementAt(0)));
		assertTrue(SwingDriver.onEdt(() -> frame.jButton1.isEnabled() && frame.jButton2.isEnabled()));
	}

	private void analyzeSex() throws Exception {
		PartitionPanel pp = frame.analyzePartition();
		SwingDriver.waitFor("partition dialog", () -> frame.partitionDialog.isShowing());
		pp.select("sex");
		pp.tickComplete();
		pp.analyze();
	}

	@Test
	public void analyzePartitionFillsTheResultTabsWithTheEnginesFigures() throws Exception {
		analyzeSex();
		assertEquals(null, frame.errorMessage);
		assertEquals(2, frame.rdsPA.getNumberOfGroups());
		OutputFormatter oform = new OutputFormatter(frame.rdsPA, frame.options);
		assertEquals(SwingDriver.asShown(oform.recruitmentPage()), SwingDriver.onEdt(() -> frame.jEditorPane1.getText()));
		assertEquals(SwingDriver.asShown(oform.estimationPage(frame.rdsEci, frame.rdsE)), SwingDriver.onEdt(() -> frame.jEditorPane2.getText()));
		assertEquals(SwingDriver.asShown(oform.networkSizePage3()), SwingDriver.onEdt(() -> frame.jEditorPane4.getText()));
	}

	@Test
	public void exportEstimationTableWritesTheEnginesTable() throws Exception {
		analyzeSex();
		File out = File.createTempFile("estimates", ".txt");
		File expected = File.createTempFile("expected", ".txt");
		out.deleteOnExit();
		expected.deleteOnExit();
		driver.chooseFile(out);
		SwingDriver.onEdt(() -> frame.jMenuItem16.doClick());
		new RDSEstimationExport(frame.rdsDF, frame.rdsPA, frame.options, expected).export(frame.rdsE);
		assertTrue(out.length() > 0);
		assertEquals(new String(Files.readAllBytes(expected.toPath())), new String(Files.readAllBytes(out.toPath())));
	}

	@Test
	public void breakpointAnalysisFillsItsPages() throws Exception {
		frame.analyzeBreakPoint();
		BreakPointFrame bpf = frame.getBreakPointFrame();
		bpf.select("age");
		SwingDriver.onEdt(() -> {
			bpf.jTextField1.setText("25");
			bpf.jTextField2.setText("35");
			bpf.jTextField3.setText("5");
		});
		bpf.analyze();
		BreakPointAnalysis ba = frame.ba;
		assertEquals(3, ba.numAnalyses);
		BPPages pages = new BPPages(ba);
		assertEquals(SwingDriver.asShown(pages.page1()), SwingDriver.onEdt(() -> frame.jEditorPane1.getText()));
		assertEquals(SwingDriver.asShown(pages.page2()), SwingDriver.onEdt(() -> frame.jEditorPane2.getText()));
		assertEquals(SwingDriver.asShown(pages.page3()), SwingDriver.onEdt(() -> frame.jEditorPane4.getText()));
	}

	@Test
	public void aBreakpointBoundThatIsNotANumberIsRejected() throws Exception {
		frame.analyzeBreakPoint();
		SwingDriver.onEdt(() -> frame.bpf.jTextField1.setText("x"));
		SwingDriver.waitFor("message", () -> !driver.messages.isEmpty());
		assertTrue(driver.messages.contains(edu.nornedor.peltavel.api.Messages.BREAKPOINT_INVALID.getTitle() + ": "
				+ edu.nornedor.peltavel.api.Messages.BREAKPOINT_INVALID.getDetails()));
	}
}
