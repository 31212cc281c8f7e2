/*
 * Exercises the batch-mode job screens by building jobs through BuildAnalysisController and its
 * page controllers, pressing their buttons with doClick, and checking controller fields and the
 * Analysis bean. Each test body runs on the event thread through onEdt. A daemon watcher thread,
 * started once in setUp, polls every 50 ms and runs answerDialogs on the event thread to close
 * modal windows the body opens. Because tests share the static chooseFile, answer and messages, a
 * test queues its file or window handler, or clears messages, before clicking the button that
 * opens the dialog.
 */
package edu.nornedor.peltavel.analysis.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.nornedor.peltavel.analysis.gui.panels.AssistedPrevalenceItemPanel;
import edu.nornedor.peltavel.analysis.gui.panels.CalculateEstimatesPanel;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.PreviewDialog;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.TableBuilderDialog;
import edu.nornedor.peltavel.analysis.gui.windows.BuildAnalysisDialog;
import edu.nornedor.peltavel.analysis.gui.windows.NewPrevalenceReportDialog;
import edu.nornedor.peltavel.analysis.gui.windows.SeedCompositionOptionsDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import peltavel.SwingDriver;

/**
 * The job screens of the "Batch Mode" tab, driven through the controllers as the screens use them.
 * Modal dialogs are answered by a watcher: messages are recorded and closed, file dialogs get the
 * file the test queued, and the next window of a queued type is handed to the test.
 */
public class BatchJobScreensTest {

	/**
	 * One temporary directory per class run; data files, saved jobs, reports, option files and the
	 * preferences root all live under it.
	 */
	static File tmp;
	/**
	 * Holds the text of each option pane the watcher closes, in the order they appeared; tests
	 * clear it right before the action whose messages they count.
	 */
	static final List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * Queued file for the next JFileChooser or FileDialog; the watcher clears it on use, so one
	 * queued file answers exactly one dialog.
	 */
	static volatile File chooseFile;
	/**
	 * Set only together with answer by answer(), type first.
	 */
	static volatile Class<?> answerType;
	static volatile Consumer<Window> answer;
	/**
	 * Ends the watcher loop once set by tearDown.
	 */
	static volatile boolean done;

	@BeforeClass
	public static void setUp() throws Exception {
		done = false;
		tmp = Files.createTempDirectory("batchjob").toFile();
		// Moves the user preferences root under tmp, so preferences the controllers store, such as
		// the batch list, are written there rather than to the real user store.
		System.setProperty("java.util.prefs.userRoot", new File(tmp, "prefs").getPath());
		// While a body is blocked in a modal dialog, Swing pumps events in a nested loop, so
		// invokeAndWait still runs answerDialogs and can close that dialog; any exception is
		// printed and polling goes on.
		Thread watcher = new Thread(() -> {
			while (!done) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(BatchJobScreensTest::answerDialogs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// As a daemon thread it never keeps the JVM alive, even if tearDown is not reached.
		watcher.setDaemon(true);
		watcher.start();
	}

	@AfterClass
	public static void tearDown() {
		// The watcher stops after at most one more pass.
		done = true;
	}

	/**
	 * Each showing window gets at most one kind of answer, checked in order: option pane, Swing
	 * file chooser, AWT file dialog, queued handler; a window that matches none stays open for a
	 * later pass.
	 */
	static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing())
				continue;
			// Both lookups are done first; a null result means the window holds no such component.
			JOptionPane pane = SwingDriver.find(w, JOptionPane.class);
			JFileChooser chooser = SwingDriver.find(w, JFileChooser.class);
			if (pane != null) {
				messages.add(String.valueOf(pane.getMessage()));
				// Setting the value makes the dialog built around the pane hide, which returns the
				// showXxxDialog call in the code under test.
				pane.setValue(JOptionPane.OK_OPTION);
			} else if (chooser != null && chooseFile != null) {
				chooser.setSelectedFiles(new File[] { chooseFile });
				// Cleared before approving, so a second chooser opened in response is not given
				// the same file.
				chooseFile = null;
				chooser.approveSelection();
			} else if (w instanceof FileDialog && chooseFile != null) {
				((FileDialog) w).setDirectory(chooseFile.getParent());
				((FileDialog) w).setFile(chooseFile.getName());
				// Setting directory and name before hiding makes the blocked show() return with
				// that file as the dialog's choice.
				chooseFile = null;
				w.setVisible(false);
			} else if (answer != null && answerType.isInstance(w)) {
				final Consumer<Window> todo = answer;
				// Cleared before the handler is scheduled, so a later pass that still sees the
				// window showing does not run it twice.
				answer = null;
				// Later, so that the dialogs the answer opens are answered too.
				SwingUtilities.invokeLater(() -> todo.accept(w));
			}
		}
	}

