/*
 * Collects user actions as lines of Groovy script, each prefixed with a w(...) call holding the
 * milliseconds since the previous step. Repeats of the same LastCallRelevant class within 200 ms
 * are merged into one line that carries their summed delay. saveRecording writes the header
 * followed by the lines. All state is static and shared, and reset empties it.
 */
package tools.script;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class ScriptRecorder {
  /**
   * Defines w and shortcuts taken from rds, and sets rds.disablePopups to true; RunMacroAction
   * clears that flag again when the run ends.
   */
  public static final String SCRIPT_HEADER = 
    "//\r\n" +
    "// PELTAVEL Groovy Script v7.1.46\r\n" +
    "//\r\n" +
    "def w(x) { rds.wait(x) }\r\n" +
    "def pp = rds.getPartitionPanel()\r\n" +
    "def bpf = rds.getBreakPointFrame()\r\n" +
    "def opts = rds.getOptionsPanel()\r\n" +
    "rds.disablePopups = true\r\n" +
    "\r\n";

  private static long lastInvocationTime = 0;
  private static List<String> steps = new ArrayList<String>();

  private static Object lastStep;
  private static int lastDelay;
  private static int consecutives;
  private static final int CONSECUTIVE_MIN_ELAPSED = 200;

  /**
   * Example: a LastCallRelevant step is recorded as "w( 300); a". A second step of the same class
   * 150 ms later removes that line and adds "w( 450); b", since 150 is under 200 and the old delay
   * of 300 is added.
   */
  public static synchronized void recordAction(Object step) {
    long now = System.currentTimeMillis();
    // Right after reset lastInvocationTime is 0, so the first step gets a delay of 0.
    int elapsed = lastInvocationTime != 0 ? (int)(now - lastInvocationTime) : 0;
    if (lastStep != null && step instanceof LastCallRelevant && step.getClass() == lastStep.getClass()) {
      consecutives++;
    } else {
      consecutives = 0;
    }

    // Merging replaces the previous line, so only the newest step's text survives, with the two
    // delays summed.
    if (consecutives >= 1 && elapsed < CONSECUTIVE_MIN_ELAPSED) {
      // merge the consecutive steps
      steps.remove(steps.size() - 1);
      elapsed += lastDelay;
    }

    // update last info
    lastInvocationTime = now;
    lastStep = step;
    lastDelay = elapsed;
    if (consecutives >= 1 && elapsed > CONSECUTIVE_MIN_ELAPSED) {
      consecutives = 0;
    }

    // record the step
    steps.add("w(" + padAsString(elapsed, 4) + "); " + step.toString());
    System.out.println("ACTION --> " + step);
  }

  public static void reset() {
    lastStep = null;
    lastInvocationTime = 0;
    steps.clear();
    consecutives = 0;
    lastDelay = 0;
  }

  /**
   * The header ends in a blank line and println adds another, so one empty line separates it from
   * the steps; the writer is closed even if writing fails.
   */
  public static void saveRecording(File to) throws IOException {
    PrintWriter out = new PrintWriter(new FileWriter(to));
    try {
      out.println(SCRIPT_HEADER);
      for (String step : steps) {
        out.println(step);
      }
    } finally {
      out.close();
    }
  }

  /**
   * Left-pads with spaces and never truncates: (42, 4) gives "  42", (-5, 4) gives "  -5" and
   * (12345, 4) gives "12345".
   */
  public static String padAsString(int value, int length) {
    StringBuilder text = new StringBuilder("" + value);
    while (text.length() < length) {
      text.insert(0, " ");
    }
    return text.toString();
  }

  /** Marker for steps where quick consecutive steps of the same class are merged into the last one. */
  public interface LastCallRelevant {}
}
