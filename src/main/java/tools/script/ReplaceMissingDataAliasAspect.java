/*
 * Records a user's work in a ReplaceMissingData dialog as script lines, and adds methods to that
 * dialog so those lines can be replayed. After advice runs when a ReplaceMissingData constructor
 * executes inside the control flow of EditData.rbActionPerformed. It names the dialog rmdN, binds
 * it in ScriptRunner, records its creation and position, then attaches listeners that record
 * moves, resizes, hiding, combo selection, text edits and the commit click. The inter-type methods
 * select, setNewValueForMissingData, commitChanges, resizeTo and moveTo map each recorded line
 * back onto the same widget or window call.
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
import peltavel.ReplaceMissingData;

@Aspect
@ajcPrivileged
public class ReplaceMissingDataAliasAspect
{

	/**
	 * Counter used in the generated names. It is pre-incremented in the advice, so the first
	 * dialog is rmd1 and the second rmd2, and it is not reset after static initialization.
	 */
	private static int replaceMissingCtr;

	public ReplaceMissingDataAliasAspect() {
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="select", modifiers=1)
	public static void ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$select(ReplaceMissingData replacemissingdata, String trait)
		throws Exception
	{
		// Replays a recorded select("...") line by setting jComboBox1, the same combo box whose
		// item listener records it.
		SwingHelper.setSelectedItem(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jComboBox1(replacemissingdata), trait);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="select", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$select(ReplaceMissingData replacemissingdata, String trait)
		throws Exception
	{
		// Dispatch counterpart: calls select on the instance, so the call goes through normal
		// method lookup.
		replacemissingdata.select(trait);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="setNewValueForMissingData", modifiers=1)
	public static void ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$setNewValueForMissingData(ReplaceMissingData replacemissingdata, String value)
		throws Exception
	{
		// Replays recorded text into jTextField1, the field watched by the text-change action in
		// the advice.
		SwingHelper.setText(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jTextField1(replacemissingdata), value);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="setNewValueForMissingData", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$setNewValueForMissingData(ReplaceMissingData replacemissingdata, String value)
		throws Exception
	{
		replacemissingdata.setNewValueForMissingData(value);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="commitChanges", modifiers=1)
	public static void ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$commitChanges(ReplaceMissingData replacemissingdata)
		throws Exception
	{
		// Replays the recorded commitChanges() line by clicking jButton1, whose action listener
		// produced it.
		SwingHelper.click(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jButton1(replacemissingdata));
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="commitChanges", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$commitChanges(ReplaceMissingData replacemissingdata)
		throws Exception
	{
		replacemissingdata.commitChanges();
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="resizeTo", modifiers=1)
	public static void ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$resizeTo(ReplaceMissingData replacemissingdata, int x, int y)
		throws Exception
	{
		// Recorded resizeTo(w,h) lines come from componentResized, so replay restores the recorded
		// width and height through setSize.
		replacemissingdata.setSize(x, y);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="resizeTo", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$resizeTo(ReplaceMissingData replacemissingdata, int x, int y)
		throws Exception
	{
		replacemissingdata.resizeTo(x, y);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="moveTo", modifiers=1)
	public static void ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$moveTo(ReplaceMissingData replacemissingdata, int x, int y)
		throws Exception
	{
		// Recorded moveTo(x,y) lines come from the creation step and componentMoved, and are
		// replayed through setLocation.
		replacemissingdata.setLocation(x, y);
	}

	@ajcITD(targetType="peltavel.ReplaceMissingData", name="moveTo", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$moveTo(ReplaceMissingData replacemissingdata, int x, int y)
		throws Exception
	{
		replacemissingdata.moveTo(x, y);
	}

	public static ReplaceMissingDataAliasAspect aspectOf() {
		if(ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("tools_script_ReplaceMissingDataAliasAspect", ajc$initFailureCause);
        else
            return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		if(ajc$perSingletonInstance != null)
            return true;
        else
            return false;
	}

	/**
	 * Matches execution of any ReplaceMissingData constructor. The advice combines it with cflow
	 * so that only dialogs built during EditData.rbActionPerformed are recorded, with that
	 * EditData bound as parent.
	 */
	@Pointcut(value="execution(peltavel.ReplaceMissingData.new(..))", argNames="")
	void ajc$pointcut$$replaceMissingDataConstructor$4a0() {
	}

	// Binds a new script variable to the dialog and records its later user interactions
	@After(value="((replaceMissingDataConstructor() && target(form)) && cflow((withincode(* EditData.rbActionPerformed(..)) && this(parent))))", argNames="parent,form")
	public void ajc$after$tools_script_ReplaceMissingDataAliasAspect$1$6c69511d(final EditData parent, final ReplaceMissingData form)
	{
		// The parent's script name starts the creation line. For example, if the parent is bound
		// as ed1, the line reads "def rmd1 = ed1.replaceMissingData()".
		final String parentVar = ScriptRunner.getBoundVariableName(parent);
		// With the counter at 0, the pre-increment yields "rmd1".
		final String binding = (new StringBuilder()).append("rmd").append(++replaceMissingCtr).toString();
		// Each new dialog overwrites this, so it names only the most recently created dialog.
		lastReplaceDataBinding = binding;
		ScriptRunner.setBinding(binding, form);
		// The starting position is recorded right away, because the component listener only
		// reports later moves.
		Point l = form.getLocation();
		ScriptRecorder.recordAction((new StringBuilder()).append("def ").append(binding).append(" = ").append(parentVar).append(".replaceMissingData()").toString());
		ScriptRecorder.recordAction((new StringBuilder()).append(binding).append(".moveTo(").append(l.x).append(",").append(l.y).append(")").toString());
		// Every listener below captures this dialog's binding, so events from several open dialogs
		// are recorded under their own names.
		form.addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent ce)
			{
				// The size is copied at event time, so the deferred toString reports this resize
				// and not a later one. For example, 400×300 gives "rmd1.resizeTo(400,300)".
				final Dimension d = ce.getComponent().getSize();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {

					public String toString()
					{
						return (new StringBuilder()).append(binding).append(".resizeTo(").append(d.width).append(",").append(d.height).append(")").toString();
					}

				});
			}

			public void componentMoved(ComponentEvent ce)
			{
				// The location is captured per event, just as the size is for resizes.
				final Point l = ce.getComponent().getLocation();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {

					public String toString()
					{
						return (new StringBuilder()).append(binding).append(".moveTo(").append(l.x).append(",").append(l.y).append(")").toString();
					}

				});
			}

			public void componentHidden(ComponentEvent ce)
			{
				// Hiding the dialog is recorded as dispose(), so replay closes the bound dialog.
				ScriptRecorder.recordAction((new StringBuilder()).append(binding).append(".dispose()").toString());
			}

		});
		// Unlike moves and resizes, this text reads the selection when toString is called, not
		// when the event fires.
		peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jComboBox1(form).addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e)
			{
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString()
					{
						// The selected item goes through SwingHelper.escape before it is placed
						// inside the double quotes of the script literal.
						return (new StringBuilder()).append(binding).append(".select(\"").append(SwingHelper.escape(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jComboBox1(form).getSelectedItem())).append("\")").toString();
					}
				});
			}
		});
		// Text edits are hooked through PartitionPanelAliasAspect.attachTextChangeAction, and the
		// field's text is read when the line's toString is called.
		PartitionPanelAliasAspect.attachTextChangeAction(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jTextField1(form), new ScriptRecorder.LastCallRelevant() {
			public String toString()
			{
				return (new StringBuilder()).append(binding).append(".setNewValueForMissingData(\"").append(SwingHelper.escape(peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jTextField1(form).getText())).append("\")").toString();
			}
		});
		peltavel.ReplaceMissingData.ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jButton1(form).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				// Each click of jButton1 records one commitChanges() line.
				ScriptRecorder.recordAction((new StringBuilder()).append(binding).append(".commitChanges()").toString());
			}
		});

	}

	/**
	 * Stack used by the cflow test in the advice. It is created in preClinit before the try, so it
	 * exists even if creating the singleton fails.
	 */
	public static CFlowStack ajc$cflowStack$0;
	/**
	 * Public, so other code can find the binding of the last dialog that was created.
	 */
	public static String lastReplaceDataBinding;
	private static Throwable ajc$initFailureCause;
	public static ReplaceMissingDataAliasAspect ajc$perSingletonInstance;

	static 
	{
		// This runs outside the try, so a failure here fails class initialization instead of being
		// stored in ajc$initFailureCause.
		ajc$preClinit();
		try {
			replaceMissingCtr = 0;
			ajc$postClinit();
		} catch(Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ReplaceMissingDataAliasAspect();
	}

	static void ajc$preClinit() {
		ajc$cflowStack$0 = new CFlowStack();
	}

}
