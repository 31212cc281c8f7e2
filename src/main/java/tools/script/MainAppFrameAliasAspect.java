/*
 * Gives scripts a set of named actions on the main application frame and turns the user's own
 * actions there into script text. Each alias is an inter-type method on MainAppFrame. Its
 * interMethod body works on the frame's private members, mostly by clicking a button or menu item
 * or selecting a tab through SwingHelper, and its dispatch twin just calls that alias on a frame.
 * The advice methods run around MainAppFrame's button, menu, combo and tab handlers and pass lines
 * such as "rds.print()" to ScriptRecorder, so a recorded session replays through these same
 * aliases. The single instance is built during static initialization; its constructor fills five
 * static Method fields that the filename-taking export aliases later invoke.
 */
package tools.script;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.runtime.internal.CFlowCounter;

import rds.OutputFormatter;

import peltavel.BreakPointFrame;
import peltavel.EditData;
import peltavel.ExportTableRecruitmentsDialog;
import peltavel.JTabbedPaneWithCloseIcons;
import peltavel.MainAppFrame;
import peltavel.OptionPanel;
import peltavel.PartitionPanel;
import peltavel.PrevalenceDialog;
import peltavel.WavesEstimationDialog;

/**
 * Adds aliases for {@link MainAppFrame} and recording of its actions as
 * script commands.
 */
@Aspect
@ajcPrivileged
public class MainAppFrameAliasAspect {
    // next fields used to access private methods of MainAppFrame
    // through reflection:
	public static Method exportDLNetworkFileImpl;
	/**
	 * Like the other Impl fields, this is filled only by the constructor, so it stays null until
	 * the singleton has been built successfully.
	 */
	public static Method exportPopulationWeightsImpl;
	public static Method exportIndividualizedWeightsImpl;
	public static Method exportEstimationTableImpl;
	public static Method openExportTableOfRecruitmentsDialogImpl;
	/**
	 * Keeps whatever the singleton's construction threw, so aspectOf can attach the real cause to
	 * its NoAspectBoundException instead of failing with no explanation.
	 */
	private static Throwable ajc$initFailureCause;
	/**
	 * The one aspect instance; it stays null when construction failed, which is what aspectOf and
	 * hasAspect test.
	 */
	public static MainAppFrameAliasAspect ajc$perSingletonInstance;
	/**
	 * A CFlowCounter tracks, per thread, whether execution is currently inside a control-flow join
	 * point, which is the kind of test the cflow(...) pointcut on the loadRDSDF advice needs; it
	 * is created in ajc$preClinit before the instance.
	 */
	public static CFlowCounter ajc$cflowCounter$0;

