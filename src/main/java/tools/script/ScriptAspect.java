/*
 * Adds a Macro menu to a MainAppFrame once its constructor finishes, after binding the frame as
 * "rds" in ScriptRunner so scripts can reach it. The record item toggles ScriptRecorder: starting
 * resets it, and stopping asks for a file, saves the steps as a .groovy script and resets again.
 * The run item reads a chosen file and runs it on a new thread through ScriptRunner, disabling the
 * whole menu until it ends. The speed items write app.playbackRatio. One daemon timer blinks a
 * suffix in the frame title while recording or running.
 */
package tools.script;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import peltavel.MainAppFrame;

@Aspect
@ajcPrivileged
public class ScriptAspect {
  /**
   * Period in milliseconds for both the first delay and the repeat of the title tasks, so the
   * suffix toggles every 500 ms, one full blink per second.
   */
  final static long MACRO_FLASH_INTERVAL=500;
  final static int MAX_SCRIPT_SIZE = 10 * 1024 * 1024;
  /**
   * A daemon timer does not keep the JVM alive at exit; the run and record actions each schedule
   * one repeating task on it from their constructors.
   */
  private Timer daemonTimer = new Timer(true);

  /**
   * One shared menu, which RunMacroAction disables as a whole so no second run or recording can
   * start during playback.
   */
  final JMenu macroMenu = new JMenu("Macro");

  /**
   * Put in one ButtonGroup by setupMacroMenu, so only one is selected at a time; x1 starts
   * selected.
   */
  final JRadioButtonMenuItem
    playbackRatio1 = new JRadioButtonMenuItem("Playback Speed x1", true),
    playbackRatio2 = new JRadioButtonMenuItem("Playback Speed x2", false),
    playbackRatio4 = new JRadioButtonMenuItem("Playback Speed x4", false),
    playbackRatioN = new JRadioButtonMenuItem("Fastest playback", false);

  final JMenuItem recordMI = new JMenuItem("Start Recording");
  final JMenuItem runMacroMI = new JMenuItem("Run Macro...");
  

  // Define the pointcut
  @Pointcut("execution(peltavel.MainAppFrame.new(..))")
  void mainAppFrameConstructor() {}

  /**
   * Binding comes first so the menu actions and any script already find "rds"; the menu is then
   * built and appended to the frame's menu bar through the privileged field accessor.
   */
  @After("(mainAppFrameConstructor()) && target(app)")
  public void ajc$after$tools_script_ScriptAspect$1$3a661298(MainAppFrame app) {
    ScriptRunner.setBinding("rds", app);
    setupMacroMenu(app);

    MainAppFrame.ajc$privFieldGet$tools_script_ScriptAspect$peltavel_MainAppFrame$jMenuBar1(app).add(macroMenu);
  }

  /**
   * A single PlaybackDelaysAction serves all four radio items, because it checks which item is
   * selected rather than which one fired the event.
   */
  private void setupMacroMenu(MainAppFrame app) {
    macroMenu.add(recordMI);
    macroMenu.add(runMacroMI);
    ButtonGroup playbackRatioBG = new ButtonGroup();

    PlaybackDelaysAction pa = new PlaybackDelaysAction(app);
    for (JRadioButtonMenuItem mi : new JRadioButtonMenuItem[] { playbackRatio1, playbackRatio2, playbackRatio4, playbackRatioN }) {
      macroMenu.add(mi);
      playbackRatioBG.add(mi);
      mi.addActionListener(pa);
    }

    recordMI.addActionListener(new MacroRecorderAction(app));
    runMacroMI.addActionListener(new RunMacroAction(app));
  }
  
  /**
   * Disabling Run keeps a macro from being started while steps are recorded; reset clears earlier
   * steps and timing, so the first new step gets a delay of 0.
   */
  private void startRecording() {
    runMacroMI.setEnabled(false);
    recordMI.setText("Stop Recording");
    ScriptRecorder.reset();
  }

  /**
   * The save prompt must come before reset, since saveRecording writes the current steps;
   * resetting first would save only the header.
   */
  private void stopRecording(Component app) {
    runMacroMI.setEnabled(true);
    recordMI.setText("Start Recording");
    promptSaveMacro(app);
    ScriptRecorder.reset();
  }

