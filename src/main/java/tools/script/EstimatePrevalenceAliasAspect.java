/*
 * Records what a user does in PrevalenceDialog as script lines, and adds PrevalenceDialog methods
 * that replay them. After each constructor runs, the dialog gets a numbered binding registered
 * with ScriptRunner. A creation line and its location are recorded, and listeners record moves,
 * resizes, hiding and presses of the OK and cancel buttons. After the dialog's add and remove
 * handlers run, the full contents of jList2 or jList1 are recorded as a setNumerator or
 * setDenominator call. The replay methods rebuild those lists from the given strings, click the
 * same buttons, or set size and location.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JList;
import javax.swing.ListModel;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import peltavel.PrevalenceDialog;

/**
 * Singleton aspect, privileged so it can reach private dialog fields such as the two lists, their
 * backing collections and the buttons.
 */
@Aspect
@ajcPrivileged
public class EstimatePrevalenceAliasAspect {

    /**
     * Binding name of the latest dialog, e.g. "prev2"; each construction overwrites it.
     */
    public static String lastPrevalenceBinding;

    /**
     * Incremented before use, so binding names start at prev1.
     */
    private static int prevalenceCtr;

    private static Throwable ajc$initFailureCause;

    public static EstimatePrevalenceAliasAspect ajc$perSingletonInstance;

