/*
 * Builds and runs the main window of an RDS analysis tool. The user picks a data file in a combo
 * box, may add more data files, runs a partition or breakpoint analysis, and views the results as
 * HTML pages, histograms and extra closable tabs. Selecting a combo entry is what loads a file, so
 * every way of opening one (button, menu, example, startup config, setRdsFile) ends by changing
 * that selection. A partition analysis fills rdsPA and, when its bootstrap succeeds, rdsE and
 * rdsEci; the graph, ratio and export handlers then read these, while bpbool switches the graphs
 * to the last breakpoint analysis. Many members are also reached through static accessors and
 * delegating methods tied to the tools.script aspects.
 */
package peltavel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import edu.nornedor.peltavel.analysis.controller.BatchModeController;
import edu.nornedor.peltavel.analysis.gui.Extension;
import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.panels.BatchModePanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelIOException;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.util.UserConsoleHandler;

import jas.hist.JASHist;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import rds.ActivationException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.BreakPointAnalysis;
import rds.HistogramUtil;
import rds.OutputFormatter;
import rds.RDSEstimationExport;
import rds.RdsDataFile;
import rds.RdsError;
import rds.RdsOptions;
import rds.RdsPartitionAnalysis;
import rds.RdsRatioAnalysis;
import rds.WavesEstimation;

import tools.script.MainAppFrameAliasAspect;
import tools.script.MainAppFrameInterTypes;
import tools.script.OptionPanelAliasAspect;
import tools.script.PartitionPanelAliasAspect;
import tools.script.ScriptAspect;

public class MainAppFrame extends JFrame implements UserConsoleHandler.ILogListener {
	/**
	 * Dialog opened by the last Estimate Prevalence action. PDOkActionListener_okActionPerformed
	 * reads the chosen numerator and denominator labels back from this field, so it must still
	 * point at the dialog whose OK button fired.
	 */
	PrevalenceDialog prevalenceDialog;

	/**
	 * Path given at startup. When it is non-null, jbInit inserts and selects it, which loads it,
	 * and rdsconf.conf is not read at all.
	 */
	private final String clargString;
	
	/**
	 * Data file currently loaded from the combo box. A successful load replaces it, and so does a
	 * load that only reports data errors; updateDataToInclude extends it in place with added data
	 * files. It stays null until the first file opens, and the exit handler writes a config only
	 * when it is set.
	 */
	public rds.RdsDataFile rdsDF;
    /**
     * Settings for the next analysis. It starts as a fresh object, is pointed at each loaded file
     * by loadRDSDF, and is replaced by a clone of the partition panel's options whenever a
     * partition analysis runs.
     */
    public rds.RdsOptions options;
    /**
     * Result of the last partition analysis or reanalysis. The graph radios, waves estimation,
     * prevalence dialog and every export read it, so those actions assume an analysis has already
     * run.
     */
    public rds.RdsPartitionAnalysis rdsPA;
    /**
     * Bootstrap error estimate of the last partition analysis. It is set to null before each new
     * bootstrap and stays null when RdsError throws ActivationException; the ratio handler and the
     * bootstrap export both check for that null.
     */
    public rds.RdsError rdsE;
    /**
     * Confidence intervals taken from rdsE at options.alpha. They are cleared and set together
     * with rdsE, so a null here means the last bootstrap did not finish.
     */
    public double[][] rdsEci;
    /**
     * True after a breakpoint analysis and false after a partition analysis or reanalysis. The
     * graph radio handlers use it to choose between the breakpoint data in ba and the partition
     * data in rdsPA.
     */
    public boolean bpbool;
    RdsPartitionAnalysis rdspaImputed;
    RdsDataFile rdsdfImputed;
    RdsOptions optImputed;
    // Use native file browser instead of swing
    public static boolean useNativeFileBrowser = Boolean.valueOf(System.getProperty("rds.useNativeFileBrowser", "true"));
    
    public double playbackRatio;

    
    /**
     * Last breakpoint analysis, copied from bpf.ba so the graph handlers can read its proportions,
     * network sizes and homophily while bpbool is true.
     */
    BreakPointAnalysis ba;
    BreakPointFrame bpf;
    JDialog optDialog;
    OptionPanel optionPanel1;
    /**
     * Missing-data reanalysis dialog. jMenuItem9_actionPerformed replaces it with a new instance
     * built on the current data and attaches the OK listener to that instance each time.
     */
    ReAnalyze1 ra1;
    /**
     * Degree histograms rebuilt after each valid partition analysis or reanalysis from the
     * per-group and total degree arrays; jComboBox3_itemStateChanged draws from it.
     */
    DegreeDistribution degDist;
    /**
     * Event toggles for jComboBox3 (this one) and jComboBox2 (next field). Each starts at -1 in
     * jbInit and flips sign on every item event, so a histogram is drawn on at most every second
     * event.
     */
    int ddItemStateChangeToggle;
    int bsItemStateChangeToggle;
    
    /**
     * License text, read from license1.txt the first time the License item is used and reused on
     * later uses without reading the file again.
     */
    private String ltext;
    
    public JDialog partitionDialog;
    PartitionPanel partPanel;
    WavesEstimationPanel wep;
    JDialog wepDialog;
    WavesEstimationDialog wed;
    /**
     * Attribute names of the loaded file. updateDataToInclude lists them below the added data
     * paths, so they must be refreshed on every load.
     */
    List<String> coreTraits;
    /**
     * Outer tabs: index 0 holds the interactive panel and index 1 the batch mode panel;
     * switchToInteractive relies on that order.
     */
    JTabbedPane modeTabbedPane;
    JPanel contentPane;
    JMenuBar jMenuBar1;
    JMenu jMenuFile;
    JMenuItem jMenuFileExit;
    JMenu jMenuHelp;
    JMenuItem jMenuHelpAbout;
    ImageIcon image1;
    ImageIcon image2;
    ImageIcon image3;
    ImageIcon rdsicon;
    JLabel statusBar;
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JButton jButton1;
    JButton jButton2;
    JButton jButton3;
    /**
     * Result tabs. Four fixed tabs are added in jbInit; waves, help and ratio results are appended
     * as closable tabs, and clearTabs removes those extra ones.
     */
    JTabbedPaneWithCloseIcons jTabbedPane1;
    JPanel tab1;
    JPanel tab2;
    JPanel tab3;
    JPanel tab5;
    BorderLayout borderLayout1;
    BorderLayout borderLayout2;
    BorderLayout borderLayout3;
    VerticalFlowLayout verticalFlowLayout1;
    JList jList1;
    JMenuItem jMenuItem1;
    JMenu jMenu1;
    JMenu menuExamples;
    JMenuItem miLoadNYJazz;
    JMenuItem jMenuItem3;
    JMenuItem jMenuItem4;
    JMenuItem jMenuItem5;
    JMenuItem jMenuItem6;
    JMenuItem jMenuItem7;
    JMenuItem jMenuItem8;
    JMenuItem menuImport;
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JFileChooser jFileChooser1;
    JScrollPane jScrollPane2;
    BorderLayout borderLayout4;
    JEditorPane jEditorPane1;
    BorderLayout borderLayout5;
    JScrollPane jScrollPane3;
    JEditorPane jEditorPane2;
    BorderLayout borderLayout7;
    JScrollPane jScrollPane5;
    JEditorPane jEditorPane4;
    JPanel jPanel5;
    JPanel jPanel6;
    JButton jButton4;
    JButton jButton5;
    JButton jButton6;
    VerticalFlowLayout verticalFlowLayout2;
    JScrollPane jScrollPane1;
    JPanel jPanel4;
    JLabel jLabel1;
    JComboBox jComboBox1;
    JButton reloadBtn;
    BorderLayout borderLayout8;
    VerticalFlowLayout verticalFlowLayout3;
    JList jList2;
    JLabel jLabel2;
    JPanel jPanel7;
    BorderLayout borderLayout6;
    JRadioButton jRadioButton1;
    JRadioButton jRadioButton2;
    JRadioButton jRadioButton3;
    VerticalFlowLayout verticalFlowLayout4;
    JLabel jLabel3;
    JPanel jPanel8;
    JScrollPane jScrollPane4;
    BorderLayout borderLayout9;
    JRadioButton jRadioButton4;
    JComboBox jComboBox2;
    JLabel jLabel4;
    JRadioButton jRadioButton5;
    JLabel jLabel5;
    JComboBox jComboBox3;
    JMenuItem jMenuItem11;
    JMenuItem jMenuItem2;
    JMenuItem jMenuItem12;
    JMenuItem jMenuItem13;
    JMenuItem jMenuItem14;
    JMenuItem jmiExportBoostraps;
    JMenuItem jMenuItem15;
    JMenuItem jMenuItem16;
    JMenuItem jMenuItem17;
    JMenuItem menuExportIndividualizedWeights;
    /**
     * When true, logCreated shows no dialogs for log records; set only through setPausePopups.
     */
    boolean pausePopups;
    /**
     * Short text telling why the last partition analysis, breakpoint analysis or save stopped, or
     * null when it finished cleanly. Those handlers reset it at their start, so a caller that has
     * turned popups off can read the outcome here.
     */
    public String errorMessage;
    /**
     * When true, the analysis, breakpoint and save handlers record errors in errorMessage instead
     * of showing dialogs. Data-file error dialogs and load errors are not affected by it.
     */
    public boolean disablePopups;
    /**
     * Formatter made when the prevalence dialog opens. Its labels give the position of each group
     * name, which the OK handler turns into group indices.
     */
    OutputFormatter oform;

  /**
   * Creates every component, registers this frame as log listener, builds the layout in jbInit
   * and, if arg is non-null, loads that file. The nested finally blocks call the after methods of
   * MainAppFrameAliasAspect, PartitionPanelAliasAspect, OptionPanelAliasAspect and ScriptAspect in
   * that order, and they run whether or not construction throws.
   */
  public MainAppFrame(String arg) {
	super();
	// Sets the playbackRatio field through MainAppFrameInterTypes before any other field of this
	// class is built.
	MainAppFrameInterTypes.ajc$interFieldInit$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$playbackRatio(this);
	try {
	 try {
	  try {
	   try {
    options = new rds.RdsOptions();
    bpbool = false;
    bpf = new BreakPointFrame();
    
    optDialog = new JDialog(this, "Options");
    // The option panel is built on this same options object. The OK handler and updateAnOption
    // read its localRdsOptions and its text fields instead of this object.
    optionPanel1 = new OptionPanel(options, false);

    
    ra1 = new ReAnalyze1();
    partitionDialog = new JDialog(this, "Analyze Partition");
    partPanel = new PartitionPanel();

    wep = new WavesEstimationPanel();
    wepDialog = new JDialog(this, "Waves Analysis");
    coreTraits = new ArrayList<String>();
    jMenuBar1 = new JMenuBar();
    jMenuFile = new JMenu();
    jMenuFileExit = new JMenuItem();
    jMenuHelp = new JMenu();
    jMenuHelpAbout = new JMenuItem();
    statusBar = new JLabel();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jButton3 = new JButton();
    jTabbedPane1 = new JTabbedPaneWithCloseIcons();
    tab1 = new JPanel();
    tab2 = new JPanel();
    tab3 = new JPanel();
    tab5 = new JPanel();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    borderLayout3 = new BorderLayout();
    verticalFlowLayout1 = new VerticalFlowLayout();
    jList1 = new JList();
    jMenuItem1 = new JMenuItem();
    jMenu1 = new JMenu();
    menuExamples = new JMenu();
    miLoadNYJazz = new JMenuItem();
    jMenuItem3 = new JMenuItem();
    jMenuItem4 = new JMenuItem();
    jMenuItem5 = new JMenuItem();
    jMenuItem6 = new JMenuItem();
    jMenuItem7 = new JMenuItem();
    jMenuItem8 = new JMenuItem();
    menuImport = new JMenuItem();
    jFileChooser1 = new JFileChooser();
    jScrollPane2 = new JScrollPane();
    borderLayout4 = new BorderLayout();
    jEditorPane1 = new JEditorPane();
    borderLayout5 = new BorderLayout();
    jScrollPane3 = new JScrollPane();
    jEditorPane2 = new JEditorPane();
    borderLayout7 = new BorderLayout();
    jScrollPane5 = new JScrollPane();
    jEditorPane4 = new JEditorPane();
    jPanel5 = new JPanel();
    jPanel6 = new JPanel();
    jButton4 = new JButton();
    jButton5 = new JButton();
    jButton6 = new JButton();
    verticalFlowLayout2 = new VerticalFlowLayout();
    jScrollPane1 = new JScrollPane();
    jPanel4 = new JPanel();
    jLabel1 = new JLabel();
    jComboBox1 = new JComboBox();
    reloadBtn = new JButton("Reload");
    borderLayout8 = new BorderLayout();
    verticalFlowLayout3 = new VerticalFlowLayout();
    jList2 = new JList();
    jLabel2 = new JLabel();
    jPanel7 = new JPanel();
    borderLayout6 = new BorderLayout();
    jRadioButton1 = new JRadioButton();
    jRadioButton2 = new JRadioButton();
    jRadioButton3 = new JRadioButton();
    verticalFlowLayout4 = new VerticalFlowLayout();
    jLabel3 = new JLabel();
    jPanel8 = new JPanel();
    jScrollPane4 = new JScrollPane();
    borderLayout9 = new BorderLayout();
    jRadioButton4 = new JRadioButton();
    jComboBox2 = new JComboBox();
    jLabel4 = new JLabel();
    jRadioButton5 = new JRadioButton();
    jLabel5 = new JLabel();
    jComboBox3 = new JComboBox();
    jMenuItem11 = new JMenuItem();
    jMenuItem2 = new JMenuItem();
    jMenuItem12 = new JMenuItem();
    jMenuItem13 = new JMenuItem();
    jMenuItem14 = new JMenuItem();
    jmiExportBoostraps = new JMenuItem();
    jMenuItem15 = new JMenuItem();
    jMenuItem16 = new JMenuItem();
    jMenuItem17 = new JMenuItem();
    menuExportIndividualizedWeights = new JMenuItem();
    
    // From here on, log records sent to UserConsoleHandler reach logCreated and appear as dialogs
    // unless pausePopups is set.
    UserConsoleHandler.addListener(this);
    clargString = arg;
    
    // Window events must be enabled so processWindowEvent receives WINDOW_CLOSING and routes it
    // through the exit handler, which saves the config.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // clargString is assigned before this call because jbInit reads it. Exceptions from jbInit,
      // such as a missing icon or an unreadable config file, are printed and swallowed, so the
      // frame can open with part of its setup missing.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Added after jbInit, so the Swing chooser also offers RDSExportFilter alongside its default
    // filters.
    jFileChooser1.addChoosableFileFilter(new RDSExportFilter());
	   } finally {
		   MainAppFrameAliasAspect.aspectOf().ajc$after$tools_script_MainAppFrameAliasAspect$8$272bcf23(this);
	   }
	  } finally {
		  PartitionPanelAliasAspect.aspectOf().ajc$after$tools_script_PartitionPanelAliasAspect$1$e40cef29(this);
	  }
	 } finally {
		 OptionPanelAliasAspect.aspectOf().ajc$after$tools_script_OptionPanelAliasAspect$1$e40cef29(this);
	 }
	} finally {
		ScriptAspect.aspectOf().ajc$after$tools_script_ScriptAspect$1$3a661298(this);
	}
  }

