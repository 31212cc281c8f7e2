/*
 * Starts a batch of analyses on a worker thread, or cancels the batch when the same action is
 * triggered while it runs. Before starting, it expands table-builder subgroup sets. A daemon timer
 * then pushes progress to the console adapter every REFRESH_INTERVAL milliseconds, and the console
 * output is logged to a temporary HTML file. When the worker ends for any reason, it stops the
 * timer and posts a summary and button cleanup to the event thread. exec, tracker and
 * startTimestamp are shared between the caller, the worker and the timer task.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.api.AnalysisErrorException;
import edu.nornedor.peltavel.api.IRDSATError;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.NoCategoriesException;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.util.BatchAnalysisProgressTracker;
import edu.nornedor.peltavel.util.UserConsoleHandler;
import edu.stanford.ejalbert.BrowserLauncher;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import rds.ResamplesCounter;

import peltavel.MainAppFrame;

public class RunAnalysisAction {
	
	/**
	 * Milliseconds between progress refreshes, about three per second.
	 */
	public static final int REFRESH_INTERVAL = 333;
	private static final String RUNNING_LOG_FILE = "analysis-log-temp.html";
	
	final Logger log = Logger.getLogger("UserConsole");
	final MainAppFrame owner;
	
	final JButton saveLogsButton;
	final JButton runButton;
	final UserConsoleTextPaneAdapter adapter;
	final boolean verifyOnly;
	
	/**
	 * As a daemon, the timer never keeps the JVM alive. One timer is shared by every run, and each
	 * run schedules a new ProgressUpdater on it.
	 */
	final Timer timer = new Timer(true /* run as daemon */);
	
	final String originalRunButtonLabel;
	BatchAnalysisProgressTracker tracker;
	long startTimestamp;
	Thread exec;
	
	public RunAnalysisAction(MainAppFrame owner, JButton saveLogsButton,
			JButton runButton, UserConsoleTextPaneAdapter adapter, boolean verifyOnly) {
		this.owner = owner;
		this.saveLogsButton = saveLogsButton;
		this.runButton = runButton;
		this.adapter = adapter;
		this.verifyOnly = verifyOnly;
		
		originalRunButtonLabel = runButton.getText();
	}
	
	public static void openTemporaryLogFile(JFrame owner) {
		File tempLogFile = new File(System.getProperty("java.io.tmpdir"), RUNNING_LOG_FILE);
		if (tempLogFile.exists() && tempLogFile.isFile())
			try {
				BrowserLauncher launcher = new BrowserLauncher();
				launcher.openURLinBrowser("file://" + tempLogFile.getCanonicalPath());
				Messages.RUNNING_LOG_FILE_SENT_TO_BROWSER.show(owner, tempLogFile.getCanonicalPath());
			} catch (Exception e) {
				Messages.RUNNING_LOG_FILE_OPEN_ERROR.show(owner);
			}
		else
			Messages.RUNNING_LOG_FILE_NOT_FOUND.show(owner);
	}

	/**
	 * @throws AnalysisErrorException (or a runtime exception) when a job's table-builder sets
	 *             cannot be expanded; nothing has started then, and the caller shows the error
	 */
	@SuppressWarnings("deprecation")
	public void runOrCancel(final List<Analysis> analysisItems) throws AnalysisErrorException {
		// A live worker means this call is a cancel. Interrupting and joining happen on a helper
		// thread so the caller never blocks on join.
		if ((exec != null) && exec.isAlive()) {
			//cancel the job
			log.warning("Canceling job...");
			new Thread() {
				public void run() {
					try {
						exec.interrupt();
						exec.join(); // synch with worker thread
					} catch (InterruptedException e) {
						log.log(Messages.INTERRUPTED_WHILE_CXLING_JOB.asLogRecord());
					} finally {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								runButton.setText(originalRunButtonLabel);
							}
						});
						exec = null;
					}
				}
			}.start();
		} else {
			// Expansion runs before any state changes. If it fails, popups are unpaused and the
			// error is rethrown, so nothing has started.
			owner.setPausePopups(true);
			try {
				for (Analysis analysis :analysisItems)
					storeExpandedSubgroupSets(analysis);
			} catch (AnalysisErrorException | RuntimeException ex) {
				owner.setPausePopups(false);
				throw ex;
			}
			saveLogsButton.setEnabled(false);
			adapter.clear();
			ResamplesCounter.getInstance().reset();
			startTimestamp = System.currentTimeMillis();

			final ProgressUpdater updater = new ProgressUpdater();
			adapter.updateProgress(0, 0);

			/*
			 * Set up progress tracking and logging
			 *
			 */
			try{
				// A failure while setting up tracking or the log file is only logged, and the run
				// still goes ahead.
				tracker = new BatchAnalysisProgressTracker(analysisItems);
				timer.schedule(updater, 0, REFRESH_INTERVAL);
				adapter.startLogging(new PrintStream(new File(System.getProperty("java.io.tmpdir"), RUNNING_LOG_FILE)));
			} catch (Exception ex) {
				log.log(Messages.RUNNING_LOG_FILE_PROBLEM.asLogRecord());
				ex.printStackTrace();
			}
			
			exec = new Thread() {
				public void run() {
					boolean wasCancelled = false;
					try {
						UserConsoleHandler.addListener(adapter);
						// Analyses run one after another; one that fails with an ordinary
						// exception is logged and the loop moves on.
						for (Analysis analysis : analysisItems)
							loadAndRunAnalysis(analysis, tracker);
					} catch (ThreadDeath td) {
						// A ThreadDeath, raised by loadAndRunAnalysis for a missing-categories
						// error or by a stop, counts as a cancellation and is rethrown after
						// cleanup.
						wasCancelled = true;
						throw td;
					} finally {
						// Thread.interrupted() also clears the flag. An interrupt sent by the
						// cancel path is reported here as a cancellation.
						if (wasCancelled || Thread.interrupted()) {
							wasCancelled = true;
							log.log(Messages.ANALYSIS_INTERRUPTED.asLogRecord());
						}
						
						/*
						 * "run" can complete via any of the following:
						 * 
						 * - the user clicks the "cancel" button
						 * - an interruption is thrown by the nested thread
						 * - an interruption is thrown by the child processes
						 * - the thread returns normally
						 * 
						 * The following code must run in any of the cases above so make sure it doesn't get skipped!
						 */
						
						tracker.setCompleted(true);
						updater.cancel(); // stop updating the progress

						SwingUtilities.invokeLater(new SummarizeAction(owner, startTimestamp, false, adapter,
								wasCancelled?"The analysis was cancelled.<br>"
												:"All jobs have been completed.<br>") {
							public void run() {
								super.run();
								// done!  clean up!
								UserConsoleHandler.removeListener(adapter);
								adapter.stopLogging();
								
								saveLogsButton.setEnabled(true);
								runButton.setEnabled(true);
								runButton.setText(originalRunButtonLabel);
							}
						});

					}
				}
			};

			//kick off execution!
			runButton.setText("Cancel");
			exec.start();
		}
	}
	
	/*
	 * For each Analysis job since each job might have multiple expanded Subgroup sets
	 * 
	 */
	public void storeExpandedSubgroupSets (Analysis analysis) throws AnalysisErrorException  {
		Logger log = Logger.getLogger("UserConsole");
		Map <SubgroupSet, AnalysisStrategy> expandedSubgroupSets = 
			new LinkedHashMap <SubgroupSet, AnalysisStrategy>();
		int tableNumber = 1;
		for (SubgroupSet set : analysis.getSubgroupSets()){
			if(set.getTableBuilderOptions() != null){			
				log.info("Preparing Table Builder Options for Table# " + tableNumber);
				AnalysisStrategy strategy = TableBuilderAnalysisUtil.generateTableBuilderSubgroupSets(analysis, set);
				strategy.setTableNumber(tableNumber++);
				for(SubgroupSet strategySet: strategy.getSubgroupSets())
					expandedSubgroupSets.put(strategySet, strategy);
			}else{
				expandedSubgroupSets.put(set, null);
			}
		}
		// Setting the SubgroupSets into the Analysis
		analysis.storeExpandedSubgroupSets(expandedSubgroupSets);
	}
	
	void loadAndRunAnalysis(Analysis analysis, BatchAnalysisProgressTracker tracker) {
		try {
			AnalysisRunner runner = new AnalysisRunner(analysis, tracker, verifyOnly);
			runner.run();		
			
		} catch (NoCategoriesException e) {
				// A missing-categories error aborts the whole batch, not just this analysis.
				throw new ThreadDeath();
		}
		catch (Exception ex) {
			if (ex instanceof IRDSATError) {
				IRDSATError peltavelError = (IRDSATError) ex;
				CalculateEstimatesController.log.log(peltavelError.asLogRecord());
			} else
				CalculateEstimatesController.log.log(Messages.JOB_RUN_ERROR.asLogRecord(analysis, ex.getMessage()));
			ex.printStackTrace();
		}
	}
	
	/**
	 * Values are computed on the timer thread and copied into final locals, so the event-thread
	 * update shows one consistent snapshot. Elapsed seconds truncate, e.g. 2999 ms shows as 2.
	 */
	class ProgressUpdater extends TimerTask {

		public void run() {
			// avoid race conditions...
			final float progress = tracker.calculateTotalProgress();
			final long elapsedSeconds = (System.currentTimeMillis() - startTimestamp) / 1000;
			
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					adapter.updateProgress(progress, elapsedSeconds);
				}
			});
		}
		
	}
	
}
