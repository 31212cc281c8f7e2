/*
 * Records user actions on the partition dialog as script lines, and lets a replayed script drive
 * the same dialog. The @After advice on MainAppFrame construction attaches window, component and
 * document listeners. The @Before advice on PartitionPanel handlers turns list moves, radio
 * toggles and the analyze click into calls such as pp.select(...), which go to
 * ScriptRecorder.recordAction. The inter-type methods added to PartitionPanel (select, clear,
 * tickComplete, setBreakpointText, moveTo and the rest) are the replay side. Most of them reach
 * the panel's private widgets through privileged field getters; close, resizeTo and moveTo act on
 * the enclosing window instead. A single aspect instance is created in the static initializer and
 * handed out by aspectOf.
 */
package tools.script;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import peltavel.MainAppFrame;
import peltavel.PartitionPanel;

/**
 * Singleton AspectJ aspect; being privileged lets it read private fields of PartitionPanel and
 * MainAppFrame through the ajc$privFieldGet accessors used throughout.
 */
@Aspect
@ajcPrivileged
public class PartitionPanelAliasAspect {
	/**
	 * Holds whatever the static initializer threw while creating the instance, so aspectOf can
	 * report it as the cause.
	 */
	private static Throwable ajc$initFailureCause;
	/**
	 * Set once by ajc$postClinit; it stays null if creation failed, which makes hasAspect false
	 * and aspectOf throw.
	 */
	public static PartitionPanelAliasAspect ajc$perSingletonInstance;
	