    static {
        // A failure here is kept rather than thrown, so the class still loads and aspectOf can
        // report it.
        try {
            prevalenceCtr = 0;
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    // Methods introduced into PrevalenceDialog so that recorded scripts can replay the user's actions

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setNumerator", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setNumerator(
            PrevalenceDialog dialog, String... values) throws Exception {
        // Replaces rather than appends: toBeExported is cleared and refilled with the values in
        // order, then passed with jList2 to SwingHelper.setList. Called with no values,
        // toBeExported ends up empty.
        PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$toBeExported(dialog)
                .clear();
        for (String v : values) {
            PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$toBeExported(dialog)
                    .add(v);
        }
        SwingHelper.setList(
                PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList2(dialog),
                PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$toBeExported(dialog));
    }

    /**
     * Takes a String[] where the introduced method is declared with varargs; the array is passed
     * through as is.
     */
    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setNumerator", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setNumerator(
            PrevalenceDialog dialog, String[] values) throws Exception {
        dialog.setNumerator(values);
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setDenominator", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setDenominator(
            PrevalenceDialog dialog, String... values) throws Exception {
        // Same as setNumerator but for the available collection and jList1, matching the jList1
        // contents recorded after removeActionPerformed.
        PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$available(dialog)
                .clear();
        for (String v : values) {
            PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$available(dialog)
                    .add(v);
        }
        SwingHelper.setList(
                PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList1(dialog),
                PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$available(dialog));
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setDenominator", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setDenominator(
            PrevalenceDialog dialog, String[] values) throws Exception {
        dialog.setDenominator(values);
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "ok", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$ok(
            PrevalenceDialog dialog) throws Exception {
        // Presses jButton4, whose action listener added in the constructor advice records ok().
        SwingHelper.click(PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton4(dialog));
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "ok", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$ok(
            PrevalenceDialog dialog) throws Exception {
        dialog.ok();
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "cancel", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$cancel(
            PrevalenceDialog dialog) throws Exception {
        // Presses jButton5, whose action listener added in the constructor advice records
        // cancel().
        SwingHelper.click(PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton5(dialog));
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "cancel", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$cancel(
            PrevalenceDialog dialog) throws Exception {
        dialog.cancel();
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "resizeTo", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$resizeTo(
            PrevalenceDialog dialog, int width, int height) throws Exception {
        // Only sets the size; the component listener added at construction records any resulting
        // resize event.
        dialog.setSize(width, height);
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "resizeTo", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$resizeTo(
            PrevalenceDialog dialog, int width, int height) throws Exception {
        dialog.resizeTo(width, height);
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "moveTo", modifiers = 1)
    public static void ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$moveTo(
            PrevalenceDialog dialog, int x, int y) throws Exception {
        dialog.setLocation(x, y);
    }

    @ajcITD(targetType = "peltavel.PrevalenceDialog", name = "moveTo", modifiers = 1)
    public static void ajc$interMethodDispatch1$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$moveTo(
            PrevalenceDialog dialog, int x, int y) throws Exception {
        dialog.moveTo(x, y);
    }

    /**
     * Matches the execution of every PrevalenceDialog constructor.
     */
    @Pointcut(value = "execution(peltavel.PrevalenceDialog.new(..))", argNames = "")
    void prevalenceConstructor() {
    }

    // Binds each new dialog to a script variable and records its later changes
    @After(value = "(prevalenceConstructor() && target(form))", argNames = "form")
    public void ajc$after$tools_script_EstimatePrevalenceAliasAspect$1$ea2d7bf1(final PrevalenceDialog form) {
        // With prevalenceCtr at 1, this becomes prev2 and is also stored in lastPrevalenceBinding.
        final String bindingName = lastPrevalenceBinding = "prev"
                + ++prevalenceCtr;
        // Lets getBoundVariableName map the dialog back to this name in the later advice.
        ScriptRunner.setBinding(bindingName, form);
        Point l = form.getLocation();
        ScriptRecorder.recordAction("def " + bindingName
                + " = rds.prevalenceEstimation()");
        ScriptRecorder.recordAction(bindingName + ".moveTo(" + l.x + "," + l.y
                + ")");
        form.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent ce) {
                final Dimension d = ce.getComponent().getSize();
                // The line is built by toString on a ScriptRecorder.LastCallRelevant instead of
                // being passed as a String; the size is fixed when the event fires.
                ScriptRecorder
                        .recordAction(new ScriptRecorder.LastCallRelevant() {
                            @Override
                            public String toString() {
                                return bindingName + ".resizeTo(" + d.width
                                        + "," + d.height + ")";
                            }
                        });
            }

            @Override
            public void componentMoved(ComponentEvent ce) {
                final Point l = ce.getComponent().getLocation();
                ScriptRecorder
                        .recordAction(new ScriptRecorder.LastCallRelevant() {
                            @Override
                            public String toString() {
                                return bindingName + ".moveTo(" + l.x + ","
                                        + l.y + ")";
                            }
                        });
            }

            @Override
            public void componentHidden(ComponentEvent ce) {
                // Hiding the dialog is recorded as dispose() on its binding.
                ScriptRecorder.recordAction(bindingName + ".dispose()");
            }
        });
        // OK and cancel are recorded by listeners on the buttons themselves, not by advice on
        // handler methods.
        PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton4(form)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                ScriptRecorder.recordAction(bindingName + ".ok()");
            }
        });
        PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton5(form)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                ScriptRecorder.recordAction(bindingName + ".cancel()");
            }
        });

    }

    /**
     * Runs after removeActionPerformed finishes, so it records the whole resulting jList1 contents
     * rather than the single removal. For example, a list left holding a and b gives
     * prev1.setDenominator("a", "b").
     */
    @After(value = "(execution(* PrevalenceDialog.removeActionPerformed(..)) && target(form))", argNames = "form")
    public void ajc$after$tools_script_EstimatePrevalenceAliasAspect$2$30d1b5ca(PrevalenceDialog form) {
        String bindingName = ScriptRunner.getBoundVariableName(form);
        ScriptRecorder.recordAction(bindingName + ".setDenominator("
                + toParams(PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList1(form))
                + ")");
    }

    /**
     * Likewise records all of jList2 after addActionPerformed as one setNumerator call, so replay
     * sets the list outright.
     */
    @After(value = "(execution(* PrevalenceDialog.addActionPerformed(..)) && target(form))", argNames = "form")
    public void ajc$after$tools_script_EstimatePrevalenceAliasAspect$3$3efe950b(PrevalenceDialog form) {
        String bindingName = ScriptRunner.getBoundVariableName(form);
        ScriptRecorder.recordAction(bindingName + ".setNumerator("
                + toParams(PrevalenceDialog.ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList2(form))
                + ")");
    }

    /**
     * Builds a comma-separated list of the quoted, escaped elements of the list's model. For
     * example, elements a and b give "a", "b", while an empty model gives an empty builder, so the
     * recorded call has no arguments.
     */
    static StringBuilder toParams(JList list) {
        StringBuilder params = new StringBuilder();
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize();) {
            params.append("\"");
            params.append(SwingHelper.escape(model.getElementAt(i)));
            params.append("\"");
            // The index is advanced before the check, so the separator goes only between elements
            // and never after the last.
            ++i;
            if (i < model.getSize()) {
                params.append(", ");
            }
        }
        return params;
    }

    /**
     * Throws NoAspectBoundException with the static initializer's failure if the singleton was
     * never created.
     */
    public static EstimatePrevalenceAliasAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("tools_script_EstimatePrevalenceAliasAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Called only from the static initializer, after the counter is set.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new EstimatePrevalenceAliasAspect();
    }
}