  /**
   * Sets up components, listeners and menus, then chooses the starting data file: the command-line
   * path if one was given, otherwise the paths saved in rdsconf.conf. Both choices load through
   * the combo box listener.
   */
  private void jbInit() throws Exception {
	  // Reload stays disabled until the first successful load, which enables it in
	  // jComboBox1_itemStateChanged.
	  reloadBtn.setEnabled(false);
	  // Reloads the selected entry from disk even when it is the file already loaded, and confirms
	  // with DATASET_RELOADED only when loadRDSDF reports success; a failed reload keeps its entry
	  // in the list.
	  reloadBtn.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent ae) {
			  String fileName = jComboBox1
			  	.getItemAt(jComboBox1.getSelectedIndex())
			  	.toString();
			  boolean popupOnError = true;
			  String path = fileName;
			  // The aspect's before method runs only while the counter reports a valid state;
			  // jButton4_actionPerformed raises the counter around the selection changes it makes.
			  if (MainAppFrameAliasAspect.ajc$cflowCounter$0.isValid())
				  MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$5$8766dede(path, popupOnError);
			  if(loadRDSDF(path, popupOnError))
				  Messages.DATASET_RELOADED.show(MainAppFrame.this);
		  }
	  });
	  
    // Starting at -1 makes the first event of a selection change, the deselect, flip the toggle to
    // 1, so the second event, the select, draws the plot and flips it back to -1.
    ddItemStateChangeToggle = -1;
    bsItemStateChangeToggle = -1;

    // The icons come from the peltavel package on the classpath. A missing resource gives a null URL,
    // which makes the ImageIcon constructor throw and ends jbInit early.
    image1 = new ImageIcon(MainAppFrame.class.getResource("openFile.png"));
    image2 = new ImageIcon(MainAppFrame.class.getResource("closeFile.png"));
    image3 = new ImageIcon(MainAppFrame.class.getResource("help.png"));
    rdsicon = new ImageIcon(MainAppFrame.class.getResource("rds32b32.png"));
    
	modeTabbedPane = new JTabbedPane();

    // This panel becomes contentPane below, so every layout call on contentPane targets the
    // interactive tab and not the frame's own content pane.
    final JPanel interactiveModePanel = new JPanel();
    final BatchModePanel batchModePanel = new BatchModePanel();

    interactiveModePanel.setLayout(new BorderLayout());

	modeTabbedPane.addTab("Interactive", interactiveModePanel);
	modeTabbedPane.addTab("Batch Mode", batchModePanel);

	// Create the batch mode controller
	new BatchModeController(this, batchModePanel);
    
	  // From here on contentPane means the interactive tab, which holds the status bar, the top
	  // panels and the result tabs.
	  contentPane = interactiveModePanel;
	  getContentPane().add(modeTabbedPane, BorderLayout.CENTER);
	  titledBorder1 = new TitledBorder("");
	  titledBorder2 = new TitledBorder("");
	  contentPane.setLayout(borderLayout1);
	  this.setIconImage(rdsicon.getImage());
	  this.setSize(new Dimension(700, 670));
	  this.setTitle("RDS Analysis Tool - 7.1.46");
	  statusBar.setText(" ");
	  jMenuFile.setText("File");
	  jMenuFileExit.setText("Exit");
	  jMenuFileExit.addActionListener(new mainframe_jMenuFileExit_ActionAdapter(this));
	  jMenuHelp.setText("Help");
	  jMenuHelpAbout.setText("About");
	  jMenuHelpAbout.addActionListener(new mainframe_jMenuHelpAbout_ActionAdapter(this));
	  jPanel1.setMinimumSize(new Dimension(50, 50));
	  jPanel1.setLayout(borderLayout2);
	  jPanel2.setLayout(borderLayout3);
	  jPanel3.setLayout(verticalFlowLayout1);
	  jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
	  jPanel3.setMinimumSize(new Dimension(167, 116));
	  jButton1.setText("Analyze Partition");
	  jButton1.setEnabled(false);
	  jButton1.setSize(new Dimension(129, 25));
	  jButton1.setMaximumSize(new Dimension(129, 25));
	  jButton1.setMinimumSize(new Dimension(129, 25));
	  jButton1.setPreferredSize(new Dimension(155, 25));
	  jButton1.setSelected(false);
	  jButton1.addActionListener(new mainframe_jButton1_actionAdapter(this));
	  jButton2.setEnabled(false);
	  jButton2.setText("Analyze Breakpoint");
	  jButton2.addActionListener(new mainframe_jButton2_actionAdapter(this));
	  jButton2.setSize(new Dimension(129, 25));
	  jButton3.setSize(new Dimension(129, 25));
	  jButton3.setMaximumSize(new Dimension(155, 25));
	  jButton3.setMinimumSize(new Dimension(155, 25));
	  jButton3.setPreferredSize(new Dimension(155, 25));
	  jButton3.setText("Change Options");
	  jButton3.addActionListener(new mainframe_jButton3_actionAdapter(this));
	  contentPane.setBorder(titledBorder2);
	  contentPane.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	  contentPane.setMinimumSize(new Dimension(572, 455));
	  contentPane.setOpaque(true);
	  contentPane.setPreferredSize(new Dimension(772, 535));
	  verticalFlowLayout1.setAlignment(1);
	  verticalFlowLayout1.setHgap(10);
	  verticalFlowLayout1.setVgap(10);
	  verticalFlowLayout1.setHorizontalFill(false);
	  verticalFlowLayout1.setVerticalFill(false);
	  jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
	  jMenuItem1.setActionCommand("View/Edit RDS");
	  jMenuItem1.setText("View/Edit RDS");
	  jMenuItem1.addActionListener(new mainframe_jMenuItem1_actionAdapter(this));
	  jMenu1.setText("Analyze");
	  menuExamples.setText("Examples");
	  miLoadNYJazz.setText("Load nyjazz.rds");
	  // The example item goes through LoadNYJazzAction, which selects the file in the combo box so
	  // the normal load path runs.
	  miLoadNYJazz.addActionListener(new LoadNYJazzAction());
	  jMenuItem3.setToolTipText("");
	  jMenuItem3.setText("Analyze Partition");
	  jMenuItem3.addActionListener(new mainframe_jMenuItem3_actionAdapter(this));
	  jMenuItem4.setText("Analyze Breakpoint");
	  jMenuItem4.addActionListener(new mainframe_jMenuItem4_actionAdapter(this));
	  // The waves, prevalence, estimation table, bootstrap and weight export items start disabled;
	  // the partition analysis handler enables them.
	  jMenuItem5.setEnabled(false);
	  jMenuItem5.setActionCommand("Estimate Nmber of Waves Required");
	  jMenuItem5.setText("Estimate Number Of Waves Required");
	  jMenuItem5.addActionListener(new mainframe_jMenuItem5_actionAdapter(this));
	  jMenuItem6.setText("Save RDS Analysis");
	  jMenuItem6.addActionListener(new mainframe_jMenuItem6_actionAdapter(this));
	  jMenuItem7.setText("Options");
	  jMenuItem7.addActionListener(new mainframe_jMenuItem7_actionAdapter(this));
	  jMenuItem8.setText("New RDS");
	  jMenuItem8.addActionListener(new mainframe_jMenuItem8_actionAdapter(this));
	  menuImport.setText("Import data file...");
	  menuImport.addActionListener(new ImportWizardAction(this));
	  menuExportIndividualizedWeights.setEnabled(false);
	  menuExportIndividualizedWeights.setText("Export Individualized Weights");
	  menuExportIndividualizedWeights.addActionListener(new MainAppFrame_menuExportIndividualizedWeights_actionAdapter(this));
	  
	  jMenuFile.addSeparator();
	  tab1.setLayout(borderLayout4);
	  jEditorPane1.setBackground(Color.white);
	  jEditorPane1.setEditable(false);
	  jEditorPane1.setText("");
	  jEditorPane1.setContentType("text/html");
	  tab2.setLayout(borderLayout5);
	  jEditorPane2.setBackground(Color.white);
	  jEditorPane2.setEditable(false);
	  jEditorPane2.setText("jEditorPane2");
	  jEditorPane2.setContentType("text/html");
	  jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	  jScrollPane3.getViewport().setBackground(Color.white);
	  jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	  tab3.setDebugGraphicsOptions(0);
	  tab3.setMaximumSize(new Dimension(32767, 32767));
	  tab3.setLayout(borderLayout7);
	  jEditorPane4.setBackground(Color.white);
	  jEditorPane4.setText("");
	  jEditorPane4.setContentType("text/html");
	  jButton4.setIcon(image1);
	  jButton4.setText("Open New RDS");
	  jButton4.setSize(new Dimension(129, 25));
	  jButton4.setPreferredSize(new Dimension(155, 25));
	  jButton4.addActionListener(new mainframe_jButton4_actionAdapter(this));
	  jButton5.setEnabled(false);
	  jButton5.setText("Add Data");
	  jButton5.setSize(new Dimension(129, 25));
	  jButton5.setPreferredSize(new Dimension(155, 25));
	  jButton5.addActionListener(new mainframe_jButton5_actionAdapter(this));
	  jButton6.setEnabled(false);
	  jButton6.setText("Edit Data");
	  jButton6.setSize(new Dimension(129, 25));
	  jButton6.setPreferredSize(new Dimension(155, 25));
	  jButton6.addActionListener(new mainframe_jButton6_actionAdapter(this));
	  jPanel6.setLayout(verticalFlowLayout2);
	  jPanel4.setDebugGraphicsOptions(0);
	  jPanel4.setLayout(verticalFlowLayout3);
	  jLabel1.setFont(new Font("Dialog", 0, 12));
	  jLabel1.setText("Data Included:");
	  jPanel5.setLayout(borderLayout8);
	  jList2.setFont(new Font("MS Sans Serif", 0, 11));
	  jList2.setMaximumSize(new Dimension(10000000, 1000000));
	  jList2.setMinimumSize(new Dimension(35, 35));
	  jList2.setVisibleRowCount(2);
	  jLabel2.setFont(new Font("Dialog", 1, 12));
	  jLabel2.setText("RDS Data File:");
	  verticalFlowLayout2.setAlignment(1);
	  verticalFlowLayout2.setHgap(10);
	  verticalFlowLayout2.setVgap(10);
	  verticalFlowLayout2.setHorizontalFill(false);
	  verticalFlowLayout2.setVerticalFill(false);
	  verticalFlowLayout3.setVerticalFill(true);
	  // Selecting an entry in this combo box loads that file, so this listener drives every load
	  // path in the frame.
	  jComboBox1.addItemListener(new mainframe_jComboBox1_itemAdapter(this));
	  tab5.setDebugGraphicsOptions(0);
	  tab5.setLayout(borderLayout6);
	  jRadioButton1.setText("LLS Pop. Proportions");
	  jRadioButton1.addItemListener(new mainframe_jRadioButton1_itemAdapter(this));
	  jRadioButton2.setText("Transition Probabilities");
	  jRadioButton2.addItemListener(new mainframe_jRadioButton2_itemAdapter(this));
	  jRadioButton3.setText("Adj. Avg. Network Sizes");
	  jRadioButton3.addItemListener(new mainframe_jRadioButton3_itemAdapter(this));
	  jPanel7.setLayout(verticalFlowLayout4);
	  verticalFlowLayout4.setHgap(5);
	  verticalFlowLayout4.setVgap(5);
	  verticalFlowLayout4.setVerticalFill(false);
	  jLabel3.setText("Graphics:");
	  jPanel8.setLayout(borderLayout9);
	  jRadioButton4.setText("Degree List(Sorted)");
	  jRadioButton4.addItemListener(new mainframe_jRadioButton4_itemAdapter(this));
	  jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	  jScrollPane4.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	  jLabel4.setText("Bootstrap Results:");
	  jComboBox2.addItemListener(new mainframe_jComboBox2_itemAdapter(this));
	  jRadioButton5.setText("Homophily");
	  jRadioButton5.addItemListener(new mainframe_jRadioButton5_itemAdapter(this));
	  jLabel5.setRequestFocusEnabled(true);
	  jLabel5.setText("Degree Distributions:");
	  jComboBox3.addItemListener(new mainframe_jComboBox3_itemAdapter(this));
	  jMenuItem11.setText("Export DL Network File");
	  jMenuItem11.addActionListener(new mainframe_jMenuItem11_actionAdapter(this));
	  jMenuItem2.setText("License");
	  jMenuItem2.addActionListener(new mainframe_jMenuItem2_actionAdapter(this));
	  jMenuItem12.setText("Print...");
	  jMenuItem12.addActionListener(new mainframe_jMenuItem12_actionAdapter(this));
	  jMenuItem13.setActionCommand("");
	  jMenuItem13.setText("Documentation");
	  jMenuItem13.addActionListener(new mainframe_jMenuItem13_actionAdapter(this));
	  jMenuItem14.setText("Export Table of Recruitments");
	  jMenuItem14.addActionListener(new mainframe_jMenuItem14_actionAdapter(this));
	  jmiExportBoostraps.addActionListener(new mainframe_jmiExportBoostraps_actionAdapter(this));
	  jmiExportBoostraps.setEnabled(false);
	  jmiExportBoostraps.setText("Export Bootstraps");
	  jMenuItem15.setEnabled(false);
	  jMenuItem15.setText("Estimate Prevalence");
	  jMenuItem15.addActionListener(new MainAppFrame_jMenuItem15_actionAdapter(this));
	  jMenuItem16.addActionListener(new MainAppFrame_jMenuItem16_actionAdapter(this));
	  jMenuItem16.setEnabled(false);
	  jMenuItem16.setText("Export Estimation Table");
	  jMenuItem17.setEnabled(false);
	  jMenuItem17.setText("Export Population Weights");
	  jMenuItem17.addActionListener(new MainAppFrame_jMenuItem17_actionAdapter(this));
	  jMenuFile.add(jMenuItem8);
	  jMenuFile.add(menuImport);
	  jMenuFile.add(jMenuItem1);
	  jMenuFile.add(jMenuItem6);
	  jMenuFile.add(jMenuItem12);
	  jMenuFile.add(jMenuItem11);
	  jMenuFile.add(jMenuItem17);
	  jMenuFile.add(menuExportIndividualizedWeights);
	  jMenuFile.add(jMenuItem16);
	  jMenuFile.add(jMenuItem14);
	  jMenuFile.add(jmiExportBoostraps);
	  jMenuFile.addSeparator();
	  jMenuFile.add(jMenuItem7);
	  jMenuFile.add(jMenuFileExit);
	  jMenuHelp.add(jMenuHelpAbout);
	  jMenuHelp.add(jMenuItem2);
	  jMenuBar1.add(jMenuFile);
	  jMenuBar1.add(jMenu1);
	  jMenuBar1.add(menuExamples);
	  jMenuBar1.add(jMenuHelp);
	  this.setJMenuBar(jMenuBar1);
	  contentPane.add(statusBar, BorderLayout.SOUTH);
	  contentPane.add(jPanel1, BorderLayout.NORTH);
	  jPanel1.add(jPanel2, BorderLayout.CENTER);
	  jPanel2.add(jPanel5, BorderLayout.NORTH);
	  jPanel4.add(jLabel2, null);
	  jPanel4.add(jComboBox1, null);
	  jPanel4.add(reloadBtn, null);
	  jPanel4.add(jLabel1, null);
	  jPanel4.add(jScrollPane1, null);
	  jScrollPane1.getViewport().add(jList2, null);
	  jPanel5.add(jPanel4, BorderLayout.CENTER);
	  jPanel5.add(jPanel6, BorderLayout.EAST);
	  jPanel6.add(jButton4, null);
	  jPanel6.add(jButton5, null);
	  jPanel6.add(jButton6, null);
	  jPanel1.add(jPanel3, BorderLayout.EAST);
	  jPanel3.add(jButton1, null);
	  jPanel3.add(jButton2, null);
	  jPanel3.add(jButton3, null);
	  contentPane.add(jTabbedPane1, BorderLayout.CENTER);
	  jMenu1.add(jMenuItem3);
	  jMenu1.add(jMenuItem4);
	  jMenu1.add(jMenuItem5);
	  jMenu1.add(jMenuItem15);
	  menuExamples.add(miLoadNYJazz);
	  // The four fixed tabs are added first and in this order, which gives the indices 0 to 3 that
	  // clearTabs keeps.
	  jTabbedPane1.addTab("Recruitment", tab1);
	  tab1.add(jScrollPane2, BorderLayout.CENTER);
	  jScrollPane2.getViewport().add(jEditorPane1, null);
	  jTabbedPane1.addTab("Estimation", tab2);
	  tab2.add(jScrollPane3, BorderLayout.CENTER);
	  jScrollPane3.getViewport().add(jEditorPane2, null);
	  jTabbedPane1.addTab("Network Sizes and Homophily", tab3);
	  tab3.add(jScrollPane5, BorderLayout.CENTER);
	  jScrollPane5.getViewport().add(jEditorPane4, null);
	  jTabbedPane1.addTab("Graphics and Histograms", tab5);
	  // The options dialog is modal, so showing it blocks the caller until
	  // optionPanel_OKButton_Action disposes it or the user closes it.
	  optDialog.getContentPane().add(optionPanel1);
	  optDialog.setResizable(true);
	  optDialog.setModal(true);
	  optDialog.pack();
	  // Listeners on the child dialogs' buttons are attached once here, so the handlers act on
	  // these dialog instances; ra1 gets a fresh listener when jMenuItem9_actionPerformed replaces
	  // it.
	  optionPanel1.jButton2.addActionListener(new OptionPanel_OKButton_actionAdapter(this));
	  partitionDialog.getContentPane().add(partPanel);
	  jPanel7.add(jLabel3, null);
	  jPanel7.add(jRadioButton5, null);
	  jPanel7.add(jRadioButton1, null);
	  jPanel7.add(jRadioButton3, null);
	  jPanel7.add(jRadioButton2, null);
	  jPanel7.add(jRadioButton4, null);
	  jPanel7.add(jLabel4, null);
	  jPanel7.add(jComboBox2, null);
	  jPanel7.add(jLabel5, null);
	  jPanel7.add(jComboBox3, null);
	  tab5.add(jPanel8, BorderLayout.CENTER);
	  jPanel8.add(jScrollPane4, BorderLayout.CENTER);
	  tab5.add(jPanel7, BorderLayout.WEST);
	  partitionDialog.setResizable(false);
	  partitionDialog.setSize(partPanel.getPreferredSize());
	  partPanel.btnAnalyze.addActionListener(new PartitionPanel_analyzeButton_ActionAdapter(this));
	  bpf.jButton1.addActionListener(new BreakPointFrame_analyzeButton_ActionAdapter(this));
	  jEditorPane1.setText(intropage());
	  // The group makes the five graph radios exclusive. Selecting one fires a deselect event on
	  // the previous one, which each handler ignores by checking isSelected.
	  ButtonGroup bg = new ButtonGroup();
	  bg.add(jRadioButton1);
	  bg.add(jRadioButton2);
	  bg.add(jRadioButton3);
	  bg.add(jRadioButton4);
	  bg.add(jRadioButton5);
	  jRadioButton1.setSelected(false);
	  jRadioButton2.setSelected(false);
	  jRadioButton3.setSelected(false);
	  jRadioButton4.setSelected(false);
	  jRadioButton5.setSelected(false);
	  ra1.jButton1.addActionListener(new ReAnalyze1_OKButton_actionAdapter(this));
	  // Inserting and selecting the command-line path fires jComboBox1_itemStateChanged, which
	  // loads the file.
	  if (clargString != null) {
		  jComboBox1.insertItemAt(clargString, 0);
		  jComboBox1.setSelectedIndex(0);
	  }
	  //read an initialization file
	  File conf = new File("rdsconf.conf");
	  // The config file is read only when no path came from the command line. Its first line is
	  // the data file and each later non-empty line an added data path, the layout
	  // jMenuFileExit_actionPerformed writes.
	  if (conf.exists() && (clargString == null)) {
		  FileReader conffreader = new FileReader(conf);
		  long conflength = conf.length();
		  int charsread = 0;
		  char confcontents[] = new char[1];
		  try {

			  // An empty file skips reading and parsing. The buffer is sized by the file's length,
			  // and each read continues from where the previous one stopped while the reader
			  // reports more input.
			  if (conflength != 0) {
				  confcontents = new char[(int)conflength];
				  while (conffreader.ready()) {
					  charsread += conffreader.read(confcontents, charsread, (int)conflength - charsread);
				  }
			  }
		  }
		  catch (IOException ex) {
			  ex.printStackTrace();
		  }
		  conffreader.close();
		  if (conflength != 0) {
			  String confstring = new String(confcontents);
			  String[] confstrings = confstring.split("\n");
			  int cstringslength = confstrings.length;
			  int ind = 0;
			  // Selecting the first line loads the data file before the loop below, which needs
			  // rdsDF already set to add each further path.
			  jComboBox1.insertItemAt(confstrings[0], 0);
			  jFileChooser1.setCurrentDirectory(new File(confstrings[0]).getParentFile());
			  enableAnalysisButtons(true);
			  jComboBox1.setSelectedIndex(0);
				  for (ind = 1; ind < cstringslength; ind++) {
					  if (confstrings[ind].compareToIgnoreCase("") != 0) {
						  String path = confstrings[ind];
						  MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$6$262a0f7(path);
						  updateDataToInclude(path);
					  }
				  }
		  }
	  }
  }

  /**
   * Switches the four controls that need a loaded file: analyze partition, analyze breakpoint, add
   * data and edit data.
   */
  private void enableAnalysisButtons(boolean enable) {
	jButton1.setEnabled(enable);
	jButton2.setEnabled(enable);
	jButton5.setEnabled(enable);
	jButton6.setEnabled(enable);
  }

  /**
   * Saves the loaded file and its added data paths to rdsconf.conf, one per line, then exits.
   * Without a loaded file the old config stays as it is. Write errors are ignored and the exit
   * still happens. Example: data a.rds with added b.txt gives the lines a.rds and b.txt, which
   * jbInit reads back on the next start.
   */
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
	  File conf = new File("rdsconf.conf");
	  int ind = 0;
	  if (rdsDF != null)
		  try {
			  if (conf.exists()) {
				  conf.delete();
			  }
			  conf.createNewFile();
			  FileWriter fw = new FileWriter(conf);
			  fw.write(rdsDF.getFileName());
			  fw.write("\n");
			  if (rdsDF.getDataToIncludePaths() != null) {
				  for (ind = 0; ind < Array.getLength(rdsDF.getDataToIncludePaths()); ind++) {
					  fw.write(rdsDF.getDataToIncludePaths()[ind]);
					  fw.write("\n");

				  }
			  }
			  fw.close();
		  }
		  catch (IOException e1) {}
	  System.exit(0);
  }

  /**
   * Centres the about box over the frame. Example: a 700x670 frame at (100, 50) and a 300x200 box
   * give (400/2 + 100, 470/2 + 50), which is (300, 285).
   */
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
	  MainAppFrame_AboutBox dlg = new MainAppFrame_AboutBox(this);
	  Dimension dlgSize = dlg.getPreferredSize();
	  Dimension frmSize = getSize();
	  Point loc = getLocation();
	  dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
	  dlg.setModal(true);
	  dlg.pack();
	  dlg.setVisible(true);
  }

  /**
   * Reads index.html from the working directory in one read sized by the file length. On an I/O
   * error the trace is printed and an empty string returned, so the help tab opens blank.
   */
  private String readHelpText() {
	  String help = new String();
	  File helpfile = new File("index.html");
	  try {
		  FileReader helpReader = new FileReader(helpfile);
		  char buffer[] = new char[(int)helpfile.length()];
		  helpReader.read(buffer);
		  help = new String(buffer);
	  }
	  catch (IOException ioex) {
		  ioex.printStackTrace();
	  }
	  return help;
  }