	/** The next window of the given type is handed to todo. */
	static void answer(Class<?> type, Consumer<Window> todo) {
		// Written before answer so the watcher never sees a handler paired with a stale type.
		answerType = type;
		answer = todo;
	}

	/**
	 * Like Runnable but allows checked exceptions, so test bodies can call helpers that throw.
	 */
	interface Body {
		void run() throws Exception;
	}

	/** Runs the body on the event thread, as the screens do. */
	static void onEdt(final Body body) throws Exception {
		// One-slot array lets the lambda hand its throwable back out of invokeAndWait.
		final Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				body.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Errors, including JUnit assertion failures, are rethrown unchanged so the test fails
		// with the original message; anything else is rethrown as an Exception.
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
	}

	/** An RDS data file of six respondents with the attributes sex (1, 2) and race (1, 2, 3). */
	static String rdsFile(String name) throws Exception {
		// Each call rewrites the named file in tmp, so every job built by newJob reads the same
		// contents.
		File file = new File(tmp, name);
		FileWriter out = new FileWriter(file);
		out.write("RDS\n6\t2\t-1\tsex\trace\n");
		out.write("1\t5\t100\t11\t12\t1\t1\n2\t4\t11\t21\t22\t2\t1\n3\t3\t12\t31\t32\t1\t2\n");
		out.write("4\t6\t21\t41\t42\t2\t2\n5\t2\t22\t51\t52\t1\t3\n6\t7\t31\t61\t62\t2\t3\n");
		out.close();
		return file.getAbsolutePath();
	}

	/** The Files page of a new job, left with "NEXT >>". */
	static BuildAnalysisController newJob(String jobFile) throws Exception {
		// A null parent is passed and the job is to be saved as jobFile in tmp; the two data files
		// are the same for every test.
		BuildAnalysisController build = new BuildAnalysisController(null, new Analysis(), new File(tmp, jobFile));
		build.filesPanelController.addFile(rdsFile("a.rds"));
		build.filesPanelController.addFile(rdsFile("b.rds"));
		build.filesPanelController.txtDescription.setText("Sex and race");
		// NEXT runs the Files page checks; the assert below confirms they passed and the Analysis
		// page is showing.
		build.dialog.getBtnNext().doClick();
		assertEquals(BuildAnalysisDialog.Panel.ANALYSIS, build.dialog.getBody());
		return build;
	}

	/** A table of sex by race in the Table Builder. */
	static TableBuilderController newTable(BuildAnalysisController build) {
		SubgroupSet set = BeanFactory.clone(build.analysis.getDefaultTableBuilderOptions());
		// Every report option is switched on for the table's set.
		set.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
		TableBuilderController table = new TableBuilderController(new TableBuilderDialog(build.dialog), build.analysis, set);
		// sex becomes the prevalence variable and race the category variable, giving a "sex by
		// race" table.
		table.tableBuilder.getLstVariables().setSelectedValue("sex", false);
		table.tableBuilder.getBtnAddPrevalenceVariable().doClick();
		table.tableBuilder.getLstVariables().setSelectedValue("race", false);
		table.tableBuilder.getBtnAddCategoryVariable().doClick();
		table.tableBuilder.getTxtTableTitle().setText("Sex by race");
		return table;
	}

