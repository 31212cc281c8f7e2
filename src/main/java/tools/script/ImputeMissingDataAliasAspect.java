/*
 * The aspect gives ImputeMissingData four public script methods that set the combo selection,
 * click the commit button, resize and move the dialog. After an ImputeMissingData constructor
 * finishes within the control flow of EditData.ibActionPerformed, the advice binds the new dialog
 * to a fresh name "imdN" and records a def line built from the parent's bound name. It then
 * attaches listeners that record later resizes, moves, hides, selections and button clicks as
 * calls on that name, so a replay drives the dialog through the same methods. The static
 * initializer creates the cflow stack first and the singleton second, and aspectOf depends on that
 * singleton existing.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.CFlowStack;

import peltavel.EditData;
import peltavel.ImputeMissingData;

/**
 * Adds scripting members to ImputeMissingData and records what the user does in each dialog as
 * script lines that call those members. It mirrors ReplaceMissingDataAliasAspect; this dialog has
 * no text field.
 */
@Aspect
@ajcPrivileged
public class ImputeMissingDataAliasAspect
{

	/**
	 * Numbers each dialog's binding name, shared by every dialog.
	 */
	private static int imputeMissingCtr;

	public ImputeMissingDataAliasAspect() {
	}

	/**
	 * The combo box is private to the dialog and is reached through the privileged field accessor
	 * that the aspect weaving provides.
	 */
	@ajcITD(targetType="peltavel.ImputeMissingData", name="select", modifiers=1)
	public static void ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$select(ImputeMissingData imputemissingdata, String trait)
		throws Exception
	{
		SwingHelper.setSelectedItem(peltavel.ImputeMissingData.ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jComboBox1(imputemissingdata), trait);
	}

	@ajcITD(targetType="peltavel.ImputeMissingData", name="commitChanges", modifiers=1)
	public static void ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$commitChanges(ImputeMissingData imputemissingdata)
		throws Exception
	{
		SwingHelper.click(peltavel.ImputeMissingData.ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jButton1(imputemissingdata));
	}

	@ajcITD(targetType="peltavel.ImputeMissingData", name="resizeTo", modifiers=1)
	public static void ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$resizeTo(ImputeMissingData imputemissingdata, int x, int y)
		throws Exception
	{
		imputemissingdata.setSize(x, y);
	}

	@ajcITD(targetType="peltavel.ImputeMissingData", name="moveTo", modifiers=1)
	public static void ajc$interMethod$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$moveTo(ImputeMissingData imputemissingdata, int x, int y)
		throws Exception
	{
		imputemissingdata.setLocation(x, y);
	}

	/**
	 * A null singleton means the static initializer failed, and the exception carries the cause
	 * that the initializer saved.
	 */
	public static ImputeMissingDataAliasAspect aspectOf() {
		if(ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("tools_script_ImputeMissingDataAliasAspect", ajc$initFailureCause);
        else
            return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Matches the execution of any ImputeMissingData constructor, whatever its arguments.
	 */
	@Pointcut(value="execution(peltavel.ImputeMissingData.new(..))", argNames="")
	void ajc$pointcut$$imputeMissingDataConstructor$4a0() {
	}

	// Binds a new script variable to the dialog and records its later user interactions
	@After(value="((imputeMissingDataConstructor() && target(form)) && cflow((withincode(* EditData.ibActionPerformed(..)) && this(parent))))", argNames="parent,form")
	public void ajc$after$tools_script_ImputeMissingDataAliasAspect$1$c1fb6ae(final EditData parent, final ImputeMissingData form)
	{
		// Runs only for dialogs constructed within EditData.ibActionPerformed; the dialog that
		// Impute Degree builds is not recorded.
		final String parentVar = ScriptRunner.getBoundVariableName(parent);
		// The counter is pre-incremented, so the first dialog is "imd1" and the second is "imd2".
		// It is never reset, so each name stays unique while the class is loaded.
		final String binding = "imd" + ++imputeMissingCtr;
		// Each new dialog overwrites this public field, so it only ever holds the most recent
		// name.
		lastImputeDataBinding = binding;
		ScriptRunner.setBinding(binding, form);
		Point l = form.getLocation();
		// With a parent bound as p, the recorded line reads "def imd1 = p.imputeMedianValues()".
		ScriptRecorder.recordAction("def " + binding + " = " + parentVar + ".imputeMedianValues()");
		// The starting location is recorded straight away so that a replay places the dialog where
		// the user first saw it.
		ScriptRecorder.recordAction(binding + ".moveTo(" + l.x + "," + l.y + ")");
		form.addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent ce)
			{
				// The size is copied into a final local when the event fires, so each recorded
				// line keeps that event's size. The select line works differently.
				final Dimension d = ce.getComponent().getSize();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString()
					{
						return binding + ".resizeTo(" + d.width + "," + d.height + ")";
					}
				});
			}

			public void componentMoved(ComponentEvent ce)
			{
				final Point l = ce.getComponent().getLocation();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString()
					{
						return binding + ".moveTo(" + l.x + "," + l.y + ")";
					}
				});
			}

			public void componentHidden(ComponentEvent ce)
			{
				// Hiding the dialog is recorded as dispose(), so a replay closes it at the same
				// point.
				ScriptRecorder.recordAction(binding + ".dispose()");
			}
		});
		// A JComboBox fires one event for the deselected item and one for the selected item, so a
		// single change records two lines. Because the text is built later, both lines name the
		// new item.
		peltavel.ImputeMissingData.ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jComboBox1(form).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString()
					{
						// The selection is read when toString runs, not when the event fired.
						return binding + ".select(\"" + SwingHelper.escape(peltavel.ImputeMissingData.ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jComboBox1(form).getSelectedItem()) + "\")";
					}
				});
			}
		});
		peltavel.ImputeMissingData.ajc$privFieldGet$tools_script_ImputeMissingDataAliasAspect$peltavel_ImputeMissingData$jButton1(form).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				ScriptRecorder.recordAction(binding + ".commitChanges()");
			}
		});
	}

	public static CFlowStack ajc$cflowStack$0;
	public static String lastImputeDataBinding;
	private static Throwable ajc$initFailureCause;
	public static ImputeMissingDataAliasAspect ajc$perSingletonInstance;

	/**
	 * If ajc$postClinit throws, the Throwable is kept in ajc$initFailureCause and the singleton
	 * stays null, so hasAspect returns false and aspectOf throws.
	 */
	static
	{
		// The cflow stack is created before the singleton, as in ReplaceMissingDataAliasAspect.
		ajc$preClinit();
		try {
			imputeMissingCtr = 0;
			ajc$postClinit();
		} catch(Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ImputeMissingDataAliasAspect();
	}

	static void ajc$preClinit() {
		ajc$cflowStack$0 = new CFlowStack();
	}

}
