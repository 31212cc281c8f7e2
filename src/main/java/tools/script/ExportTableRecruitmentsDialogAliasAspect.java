/*
 * Records what the user does in the Export Table of Recruitments dialog as script lines and gives
 * the dialog methods that replay those lines. After any of the dialog's constructors runs, the
 * after-advice binds the new dialog to a numbered script variable, records its creation and
 * position, and attaches listeners that record resizes, moves, hiding and Cancel. Before-advice on
 * the Add, Remove and OK handlers records the selected variable or an export() call, so each line
 * exists before the handler changes the lists. The introduced methods drive the same lists and
 * buttons, so replay takes the path a user's clicks take. The static counter is shared by all
 * dialogs, and the single aspect instance is made during class initialisation.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Method;

import javax.swing.JList;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import peltavel.ExportTableRecruitmentsDialog;

/**
 * Records what the user does in the Export Table of Recruitments dialog as script lines of the
 * form "etrdN.<method>(...)" and adds those methods to the dialog so that a recorded script can
 * replay them.
 */
@Aspect
@ajcPrivileged
public class ExportTableRecruitmentsDialogAliasAspect {

    /**
     * Shared by every dialog and never reset here, so the third dialog opened in a process is
     * etrd3 even when the first two were closed.
     */
    private static int exportTableRecruitmentsCtr;

    /**
     * Kept so that aspectOf can report why the instance is missing instead of only that it is.
     */
    private static Throwable ajc$initFailureCause;

    /**
     * Set once by ajc$postClinit; it stays null when static initialisation failed.
     */
    public static ExportTableRecruitmentsDialogAliasAspect ajc$perSingletonInstance;