	static {
		// The counter must exist before ajc$postClinit builds the instance, hence this order.
		ajc$preClinit();
		// A failure here, such as a missing private method in the constructor, is caught instead
		// of breaking class loading; the instance then stays null and the cause is stored.
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			// Kept for aspectOf, which reports it when a caller asks for the missing instance.
			ajc$initFailureCause = e;
		}
	}
	
	/**
	 * Each lookup matches an exact method name and parameter list; if MainAppFrame renames one or
	 * changes its parameters, getDeclaredMethod throws NoSuchMethodException and the instance is
	 * never created.
	 */
	public MainAppFrameAliasAspect() throws Exception {
		Class c = MainAppFrame.class;
		// The four export Impl methods each take a single String filename, which the
		// filename-taking alias passes straight through.
		exportDLNetworkFileImpl = c.getDeclaredMethod("exportDLNetworkFileImpl", 
				                                      String.class);
		// setAccessible lifts the private access check, so SwingHelper.invokeMethod can call the
		// method from outside MainAppFrame.
		exportDLNetworkFileImpl.setAccessible(true);
				
		exportPopulationWeightsImpl = c.getDeclaredMethod("exportPopulationWeightsImpl", 
				                                           String.class);
		exportPopulationWeightsImpl.setAccessible(true);
		
		exportIndividualizedWeightsImpl = c.getDeclaredMethod("exportIndividualizedWeightsImpl", 
				                                               String.class);
		exportIndividualizedWeightsImpl.setAccessible(true);
		
		exportEstimationTableImpl = c.getDeclaredMethod("exportEstimationTableImpl", 
				                                         String.class);
		exportEstimationTableImpl.setAccessible(true);
		
		// Unlike the export methods, this one takes no parameters; the
		// openExportTableOfRecruitmentsDialog alias casts its return value to the dialog type.
		openExportTableOfRecruitmentsDialogImpl = c.getDeclaredMethod("openExportTableOfRecruitmentsDialogImpl"); 
		openExportTableOfRecruitmentsDialogImpl.setAccessible(true);				
	}
	
    // aliases for easier accessing MainAppFrame UI components:
    // the 'interMethod' methods access the member directly, while the
    // 'interMethodDispatch1' methods call the method introduced into the
    // target class.
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "getPartitionPanel", modifiers = Modifier.PUBLIC)
    public static PartitionPanel ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getPartitionPanel(MainAppFrame ajc$this_) {
        // Reads the private partPanel field through MainAppFrame's privileged accessor and returns
        // its current value without clicking anything.
        return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$partPanel(ajc$this_);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "getPartitionPanel", modifiers = Modifier.PUBLIC)
    public static PartitionPanel ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getPartitionPanel(MainAppFrame frame) {
        // Scripts reach the alias through this call, which resolves on the given frame like any
        // public method.
        return frame.getPartitionPanel();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "getBreakPointFrame", modifiers = Modifier.PUBLIC)
    public static BreakPointFrame ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getBreakPointFrame(MainAppFrame ajc$this_) {
        // Returns the frame's current bpf field; this is the same frame whose location the
        // 'Analyze BreakPoint' advice records.
        return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$bpf(ajc$this_);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "getBreakPointFrame", modifiers = Modifier.PUBLIC)
    public static BreakPointFrame ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getBreakPointFrame(MainAppFrame frame) {
        return frame.getBreakPointFrame();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", name = "getOptionsPanel", 
                     modifiers = Modifier.PUBLIC) 
    public static OptionPanel ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getOptionsPanel(MainAppFrame ajc$this_) {
    	// Returns optionPanel1, which is a different field from optDialog, the one the 'Change
    	// Options' advice reads for its location.
    	return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optionPanel1(ajc$this_);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", name = "getOptionsPanel", 
            modifiers = Modifier.PUBLIC) 
    public static OptionPanel ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getOptionsPanel(MainAppFrame frame) {
		return frame.getOptionsPanel();
	}

    // use SwingHelper utility methods to act on the desired member directly:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "openNewRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(MainAppFrame ajc$this_)
            throws Exception {
        // Uses the one-argument click; editData, analyzePartition, changeOptions and the dialog
        // aliases pass an explicit flag instead.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton4(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "openNewRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(MainAppFrame frame)
            throws Exception {
    	// This is the no-argument overload; the filename overload further down loads a file
    	// directly without any dialog.
    	frame.openNewRDS();
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "addData", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(MainAppFrame ajc$this_)
            throws Exception {
        // Clicks jButton5, the button behind the no-argument addData action.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton5(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "addData", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(MainAppFrame frame)
            throws Exception {
        // Scripts reach the no-argument addData alias through this call; the filename overload has
        // its own dispatch further down.
        frame.addData();
    }
    
    // editData() returns the reference to the edit data dialog stored in our 
    // script binding:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "editData", modifiers = Modifier.PUBLIC) 
    public static EditData ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$editData(MainAppFrame ajc$this_)
            throws Exception {
       // The click passes true, and only after it returns is the binding read, so the dialog is
       // expected to be stored under lastEditDataBinding by then.
       SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton6(ajc$this_),
                         true);
       // The key comes from EditDataAliasAspect, so both aspects must use the same binding name; a
       // value of another type makes the cast throw ClassCastException.
       return (EditData) ScriptRunner.getBinding(
                                         EditDataAliasAspect.lastEditDataBinding);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "editData", modifiers = Modifier.PUBLIC) 
    public static EditData ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$editData(MainAppFrame frame)
            throws Exception {
    	// Returns whatever the alias above got from the script binding.
    	return frame.editData();
    }
    
    // analyzePartition() clicks the 'Analyze Partition' button, then returns
    // the value of the partPanel member:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "analyzePartition", modifiers = Modifier.PUBLIC) 
    public static PartitionPanel ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzePartition(MainAppFrame ajc$this_) 
            throws Exception {
        // Clicks with flag false; the panel is read only after the click call returns.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton1(ajc$this_),
                          false);
        // Returns partPanel as it stands after the click, so a script can keep working with the
        // panel the analysis filled.
        return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$partPanel(ajc$this_);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "analyzePartition", modifiers = Modifier.PUBLIC) 
    public static PartitionPanel ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzePartition(MainAppFrame frame) 
            throws Exception {
       return frame.analyzePartition();
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "analyzeBreakPoint", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzeBreakPoint(MainAppFrame ajc$this_) 
            throws Exception {
        // No return value: scripts reach the resulting frame through getBreakPointFrame.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton2(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "analyzeBreakPoint", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzeBreakPoint(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the analyzeBreakPoint alias on the given frame through this call.
        frame.analyzeBreakPoint();
    }
    
    // changeOptions() clicks the 'Change Options' button:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "changeOptions", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$changeOptions(MainAppFrame ajc$this_) 
            throws Exception {
        // Scripts get the options panel afterwards through getOptionsPanel, since this alias
        // returns nothing.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton3(ajc$this_),
                          false);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "changeOptions", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$changeOptions(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the changeOptions alias on the given frame through this call.
        frame.changeOptions();
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "recruitmentTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$recruitmentTab(MainAppFrame ajc$this_) 
            throws Exception {
        // Selects by the tab's component (tab1), not by index or title, so moving the tab within
        // the pane doesn't affect it.
        SwingHelper.selectTab(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_),
                MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab1(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "recruitmentTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$recruitmentTab(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the recruitmentTab alias on the given frame through this call.
        frame.recruitmentTab();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "estimationTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$estimationTab(MainAppFrame ajc$this_) 
            throws Exception {
        // Same as recruitmentTab, but with the tab2 component.
        SwingHelper.selectTab(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_),
                MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab2(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "estimationTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$estimationTab(MainAppFrame frame) 
            throws Exception {
        frame.estimationTab();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "networkSizesTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$networkSizesTab(MainAppFrame ajc$this_) 
            throws Exception {
        // Same approach, with the tab3 component.
        SwingHelper.selectTab(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_),
                MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab3(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "networkSizesTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$networkSizesTab(MainAppFrame frame) 
            throws Exception {
        frame.networkSizesTab();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "graphicsTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$graphicsTab(MainAppFrame ajc$this_) 
            throws Exception {
        // Same approach, with the tab5 component.
        SwingHelper.selectTab(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_),
                MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab5(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "graphicsTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$graphicsTab(MainAppFrame frame) 
            throws Exception {
        frame.graphicsTab();
    }
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "wavesEstimationTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimationTab(MainAppFrame ajc$this_) 
            throws Exception {
        // Unlike the other tab aliases, this finds the tab by its exact title "Waves Estimation",
        // so it works wherever that tab sits; indexOfTab gives -1 when no tab has that title.
        SwingHelper.selectTab(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_), 
           MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_)
                   .indexOfTab("Waves Estimation"));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "wavesEstimationTab", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimationTab(MainAppFrame frame) 
            throws Exception {
        frame.wavesEstimationTab();
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "openNewRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(MainAppFrame ajc$this_,
            String fileName) throws Exception {
        // The filename overload skips the button and the file dialog and hands the name to
        // MainAppFrameScriptHelper; this is the form the loadRDSDF advice writes into recordings.
        MainAppFrameScriptHelper.loadRDSDataFile(ajc$this_, fileName);
    }
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "openNewRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(MainAppFrame frame,
            String fileName) throws Exception {
        // Scripts reach the filename form of openNewRDS through this call.
        frame.openNewRDS(fileName);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "addData", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(MainAppFrame ajc$this_,
            String fileName) throws Exception {
        // Same pattern as openNewRDS(fileName): the file is added through the helper with no
        // dialog; the updateDataToInclude advice records this form.
        MainAppFrameScriptHelper.addRDSDataFile(ajc$this_, fileName);
    }
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "addData", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(MainAppFrame frame,
            String fileName) throws Exception {
       // Scripts reach the filename form of addData through this call.
       frame.addData(fileName);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "selectRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$selectRDS(MainAppFrame ajc$this_,
            String value) throws Exception {
        // Sets the combo's selection to the given value, the same text the combo advice records
        // through getSelectedItem.
        SwingHelper.setSelectedItem(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(ajc$this_),
                value);
    }
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "selectRDS", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$selectRDS(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the selectRDS alias on the given frame through this call.
        frame.selectRDS(value);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "saveRDSAnalysis", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(MainAppFrame ajc$this_) 
            throws Exception {
        // The no-argument form clicks the menu item, so the user chooses the file in the normal
        // dialog.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem6(ajc$this_));
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "saveRDSAnalysis", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the no-argument saveRDSAnalysis alias through this call.
        frame.saveRDSAnalysis();
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "saveRDSAnalysis", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(MainAppFrame ajc$this_,
            String fileName) throws Exception {
        // FileWriter creates the file or truncates an existing one and uses the platform default
        // charset.
        FileWriter out = new FileWriter(fileName);
        try {
            // The text of editor panes 1, 2 and 4 is joined in that order and HTML is stripped
            // once from the whole string, so the file holds plain text rather than markup.
            String text = OutputFormatter.unHTML(
                            MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane1(ajc$this_).getText() + 
                            MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane2(ajc$this_).getText() +
                            MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane4(ajc$this_).getText());
            out.write(text);
        } finally {
            // Closing in finally releases the file even when reading the panes, unHTML or write
            // throws; the exception still reaches the caller.
            out.close();
        }
    }
  
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "saveRDSAnalysis", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the filename form of saveRDSAnalysis through this call.
        frame.saveRDSAnalysis(value);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "reload", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reload(MainAppFrame ajc$this_) 
            throws Exception {
        // The file to reload is the combo's selected entry, read by index and turned into a String
        // with toString.
        String fileName = MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(ajc$this_)
                .getItemAt(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(ajc$this_)
                .getSelectedIndex()).toString();
        // Calls the private loadRDSDF with true as its second argument, named popupOnError in the
        // advice below; reached from a script rather than the jButton4 handler, this call falls
        // outside that advice's cflow condition, so it records no openNewRDS line.
        ajc$this_.ajc$privMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$loadRDSDF(fileName, true);        
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "reload", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reload(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the reload alias on the given frame through this call.
        frame.reload();
    }

    // waits until the waves estimation dialog is shown and returns it:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "wavesEstimation", modifiers = Modifier.PUBLIC) 
    public static WavesEstimationDialog ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimation(MainAppFrame ajc$this_) 
            throws Exception {
        // Clicks with flag false, then polls because the dialog may not be assigned or shown yet
        // when the click call returns.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem5(ajc$this_),
                          false);
        // The null test comes first so isVisible is never called on a missing dialog; the loop has
        // no time limit, so the calling thread waits until the dialog shows up, checking every 100
        // ms.
        while (MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wed(ajc$this_) == null
                || !MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wed(ajc$this_).isVisible()) {
            // An interrupt during the sleep ends the wait with InterruptedException, which leaves
            // through the method's throws clause.
            Thread.sleep(100);
        }
        // Once the loop ends, wed is the visible dialog, so scripts get a dialog they can use
        // right away.
        return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wed(ajc$this_);
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "wavesEstimation", modifiers = Modifier.PUBLIC) 
    public static WavesEstimationDialog ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimation(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the wavesEstimation alias through this call and get back the dialog it
        // waited for.
        return frame.wavesEstimation();
    }

    // waits until the prevalence dialog is shown and returns it:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "prevalenceEstimation", modifiers = Modifier.PUBLIC) 
    public static PrevalenceDialog ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceEstimation(MainAppFrame ajc$this_) 
            throws Exception {
        // Same wait pattern as wavesEstimation, but for jMenuItem15 and the prevalenceDialog
        // field.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem15(ajc$this_),
                          false);
        // The null test again guards the isVisible call; the loop also has no time limit and waits
        // in 100 ms steps.
        while (MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceDialog(ajc$this_) == null
                || !MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceDialog(ajc$this_).isVisible()) {
            Thread.sleep(100);
        }
        // Returns the prevalence dialog once it is visible.
        return MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceDialog(ajc$this_);
    }
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "prevalenceEstimation", modifiers = Modifier.PUBLIC) 
    public static PrevalenceDialog ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceEstimation(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the prevalenceEstimation alias through this call and get back the dialog
        // it waited for.
        return frame.prevalenceEstimation();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "print", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$print(MainAppFrame ajc$this_) 
            throws Exception {
        // Clicks the print menu item; a print advice below records this same call.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem12(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "print", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$print(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the print alias on the given frame through this call.
        frame.print();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportDLNetworkFile", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(MainAppFrame ajc$this_) 
            throws Exception {
        // The no-argument export form goes through the menu item and its save dialog.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem11(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportDLNetworkFile", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the no-argument exportDLNetworkFile alias through this call.
        frame.exportDLNetworkFile();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportDLNetworkFile", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(MainAppFrame ajc$this_,
            String filename) throws Exception {
        // The filename form calls the private Impl method that the constructor looked up, so no
        // save dialog appears.
        SwingHelper.invokeMethod(exportDLNetworkFileImpl, ajc$this_, filename);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportDLNetworkFile", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the filename form of exportDLNetworkFile through this call.
        frame.exportDLNetworkFile(value);
    }   

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportPopulationWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(MainAppFrame ajc$this_) 
            throws Exception {
        // Clicks jMenuItem17, the same item whose handler the population-weights advice records.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem17(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportPopulationWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the no-argument exportPopulationWeights alias through this call.
        frame.exportPopulationWeights();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportPopulationWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(MainAppFrame ajc$this_,
            String filename) throws Exception {
        // Calls the private method directly with the given name through the reflected
        // exportPopulationWeightsImpl.
        SwingHelper.invokeMethod(exportPopulationWeightsImpl, ajc$this_, filename);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportPopulationWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the filename form of exportPopulationWeights through this call.
        frame.exportPopulationWeights(value);
    }   
 
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportIndividualizedWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(MainAppFrame ajc$this_) 
            throws Exception {
        // This menu item has a descriptive field name; its handler is what the
        // individualized-weights advice intercepts.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$menuExportIndividualizedWeights(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportIndividualizedWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the no-argument exportIndividualizedWeights alias through this call.
        frame.exportIndividualizedWeights();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportIndividualizedWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(MainAppFrame ajc$this_,
            String filename) throws Exception {
        // Calls the private method directly with the given name through the reflected
        // exportIndividualizedWeightsImpl.
        SwingHelper.invokeMethod(exportIndividualizedWeightsImpl, ajc$this_, filename);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportIndividualizedWeights", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the filename form of exportIndividualizedWeights through this call.
        frame.exportIndividualizedWeights(value);
    }   

    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportEstimationTable", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(MainAppFrame ajc$this_) 
            throws Exception {
        // Clicks jMenuItem16, the same item whose handler the estimation-table advice records.
        SwingHelper.click(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem16(ajc$this_));
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportEstimationTable", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(MainAppFrame frame) 
            throws Exception {
        // Scripts reach the no-argument exportEstimationTable alias through this call.
        frame.exportEstimationTable();
    }   
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
               name = "exportEstimationTable", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(MainAppFrame ajc$this_,
            String filename) throws Exception {
        // Calls the private method directly with the given name through the reflected
        // exportEstimationTableImpl.
        SwingHelper.invokeMethod(exportEstimationTableImpl, ajc$this_, filename);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "exportEstimationTable", modifiers = Modifier.PUBLIC) 
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(MainAppFrame frame,
            String value) throws Exception {
        // Scripts reach the filename form of exportEstimationTable through this call.
        frame.exportEstimationTable(value);
    }   
    
    // openExportTableOfRecruitmentsDialog() invokes the private
    // openExportTableOfRecruitmentsDialogImpl method and returns its result:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "openExportTableOfRecruitmentsDialog", modifiers = Modifier.PUBLIC)
    public static ExportTableRecruitmentsDialog ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openExportTableOfRecruitmentsDialog(MainAppFrame ajc$this_)
        throws Exception {
    	// The cast assumes the private method returns this dialog type; a value of another type
    	// makes it throw ClassCastException.
    	return (ExportTableRecruitmentsDialog) 
    			SwingHelper.invokeMethod(openExportTableOfRecruitmentsDialogImpl, ajc$this_);
    }
    
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "openExportTableOfRecruitmentsDialog", modifiers = Modifier.PUBLIC)
    public static ExportTableRecruitmentsDialog ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openExportTableOfRecruitmentsDialog(MainAppFrame frame)
        throws Exception {
    	// Scripts reach the dialog alias on the given frame through this call and get the dialog
    	// back.
    	return frame.openExportTableOfRecruitmentsDialog();
    }

    // clearCloseableTabs() removes every tab after the first four ones:
    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "clearCloseableTabs", modifiers = Modifier.PUBLIC)
    public static void ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$clearCloseableTabs(MainAppFrame ajc$this_) {
        // Index 4 is removed on every pass because each removal shifts later tabs down; with 7
        // tabs it removes index 4 three times and leaves tabs 0 to 3, and with 4 or fewer it does
        // nothing.
        while (MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_)
                .getTabCount() > 4) {
           MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(ajc$this_)
                   .removeTabAt(4);
        }    
    }

    @ajcITD(targetType = "peltavel.MainAppFrame", 
            name = "clearCloseableTabs", modifiers = Modifier.PUBLIC)
    public static void ajc$interMethodDispatch1$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$clearCloseableTabs(MainAppFrame frame) {
        frame.clearCloseableTabs();
    }    
    
    // advices to intercept and record relevant scripting actions:
    // triggered when the user selects the 'Analyze Partition' button
    // in the main frame. Records the command, a clear of the partition panel
    // and the current location of the partition dialog.
    @Before(value = "(call(* MainAppFrame.jButton1_actionPerformed(..)) && " +
                    "target(app))", argNames = "app")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$1$ba7fe541(final MainAppFrame app) {
       // The lines are recorded in this order (analyze, clear, move) before the handler runs, so
       // the location is where the partition dialog sits just before the click is handled.
       ScriptRecorder.recordAction("rds.analyzePartition()");
       ScriptRecorder.recordAction("pp.clear()");
       // Reads the partitionDialog field directly on app, unlike the other advices, which go
       // through privileged accessors.
       Point l = app.partitionDialog.getLocation();
       // For a dialog at x 120, y 80 this records "pp.moveTo(120,80)"; the coordinates are joined
       // with no spaces.
       ScriptRecorder.recordAction("pp.moveTo(" + l.x + "," + l.y +")");
    }

    // triggered when the user selects the 'Analyze BreakPoint' button in 
    // the main interface:
    @Before(value = "(call(* MainAppFrame.jButton2_actionPerformed(..)) && " +
                    "target(app))", argNames = "app")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$2$1bd281e0(final MainAppFrame app) {
       // A call(...) pointcut matches at the call site, so this advice runs only for calls to the
       // handler made from code the aspect is woven into.
       ScriptRecorder.recordAction("rds.analyzeBreakPoint()");
       // Reads bpf before the handler runs, so the recorded position is the frame's location at
       // that moment.
       Point l = MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$bpf(app)
               .getLocation();
       // Gives, for example, "bpf.moveTo(300,40)" for a frame at x 300, y 40.
       ScriptRecorder.recordAction("bpf.moveTo(" + l.x + "," + l.y +")");
    }

    // triggered when the user selects the 'Change Options' button from main frame:
    @Before(value = "(call(* MainAppFrame.jButton3_actionPerformed(..)) && " +
                    "target(app))", argNames = "app")    
    public void ajc$before$tools_script_MainAppFrameAliasAspect$3$7d251e7f(final MainAppFrame app) {
       // Records the command first and then the options dialog position, the same order as the
       // other button advices.
       ScriptRecorder.recordAction("rds.changeOptions()");
       // Uses optDialog, not optionPanel1, for the location.
       Point l = MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optDialog(app)
               .getLocation();
       // Gives, for example, "opts.moveTo(50,60)" for a dialog at x 50, y 60.
       ScriptRecorder.recordAction("opts.moveTo(" + l.x + "," + l.y +")");
    }
    
    // triggered when user clicks the tabbed pane in the main frame. Records
    // the command selecting the tab with the current title; other tabs
    // don't get recorded:
    @After(value = "(execution(* JTabbedPaneWithCloseIcons.mouseClicked(..)) && " +
                   "target(tabPane))", argNames = "tabPane")    
    public void ajc$after$tools_script_MainAppFrameAliasAspect$4$21f14096(final JTabbedPaneWithCloseIcons tabPane) {
       // This is after advice, so the selected index already reflects the click; the title is
       // compared exactly, and renaming a tab stops its recording with no error.
       String title = tabPane.getTitleAt(tabPane.getSelectedIndex());
       
       // Tabs with any other title, such as the closeable ones that clearCloseableTabs removes,
       // fall through every branch and record nothing.
       if ("Recruitment".equals(title)) {
          ScriptRecorder.recordAction("rds.recruitmentTab()");
       } else if ("Estimation".equals(title)) {
          ScriptRecorder.recordAction("rds.estimationTab()");
       } else if ("Network Sizes and Homophily".equals(title)) {
          ScriptRecorder.recordAction("rds.networkSizesTab()");
       } else if ("Graphics and Histograms".equals(title)) {
          ScriptRecorder.recordAction("rds.graphicsTab()");
       } else if ("Waves Estimation".equals(title)) {
          ScriptRecorder.recordAction("rds.wavesEstimationTab()");
       }
    }
     
    // will record calls to MainAppFrame#loadRDSDF(String, boolean) made from
    // user interaction with the 'Open New rds' button:
    @Before(value = "(call(* MainAppFrame.loadRDSDF(String, boolean)) && " +
                    "(args(file, popupOnError) && " +
                    "cflow(execution(* MainAppFrame.jButton4_actionPerformed(..)))))", 
                    argNames = "file,popupOnError")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$5$8766dede(String file, boolean popupOnError) {
       // The recorded text starts with a blank line and two script comment lines, then the call
       // with the escaped file name in quotes, so the replayed script loads that exact file
       // without a dialog.
       ScriptRecorder.recordAction("\r\n// -- NOTE: Use rds.openNewRDS() without parameters if you\r\n" +
    		                       "// just want to open the dialog for user to select a file.\r\n" +
    		                       "rds.openNewRDS(\"" + 
    		                       SwingHelper.escape(file) + "\")");
    }
    
    // records data files added to the analysis:
    @Before(value = "(call(* MainAppFrame.updateDataToInclude(String)) && " +
                    "args(file))", argNames = "file")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$6$262a0f7(String file) {
       // There is no cflow restriction here, so every woven call to updateDataToInclude(String)
       // records a line, whatever started it.
       ScriptRecorder.recordAction("\r\n// -- NOTE: Use rds.addData() without parameters if you\r\n" +
                                   "// just want to open the dialog for user to select a file.\r\n" +
                                   "rds.addData(\"" + 
                                   SwingHelper.escape(file) + "\")");
    }

    // records selectRDS when user changes rds combo in main frame:
    @Before(value = "(execution(* MainAppFrame.jComboBox1_itemStateChanged(..)) && " +
                    "target(app))", argNames = "app")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$7$c1e64522(final MainAppFrame app) {
       // The text is built only when toString is called, so it shows the combo's selection at that
       // time rather than at the moment the advice ran.
       ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
          @Override
          public String toString() {
             // The selected item goes through SwingHelper.escape before being quoted, the same way
             // file names are handled in the open and add advices.
             return "rds.selectRDS(\"" + 
                     SwingHelper.escape(MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(app)
                             .getSelectedItem()) + "\")";
          }
       });
    }
    
    // records clicks on the reload button once the main frame is built:
    @After(value = "(execution(MainAppFrame.new(..)) && " +
                   "target(app))", argNames = "app")
    public void ajc$after$tools_script_MainAppFrameAliasAspect$8$272bcf23(final MainAppFrame app) {
       // Runs once for each frame constructed, after the constructor has created reloadBtn; from
       // then on each click on that button adds one "rds.reload()" line.
       MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reloadBtn(app)
               .addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
             // Records only the call; the file reloaded is whichever entry the combo shows at
             // replay time.
             ScriptRecorder.recordAction("rds.reload()");
          }
       });
    }
    
    // Record the saveRDSAnalysis() command call without parameters so that user
    // may rerun and select file in real-time:
    @Before(value = "execution(* MainAppFrame.jMenuItem6_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$9$6380b540() {
       // Records the dialog form on purpose; the note tells a script editor that a filename can be
       // passed to skip the dialog.
       ScriptRecorder.recordAction("\r\n// -- NOTE: saveRDSAnalysis() accepts an optional filename parameter\r\n" + 
                                   "// if you want to save the analysis without opening a save dialog.\r\n" +
                                   "rds.saveRDSAnalysis()");
    }

    // before advices triggered when the user selects the 'print' menu item 
    // from the main interface:
    @Before(value = "execution(* MainAppFrame.jMenuItem12_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$10$b9d043e3() {
       // Records "rds.print()" with no note, since print has no filename form.
       ScriptRecorder.recordAction("rds.print()");
    }
    
    // before advices triggered when the user selects the 'Export DL Network File'
    // menu item from the main interface:
    @Before(value = "execution(* MainAppFrame.jMenuItem11_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$11$334a8944() {
       // Records the dialog form with a note that a filename can be passed instead.
       ScriptRecorder.recordAction("\r\n// -- NOTE: exportDLNetworkFile() accepts an optional filename parameter\r\n" + 
                                   "// if you want to export without opening a save dialog.\r\n" +
                                   "rds.exportDLNetworkFile()");
    }
  
    // before advices triggered when the user selects the 'Export Population Weights'
    // menu item from the main interface:
    @Before(value = "execution(* MainAppFrame.jMenuItem17_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$12$5a6ce8fe() {
       // Same pattern as the DL network export: the note explains the optional filename.
       ScriptRecorder.recordAction("\r\n// -- NOTE: exportPopulationWeights() accepts an optional filename parameter\r\n" + 
                                   "// if you want to export without opening a save dialog.\r\n" +
                                   "rds.exportPopulationWeights()");
    }

    // before advices triggered when the user selects the 'Export Individualized Weights'
    // menu item from the main interface:
    @Before(value = "execution(* MainAppFrame.menuExportIndividualizedWeights_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$13$8632b81() {
       // Same pattern, for the individualized weights export.
       ScriptRecorder.recordAction("\r\n// -- NOTE: exportIndividualizedWeights() accepts an optional filename parameter\r\n" + 
                                   "// if you want to export without opening a save dialog.\r\n" +
                                   "rds.exportIndividualizedWeights()");
    }
 
    // before advices triggered when the user selects the 'Export Estimation Table'
    // menu item from the main interface:
    @Before(value = "execution(* MainAppFrame.jMenuItem16_actionPerformed(..))",
                    argNames = "")
    public void ajc$before$tools_script_MainAppFrameAliasAspect$14$d3e72e5f() {
       // Same pattern, for the estimation table export.
       ScriptRecorder.recordAction("\r\n// -- NOTE: exportEstimationTable() accepts an optional filename parameter\r\n" + 
                                   "// if you want to export without opening a save dialog.\r\n" +
                                   "rds.exportEstimationTable()");
    }

    /**
     * Returns the one instance and never creates it lazily; if static initialization failed, it
     * throws NoAspectBoundException carrying the stored cause.
     */
    public static MainAppFrameAliasAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("tools_script_MainAppFrameAliasAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Reports whether the instance exists, without throwing the way aspectOf does.
     */
    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    /**
     * Builds the one instance; the constructor declares Exception, and rethrow$ passes whatever it
     * throws on unwrapped to the static block, which stores it.
     */
    private static void ajc$postClinit() {
        try {
            ajc$perSingletonInstance = new MainAppFrameAliasAspect();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs before ajc$postClinit, so the counter exists before the instance is built.
     */
    static void ajc$preClinit() {
        ajc$cflowCounter$0 = new CFlowCounter();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // checked or not, without being wrapped; the RuntimeException return type only lets a
        // caller write throw rethrow$(...).
        throw (T) thrown;
    }
}
