/*
 * Turns log records into styled HTML list items, counts errors and warnings, shows the messages in
 * a JTextPane and can also write them to a PrintStream. logCreated adds each item to a
 * synchronized list and schedules textPaneUpdater on the Swing event thread, which redraws only
 * the newest MAX_LOG_LINES items. startLogging and stopLogging wrap the stream in the HTML prefix
 * and suffix, and clear resets the pane and the counts. updateProgress drives an optional progress
 * bar with percent, elapsed time and an ETA.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.util.UserConsoleHandler;
import edu.stanford.ejalbert.BrowserLauncher;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class UserConsoleTextPaneAdapter implements UserConsoleHandler.ILogListener {
    private static final String NOT_RUNNING = "[Not running...]";

    /**
     * One decimal place, for example 45.3.
     */
    public static final NumberFormat PCT_FORMAT = new DecimalFormat("0.0");
    private final NumberFormat ELAPSED_FORMAT = new DecimalFormat("#,###");
    private final DateFormat ETA_FMT = new SimpleDateFormat("h:mm a");
    /**
     * An ETA is shown only once more than this many seconds have elapsed.
     */
    private static final long MIN_ELAPSED_FOR_ETA = 5;

    private PrintStream sink;

    JProgressBar progressBar;

    final StringBuilder logText = new StringBuilder();

    /**
     * Opens the HTML document and the list. Each log line adds one li item, and INIT_STR_SFX
     * closes both.
     */
    static final String INIT_STR_PFX = "<html><head><style>" +
