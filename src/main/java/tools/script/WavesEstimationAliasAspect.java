/*
 * Records what a user does with a WavesEstimationDialog as lines of script, and adds methods to
 * the dialog that play those lines back. After each dialog is constructed, the advice gives it a
 * binding name such as "wed1" and registers it with ScriptRunner. It then records a def line and
 * the dialog's starting position, and attaches listeners that record moves, resizes, hiding, edits
 * to the two text fields and clicks on the OK button. The added methods
 * setGroupWithInitialRecruit, setConvergenceRadius, ok, resizeTo and moveTo replay those recorded
 * calls on the dialog's fields, button and window bounds. The counter and last binding are static,
 * so all dialogs share them, and the single aspect instance is created when the class initializes.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Modifier;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import peltavel.WavesEstimationDialog;

@Aspect
@ajcPrivileged 
public class WavesEstimationAliasAspect {

  /**
   * Incremented before use, so the first dialog gets "wed1" and the third "wed3"; it is never
   * reset.
   */
  private static int wavesEstimationCtr = 0;

  /**
   * Overwritten on each dialog construction, so it always names the most recently created dialog.
   */
  public static String lastWavesEstimationBinding;

  private static Throwable ajc$initFailureCause;

  public static WavesEstimationAliasAspect ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable e) {
      // Keeping the failure here lets class loading succeed; hasAspect then returns false and
      // aspectOf passes this cause into its exception.
      ajc$initFailureCause = e;
    }
  }

  /**
   * Adds a public setGroupWithInitialRecruit(String) to the dialog that writes the value into
   * jTextField1, replaying the line recorded by the text-change action below.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="setGroupWithInitialRecruit", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setGroupWithInitialRecruit(WavesEstimationDialog dialog, String s) throws Exception {
    SwingHelper.setText(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField1(dialog),s);    
  }
  /**
   * Static entry point that forwards to the method added to the dialog instance.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="setGroupWithInitialRecruit", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setGroupWithInitialRecruit(WavesEstimationDialog d, String s) throws Exception {
    d.setGroupWithInitialRecruit(s);
  }
  
  /**
   * Replays setConvergenceRadius lines by writing the value into jTextField2.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="setConvergenceRadius", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setConvergenceRadius(WavesEstimationDialog dialog, String s) throws Exception {
    SwingHelper.setText(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField2(dialog),s);    
  }
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="setConvergenceRadius", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$setConvergenceRadius(WavesEstimationDialog d, String s) throws Exception {
    d.setConvergenceRadius(s);
  }
  
  /**
   * Replays a recorded ok() line by clicking jButton1 through SwingHelper.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="ok", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$ok(WavesEstimationDialog dialog)throws Exception {
    SwingHelper.click(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jButton1(dialog));    
  }
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="ok", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$ok(WavesEstimationDialog d)throws Exception {
    d.ok();
  }

  /**
   * Resizes the dialog with setSize; a change of size makes AWT fire componentResized on the
   * listener attached below.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="resizeTo", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$resizeTo(WavesEstimationDialog dialog, int x, int y) throws Exception {
    dialog.setSize(x, y);    
  }
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="resizeTo", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$resizeTo(WavesEstimationDialog d, int x, int y) throws Exception {
    d.resizeTo(x,y);
  }

  /**
   * Moves the dialog with setLocation, the counterpart of the recorded moveTo lines.
   */
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="moveTo", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethod$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$moveTo(WavesEstimationDialog dialog, int x, int y) throws Exception {
    dialog.setLocation(x, y);    
  }
  @ajcITD(targetType="peltavel.WavesEstimationDialog", name="moveTo", modifiers=Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$moveTo(WavesEstimationDialog d, int x, int y) throws Exception {
    d.moveTo(x,y);
  }

  /*
   * Pointcuts and advice
   */
  
  /* 
   * Constructor advice
   */
  @Pointcut(value="execution(peltavel.WavesEstimationDialog.new(..))", argNames="")
  void ajc$pointcut$$wavesEstimationConstructor$456() {
  }
  /**
   * Runs once a constructor of WavesEstimationDialog has finished, so the fields and button read
   * below are already set up.
   */
  @After(value="(wavesEstimationConstructor() && target(form))", argNames="form")
  public void ajc$after$tools_script_WavesEstimationAliasAspect$1$8c36c27d(final WavesEstimationDialog form) {
    // The local copy is captured by every listener below, so each dialog keeps its own name even
    // after the static field moves on to a later dialog.
    final String binding = lastWavesEstimationBinding = "wed" + (++wavesEstimationCtr);
    ScriptRunner.setBinding(binding, form);
    Point l = form.getLocation();
    // For a third dialog at (120,40), this records "def wed3 = rds.wavesEstimation()" and then
    // "wed3.moveTo(120,40)".
    ScriptRecorder.recordAction("def "+binding + " = rds.wavesEstimation()");
    ScriptRecorder.recordAction(binding + ".moveTo(" + l.x + "," + l.y + ")");
    form.addComponentListener(new ComponentAdapter () {
      public void componentResized(ComponentEvent ce) {
        // The size is taken when the event fires and held in a final local, so the recorded line
        // shows that size even though the text is built later in toString.
        final Dimension d = ce.getComponent().getSize();
        ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
          public String toString() {
            return binding + ".resizeTo(" + d.width + "," + d.height + ")";
          }          
        });
      }
      public void componentMoved(ComponentEvent ce) {
        final Point l = ce.getComponent().getLocation();
        ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
          public String toString() {
            return binding + ".moveTo(" + l.x + "," + l.y + ")";
          }          
        });
      }      
      // Hiding the dialog is written to the script as a dispose() call.
      public void componentHidden(ComponentEvent ce) {
        ScriptRecorder.recordAction(binding+".dispose()");
      }      
      
	}); 

    // The text is read and escaped when toString runs, not when the listener is attached; text 5
    // renders as wed3.setGroupWithInitialRecruit("5").
    PartitionPanelAliasAspect.attachTextChangeAction(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField1(form),new ScriptRecorder.LastCallRelevant() {
      public String toString() {
        return binding + ".setGroupWithInitialRecruit(\"" + SwingHelper.escape(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField1(form).getText()) + "\")";
      }
    });
    PartitionPanelAliasAspect.attachTextChangeAction(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField2(form),new ScriptRecorder.LastCallRelevant() {
      public String toString() {
        return binding + ".setConvergenceRadius(\"" + SwingHelper.escape(WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jTextField2(form).getText()) + "\")";
      }
    });
    
    // Every click on the OK button appends one ok() line.
    WavesEstimationDialog.ajc$privFieldGet$tools_script_WavesEstimationAliasAspect$peltavel_WavesEstimationDialog$jButton1(form).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        ScriptRecorder.recordAction(binding + ".ok()");
      }
    });
  }

  /**
   * Throws if the static initializer failed, passing on the stored cause.
   */
  public static WavesEstimationAliasAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("tools_script_WavesEstimationAliasAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new WavesEstimationAliasAspect();
  }

}