	static {
		// A creation failure is caught rather than propagated, so the class still loads and the
		// error surfaces later through aspectOf.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}
	
	/**
	 * Hands jList1, jList2, btnRight and the name to DualListBoxHelper.select; this is the replay
	 * counterpart of the pp.select lines recorded by the setRadioButtons advice below.
	 */
	@ajcITD(targetType="peltavel.PartitionPanel", name="select", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$select(PartitionPanel PartitionPanel_self, String name) throws Exception {
		DualListBoxHelper.select(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList1(PartitionPanel_self),
				PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self),
				PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnRight(PartitionPanel_self), name);
	}
	
	/**
	 * Static forwarder that calls select on the given panel, so the call lands in the inter-type
	 * body above; every ...Dispatch1 method below follows the same pattern.
	 */
	@ajcITD(targetType="peltavel.PartitionPanel", name="select", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$select(PartitionPanel panel, String name) throws Exception {
		panel.select(name);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="clear", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$clear(PartitionPanel PartitionPanel_self) throws Exception {
		// copy elements to a temp list to prevent concurrent modification
		ListModel lm = PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self).getModel();
		// Taking a snapshot matters if unselect removes entries from jList2's model: with three
		// entries, removing index 0 would shift the rest down, so an index loop at i=1 would land
		// on what was the third entry and skip the second.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lm.getSize(); i++)
			names.add((String)lm.getElementAt(i));
		
		// now deselect all elements in right list
		for (String name : names) {
			// Each name is tried on its own, so a failure is printed and clear moves on to the
			// next entry instead of stopping partway.
			try {
				DualListBoxHelper.unselect(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self),
						PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnLeft(PartitionPanel_self), name);
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="clear", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$clear(PartitionPanel panel) throws Exception {
		panel.clear();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="unselect", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$unselect(PartitionPanel PartitionPanel_self, String name) throws Exception {
		// Hands jList2, btnLeft and the name to DualListBoxHelper.unselect; this is the replay
		// counterpart of the pp.unselect lines recorded by the jButton2_actionPerformed advice.
		DualListBoxHelper.unselect(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self),
				PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnLeft(PartitionPanel_self), name);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="unselect", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$unselect(PartitionPanel panel, String name) throws Exception {
		panel.unselect(name);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickComplete", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickComplete(PartitionPanel PartitionPanel_self) throws Exception {
		// Selects rbtnComplete through SwingHelper; it replays the pp.tickComplete() lines
		// recorded by the btnLeft_itemStateChanged advice.
		SwingHelper.setSelected(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnComplete(PartitionPanel_self), true);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickComplete", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickComplete(PartitionPanel panel) throws Exception {
		panel.tickComplete();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickBreakpoint", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickBreakpoint(PartitionPanel PartitionPanel_self) throws Exception {
		// Selects rbtnBreakpoint; it replays pp.tickBreakpoint() lines.
		SwingHelper.setSelected(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnBreakpoint(PartitionPanel_self), true);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickBreakpoint", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickBreakpoint(PartitionPanel panel) throws Exception {
		panel.tickBreakpoint();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickContinuous", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickContinuous(PartitionPanel PartitionPanel_self) throws Exception {
		// Selects rbtnContinuous; it replays pp.tickContinuous() lines.
		SwingHelper.setSelected(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnContinuous(PartitionPanel_self), true);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickContinuous", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickContinuous(PartitionPanel panel) throws Exception {
		panel.tickContinuous();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickCustom", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickCustom(PartitionPanel PartitionPanel_self) throws Exception {
		// Selects rbtnCustom; it replays pp.tickCustom() lines.
		SwingHelper.setSelected(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnCustom(PartitionPanel_self), true);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="tickCustom", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickCustom(PartitionPanel panel) throws Exception {
		panel.tickCustom();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setBreakpointText", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setBreakpointText(PartitionPanel PartitionPanel_self, String value) throws Exception {
		// Writes the text into txtBrkpoint, then mirrors it onto the ListElem at jList2's selected
		// index in l2v. This relies on l2v rows lining up with jList2 rows, and it needs a row to
		// be selected before the call.
		SwingHelper.setText(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtBrkpoint(PartitionPanel_self), value);
		
		// also store breakpoint in internal data structure
		PartitionPanel.ListElem le;
		int i = PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self).getSelectedIndex();
        le = (PartitionPanel.ListElem)PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$l2v(PartitionPanel_self).get(i);
        try {
            // Only a parseable number updates bp: for "2.5", bp becomes 2.5, but for "abc" the
            // field shows the text while bp keeps its previous value.
            le.bp = Double.parseDouble(value);
        } catch (NumberFormatException nfe) { /* ignore */ }
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setBreakpointText", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setBreakpointText(PartitionPanel panel, String value) throws Exception {
		panel.setBreakpointText(value);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setContinuousText", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setContinuousText(PartitionPanel PartitionPanel_self, String value) throws Exception {
		// Same as setBreakpointText, but the value is stored as a raw string with no parsing, so
		// any text reaches le.continuous.
		SwingHelper.setText(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtContinuous(PartitionPanel_self), value);
		
		// also store continuous in internal data structure
		PartitionPanel.ListElem le;
		int i = PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self).getSelectedIndex();
        le = (PartitionPanel.ListElem)PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$l2v(PartitionPanel_self).get(i);
        le.continuous = value;
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setContinuousText", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setContinuousText(PartitionPanel panel, String value) throws Exception {
		panel.setContinuousText(value);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setCustomText", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setCustomText(PartitionPanel PartitionPanel_self, String value) throws Exception {
		// Same as setContinuousText, but for txtCustom and le.custom.
		SwingHelper.setText(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtCustom(PartitionPanel_self), value);
		
		// also store custom in internal data structure
		PartitionPanel.ListElem le;
		int i = PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel_self).getSelectedIndex();
        le = (PartitionPanel.ListElem)PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$l2v(PartitionPanel_self).get(i);
        le.custom = value;
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="setCustomText", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setCustomText(PartitionPanel panel, String value) throws Exception {
		panel.setCustomText(value);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="analyze", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$analyze(PartitionPanel PartitionPanel_self) throws Exception {
		// Clicks btnAnalyze through SwingHelper, replaying the pp.analyze() snippet recorded
		// before PartitionPanel_analyzeButton_actionPerformed.
		SwingHelper.click(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnAnalyze(PartitionPanel_self));
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="analyze", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$analyze(PartitionPanel panel) throws Exception {
		panel.analyze();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="close", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$close(PartitionPanel PartitionPanel_self) throws Exception {
		// Hides the enclosing window rather than disposing it; the panel must sit inside a window,
		// since findWindow returns null otherwise.
		findWindow(PartitionPanel_self).setVisible(false);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="close", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$close(PartitionPanel panel) throws Exception {
		panel.close();
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="resizeTo", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$resizeTo(PartitionPanel PartitionPanel_self, int width, int height) throws Exception {
		// Sizes the enclosing window, not the panel, matching the dialog size that
		// componentResized records.
		findWindow(PartitionPanel_self).setSize(width, height);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="resizeTo", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$resizeTo(PartitionPanel panel, int width, int height) throws Exception {
		panel.resizeTo(width, height);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="moveTo", modifiers=1)
	public static void ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$moveTo(PartitionPanel PartitionPanel_self, int x, int y) throws Exception {
		// Moves the enclosing window to screen coordinates x, y, matching what componentMoved
		// records.
		findWindow(PartitionPanel_self).setLocation(x, y);
	}
	
	@ajcITD(targetType="peltavel.PartitionPanel", name="moveTo", modifiers=1)
	public static void ajc$interMethodDispatch1$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$moveTo(PartitionPanel panel, int x, int y) throws Exception {
		panel.moveTo(x, y);
	}
	
	// walks up the parent chain to the enclosing window, or null if there is none
	private static Window findWindow(Component c) {
		while (!(c instanceof Window) && c != null) c = c.getParent();
		// When the loop runs off the top of the hierarchy, c is null and the cast yields null.
		return (Window)c;
	}
	
	
	/**
	 * Runs after each MainAppFrame constructor has completed and wires all recording listeners
	 * onto partitionDialog and the fields of partPanel, which it reads through the privileged
	 * accessors.
	 */
	@After(value="(execution(peltavel.MainAppFrame.new(..)) && target(app))", argNames="app")
	public void ajc$after$tools_script_PartitionPanelAliasAspect$1$e40cef29(MainAppFrame app) {
		// add dialog listener
		app.partitionDialog.addWindowListener(new WindowAdapter() {
			// Closing the dialog from its frame records pp.close(), which replays as hiding the
			// window.
			public void windowClosing(WindowEvent e) {
				ScriptRecorder.recordAction("pp.close()");
			}
		});
		app.partitionDialog.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// The size is copied into a final local at event time, so the line shows this
				// resize even if toString runs later; a 640 by 480 resize yields
				// pp.resizeTo(640,480).
				final Dimension d = e.getComponent().getSize();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString() {
						return "pp.resizeTo(" + d.width + "," + d.height + ")";
					}
				});
			}
			public void componentMoved(ComponentEvent e) {
				// The location is captured the same way; a move to 100, 50 yields
				// pp.moveTo(100,50).
				final Point l = e.getComponent().getLocation();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					public String toString() {
						return "pp.moveTo(" + l.x + "," + l.y + ")";
					}
				});
			}
		});
		
		// Unlike the resize case, the text is read inside toString, so the line shows the field's
		// content whenever the recorder turns it into text, not at the moment of the edit. The
		// text is passed through SwingHelper.escape before being put between the quotes.
		attachTextChangeAction(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtBrkpoint(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)),
				new ScriptRecorder.LastCallRelevant() { public String toString() {
					return "pp.setBreakpointText(\"" + SwingHelper.escape(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtBrkpoint(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)).getText()) + "\")";
				} });
		
		// Same lazy pattern for txtContinuous, producing pp.setContinuousText("...").
		attachTextChangeAction(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtContinuous(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)),
				new ScriptRecorder.LastCallRelevant() { public String toString() {
					return "pp.setContinuousText(\"" + SwingHelper.escape(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtContinuous(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)).getText()) + "\")";
				} });
		
