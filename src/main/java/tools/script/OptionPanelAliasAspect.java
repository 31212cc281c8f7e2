/*
 * Records user actions in the options dialog as script lines of the form opts.method(args) through
 * ScriptRecorder. It also adds matching public methods to OptionPanel that replay each line by
 * driving the same widget through SwingHelper. After a MainAppFrame is constructed, the aspect
 * attaches listeners to the dialog window and to the option panel's fields. Two before-advices
 * also record the radio buttons radioArithmeticMean, radioMultiplicity and radioDualComponent, and
 * the OK action. Every method name written to the recorder here is one of the replay methods
 * defined below, so the two sides must be changed together. The single aspect instance is created
 * when the class loads, and aspectOf fails if that creation threw.
 */
package tools.script;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import peltavel.MainAppFrame;
import peltavel.OptionPanel;

/**
 * The aspect is privileged, which is why it can read private fields of OptionPanel and
 * MainAppFrame through the ajc$privFieldGet accessors used throughout.
 */
@Aspect
@ajcPrivileged
public class OptionPanelAliasAspect
{
    /**
     * Replay side of opts.tickArithmeticMean(): added to OptionPanel as a public method (modifiers
     * = 1 is the public flag) that selects the private radioArithmeticMean button through
     * SwingHelper.setSelected with true. The tick methods below follow the same shape, each
     * mapping one script call to one widget.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickArithmeticMean", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickArithmeticMean(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioArithmeticMean(pnl), true); }

    /**
     * Dispatch entry for the inter-type method: it simply calls tickArithmeticMean on the given
     * panel instance. Each interMethodDispatch1 method below has this shape for its own method and
     * arguments.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickArithmeticMean", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickArithmeticMean(OptionPanel pnl) throws Exception { pnl.tickArithmeticMean(); }

    /**
     * Replays opts.tickMultiplicityEstimate() by selecting radioMultiplicity; the matching
     * recording comes from the itemStateChanged advice further down.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickMultiplicityEstimate", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickMultiplicityEstimate(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioMultiplicity(pnl), true); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickMultiplicityEstimate", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickMultiplicityEstimate(OptionPanel pnl) throws Exception { pnl.tickMultiplicityEstimate(); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDualComponent", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDualComponent(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioDualComponent(pnl), true); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDualComponent", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDualComponent(OptionPanel pnl) throws Exception { pnl.tickDualComponent(); }

    /**
     * Replays opts.selectDualComponentType("…") by selecting the given string in
     * comboMeanCellSize; the argument is the text the combo listener recorded from the combo's
     * selected item.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "selectDualComponentType", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$selectDualComponentType(OptionPanel pnl, java.lang.String value) throws Exception { SwingHelper.setSelectedItem(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$comboMeanCellSize(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "selectDualComponentType", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$selectDualComponentType(OptionPanel pnl, java.lang.String value) throws Exception { pnl.selectDualComponentType(value); }

    /**
     * Replays setDualComponentText by writing the value into textDegreeEstimate; text arguments
     * arrive as strings, matching the quoted form in which they were recorded.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "setDualComponentText", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setDualComponentText(OptionPanel pnl, java.lang.String value) throws Exception { SwingHelper.setText(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textDegreeEstimate(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "setDualComponentText", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setDualComponentText(OptionPanel pnl, java.lang.String value) throws Exception { pnl.setDualComponentText(value); }

    /**
     * Writes the value into jTextField4, the field whose changes are recorded under the name
     * setNoOfReSamplesForBootstrap.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "setNoOfReSamplesForBootstrap", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setNoOfReSamplesForBootstrap(OptionPanel pnl, java.lang.String value) throws Exception { SwingHelper.setText(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField4(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "setNoOfReSamplesForBootstrap", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setNoOfReSamplesForBootstrap(OptionPanel pnl, java.lang.String value) throws Exception { pnl.setNoOfReSamplesForBootstrap(value); }

    /**
     * Writes the value into jTextField3, the field whose changes are recorded under the name
     * setConfidenceInterval.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "setConfidenceInterval", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setConfidenceInterval(OptionPanel pnl, java.lang.String value) throws Exception { SwingHelper.setText(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField3(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "setConfidenceInterval", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setConfidenceInterval(OptionPanel pnl, java.lang.String value) throws Exception { pnl.setConfidenceInterval(value); }

    /**
     * Takes a boolean rather than a string because the recorder writes isSelected() unquoted, e.g.
     * opts.setPullInOutliersOfNetworkSizes(true). The value is applied to jCheckBox2 as given, so
     * a replay can also untick the box.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizes", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizes(OptionPanel pnl, boolean value) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jCheckBox2(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizes", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizes(OptionPanel pnl, boolean value) throws Exception { pnl.setPullInOutliersOfNetworkSizes(value); }

    /**
     * Writes the value into textPercent, the field recorded as
     * setPullInOutliersOfNetworkSizesPercent.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizesPercent", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizesPercent(OptionPanel pnl, java.lang.String value) throws Exception { SwingHelper.setText(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textPercent(pnl), value); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizesPercent", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizesPercent(OptionPanel pnl, java.lang.String value) throws Exception { pnl.setPullInOutliersOfNetworkSizesPercent(value); }

    /**
     * atJrb1, atJrb2 and atJrb3 map to tickLLS, tickDataSmoothing and tickEnhancedDataSmoothing
     * respectively. Their recording uses ActionListeners attached in the constructor advice, not
     * the itemStateChanged advice.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickLLS", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickLLS(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb1(pnl), true); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickLLS", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickLLS(OptionPanel pnl) throws Exception { pnl.tickLLS(); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDataSmoothing", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDataSmoothing(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb2(pnl), true); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDataSmoothing", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDataSmoothing(OptionPanel pnl) throws Exception { pnl.tickDataSmoothing(); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickEnhancedDataSmoothing", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickEnhancedDataSmoothing(OptionPanel pnl) throws Exception { SwingHelper.setSelected(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb3(pnl), true); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "tickEnhancedDataSmoothing", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickEnhancedDataSmoothing(OptionPanel pnl) throws Exception { pnl.tickEnhancedDataSmoothing(); }

    /**
     * Clicks the panel's jButton2 through SwingHelper.click; jButton2 is read directly rather than
     * through a privileged accessor. The recorded counterpart comes from the advice on
     * MainAppFrame.optionPanel_OKButton_Action.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "ok", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$ok(OptionPanel pnl) throws Exception { SwingHelper.click(pnl.jButton2); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "ok", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$ok(OptionPanel pnl) throws Exception { pnl.ok(); }

    /**
     * Hides the enclosing window, found by climbing from the panel with findWindow, to replay the
     * opts.close() line recorded on windowClosing.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "close", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$close(OptionPanel pnl) throws Exception { findWindow(pnl).setVisible(false); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "close", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$close(OptionPanel pnl) throws Exception { pnl.close(); }

    /**
     * Sizes the enclosing window, not the panel, because the recorded width and height come from
     * the dialog's componentResized events. For example, opts.resizeTo(640,480) calls setSize(640,
     * 480) on that window.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "resizeTo", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$resizeTo(OptionPanel pnl, int w, int h) throws Exception { findWindow(pnl).setSize(w, h); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "resizeTo", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$resizeTo(OptionPanel pnl, int w, int h) throws Exception { pnl.resizeTo(w, h); }

    /**
     * Moves the enclosing window to the coordinates recorded from the dialog's componentMoved
     * events.
     */
    @ajcITD(targetType = "peltavel.OptionPanel", name = "moveTo", modifiers = 1) public static void ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$moveTo(OptionPanel pnl, int x, int y) throws Exception { findWindow(pnl).setLocation(x, y); }

