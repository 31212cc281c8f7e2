/*
 * Records what a user does on EditData forms as script lines, and gives EditData methods that
 * replay those lines. After each EditData constructor runs, the form gets a numbered binding name
 * registered with ScriptRunner. A creation line and the form's location are recorded, and
 * listeners then record moves, resizes, hiding and table cell changes. Before-advice on three
 * button handler calls records the matching replay call under the form's bound name. The replay
 * methods click the same buttons through SwingHelper, write the table cell, or set size and
 * location, so a recorded line drives the form the way the user did.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import peltavel.EditData;
import peltavel.ImputeMissingData;
import peltavel.ReplaceMissingData;

/**
 * Singleton aspect, privileged so it can read private EditData fields such as jTable1 and the
 * buttons through the ajc$privFieldGet accessors.
 */
@Aspect
@ajcPrivileged
public class EditDataAliasAspect {

	/**
	 * Binding name of the most recently created form, e.g. "editData3"; each construction
	 * overwrites it.
	 */
	public static String lastEditDataBinding;

	/**
	 * Starts at zero and is incremented before use, so the first form is named editData1 and the
	 * second editData2.
	 */
	private static int editDataCtr;

	private static Throwable ajc$initFailureCause;

	public static EditDataAliasAspect ajc$perSingletonInstance;