		// Same lazy pattern for txtCustom, producing pp.setCustomText("...").
		attachTextChangeAction(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtCustom(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)),
				new ScriptRecorder.LastCallRelevant() { public String toString() {
					return "pp.setCustomText(\"" + SwingHelper.escape(PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtCustom(MainAppFrame.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(app)).getText()) + "\")";
				} });
	}
	
	/**
	 * Registers one listener on the field's Document, and every change routed to textChanged
	 * records the same macroAction object, so a run of keystrokes passes one instance repeatedly
	 * rather than one line per character.
	 */
	public static void attachTextChangeAction(JTextComponent field, final Object macroAction) {
		field.getDocument().addDocumentListener(new SwingHelper.DocumentListenerAdapter() {
			public void textChanged(DocumentEvent e) {
				ScriptRecorder.recordAction(macroAction);
			}
		});
	}
	
	/**
	 * Fires before every call to setRadioButtons with a ListElem argument, recording that entry's
	 * escaped name as pp.select("name").
	 */
	@Before(value="(call(* PartitionPanel.setRadioButtons(..)) && (target(pnl) && args(le)))", argNames="pnl,le")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$2$6caca82b(PartitionPanel pnl, PartitionPanel.ListElem le) {
		String name = le.name;
		ScriptRecorder.recordAction("pp.select(\"" + SwingHelper.escape(name) + "\")");
	}
	
	@Before(value="(call(* PartitionPanel.jButton2_actionPerformed(..)) && target(pnl))", argNames="pnl")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$3$1bbfc82(PartitionPanel pnl) {
		// Records only when jList2 has a selected row; with no selection the index is -1 and
		// nothing is recorded.
		if (PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(pnl).getSelectedIndex() >= 0) {
			// Concatenating with "" turns the selected value into text even when it is not a
			// String, using its toString.
			String text = "" + PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(pnl).getSelectedValue();
	        ScriptRecorder.recordAction("pp.unselect(\"" + SwingHelper.escape(text) + "\")");
		}
	}
	
	@Before(value="(call(* PartitionPanel.btnLeft_itemStateChanged(..)) && target(pnl))", argNames="pnl")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$4$e7e7d0b1(PartitionPanel pnl) {
		// The isSelected check records only when rbtnComplete ends up selected, so a call reached
		// while the button is being deselected records nothing.
		if (PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnComplete(pnl).isSelected())
			ScriptRecorder.recordAction("pp.tickComplete()");
	}
	
	@Before(value="(call(* PartitionPanel.rbtnBreakpoint_itemStateChanged(..)) && target(pnl))", argNames="pnl")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$5$d4aa9ee1(PartitionPanel pnl) {
		// Same check for rbtnBreakpoint.
		if (PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnBreakpoint(pnl).isSelected())
			ScriptRecorder.recordAction("pp.tickBreakpoint()");
	}
	
	@Before(value="(call(* PartitionPanel.rbtnContinuous_itemStateChanged(..)) && target(pnl))", argNames="pnl")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$6$6dbe677f(PartitionPanel pnl) {
		// Same check for rbtnContinuous.
		if (PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnContinuous(pnl).isSelected())
			ScriptRecorder.recordAction("pp.tickContinuous()");
	}
	
	@Before(value="(call(* PartitionPanel.rbtnCustom_itemStateChanged(..)) && target(pnl))", argNames="pnl")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$7$6ab71961(PartitionPanel pnl) {
		// Same check for rbtnCustom.
		if (PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnCustom(pnl).isSelected())
			ScriptRecorder.recordAction("pp.tickCustom()");
	}
	
	@Before(value="call(* MainAppFrame.PartitionPanel_analyzeButton_actionPerformed(..))", argNames="")
	public void ajc$before$tools_script_PartitionPanelAliasAspect$8$d7aba57b() {
		// Records a multi-line snippet joined with CRLF: the analyze call followed by an empty if
		// block testing rds.errorMessage, where the script can add its own error handling.
		ScriptRecorder.recordAction("pp.analyze()\r\n" + 
				"if (rds.errorMessage != null) {\r\n" + 
				"\t// Analysis Error, do custom logic here!\r\n" + 
				"}");
	}
	
	/**
	 * Returns the singleton; if creation failed, it throws NoAspectBoundException carrying the
	 * stored cause.
	 */
	public static PartitionPanelAliasAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("tools_script_PartitionPanelAliasAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	
	/**
	 * True only when the static initializer managed to create the instance.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	/**
	 * Called once from the static block; the only place the singleton is assigned.
	 */
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new PartitionPanelAliasAspect();
	}
	
	/**
	 * Public accessor that exposes the private findWindow to code outside the aspect, returning
	 * exactly what findWindow returns.
	 */
	public static Window ajc$privMethod$tools_script_PartitionPanelAliasAspect$tools_script_PartitionPanelAliasAspect$findWindow(Component component) {
		return findWindow(component);
	}
}