    @ajcITD(targetType = "peltavel.OptionPanel", name = "moveTo", modifiers = 1) public static void ajc$interMethodDispatch1$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$moveTo(OptionPanel pnl, int x, int y) throws Exception { pnl.moveTo(x, y); }

    /** Walks up the component hierarchy to the enclosing window, or null if there is none. */
    private static Window findWindow(Component c)
    {
        // Stops at the first Window ancestor, or at null once getParent() runs out at the top.
        // Testing instanceof first is harmless because instanceof is false for null. Example: a
        // panel in a JDialog's content pane climbs through the layered pane and root pane and
        // returns the JDialog.
        while (!(c instanceof Window) && c != null)
            c = c.getParent();
        return (Window) c;
    }

    /**
     * Runs after each MainAppFrame constructor body completes, with app bound to the new frame;
     * the frame's optDialog and optionPanel1 fields are read at that point to attach all recording
     * listeners.
     */
    @After(value = "(execution(peltavel.MainAppFrame.new(..)) && target(app))", argNames = "app")
    public void ajc$after$tools_script_OptionPanelAliasAspect$1$e40cef29(final MainAppFrame app)
    {
        // A windowClosing event, such as from the title-bar close control, records opts.close().
        // The replay method close() hides the window directly rather than raising a closing event.
        MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optDialog(app).addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e) { ScriptRecorder.recordAction("opts.close()"); }
            });
        
        // Resize and move events on the dialog itself are recorded here; the panel's widgets are
        // handled further down.
        MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optDialog(app).addComponentListener(new ComponentAdapter()
            {
                public void componentResized(ComponentEvent ce) 
                {
                    // Component.getSize returns a new Dimension, so d keeps the size of this
                    // particular resize even though the text is built later in toString.
                    final Dimension d = ce.getComponent().getSize();
                    // Resize and move lines are handed to ScriptRecorder as LastCallRelevant
                    // objects rather than plain strings; their text is produced only when toString
                    // is called.
                    ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant()
                        {
                            public String toString() { return "opts.resizeTo(" + d.width + "," + d.height + ")"; }
                        });
                }
                public void componentMoved(ComponentEvent ce)
                {
                    // Same capture as the resize case: getLocation returns a new Point, so l keeps
                    // this event's coordinates. Example: a move to (100, 50) produces
                    // opts.moveTo(100,50), with no space after the comma.
                    final Point l = ce.getComponent().getLocation();
                    ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant()
                        {
                            public String toString() { return "opts.moveTo(" + l.x + "," + l.y + ")"; }
                        });
                }
            });

        // comboMeanCellSize is recorded through its own ItemListener, since the before-advice on
        // itemStateChanged only tests the three radio buttons.
        OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$comboMeanCellSize(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // Reads the combo's current selection rather than the event's item, passes it
                    // through SwingHelper.escape and wraps it in quotes. For example, a selection
                    // X becomes opts.selectDualComponentType("X"). The string is built
                    // immediately, at event time.
                    ScriptRecorder.recordAction("opts.selectDualComponentType(\"" + SwingHelper.escape(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$comboMeanCellSize(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).getSelectedItem()) + "\")");
                }
            });
        
        // Text fields go through PartitionPanelAliasAspect.attachTextChangeAction with a
        // LastCallRelevant whose toString reads getText() when called. The recorded argument is
        // therefore the field's text at that moment, not a copy taken at the time of the change.
        PartitionPanelAliasAspect.attachTextChangeAction(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textDegreeEstimate(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)), 
                                                         new ScriptRecorder.LastCallRelevant()
                                                         {
                                                             public String toString() { return "opts.setDualComponentText(\"" + SwingHelper.escape(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textDegreeEstimate(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).getText()) + "\")"; } 
                                                         });

        // Same pattern for jTextField4, recorded under the replay method that writes jTextField4.
        PartitionPanelAliasAspect.attachTextChangeAction(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField4(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)),
                                                         new ScriptRecorder.LastCallRelevant()
                                                         {
                                                             public String toString() { return "opts.setNoOfReSamplesForBootstrap(\"" + SwingHelper.escape(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField4(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).getText()) + "\")"; } 
                                                         });

        // Same pattern for jTextField3, recorded as setConfidenceInterval.
        PartitionPanelAliasAspect.attachTextChangeAction(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField3(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)), 
                                                         new ScriptRecorder.LastCallRelevant()
                                                         {
                                                             public String toString() { return "opts.setConfidenceInterval(\"" + SwingHelper.escape(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField3(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).getText()) + "\")"; } 
                                                         });

        // An ActionListener on a check box fires after a click has toggled its state, so
        // isSelected() gives the new value.
        OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jCheckBox2(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).addActionListener(new ActionListener()
            {
                // Concatenating the boolean yields true or false without quotes, e.g.
                // opts.setPullInOutliersOfNetworkSizes(false), which fits the boolean parameter of
                // the replay method.
                public void actionPerformed(ActionEvent e) { ScriptRecorder.recordAction("opts.setPullInOutliersOfNetworkSizes(" + OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jCheckBox2(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).isSelected() + ")"); }
            });

        // Same lazy text pattern for textPercent, recorded as
        // setPullInOutliersOfNetworkSizesPercent.
        PartitionPanelAliasAspect.attachTextChangeAction(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textPercent(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)), 
                                                         new ScriptRecorder.LastCallRelevant()
                                                         {
                                                             public String toString() { return "opts.setPullInOutliersOfNetworkSizesPercent(\"" + SwingHelper.escape(OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textPercent(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).getText()) + "\")"; } 
                                                         });

        // The atJrb buttons record on ActionEvent, which a click fires even when the button is
        // already selected. A repeated click therefore records the tick call again.
        OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb1(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) { ScriptRecorder.recordAction("opts.tickLLS()"); }
            });

        OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb2(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) { ScriptRecorder.recordAction("opts.tickDataSmoothing()"); }
            });

        OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb3(MainAppFrame.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(app)).addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) { ScriptRecorder.recordAction("opts.tickEnhancedDataSmoothing()"); }
            });
    }

    /**
     * Runs before OptionPanel's own itemStateChanged body on each call, binding the panel and the
     * event. Only the three radio buttons tested below are recognised; any other source records
     * nothing here.
     */
    @Before(value = "(execution(* OptionPanel.itemStateChanged(ItemEvent)) && (target(pnl) && args(e)))", argNames = "pnl,e")
    public void ajc$before$tools_script_OptionPanelAliasAspect$2$a2344a3(OptionPanel pnl, ItemEvent e)
    {
        // Matching is by reference identity against the panel's private fields, so only events
        // whose source belongs to this same panel are recognised.
        Object src = e.getItemSelectable();
        if (src == OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioArithmeticMean(pnl))
            ScriptRecorder.recordAction("opts.tickArithmeticMean()");
        else if (src == OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioMultiplicity(pnl))
            ScriptRecorder.recordAction("opts.tickMultiplicityEstimate()");
        else if (src == OptionPanel.ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioDualComponent(pnl))
            ScriptRecorder.recordAction("opts.tickDualComponent()");
    }

    /**
     * Matches the frame's OK handler by name with any arguments, so each execution records
     * opts.ok() before the handler's body runs. The replay method ok() clicks jButton2.
     */
    @Before(value = "execution(* MainAppFrame.optionPanel_OKButton_Action(..))", argNames = "")
    public void ajc$before$tools_script_OptionPanelAliasAspect$3$84fbd014()
    {
        ScriptRecorder.recordAction("opts.ok()");
    }

    /**
     * Implementation of AspectJ's "aspectOf" method.
     */
    public static OptionPanelAliasAspect aspectOf()
    {
        // A null instance means initSingleton threw during class initialisation. The thrown
        // exception then carries initFailureCause so that the original failure is reported.
        if (ajc$perSingletonInstance == null) 
            throw new org.aspectj.lang.NoAspectBoundException("tools_script_OptionPanelAliasAspect", initFailureCause);
        return ajc$perSingletonInstance;
    }
    

    /**
     * Implementation of AspectJ's "hasAspect" method.
     */
    public static boolean hasAspect()
    {
        // Reports only whether the static initialiser managed to create the instance; unlike
        // aspectOf, it never throws.
        if (ajc$perSingletonInstance == null) 
            return false;
        else
            return true;
    }

    /** Privileged accessor for {@link #findWindow(Component)}. */
    public static Window ajc$privMethod$tools_script_OptionPanelAliasAspect$tools_script_OptionPanelAliasAspect$findWindow(Component component)
    {
        // Public entry to the private findWindow for callers outside this class; it adds no
        // behaviour of its own.
        return findWindow(component);
    }

    
    /** The singleton instance. */
    public static OptionPanelAliasAspect ajc$perSingletonInstance;

        
    /** Remember any throwable that occurs when loading this aspect. */
    private static Throwable initFailureCause;
        
    
    /**
     * Runs when the class is initialised. Catching Throwable keeps a failing constructor from
     * aborting class loading; the instance stays null and the cause is kept for aspectOf to
     * report.
     */
    static
    {
        try { initSingleton(); }
        catch (Throwable e) { initFailureCause = e; }
    }

    
    /**
     * Method that initializes the singleton object.
     */
    private static void initSingleton()
    {
        // Assigned to the public static field that aspectOf and hasAspect test for null.
        ajc$perSingletonInstance = new OptionPanelAliasAspect();
    }
}