//  Overridden so we can exit when window is closed
  @Override
  protected void processWindowEvent(WindowEvent e) {
	  // The superclass runs first so registered window listeners see the event before the exit
	  // handler calls System.exit.
	  super.processWindowEvent(e);
	  if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		  jMenuFileExit_actionPerformed(null);
	  }
  }

// Intro page
  private String intropage() {
	  String output = new String();
	  output += ("<html><h1 align = \"center\" style = \"font-family:Impact, Modern, Times; font-size:180%; color:#CC0000\"> PELTAVEL </h1>");
	  output += ("<p align = \"center\">Respondent Driven Sampling Analysis Tool v. 7.1.46</p>");
	  output += ("<br><br><p align = \"center\" style = \"font-family:Veranda; font-size:100%;\">");
	  output += ("If you are new to Respondent Driven Sampling, refer to the documentation included with this distribution. ");
	  output += ("</p>");
	  return output;
  }

  /**
   * Asks for an RDS or text file and selects it in the combo box, which loads it. An entry already
   * in the list is reselected instead of added twice; cancelling leaves the view unchanged.
   */
  void jButton4_actionPerformed(ActionEvent event) {
	  // The counter is raised for the whole method and lowered in finally, so the isValid checks
	  // in the load handlers reached through the selection see it raised even if something throws.
	  MainAppFrameAliasAspect.ajc$cflowCounter$0.inc();
	  try {
		String filename = FileDialogUtil.loadExistingFile(this, "Open New RDS (*.rds, *.txt)", "openNewRdsMRU",
				  new Extension("PELTAVEL Files (*.rds, *.txt)", ".rds"),
				  new Extension("Text Files (*.txt)", ".txt")
		);
		if (filename != null) {
			// Tabs are cleared before the selection changes, so no result of the previous file
			// stays on screen while the new one loads.
			clearTabs();
		
			jFileChooser1.setCurrentDirectory(new File(filename).getParentFile());
		
			for (int i = 0; i < jComboBox1.getItemCount(); i++)
				if (jComboBox1.getItemAt(i).equals(filename)) {
					jComboBox1.setSelectedIndex(i);
					return;
				}
		
			jComboBox1.insertItemAt(filename, 0);
			jComboBox1.setSelectedIndex(0);
		}
	  }
	  finally {
		  MainAppFrameAliasAspect.ajc$cflowCounter$0.dec();
	  }
  }

  /**
   * Loads the RDS data file.
   * 
   * @param filename the data file
   * @param popupOnError whether to display any error messages that may occur
   * during loading.
   * @return <code>true</code> if the data file is loaded successfully,
   * <code>false</code> otherwise.
   */
  private boolean loadRDSDF(String filename, boolean popupOnError) { 
	error: {
		// Results and the data list are cleared first, so a failed load leaves an empty view
		// rather than the previous file's results.
		clearTabs();
		jList2.setListData(new Object[0]);
		try {
			// A constructor exception jumps to the catch before rdsDF is assigned, so rdsDF then
			// still holds the previously loaded file while the view shows nothing.
			rdsDF = new RdsDataFile(filename);
	
			// options is pointed at the new file and reinitialized, so the partition and
			// breakpoint dialogs start from this file's data.
			options.rdsDataFile1 = rdsDF;
			options.reInitialize();
	
			jButton1.setEnabled(true);
			jButton2.setEnabled(true);
			jButton5.setEnabled(true);
			jButton6.setEnabled(true);
	
			jList2.setListData(rdsDF.getAttributeNames());
	
			// coreTraits is rebuilt from the attribute names, so updateDataToInclude can list them
			// below any added paths.
			coreTraits.clear();
			for(int ind = 0; ind < rdsDF.getAttributeNames().length; ind++) {
				coreTraits.add(rdsDF.getAttributeNames()[ind]);
			}
			
			// Data errors are shown as dialogs here. The buttons stay enabled and rdsDF stays set,
			// but the method then returns false, and the combo handler drops the entry.
			checkForDataFileErrors(rdsDF);

			jMenuItem14.setEnabled(true);
		  
			if (rdsDF.getIncorrectDataDimension() ||
					rdsDF.getIncorrectDataForm() ||
					rdsDF.getIncorrectHeader())
				  return false;

			return true;
		}
		catch (Exception ex) {
			if (popupOnError)
				Messages.FILE_LOAD_ERROR.show(this, ex.getMessage());
			return false;
		}
	}
  }

	/**
	 * Asks for another data file and appends it to the loaded one through updateDataToInclude;
	 * cancelling does nothing. The button is enabled only while a file is loaded, which
	 * updateDataToInclude requires.
	 */
	void jButton5_actionPerformed(ActionEvent e) {
		String filename = FileDialogUtil.loadExistingFile(this, "Add data (*.rds, *.txt)", "addDataRdsMRU",
				new Extension("PELTAVEL Files (*.rds, *.txt)", ".rds"),
				new Extension("Text Files (*.txt)", ".txt")
		);
		if (filename != null) {
			jFileChooser1.setCurrentDirectory(new File(filename).getParentFile());
			String path = filename;
			MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$6$262a0f7(path);
			updateDataToInclude(path);
		}
	}
	
	/**
	 * Shows the new path, then the earlier added paths newest first, then the attribute names, and
	 * adds the file to rdsDF. Example: added paths [p1, p2] and new file p3 list as p3, p2, p1 and
	 * then the traits. A loaded rdsDF is required.
	 */
	private void updateDataToInclude(String filename) {
		int ind = 0;
		List tmpvec = new ArrayList(coreTraits);
		if (rdsDF.getDataToIncludePaths() != null)
			for (ind = 0; ind < rdsDF.getDataToIncludePaths().length; ind++)
				tmpvec.add(0, rdsDF.getDataToIncludePaths()[ind]);
		// The list is built from the paths known before addData, so the new file is put at the top
		// by hand.
		tmpvec.add(0, filename);
		jList2.setListData(tmpvec.toArray());
		rdsDF.addData(filename);
		options.rdsDataFile1 = rdsDF;
		checkForDataFileErrors(rdsDF);
	}

  /**
   * Shows the modal options dialog; pack runs only after the dialog has closed.
   */
  void jButton3_actionPerformed(ActionEvent e) {
	  optDialog.setVisible(true);
	  optDialog.pack();
  }

  /**
   * The partition panel receives the current data file and options each time, so it reflects the
   * latest load or added data.
   */
  void jButton1_actionPerformed(ActionEvent e) {
	  partPanel.setRdsData(options.rdsDataFile1, options);
	  partitionDialog.setModal(true);
	  partitionDialog.pack();
	  partitionDialog.setVisible(true);
  }

  /**
   * Each container and pane gets the cursor set directly, because text panes keep their own cursor
   * and setting only the parents would not change what shows over them. makeDefaultCursor resets
   * the same list.
   */
  private void makeWaitCursor() {
	  Cursor c = new Cursor(Cursor.WAIT_CURSOR);
	  contentPane.setCursor(c);
	  this.setCursor(c);
	  jTabbedPane1.setCursor(c);
	  jPanel1.setCursor(c);
	  jPanel2.setCursor(c);
	  jPanel3.setCursor(c);
	  jPanel4.setCursor(c);
	  jPanel5.setCursor(c);
	  jPanel6.setCursor(c);
	  jPanel7.setCursor(c);
	  jPanel8.setCursor(c);
	  jScrollPane1.setCursor(c);
	  jScrollPane2.setCursor(c);
	  jScrollPane3.setCursor(c);
	  jScrollPane4.setCursor(c);
	  jScrollPane5.setCursor(c);
	  jEditorPane1.setCursor(c);
	  jEditorPane2.setCursor(c);
	  jEditorPane4.setCursor(c);
  }

  private void makeDefaultCursor() {
	  Cursor c = new Cursor(Cursor.DEFAULT_CURSOR);
	  contentPane.setCursor(c);
	  this.setCursor(c);
	  jTabbedPane1.setCursor(c);
	  jPanel1.setCursor(c);
	  jPanel2.setCursor(c);
	  jPanel3.setCursor(c);
	  jPanel4.setCursor(c);
	  jPanel5.setCursor(c);
	  jPanel6.setCursor(c);
	  jPanel7.setCursor(c);
	  jPanel8.setCursor(c);
	  jScrollPane1.setCursor(c);
	  jScrollPane2.setCursor(c);
	  jScrollPane3.setCursor(c);
	  jScrollPane4.setCursor(c);
	  jScrollPane5.setCursor(c);
	  jEditorPane1.setCursor(c);
	  jEditorPane2.setCursor(c);
	  jEditorPane4.setCursor(c);
  }

  /*
   * Action for the reanalyze button of the dialog ra1.
   */
  void reAnalyze1_OKButton_Action(ActionEvent e) {
	  // Replaces missing values in ra1's local copy of the data, reruns the partition analysis
	  // with the partition panel's options, and refreshes the pages, group combos and degree
	  // distribution the way the main analyze handler does.
	  ra1.setVisible(false);
	  ra1.dispose();
	  int colind = 0;
	  System.out.println("Reanalyze called");
	  int ind = 0;
	  // For each trait, find its column, then overwrite every numeric cell and every string cell
	  // that equals the missing-data marker with that trait's new value.
	  for (ind = 0; ind < Array.getLength(ra1.traits); ind++) {

		  int ind2 = 0;

		  //determine which column the given trait lives in
		  for (ind2 = 0; ind2 < Array.getLength(ra1.rdsdfLocal.getColumnNames()); ind2++) {
			  if (ra1.traits[ind] == ra1.rdsdfLocal.getColumnNames()[ind2]) {
				  colind = ind2;
				  break;
			  }
		  }

		  for (ind2 = 0; ind2 < ra1.rdsdfLocal.getSampleSize(); ind2++) {
			  if (ra1.rdsdfLocal.getMainRdsData()[ind2][colind] == ra1.rdsdfLocal.getMissingData()) {
				  ra1.rdsdfLocal.getMainRdsData()[ind2][colind] = ra1.newMisdataValues[ind];
			  }
		  }

		  //do the same for the string form;
		  for (ind2 = 0; ind2 < ra1.rdsdfLocal.getSampleSize(); ind2++) {
			  if (ra1.rdsdfLocal.getMainRdsDataStringForm()[ind2][colind].equalsIgnoreCase(ra1.rdsdfLocal.getMissingDataString())) {
				  ra1.rdsdfLocal.getMainRdsDataStringForm()[ind2][colind] = String.valueOf(ra1.newMisdataValues[ind]);
			  }
		  }

	  }

	  RdsOptions tmpOpt;
	  // tmpOpt is the partition panel's own options object, not a copy, so pointing it at
	  // rdsdfLocal changes that panel's options as well.
	  tmpOpt = partPanel.opt;
	  tmpOpt.rdsDataFile1 = ra1.rdsdfLocal;
	  ra1.rdspaLocal = new RdsPartitionAnalysis(tmpOpt);
	  
	  bpbool = false;
	  if (ra1.rdspaLocal.getValidRecMat() == true) {
		  rdsPA = ra1.rdspaLocal;
		  // The old bootstrap is dropped before the new one is tried, so a failed bootstrap leaves
		  // rdsE and rdsEci null instead of stale.
		  rdsE = null;
		  rdsEci = null;
		  OutputFormatter oform = new OutputFormatter(rdsPA, options);
		  String page1 = oform.recruitmentPage();
		  jEditorPane1.setText(page1);
		  jEditorPane1.setCaretPosition(0);
		  String page2 = new String();
		  try {
			  rdsE = new RdsError(rdsPA, options.numResamples);
			  rdsEci = rdsE.confidenceInterval(options.alpha);
			  double[][] ci = rdsEci;
			  page2 = oform.estimationPage(ci, rdsE);
		  }
		  catch (ActivationException e1) {
			  Messages.CI_GROUP_TOO_SMALL.show(this);
		  }

		  jEditorPane2.setText(page2);
		  jEditorPane2.setCaretPosition(0);
		  String page3 = oform.networkSizePage3();
		  jEditorPane4.setText(page3);
		  jEditorPane4.setCaretPosition(0);
		  // groupList holds the labels in the order from createOrderedMapping; combo index i after
		  // the placeholder therefore stands for group mapping[i - 1].
		  String[] groupList = new String[ra1.rdspaLocal.getNumberOfGroups()];
		  jComboBox2.removeAllItems();
		  jComboBox3.removeAllItems();

		  String[] labels = OutputFormatter.makeLabels(rdsPA);
		  int[] mapping = OutputFormatter.createOrderedMapping(labels);
		  for (ind = 0; ind < ra1.rdspaLocal.getNumberOfGroups(); ind++) {
			  groupList[ind] = labels[mapping[ind]];
		  }
		  for (ind = 0; ind < ra1.rdspaLocal.getNumberOfGroups(); ind++) {
			  jComboBox2.addItem(groupList[ind]);
			  jComboBox3.addItem(groupList[ind]);
		  }
		  jComboBox2.insertItemAt("Choose a Group", 0);
		  jComboBox3.insertItemAt("Choose a Group", 0);
		  jComboBox2.setSelectedIndex(0);
		  jComboBox3.addItem("Complete Deg. Dist.");
		  jComboBox3.setSelectedIndex(0);
		  jComboBox2.validate();
		  jComboBox3.validate();
		  // tds holds column 1 of every record and gds the same values split by group, each
		  // group's array grown by one per member. Example: groups [0, 1, 0, -1] with column 1
		  // values [5, 3, 7, 2] give gds = {[5, 7], [3]} and tds = [5, 3, 7, 2].
		  int[] tds = new int[rdsDF.getSampleSize()];
		  int[][] gds = new int[rdsPA.getNumberOfGroups()][];
		  int[] gmarr = rdsPA.getGroupMembershipArray();
		  for (ind = 0; ind < rdsDF.getSampleSize(); ind++) {
			  tds[ind] = (int)rdsDF.getMainRdsData()[ind][1];

			  // -1 marks members without a group
			  if (gmarr[ind] != -1)
				if (gds[gmarr[ind]] != null) {
					int[] tmpds = gds[gmarr[ind]];
					// The new value goes into the last slot, then the older values are copied in
					// front, which keeps records in file order within each group.
					gds[gmarr[ind]] = new int[Array.getLength(tmpds) + 1];
					gds[gmarr[ind]][Array.getLength(tmpds)] = (int)rdsDF.getMainRdsData()[ind][1];
					for (int ind2 = 0; ind2 < Array.getLength(tmpds); ind2++)
						gds[gmarr[ind]][ind2] = tmpds[ind2];
				}
				else {
					gds[gmarr[ind]] = new int[1];
					gds[gmarr[ind]][0] = (int)rdsDF.getMainRdsData()[ind][1];
				}
		  }

		  degDist = new DegreeDistribution(gds, tds, rdsDF.getMissingData());
	  }
	
	  else {
		  // With an invalid recruitment matrix only the recruitment page is refreshed; rdsPA and
		  // the other pages keep their previous content.
		  Messages.GRP_PARTITION_EMPTY.show(this);
		  OutputFormatter oform = new OutputFormatter(ra1.rdspaLocal, tmpOpt);
		  String page1 = oform.recruitmentPage();
		  jEditorPane1.setText(page1);
	  }
  }

  /*
   * Action for the analyze button of the partition panel partPanel.
   */
  void PartitionPanel_analyzeButton_actionPerformed(ActionEvent e) {
	  // Reset so a caller sees null when the analysis runs through without an error.
	  errorMessage = null;
	  
	  // The outer try ends in a finally, so the default cursor comes back on every exit, including
	  // the early returns.
	  try {
		  // If nothing to do, get out
		  if (partPanel.l2s.size() == 0) {
			  errorMessage = "Nothing to do!";
			  return;
		  }
		  
		  // The options panel's Exclude Waves settings win, as its other settings do below; they
		  // are needed here already, where makeOptions applies them to the data file.
		  partPanel.opt.excludeWaves = optionPanel1.localRdsOptions.excludeWaves;
		  partPanel.opt.excludeWavesLessThan = optionPanel1.localRdsOptions.excludeWavesLessThan;
		  // makeOptions turns the panel's selections into partPanel.opt; the clone taken below
		  // becomes options, the object the exports and graphs read afterwards.
		  partPanel.makeOptions();
		  makeWaitCursor();
		  // Result-dependent menu items are enabled before the analysis runs, so they stay enabled
		  // even when it then fails.
		  jMenuItem5.setEnabled(true);
		  jMenuItem15.setEnabled(true);
		  jMenuItem16.setEnabled(true);
		  jmiExportBoostraps.setEnabled(true);
		  menuExportIndividualizedWeights.setEnabled(true);
		  jMenuItem17.setEnabled(true);
		  // Cleared so the graph radios show partition results from now on.
		  bpbool = false;
		  partitionDialog.setVisible(false);
		  options = (RdsOptions) partPanel.opt.clone();
		  // cleanStrings keeps dataToInclude only up to its first empty or null entry.
		  options.dataToInclude = cleanStrings(options.dataToInclude);
		  // The options dialog's settings (resamples, alpha, outliers, algorithm, cell size,
		  // adjustment) overwrite the panel's values on the clone.
		  updateAnOption(options);
		  try {
			  rdsPA = new RdsPartitionAnalysis(options);
			  // No page or export may show the bootstrap of the previous analysis.
			  rdsE = null;
			  rdsEci = null;
		  }
		  catch (OutOfMemoryError ex) {
			  // rdsPA, rdsE and rdsEci keep the previous analysis's values here, since they are
			  // assigned only after the constructor returns.
			  System.out.print("Insufficient Memory");
			  makeDefaultCursor();
			  ex.printStackTrace();
			  
			  if (!disablePopups)
				  Messages.OUT_OF_MEMORY.show(this);
			  errorMessage = "Insufficient Memory";
			  return;
		  }
		  catch (PeltavelRuntimeException iae) {
			  if(!disablePopups)
				  iae.show(this);
			  errorMessage = "Error Analyzing Partition: " + iae.getMessageType().getDetails(iae.getArgs());
			  return;
		  }
		  // When some group recruits only its own members, the handler reports the included traits
		  // joined by dots and the group labels joined by commas, then stops. Example: traits
		  // [sex, age] with groups 0 and 2 give sex.age and the labels of groups 0 and 2; a group
		  // number outside the labels shows as -1.
		  if (rdsPA.aGroupExclusivelyRecruitsOwn) {
			  StringBuilder include = new StringBuilder();
			  for(String l: options.dataToInclude)
				  include.append(".").append(l);
			  if(include.length() >= 1)
				  include.delete(0,1);//delete the first "."
			  
			  String[] labels = OutputFormatter.makeLabels(rdsPA);
			  StringBuilder groups = new StringBuilder();
			  Iterator it = rdsPA.groupsExclusivelyRecruitOwn.iterator();
			  while(it.hasNext()) {
				  int grpNo = (Integer) it.next();
				  groups.append(", ");
				  if(grpNo < 0 || grpNo >= labels.length)
					  groups.append("-1");
				  else
					  groups.append(labels[grpNo]);
			  }
			  
			  // Each label was prefixed with a comma and space, so the first two characters are
			  // dropped.
			  if(groups.length() >= 2)
				  groups.delete(0, 2);
			  
			  
			  String errorMsg = Messages.GRP_RECRUITED_EXCLUSIVELY.getDetails(include, groups);
			  
			  // A wrapping text area in a scroll pane keeps a long message at 80 columns instead
			  // of one very wide line.
			  JTextArea msg = new JTextArea(errorMsg);

			  msg.setLineWrap(true);
			  msg.setColumns(80);
			  msg.setOpaque(false);
			  
			  if(!disablePopups)
				  JOptionPane.showMessageDialog(
						  this,
						  new JScrollPane(msg, 
								  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
								  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
						  Messages.GRP_RECRUITED_EXCLUSIVELY.getTitle(), 
						  JOptionPane.ERROR_MESSAGE);
			  
			  errorMessage = errorMsg;
			  return;
		  }

		  // A valid recruitment matrix gets all three pages, the bootstrap, the group combos and
		  // the degree distribution; otherwise only the recruitment page is built.
		  if (rdsPA.getValidRecMat() == true) {
			  OutputFormatter oform = new OutputFormatter(rdsPA, options);
			  String page1 = oform.recruitmentPage();
			  jEditorPane1.setText(page1);
			  jEditorPane1.setCaretPosition(0);
			  String page2 = new String();

			  try {
				  // A bootstrap failure leaves rdsE null and the estimation page empty, but the
				  // remaining pages and graphs are still built.
				  rdsE = new RdsError(rdsPA, options.numResamples);
				  rdsEci = rdsE.confidenceInterval(options.alpha);
				  double[][] ci = rdsEci;
				  page2 = oform.estimationPage(ci, rdsE);

			  }
			  catch (ActivationException e1) {
				  errorMessage = Messages.CI_GROUP_TOO_SMALL.getDetails();
				  if (!disablePopups)
					  Messages.CI_GROUP_TOO_SMALL.show(this);
			  }
			  //update the rest of the output
			  makeDefaultCursor();
			  jEditorPane2.setText(page2);
			  jEditorPane2.setCaretPosition(0);
			  String page3 = oform.networkSizePage3();
			  jEditorPane4.setText(page3);
			  jEditorPane4.setCaretPosition(0);

			  
			  int ind = 0;

			  String[] groupList = new String[rdsPA.getNumberOfGroups()];
			  jComboBox2.removeAllItems();
			  jComboBox3.removeAllItems();
			  String[] labels = OutputFormatter.makeLabels(rdsPA);

			  int[] mapping = OutputFormatter.createOrderedMapping(labels);
			  for (ind = 0; ind < rdsPA.getNumberOfGroups(); ind++) {
				  groupList[ind] = labels[mapping[ind]];
			  }
			  for (ind = 0; ind < rdsPA.getNumberOfGroups(); ind++) {
				  jComboBox2.addItem(groupList[ind]);
				  jComboBox3.addItem(groupList[ind]);
			  }
			  jComboBox2.insertItemAt("Choose a Group", 0);
			  jComboBox3.insertItemAt("Choose A Group", 0);
			  // The total entry goes last, at index number of groups + 1;
			  // jComboBox3_itemStateChanged treats every index past the groups as the total
			  // distribution.
			  jComboBox3.addItem("Total Degree Distribution");
			  jComboBox3.setSelectedIndex(0);
			  jComboBox2.setSelectedIndex(0);

			  jComboBox2.validate();
			  jComboBox3.validate();


			  ind = 0;
			  // Same split as in the reanalysis: a member marked -1 counts toward the total degree
			  // list but toward no group.
			  int[] tds = new int[rdsDF.getSampleSize()];
			  int[][] gds = new int[rdsPA.getNumberOfGroups()][];
			  int[] gmarr = rdsPA.getGroupMembershipArray();
			  for (ind = 0; ind < rdsDF.getSampleSize(); ind++) {
				  tds[ind] = (int)rdsDF.getMainRdsData()[ind][1];

				  // -1 marks members without a group
				  if (gmarr[ind] != -1)
					if (gds[gmarr[ind]] != null) {
						int[] tmpds = gds[gmarr[ind]];
						gds[gmarr[ind]] = new int[Array.getLength(tmpds) + 1];
						gds[gmarr[ind]][Array.getLength(tmpds)] = (int)rdsDF.getMainRdsData()[ind][1];
						for (int ind2 = 0; ind2 < Array.getLength(tmpds); ind2++)
							gds[gmarr[ind]][ind2] = tmpds[ind2];
					}
					else {
						gds[gmarr[ind]] = new int[1];
						gds[gmarr[ind]][0] = (int)rdsDF.getMainRdsData()[ind][1];
					}
			  }


			  degDist = new DegreeDistribution(gds, tds, rdsDF.getMissingData());

		  }
		  else {
			  // errorMessage is set whether or not the popup is shown.
			  errorMessage = Messages.GRP_PARTITION_EMPTY.getDetails();
			  
			  if (!disablePopups)
				  Messages.GRP_PARTITION_EMPTY.show(this);
			  OutputFormatter oform = new OutputFormatter(rdsPA, options);
			  
			  String page1 = oform.recruitmentPage();
			  jEditorPane1.setText(page1);
			  jEditorPane1.setCaretPosition(0);
		  }
		  
		  makeDefaultCursor();
	  }
	  catch (Exception ex) {
		  makeDefaultCursor();
		  ex.printStackTrace();
	  }
	  finally {
		  makeDefaultCursor();
	  }
  }

// truncate the array at the first empty or null entry
  private String[] cleanStrings(String[] strings) {
	  // length counts how many leading entries are kept. Example: [a, b, "", c] stops at index 2
	  // and returns [a, b]; an array without an empty or null entry is copied whole; an empty
	  // array gives an empty array.
	  int length = 0;
	  int index = 0;
	  int arlength = Array.getLength(strings);

	  for (index = 0; index < arlength; index++) {
		  length = index + 1;

		  if ("".equals(strings[index]) || (strings[index] == null)) {
			  length = index;
			  break;
		  }
	  }
	  String dump[] = new String[length];
	  for (index = 0; index < length; index++)
		  dump[index] = strings[index];
	  return dump;
  }

  /**
   * Opens the data editor on the current options and analysis. The frame is sized to the whole
   * screen, so both centring offsets come out as 0, and it is then maximized.
   */
  void jButton6_actionPerformed(ActionEvent e) {
	  EditData frame = new EditData(options, rdsPA);
	  
	  frame.validate();
	  //Center the window
	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	  Dimension frameSize = frame.getSize();
	  frameSize.width = screenSize.width;
	  frameSize.height = screenSize.height;
	  frame.setSize(frameSize.width, frameSize.height);
	  frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	  frame.setExtendedState(MAXIMIZED_BOTH);
	  frame.setVisible(true);
  }

  /**
   * Loads the newly selected file. A selection change fires a deselect and a select event that
   * both read the current selection, so the second finds the file already loaded and does nothing,
   * unless rdsDF reports errors, in which case it loads again. A failed load removes the entry
   * from the list.
   */
  void jComboBox1_itemStateChanged(ItemEvent event) {
	  // The aspect's before method is called on every item event, ahead of any check.
	  MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$7$c1e64522(this);
	  // Index -1 means an empty list; reload and the analysis buttons are switched off until a
	  // file is selected.
	  if (this.jComboBox1.getSelectedIndex() == -1) {
		  this.reloadBtn.setEnabled(false);
		  this.enableAnalysisButtons(false);
		  return;
	  }
	  String filename = new String();
	  filename = jComboBox1.getItemAt(jComboBox1.getSelectedIndex()).toString();
	  if (rdsDF != null)
		  if ((rdsDF.hasAnyErrors() == true) || (rdsDF.getFileName().compareTo(filename) != 0)) {
			  boolean popupOnError = true;
			  String path = filename;
			  if (MainAppFrameAliasAspect.ajc$cflowCounter$0.isValid())
				  MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$5$8766dede(path, popupOnError);
			  if(!loadRDSDF(path, popupOnError))
				  jComboBox1.removeItemAt(jComboBox1.getSelectedIndex());
		  }
		  else ;
	  else {
		  // reloadBtn is enabled only on this first-load branch; later loads leave it as it is.
		  boolean popupOnError = true;
		  String path = filename;
		  if (MainAppFrameAliasAspect.ajc$cflowCounter$0.isValid())
			  MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$5$8766dede(path, popupOnError);
		  if (loadRDSDF(path, popupOnError))
			  this.reloadBtn.setEnabled(true);
		  else
			  jComboBox1.removeItemAt(jComboBox1.getSelectedIndex());
	  }
  }

  /**
   * Draws the LLS population proportions of the partition analysis, with the bootstrap intervals
   * from rdsEci, or, when bpbool is true, the proportions of the breakpoint analysis.
   */
  void jRadioButton1_itemStateChanged(ItemEvent e) {
	  if (e.getSource() == jRadioButton1 && jRadioButton1.isSelected() && bpbool == false) {
		  jScrollPane4.removeAll();

		  double[] popprop = new double[rdsPA.getNumberOfGroups()];
		  for (int ind = 0; ind < rdsPA.getNumberOfGroups(); ind++)
			  popprop[ind] = rdsPA.getLLSPopProp()[ind];
		  int ng = rdsPA.getNumberOfGroups();
		  Hist1Panel h1panel = new Hist1Panel(popprop, rdsEci);
//----BEGIN SET SIZE-----
		  h1panel.pplot.setPreferredSize(jScrollPane4.getViewport().getSize());
		  h1panel.pplot.setMinimumSize(jScrollPane4.getViewport().getSize());
		  h1panel.pplot.setSize(jScrollPane4.getViewport().getSize());
		  h1panel.pplot.validate();
		  // The data area is 75 pixels wide per group but never narrower than 255: 3 groups give
		  // 255, 5 groups give 375.
		  h1panel.pplot.getDataArea().setPreferredSize(new Dimension(Math.max(75 * ng, 255), 350));
		  h1panel.pplot.getDataArea().setMinimumSize(new Dimension(Math.max(75 * ng, 255), 350));
		  h1panel.pplot.getDataArea().setSize(new Dimension(Math.max(75 * ng, 255), 350));
		  h1panel.pplot.getDataArea().setLocation(3, 3);
		  h1panel.pplot.getDataArea().repaint(5, 5, Math.max(75 * ng, 255), 350);
//-----END SET SIZE------
		  h1panel.pplot.getDataArea().validate();
		  jScrollPane4.add(h1panel.pplot);
		  h1panel.pplot.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
		  Hist1Panel popPanel = new Hist1Panel(popprop, rdsEci);
	  }
	  else if (e.getSource() == jRadioButton1 && jRadioButton1.isSelected() && bpbool == true) {
		  jScrollPane4.removeAll();

		  BPPopHistogram pplot = new BPPopHistogram(ba.getPProp());
//-----------BEGIN SET SIZE_________
		  pplot.pplot.setPreferredSize(jScrollPane4.getViewport().getSize());
		  pplot.pplot.setMinimumSize(jScrollPane4.getViewport().getSize());
		  pplot.pplot.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE___________
		  jScrollPane4.add(pplot.pplot);
		  pplot.pplot.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
  }
  // jrb3
  void jRadioButton3_itemStateChanged(ItemEvent e) {
	  // Draws the adjusted average network sizes of the partition analysis, or of the breakpoint
	  // analysis when bpbool is true; the y axis scales to the data.
	  if (e.getSource() == jRadioButton3 && jRadioButton3.isSelected() && this.bpbool == false) {
		  double[] netsizes = rdsPA.getAvgNetSizes();
		  Hist2Panel h2panel = new Hist2Panel(netsizes);
		  jScrollPane4.removeAll();
		  jScrollPane4.add(h2panel.nsplot);
//-----------BEGIN SET SIZE_________
		  h2panel.nsplot.setPreferredSize(jScrollPane4.getViewport().getSize());
		  h2panel.nsplot.setMinimumSize(jScrollPane4.getViewport().getSize());
		  h2panel.nsplot.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE__________
		  h2panel.nsplot.getYAxis().setRangeAutomatic(true);
		  h2panel.nsplot.getDataArea().validate();
		  h2panel.nsplot.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
	  else if (e.getSource() == jRadioButton3 && jRadioButton3.isSelected() && bpbool == true) {
		  jScrollPane4.removeAll();
		  BPANHistogram nshist = new BPANHistogram(ba.getANSizes());
//-----------BEGIN SET SIZE_________
		  nshist.nsHist.setPreferredSize(jScrollPane4.getViewport().getSize());
		  nshist.nsHist.setMinimumSize(jScrollPane4.getViewport().getSize());
		  nshist.nsHist.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE__________
		  nshist.nsHist.getYAxis().setRangeAutomatic(true);
		  jScrollPane4.add(nshist.nsHist);
		  nshist.nsHist.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
  }

  void jRadioButton2_itemStateChanged(ItemEvent e) {
	  // Only partition results have a transition-probability plot, with its y axis starting at 0;
	  // after a breakpoint analysis, selecting this radio leaves the graph area as it was.
	  if (e.getSource() == jRadioButton2 && jRadioButton2.isSelected() && bpbool == false) {
		  Hist3Panel h3panel = new Hist3Panel(rdsPA.getTransitionProbabilities());
		  jScrollPane4.removeAll();
		  jScrollPane4.add(h3panel.tpplot);
//-----------BEGIN SET SIZE_________
		  h3panel.tpplot.setPreferredSize(jScrollPane4.getViewport().getSize());
		  h3panel.tpplot.setMinimumSize(jScrollPane4.getViewport().getSize());
		  h3panel.tpplot.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE___________
		  h3panel.tpplot.getYAxis().setMin(0.0);
		  h3panel.validate();
		  h3panel.tpplot.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
  }

  /**
   * Runs a breakpoint analysis from lb to ub in steps of step on the single trait chosen in bpf
   * and fills the three pages from it. bpbool is set true first, so the graph radios switch to
   * breakpoint data even if the run fails.
   */
  void bpf_analyzeButton_actionPerformed(ActionEvent e) throws NumberFormatException {
	  errorMessage = null;
	  makeWaitCursor();
	  bpbool = true;
	  // bpf.opt is the main options object, not a copy, so the one-trait dataToInclude and the
	  // breakpoint analysis type written here stay in options afterwards.
	  bpf.opt = options;
	  bpf.opt.dataToInclude = new String[1];
	  bpf.opt.analysisType = new String[1];
	  bpf.opt.analysisType[0] = "breakpoint";
	  bpf.opt.dataToInclude[0] = bpf.jComboBox1.getSelectedItem().toString();
	  //Parse out the new range paramaters
	  try {
		  // The three range values come from the dialog's text fields; a parse error is rethrown
		  // to the caller.
		  bpf.lb = Double.parseDouble(bpf.jTextField1.getText());
		  bpf.ub = Double.parseDouble(bpf.jTextField2.getText());
		  bpf.step = Double.parseDouble(bpf.jTextField3.getText());
	  }
	  catch (NumberFormatException ex) {
		  throw(ex);
	  }
	  try {
		  bpf.ba = new BreakPointAnalysis(bpf.opt, bpf.lb, bpf.ub, bpf.step);
		  ba = bpf.ba;// keep a reference to the bp
		  bpf.setVisible(false);
		  BPPages bpp = new BPPages(ba);
		  jEditorPane1.setText(bpp.page1());
		  jEditorPane1.setCaretPosition(0);
		  jEditorPane2.setText(bpp.page2());
		  jEditorPane2.setCaretPosition(0);
		  jEditorPane4.setText(bpp.page3());
		  jEditorPane4.setCaretPosition(0);
	  }
	  catch (PeltavelRuntimeException iae) {
		  if(!disablePopups)
			  iae.show(this);
		  errorMessage = iae.getMessage();
		  makeDefaultCursor();
		  return;
	  }
	  catch (NullPointerException e1) {
		  // A NullPointerException from the analysis is reported as a breakpoint outside the data
		  // range, and the breakpoint frame is hidden.
		  errorMessage = Messages.BREAKPOINT_OUT_OF_RANGE.getDetails();
		  if(!disablePopups)
			  Messages.BREAKPOINT_OUT_OF_RANGE.show(this);
		  bpf.setVisible(false);
	  }
	  catch (ArrayIndexOutOfBoundsException ex) {
		  ex.printStackTrace();
	  }
	  makeDefaultCursor();
  }

  void jButton2_actionPerformed(ActionEvent e) {
	  // The breakpoint frame is reinitialized from the current options each time it is shown.
	  bpf.initialize(options);
	  bpf.setVisible(true);
  }
// waves estimate  
  void jMenuItem5_actionPerformed(ActionEvent e) {
	  // A new modal waves dialog is built on each use, given its OK listener, and initialized from
	  // the last partition analysis.
	  wed = new WavesEstimationDialog(this, "Waves Estimation", true);
	  wed.jButton1.addActionListener(new Wed_jButton1_actionAdapter(this));
	  wed.setModal(true);
	  wed.initialize(rdsPA);
	  wed.pack();
	  wed.setVisible(true);
  }

  /**
   * Converts the start group typed by the user (1-based, in displayed label order) to the
   * analysis's group number, runs the waves estimation, and shows each wave's sample proportions
   * in a closable tab. Example: typing 2 with mapping[1] = 0 gives startGroup 1.
   */
  void wedOKbutton_actionPerformed(ActionEvent e) {

	  String[] labels = OutputFormatter.makeLabels(rdsPA);
	  int[] mapping = OutputFormatter.createOrderedMapping(labels);
	  wed.startGroup = (Integer.parseInt(wed.jTextField2.getText()));
	  wed.startGroup = mapping[wed.startGroup - 1] + 1;
	  wed.convergenceRadius = ((Double.parseDouble(wed.jTextField1.getText())));
	  wed.we = new WavesEstimation(rdsPA.getTransitionProbabilities(), wed.startGroup, rdsPA.getEquil(), wed.convergenceRadius);
	  wed.dispose();
	  String tmpstring = new String();
	  tmpstring += ("<html><body text=\"#FFFFFF\" bgcolor = \"#3399CC\"><br>" +
					"<h3>Number Of Waves Required:" +
					Integer.toString(wed.we.numberOfWaves) + "</h3><br>");
	  tmpstring += ("<h3>History of convergence of sample population proportions:</h3>");
	  // Waves 0 through limit are listed, limit + 1 in all; each proportion is rounded to three
	  // places, so 0.4567 shows as 0.457.
	  int length = wed.we.limit + 1;
	  for (int ind = 0;
		   ind < length;
		   ind++) {
		  tmpstring += ("<h3>" + "Wave number " + Integer.toString(ind) + "</h3>");
		  for (int ind2 = 0;
			   ind2 < rdsPA.getNumberOfGroups();
			   ind2++) {
			  tmpstring += ("<h3>" + OutputFormatter.escape(labels[mapping[ind2]]) + ":  ");
			  tmpstring += (Double.toString(new BigDecimal(wed.we.sampleStateHistory[ind][mapping[ind2]]).setScale(3, BigDecimal.ROUND_HALF_DOWN).doubleValue()));
			  tmpstring += ("</h3>");

		  }

		  tmpstring += ("<br>");
	  }
	  // A second tab with the same title can be added; indexOfTab returns the first tab with that
	  // title, which is the one selected.
	  jTabbedPane1.addTabWithX("Waves Estimation", new JScrollPane(new JEditorPane("text/html", tmpstring)));
	  jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Waves Estimation"));
  }

  void jMenuItem8_actionPerformed(ActionEvent e) {
	  jButton4_actionPerformed(e);
  }

  void jMenuItem1_actionPerformed(ActionEvent e) {
	  jButton6_actionPerformed(e);
  }

  /**
   * The menu forms of the buttons call the aspect's before method first, then the matching button
   * handler.
   */
  void jMenuItem7_actionPerformed(ActionEvent e) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$3$7d251e7f(this);
	jButton3_actionPerformed(e);
  }

  void jMenuItem3_actionPerformed(ActionEvent e) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$1$ba7fe541(this);
    jButton1_actionPerformed(e);
  }

  void jMenuItem4_actionPerformed(ActionEvent e) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$2$1bd281e0(this);
    jButton2_actionPerformed(e);
  }

  /**
   * Plots the degree column of every record in ascending order. It reads options.rdsDataFile1, so
   * it works after any load, with no analysis needed.
   */
  void jRadioButton4_itemStateChanged(ItemEvent e) {
	  if (e.getSource() == jRadioButton4 && jRadioButton4.isSelected()) {
		  double data[] = new double[options.rdsDataFile1.getSampleSize()];
		  for (int ind = 0; ind < options.rdsDataFile1.getSampleSize(); ind++)
			  data[ind] = options.rdsDataFile1.getMainRdsData()[ind][1];
		  Arrays.sort(data);
		  Hist4 hist = new Hist4(data);
		  jScrollPane4.removeAll();
		  jScrollPane4.add(hist.sdhist);
		  hist.sdhist.setSize(jScrollPane4.getViewport().getSize());
		  hist.sdhist.getYAxis().setRangeAutomatic(true);
		  hist.sdhist.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
		  jPanel8.validate();
	  }
  }

  /**
   * Plots the bootstrap trials of the chosen group. Index 0 is the placeholder, and index i maps
   * to trials row mapping[i - 1]. The plot is drawn only while the combo has focus and the toggle
   * is 1, so programmatic changes and the first event of each change draw nothing.
   */
  void jComboBox2_itemStateChanged(ItemEvent e) {

	  int sind = jComboBox2.getSelectedIndex();// even open combos generate an event

	  if (sind != 0 && jComboBox2.hasFocus() && bsItemStateChangeToggle == 1) {
		  try {
			  String[] labels = OutputFormatter.makeLabels(rdsPA);
			  int[] mapping = OutputFormatter.createOrderedMapping(labels);
			  double[] pdata = rdsE.trials[mapping[sind - 1]];
			  // A copy: HistBSSim sorts its array, and the ratio analysis pairs the trials by resample.
			  HistBSSim bssim = new HistBSSim(pdata.clone());
			  JASHist bshist = bssim.bsplot;
			  bshist.setSize(jScrollPane4.getViewport().getSize());
			  bshist.setMinimumSize(jScrollPane4.getViewport().getSize());
			  bshist.setMaximumSize(jScrollPane4.getViewport().getSize());
			  bshist.setPreferredSize(jScrollPane4.getViewport().getSize());
			  jScrollPane4.removeAll();
			  jScrollPane4.getViewport().repaint();
			  jScrollPane4.add(bshist);
			  jScrollPane4.validate();
			  jScrollPane4.getViewport().validate();
			  bshist.validate();
			  bsItemStateChangeToggle *= -1;
		  }
		  catch (Exception ex) {
			  System.err.println("Error plotting bootstrap result for " + jComboBox2.getSelectedItem());
			  ex.printStackTrace();
			  JOptionPane.showMessageDialog(this, "Error plotting bootstrap result for " + jComboBox2.getSelectedItem(), "Error", JOptionPane.ERROR_MESSAGE);
		  }
	  }
	  else {
		  bsItemStateChangeToggle *= -1;
	  }
  }

  /**
   * Draws homophily per group from the partition analysis, or from the breakpoint analysis when
   * bpbool is true.
   */
  void jRadioButton5_itemStateChanged(ItemEvent e) {
	  if (e.getSource() == jRadioButton5 && jRadioButton5.isSelected() && bpbool == false) {

		  double[] homoph = rdsPA.getHomophily();
		  Hist2Panel h2panel = new Hist2Panel(homoph);
		  jScrollPane4.removeAll();
		  jScrollPane4.add(h2panel.nsplot);
//-----------BEGIN SET SIZE_________
		  h2panel.nsplot.setPreferredSize(jScrollPane4.getViewport().getSize());
		  h2panel.nsplot.setMinimumSize(jScrollPane4.getViewport().getSize());
		  h2panel.nsplot.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE__________
		  h2panel.nsplot.setTitle("Homophily");
		  h2panel.nsplot.getYAxis().setLabel("Homophily");
		  // The y axis starts at -1 so negative homophily values stay visible.
		  h2panel.nsplot.getYAxis().setMin(-1.0);
		  h2panel.nsplot.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
	  else if (e.getSource() == jRadioButton5 && jRadioButton5.isSelected() && bpbool == true) {
		  jScrollPane4.removeAll();
		  BPANHistogram nshist = new BPANHistogram(ba.getHomophily());
//-----------BEGIN SET SIZE_________
		  nshist.nsHist.setPreferredSize(jScrollPane4.getViewport().getSize());
		  nshist.nsHist.setMinimumSize(jScrollPane4.getViewport().getSize());
		  nshist.nsHist.setSize(jScrollPane4.getViewport().getSize());
//-----------END SET SIZE___________
		  nshist.nsHist.setTitle("Homophily");
		  nshist.nsHist.getYAxis().setLabel("Homophily");
		  nshist.nsHist.getYAxis().setMin( -1.0);
		  jScrollPane4.add(nshist.nsHist);
		  nshist.nsHist.validate();
		  jPanel8.validate();
		  jScrollPane4.validate();
	  }
  }

  /**
   * Writes the three result pages, turned from HTML to text by OutputFormatter.unHTML, to a file
   * ending in .rds. Example: report becomes report.rds, while A.RDS stays as it is because the
   * check lowercases the name. A write error sets errorMessage and shows a dialog unless popups
   * are disabled.
   */
  void jMenuItem6_actionPerformed(ActionEvent event) {
		MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$9$6380b540();
	  String filename;
	  errorMessage = null;

		// Native file browser
	  if(useNativeFileBrowser) {
		  String current = new File((String) jComboBox1.getSelectedItem()).getName();
		  int lastDotPos = current.lastIndexOf('.');
		  if(lastDotPos >= 0)
			  current = current.substring(0, lastDotPos);
		  filename = FileDialogUtil.saveNewFile(this, "Save RDS Analysis", null, ".rds", "saveRdsMRU", null);
		  if(filename == null)
			  return;
		  jFileChooser1.setCurrentDirectory(new File(filename).getParentFile());
	  } else if (jFileChooser1.showSaveDialog(this) == 0) {
		filename = jFileChooser1.getSelectedFile().getPath();
		jFileChooser1.setCurrentDirectory(jFileChooser1.getSelectedFile().getParentFile());
	  }
	  else return;
	  // The suffix is checked after either dialog, so both paths produce an .rds name.
	  if (filename.toLowerCase().endsWith(".rds") != true)
		  filename += (".rds");
	  try {
		  File file = new File(filename);
		  FileWriter out = new FileWriter(file);
		  try {

		  String text = OutputFormatter.unHTML(jEditorPane1.getText() + jEditorPane2.getText() + jEditorPane4.getText());
		  out.write(text);
		  } finally {
			  out.close();
		  }
	  }
	  catch (IOException ex) {
		  errorMessage = Messages.ERROR_WRITING_FILE.getDetails(ex.getMessage());
		  if(!disablePopups)
			  Messages.ERROR_WRITING_FILE.show(this, ex.getMessage());
	  }
  }

  /**
   * Checks the options dialog, stores the values in optionPanel1.localRdsOptions, closes the
   * dialog and saves the outlier and wave settings. An invalid field shows a message and returns
   * before dispose, so the dialog stays open. Values here reach an analysis only when the
   * partition handler copies them in.
   */
  void optionPanel_OKButton_Action(ActionEvent event) {
		  OptionPanelAliasAspect.aspectOf().ajc$before$tools_script_OptionPanelAliasAspect$3$84fbd014();
	  // Resample count and alpha are parsed without a catch, so bad text there throws out of the
	  // handler before anything else is stored.
	  optionPanel1.localRdsOptions.numResamples = Integer.parseInt((optionPanel1.jTextField4.getText()));
	  optionPanel1.localRdsOptions.alpha = Double.parseDouble(optionPanel1.jTextField3.getText());
	  optionPanel1.localRdsOptions.debugMode = optionPanel1.cbDebugMode.isSelected();
	  if (optionPanel1.localRdsOptions.cutOutliers) {
		  try {
			  // The percentage must lie from 0 to 50 inclusive: 50 is kept, while 51 is rejected
			  // and the previous percent remains.
			  int parsedInt = Integer.parseInt(optionPanel1.textPercent.getText());
			  // if pct to cut is <0 or >50, show an error
			  if(parsedInt < 0 || parsedInt > 50) {
				  Messages.OUTLIERS_PCT_OUT_OF_BOUNDS.show(this);
                  return;
			  }
			  try {
			 optionPanel1.localRdsOptions.percent = parsedInt;
			  }
			  catch (Exception e1) {
                  Messages.OUTLIERS_PCT_INVALID.show(this);
                  optionPanel1.textPercent.setText("0");
				  optionPanel1.localRdsOptions.percent = 0;
				  return;
			  }
		  }
			catch (Exception e1) {
              Messages.OUTLIERS_PCT_INVALID.show(this);
              optionPanel1.textPercent.setText("0");
              optionPanel1.localRdsOptions.percent = 0;
			  return;
          }
      }
	  // exclude waves
	  if (optionPanel1.localRdsOptions.excludeWaves) {
		  try {
			  // Any non-negative wave count is accepted; -1 is rejected with
			  // EXCLUDE_WAVES_NEGATIVE and the previous value remains.
			  int parsedInt = Integer.parseInt(optionPanel1.textExcludeWaves.getText());
			   if(parsedInt < 0) {
				   Messages.EXCLUDE_WAVES_NEGATIVE.show(this);
                   return;
			   }
			   try {
      	  optionPanel1.localRdsOptions.excludeWavesLessThan = parsedInt;
			  }
			   catch (Exception e1) {
                  Messages.EXCLUDE_WAVES_INVALID.show(this);
                  optionPanel1.textExcludeWaves.setText("0");
                  optionPanel1.localRdsOptions.excludeWavesLessThan = 0;
                  return;
              }
          }
		  	catch (Exception e1) {
              Messages.EXCLUDE_WAVES_INVALID.show(this);
              optionPanel1.textExcludeWaves.setText("0");
              optionPanel1.localRdsOptions.excludeWavesLessThan = 0;
              return;
          }
}
	  // end exclude waves
	  optionPanel1.localRdsOptions.algorithmType = 0;
	  if (optionPanel1.atJrb1.isSelected() == true)
		  optionPanel1.localRdsOptions.algorithmType = 0;
	  else if (optionPanel1.atJrb2.isSelected() == true)
		  optionPanel1.localRdsOptions.algorithmType = 1;
	  else if (optionPanel1.atJrb3.isSelected() == true)
		  optionPanel1.localRdsOptions.algorithmType = 2;
	  // Disposing comes only after every check passed, so the saved properties always hold
	  // validated values.
	  optDialog.dispose();

	  // store values for later modification
	  savePercentOptions(optionPanel1.localRdsOptions.cutOutliers, optionPanel1.localRdsOptions.percent,optionPanel1.localRdsOptions.excludeWaves, optionPanel1.localRdsOptions.excludeWavesLessThan);
  }
 // store options for pct
  public void savePercentOptions(boolean cutOutliers, int percent,boolean excludeWaves, int excludeWavesLessThan) {

	  // Writes the four settings to outliers.properties in the working directory under the keys
	  // shown. Any error is ignored, so a failed save is not reported.
	  try{
		  File file = new java.io.File("outliers.properties");
		  Properties prop = new Properties(); 
		  prop.setProperty("pullin.outliers", new Boolean(cutOutliers).toString());
		  prop.setProperty("pullin.percent", new Integer(percent).toString());
		  prop.setProperty("exclude.waves", new Boolean(excludeWaves).toString());
		  prop.setProperty("exclude.waves.lessthan", new Integer(excludeWavesLessThan).toString());
		  //store it
		  FileOutputStream savFile = new FileOutputStream(file);
		  prop.store(savFile, null);
	  }
	  catch(Exception e){
	  }
		
  }
  // updates the given options from the settings of the option panel
  public void updateAnOption(RdsOptions optionToUpdate){
	  // Copies the options dialog's current field values into the given options, reading the text
	  // fields again instead of relying on the OK handler. A bad percentage shows a message and
	  // keeps the target's previous percent; a bad resample count, alpha or mean cell size throws.
	  optionToUpdate.numResamples = Integer.parseInt((optionPanel1.jTextField4.getText()));
	  optionToUpdate.alpha = Double.parseDouble(optionPanel1.jTextField3.getText());
	  optionToUpdate.debugMode = optionPanel1.cbDebugMode.isSelected();
	  optionToUpdate.cutOutliers = optionPanel1.localRdsOptions.cutOutliers;
	  if (optionPanel1.localRdsOptions.cutOutliers){
		  try{
			  optionToUpdate.percent = Integer.parseInt(optionPanel1.textPercent.getText());
		  }
		  catch(NumberFormatException e){
              Messages.OUTLIERS_PCT_INVALID.show(this);
		  }
	  }
	  // set algorithm type
	  optionToUpdate.algorithmType = 0;
	  if (optionPanel1.atJrb1.isSelected() == true)
		  optionToUpdate.algorithmType = 0;
	  else if (optionPanel1.atJrb2.isSelected() == true)
		  optionToUpdate.algorithmType = 1;
	  else if (optionPanel1.atJrb3.isSelected() == true)
		  optionToUpdate.algorithmType = 2;
	  // set where the quantiles are done for degree
	  if(optionPanel1.comboMeanCellSize.getSelectedIndex() == 0){
		  // Combo index 0 means the field holds a mean cell size typed as an integer; any other
		  // index means the same field holds a custom partition string.
		  optionToUpdate.useMeanCellSize = true;
		  optionToUpdate.meanCellSize = Integer.parseInt(optionPanel1.textDegreeEstimate.getText());
	  }
	  else{
		  optionToUpdate.useMeanCellSize = false;
		  optionToUpdate.customPartition = optionPanel1.textDegreeEstimate.getText();
	  }
	  // Adjustment codes: arithmetic mean gives 2, dual component gives 1, neither gives 0.
	  optionToUpdate.adjustmentOption = optionPanel1.radioArithmeticMean.isSelected() ? 2
			  : optionPanel1.radioDualComponent.isSelected() ? 1
			  : 0;
  }

  /**
   * Builds a fresh reanalysis dialog on the current analysis and data file and attaches the OK
   * listener to that new instance.
   */
  void jMenuItem9_actionPerformed(ActionEvent e) {

	  ra1 = new ReAnalyze1(this, "Specify Missing Data Values and Re-Analyze", true, this.rdsPA, this.rdsDF);
	  ra1.jButton1.addActionListener(new ReAnalyze1_OKButton_actionAdapter(this));
	  ra1.pack();
	  ra1.setVisible(true);
  }

  /**
   * Plots a degree distribution while the focused combo's toggle is 1. Indices 1 to the number of
   * groups map through createOrderedMapping to one group; any later index gives the complete
   * distribution. Example: with 3 groups, index 4 gives sind 3, which is not below 3, so the
   * complete histogram is drawn.
   */
  void jComboBox3_itemStateChanged(ItemEvent e) {
	  if (e.getSource() == jComboBox3 && jComboBox3.hasFocus() == true) {
		  try{
			  int sind = jComboBox3.getSelectedIndex();// even open combos generate an event
			  if (sind != 0 && ddItemStateChangeToggle == 1) {
				  sind--;
				  int ng = rdsPA.getNumberOfGroups();
				  if (sind >= ng) {
					  jScrollPane4.removeAll();
					  jScrollPane4.getViewport().repaint();
					  JASHist ddist = degDist.generateHistogram();
					  ddist.setSize(jScrollPane4.getViewport().getSize());
					  jScrollPane4.add(ddist);
					  jScrollPane4.validate();
					  ddist.validate();
					  jScrollPane4.getViewport().validate();
				  }
				  else {
					  String[] labels = OutputFormatter.makeLabels(rdsPA);
					  int[] mapping = OutputFormatter.createOrderedMapping(labels);
					  JASHist ddist = degDist.generateHistogram(mapping[sind]);
					  ddist.setSize(jScrollPane4.getViewport().getSize());
					  jScrollPane4.removeAll();
					  jScrollPane4.getViewport().repaint();
					  jScrollPane4.add(ddist);
					  jScrollPane4.validate();
					  jScrollPane4.getViewport().validate();
					  ddist.validate();
				  }
				  ddItemStateChangeToggle *= -1;
			  }
			  else {
				  ddItemStateChangeToggle *= -1;
			  }
		  }
		  catch(Exception ex){
			  System.err.println("Error plotting degree distribution for "+jComboBox3.getSelectedItem());
			  ex.printStackTrace();
			  JOptionPane.showMessageDialog(this,"Error plotting degree distribution for "+jComboBox3.getSelectedItem(),"Error",JOptionPane.ERROR_MESSAGE);
		  }
	  }
  }

  /**
   * Shows one dialog per error flag. For a wrong data dimension the message adds the faulty line
   * when badRecord is not -1 and a sample-size note when incorrectSampleSize is set.
   */
  private void checkForDataFileErrors(RdsDataFile rdsdf) {
	  if (rdsdf.getIncorrectDataDimension() == true) {
		  String errorText = Messages.DATA_FILE_ERROR.getDetails();
		  if (rdsdf.badRecord != -1)
			  errorText += Messages.FAULTY_RECORD_LINE_NO.getDetails(rdsdf.badRecord);
		  if (rdsdf.incorrectSampleSize == true)
			  errorText += Messages.INCORRECT_SAMPLE_SIZE.getDetails();
		  JOptionPane.showMessageDialog(this, errorText, Messages.DATA_FILE_ERROR.getTitle(), JOptionPane.ERROR_MESSAGE);
	  }

	  if (rdsdf.getIncorrectDataForm() == true) {
		  Messages.RDS_DATA_FMT_ERROR.show(this);
	  }
	  if (rdsdf.getIncorrectHeader() == true) {
		  Messages.RDS_HEADER_INCORRECT.show(this);
	  }
  }

  /**
   * Asks for a file and writes the DL network. The native dialog is given the .txt suffix, while
   * the Swing path relies on the suffix check in exportDLNetworkFileImpl.
   */
  void jMenuItem11_actionPerformed(ActionEvent event) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$11$334a8944();
	  if(useNativeFileBrowser) {
		  String filename = FileDialogUtil.saveNewFile(this, "Export DL Network File", null, ".txt", "exportDLNetworkFileMRU", null);
		  if(filename != null) {
			  jFileChooser1.setCurrentDirectory(new File(filename).getParentFile());
			  exportDLNetworkFileImpl(filename);
		  }
	  } else if (jFileChooser1.showSaveDialog(this) == 0) {
          jFileChooser1.setCurrentDirectory(jFileChooser1.getSelectedFile().getParentFile());
              exportDLNetworkFileImpl(jFileChooser1.getSelectedFile().getPath());
      }
  }

  /**
   * Writes the recruitment network as a DL file: a size line, each record's column 0 as a label,
   * then an n by n matrix where row i has 1 in column j when getRecByRecArr()[j] equals i.
   * Example: n = 3 and [-1, 0, 1] give the rows 0 1 0, 0 0 1 and 0 0 0.
   */
  void exportDLNetworkFileImpl(String filename) {
	  int ind = 0;
      int ind2 = 0;
      String[][] rdsData = rdsDF.getMainRdsDataStringForm();
      String header = new String();
      header += "DL n = " + Integer.toString(rdsDF.getSampleSize()) + "\n";
      header += "labels:\n";
      for (ind = 0;
           ind < rdsDF.getSampleSize();
           ind++) {
          header += rdsData[ind][0] + "\n";
      }

      // The suffix is added only when the pattern is found nowhere in the name; net becomes
      // net.txt.
      Pattern p = Pattern.compile(".txt");
      Matcher m = p.matcher(filename);
      if (m.find() != true)
          filename += ".txt";
      try {
          File file = new File(filename);
          // Any existing file is deleted and recreated before writing.
          file.delete();
          file.createNewFile();
          FileWriter out = new FileWriter(file);
          try {

          out.write(header);
          out.write("data:\n");
          for (ind = 0;
               ind < rdsDF.getSampleSize();
               ind++) {
              for (ind2 = 0; ind2 < rdsDF.getSampleSize(); ind2++) {
                  if (rdsDF.getRecByRecArr()[ind2] == ind)
                      out.write("1 ");
                  else
                  	out.write("0 ");
              }

              out.write("\r\n");
          }

          } finally {
              out.close();
          }
      }
      catch (IOException ex) {
          Messages.ERROR_WRITING_FILE.show(this, ex.getMessage());
      }
  }

  /**
   * Reads ./license1.txt in chunks of 1024 chars on first use, caches it in ltext, and shows it
   * read-only in a modal dialog half the frame's width and its full height. A read error prints a
   * trace and no dialog appears.
   */
  void jMenuItem2_actionPerformed(ActionEvent e) {

	  try {
	      if (ltext == null) {
	          BufferedReader in = new BufferedReader(new java.io.FileReader("./license1.txt"));
	          StringBuilder text = new StringBuilder();

	          char[] buffer = new char[1024];
	          for (;;) {
	              int read = in.read(buffer, 0, buffer.length);
	              if (read == -1) {
	                  ltext = text.toString();
	                  break;
	              }
	              if (read > 0) {
	                  text.append(buffer, 0, read);
	              }
	          }
	      }

	      JDialog ldiag = new JDialog(this, "License Agreement", true);
	      Dimension frm = this.getSize();
	      Dimension ldiagDim = new Dimension((int)frm.getWidth() / 2, (int)frm.getHeight());

	      JScrollPane ldiagSP = new JScrollPane();
	      ldiagSP.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	      ldiagSP.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	      ldiag.getContentPane().add(ldiagSP);

	      JTextPane ledit = new JTextPane();
	      ledit.setText(ltext);
	      ledit.setEditable(false);
	      ledit.setCaretPosition(0);
	      ledit.setPreferredSize(ldiagDim);
	      ledit.setBackground(UIManager.getColor("ScrollBar.track"));
	      ledit.setForeground(java.awt.Color.black);
	      ldiagSP.getViewport().add(ledit);
	      ldiag.setResizable(false);
	      ldiag.pack();
	      ldiag.setLocationRelativeTo(this);
	      ldiag.setVisible(true);
	  } catch(java.io.IOException ioe) {
			ioe.printStackTrace();
	  }
  }

  /**
   * Merges the three result pages into one HTML table, turning each page's html tags into row tags
   * and blanking body and head tags, then prints it after the system print dialog. Cancelling
   * prints nothing; print errors are ignored.
   */
  void jMenuItem12_actionPerformed(ActionEvent event) {
		MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$10$b9d043e3();
	  PrintableDocument pd;
	  String text;
	  text = jEditorPane1.getText() + jEditorPane2.getText() + jEditorPane4.getText();
	  text = text.replaceAll("<html>", "<tr> ");
	  text = text.replaceAll("<body>", " ");
	  text = text.replaceAll("</html>", "</tr>");
	  text = text.replaceAll("<head>", " ");
	  text = text.replaceAll("</head>", " ");
	  text = "<html><body><head></head><table>" + text;
	  text += "</table>" + "</body>" + "</html>";
	  JEditorPane jep = new JEditorPane();
	  jep.setBackground(java.awt.Color.white);
	  jep.setContentType("text/html");
	  jep.setText(text);
	  jep.setCaretPosition(0);
	  pd = new PrintableDocument(jep);
	  PrinterJob printJob = PrinterJob.getPrinterJob();
	  printJob.setPrintable(pd);
	  if (printJob.printDialog()) {
		  try {
			  printJob.print();
		  }
		  catch (Exception PrintException) {}
	  }
  }

  /**
   * Loads index.html into a new closable Help tab and selects it; each use adds another tab.
   */
  void jMenuItem13_actionPerformed(ActionEvent e) {
	  makeWaitCursor();
	  String help = readHelpText();
	  JEditorPane jepdoc = new JEditorPane("text/html", help);
	  jTabbedPane1.addTabWithX("Help", new JScrollPane(jepdoc));
	  jepdoc.setCaretPosition(0);
	  jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Help"));
	  makeDefaultCursor();

  }

  /**
   * Does nothing without a loaded data file; otherwise the dialog starts in the chooser's current
   * directory.
   */
  void jMenuItem14_actionPerformed(ActionEvent e) {
	if(this.rdsDF != null) {
		ExportTableRecruitmentsDialog etrd = new ExportTableRecruitmentsDialog(this, true, this.rdsDF);
		etrd.setCurentDir(jFileChooser1.getCurrentDirectory());
		etrd.setVisible(true);
	}
  }

  /**
   * Exports the bootstrap frequencies to the .txt path from askForSavePath; a cancelled dialog
   * exports nothing.
   */
  void jmiExportBoostraps_actionPerformed(ActionEvent e){
	File f = askForSavePath("Export Bootstraps");
	if(f != null)
		exportBootstrapsImpl(f.getAbsolutePath());
  }
  
  /**
   * Opens up the export table of recruitments dialog and returns it.
   *  
   * @return the export table of recruitments dialog instance, or
   * <code>null</code> if no data file is loaded.
   */
  ExportTableRecruitmentsDialog openExportTableOfRecruitmentsDialogImpl() {
    if (rdsDF != null) {
      final ExportTableRecruitmentsDialog etrd = 
    	new ExportTableRecruitmentsDialog(this, true, this.rdsDF);
      // Showing is deferred to the event thread, so this method returns the instance before the
      // dialog appears, even if showing it blocks.
      etrd.setCurentDir(jFileChooser1.getCurrentDirectory());
      
      // show the dialog later on the event dispatch thread
      SwingUtilities.invokeLater(new Runnable() {
    	  public void run() {
    		  etrd.setVisible(true);
    	  }
      });
      
      return etrd;
    }
    
    return null;
  }


  /**
   * Opens the prevalence dialog on the last partition analysis with a formatter kept in oform, so
   * the OK handler can map the chosen labels back to group indices.
   */
  public void jMenuItem15_actionPerformed(ActionEvent e) {
	oform = new OutputFormatter(rdsPA, rdsPA.getOpt());
	prevalenceDialog = new PrevalenceDialog(this, true, rdsPA, oform);
	// The OK listener goes on this new dialog, and prevalenceDialog points at it, so the handler
	// reads the dialog that fired.
	prevalenceDialog.jButton4.addActionListener(new PDOkActionListener(this));
	prevalenceDialog.setVisible(true);
  }
  
  /**
   * Turns the chosen numerator and available denominator labels into group indices by their
   * position in oform's labels. A missing numerator label is printed and leaves 0 in its slot; a
   * missing denominator label gives -1. Example: labels [A, B, C] and numerator [C] give numerator
   * [2].
   */
  public void PDOkActionListener_okActionPerformed(ActionEvent e){
	int[] denominator = new int[prevalenceDialog.available.size()], numerator = new int[prevalenceDialog.toBeExported.size()]; 

	List groupLabelsAsList = Arrays.asList(this.oform.getLabels());
	for(int i = 0; i < prevalenceDialog.toBeExported.size(); i++){
		String groupLabel = prevalenceDialog.toBeExported.get(i);
		int gindex = groupLabelsAsList.indexOf(groupLabel);
		if(gindex == -1){
			System.out.println("Couldn't find: " + groupLabel);
		}
		else{
			numerator[i] = gindex;
		}
	}
	for (int i = 0; i < prevalenceDialog.available.size(); i++) {
		String groupLabel = prevalenceDialog.available.get(i);
		denominator[i] = groupLabelsAsList.indexOf(groupLabel);
	}
	// The dialog closes before the bootstrap check, so it is gone even when no ratio can be shown.
	prevalenceDialog.dispose();
	// The bootstrap of the last analysis failed: there is no interval to show.
	if (rdsE == null) {
		Messages.CI_GROUP_TOO_SMALL.show(this);
		return;
	}
	final OutputFormatter oform = new OutputFormatter(rdsPA, rdsPA.getOpt());
	RdsRatioAnalysis rdsra = new RdsRatioAnalysis(rdsE, numerator, denominator);
	// The ratio page comes from a fresh formatter on rdsPA's own options and appears in a closable
	// Ratio tab.
	JScrollPane rdsradocScroll = new JScrollPane(new JEditorPane("text/html", oform.prevalencePage(rdsra)));
	jTabbedPane1.addTabWithX("Ratio", rdsradocScroll);
	jTabbedPane1.setSelectedComponent(rdsradocScroll);
	
  }
  public void jMenuItem16_actionPerformed(ActionEvent event) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$14$d3e72e5f();
	// Cancelling the save dialog skips the export; the aspect's before method runs either way.
	File f = askForSavePath("Export Estimation Table");
	if(f != null) 
		exportEstimationTableImpl(f.getAbsolutePath());
  }

	/**
	 * Actual implementation of the export estimation table method for both
	 * the UI and batch mode.
	 * 
	 * @param filename the file name to write to
	 */
	void exportEstimationTableImpl(String filename) {
		// The full table: weightsOnly and individualized are both false.
		exportRDSEstimationData(new File(filename), false, false);
	}
	
	/**
	 * Errors, including the missing-bootstrap IOException from exportBootstrapsData, are printed
	 * and shown as EXPORT_ERROR instead of thrown.
	 */
	void exportBootstrapsImpl(String filename) {
		try {
			exportBootstrapsData(new File(filename));
		}
		catch(Exception ex) {
			ex.printStackTrace();
			Messages.EXPORT_ERROR.show(this, ex.getMessage());
		}
	}

  public void jMenuItem17_actionPerformed(ActionEvent event) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$12$5a6ce8fe();

	File f = askForSavePath("Export Population Weights");
	if(f != null)
		exportPopulationWeightsImpl(f.getAbsolutePath());
  }
  
  /**
   * Actual implementation of the export population weights method for both
   * the UI and batch mode.
   * 
   * @param filename the file name to write to
   */
  void exportPopulationWeightsImpl(String filename) {
    // One weight vector shared by all members: weightsOnly true, individualized false.
    exportRDSEstimationData(new File(filename), true, false);
  }
  
  /**
   * Actual implementation of saving the export file for the estimation data, with
   * the additional possibility of saving only the population weight vector and
   * saving the weight vector individualized for each member.
   * 
   * @param file the file path to save it as. This file should already have
   * the proper suffix attached.
   * @param weightsOnly <code>true<code> if only the weights should be exported,
   * <code>false</code> if the full estimation table should be exported.
   * @param individualized <code>true</code> if the weights should be individualized
   * for each member of the sample, <code>false</code> if they should be the same
   * for every member.
   */
  public void exportRDSEstimationData(
      File file,
      boolean weightsOnly,
      boolean individualized) {
    // weightsOnly chooses the weight vector, and individualized its per-member form; otherwise the
    // full table is written from rdsE. Errors are printed and shown as EXPORT_ERROR, never passed
    // to the caller.
    RDSEstimationExport rdsEE
      = new RDSEstimationExport(rdsDF, rdsPA, options, file);
    
    try {
       if(weightsOnly) {
           if(individualized)
               rdsEE.exportIndividualizedWeightVector();
           else
               rdsEE.exportWeightVector();
       } else
           rdsEE.export(rdsE);
    } catch(Exception ex) {
       ex.printStackTrace();
       Messages.EXPORT_ERROR.show(this, ex.getMessage());
    }
  }
  
  /**
   * Writes a tab-separated table: a header of bootstrap_value plus one column per group in
   * keyLabels order, then one row per bin from 0 to STANDARD_BINS inclusive with the bin position
   * and each group's frequency. Example: with 20 bins, row 5 starts with 0.250.
   */
  public void exportBootstrapsData(File file) throws IOException{
	// Without a bootstrap of the last analysis (it failed) nothing is written.
	if (rdsE == null)
		throw new IOException(Messages.CI_GROUP_TOO_SMALL.getDetails());
	PrintWriter out = new PrintWriter(new FileOutputStream(file));
	try{
      OutputFormatter formatter = new OutputFormatter(rdsPA, options);
      
	  double[][] freqBins = new double[rdsPA.getNumberOfGroups()][];

	  for (int g = 0; g < rdsPA.getNumberOfGroups(); g++) {
		// Column g takes the trials of group getMappingForLabels()[g], matching the order of
		// keyLabels in the header.
		double[] pdata = rdsE.trials[formatter.getMappingForLabels()[g]];
		freqBins[g] = HistogramUtil.calculateFrequencyBins(pdata);
	  }
      String [] groups = formatter.keyLabels();
	  out.write("bootstrap_value");
	  for(String group : groups) {
	      out.write("\t");
	      out.write(group);
	  }
	  
      // Bin positions always show three decimals; frequencies show up to four and drop trailing
      // zeros, so 0.5 prints as 0.5.
      DecimalFormat BIN_FMT = new DecimalFormat("0.000");
      DecimalFormat VAL_FMT = new DecimalFormat("0.####");
      
      // Each row starts with a line break, so the file ends without one after the last row.
      for(int bin = 0 ; bin <= HistogramUtil.STANDARD_BINS ; bin++) {
          out.println();
          out.write(BIN_FMT.format((double)bin / HistogramUtil.STANDARD_BINS));
          for (int g = 0; g < rdsPA.getNumberOfGroups(); g++) {
              out.write("\t");
              out.write(VAL_FMT.format(freqBins[g][bin]));
          }
      }
	}
	finally{
		out.close();
	}
  }

  public void menuExportIndividualizedWeights_actionPerformed(ActionEvent event) {
	MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$13$8632b81();

	File f = askForSavePath("Export Individualized Weights");
	if(f != null)
		exportIndividualizedWeightsImpl(f.getAbsolutePath());
  }
  
  /**
   * Actual implementation of the export individualized weight vector method for both
   * the UI and batch mode.
   * 
   * @param filename the file name to write to
   */
  void exportIndividualizedWeightsImpl(String filename) {
    exportRDSEstimationData(new File(filename), true, true);
  }
  
 /**
  * Returns the file the user chose, ending in txt, or null when the native dialog is cancelled or
  * the Swing chooser has no selection. The directory of the chosen file becomes the chooser's
  * current directory.
  */
 private File askForSavePath(String title){
	 File file = null;
	 if(useNativeFileBrowser) {
		 String fn = FileDialogUtil.saveNewFile(this,title, null, ".txt", "savePathMRU", null);
		 if(fn!=null)
		     file = new File(fn);
		 else
            return null;
		 jFileChooser1.setCurrentDirectory(file.getParentFile());
	 } else {
		 JFileChooser fc = jFileChooser1;
		 fc.showSaveDialog(this);
		 file = fc.getSelectedFile();
		 if(file != null)
			 jFileChooser1.setCurrentDirectory(jFileChooser1.getSelectedFile().getParentFile());
	 }
	 
	// The check looks for txt without a dot: out becomes out.txt, while out.txt stays as it is.
	if(file != null && !(file.getAbsolutePath().endsWith("txt"))) {
		file = new File(file.getAbsolutePath()+".txt");
	}
	 return file;
 }
 
  // methods from UserConsoleHandler.ILogListener
	public void logCreated(LogRecord record) {
		// Shows each log record as a dialog unless pausePopups is set. WARNING and SEVERE use
		// warning and error icons, any other level an information icon. A record with exactly one
		// parameter uses it as the dialog title; otherwise the default title applies.
		if(!pausePopups) {
			Object[] params = record.getParameters();
			
			int messageType = JOptionPane.INFORMATION_MESSAGE;

			if(Level.WARNING == record.getLevel())
				messageType = JOptionPane.WARNING_MESSAGE;
			else if(Level.SEVERE == record.getLevel())
				messageType = JOptionPane.ERROR_MESSAGE;
			

			if(params != null && params.length == 1) 
				JOptionPane.showMessageDialog(this, record.getMessage(), (String)params[0], messageType );
			else
				JOptionPane.showMessageDialog(this, record.getMessage());
		}
		
	}

	public void setPausePopups(boolean pausePopups) {
		this.pausePopups = pausePopups;
	}
	
	public void setRdsFile(String file) {
		// Selects the file if already listed, else inserts it at the top; either selection
		// triggers the load in jComboBox1_itemStateChanged. The cast requires the combo box to use
		// a DefaultComboBoxModel.
		int index = ((DefaultComboBoxModel)jComboBox1.getModel()).getIndexOf(file);
		if(index > -1)
			jComboBox1.setSelectedIndex(index);
		else {
			jComboBox1.insertItemAt(file,0);
			jComboBox1.setSelectedIndex(0);
		}
	}
	
	public void switchToInteractive() {
		// Index 0 of modeTabbedPane is the interactive tab.
		modeTabbedPane.setSelectedIndex(0);
	}
	
	private void clearTabs() {
		// Restores the intro page, empties the other two pages and resets the cursor, so no result
		// of an earlier file or analysis stays visible.
		jEditorPane1.setText(intropage());
		jEditorPane1.setCaretPosition(0);
		jEditorPane2.setText("");
		jEditorPane2.setCaretPosition(0);
		jEditorPane4.setText("");
		jEditorPane4.setCaretPosition(0);
		
		makeDefaultCursor();
		
		// Remove all tabs except the first four
		for(int i = jTabbedPane1.getTabCount() - 1; i >= 4; i--)
			jTabbedPane1.remove(i);
	}

  /**
   * Static accessors that read and replace jMenuBar1 for ScriptAspect. The pairs below give the
   * other tools.script aspects the same access to the field each one names; a setter only assigns
   * the field and does not add the new component to any layout or listener.
   */
  public static JMenuBar ajc$privFieldGet$tools_script_ScriptAspect$peltavel_MainAppFrame$jMenuBar1(MainAppFrame frame) {
	  return frame.jMenuBar1;
  }

  public static void ajc$privFieldSet$tools_script_ScriptAspect$peltavel_MainAppFrame$jMenuBar1(MainAppFrame frame,
		  JMenuBar jMenuBar1) {
	  frame.jMenuBar1 = jMenuBar1;
  }

  /**
   * Accessor pair for jFileChooser1 used by MainAppFrameInterTypes.
   */
  public static JFileChooser ajc$privFieldGet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jFileChooser1(MainAppFrame frame) {
	  return frame.jFileChooser1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jFileChooser1(MainAppFrame frame,
		  JFileChooser jFileChooser1) {
	  frame.jFileChooser1 = jFileChooser1;
  }

  /**
   * Exposes the private updateDataToInclude to MainAppFrameInterTypes, with the same precondition
   * of a loaded rdsDF.
   */
  public void ajc$privMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$updateDataToInclude(String s) {
	  updateDataToInclude(s);
  }

  public static JComboBox ajc$privFieldGet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jComboBox1(MainAppFrame frame) {
	  return frame.jComboBox1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jComboBox1(MainAppFrame frame,
		  JComboBox jComboBox1) {
	  frame.jComboBox1 = jComboBox1;
  }

  /**
   * From here on, accessor pairs for MainAppFrameAliasAspect, one pair per field, each reading or
   * assigning that field on the given frame.
   */
  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton5(MainAppFrame frame) {
	  return frame.jButton5;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton5(MainAppFrame frame,
		  JButton jButton5) {
	  frame.jButton5 = jButton5;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem15(MainAppFrame frame) {
	  return frame.jMenuItem15;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem15(MainAppFrame frame,
		  JMenuItem jMenuItem15) {
	  frame.jMenuItem15 = jMenuItem15;
  }

  public static JPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab2(MainAppFrame frame) {
	  return frame.tab2;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab2(MainAppFrame frame,
		  JPanel tab2) {
	  frame.tab2 = tab2;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem6(MainAppFrame frame) {
	  return frame.jMenuItem6;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem6(MainAppFrame frame,
		  JMenuItem jMenuItem6) {
	  frame.jMenuItem6 = jMenuItem6;
  }

  /**
   * Exposes the private loadRDSDF to MainAppFrameAliasAspect and returns its result unchanged.
   */
  public boolean ajc$privMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$loadRDSDF(String s, boolean z) {
	  return loadRDSDF(s, z);
  }

  public static JEditorPane ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane2(MainAppFrame frame) {
	  return frame.jEditorPane2;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane2(MainAppFrame frame,
		  JEditorPane jEditorPane2) {
	  frame.jEditorPane2 = jEditorPane2;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem12(MainAppFrame frame) {
	  return frame.jMenuItem12;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem12(MainAppFrame frame,
		  JMenuItem jMenuItem12) {
	  frame.jMenuItem12 = jMenuItem12;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem16(MainAppFrame frame) {
	  return frame.jMenuItem16;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem16(MainAppFrame frame,
		  JMenuItem jMenuItem16) {
	  frame.jMenuItem16 = jMenuItem16;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton6(MainAppFrame frame) {
	  return frame.jButton6;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton6(MainAppFrame frame,
		  JButton jButton6) {
	  frame.jButton6 = jButton6;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton4(MainAppFrame frame) {
	  return frame.jButton4;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton4(MainAppFrame frame,
		  JButton jButton4) {
	  frame.jButton4 = jButton4;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$menuExportIndividualizedWeights(MainAppFrame frame) {
	  return frame.menuExportIndividualizedWeights;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$menuExportIndividualizedWeights(MainAppFrame frame,
		  JMenuItem menuExportIndividualizedWeights) {
	  frame.menuExportIndividualizedWeights = menuExportIndividualizedWeights;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton2(MainAppFrame frame) {
	  return frame.jButton2;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton2(MainAppFrame frame,
		  JButton jButton2) {
	  frame.jButton2 = jButton2;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem5(MainAppFrame frame) {
	  return frame.jMenuItem5;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem5(MainAppFrame frame,
		  JMenuItem jMenuItem5) {
	  frame.jMenuItem5 = jMenuItem5;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem17(MainAppFrame frame) {
	  return frame.jMenuItem17;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem17(MainAppFrame frame,
		  JMenuItem jMenuItem17) {
	  frame.jMenuItem17 = jMenuItem17;
  }

  public static JEditorPane ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane4(MainAppFrame frame) {
	  return frame.jEditorPane4;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane4(MainAppFrame frame,
		  JEditorPane jEditorPane4) {
	  frame.jEditorPane4 = jEditorPane4;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton1(MainAppFrame frame) {
	  return frame.jButton1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton1(MainAppFrame frame,
		  JButton jButton1) {
	  frame.jButton1 = jButton1;
  }

  public static JPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab1(MainAppFrame frame) {
	  return frame.tab1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab1(MainAppFrame frame,
		  JPanel tab1) {
	  frame.tab1 = tab1;
  }

  public static JPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab5(MainAppFrame frame) {
	  return frame.tab5;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab5(MainAppFrame frame,
		  JPanel tab5) {
	  frame.tab5 = tab5;
  }

  public static OptionPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optionPanel1(MainAppFrame frame) {
	  return frame.optionPanel1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optionPanel1(MainAppFrame frame,
		  OptionPanel optionPanel1) {
	  frame.optionPanel1 = optionPanel1;
  }

  public static JPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab3(MainAppFrame frame) {
	  return frame.tab3;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$tab3(MainAppFrame frame,
		  JPanel tab3) {
	  frame.tab3 = tab3;
  }

  public static JEditorPane ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane1(MainAppFrame frame) {
	  return frame.jEditorPane1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jEditorPane1(MainAppFrame frame,
		  JEditorPane jEditorPane1) {
	  frame.jEditorPane1 = jEditorPane1;
  }

  public static JDialog ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optDialog(MainAppFrame frame) {
	  return frame.optDialog;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$optDialog(MainAppFrame frame,
		  JDialog optDialog) {
	  frame.optDialog = optDialog;
  }

  public static JComboBox ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(MainAppFrame frame) {
	  return frame.jComboBox1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jComboBox1(MainAppFrame frame,
		  JComboBox jComboBox1) {
	  frame.jComboBox1 = jComboBox1;
  }

  public static PartitionPanel ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$partPanel(MainAppFrame frame) {
	  return frame.partPanel;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$partPanel(MainAppFrame frame,
		  PartitionPanel partPanel) {
	  frame.partPanel = partPanel;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reloadBtn(MainAppFrame frame) {
	  return frame.reloadBtn;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reloadBtn(MainAppFrame frame,
		  JButton reloadBtn) {
	  frame.reloadBtn = reloadBtn;
  }

  public static JMenuItem ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem11(MainAppFrame frame) {
	  return frame.jMenuItem11;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jMenuItem11(MainAppFrame frame,
		  JMenuItem jMenuItem11) {
	  frame.jMenuItem11 = jMenuItem11;
  }

  public static PrevalenceDialog ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceDialog(MainAppFrame frame) {
	  return frame.prevalenceDialog;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceDialog(MainAppFrame frame,
		  PrevalenceDialog prevalenceDialog) {
	  frame.prevalenceDialog = prevalenceDialog;
  }

  public static JTabbedPaneWithCloseIcons ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(MainAppFrame frame) {
	  return frame.jTabbedPane1;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jTabbedPane1(MainAppFrame frame,
		  JTabbedPaneWithCloseIcons jTabbedPane1) {
	  frame.jTabbedPane1 = jTabbedPane1;
  }

  public static JButton ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton3(MainAppFrame frame) {
	  return frame.jButton3;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$jButton3(MainAppFrame frame,
		  JButton jButton3) {
	  frame.jButton3 = jButton3;
  }

  public static BreakPointFrame ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$bpf(MainAppFrame frame) {
	  return frame.bpf;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$bpf(MainAppFrame frame,
		  BreakPointFrame bpf) {
	  frame.bpf = bpf;
  }

  public static WavesEstimationDialog ajc$privFieldGet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wed(MainAppFrame frame) {
	  return frame.wed;
  }

  public static void ajc$privFieldSet$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wed(MainAppFrame frame,
		  WavesEstimationDialog wed) {
	  frame.wed = wed;
  }

  /**
   * Accessor pairs for OptionPanelAliasAspect, giving it optionPanel1 and optDialog.
   */
  public static OptionPanel ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(MainAppFrame frame) {
	  return frame.optionPanel1;
  }

  public static void ajc$privFieldSet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optionPanel1(MainAppFrame frame,
		  OptionPanel optionPanel1) {
	  frame.optionPanel1 = optionPanel1;
  }

  public static JDialog ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optDialog(MainAppFrame frame) {
	  return frame.optDialog;
  }

  public static void ajc$privFieldSet$tools_script_OptionPanelAliasAspect$peltavel_MainAppFrame$optDialog(MainAppFrame frame,
		  JDialog optDialog) {
	  frame.optDialog = optDialog;
  }

  /**
   * Accessor pair for PartitionPanelAliasAspect, giving it partPanel.
   */
  public static PartitionPanel ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(MainAppFrame frame) {
	  return frame.partPanel;
  }

  public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_MainAppFrame$partPanel(MainAppFrame frame,
		  PartitionPanel partPanel) {
	  frame.partPanel = partPanel;
  }

  /**
   * The public methods tagged with ajcITD from here on hold no logic of their own: each passes
   * this frame, and any argument, to the matching static method of MainAppFrameAliasAspect or
   * MainAppFrameInterTypes and returns that method's result.
   */
  @ajcITD(targetType = "peltavel.MainAppFrame", name = "addData", modifiers = 1)
  public void addData() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "addData", modifiers = 1)
  public void addData(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$addData(this, s);
  }

  /**
   * addDataFileInline, like loadRDSDataFileInline and wait, delegates to MainAppFrameInterTypes
   * instead of MainAppFrameAliasAspect.
   */
  @ajcITD(targetType = "peltavel.MainAppFrame", name = "addDataFileInline", modifiers = 1)
  public void addDataFileInline(String s) throws IllegalArgumentException {
	  MainAppFrameInterTypes.ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$addDataFileInline(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "analyzeBreakPoint", modifiers = 1)
  public void analyzeBreakPoint() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzeBreakPoint(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "analyzePartition", modifiers = 1)
  public PartitionPanel analyzePartition() throws Exception {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$analyzePartition(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "changeOptions", modifiers = 1)
  public void changeOptions() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$changeOptions(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "clearCloseableTabs", modifiers = 1)
  public void clearCloseableTabs() {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$clearCloseableTabs(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "editData", modifiers = 1)
  public EditData editData() throws Exception {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$editData(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "estimationTab", modifiers = 1)
  public void estimationTab() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$estimationTab(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportDLNetworkFile", modifiers = 1)
  public void exportDLNetworkFile() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportDLNetworkFile", modifiers = 1)
  public void exportDLNetworkFile(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportDLNetworkFile(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportEstimationTable", modifiers = 1)
  public void exportEstimationTable() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportEstimationTable", modifiers = 1)
  public void exportEstimationTable(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportEstimationTable(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportIndividualizedWeights", modifiers = 1)
  public void exportIndividualizedWeights() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportIndividualizedWeights", modifiers = 1)
  public void exportIndividualizedWeights(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportIndividualizedWeights(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportPopulationWeights", modifiers = 1)
  public void exportPopulationWeights() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "exportPopulationWeights", modifiers = 1)
  public void exportPopulationWeights(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$exportPopulationWeights(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "getBreakPointFrame", modifiers = 1)
  public BreakPointFrame getBreakPointFrame() {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getBreakPointFrame(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "getOptionsPanel", modifiers = 1)
  public OptionPanel getOptionsPanel() {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getOptionsPanel(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "getPartitionPanel", modifiers = 1)
  public PartitionPanel getPartitionPanel() {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$getPartitionPanel(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "graphicsTab", modifiers = 1)
  public void graphicsTab() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$graphicsTab(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "loadRDSDataFileInline", modifiers = 1)
  public void loadRDSDataFileInline(String s) throws IllegalArgumentException {
	  MainAppFrameInterTypes.ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$loadRDSDataFileInline(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "networkSizesTab", modifiers = 1)
  public void networkSizesTab() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$networkSizesTab(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "openExportTableOfRecruitmentsDialog", modifiers = 1)
  public ExportTableRecruitmentsDialog openExportTableOfRecruitmentsDialog() throws Exception {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openExportTableOfRecruitmentsDialog(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "openNewRDS", modifiers = 1)
  public void openNewRDS() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "openNewRDS", modifiers = 1)
  public void openNewRDS(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$openNewRDS(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "prevalenceEstimation", modifiers = 1)
  public PrevalenceDialog prevalenceEstimation() throws Exception {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$prevalenceEstimation(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "print", modifiers = 1)
  public void print() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$print(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "recruitmentTab", modifiers = 1)
  public void recruitmentTab() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$recruitmentTab(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "reload", modifiers = 1)
  public void reload() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$reload(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "saveRDSAnalysis", modifiers = 1)
  public void saveRDSAnalysis() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "saveRDSAnalysis", modifiers = 1)
  public void saveRDSAnalysis(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$saveRDSAnalysis(this, s);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "selectRDS", modifiers = 1)
  public void selectRDS(String s) throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$selectRDS(this, s);
  }

  /**
   * This overloads rather than overrides Object.wait(long), since the parameter type is int.
   */
  @ajcITD(targetType = "peltavel.MainAppFrame", name = "wait", modifiers = 1)
  public void wait(int i) throws InterruptedException {
	  MainAppFrameInterTypes.ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$wait(this, i);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "wavesEstimation", modifiers = 1)
  public WavesEstimationDialog wavesEstimation() throws Exception {
	  return MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimation(this);
  }

  @ajcITD(targetType = "peltavel.MainAppFrame", name = "wavesEstimationTab", modifiers = 1)
  public void wavesEstimationTab() throws Exception {
	  MainAppFrameAliasAspect.ajc$interMethod$tools_script_MainAppFrameAliasAspect$peltavel_MainAppFrame$wavesEstimationTab(this);
  }

  /**
   * Switches to the interactive tab and selects nyjazz.rds from the working directory by its
   * canonical path, which loads it through the combo listener. An existing entry is reselected
   * instead of added twice, and the Swing chooser is pointed at the file.
   */
  class LoadNYJazzAction implements ActionListener {
	  public void actionPerformed(ActionEvent e) {
		  switchToInteractive();
		  try {
			  // getCanonicalFile can throw an IOException, which the catches below turn into a
			  // message.
			  File nyjazzFile = new File("./nyjazz.rds").getCanonicalFile();
			  jFileChooser1.setSelectedFile(nyjazzFile);
			  jFileChooser1.setCurrentDirectory(nyjazzFile.getParentFile());
			  String nyjazzPath = nyjazzFile.getAbsolutePath();
			  for(int i = 0; i < jComboBox1.getItemCount(); i++)
				  if(jComboBox1.getItemAt(i).equals(nyjazzPath)) {
					  jComboBox1.setSelectedIndex(i);
					  return;
				  }
			  
			  jComboBox1.insertItemAt(nyjazzPath, 0);
			  jComboBox1.setSelectedIndex(0);
		  } catch(PeltavelIOException ioe) {
			  // An PeltavelIOException shows its own message; any other I/O error shows the generic
			  // nyjazz loading message.
			  ioe.show(MainAppFrame.this);
		  } catch(IOException e1) {
			  Messages.ERROR_LOADING_NYJAZZ.show(MainAppFrame.this);
		  }
	  }
  }
}