	static {
		// The counter is set before the singleton is created. Any failure is kept instead of
		// thrown, so class loading still completes and aspectOf can report the cause.
		try {
			editDataCtr = 0;
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	// Methods introduced into EditData so that recorded scripts can replay the user's actions

	@ajcITD(targetType = "peltavel.EditData", name = "saveRDSDataFile", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$saveRDSDataFile(
			EditData editData) throws Exception {
		// Presses jButton4, the button whose jButton4_actionPerformed call the advice below
		// records as saveRDSDataFile(), so replay goes through the form's own handler.
		SwingHelper.click(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jButton4(editData),
				true);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "saveRDSDataFile", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$saveRDSDataFile(
			EditData editData) throws Exception {
		// Each dispatch method only forwards to the introduced method of the same name on the
		// given form.
		editData.saveRDSDataFile();
	}

	@ajcITD(targetType = "peltavel.EditData", name = "replaceMissingData", modifiers = 1)
	public static ReplaceMissingData ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$replaceMissingData(
			EditData editData) throws Exception {
		SwingHelper.click(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$replaceButton(editData));
		// Read after the click, so the caller gets whatever rmd holds once click has returned.
		return EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$rmd(editData);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "replaceMissingData", modifiers = 1)
	public static ReplaceMissingData ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$replaceMissingData(
			EditData editData) throws Exception {
		return editData.replaceMissingData();
	}

	@ajcITD(targetType = "peltavel.EditData", name = "imputeMedianValues", modifiers = 1)
	public static ImputeMissingData ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$imputeMedianValues(
			EditData editData) throws Exception {
		SwingHelper.click(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$imputeButton(editData));
		// Same pattern as replaceMissingData: press imputeButton, then return the imd field as it
		// stands.
		return EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$imd(editData);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "imputeMedianValues", modifiers = 1)
	public static ImputeMissingData ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$imputeMedianValues(
			EditData editData) throws Exception {
		return editData.imputeMedianValues();
	}

	@ajcITD(targetType = "peltavel.EditData", name = "imputeDegree", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$imputeDegree(
			EditData editData) throws Exception {
		SwingHelper.click(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$buttonImputeDegree(editData));
	}

	@ajcITD(targetType = "peltavel.EditData", name = "imputeDegree", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$imputeDegree(
			EditData editData) throws Exception {
		editData.imputeDegree();
	}

	@ajcITD(targetType = "peltavel.EditData", name = "addFieldSasmpleWeights", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$addFieldSasmpleWeights(
			EditData editData) throws Exception {
		SwingHelper.click(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$addWeightsButton(editData));
	}

	@ajcITD(targetType = "peltavel.EditData", name = "addFieldSasmpleWeights", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$addFieldSasmpleWeights(
			EditData editData) throws Exception {
		editData.addFieldSasmpleWeights();
	}

	@ajcITD(targetType = "peltavel.EditData", name = "setData", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$setData(
			EditData editData, int row, int col, String val) throws Exception {
		// Writes the cell through the JTable rather than its model, so row and col are view
		// indices and the value arrives as a String.
		EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jTable1(editData)
				.setValueAt(val, row, col);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "setData", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$setData(
			EditData editData, int row, int col, String val) throws Exception {
		editData.setData(row, col, val);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "resizeTo", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$resizeTo(
			EditData editData, int width, int height) throws Exception {
		// Only sets the size; the component listener added in the constructor advice records any
		// resulting resize event like one made by the user.
		editData.setSize(width, height);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "resizeTo", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$resizeTo(
			EditData editData, int width, int height) throws Exception {
		editData.resizeTo(width, height);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "moveTo", modifiers = 1)
	public static void ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$moveTo(
			EditData editData, int x, int y) throws Exception {
		editData.setLocation(x, y);
	}

	@ajcITD(targetType = "peltavel.EditData", name = "moveTo", modifiers = 1)
	public static void ajc$interMethodDispatch1$tools_script_EditDataAliasAspect$peltavel_EditData$moveTo(
			EditData editData, int x, int y) throws Exception {
		editData.moveTo(x, y);
	}

	/**
	 * Matches the execution of every EditData constructor, whatever its parameters.
	 */
	@Pointcut(value = "execution(peltavel.EditData.new(..))", argNames = "")
	void editDataConstructor() {
	}

	// Binds each new form to a script variable and records its later changes
	@After(value = "(editDataConstructor() && target(form))", argNames = "form")
	public void afterEditDataConstructor(final EditData form) {
		// Pre-increment: with editDataCtr at 2 the name becomes editData3, and it is also stored
		// in lastEditDataBinding.
		final String bindingName = lastEditDataBinding = "editData"
				+ ++editDataCtr;
		// Registering the form lets getBoundVariableName map it back to this name in the
		// before-advice below.
		ScriptRunner.setBinding(bindingName, form);
		Point l = form.getLocation();
		ScriptRecorder.recordAction("def " + bindingName
				+ " = rds.editData()");
		// The starting location is recorded so a replayed form opens where this one did.
		ScriptRecorder.recordAction(bindingName + ".moveTo(" + l.x + "," + l.y
				+ ")");
		form.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent ce) {
				final Dimension d = ce.getComponent().getSize();
				// Passed as a ScriptRecorder.LastCallRelevant whose toString builds the line,
				// unlike the plain String lines recorded elsewhere; the size is captured when the
				// event fires.
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					@Override
					public String toString() {
						return bindingName + ".resizeTo(" + d.width + ","
								+ d.height + ")";
					}
				});
			}

			@Override
			public void componentMoved(ComponentEvent ce) {
				final Point l = ce.getComponent().getLocation();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					@Override
					public String toString() {
						return bindingName + ".moveTo(" + l.x + "," + l.y + ")";
					}
				});
			}

			@Override
			public void componentHidden(ComponentEvent componentevent) {
				// Hiding the form is recorded as dispose() on its binding.
				ScriptRecorder.recordAction(bindingName + ".dispose()");
			}
		});
		// Every change event from the table model of jTable1 is turned into setData lines.
		EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jTable1(form).getModel()
				.addTableModelListener(new TableModelListener() {
					@Override
					public void tableChanged(TableModelEvent e) {
						// One line per row in the event's range, using the event's single column.
						// For example, rows 4 to 5 in column 2 holding x and y give
						// editData1.setData(4, 2, "x") and editData1.setData(5, 2, "y").
						for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
							int col = e.getColumn();
							// The cell value is escaped by SwingHelper and wrapped in double
							// quotes so it replays as a string literal.
							String val = "(" + row + ", " + col + ", \""
									+ SwingHelper.escape(EditData.ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jTable1(form)
											.getValueAt(row, col)) + "\")";
							ScriptRecorder.recordAction(bindingName
									+ ".setData" + val);
						}
					}
				});
	}

	/**
	 * A call pointcut runs at the caller before the handler, so the save line is recorded ahead of
	 * anything the handler itself records.
	 */
	@Before(value = "(call(* EditData.jButton4_actionPerformed(..)) && target(form))", argNames = "form")
	public void ajc$before$tools_script_EditDataAliasAspect$2$e2bee058(EditData form) {
		ScriptRecorder.recordAction(ScriptRunner.getBoundVariableName(form)
				+ ".saveRDSDataFile()");
	}

	@Before(value = "(call(* EditData.buttonImputeDegree_actionPerformed(..)) && target(form))", argNames = "form")
	public void ajc$before$tools_script_EditDataAliasAspect$3$bb8bb478(EditData form) {
		ScriptRecorder.recordAction(ScriptRunner.getBoundVariableName(form)
				+ ".imputeDegree()");
	}

	@Before(value = "(call(* EditData.addWeightsButton_Clicked(..)) && target(form))", argNames = "form")
	public void beforeAddWeightsButtonClicked(EditData form) {
		ScriptRecorder.recordAction(ScriptRunner.getBoundVariableName(form)
				+ ".addFieldSasmpleWeights()");
	}

	/**
	 * Throws NoAspectBoundException, carrying the static initializer's failure, when the singleton
	 * was never created.
	 */
	public static EditDataAliasAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("tools_script_EditDataAliasAspect", ajc$initFailureCause);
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
		ajc$perSingletonInstance = new EditDataAliasAspect();
	}

}
