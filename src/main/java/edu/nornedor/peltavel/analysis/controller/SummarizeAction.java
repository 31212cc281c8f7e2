/*
 * Builds the closing summary of an analysis run and logs it. The constructor only captures the
 * start time, the cancellation flag, the console adapter and the description. When run, it resets
 * the progress bar and composes either an error, warning and elapsed-time summary or a
 * cancellation notice. It then logs that text at a level set by the adapter's counts and turns
 * popups back on in the owning frame.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.util.Util;

import java.util.logging.Level;

import peltavel.MainAppFrame;

/**
 * Updates the UI at the end of the analysis process
 */
public class SummarizeAction implements Runnable {
    final long startTimestamp;
    final boolean wasCancelled;
    final UserConsoleTextPaneAdapter textPaneAdapter;
    final StringBuilder msg = new StringBuilder();
    final MainAppFrame owner;

    final String description;

    SummarizeAction(MainAppFrame owner, long startTimestamp,
            boolean wasCancelled,
            UserConsoleTextPaneAdapter textPaneAdapter, String description) {
        this.description = description;
        this.owner = owner;
        this.startTimestamp = startTimestamp;
        this.wasCancelled = wasCancelled;
        this.textPaneAdapter = textPaneAdapter;
    }

    public void run() {
        // A progress of exactly 1.0f makes the adapter fill the bar and show its "[Not
        // running...]" text, so the elapsed value passed here is not used.
        textPaneAdapter.updateProgress(1.0f, 0);
        // Whole seconds since startTimestamp, truncated by integer division; for example 65,900 ms
        // gives 65.
        long elapsedTime = (System.currentTimeMillis() - startTimestamp) / 1000L;
        int totalErrors = textPaneAdapter.getTotalErrors();
        int totalWarnings = textPaneAdapter.getTotalWarnings();

        if (!wasCancelled) {
            msg.append(description);

            appendCount(totalErrors, "error");
            msg.append("<br>");
            appendCount(totalWarnings, "warning");
            msg.append("<br>");
            msg.append("Total execution time: ");
            msg.append(Util.describeElapsedTime(elapsedTime));
        }
        else {
            msg.append("The operation was canceled!");
        }

        Level summaryLineLogLevel;
        // The level follows the worst message seen, even for the cancellation notice: any error
        // gives SEVERE even when there are warnings, warnings alone give WARNING, and otherwise
        // INFO.
        if (totalErrors > 0) {
            summaryLineLogLevel = Level.SEVERE;
        }
        else if (totalWarnings > 0) {
            summaryLineLogLevel = Level.WARNING;
        }
        else {
            summaryLineLogLevel = Level.INFO;
        }

        CalculateEstimatesController.log.log(summaryLineLogLevel, msg.toString());

        owner.setPausePopups(false);
    }

    /**
     * Appends one count sentence with singular or plural wording: 0 gives "There were no errors
     * generated", 1 gives "There was 1 error generated" and 7 gives "There were 7 errors
     * generated".
     */
    private void appendCount(int total, String type) {
        if (total == 0) {
            msg.append("There were no ");
            msg.append(type);
            msg.append("s generated");
        }
        else if (total == 1) {
            msg.append("There was 1 ");
            msg.append(type);
            msg.append(" generated");
        }
        else {
            msg.append("There were ");
            msg.append(total);
            msg.append(" ");
            msg.append(type);
            msg.append("s generated");
        }
    }
}
