/*
 * Each test launches the main window on the sample file and drives its buttons, menu items and
 * dialogs on the event thread through SwingDriver. It then checks frame state, shown text or the
 * messages the driver recorded. Files read from the working directory (rdsconf.conf,
 * outliers.properties, license1.txt) are set aside and restored, or created and deleted, around
 * the tests that use them. Expected pages and plots are rebuilt from the objects the frame keeps
 * (rdsPA, rdsE, ba), so the tests check that the window shows the engine's results. Helpers open
 * the options dialog, run a breakpoint analysis on age, read plotted series and tab text, and wait
 * for a titled dialog.
 */
package peltavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import jas.hist.JASHist;
import jas.hist.JASHistData;
import jas.hist.Rebinnable1DHistogramData;
import jas.hist.Rebinnable2DHistogramData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import edu.nornedor.peltavel.api.Messages;
import rds.BreakPointAnalysis;
import rds.OutputFormatter;
import rds.RDSEstimationExport;
import rds.RdsRatioAnalysis;
import rds.WavesEstimation;

/** The main window driven as a user drives it, on a small sample file. */
public class MainAppFrameTest {
	private SwingDriver driver;
	private File data;
	private MainAppFrame frame;

	@Before
	public void startFrame() throws Exception {
		driver = SwingDriver.start();
		data = SwingDriver.sampleFile();
		frame = SwingDriver.launch(data);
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

	@Test
	public void withoutAFileArgumentTheSessionInRdsconfIsResumed() throws Exception {
		File added = SwingDriver.sampleFile();
		File conf = new File("rdsconf.conf");
		// setAside returns the current bytes, or its absent state, so putBack in the finally block
		// restores whatever the test replaced.
		byte[] old = SwingDriver.setAside(conf);
		try {
			// The session file holds the main data path, a blank line, then the paths of data to
			// include. Building the frame with null reads it, as the asserts below check.
			Files.write(conf.toPath(), (data.getPath() + "\n\n" + added.getPath() + "\n").getBytes());
			MainAppFrame resumed = SwingDriver.onEdt(() -> new MainAppFrame(null));
			// the window itself is disposed with the others after the test
			edu.nornedor.peltavel.util.UserConsoleHandler.removeListener(resumed);
			assertEquals(data.getPath(), resumed.rdsDF.getFileName());
			assertArrayEquals(new String[] { added.getPath() }, resumed.rdsDF.getDataToIncludePaths());
			assertEquals(added.getPath(), SwingDriver.onEdt(() -> resumed.jList2.getModel().getElementAt(0)));
		} finally {
			SwingDriver.putBack(conf, old);
		}
	}

	@Test
	public void openNewRdsLoadsTheChosenFileAndTheComboSwitchesBackAndReloads() throws Exception {
		// The copy differs from the sample only in its header, where age is named years, so the
		// attribute list shows which file is loaded.
		File other = SwingDriver.temp(".rds", SwingDriver.read(data).replace("sex\tage", "sex\tyears"));
		driver.chooseFile(other);
		SwingDriver.onEdt(() -> frame.jButton4.doClick());
		assertEquals(other.getPath(), frame.rdsDF.getFileName());
		assertEquals("years", SwingDriver.onEdt(() -> frame.jList2.getModel().getElementAt(1)));

		// Choosing the first path again in the combo reloads that file without a dialog, so age
		// returns.
		SwingDriver.onEdt(() -> frame.jComboBox1.setSelectedItem(data.getPath()));
		assertEquals(data.getPath(), frame.rdsDF.getFileName());
		assertEquals("age", SwingDriver.onEdt(() -> frame.jList2.getModel().getElementAt(1)));
		SwingDriver.onEdt(() -> frame.reloadBtn.doClick());
		// Reload shows only the reloaded message.
		assertEquals(List.of(SwingDriver.shown(Messages.DATASET_RELOADED)), driver.messages);
	}

	@Test
	public void addDataAppendsTheRecordsOfAnotherFile() throws Exception {
		File more = SwingDriver.sampleFile();
		driver.chooseFile(more);
		SwingDriver.onEdt(() -> frame.jButton5.doClick());
		assertArrayEquals(new String[] { more.getPath() }, frame.rdsDF.getDataToIncludePaths());
		assertEquals(more.getPath(), SwingDriver.onEdt(() -> frame.jList2.getModel().getElementAt(0)));
		// The sample is appended to itself, so 12 records become 24, with no message shown.
		assertEquals(24, frame.rdsDF.getSampleSize());
		assertTrue(driver.messages.isEmpty());
	}

	private void openOptions() {
		// The click is posted with later, so the test does not block on it. The helper then polls
		// until the options panel is showing.
		SwingDriver.later(() -> frame.jButton3.doClick());
		SwingDriver.waitFor("options dialog", () -> frame.optionPanel1.isShowing());
	}

	@Test
	public void optionsAreSavedAndUsedByTheNextPartitionRun() throws Exception {
		File props = new File("outliers.properties");
		byte[] old = SwingDriver.setAside(props);
		try {
			openOptions();
			OptionPanel opts = frame.optionPanel1;
			SwingDriver.onEdt(() -> {
				// 300 sets the number of bootstrap trials (checked through trials[0].length), the
				// checkbox turns on pulling in outliers at 10 percent, and jButton2 applies the
				// options and closes the dialog.
				opts.jTextField4.setText("300");
				opts.jCheckBox2.doClick();
				opts.textPercent.setText("10");
				opts.jButton2.doClick();
			});
			assertFalse(SwingDriver.onEdt(() -> frame.optDialog.isShowing()));
			SwingDriver.analyze(frame, "sex");
			assertEquals(300, frame.rdsE.trials[0].length);
			assertTrue(frame.options.cutOutliers);
			assertEquals(10, frame.options.percent);
			Properties saved = new Properties();
			try (FileReader in = new FileReader(props)) {
				saved.load(in);
			}
			// The outlier settings must also reach outliers.properties, under these two keys.
			assertEquals("true", saved.getProperty("pullin.outliers"));
			assertEquals("10", saved.getProperty("pullin.percent"));
		} finally {
			SwingDriver.putBack(props, old);
		}
	}

	@Test
	public void excludeWavesSetAfterAFirstRunAppliesToTheNextRun() throws Exception {
		File props = new File("outliers.properties");
		byte[] old = SwingDriver.setAside(props);
		try {
			SwingDriver.analyze(frame, "sex");
			openOptions();
			OptionPanel opts = frame.optionPanel1;
			SwingDriver.onEdt(() -> {
				// The option is set after a first run, so this checks that the next analysis reads
				// the new options and not those of the first run.
				opts.cbExcludeWaves.doClick();
				opts.textExcludeWaves.setText("1");
				opts.jButton2.doClick();
			});
			SwingDriver.analyze(frame, "sex");
			assertTrue(frame.options.excludeWaves);
			// the seed, wave 0, is left out
			assertEquals(11, frame.rdsPA.getSampleSize());
		} finally {
			SwingDriver.putBack(props, old);
		}
	}

	@Test
	public void aLetterTypedIntoAlphaIsRefusedAndNotInserted() throws Exception {
		openOptions();
		OptionPanel opts = frame.optionPanel1;
		java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(opts.jTextField3,
				java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, 'x');
		// The handler runs through later because it shows a message. The field is then reset to
		// "0", and the consumed event keeps the 'x' out of the text.
		SwingDriver.later(() -> opts.jTextField3_keyTyped(typed));
		SwingDriver.waitFor("alpha reset", () -> "0".equals(opts.jTextField3.getText()));
		assertEquals(List.of(SwingDriver.shown(Messages.NON_NUMERIC_VALUES)), driver.messages);
		assertTrue(typed.isConsumed());
	}

	@Test
	public void aPullInPercentAbove50IsRefusedAndTheOptionsStayOpen() throws Exception {
		openOptions();
		OptionPanel opts = frame.optionPanel1;
		SwingDriver.onEdt(() -> {
			opts.jCheckBox2.doClick();
			// 60 is above the 50 percent limit, so applying shows the bounds message and leaves
			// the dialog open.
			opts.textPercent.setText("60");
			opts.jButton2.doClick();
		});
		assertEquals(List.of(SwingDriver.shown(Messages.OUTLIERS_PCT_OUT_OF_BOUNDS)), driver.messages);
		assertTrue(SwingDriver.onEdt(() -> frame.optDialog.isShowing()));
	}

	@Test
	public void analyzePartitionFillsTheResultTabsWithTheEnginesFigures() throws Exception {
		SwingDriver.analyze(frame, "sex");
		// errorMessage stays null after a successful run, and the sex attribute yields two groups.
		assertEquals(null, frame.errorMessage);
		assertEquals(2, frame.rdsPA.getNumberOfGroups());
		OutputFormatter oform = new OutputFormatter(frame.rdsPA, frame.options);
		assertEquals(SwingDriver.asShown(oform.recruitmentPage()), SwingDriver.onEdt(() -> frame.jEditorPane1.getText()));
		assertEquals(SwingDriver.asShown(oform.estimationPage(frame.rdsEci, frame.rdsE)), SwingDriver.onEdt(() -> frame.jEditorPane2.getText()));
		assertEquals(SwingDriver.asShown(oform.networkSizePage3()), SwingDriver.onEdt(() -> frame.jEditorPane4.getText()));
	}

	@Test
	public void exportEstimationTableWritesTheEnginesTable() throws Exception {
		SwingDriver.analyze(frame, "sex");
		File out = File.createTempFile("estimates", ".txt");
		File expected = File.createTempFile("expected", ".txt");
		out.deleteOnExit();
		expected.deleteOnExit();
		driver.chooseFile(out);
		SwingDriver.onEdt(() -> frame.jMenuItem16.doClick());
		new RDSEstimationExport(frame.rdsDF, frame.rdsPA, frame.options, expected).export(frame.rdsE);
		assertTrue(out.length() > 0);
		assertEquals(SwingDriver.read(expected), SwingDriver.read(out));
	}

	private void analyzeAgeBreakpoints() throws Exception {
		frame.analyzeBreakPoint();
		BreakPointFrame bpf = frame.getBreakPointFrame();
		bpf.select("age");
		SwingDriver.onEdt(() -> {
			// Breakpoints from 25 to 35 in steps of 5 give the three analyses checked below (25,
			// 30 and 35).
			bpf.jTextField1.setText("25");
			bpf.jTextField2.setText("35");
			bpf.jTextField3.setText("5");
		});
		bpf.analyze();
	}

	@Test
	public void breakpointAnalysisFillsItsPages() throws Exception {
		analyzeAgeBreakpoints();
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
		// The check on the bound runs after the edit and not within it, so the test waits for a
		// message, and then only asks that the list contains the invalid-breakpoint one.
		SwingDriver.waitFor("message", () -> !driver.messages.isEmpty());
		assertTrue(driver.messages.contains(SwingDriver.shown(Messages.BREAKPOINT_INVALID)));
	}

	/** Clicks a graphics radio button and returns the plotted series, one row per data source. */
	private double[][] plot(JRadioButton button) {
		// Every JASHist in jScrollPane4 is searched. A 2D source returns its whole first rebinned
		// matrix at once, while each 1D source adds its first row as one series.
		return SwingDriver.onEdt(() -> {
			button.doClick();
			List<double[]> series = new ArrayList<double[]>();
			for (Component c : frame.jScrollPane4.getComponents())
				if (c instanceof JASHist)
					for (Enumeration<?> e = ((JASHist) c).getDataSources(); e.hasMoreElements();) {
						Object source = ((JASHistData) e.nextElement()).getDataSource();
						if (source instanceof Rebinnable2DHistogramData)
							return ((Rebinnable2DHistogramData) source).rebin(0, 0, 0, 0, 0, 0, false, false, false)[0];
						series.add(((Rebinnable1DHistogramData) source).rebin(0, 0, 0, false, false)[0]);
					}
			return series.toArray(new double[0][]);
		});
	}

	@Test
	public void theGraphicsTabPlotsThePartitionResults() throws Exception {
		SwingDriver.analyze(frame, "sex");
		frame.graphicsTab();
		// Buttons 1, 3 and 5 plot one series equal to the engine's proportions, network sizes and
		// homophily. Button 2 plots two series.
		assertArrayEquals(frame.rdsPA.getLLSPopProp(), plot(frame.jRadioButton1)[0], 0);
		assertArrayEquals(frame.rdsPA.getAvgNetSizes(), plot(frame.jRadioButton3)[0], 0);
		assertArrayEquals(frame.rdsPA.getHomophily(), plot(frame.jRadioButton5)[0], 0);
		assertEquals(2, plot(frame.jRadioButton2).length);
		assertArrayEquals(new double[] { 2, 3, 4, 5, 5, 6, 6, 7, 8, 9, 10, 12 }, plot(frame.jRadioButton4)[0], 0);
	}

	@Test
	public void afterABreakpointRunTheGraphicsPlotBothGroupsPerBreakpoint() throws Exception {
		analyzeAgeBreakpoints();
		frame.graphicsTab();
		// After a breakpoint run these plots come from a 2D source, a matrix compared row by row
		// with the breakpoint arrays.
		assertArrayEquals(frame.ba.getPProp(), plot(frame.jRadioButton1));
		assertArrayEquals(frame.ba.getANSizes(), plot(frame.jRadioButton3));
		assertArrayEquals(frame.ba.getHomophily(), plot(frame.jRadioButton5));
	}

	@Test
	public void afterABreakpointRunThePartitionDialogListsEachAttributeOnce() throws Exception {
		analyzeAgeBreakpoints();
		PartitionPanel pp = frame.analyzePartition();
		SwingDriver.waitFor("partition dialog", () -> frame.partitionDialog.isShowing());
		// A breakpoint run must not leave attributes doubled in the partition list, and a complete
		// partition on sex must then still succeed.
		assertEquals(frame.rdsDF.getAttributeNames().length, (int) SwingDriver.onEdt(() -> pp.jList1.getModel().getSize()));
		pp.select("sex");
		pp.tickComplete();
		pp.analyze();
		assertEquals(null, frame.errorMessage);
	}

	/** Bootstrap proportions are binned in 50 bins over 0..1, degrees in 50 bins over 0..max. */
	@Test
	public void histogramsBinOverTheirWholeRange() {
		// With 50 bins of width 0.02 over 0..1, 0.5 falls in bin 25 and 0.0 in bin 0. 0.99 and the
		// upper edge 1.0 share bin 49, so that bin holds 2 of the 4 values.
		HistBSSim bootstrap = new HistBSSim(new double[] { 0.5, 0.99, 1.0, 0.0 });
		double[] bins = ((Rebinnable1DHistogramData) ((JASHistData) bootstrap.bsplot.getDataSources().nextElement())
				.getDataSource()).rebin(0, 0, 0, false, false)[0];
		assertEquals(0.25, bins[25], 0);
		assertEquals(0.5, bins[49], 0);
		assertEquals(0.25, bins[0], 0);

		// the missing-data value 999 is neither counted nor the maximum
		DegreeDistribution degrees = new DegreeDistribution(new int[][] { { 999, 999 } }, new int[] { 1, 2, 100, 999 }, 999);
		assertEquals(50, degrees.tfb.length);
		assertEquals(2.0 / 3, degrees.tfb[0], 1e-12);
		assertEquals(1.0 / 3, degrees.tfb[49], 1e-12);
		// a group of missing degrees only, with a negative missing-data value
		assertEquals(0, new DegreeDistribution(new int[][] { { -1, -1 }, { 3 } }, new int[] { -1, -1, 3 }, -1).gfb[0].length);
	}

	/** The text of the closable tab with this title. */
	private String tabText(String title) {
		return SwingDriver.onEdt(() -> {
			// The tab must already be selected. Its text is read from the editor pane inside the
			// tab's scroll pane.
			int i = frame.jTabbedPane1.indexOfTab(title);
			assertEquals(i, frame.jTabbedPane1.getSelectedIndex());
			return ((JEditorPane) ((JScrollPane) frame.jTabbedPane1.getComponentAt(i)).getViewport().getView()).getText();
		});
	}

	@Test
	public void wavesEstimationShowsTheWavesRequiredInATab() throws Exception {
		SwingDriver.analyze(frame, "sex");
		WavesEstimationDialog wed = frame.wavesEstimation();
		SwingDriver.onEdt(() -> {
			wed.jTextField2.setText("2");
			wed.jTextField1.setText("0.05");
			wed.jButton1.doClick();
		});
		int[] mapping = OutputFormatter.createOrderedMapping(OutputFormatter.makeLabels(frame.rdsPA));
		// The expected figures come from a WavesEstimation on the same transition probabilities
		// and equilibrium, with the group taken through the label ordering mapping and shifted by
		// one.
		WavesEstimation we = new WavesEstimation(frame.rdsPA.getTransitionProbabilities(), mapping[1] + 1, frame.rdsPA.getEquil(), 0.05);
		String text = tabText("Waves Estimation");
		assertTrue(text, text.contains("Number Of Waves Required:" + we.numberOfWaves));
		assertTrue(text, text.contains("Wave number " + we.limit));

		// the tab closes by a click on its cross, not on its title
		SwingDriver.onEdt(() -> {
			JTabbedPaneWithCloseIcons tabs = frame.jTabbedPane1;
			// Painting first lays out the tabs, so getBoundsAt and the close icons have real
			// positions.
			tabs.paint(new BufferedImage(tabs.getWidth(), tabs.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			Rectangle tab = tabs.getBoundsAt(4);
			int y = tab.y + tab.height / 2;
			// Tab 4 is the Waves Estimation tab. A click 4 pixels inside its right edge must leave
			// all 5 tabs. The loop then clicks each column from the left edge until one of them,
			// the cross, closes it.
			tabs.mouseClicked(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, tab.x + tab.width - 4, y, 1, false));
			assertEquals(5, tabs.getTabCount());
			for (int x = tab.x; x < tab.x + tab.width && tabs.getTabCount() == 5; x++)
				tabs.mouseClicked(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
			assertEquals(4, tabs.getTabCount());
		});
	}

	@Test
	public void prevalenceEstimationShowsTheRatioOfTheChosenGroups() throws Exception {
		SwingDriver.analyze(frame, "sex");
		PrevalenceDialog dialog = frame.prevalenceEstimation();
		OutputFormatter oform = new OutputFormatter(frame.rdsPA, frame.rdsPA.getOpt());
		String[] labels = oform.getLabels();
		dialog.setNumerator(labels[1]);
		// The numerator is the second label and the denominator both labels. The expected page
		// uses a ratio analysis over group indexes {1} and {0, 1}.
		dialog.setDenominator(labels[0], labels[1]);
		dialog.ok();
		RdsRatioAnalysis ratio = new RdsRatioAnalysis(frame.rdsE, new int[] { 1 }, new int[] { 0, 1 });
		assertEquals(SwingDriver.asShown(oform.prevalencePage(ratio)), tabText("Ratio"));
	}

	@Test
	public void aCancelledNumeratorPromptAddsNoGroup() throws Exception {
		SwingDriver.analyze(frame, "sex");
		PrevalenceDialog dialog = frame.prevalenceEstimation();
		// the driver answers the prompt without choosing a group, as a cancel does
		SwingDriver.later(() -> dialog.jButton2.doClick());
		SwingDriver.waitFor("numerator prompt", () -> driver.messages.contains("Numerator: Select a group for the numerator"));
		// The pause gives any action after the prompt time to run before the test checks that no
		// group was added.
		SwingDriver.pause(300);
		assertEquals(0, (int) SwingDriver.onEdt(() -> dialog.toBeExported.size()));
		assertEquals(0, (int) SwingDriver.onEdt(() -> dialog.jList2.getModel().getSize()));
	}

	/** Waits for a shown dialog of the given title and returns it. */
	private Window dialog(String title) {
		// A one-element array holds the window found, because the lambda can only capture
		// effectively final locals.
		Window[] found = new Window[1];
		SwingDriver.waitFor(title, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle()))
					found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void helpShowsTheAboutBoxAndTheLicenseText() throws Exception {
		SwingDriver.later(() -> frame.jMenuHelpAbout.doClick());
		MainAppFrame_AboutBox about = (MainAppFrame_AboutBox) dialog("About");
		assertEquals("PELTAVEL", about.label1.getText());
		assertTrue(about.label3.getText().endsWith("7.1.46"));
		SwingDriver.onEdt(() -> about.button1.doClick());
		assertFalse(SwingDriver.onEdt(() -> about.isShowing()));

		File license = new File("license1.txt");
		// A license file is written only when none exists, and only that written file is deleted
		// afterwards.
		boolean written = !license.exists();
		if (written)
			Files.write(license.toPath(), "Licence terms\nfor the test".getBytes());
		try {
			String expected = SwingDriver.read(license);
			SwingDriver.later(() -> frame.jMenuItem2.doClick());
			Window shown = dialog("License Agreement");
			JTextPane text = (JTextPane) ((JScrollPane) ((javax.swing.JDialog) shown).getContentPane().getComponent(0)).getViewport().getView();
			// The expected text has any CRLF turned into LF, to match the document's newlines.
			assertEquals(expected.replace("\r\n", "\n"), SwingDriver.onEdt(() -> text.getDocument().getText(0, text.getDocument().getLength())));
		} finally {
			if (written)
				license.delete();
		}
	}
}
