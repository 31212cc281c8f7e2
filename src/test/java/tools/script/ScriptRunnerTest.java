/*
 * Drives live Swing frames to test macros end to end. The first test clicks through a session
 * while ScriptRecorder records it: open a data file, set the options, partition, analyse and
 * export. It then runs the saved script with ScriptRunner on a second frame and compares the two
 * exported tables. The second test runs a one-line script from the Macro menu and waits for the
 * error messages. Work on the frames goes through SwingDriver.onEdt or SwingDriver.later, and each
 * chooseFile call comes before the action that opens a file chooser.
 */
package tools.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import peltavel.MainAppFrame;
import peltavel.OptionPanel;
import peltavel.PartitionPanel;
import peltavel.SwingDriver;

/** Macros: a recorded session replayed against a fresh frame, and a failing script. */
public class ScriptRunnerTest {
	/**
	 * Whatever setAside returns for this file is kept in savedOptions and handed to putBack after
	 * each test.
	 */
	private final File options = new File("outliers.properties");
	private byte[] savedOptions;
	private SwingDriver driver;
	/**
	 * Every frame built by newFrame, so that stopDriver can close them all.
	 */
	private final List<MainAppFrame> frames = new ArrayList<MainAppFrame>();

	@Before
	public void startDriver() throws Exception {
		savedOptions = SwingDriver.setAside(options);
		driver = SwingDriver.start();
	}

	@After
	public void stopDriver() throws Exception {
		// Frames are closed before the driver stops, and the options file is put back last.
		for (MainAppFrame f : frames)
			SwingDriver.close(f);
		driver.stop();
		SwingDriver.putBack(options, savedOptions);
	}

	private MainAppFrame newFrame() {
		// The frame is built and shown inside onEdt, and the value returned there is what gets
		// kept and tracked.
		MainAppFrame frame = SwingDriver.onEdt(() -> {
			MainAppFrame f = new MainAppFrame(null);
			f.setVisible(true);
			return f;
		});
		frames.add(frame);
		return frame;
	}

	@Test
	public void aRecordedSessionReplaysToTheSameOutput() throws Exception {
		File data = SwingDriver.sampleFile();
		File recordedOut = SwingDriver.temp(".txt", "");
		File replayedOut = SwingDriver.temp(".txt", "");
		File script = SwingDriver.temp(".groovy", "");
		MainAppFrame user = newFrame();
		// Reset before the first recorded click, so the saved script starts from this session.
		ScriptRecorder.reset();

		// open the file with the Open New RDS button
		driver.chooseFile(data);
		SwingDriver.onEdt(() -> MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton4(user).doClick());
		assertEquals(data.getPath(), user.rdsDF.getFileName());

		// options: 200 resamples, LLS, OK
		SwingDriver.later(() -> MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton3(user).doClick());
		OptionPanel opts = user.getOptionsPanel();
		SwingDriver.waitFor("options dialog", () -> opts.isShowing());
		SwingDriver.onEdt(() -> {
			OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField4(opts).setText("200");
			OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb1(opts).doClick();
			opts.jButton2.doClick();
		});

		// partition on sex, moved across and analysed
		SwingDriver.later(() -> MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton1(user).doClick());
		PartitionPanel pp = user.getPartitionPanel();
		SwingDriver.waitFor("partition dialog", () -> pp.isShowing());
		SwingDriver.onEdt(() -> {
			JList left = PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList1(pp);
			left.setSelectedValue("sex", false);
			PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnRight(pp).doClick();
			PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnAnalyze(pp).doClick();
		});
		// 200 trials per row confirm that the resample count typed into jTextField4 reached the
		// estimation.
		assertEquals(200, user.rdsE.trials[0].length);

		// File > Export Estimation Table
		driver.chooseFile(recordedOut);
		SwingDriver.onEdt(() -> MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem16(user).doClick());
		ScriptRecorder.saveRecording(script);

		// The replay targets this fresh frame, and replayedOut is queued for the export step
		// inside the script.
		MainAppFrame fresh = newFrame();
		fresh.playbackRatio = 0;
		driver.chooseFile(replayedOut);
		ScriptRunner.execute(SwingDriver.read(script));
		assertEquals(null, fresh.errorMessage);
		// Both output files start empty, so this length check keeps the equality below from
		// passing on two empty files.
		assertTrue(recordedOut.length() > 0);
		assertEquals(SwingDriver.read(recordedOut), SwingDriver.read(replayedOut));
	}

	@Test
	public void aScriptWithAnUnknownCallReportsAnError() throws Exception {
		File script = SwingDriver.temp(".groovy", "rds.nosuch()\n");
		MainAppFrame frame = newFrame();
		// The last menu in the bar is taken as the Macro menu, and its item 1 must read "Run
		// Macro...".
		JMenu macro = SwingDriver.onEdt(() -> frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1));
		JMenuItem run = SwingDriver.onEdt(() -> macro.getItem(1));
		assertEquals("Run Macro...", run.getText());
		// the Macro menu is shared by every frame built so far, each adding its own run action
		int runActions = run.getActionListeners().length;
		// One chosen file is queued for each run action, since every listener gets a chooser.
		for (int i = 0; i < runActions; i++)
			driver.chooseFile(script);
		SwingDriver.later(() -> run.doClick());
		// Passes only once there is exactly one message with this prefix for each run action.
		SwingDriver.waitFor("script errors", () -> driver.messages.stream().filter(m -> m.startsWith("Script Error: Error running script: ")).count() == runActions);
	}
}