	@Test
	public void jobWithSubgroupSetReportAndTableIsSavedAndLoadedBackEqual() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis1.xml");
			Analysis job = build.analysis;

			// The subgroup set sex * race, with the default assisted prevalence report.
			SubgroupSet newSet = new SubgroupSet();
			// The new set starts with every report option.
			newSet.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
			AddSubgroupSetController subgroups = new AddSubgroupSetController(build.analysisPanelController, newSet, false);
			// The first two not-included variables, sex and race, are selected and added together,
			// making one sex * race set.
			subgroups.lstNotIncluded.setSelectionInterval(0, 1);
			subgroups.dialog.getBtnAdd().doClick();
			subgroups.dialog.getPrevalenceReportsTable().getBtnAdd().doClick();

			// Assisted tab: race level 3 moved back to the excluded values.
			NewPrevalenceReportDialog reportDialog = new NewPrevalenceReportDialog(subgroups.dialog);
			// The assisted controller edits its own report options; they are written back into
			// slot 0 only after OK is confirmed.
			AdvancedPrevalenceOptions report = BeanFactory.clone(subgroups.set.getAdvancedOptions().get(0));
			AssistedPrevalenceController assisted = new AssistedPrevalenceController(reportDialog,
					reportDialog.getAssistedPrevalenceReport(), job, subgroups.set, report);
			AssistedPrevalenceItemPanel race = assisted.itemsByCategoryVariable.get("race");
			race.getLstIncludedGroups().setSelectedValue("3", false);
			race.getBtnRemoveValue().doClick();
			reportDialog.getAssistedPrevalenceReport().getBtnOK().doClick();
			assertTrue(assisted.isConfirmed());
			// With level 3 removed, only race levels 1 and 2 remain included.
			assertEquals(Arrays.asList("1", "2"), assisted.getOptions().findIncludedLevels("race"));
			subgroups.set.getAdvancedOptions().set(0, assisted.getOptions());
			subgroups.dialog.getBtnDone().doClick();
			assertTrue(subgroups.confirmed);
			build.analysisPanelController.add(subgroups.set);

			TableBuilderController table = newTable(build);
			table.tableBuilder.getBtnOK().doClick();
			assertTrue(table.isConfirmed());
			build.analysisPanelController.add(table.getSet());
			// The table row has a line for its title and one for each set it generates: race, sex * race, sex.
			JTable sets = build.dialog.getAnalysisPanel().getTblSubgroups();
			// Row 0 is the subgroup set and row 1 the table, whose height is one line for its
			// title plus three for race, sex * race and sex: 4 line heights.
			assertEquals(4 * sets.getRowHeight(), sets.getRowHeight(1));

			// The report profile of the first set loses the conditionals.
			DefineSubgroupSetReportsController reports = new DefineSubgroupSetReportsController(build.dialog,
					new int[] { 0 }, build.outputPanelController, job, job.getSubgroupSets().get(0).getReportProfile());
			reports.reportProfile.getOptions().remove(ReportProfile.Option.CONDITIONALS);
			reports.dialog.getBtnDone().doClick();
			// Checked on the job's set itself, so Done must have applied the edit there.
			assertTrue(!job.getSubgroupSets().get(0).getReportProfile().getOptions().contains(ReportProfile.Option.CONDITIONALS));

			// Next leads to the output page, where a report path is needed before the save page
			// accepts the job.
			build.dialog.getBtnNext().doClick();
			build.outputPanelController.txtSaveReportAs.setText(new File(tmp, "report.xlsx").getPath());
			build.dialog.getBtnNext().doClick();
			assertEquals(BuildAnalysisDialog.Panel.SAVEANDADD, build.dialog.getBody());
			build.dialog.getBtnSaveAndAddToBatch().doClick();
			// confirmed is set by Save and Add, once the job file has been written.
			assertTrue(build.confirmed);