    static {
        // A failure here is caught and stored rather than failing class loading, so it only
        // surfaces when aspectOf is called.
        try {
            exportTableRecruitmentsCtr = 0;
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    // Methods introduced into ExportTableRecruitmentsDialog so that recorded scripts can replay the user's actions

    /**
     * Moves the named variable from "Available Variables" to "Variables to be Exported".
     */
    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "add", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$add(
            ExportTableRecruitmentsDialog dialog, String item) throws Exception {
        // jList2 is the list the Add advice reads its selection from, and jList1 is the list the
        // Remove advice reads from, so this matches what a recorded add(...) line came from.
        DualListBoxHelper.select(
                ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList2(dialog),
                ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList1(dialog),
                ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton2(dialog),
                item);
    }

    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "remove", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$remove(
            ExportTableRecruitmentsDialog dialog, String item) throws Exception {
        // Only the exported list and its button are passed, since removing needs no source list.
        DualListBoxHelper.unselect(
                ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList1(dialog),
                ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton1(dialog),
                item);
    }

    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "cancel", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$cancel(
            ExportTableRecruitmentsDialog dialog) throws Exception {
        SwingHelper.click(ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton5(dialog));
    }

    /**
     * Clicks OK, so the save dialog opens for the user to pick the file.
     */
    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "export", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$export(
            ExportTableRecruitmentsDialog dialog) throws Exception {
        SwingHelper.click(ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton4(dialog));
    }

    /**
     * Writes the table to fileName without a save dialog, through the dialog's package-private
     * exportImpl, which is reached by reflection as MainAppFrameAliasAspect reaches the frame's
     * exports. The name is used as given; no ".txt" is added.
     */
    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "export", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$export(
            ExportTableRecruitmentsDialog dialog, String fileName) throws Exception {
        // getDeclaredMethod finds the method even though it is not public; it throws
        // NoSuchMethodException if the dialog has no exportImpl(String).
        Method exportImpl = ExportTableRecruitmentsDialog.class.getDeclaredMethod("exportImpl", String.class);
        // Required because the method is package-private and this aspect lives in another package.
        exportImpl.setAccessible(true);
        SwingHelper.invokeMethod(exportImpl, dialog, fileName);
    }

    /**
     * Replays lines written by the componentResized listener; the size is applied as recorded,
     * with no scaling.
     */
    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "resizeTo", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$resizeTo(
            ExportTableRecruitmentsDialog dialog, int width, int height) throws Exception {
        dialog.setSize(width, height);
    }

    /**
     * Replays both the moveTo recorded at construction and those from componentMoved.
     */
    @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "moveTo", modifiers = 1)
    public static void ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$moveTo(
            ExportTableRecruitmentsDialog dialog, int x, int y) throws Exception {
        dialog.setLocation(x, y);
    }

    /**
     * An execution join point on the constructor, so target(form) in the advice binds the dialog
     * being built.
     */
    @Pointcut(value = "execution(peltavel.ExportTableRecruitmentsDialog.new(..))", argNames = "")
    void exportTableRecruitmentsConstructor() {
    }

    // Binds each new dialog to a script variable and records its later changes
    @After(value = "(exportTableRecruitmentsConstructor() && target(form))", argNames = "form")
    public void ajc$after$tools_script_ExportTableRecruitmentsDialogAliasAspect$1$ae0381d1(final ExportTableRecruitmentsDialog form) {
        // The first dialog is "etrd1".
        final String bindingName = "etrd" + ++exportTableRecruitmentsCtr;
        // The binding is what getBoundVariableName later returns in the before-advice and what
        // replayed lines name.
        ScriptRunner.setBinding(bindingName, form);
        // Read once here, so the first moveTo line holds the position the dialog had when
        // construction finished.
        Point l = form.getLocation();
        // Recorded before any other line for this dialog, since every later line uses the variable
        // it defines.
        ScriptRecorder.recordAction("def " + bindingName
                + " = rds.openExportTableOfRecruitmentsDialog()");
        ScriptRecorder.recordAction(bindingName + ".moveTo(" + l.x + "," + l.y
                + ")");
        // Listeners are added per dialog and capture bindingName, so each dialog's events are
        // recorded under its own variable.
        form.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent ce) {
                // Captured as a final local at event time, so the line built later by toString
                // gives the size of this event.
                final Dimension d = ce.getComponent().getSize();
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
                // Shadows the construction-time l; each move event records its own location.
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
                // Hiding is written as dispose(), so replay closes the dialog rather than only
                // hiding it.
                ScriptRecorder.recordAction(bindingName + ".dispose()");
            }
        });
        // cancel() replays by clicking the same button.
        ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton5(form)
                .addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Recorded from the button's action listener, so a click that fires an action
                // event is recorded.
                ScriptRecorder.recordAction(bindingName + ".cancel()");
            }
        });
    }

    /**
     * Before the Add handler, so the selected available variable is still in jList2. Nothing is
     * recorded without a selection, since the handler then moves nothing.
     */
    @Before(value = "(execution(* ExportTableRecruitmentsDialog.addActionPerformed(..)) && target(form))", argNames = "form")
    public void ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$2$60cc165f(ExportTableRecruitmentsDialog form) {
        recordSelected(form, ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList2(form), "add");
    }

    @Before(value = "(execution(* ExportTableRecruitmentsDialog.removeActionPerformed(..)) && target(form))", argNames = "form")
    public void ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$3$daaec3f6(ExportTableRecruitmentsDialog form) {
        // Reads jList1, the exported list, for the same reason Add reads jList2 before its
        // handler: the selection must still be there.
        recordSelected(form, ExportTableRecruitmentsDialog.ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList1(form), "remove");
    }

    @Before(value = "(execution(* ExportTableRecruitmentsDialog.okActionPerformed(..)) && target(form))", argNames = "form")
    public void ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$4$567d5c1e(ExportTableRecruitmentsDialog form) {
        // The note is written into the script as comment lines, with CRLF breaks, just before the
        // export() call; export() without a name replays by opening the save dialog.
        ScriptRecorder.recordAction("\r\n// -- NOTE: export() accepts an optional filename parameter\r\n" +
                                    "// if you want to export without opening a save dialog.\r\n" +
                                    ScriptRunner.getBoundVariableName(form) + ".export()");
    }

    /**
     * Builds lines such as etrd1.remove("...") from the list's selection and the variable the
     * dialog is bound to.
     */
    private static void recordSelected(ExportTableRecruitmentsDialog form, JList list, String method) {
        // getSelectedValue gives only the lowest-index selected item, so with several items
        // selected one line is recorded for that item alone.
        Object selected = list.getSelectedValue();
        if (selected != null) {
            ScriptRecorder.recordAction(ScriptRunner.getBoundVariableName(form) + "." + method
                    + "(\"" + SwingHelper.escape(selected) + "\")");
        }
    }

    /**
     * Throws NoAspectBoundException carrying the stored initialisation failure when no instance
     * was created.
     */
    public static ExportTableRecruitmentsDialogAliasAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("tools_script_ExportTableRecruitmentsDialogAliasAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Called from the static initialiser after the counter is set, inside its try block.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ExportTableRecruitmentsDialogAliasAspect();
    }
}