  private void promptSaveMacro(Component app) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle("Save Macro...");
    int ret = chooser.showSaveDialog(app);
    if(ret == JFileChooser.APPROVE_OPTION) {
      try {
        File f = chooser.getSelectedFile();
        // The extension is matched without case, so "demo" becomes "demo.groovy" while
        // "Demo.GROOVY" is kept as is.
        if (!f.getName().toLowerCase().endsWith(".groovy")) f = new File(f.getAbsolutePath() + ".groovy");
        ScriptRecorder.saveRecording(f);
      } catch(Exception ex) {
        JOptionPane.showMessageDialog(app, "Error Saving Macro: " + ex.getMessage(), "Error saving", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Loads a macro file and runs it off the event thread; the running flag drives the title blink.
   */
  class RunMacroAction implements ActionListener {
    final static String RUNNING_TITLE = " -- [Running Macro...]";
    private final MainAppFrame app;
    boolean running = false;

    public RunMacroAction(MainAppFrame app) {
      this.app = app;
      // Runs every 500 ms for as long as the timer lives, whether a macro is running or not.
      daemonTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          flashRunningTitle(app);
        }
      }, MACRO_FLASH_INTERVAL, MACRO_FLASH_INTERVAL);
    }

    /**
     * The new title is built on the timer thread and set with invokeLater. If the suffix is
     * present it is removed, even when no macro runs, so a leftover suffix is cleared on the next
     * tick; if it is absent it is added only while running, and otherwise nothing happens.
     */
    private void flashRunningTitle(final MainAppFrame app) {
      final StringBuilder title = new StringBuilder(app.getTitle());
      int index = title.indexOf(RUNNING_TITLE);
      if(index != -1) {
        title.replace(index, index + RUNNING_TITLE.length(), "");
      } else if(running) {
        title.append(RUNNING_TITLE);
      } else return;
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          app.setTitle(title.toString());
        }
      });
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
      // Null covers a cancelled dialog, a missing file and a read error, each already reported
      // inside promptRunMacro.
      String code = promptRunMacro(app);
      if (code != null) {
        // Disabled before the thread starts; only macroCompleted enables it again.
        macroMenu.setEnabled(false);
        runMacro(code);
      }
    }

    private String promptRunMacro(Component app) {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle("Run Macro...");
      int ret = chooser.showOpenDialog(app);
      if(ret == JFileChooser.APPROVE_OPTION) {
        try {
          File f = chooser.getSelectedFile();
          if (!f.exists()) {
            JOptionPane.showMessageDialog(app, "File could not be opened: " + f, "Can't run macro", JOptionPane.ERROR_MESSAGE);
            return null;
          }

          // Each line gets "\n", so CRLF files are normalized and the code always ends with a
          // newline; an empty file yields "".
          StringBuilder code = new StringBuilder();
          BufferedReader in = new BufferedReader(new FileReader(f));
          try {
            String line;
            while ((line = in.readLine()) != null) {
              code.append(line).append("\n");
            }
          } finally {
            // Closing in finally releases the file even when a read fails; that exception then
            // reaches the catch below.
            in.close();
          }
          return code.toString();
        } catch(Exception ex) {
          JOptionPane.showMessageDialog(app, "Error Opening Macro: " + ex.getMessage(), "Error opening", JOptionPane.ERROR_MESSAGE);
        }
      }
      return null;
    }

    /**
     * A separate thread keeps the UI responsive and lets script calls to SwingHelper methods built
     * on invokeAndWait work, since invokeAndWait throws an Error when called on the event thread.
     */
    private void runMacro(final String code) {
      new Thread() {
        @Override
        public void run() {
          try {
            running = true;
            ScriptRunner.execute(code);
          } catch(Exception ex) {
            SwingHelper.displayError(app, "Error running script: ", "Script Error", ex);
          } finally {
            running = true;
            // Called from finally, so the menu comes back whether the script ended normally or
            // threw.
            macroCompleted();
          }
        }
      }.start();
    }

    /**
     * Runs on the event thread. Clearing running stops the blink, so at most one more tick removes
     * the suffix. disablePopups is reset because the script header sets it to true.
     */
    private void macroCompleted() {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          running = false;
          macroMenu.setEnabled(true);
          app.disablePopups = false; // in case of failure the script will not re-enable them
        }
      });
    }
  }

  /**
   * Toggles recording on each click; the recording flag drives the title blink.
   */
  class MacroRecorderAction implements ActionListener {
    final static String RECORDING_TITLE = " -- [Recording Macro...]";

    private final MainAppFrame app;
    boolean recording = false;

    public MacroRecorderAction(MainAppFrame app) {
      this.app = app;
      daemonTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          flashRecordingTitle(app);
        }
      }, MACRO_FLASH_INTERVAL, MACRO_FLASH_INTERVAL);
    }

    /**
     * Same toggle rule as flashRunningTitle: remove the suffix if present, add it only while
     * recording, otherwise do nothing.
     */
    private void flashRecordingTitle(final MainAppFrame app) {
      final StringBuilder title = new StringBuilder(app.getTitle());
      int index = title.indexOf(RECORDING_TITLE);
      if(index != -1) {
        title.replace(index, index + RECORDING_TITLE.length(), "");
      } else if(recording) {
        title.append(RECORDING_TITLE);
      } else return;
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          app.setTitle(title.toString());
        }
      });
    }

    /**
     * The flag is flipped before start or stop, so the next timer tick already sees the new state.
     */
    public void actionPerformed(ActionEvent ae) {
      if(!recording) {
        recording = !recording;
        startRecording();
      } else {
        recording = !recording;
        stopRecording(app);
      }
    }
  }

  class PlaybackDelaysAction implements ActionListener {
    private final MainAppFrame app;

    public PlaybackDelaysAction(MainAppFrame app) {
      this.app = app;
    }

    /**
     * The stored value is one over the speed factor: x1 gives 1, x2 gives 0.5, x4 gives 0.25, and
     * Fastest gives 0.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
      if(playbackRatio1.isSelected()) {
        app.playbackRatio = 1;
      } else if(playbackRatio2.isSelected()) {
        app.playbackRatio = 0.5;
      } else if(playbackRatio4.isSelected()) {
        app.playbackRatio = 0.25;
      } else if(playbackRatioN.isSelected()) {
        app.playbackRatio = 0;
      }
    }
  }
  
  /**
   * Holds whatever the static initializer threw, so aspectOf can report it as the cause.
   */
  private static Throwable initFailureCause;
  public static ScriptAspect ajc$perSingletonInstance;
  
  static {
    try {
      ajc$postClinit();
    } catch(Throwable e) {
      initFailureCause = e;
    }

  }
  
  /**
   * Returns the single instance, or throws NoAspectBoundException carrying initFailureCause when
   * creation failed.
   */
  public static ScriptAspect aspectOf() {
    if(ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("tools_script_ScriptAspect", initFailureCause);
    } else {
        return ajc$perSingletonInstance;
    }
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new ScriptAspect();
  }
}