			// "Load Job Description from File..." puts the saved job in the list.
			CalculateEstimatesPanel panel = new CalculateEstimatesPanel();
			// Drops any stored batch list, so the new controller starts empty and the loaded job
			// is its only row.
			CalculateEstimatesController.prefs.remove(CalculateEstimatesController.BATCH_ANALYSIS_KEY);
			new CalculateEstimatesController(null, panel);
			// The load button's file dialog is answered with the job file just saved.
			chooseFile = build.getSaveAs();
			panel.getBtnLoadAnalysisFromFile().doClick();
			assertEquals(1, panel.getTblAnalyses().getRowCount());
			// Column 1 holds the loaded Analysis bean, compared to the built one by its XML form.
			Analysis loaded = (Analysis) panel.getTblAnalyses().getValueAt(0, 1);
			assertTrue(BeanFactory.xmlEqual(job, loaded));
			// Set 1 is the table set; its first row level keeps all three race levels.
			assertEquals(3, loaded.getSubgroupSets().get(1).getTableBuilderOptions().getRowLevels().get(0).getLevels().size());
			// The list is stored, so the next start lists the job again.
			CalculateEstimatesPanel restarted = new CalculateEstimatesPanel();
			new CalculateEstimatesController(null, restarted);
			// A second controller reads the list stored by the first, so its row 0 shows the same
			// job.
			assertEquals(panel.getTblAnalyses().getValueAt(0, 0), restarted.getTblAnalyses().getValueAt(0, 0));
		});
	}

	@Test
	public void previewShowsOneRowPerCategoryLevel() throws Exception {
		onEdt(() -> {
			TableBuilderController table = newTable(newJob("Analysis2.xml"));
			// One-slot array lets the handler pass the preview's model back to the body.
			final TableModel[] shown = new TableModel[1];
			// Queued before clicking Preview, since the modal preview blocks doClick until the
			// handler closes it.
			answer(PreviewDialog.class, w -> {
				shown[0] = ((PreviewDialog) w).getTblPreviewTable().getModel();
				((PreviewDialog) w).getBtnClose().doClick();
			});
			table.tableBuilder.getBtnPreview().doClick();
			TableModel preview = shown[0];
			List<Object> firstColumn = new ArrayList<Object>();
			for (int row = 0; row < preview.getRowCount(); row++)
				firstColumn.add(preview.getValueAt(row, 0));
			// Searched rather than fixed, because other rows come before race; the heading is
			// followed by one row per race level, 1 to 3.
			int race = firstColumn.indexOf("race");
			assertEquals(Arrays.asList("race", "1", "2", "3"), firstColumn.subList(race, race + 4));
		});
	}

	/** Removing the rows "sex" and "sex * race" leaves no levels of sex in the saved table. */
	@Test
	public void removingACrosstabDropsTheLevelsOfTheVariablesNoLongerInTheTable() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis7.xml");
			SubgroupSet set = BeanFactory.clone(build.analysis.getDefaultTableBuilderOptions());
			TableBuilderController table = new TableBuilderController(new TableBuilderDialog(build.dialog), build.analysis, set);
			TableBuilderDialog dialog = table.tableBuilder;
			// sex and race are both added as category variables.
			dialog.getLstVariables().setSelectionInterval(0, 1);
			dialog.getBtnAddCategoryVariable().doClick();
			dialog.getLstRowCategoryVariables().setSelectionInterval(0, 1);
			// Grouping them adds the crosstab row "sex * race" next to the two single rows.
			dialog.getBtnGroupSelectedCatVars().doClick();
			for (String row : new String[] { "sex", "sex * race" }) {
				dialog.getLstRowCategoryVariables().setSelectedValue(row, false);
				dialog.getBtnRemoveCategoryVariable().doClick();
			}
			dialog.getTxtTableTitle().setText("Race");
			dialog.getBtnOK().doClick();
			// Only race is left, with a single row level.
			assertEquals(Arrays.asList("race"), table.getSet().getTableBuilderOptions().getCategoryVariables());
			assertEquals(1, table.getSet().getTableBuilderOptions().getRowLevels().size());
		});
	}

	@Test
	public void restoreDefaultSettingsKeepsTheTypedTitle() throws Exception {
		onEdt(() -> {
			TableBuilderController table = newTable(newJob("Analysis9.xml"));
			// The title was typed by newTable before the restore.
			table.tableBuilder.getBtnRestoreDefaultSettings().doClick();
			assertEquals("Sex by race", table.tableBuilder.getTxtTableTitle().getText());
		});
	}

	@Test
	public void choosingAnOutputFormatKeepsTheTypedPath() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis10.xml");
			build.outputPanelController.txtSaveReportAs.setText(new File(tmp, "typed.csv").getPath());
			// Choosing XLSX changes only the extension of the typed path, here typed.csv to
			// typed.xlsx.
			build.dialog.getOutputPanel().getRbXLSX().doClick();
			assertEquals(new File(tmp, "typed.xlsx").getPath(), build.outputPanelController.txtSaveReportAs.getText());
		});
	}

	@Test
	public void closingAfterAFailedSaveAsksAboutTheChanges() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis11.xml");
			// An empty save path makes Save fail with a message.
			build.saveAndAddController.txtSaveJobAs.setText("");
			messages.clear();
			build.dialog.getBtnSave().doClick();
			build.dialog.dispatchEvent(new WindowEvent(build.dialog, WindowEvent.WINDOW_CLOSING));
			// The first message is from the failed save, the second is the prompt raised by
			// closing with changes unsaved.
			assertEquals(2, messages.size());
			assertTrue(messages.get(1).startsWith("You will lose your changes"));
		});
	}

	/** A set whose first variable is not in the job: its row stays, so Remove takes the selected one. */
	@Test
	public void subgroupSetWithAMissingVariableRemovesTheSelectedOne() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis12.xml");
			SubgroupSet set = new SubgroupSet();
			// "age" is not a column of the data file, so the set refers to a variable the job
			// lacks.
			for (String variable : new String[] { "age", "race" }) {
				Subgroup subgroup = new Subgroup();
				subgroup.setVariable(variable);
				subgroup.setType(Subgroup.Type.COMPLETE);
				set.addSubgroup(subgroup);
			}
			AddSubgroupSetController subgroups = new AddSubgroupSetController(build.analysisPanelController, set, true);
			messages.clear();
			subgroups.dialog.dispatchEvent(new WindowEvent(subgroups.dialog, WindowEvent.WINDOW_CLOSING));
			// Closing the unedited set raises no prompt.
			assertTrue(messages.isEmpty());
			subgroups.lstIncluded.setSelectedValue("race", false);
			subgroups.dialog.getBtnRemove().doClick();
			// Remove takes the selected race and leaves age, the missing variable, in place.
			assertEquals(1, subgroups.set.getSubgroups().size());
			assertEquals("age", subgroups.set.getSubgroups().get(0).getVariable());
			// the edited set asks before it closes
			subgroups.dialog.dispatchEvent(new WindowEvent(subgroups.dialog, WindowEvent.WINDOW_CLOSING));
			assertEquals(1, messages.size());
		});
	}

	@Test
	public void addThisReportWithNoSetTickedIsRefused() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis3.xml");
			TableBuilderController table = newTable(build);
			table.tableBuilder.getBtnOK().doClick();
			build.analysisPanelController.add(table.getSet());
			DefineSubgroupSetReportsController reports = new DefineSubgroupSetReportsController(build.dialog,
					new int[0], build.outputPanelController, build.analysis, table.getSet().getReportProfile());
			messages.clear();
			reports.dialog.getBtnAddThisReport().doClick();
			assertEquals(Arrays.asList(Messages.SUBGROUP_REPORTS_NONE_SELECTED.getDetails()), messages);
		});
	}

	@Test
	public void seedCountsAreCheckedAndKeptPerCategory() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis4.xml");
			AddSubgroupSetController subgroups = new AddSubgroupSetController(build.analysisPanelController, new SubgroupSet(), false);
			// Set before the options dialog opens, so the last assert shows OK kept it.
			subgroups.set.getSeedCompositionOptions().setConvergenceTolerance(0.001);
			subgroups.lstNotIncluded.setSelectionInterval(0, 1);
			subgroups.dialog.getBtnAdd().doClick();
			// The first OK is refused because "x" is not a count, and the watcher closes its
			// message; the second OK, with "2" in the same cell, is accepted.
			answer(SeedCompositionOptionsDialog.class, w -> {
				SeedCompositionOptionsDialog seeds = (SeedCompositionOptionsDialog) w;
				seeds.getRbUseSpecifiedSeedComposition().setSelected(true);
				seeds.getTblSpecifiedSeedComposition().setValueAt("x", 1, 2);
				seeds.getBtnOK().doClick();
				seeds.getTblSpecifiedSeedComposition().setValueAt("2", 1, 2);
				seeds.getBtnOK().doClick();
			});
			messages.clear();
			subgroups.dialog.getBtnSeedCompositionOptions().doClick();
			// Only the refusal message appears; the accepted OK adds none.
			assertEquals(Arrays.asList(Messages.INVALID_SEED_COUNT.getDetails("x")), messages);
			SeedCompositionOptions.SeedCount count = subgroups.set.getSeedCompositionOptions().getSeedCount().get(0);
			// Row 1 of the seed table becomes the first stored seed count: category "1|2" with
			// count 2.
			assertEquals("1|2 2", count.getCategory() + " " + count.getSeedCount());
			// the tolerance field was not edited, so the tolerance is kept whole
			assertEquals(0.001, subgroups.set.getSeedCompositionOptions().getConvergenceTolerance(), 0);
		});
	}

	@Test
	public void defaultOptionsAreSavedAndLoadedBack() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis5.xml");
			build.dialog.getAnalysisPanel().getTxtLevelsToExclude().setText("3");
			// Queued for the save dialog opened by Save Defaults.
			chooseFile = new File(tmp, "RdsOptions-1.xml");
			build.dialog.getAnalysisPanel().getBtnSaveDefaults().doClick();
			// Clearing the field and pushing it to the analysis means only Load Defaults can bring
			// "3" back.
			build.dialog.getAnalysisPanel().getTxtLevelsToExclude().setText("");
			build.analysisPanelController.updateWavesAndOtherOptions();
			// Queued again, since the save dialog used up the first one.
			chooseFile = new File(tmp, "RdsOptions-1.xml");
			build.dialog.getAnalysisPanel().getBtnLoadDefaults().doClick();
			assertEquals("3", build.analysis.getDefaultOptions().getLevelsExcludedFromAllVariables());
			assertEquals("3", build.dialog.getAnalysisPanel().getTxtLevelsToExclude().getText());
		});
	}

	@Test
	public void customCategoriesThatDoNotParseShowAsError() throws Exception {
		onEdt(() -> {
			BuildAnalysisController build = newJob("Analysis6.xml");
			AddSubgroupSetController subgroups = new AddSubgroupSetController(build.analysisPanelController, new SubgroupSet(), false);
			subgroups.lstNotIncluded.setSelectedValue("race", false);
			subgroups.dialog.getBtnAdd().doClick();
			subgroups.dialog.getRbCustomCategories().doClick();
			// "1-2, 3" does not parse as custom categories, so both the radio label and the set's
			// table cell show "[Error]".
			subgroups.dialog.getTxtCustomCategories().setText("1-2, 3");
			subgroups.dialog.getBtnDone().doClick();
			assertEquals("Default (Categories: [Error])", subgroups.dialog.getRbPrevalenceReportDefault().getText());
			build.analysisPanelController.add(subgroups.set);
			assertEquals("[Error]", build.dialog.getAnalysisPanel().getTblSubgroups().getValueAt(0, 1));
		});
	}
}
