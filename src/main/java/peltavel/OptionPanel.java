/*
 * Builds a Swing options panel for an RdsOptions object and keeps that object in step with the
 * controls. Construction lays out the controls in jbInit. initConf then overlays pull-in and
 * wave-exclusion settings from a properties file, and init later pushes an existing RdsOptions
 * back into the controls. While the user edits, itemStateChanged, the degree field's document
 * listener and the alpha key handler write straight into localRdsOptions; storeOptions, reached
 * through isOptionsValid, parses and range-checks the remaining text fields. Static accessors and
 * forwarding methods let OptionPanelAliasAspect read the controls and drive the panel, and small
 * adapter classes route key and button events to panel methods.
 */
package peltavel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import edu.nornedor.peltavel.api.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsOptions;

import tools.script.OptionPanelAliasAspect;

/**
 * Options dialog panel. Radio buttons, checkboxes and the degree field write through to
 * localRdsOptions as they change, and storeOptions validates the remaining text fields.
 */
public class OptionPanel
    extends JPanel implements ItemListener{

  /**
   * In the second constructor this is the caller's object itself, so edits land in it directly.
   */
  public RdsOptions localRdsOptions;
  /**
   * Result of the last storeOptions run. When read through isOptionsValid it is recomputed first,
   * so it reflects the current field contents.
   */
  boolean optionsValid = false;
  VerticalFlowLayout mfl = new VerticalFlowLayout();

  BorderLayout borderLayout1 = new BorderLayout();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JCheckBox cbExcludeWaves = new JCheckBox();

  JPanel algoTypePanel = new JPanel();
  VerticalFlowLayout algoTypeFl = new VerticalFlowLayout();
  /**
   * Kept apart from group below, so the algorithm choice and the network size estimation choice
   * are each exclusive on their own.
   */
  ButtonGroup atBg = new ButtonGroup();
  JRadioButton atJrb1 = new JRadioButton("LLS");
  JRadioButton atJrb2 = new JRadioButton("Data Smoothing");
  JRadioButton atJrb3 = new JRadioButton("Enhanced Data-Smoothing");



  JRadioButton radioMultiplicity = new JRadioButton("Multiplicity Estimate");

  JRadioButton radioDualComponent = new JRadioButton("Dual Component");
  JRadioButton radioArithmeticMean = new JRadioButton("Arithmetic Mean");

  /**
   * Index 0 means textDegreeEstimate holds an integer mean cell size, and index 1 means it holds
   * custom partition text. The document listener, storeOptions and init all branch on this index.
   */
  JComboBox comboMeanCellSize = new
      JComboBox<>(new String[] {"Mean Cell Size","Custom Partition"});

  /**
   * Shared by both combo modes. Its default 12 matches the text the combo listener restores for
   * index 0.
   */
  JTextField textDegreeEstimate = new JTextField("12",5);

  /**
   * Groups the three estimation radios. None of them is selected until jbInit selects Dual
   * Component.
   */
  ButtonGroup group = new ButtonGroup();

  JPanel jPanel2 = new JPanel();
  JButton jButton1 = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel3 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel3 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  /**
   * Alpha field, stored key by key through jTextField3_keyTyped and parsed again in storeOptions.
   */
  JTextField jTextField3 = new JTextField("", 5);
  JButton btnAlphaHelp = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  public JButton jButton2 = new JButton();
  JPanel jPanel5 = new JPanel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextField4 = new JTextField();
  FlowLayout flowLayout4 = new FlowLayout();
  JPanel jPanel6 = new JPanel();
  JPanel pnlWaves = new JPanel();
  JPanel pnlExcludedGroups = new JPanel();
  JPanel pnlDebugMode = new JPanel();
  JTextField textPercent = new JTextField(3);
  JTextField textExcludeWaves = new JTextField(3);
  JButton btnExcludeWavesHelp = new JButton();
  JLabel jLabel6 = new JLabel();
  FlowLayout flowLayout2 = new FlowLayout();
  
  /**
   * Fixed at construction. It decides the extra 40 pixels of height and whether pnlExcludedGroups
   * is added to the layout.
   */
  private final boolean showTreatExcludedGroupsAsSingleGroupOption;
  private JCheckBox cbTreatExcludedGroupsAsSingleGroup = new JCheckBox(
      "Treat excluded groups as a single group for estimation purposes");
  JCheckBox cbDebugMode = new JCheckBox("Debug mode");

  public OptionPanel(boolean showTreatExcludedGroupsAsSingleGroupOption) {
    // Must be assigned before jbInit, which reads it for the height and the excluded-groups row.
    this.showTreatExcludedGroupsAsSingleGroupOption = showTreatExcludedGroupsAsSingleGroupOption;
    // A fresh RdsOptions owned by this panel. jbInit's listener-driven writes land in it, such as
    // adjustmentOption 1 from selecting Dual Component.
    localRdsOptions = new RdsOptions();
    try {
      jbInit();
    }
    catch (Exception ex) {
      // A failure inside jbInit is only printed. Construction continues, and initConf still runs
      // on a possibly partial layout.
      ex.printStackTrace();
    }
    // Runs after jbInit so that values from the file override the defaults set there. The item
    // listeners are already attached, so selecting a checkbox here also updates localRdsOptions
    // and the field's editability.
    initConf();
  }

  public OptionPanel(RdsOptions opt, boolean showTreatExcludedGroupsAsSingleGroupOption) {
    this.showTreatExcludedGroupsAsSingleGroupOption = showTreatExcludedGroupsAsSingleGroupOption;
    
    // Assigned before jbInit because the listeners jbInit triggers write through it. Selecting
    // Dual Component sets opt.adjustmentOption to 1, and initConf may set cutOutliers,
    // excludeWaves or treatExcludedGroupsAsSingleGroup on opt. init reads localRdsOptions after
    // these writes.
    localRdsOptions = opt;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    initConf();
  }

  private void initConf() {
    try{
      // Resolved against the working directory; when the file is absent nothing changes. The
      // numeric texts reach localRdsOptions only when storeOptions parses them.
      File file = new File("outliers.properties");
      if(file.exists()){
        Properties prop = new Properties();
        // try-with-resources closes the stream even if load throws; that exception then reaches
        // the outer catch.
        try (FileInputStream in = new FileInputStream(file)) {
          prop.load(in);
        }
        // Boolean.valueOf yields false for a missing key, because getProperty returns null and
        // only a case-insensitive "true" gives true. setSelected fires an item event only when the
        // state changes, so false on an unticked box writes nothing.
        jCheckBox2.setSelected(Boolean.valueOf(prop.getProperty("pullin.outliers")));
        cbExcludeWaves
            .setSelected(Boolean.valueOf(prop.getProperty("exclude.waves")));
        cbTreatExcludedGroupsAsSingleGroup
            .setSelected(Boolean.valueOf(prop.getProperty("treat.excluded.groups.as.single")));
        // The text is copied as-is, not checked. storeOptions validates it, and only while the
        // matching checkbox is ticked.
        textPercent.setText(prop.getProperty("pullin.percent"));
        textExcludeWaves
            .setText(prop.getProperty("exclude.waves.lessthan"));
      }
    }catch(Exception e){
      // Any failure, including one partway through the assignments above, restores all five
      // controls to the jbInit defaults. Deselecting a box that was ticked fires the listener and
      // clears the matching flag in localRdsOptions.
      jCheckBox2.setSelected(false);
      cbExcludeWaves.setSelected(false);
      cbTreatExcludedGroupsAsSingleGroup.setSelected(false);
      textPercent.setText("0");
      textExcludeWaves.setText("0");
    }
  }

  /**
   * Not a plain getter: it runs storeOptions, which may show messages and write into
   * localRdsOptions.
   */
  public boolean isOptionsValid() {
    storeOptions();
    return optionsValid;
  }

  private void jbInit() throws Exception {

    // Adds 40 pixels for the extra checkbox row, giving 520 instead of 480.
    int panelHeight = 480;
    if (showTreatExcludedGroupsAsSingleGroupOption) {
      panelHeight += 40;
    }
    this.setPreferredSize(new Dimension(420, panelHeight));
    // Stays read-only until its checkbox is selected; case 2 and case 3 of itemStateChanged toggle
    // editability for both fields.
    textPercent.setEditable(false);
    textPercent.setText("0");
    textPercent.setColumns(5);
    textPercent.setHorizontalAlignment(SwingConstants.RIGHT);
    textExcludeWaves.setEditable(false);
    textExcludeWaves.setText("0");
    textExcludeWaves.setColumns(5);
    textExcludeWaves.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setToolTipText("");
    jLabel6.setText("%  (Maximum 50%)");
    jCheckBox2.setMaximumSize(new Dimension(250, 17));
    jCheckBox2.setMinimumSize(new Dimension(200, 17));
    jCheckBox2.setPreferredSize(new Dimension(200, 17));
    jCheckBox2.setActionCommand("Pull-In Outliers of Network Sizes");
    cbExcludeWaves.setMaximumSize(new Dimension(250, 17));
    cbExcludeWaves.setMinimumSize(new Dimension(200, 17));
    cbExcludeWaves.setPreferredSize(new Dimension(200, 17));
    cbExcludeWaves.setActionCommand("Exclude Waves Less Than: ");
    cbTreatExcludedGroupsAsSingleGroup.setActionCommand("Treat excluded groups as a single group for estimation purposes");
    cbTreatExcludedGroupsAsSingleGroup.setPreferredSize(new Dimension(390, 18));
    cbDebugMode.setActionCommand("Debug mode");
    cbDebugMode.setPreferredSize(new Dimension(390, 18));
    jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
    pnlWaves.setLayout(new FlowLayout(FlowLayout.LEFT));
    pnlExcludedGroups.setLayout(new FlowLayout(FlowLayout.LEFT));
    pnlDebugMode.setLayout(new FlowLayout(FlowLayout.LEFT));
    // jButton2 is the OK button, whose text is set below. It is a public field, so code outside
    // the panel can attach to it too.
    jButton2.addActionListener(new
                               OptionPanel_jButton2_actionAdapter(this));
    // The algorithm radios are only added to atBg and get no item listener. Their choice reaches
    // localRdsOptions solely through storeOptions.
    atBg.add(atJrb1);
    atBg.add(atJrb2);
    atBg.add(atJrb3);
    algoTypePanel.setLayout(algoTypeFl);
    algoTypePanel.add(new JLabel("Algorithm type:"));
    algoTypePanel.add(atJrb1);
    algoTypePanel.add(atJrb2);
    algoTypePanel.add(atJrb3);
    atJrb1.setEnabled(true);
    atJrb1.setSelected(false);
    atJrb2.setEnabled(true);
    atJrb2.setSelected(false);
    atJrb3.setEnabled(true);
    // Enhanced Data-Smoothing is the default, which storeOptions stores as algorithmType 2.
    atJrb3.setSelected(true);
    
    JPanel panelDegreeEstimation = new JPanel();
    panelDegreeEstimation.setLayout(new BoxLayout(panelDegreeEstimation, BoxLayout.Y_AXIS));
    panelDegreeEstimation.add(new JLabel("Average Network Size Estimation:"));
    group.add(radioArithmeticMean);
    group.add(radioDualComponent);
    group.add(radioMultiplicity);
    radioArithmeticMean.addItemListener(this);
    radioMultiplicity.addItemListener(this);
    radioDualComponent.addItemListener(this);
    
    // setText also fires these events; it is used by the combo listener, by init and by the reset
    // below. Programmatic text changes are therefore stored the same way as typing.
    textDegreeEstimate.getDocument().addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				updateMeanCellSize();				
			}
			
			public void insertUpdate(DocumentEvent e) {
				updateMeanCellSize();				
			}
			
			public void changedUpdate(DocumentEvent e) {
				updateMeanCellSize();
			}

			// Writes straight into localRdsOptions on every edit, but useMeanCellSize is only set
			// by storeOptions. A blank field is skipped rather than reported, so clearing the
			// field before typing does not raise the message.
			void updateMeanCellSize() {
				// The mode is read at edit time, so the same text goes to meanCellSize or
				// customPartition depending on the combo's current index.
				if (comboMeanCellSize.getSelectedIndex() == 0) {
					try {				
						String text = textDegreeEstimate.getText();
						// setText performs a removal before the insertion. The removal step sees
						// empty text and returns here instead of failing.
						if (text == null || text.trim().length() == 0) return;
						// Parses the untrimmed text, so " 12" with a leading space fails even
						// though the blank check above trims.
						int num = Integer.parseInt(textDegreeEstimate.getText());
						localRdsOptions.meanCellSize = num;
					} catch (NumberFormatException err) {
						// This runs during typing, not in storeOptions, so typing "1x" shows the
						// message at once.
						Messages.NON_NUMERIC_VALUES.show(OptionPanel.this);
						// Resetting the text from inside the listener is not allowed, so defer it
						SwingUtilities.invokeLater(new Runnable() { public void run() {
							textDegreeEstimate.setText("12");
						}});
						return;
					}
				} else {
					// Custom partition text is stored unparsed on every edit.
					localRdsOptions.customPartition = textDegreeEstimate.getText();
				}
			}
		});
    panelDegreeEstimation.add(radioArithmeticMean);
    panelDegreeEstimation.add(radioMultiplicity);
    panelDegreeEstimation.add(radioDualComponent);
    panelDegreeEstimation.add(comboMeanCellSize);
    panelDegreeEstimation.add(textDegreeEstimate);
    
    // Selecting here fires itemStateChanged, because the listeners are already registered. That
    // sets adjustmentOption to 1 and enables the mean cell size controls.
    radioDualComponent.setSelected(true);
    
    comboMeanCellSize.setPreferredSize(new Dimension(10, 20));
    comboMeanCellSize.setMinimumSize(new Dimension(0, 0));
    // Changing mode replaces the text, and the document listener stores it under the new mode. For
    // example, switching to Custom Partition stores "2 5/6 10" into customPartition.
    comboMeanCellSize.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
    	if (comboMeanCellSize.getSelectedIndex() == 0) {
    		textDegreeEstimate.setText("12");
    	} else {
    		textDegreeEstimate.setText("2 5/6 10");
    	}
    }});
    
    jCheckBox1.setText("Average Network Size Estimation:");
    jCheckBox1.setSelected(true);
    // Children are added near the end of jbInit in this order: the degree row, the text-field
    // column, the algorithm panel, then the OK button.
    this.setLayout(mfl);
    jCheckBox2.setText("Pull-In Outliers of Network Sizes: ");
    jCheckBox2.setBorder(BorderFactory.createLineBorder(Color.black));
    jCheckBox2.setSelected(false);
    cbExcludeWaves.setText("Exclude Waves Less Than: ");
    cbExcludeWaves.setBorder(BorderFactory.createLineBorder(Color.black));
    cbExcludeWaves.setSelected(false);
    cbTreatExcludedGroupsAsSingleGroup.setText("Treat excluded groups as a single group for estimation purposes");
    cbTreatExcludedGroupsAsSingleGroup.setBorder(BorderFactory.createLineBorder(Color.black));
    cbTreatExcludedGroupsAsSingleGroup.setSelected(false);
    cbDebugMode.setText("Debug mode");
    cbDebugMode.setBorder(BorderFactory.createLineBorder(Color.black));
    cbDebugMode.setSelected(false);
    
    
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel2.setAlignmentX( (float) 0.0);
    jPanel2.setBorder(null);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);

    jPanel3.setLayout(verticalFlowLayout2);
    jButton1.setMaximumSize(new Dimension(20, 20));
    jButton1.setMinimumSize(new Dimension(20, 20));
    jButton1.setPreferredSize(new Dimension(20, 20));
    jButton1.setSize(20, 20);
    // getResource looks for help3.png beside this class in the peltavel package.
    jButton1.setIcon(new ImageIcon(OptionPanel.class.getResource("help3.png")));
    jButton1.setText("");
    jButton1.addActionListener(new OptionPanel_jButton1_actionAdapter(this));
    jLabel3.setIcon(null);
    jLabel3.setText("Confidence Level Alpha (Width = 1-2*alpha):");
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    // A key listener rather than a document listener: alpha is predicted from the key before it is
    // inserted, see jTextField3_keyTyped.
    jTextField3.addKeyListener(new OptionPanel_jTextField3_keyAdapter(this));
    jPanel4.setBorder(null);
    jPanel4.setDoubleBuffered(true);

    // By the label's formula, the default alpha 0.025 gives a width of 1 - 2*0.025 = 0.95.
    jTextField3.setText("0.025");
    btnAlphaHelp.setMaximumSize(new Dimension(20, 20));
    btnAlphaHelp.setMinimumSize(new Dimension(20, 20));
    btnAlphaHelp.setPreferredSize(new Dimension(20, 20));
    btnAlphaHelp.setSize(20, 20);
    btnAlphaHelp.setIcon(new ImageIcon(OptionPanel.class.getResource("help3.png")));

    btnAlphaHelp.setText("");
    btnAlphaHelp.addActionListener(new OptionPanel_btnAlphaHelp_actionAdapter(this));
    jButton2.setText("OK");
    jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel4.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel4.setText("Number of re-samples for Bootstrap:");
    jTextField4.setText("2500");
    jTextField4.setColumns(6);
    jTextField4.addKeyListener(new OptionPanel_jTextField4_keyAdapter(this));
    jPanel5.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    // jButton1 sits beside the estimation controls and shows the network size info message.
    jPanel2.add(panelDegreeEstimation, null);
    jPanel2.add(jButton1, null);
    jPanel4.add(jLabel3, null);
    jPanel4.add(jTextField3, null);
    jPanel4.add(btnAlphaHelp, null);
    // Rows of jPanel3 from the top: resamples, alpha, pull-in percent, wave exclusion, and
    // optionally excluded groups.
    jPanel3.add(jPanel5, null);
    jPanel3.add(jPanel4, null);
    jPanel5.add(jLabel4, null);
    jPanel5.add(jTextField4, null);
    jPanel3.add(jPanel6);
    jPanel3.add(pnlWaves);
    // This row is only laid out when the option was requested at construction.
    if (showTreatExcludedGroupsAsSingleGroupOption) {
    	jPanel3.add(pnlExcludedGroups);
    }
    // Attached after the checkboxes' defaults are set. initConf, which the constructors run next,
    // does trigger them.
    jCheckBox1.addItemListener(this);
    jCheckBox2.addItemListener(this);
    cbExcludeWaves.addItemListener(this);
    cbTreatExcludedGroupsAsSingleGroup.addItemListener(this);
    cbDebugMode.addItemListener(this);
    add(jPanel2);
    add(jPanel3);
    add(algoTypePanel);
    add(jButton2);
    jPanel6.add(jCheckBox2, null);
    jPanel6.add(textPercent, null);
    jPanel6.add(jLabel6, null);
    pnlWaves.add(cbExcludeWaves, null);
    pnlWaves.add(textExcludeWaves, null);
    pnlWaves.add(btnExcludeWavesHelp, null);
    pnlExcludedGroups.add(cbTreatExcludedGroupsAsSingleGroup);
    pnlDebugMode.add(cbDebugMode);
    btnExcludeWavesHelp.setMaximumSize(new Dimension(20, 20));
    btnExcludeWavesHelp.setMinimumSize(new Dimension(20, 20));
    btnExcludeWavesHelp.setPreferredSize(new Dimension(20, 20));
    btnExcludeWavesHelp.setSize(20, 20);
    btnExcludeWavesHelp.setIcon(new ImageIcon(OptionPanel.class.getResource("help3.png")));
    btnExcludeWavesHelp.setText("");
    btnExcludeWavesHelp.addActionListener(new OptionPanel_btnExcludeWavesHelp_actionAdapter(this));
  }

  /**
   * Each control is mapped to a case number; debug mode is applied directly and has no case.
   */
  public void itemStateChanged(ItemEvent e) {
    // Hands the panel and the event to OptionPanelAliasAspect before this method changes anything.
    OptionPanelAliasAspect.aspectOf().ajc$before$tools_script_OptionPanelAliasAspect$2$a2344a3(this, e);

    // i stays 0 for any other source, including jCheckBox1 and cbDebugMode, so the switch below
    // does nothing for them.
    int i = 0;
    Object target = e.getItemSelectable();
    // The three estimation radios share one case. Which of them fired is told apart inside case 1.
    if (target == radioArithmeticMean || target == radioDualComponent
        ||target == radioMultiplicity) {
      i = 1;
    }
    else if (target == jCheckBox2) {
      i = 2;
    }
    else if (target == cbExcludeWaves) i = 3;
    else if (target == cbTreatExcludedGroupsAsSingleGroup) {
      i = 4;
    } else if (target == cbDebugMode) {
    	// Written on both select and deselect, since isSelected is read instead of the event's
    	// state.
    	localRdsOptions.debugMode = cbDebugMode.isSelected();
    }

    switch (i) {
      case 1:

        // The button group sends DESELECTED to the old radio and SELECTED to the new one; only
        // SELECTED acts. The codes are Multiplicity 0, Dual Component 1 and Arithmetic Mean 2, and
        // they must match the switch in init. Only Dual Component enables the mean cell size
        // controls.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          if (target == radioArithmeticMean) {
            localRdsOptions.adjustmentOption = 2;
            setDualComponentOptionsEnabled(false);
          }
          else if (target == radioDualComponent) {
            localRdsOptions.adjustmentOption = 1;
            setDualComponentOptionsEnabled(true);
          }
          else {
            if (target == radioMultiplicity) {
              localRdsOptions.adjustmentOption = 0;
              setDualComponentOptionsEnabled(false);
            }
            break;
          }

        }
        break;

      case 2:

        // storeOptions checks textPercent only while cutOutliers is true. Unticking therefore also
        // switches off the 0..50 check.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
          textPercent.setEditable(false);
          localRdsOptions.cutOutliers = false;
        }
        else {
          textPercent.setEditable(true);
          localRdsOptions.cutOutliers = true;
        }
        break;

      case 3:

        // Same pattern for wave exclusion: excludeWaves gates the threshold check in storeOptions.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
          textExcludeWaves.setEditable(false);
          localRdsOptions.excludeWaves = false;
        }
        else {
          textExcludeWaves.setEditable(true);
          localRdsOptions.excludeWaves = true;
        }
        break;
      case 4:
        // Only a flag; no text field depends on it.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
          localRdsOptions.treatExcludedGroupsAsSingleGroup = false;
        }
        else {
          localRdsOptions.treatExcludedGroupsAsSingleGroup = true;
        }
        break;

    }

  }

  void setDualComponentOptionsEnabled(boolean enable) {
    // Disabling does not clear the controls, so meanCellSize and customPartition keep their values
    // while another estimation is chosen.
    comboMeanCellSize.setEnabled(enable);
    textDegreeEstimate.setEnabled(enable);
  }

  /**
   * keyTyped arrives before the character is inserted, so text plus the key predicts the new
   * value. For example, "0.02" plus '5' stores 0.025.
   */
  void jTextField3_keyTyped(KeyEvent e) {
    if (e.getSource() == jTextField3) {
      String tmpstring = jTextField3.getText() + e.getKeyChar();
      if ("".equals(tmpstring)) {
        return;
      }
      else {
        try {
          double num = Double.parseDouble(tmpstring);
          // Written on each valid keystroke. Typing "0.025" stores 0.0 and 0.02 on the way before
          // the final value.
          localRdsOptions.alpha = num;
        }
        catch (NumberFormatException err) {
          // Backspace arrives as a character that makes the parse fail, so no message is shown for
          // it.
          if (e.getKeyChar() != (char)KeyEvent.VK_BACK_SPACE) {
            Messages.NON_NUMERIC_VALUES.show(this);
            // Resets both the field and alpha to 0. consume stops the rejected character from
            // being inserted after the reset, so typing "0.0x" leaves "0" and alpha 0.
            jTextField3.setText("0");
            localRdsOptions.alpha = 0;
            e.consume();
          }
        }
      }
    }
  }

  /**
   * Each help button shows one fixed message and changes no option.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    Messages.ADJUST_NET_SIZES_INFO.show(this);
  }

  void btnAlphaHelp_actionPerformed(ActionEvent e) {
    Messages.CINT_INFO.show(this);
  }

  void btnExcludeWavesHelp_actionPerformed(ActionEvent e) {
    Messages.EXCLUDE_WAVES_INFO.show(this);
  }

  /**
   * The resample count is read only in storeOptions.
   */
  void jTextField4_keyTyped(KeyEvent e) {
  }

  public void jButton2_actionPerformed(ActionEvent e) {
  }

  /**
   * Every option is copied into locals before any control is touched. Setting a control fires the
   * listeners above, which write back into localRdsOptions; the combo's listener resets the text,
   * and the document listener then stores it, which would overwrite meanCellSize or
   * customPartition before they are read.
   */
  public void init(OptionPanel op) {
    int meanCellSize = localRdsOptions.meanCellSize;
    String customPartition = localRdsOptions.customPartition;
    int adjustmentOption = localRdsOptions.adjustmentOption;
    int algoTy = localRdsOptions.algorithmType;
    boolean useMeanCellSize = localRdsOptions.useMeanCellSize;
    int numResamples = localRdsOptions.numResamples;
    double alpha = localRdsOptions.alpha;
    // Percent and threshold are shown even when their checkbox is off.
    boolean cutOutliers = localRdsOptions.cutOutliers;
    int percent = localRdsOptions.percent;
    int excludeWavesLessThan = localRdsOptions.excludeWavesLessThan;
    boolean excludeWaves = localRdsOptions.excludeWaves;
    boolean treatExcludedGroupsAsSingleGroup = localRdsOptions.treatExcludedGroupsAsSingleGroup;
    boolean debugMode = localRdsOptions.debugMode;
    
    // These setText calls fire no item events, and the two key-listened fields react only to
    // typing, not to setText.
    jTextField4.setText(Integer.toString(numResamples));
    jTextField3.setText(Double.toString(alpha));
    // Selecting a checkbox fires itemStateChanged only when its state changes. When it does, the
    // flag is written back with the same value it was read from.
    jCheckBox2.setSelected(cutOutliers);
    textPercent.setText(Integer.toString(percent));

    cbExcludeWaves.setSelected(excludeWaves);
    textExcludeWaves.setText(Integer.toString(excludeWavesLessThan));
    
    cbTreatExcludedGroupsAsSingleGroup.setSelected(treatExcludedGroupsAsSingleGroup);
    cbDebugMode.setSelected(debugMode);

    // The algorithm radios have no listener, so these selections change no option until
    // storeOptions. Codes other than 0, 1 and 2 leave the current selection.
    switch (algoTy) {
      case 0:
        atJrb1.setSelected(true);
        break;
      case 1:
        atJrb2.setSelected(true);
        break;
      case 2:
        atJrb3.setSelected(true);
        break;
    }

    // The combo index is set before the text because its listener overwrites the text with a
    // default such as 12. The text written next replaces that default: with meanCellSize 20 the
    // field ends as "20", and the document listener stores 20 back.
    if (useMeanCellSize) {
      comboMeanCellSize.setSelectedIndex(0);
      textDegreeEstimate.setText(Integer.toString(meanCellSize));
    }
    else {
      comboMeanCellSize.setSelectedIndex(1);
      textDegreeEstimate.setText(customPartition);
    }

    // Unknown codes fall back to Dual Component.
    switch (adjustmentOption) {
      case 0:
        // Selecting a radio runs case 1 of itemStateChanged, which stores the same code back and
        // enables or disables the mean cell size controls to match. If the radio is already
        // selected, no event fires and the controls stay as they are.
        radioMultiplicity.setSelected(true);
        break;
      case 1:
        radioDualComponent.setSelected(true);
        break;
      case 2:
        radioArithmeticMean.setSelected(true);
        break;
      default:
        radioDualComponent.setSelected(true);
        break;
    }
  }

  /**
   * Validates and copies the text fields into localRdsOptions. optionsValid is cleared first and
   * set only on the last line, so any early return leaves it false. Values stored before the
   * failing step stay written.
   */
  void storeOptions() {
    optionsValid = false;
    // Parse failures on these two fields are not caught here and propagate to the caller.
    localRdsOptions.numResamples = Integer.parseInt(jTextField4.getText());
    // Parsed again even though keyTyped already stored it, so text that reached the field without
    // typing, for example through init, is picked up too.
    localRdsOptions.alpha = Double.parseDouble(jTextField3.getText());
    // Copies debugMode again so the stored value matches the checkbox even without an item event.
    localRdsOptions.debugMode = cbDebugMode.isSelected();
    // The percent text is only read while pull-in is on; it must parse and lie in 0..50 inclusive.
    // For example, "60" shows the bounds message and leaves percent unchanged. Non-numeric text
    // resets it to 0.
    if (localRdsOptions.cutOutliers) {
      try {
        int percent = Integer.parseInt(textPercent.getText());
        if (percent < 0 || percent > 50) {
          Messages.OUTLIERS_PCT_OUT_OF_BOUNDS.show(this);
          return;
        }
        try {
          localRdsOptions.percent = percent;
        }
        catch (Exception f) {
          Messages.OUTLIERS_PCT_INVALID.show(this);
          textPercent.setText("0");
          localRdsOptions.percent = 0;
          return;

        }
      }
      catch (Exception e) {
        // Reached by a parse failure, for example "abc" or an empty field.
        Messages.OUTLIERS_PCT_INVALID.show(this);
        textPercent.setText("0");
        localRdsOptions.percent = 0;
        return;
      }
    }

    // Read only while wave exclusion is on; the threshold must parse and be 0 or more.
    if (localRdsOptions.excludeWaves) {
      try {
        // For example, "-1" shows the negative message and keeps the previous threshold, "2"
        // stores 2, and non-numeric text resets it to 0.
        int exclusionThreshold = Integer.parseInt(textExcludeWaves.getText());
        if (exclusionThreshold < 0) {
          Messages.EXCLUDE_WAVES_NEGATIVE.show(this);
          return;
        }
        try {
          localRdsOptions.excludeWavesLessThan = exclusionThreshold;
        }
        catch (Exception f) {
          Messages.EXCLUDE_WAVES_INVALID.show(this);
          textExcludeWaves.setText("0");
          localRdsOptions.excludeWavesLessThan = 0;
          return;
        }
      }
      catch (Exception e) {
        Messages.EXCLUDE_WAVES_INVALID.show(this);
        textExcludeWaves.setText("0");
        localRdsOptions.excludeWavesLessThan = 0;
        return;
      }
    }

    // Defaults to 0 when no algorithm button is selected.
    localRdsOptions.algorithmType = 0;
    if (atJrb1.isSelected()) {
      localRdsOptions.algorithmType = 0;
    }
    else if (atJrb2.isSelected()) {
      localRdsOptions.algorithmType = 1;
    }
    else if (atJrb3.isSelected()) {
      localRdsOptions.algorithmType = 2;
    }

    // Only the mean cell size mode can fail here; custom partition text is stored unvalidated.
    try {
      // For example, index 0 with text "12" stores useMeanCellSize true and meanCellSize 12. Text
      // "12a" shows the required message and returns with useMeanCellSize already set to true.
      if (comboMeanCellSize.getSelectedIndex() == 0) {
        localRdsOptions.useMeanCellSize = true;
        localRdsOptions.meanCellSize = Integer.parseInt(textDegreeEstimate.getText());
      }
      else {
        localRdsOptions.useMeanCellSize = false;
        localRdsOptions.customPartition = textDegreeEstimate.getText();
      }
    }
    catch (NumberFormatException e) {
      Messages.MEAN_CELL_SIZE_REQUIRED.show(this);
      return;
    }

    optionsValid = true;
  }

  /**
   * Static accessors for OptionPanelAliasAspect, one for each control it records or sets.
   */
  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioArithmeticMean(OptionPanel panel) {
    return panel.radioArithmeticMean;
  }

  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioMultiplicity(OptionPanel panel) {
    return panel.radioMultiplicity;
  }

  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$radioDualComponent(OptionPanel panel) {
    return panel.radioDualComponent;
  }

  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb1(OptionPanel panel) {
    return panel.atJrb1;
  }

  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb2(OptionPanel panel) {
    return panel.atJrb2;
  }

  public static JRadioButton ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$atJrb3(OptionPanel panel) {
    return panel.atJrb3;
  }

  public static JComboBox ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$comboMeanCellSize(OptionPanel panel) {
    return panel.comboMeanCellSize;
  }

  public static JTextField ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textDegreeEstimate(OptionPanel panel) {
    return panel.textDegreeEstimate;
  }

  public static JTextField ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField3(OptionPanel panel) {
    return panel.jTextField3;
  }

  public static JTextField ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jTextField4(OptionPanel panel) {
    return panel.jTextField4;
  }

  public static JTextField ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$textPercent(OptionPanel panel) {
    return panel.textPercent;
  }

  public static JCheckBox ajc$privFieldGet$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$jCheckBox2(OptionPanel panel) {
    return panel.jCheckBox2;
  }

  /**
   * The bodies of these public methods are in OptionPanelAliasAspect. Each method only forwards to
   * it, passing this panel; recorded scripts call them as opts.xxx().
   */
  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickArithmeticMean", modifiers = 1)
  public void tickArithmeticMean() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickArithmeticMean(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickMultiplicityEstimate", modifiers = 1)
  public void tickMultiplicityEstimate() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickMultiplicityEstimate(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDualComponent", modifiers = 1)
  public void tickDualComponent() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDualComponent(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "selectDualComponentType", modifiers = 1)
  public void selectDualComponentType(String value) throws Exception {
    // value is passed on unchanged; what it must contain is decided in the aspect.
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$selectDualComponentType(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "setDualComponentText", modifiers = 1)
  public void setDualComponentText(String value) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setDualComponentText(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "setNoOfReSamplesForBootstrap", modifiers = 1)
  public void setNoOfReSamplesForBootstrap(String value) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setNoOfReSamplesForBootstrap(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "setConfidenceInterval", modifiers = 1)
  public void setConfidenceInterval(String value) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setConfidenceInterval(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizes", modifiers = 1)
  public void setPullInOutliersOfNetworkSizes(boolean value) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizes(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "setPullInOutliersOfNetworkSizesPercent", modifiers = 1)
  public void setPullInOutliersOfNetworkSizesPercent(String value) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$setPullInOutliersOfNetworkSizesPercent(this, value);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickLLS", modifiers = 1)
  public void tickLLS() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickLLS(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickDataSmoothing", modifiers = 1)
  public void tickDataSmoothing() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickDataSmoothing(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "tickEnhancedDataSmoothing", modifiers = 1)
  public void tickEnhancedDataSmoothing() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$tickEnhancedDataSmoothing(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "ok", modifiers = 1)
  public void ok() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$ok(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "close", modifiers = 1)
  public void close() throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$close(this);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "resizeTo", modifiers = 1)
  public void resizeTo(int width, int height) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$resizeTo(this, width, height);
  }

  @ajcITD(targetType = "peltavel.OptionPanel", name = "moveTo", modifiers = 1)
  public void moveTo(int x, int y) throws Exception {
    OptionPanelAliasAspect.ajc$interMethod$tools_script_OptionPanelAliasAspect$peltavel_OptionPanel$moveTo(this, x, y);
  }
}

/**
 * Forwards typed keys on the alpha field to the panel.
 */
class OptionPanel_jTextField3_keyAdapter
    extends java.awt.event.KeyAdapter {

  /**
   * The panel that receives the forwarded keyTyped calls, set once by the constructor.
   */
  OptionPanel adaptee;

  OptionPanel_jTextField3_keyAdapter(OptionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyTyped(KeyEvent e) {
    adaptee.jTextField3_keyTyped(e);
  }
}

/**
 * Routes clicks on the network size help button to jButton1_actionPerformed.
 */
class OptionPanel_jButton1_actionAdapter
    implements java.awt.event.ActionListener {
  OptionPanel adaptee;

  OptionPanel_jButton1_actionAdapter(OptionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}


/**
 * Routes typed keys on the resample field to jTextField4_keyTyped.
 */
class OptionPanel_jTextField4_keyAdapter
    extends java.awt.event.KeyAdapter {
  OptionPanel adaptee;

  OptionPanel_jTextField4_keyAdapter(OptionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyTyped(KeyEvent e) {
    adaptee.jTextField4_keyTyped(e);
  }
}