"li.severe {color: #990000; font-weight: bold;}\n" +
"li.error {color: #ffa800; font-weight: bold;}\n" +
"li.info {color: #555555; font-weight: normal;}\n" +
"</style></head><body style='color: #555555'>Messages generated:<ul>";
    static final String INIT_STR_SFX = "</ul></body></html>";

    public static final int MAX_LOG_LINES = 100;

    /**
     * logCreated adds to this list while the Swing updater copies it, so copying and iterating
     * happen inside synchronized blocks on the list.
     */
    final List<String> logLines = Collections.synchronizedList(new ArrayList<String>());

    /**
     * List size at the last redraw; the updater skips work when nothing new has arrived.
     */
    int lastDisplayed = 0;

    final JTextPane tpLog;

    int totalErrors;
    int totalWarnings;

    /**
     * Activating a link in the pane opens its URL in a browser, and any failure shows
     * OPEN_LOG_FILE_ERROR over the owner frame.
     */
    public UserConsoleTextPaneAdapter(final JFrame owner, JTextPane tpLog) {
        this.tpLog = tpLog;
        tpLog.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType()) {
                    try {
                        BrowserLauncher launcher = new BrowserLauncher();
                        launcher.openURLinBrowser(e.getURL().toExternalForm());
                    }
                    catch (Exception e1) {
                        Messages.OPEN_LOG_FILE_ERROR.show(owner);
                    }
                }
            }
        });
        // Sets the pane to an empty message list and zeroes the counters.
        clear();
        // ETA times use the default zone unless the rds.displayTimeZone property names another;
        // Java maps an unknown zone ID to GMT.
        ETA_FMT.setTimeZone(TimeZone.getDefault());
        String displayTimeZone = System.getProperty("rds.displayTimeZone");
        if (displayTimeZone != null) {
            ETA_FMT.setTimeZone(TimeZone.getTimeZone(displayTimeZone));
        }
    }

    public void startLogging(PrintStream sink) {
        this.sink = sink;
        // The HTML prefix is written at once so that the file is a complete document once
        // stopLogging adds the suffix.
        this.sink.println(INIT_STR_PFX);
    }

    /**
     * Does nothing if logging was never started. Otherwise it closes the stream and clears it, so
     * later records reach only the pane.
     */
    public void stopLogging() {
        if (sink != null) {
            sink.println(INIT_STR_SFX);
            sink.close();
            sink = null;
        }
    }

    public void clear() {
        logLines.clear();
        tpLog.setText(INIT_STR_PFX + INIT_STR_SFX);
        lastDisplayed = 0;
        totalWarnings = 0;
        totalErrors = 0;
    }

    /**
     * SEVERE and higher count as errors with class severe, levels from WARNING up to SEVERE count
     * as warnings with class error, and lower levels are info. Newlines become "\n<br>" so line
     * breaks show in the HTML.
     */
    public void logCreated(LogRecord record) {
        String msg = record.getMessage();
        int logIntLevel = record.getLevel().intValue();

        String logLine;
        if (logIntLevel >= Level.SEVERE.intValue()) {
            ++totalErrors;
            logLine = "<li class='severe'>" + msg.replace("\n", "\n<br>") + "</li>";
        }
        else if (logIntLevel >= Level.WARNING.intValue()) {
            ++totalWarnings;
            logLine = "<li class='error'>" + msg.replace("\n", "\n<br>") + "</li>";
        }
        else {
            logLine = "<li class='info'>" + msg.replace("\n", "\n<br>") + "</li>";
        }

        if (sink != null) {
            sink.println(logLine);
            // Each line is flushed so the stream keeps up while the analysis runs.
            sink.flush();
        }

        logLines.add(logLine);

        // This will be swing thread
        SwingUtilities.invokeLater(textPaneUpdater);
    }

    final Runnable textPaneUpdater = new Runnable() {
        @Override
        public void run() {
            int currentSize = logLines.size();
            // Several queued redraws can follow a burst of records; the first shows them all and
            // the rest return here.
            if (lastDisplayed == currentSize) {
                return;
            }

            lastDisplayed = currentSize;

            List<String> forDisplay;
            boolean incompleteDisplay;

            synchronized (logLines) {
                // For example, with 150 lines only the last 100 are shown, after a "..." item.
                if (logLines.size() > MAX_LOG_LINES) {
                    forDisplay = new ArrayList<String>(logLines.subList(logLines.size() - MAX_LOG_LINES, logLines.size()));
                    incompleteDisplay = true;
                }
                else {
                    forDisplay = new ArrayList<String>(logLines);
                    incompleteDisplay = false;
                }
            }

            StringBuilder logText = new StringBuilder(INIT_STR_PFX);

            if (incompleteDisplay) {
                logText.append("<li class='info'>...</li>");
            }

            for (String line : forDisplay) {
                logText.append(line);
            }

            logText.append(INIT_STR_SFX);

            tpLog.setText(logText.toString());
        }
    };

    public int getTotalErrors() {
        return totalErrors;
    }

    public int getTotalWarnings() {
        return totalWarnings;
    }

    /**
     * Unlike the pane, this returns every logged line, each followed by a newline.
     */
    public String getLogText() {
        StringBuilder logText = new StringBuilder(INIT_STR_PFX);
        synchronized (logLines){
            for(String line : logLines){
                logText.append(line);
                logText.append("\n");
            }
        }
        logText.append(INIT_STR_SFX);
        return logText.toString();
    }

    public void setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setMinimum(0);
        // A range of 0 to 1000 gives the bar tenths of a percent.
        this.progressBar.setMaximum(1000);
    }

    /**
     * progress is a fraction, and exactly 1.0f marks the run as finished. For example, 0.25 after
     * 60 s sets the value to 250 and shows "25.0%; Elapsed seconds: 60". Since 60 / 0.25 − 60 =
     * 180, the ETA is three minutes from now.
     */
    public void updateProgress(float progress, long elapsedSeconds) {
        if (progressBar == null) {
            return;
        }
        if (progress != 1.0f) {
            // Caps the value at 1000 when progress is above 1.
            int progressPct = Math.min(1000, (int)(1000 * progress));
            progressBar.setValue(progressPct);
            String progressInfo = PCT_FORMAT.format(progressPct / 10.0f) + "%; Elapsed seconds: "
                    + ELAPSED_FORMAT.format(elapsedSeconds);
            if (elapsedSeconds > MIN_ELAPSED_FOR_ETA && progress > 0) {
                long remainingTimeInSeconds = (long)(elapsedSeconds / progress) - elapsedSeconds;
                progressInfo += "; ETA: " + ETA_FMT.format(new Date(System.currentTimeMillis() + remainingTimeInSeconds * 1000L));
            }
            progressBar.setString(progressInfo);
        }
        else {
            progressBar.setValue(1000);
            progressBar.setString(NOT_RUNNING);
        }
    }
}
