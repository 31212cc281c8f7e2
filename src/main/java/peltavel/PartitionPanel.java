/*
 * Builds a Swing panel where the user moves data attributes from a left list of available names
 * into a right list of names to analyze, and picks an analysis type (complete, breakpoint, custom
 * or continous) with its parameter text for each chosen attribute. Each attribute is a ListElem
 * kept in l1v or l2v, and the JList rows are rebuilt from those lists, so a row index is also an
 * index into the matching element list. setRdsData must run first: it builds the elements from the
 * data file's attribute names, restores earlier choices from an RdsOptions and sets opt.
 * makeOptions later writes the right-hand elements back into opt as parallel arrays. Selection
 * changes in the right list, radio-button item events and key releases in the text fields all read
 * or write the element at jList2's selected index.
 */
package peltavel;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import edu.nornedor.peltavel.api.Messages;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsDataFile;
import rds.RdsOptions;
import rds.RdsStringFormatter;

import tools.script.PartitionPanelAliasAspect;
import tools.script.PartitionPanelInterTypes;

public class PartitionPanel extends JPanel {
    /**
     * Data file whose attribute names feed the lists; set by setRdsData and read by setListData
     * for list capacity, so setListData must not run before it is set.
     */
    RdsDataFile rdsDF;

    /**
     * Options built in setRdsData and filled by makeOptions; it stays null until setRdsData has
     * run, so makeOptions needs that call first.
     */
    public RdsOptions opt;

    //data include
    List<String> l2s; //names only
    /**
     * Names shown in jList1, rebuilt from l1v by setListData.
     */
    List<String> l1s;
    /**
     * Elements not chosen for analysis; after each setListData, row i of jList1 shows
     * l1v.get(i).name.
     */
    List<ListElem> l1v; //list elements
    /**
     * Elements chosen for analysis, in the order makeOptions writes them to opt; row i of jList2
     * is l2v.get(i), and every handler below indexes this list with jList2's selected index.
     */
    List<ListElem> l2v;
    /**
     * One element per attribute, indexed by the attribute's position in the data file; setRdsData
     * looks elements up by that position.
     */
    ListElem listElems[];
    /**
     * The same elements as listElems in attribute order; the breakpoint branch of setRdsData reads
     * their names to list every attribute.
     */
    List<ListElem> leVec = null;
    String[] tmpAnType;
    String[] tmpBP;
    String[] tmpUDP;
    String[] dTI;
    /**
     * Makes the four analysis radio buttons mutually exclusive once they are added at the end of
     * jbInit.
     */
    ButtonGroup bGroup = new ButtonGroup();
    /**
     * Index that was selected in jList2 before the latest change, written by SingleSelectionModel.
     */
    int lastSelectedInd = 0;

    JButton btnAnalyze = new JButton();
    XYLayout xYLayout1 = new XYLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JList jList1 = new JList();  //unanalyzed attributes
    JList jList2 = new JList();  //analyze attributes
    JButton btnLeft = new JButton();
    JRadioButton rbtnComplete = new JRadioButton();
    JRadioButton rbtnBreakpoint = new JRadioButton();
    JRadioButton rbtnCustom = new JRadioButton();
    JRadioButton rbtnContinuous = new JRadioButton();
    JTextField txtCustom = new JTextField();
    JTextField txtBrkpoint = new JTextField();
    JTextField txtContinuous = new JTextField();
    JButton btnRight = new JButton();
    JButton btnHelp = new JButton();
    JLabel lblAttributes = new JLabel();
    JLabel lblAttr2BeAnalyzed = new JLabel();
    JPanel jPanel1 = new JPanel();
    XYLayout xYLayout2 = new XYLayout();

    /**
     * Builds all components at once; any exception from jbInit is only printed, which leaves a
     * partly built panel.
     */
    public PartitionPanel() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates empty element lists, labels each control and wires it to its adapter, places
     * everything at fixed pixel positions on a 388 by 330 layout, and groups the radio buttons.
     * All four radio buttons start disabled and all three text fields read-only;
     * btnRight_actionPerformed enables the buttons once an attribute reaches the right list.
     */
    void jbInit() throws Exception {

        l1s = new ArrayList();
        l2s = new ArrayList();
        l1v = new ArrayList();
        l2v = new ArrayList();
        leVec = new ArrayList();
        btnAnalyze.setText("Analyze!");
        btnAnalyze.addActionListener(new
                                     PartitionPanel_btnAnalyze_actionAdapter(this));
        this.setLayout(xYLayout1);
        btnLeft.setIcon(new ImageIcon(PartitionPanel.class.getResource(
                "leftarrow.png")));
        btnLeft.setText("");
        btnLeft.addActionListener(new PartitionPanel_btnLeft_actionAdapter(this));
        rbtnComplete.setEnabled(false);
        rbtnComplete.setSelected(true);
        rbtnComplete.setText("Complete");
        rbtnComplete.addItemListener(new PartitionPanel_btnLeft_itemAdapter(this));
        rbtnBreakpoint.setEnabled(false);
        rbtnBreakpoint.setText("Dichotomize at breakpoint:");
        rbtnBreakpoint.addItemListener(new PartitionPanel_rbtnBreakpoint_itemAdapter(this));
        rbtnContinuous.setEnabled(false);
        rbtnContinuous.setFocusPainted(true);
        rbtnContinuous.setText("Analyze Continuous Variable");
        rbtnContinuous.addItemListener(new PartitionPanel_rbtnContinuous_itemAdapter(this));
        rbtnCustom.setEnabled(false);
        rbtnCustom.setFocusPainted(true);
        rbtnCustom.setText("Custom");
        rbtnCustom.addItemListener(new PartitionPanel_rbtnCustom_itemAdapter(this));
        txtContinuous.setEditable(false);
        // Same text as the ListElem default for continuous, so the field matches a fresh element.
        txtContinuous.setText("12");
        txtContinuous.setColumns(3);
        txtContinuous.addKeyListener(new PartitionPanel_txtContinuous_keyAdapter(this));
        txtCustom.setEditable(false);
        txtCustom.setColumns(12);
        txtCustom.addKeyListener(new PartitionPanel_txtCustom_keyAdapter(this));
        txtBrkpoint.setEditable(false);
        // Matches the ListElem default breakpoint of 0.0, though setRadioButtons later shows it as
        // 0.0.
        txtBrkpoint.setText("0");
        txtBrkpoint.setColumns(3);
        txtBrkpoint.addKeyListener(new PartitionPanel_txtBrkPoint_keyAdapter(this));
        btnRight.setIcon(new ImageIcon(PartitionPanel.class.getResource(
                "rightarrow.png")));
        btnRight.setText("");
        btnRight.addActionListener(new PartitionPanel_btnRight_actionAdapter(this));
        btnHelp.setIcon(new ImageIcon(PartitionPanel.class.getResource(
        "help3.png")));
        btnHelp.setText("");
        btnHelp.addActionListener(new PartitionPanel_btnHelp_actionAdapter(this));
        xYLayout1.setWidth(388);
        xYLayout1.setHeight(330);
        this.setBorder(BorderFactory.createEtchedBorder());
        lblAttributes.setText("Attributes:");
        lblAttr2BeAnalyzed.setText("Attributes to be analyzed:");
        jPanel1.setLayout(xYLayout2);
        jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
        this.add(jScrollPane1, new XYConstraints(22, 22, 142, 144));
        jScrollPane1.getViewport().add(jList1, null);
        this.add(jScrollPane2, new XYConstraints(220, 22, 142, 144));
        this.add(rbtnContinuous, new XYConstraints(22, 246, -1, -1));
        this.add(rbtnCustom, new XYConstraints(22, 272, -1, -1));
        this.add(rbtnBreakpoint, new XYConstraints(22, 220, -1, -1));
        this.add(rbtnComplete, new XYConstraints(22, 194, -1, -1));
        this.add(txtBrkpoint, new XYConstraints(185, 220, 39, -1));
        this.add(txtContinuous, new XYConstraints(185, 246, 39, -1));
        this.add(txtCustom, new XYConstraints(109, 272, 103, -1));
        this.add(btnHelp, new XYConstraints(220, 272, 25, 23));
        this.add(btnRight, new XYConstraints(175, 46, 32, 36));
        this.add(btnLeft, new XYConstraints(175, 102, 32, 36));
        this.add(btnAnalyze, new XYConstraints(282, 272, -1, -1));
        this.add(lblAttr2BeAnalyzed, new XYConstraints(220, 5, -1, -1));
        this.add(lblAttributes, new XYConstraints(28, 5, -1, -1));
        // Added after the radio buttons and fields it frames, so it is painted beneath them as a
        // bordered box from x 9 to 371 and y 181 to 309.
        this.add(jPanel1, new XYConstraints(9, 181, 362, 128));
        jScrollPane2.getViewport().add(jList2, null);

        bGroup.add(rbtnComplete);
        bGroup.add(rbtnBreakpoint);
        bGroup.add(rbtnCustom);
        bGroup.add(rbtnContinuous);

        rbtnComplete.setEnabled(false);
        rbtnBreakpoint.setEnabled(false);
        rbtnCustom.setEnabled(false);
        rbtnContinuous.setEnabled(false);

        // Installing this model makes each change of jList2's selected row refresh the radio
        // buttons and fields from the newly selected element; it has to be in place before any
        // data is loaded.
        SingleSelectionModel sm = new SingleSelectionModel();
        jList2.setSelectionModel(sm);
    }

    /**
     * Keeps the element order: names are appended in list order, so row i of each JList is element
     * i of lev1 or lev2. Replacing the JList data changes the rows under any selection, which is
     * why every caller picks a jList2 row again afterwards.
     */
    private void setListData(List<ListElem> lev1, List<ListElem> lev2) {
        l1s = new ArrayList(rdsDF.getNumberOfParameters());
        l2s = new ArrayList(rdsDF.getNumberOfParameters());

        for (int i = 0; i < lev1.size(); i++) {
            l1s.add( lev1.get(i).name);
        }
        for (int ii = 0; ii < lev2.size(); ii++) {
            l2s.add( lev2.get(ii).name);
        }
        jList1.setListData(l1s.toArray());
        jList2.setListData(l2s.toArray());

    }

    void btnAnalyze_actionPerformed(ActionEvent e) {

    }

    /**
     * Writes the right-hand elements into opt as five parallel arrays, position i taken from
     * l2v.get(i), so the arrays follow the order shown in jList2. Example: l2v holding C
     * (breakpoint, bp 2.5) then A (complete) gives dataToInclude {C, A}, analysisType {breakpoint,
     * complete} and breakPoint {2.5, 0.0}. Before that it either drops waves below
     * opt.excludeWavesLessThan from the options' data file or restores that file's original
     * values, chosen by opt.excludeWaves.
     */
    public void makeOptions() {

        int np = l2v.size();
        if (opt.excludeWaves) {
            opt.rdsDataFile1.removeWavesLessThan(opt.excludeWavesLessThan);
        }
        else {
            opt.rdsDataFile1.restoreOriginalValues();
        }

        opt.dataToInclude = new String[np];
        opt.breakPoint = new double[np];
        opt.analysisType = new String[np];
        // Cleared on every call; setRdsData treats a true flag as a request to empty the saved
        // choices.
        opt.isBreakpoint = false;
        opt.userDefinedPartition = new String[np];
        opt.continuous = new String[np];

        for (int i = 0; i < np; i++) {
            ListElem le = l2v.get(i);
            opt.dataToInclude[i] = le.name;
            opt.breakPoint[i] = le.bp;
            opt.analysisType[i] = le.analType;
            opt.userDefinedPartition[i] = le.custom;
            opt.continuous[i] = le.continuous;

        }
    }

    /**
     * Loads with a new RdsOptions, so only what that object holds is restored.
     */
    public void setRdsData(RdsDataFile df) {
        this.setRdsData(df, new RdsOptions());
    }

    /**
     * Builds an element per attribute, then splits them: names listed in opt.dataToInclude go
     * right with their saved settings, all others go left. Example: attributes {A, B, C} and
     * dataToInclude {C, A} give l2vArray {C, A}, so the right list is C then A and the left list
     * is B. Ends by selecting the first right-hand row if there is one.
     */
    public void setRdsData(RdsDataFile df, RdsOptions options) {
        //initilization
        l1s = new ArrayList();
        l2s = new ArrayList();
        l1v = new ArrayList();
        // Slot k will hold the element named by opt.dataToInclude[k], so the right list comes back
        // in the saved order.
        ListElem[] l2vArray = new ListElem[RdsStringFormatter.robustArrayLength(df.getAttributeNames())];
        l2v = new ArrayList();
        leVec = new ArrayList();
        int nparms = RdsStringFormatter.robustArrayLength(df.getAttributeNames());
        listElems = new ListElem[nparms];

        //init listElems
        for (int i = 0; i < nparms; i++) {
            // Each element starts with the ListElem defaults; matching saved settings overwrite
            // them in the loop below.
            listElems[i] = new ListElem(df.getAttributeNames()[i], i);
            leVec.add(listElems[i]);
        }
        if (options != null) {
            // A true flag keeps the caller's own object instead of a clone and empties its choice
            // arrays, so every attribute lands in the left list and the caller's options change
            // too.
            if (options.isBreakpoint) {

                //set l1s by names
                l1s = new ArrayList();
                for (ListElem le : leVec) {
                    l1s.add(le.name);
                }

                this.opt = options;
                opt.isBreakpoint = false;
                opt.dataToInclude = new String[0];
                opt.analysisType = new String[0];
                opt.breakPoint = new double[0];
                opt.userDefinedPartition = new String[0];
                opt.continuous = new String[0];
                jList1.setListData(l1s.toArray());
            }
            else {
                // Works on the result of clone() rather than on the caller's object.
                this.opt = (RdsOptions) options.clone();
            }

        }
        else {
            // Without options, empty choice arrays send every attribute to the left list.
            this.opt = new RdsOptions();
            opt.dataToInclude = new String[0];
            opt.analysisType = new String[0];
            opt.breakPoint = new double[0];
            opt.userDefinedPartition = new String[0];
            opt.continuous = new String[0];
        }
        rdsDF = df;

        //naming dataToInclude
        for (int i = 0; i < RdsStringFormatter.robustArrayLength(opt.dataToInclude);
             i++) {
            // l2s serves here as a lookup of saved names; setListData rebuilds it from the
            // elements later.
            l2s.add(opt.dataToInclude[i]);
        }

        for (int i = 0; i <
             RdsStringFormatter.robustArrayLength(df.getAttributeNames()); i++) {

            //names not "mapped" into l2s
            if (!l2s.contains(df.getAttributeNames()[i])) {
                l1s.add(df.getAttributeNames()[i]);
                l1v.add(listElems[i]);

            }
            else {
                // indexOf returns the first match, so a name repeated in dataToInclude fills only
                // its first slot and the later slot stays null. The breakpoint, type, custom and
                // continuous arrays are read at the same index, so they must be at least as long
                // as dataToInclude.
                int index = l2s.indexOf(df.getAttributeNames()[i]);

                // The saved settings at that position replace the element's defaults.
                listElems[i].bp = opt.breakPoint[index];
                listElems[i].analType = opt.analysisType[index];
                listElems[i].custom = opt.userDefinedPartition[index];
                listElems[i].continuous = opt.continuous[index];

                //keep the order given by dataToInclude
                l2vArray[index] = listElems[i];
            }
        }

        // Null slots, left by saved names that match no attribute or by repeated names, are
        // dropped; the order of the rest is kept.
        for (ListElem element : l2vArray) {
            if (element != null) {
                l2v.add(element);
            }
        }
        // Rebuild both name lists from the element lists so each row matches its element.
        this.setListData(l1v, l2v);

        // setRadioButtons is also called directly because SingleSelectionModel only refreshes when
        // the selected index actually changes, and the index may already be 0.
        if (l2s.size() > 0) {
            jList2.setSelectedIndex(0);

             ListElem elem = l2v.get(0);
             // Runs the aspect's before-advice for this element ahead of setRadioButtons, the same
             // step every selection path in this class takes.
             PartitionPanelAliasAspect.aspectOf().ajc$before$tools_script_PartitionPanelAliasAspect$2$6caca82b(this,elem);

             setRadioButtons(elem); //radio buttons set
        }
    }

    void btnHelp_actionPerformed(ActionEvent e) {
    	Messages.CUSTOM_PARTITION_HELP_MSG.show(this);
    }

    /**
     * Moves the element of each selected left-hand row to the end of l2v, then selects the last
     * right-hand row, shows its settings and enables the four radio buttons; this is the only
     * place they are enabled. Example: left [A, B, C] with A and C selected and right [D] gives
     * left [B], right [D, A, C], with C selected.
     */
    void btnRight_actionPerformed(ActionEvent e)  {
        if (jList1.isSelectionEmpty() == false) {

            List selected = new ArrayList();
            // Indices from getSelectedIndices address l1v directly because jList1's rows mirror
            // it. Elements are collected first and removed afterwards so removal cannot shift
            // indices still to be read.
            for (int ind1 : jList1.getSelectedIndices()) {
                String tmpstring = (String) jList1.getSelectedValue();

                if (tmpstring.compareToIgnoreCase("") != 0) {
                    selected.add(l1v.get(ind1));
                }
            }

            // ListElem keeps Object's equals, so removal matches by identity and two elements with
            // the same name stay distinct.
            l1v.removeAll(selected);
            l2v.addAll(selected);

            this.setListData(l1v, l2v);

            jList2.setSelectedIndex(l2s.size() - 1);
            ListElem elem = l2v.get(l2v.size()-1);
            PartitionPanelAliasAspect.aspectOf().ajc$before$tools_script_PartitionPanelAliasAspect$2$6caca82b(this,elem);

            setRadioButtons(elem); //radio buttons set

            //buttons should be enabled
            rbtnComplete.setEnabled(true);
            rbtnBreakpoint.setEnabled(true);
            rbtnCustom.setEnabled(true);
            rbtnContinuous.setEnabled(true);
        }
    }

    /**
     * Shows le's settings: picks the radio button for its analysis type, matched ignoring case,
     * and copies bp, custom and continuous into the three fields. Any type other than complete,
     * breakpoint or continous selects Custom. Selecting a button fires its item listener, which
     * writes the type back into the element at jList2's selected row and sets which fields are
     * editable, so that row must already be le when this runs.
     */
    private void setRadioButtons(ListElem le) {

        if (le.analType.compareToIgnoreCase("complete") == 0) {
            this.rbtnComplete.setSelected(true);
            this.rbtnBreakpoint.setSelected(false);
            this.rbtnCustom.setSelected(false);
            this.rbtnContinuous.setSelected(false);
            // Double.toString shows 2.5 as 2.5 and the default breakpoint as 0.0.
            txtBrkpoint.setText(Double.toString(le.bp));
            txtCustom.setText(le.custom);
            txtContinuous.setText(le.continuous);

        }
        else if (le.analType.compareToIgnoreCase("breakpoint") == 0) {

            rbtnBreakpoint.setSelected(true);
            rbtnComplete.setSelected(false);
            rbtnCustom.setSelected(false);
            rbtnContinuous.setSelected(false);
            txtBrkpoint.setText(Double.toString(le.bp));
            txtCustom.setText(le.custom);
            txtContinuous.setText(le.continuous);

            txtBrkpoint.setEditable(true);
        }
        else if (le.analType.compareToIgnoreCase("continous") == 0) {
            rbtnContinuous.setSelected(true);
            rbtnBreakpoint.setSelected(false);
            rbtnComplete.setSelected(false);
            rbtnCustom.setSelected(false);
            txtBrkpoint.setText(Double.toString(le.bp));
            txtCustom.setText(le.custom);
            txtContinuous.setText(le.continuous);

            txtContinuous.setEditable(true);
        }
        else {
            rbtnContinuous.setSelected(false);
            rbtnCustom.setSelected(true);
            rbtnBreakpoint.setSelected(false);
            rbtnComplete.setSelected(false);
            txtBrkpoint.setText(Double.toString(le.bp));
            txtCustom.setText(le.custom);
            txtContinuous.setText(le.continuous);

            txtCustom.setEditable(true);
        }

    }


    /**
     * Moves the selected right-hand element to the end of l1v, then selects the first right-hand
     * row if any remain. When none remain it disables the radio buttons and locks all three
     * fields, undoing what btnRight_actionPerformed enabled. Example: right [D, A, C] with A
     * selected gives right [D, C], A added to the left list, and D selected.
     */
    void jButton2_actionPerformed(ActionEvent e) {

        if (jList2.isSelectionEmpty() == false) {

            int ind1 = jList2.getSelectedIndex();
            String tmpstring = (String) jList2.getSelectedValue();

            if (tmpstring.compareToIgnoreCase("") != 0) {

                //move element from listElem l2v to l1v (available attributes)
                l1v.add(l2v.remove(ind1));
                this.setListData(l1v, l2v);

                if (l2s.size() != 0) {

                    jList2.setSelectedIndex(0);
                    ListElem elem = l2v.get(0);
            	    PartitionPanelAliasAspect.aspectOf().ajc$before$tools_script_PartitionPanelAliasAspect$2$6caca82b(this,elem);

                    setRadioButtons(elem); //radio buttons set
                }
                else {
                    //nothing left to analyze, buttons are disabled
                    rbtnComplete.setEnabled(false);
                    rbtnBreakpoint.setEnabled(false);
                    rbtnCustom.setEnabled(false);
                    rbtnContinuous.setEnabled(false);
                    txtBrkpoint.setEditable(false);
                    txtCustom.setEditable(false);
                    txtContinuous.setEditable(false);
                }
            }

        }

    }


    /**
     * Handles item events from rbtnComplete, on which jbInit registers this listener: it records
     * complete on the selected element and locks all three fields. With no row selected in jList2
     * nothing changes.
     */
    void btnLeft_itemStateChanged(ItemEvent e) {

        if(e.getSource()==rbtnComplete){
            if (jList2.getSelectedIndex()>=0){
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);

                le.analType = "complete";

                txtBrkpoint.setEditable(false);
                txtCustom.setEditable(false);
                txtContinuous.setEditable(false);
            }
        }
    }

    /**
     * Same pattern for the breakpoint button: records the type and leaves only the breakpoint
     * field editable.
     */
    void rbtnBreakpoint_itemStateChanged(ItemEvent e) {
        if(e.getSource()==rbtnBreakpoint){
            if (jList2.getSelectedIndex()>=0){
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);
                le.analType = "breakpoint";

                txtBrkpoint.setEditable(true);
                txtCustom.setEditable(false);
                txtContinuous.setEditable(false);
            }
        }
    }

    /**
     * Same pattern for Custom: records the type and leaves only the custom field editable.
     */
    void rbtnCustom_itemStateChanged(ItemEvent e) {

        if(e.getSource()==rbtnCustom){
            if (jList2.getSelectedIndex()>=0){
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);
                le.analType = "custom";

                txtBrkpoint.setEditable(false);
                txtCustom.setEditable(true);
                txtContinuous.setEditable(false);
            }
        }
    }

    /**
     * Same pattern for the continuous button; only the continuous field stays editable.
     */
    void rbtnContinuous_itemStateChanged(ItemEvent e) {

        if(e.getSource()==rbtnContinuous){
            if (jList2.getSelectedIndex()>=0){
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);
                // This spelling must stay identical to the test in setRadioButtons, or the element
                // would later be shown as Custom.
                le.analType = "continous";

                txtBrkpoint.setEditable(false);
                txtCustom.setEditable(false);
                txtContinuous.setEditable(true);
            }
        }
    }

    /**
     * Stores the typed breakpoint in the selected element.
     *
     * @param e KeyEvent
     */
    void txtBrkPoint_keyReleased(KeyEvent e) {
        // Parses the whole field after each key release and stores the value in the element at
        // jList2's selected row.
        if (e.getSource() == txtBrkpoint) {
            String tmpstring = txtBrkpoint.getText();
            double num;

            // Dropping one trailing dot lets partial input such as 3. parse as 3.0 and be stored
            // while the user is still typing.
            if (tmpstring.endsWith(".")) {
                tmpstring = tmpstring.substring(0, tmpstring.length() - 1);
            }

            // An empty field sets num but stores nothing, so the element keeps its previous bp.
            if ("".equals(tmpstring)) {
                num = 0.0;
            }
           else
             {

              try {
                   num = Double.parseDouble(tmpstring);
                  int i = jList2.getSelectedIndex();
                  // With no row selected the parsed value is discarded.
                  if (i >= 0) {
                      ListElem le = l2v.get(i);
                      le.bp = num;
                  }
               }
               catch (NumberFormatException nfe) {
                  // Input such as 1.2.3 or a lone minus fails to parse; the warning is skipped
                  // when the released key was backspace, Enter or minus, so deleting text or
                  // starting a negative number shows no message.
                  if ( (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) &&
                       (e.getKeyChar() != '\r') &&
                       (e.getKeyChar() != '\n') &&
                       (e.getKeyChar() != '-')
                       ) {
                	  Messages.NON_NUMERIC_VALUES.show(this);
                  }
               }
           }
        }
    }

    /**
     * actually updating model...
     * @param e KeyEvent
     */
    void txtCustom_keyTyped(KeyEvent e) {

        // Copies the whole field text into the selected element's custom on each key release;
        // nothing is parsed or checked here.
        if (e.getSource() == txtCustom) {
            if (jList2.getSelectedIndex() >= 0) {
                // Runs on key release, so getText already holds the edited text.
                String tmpstring = txtCustom.getText();
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);
                le.custom = tmpstring;
            }
        }
    }

    void txtContinuous_keyTyped(KeyEvent e) {

        // The text is stored exactly as typed, even when it is not a number; with no row selected
        // nothing is stored.
        if (e.getSource() == txtContinuous) {

            if (jList2.getSelectedIndex() >= 0) {
                // Same as txtCustom_keyTyped: getText already holds the edited text.
                String tmpstring = txtContinuous.getText();
                int i = jList2.getSelectedIndex();
                ListElem le = l2v.get(i);
                le.continuous = tmpstring;
            }
        }
    }

    // field accessors used by the scripting aspects
    public static JTextField ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtContinuous(PartitionPanel panel) {
        // Each get/set pair reads or replaces the field on the given panel. A setter only
        // reassigns the field, so a new component is neither added to the layout nor given this
        // panel's listeners, and the old one stays on screen.
        return panel.txtContinuous;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtContinuous(PartitionPanel panel,
            JTextField txtContinuous) {
        panel.txtContinuous = txtContinuous;
    }

    public static JRadioButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnContinuous(PartitionPanel panel) {
        return panel.rbtnContinuous;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnContinuous(PartitionPanel panel,
            JRadioButton rbtnContinuous) {
        panel.rbtnContinuous = rbtnContinuous;
    }

    public static JTextField ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtCustom(PartitionPanel panel) {
        return panel.txtCustom;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtCustom(PartitionPanel panel,
            JTextField txtCustom) {
        panel.txtCustom = txtCustom;
    }

    public static JButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnLeft(PartitionPanel panel) {
        return panel.btnLeft;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnLeft(PartitionPanel panel,
            JButton btnLeft) {
        panel.btnLeft = btnLeft;
    }

    public static JButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnRight(PartitionPanel panel) {
        return panel.btnRight;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnRight(PartitionPanel panel,
            JButton btnRight) {
        panel.btnRight = btnRight;
    }

    public static JList ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList1(PartitionPanel panel) {
        return panel.jList1;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList1(PartitionPanel panel,
            JList jList1) {
        panel.jList1 = jList1;
    }

    public static JTextField ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtBrkpoint(PartitionPanel panel) {
        return panel.txtBrkpoint;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$txtBrkpoint(PartitionPanel panel,
            JTextField txtBrkpoint) {
        panel.txtBrkpoint = txtBrkpoint;
    }

    public static JRadioButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnComplete(PartitionPanel panel) {
        return panel.rbtnComplete;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnComplete(PartitionPanel panel,
            JRadioButton rbtnComplete) {
        panel.rbtnComplete = rbtnComplete;
    }

    public static JButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnAnalyze(PartitionPanel panel) {
        return panel.btnAnalyze;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$btnAnalyze(PartitionPanel panel,
            JButton btnAnalyze) {
        panel.btnAnalyze = btnAnalyze;
    }

    public static JRadioButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnCustom(PartitionPanel panel) {
        return panel.rbtnCustom;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnCustom(PartitionPanel panel,
            JRadioButton rbtnCustom) {
        panel.rbtnCustom = rbtnCustom;
    }

    public static JList ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel panel) {
        return panel.jList2;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$jList2(PartitionPanel panel,
            JList jList2) {
        panel.jList2 = jList2;
    }

    public static JRadioButton ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnBreakpoint(PartitionPanel panel) {
        return panel.rbtnBreakpoint;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$rbtnBreakpoint(PartitionPanel panel,
            JRadioButton rbtnBreakpoint) {
        panel.rbtnBreakpoint = rbtnBreakpoint;
    }

    public static List ajc$privFieldGet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$l2v(PartitionPanel panel) {
        // Returns the panel's own list, so the aspects see the right-hand elements and can change
        // them in place.
        return panel.l2v;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$l2v(PartitionPanel panel,
            List l2v) {
        // Replacing the list without calling setListData leaves jList2's rows out of step with the
        // elements.
        panel.l2v = l2v;
    }

    public static JList ajc$privFieldGet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList2(PartitionPanel panel) {
        // A second set of accessors for PartitionPanelInterTypes, reaching the same two lists.
        return panel.jList2;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList2(PartitionPanel panel,
            JList jList2) {
        panel.jList2 = jList2;
    }

    public static JList ajc$privFieldGet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList1(PartitionPanel panel) {
        return panel.jList1;
    }

    public static void ajc$privFieldSet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList1(PartitionPanel panel,
            JList jList1) {
        panel.jList1 = jList1;
    }

    // methods introduced by the scripting aspects
    @ajcITD(targetType = "peltavel.PartitionPanel", name = "analyze", modifiers = 1)
    public void analyze() throws Exception {
        // Each introduced method passes this panel and its arguments to a static method on
        // PartitionPanelAliasAspect, or on PartitionPanelInterTypes for the two list getters; what
        // they do is defined there.
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$analyze(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "clear", modifiers = 1)
    public void clear() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$clear(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "close", modifiers = 1)
    public void close() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$close(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "getLeftList", modifiers = 1)
    public JList getLeftList() {
        // Returns whatever PartitionPanelInterTypes gives for this panel.
        return PartitionPanelInterTypes.ajc$interMethod$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getLeftList(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "getRightList", modifiers = 1)
    public JList getRightList() {
        return PartitionPanelInterTypes.ajc$interMethod$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getRightList(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "moveTo", modifiers = 1)
    public void moveTo(int x, int y) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$moveTo(this,
                x, y);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "resizeTo", modifiers = 1)
    public void resizeTo(int width, int height) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$resizeTo(this,
                width, height);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "select", modifiers = 1)
    public void select(String name) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$select(this,
                name);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "setBreakpointText", modifiers = 1)
    public void setBreakpointText(String text) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setBreakpointText(this,
                text);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "setContinuousText", modifiers = 1)
    public void setContinuousText(String text) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setContinuousText(this,
                text);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "setCustomText", modifiers = 1)
    public void setCustomText(String text) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$setCustomText(this,
                text);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "tickBreakpoint", modifiers = 1)
    public void tickBreakpoint() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickBreakpoint(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "tickComplete", modifiers = 1)
    public void tickComplete() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickComplete(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "tickContinuous", modifiers = 1)
    public void tickContinuous() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickContinuous(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "tickCustom", modifiers = 1)
    public void tickCustom() throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$tickCustom(this);
    }

    @ajcITD(targetType = "peltavel.PartitionPanel", name = "unselect", modifiers = 1)
    public void unselect(String name) throws Exception {
        PartitionPanelAliasAspect.ajc$interMethod$tools_script_PartitionPanelAliasAspect$peltavel_PartitionPanel$unselect(this,
                name);
    }

    /**
     * One attribute and its analysis settings. A new element has type complete, breakpoint 0.0,
     * empty custom text and continuous 12, matching the initial breakpoint and continuous fields.
     * It is an inner class, so each element belongs to the panel that made it.
     */
    public class ListElem {
        public double bp;
        public String name;
        public String analType; //analysis type
        public String custom; //if custom
        /**
         * Text from the continuous field, kept as typed rather than parsed.
         */
        public String continuous;

        public ListElem(String string, int index) {
            this.name = string;
            this.custom = "";
            this.continuous = "12";
            this.analType = "complete";
            this.bp = 0.0;
        }
    }

    // updates the radio buttons whenever the selected attribute changes
    private class SingleSelectionModel
        extends DefaultListSelectionModel {

        public SingleSelectionModel() {
            // With single selection, getMinSelectionIndex is the one selected row, or -1 when none
            // is.
            this.setSelectionMode(SINGLE_SELECTION);
        }

        @Override
        public void setSelectionInterval(int index0, int index1) {
            // Comparing the lowest selected index before and after means reselecting the current
            // row causes no refresh.
            int oldIndex = getMinSelectionIndex();
            super.setSelectionInterval(index0, index1);
            int newIndex = getMinSelectionIndex();
            if (oldIndex != newIndex) {
                updateSingleSelection(oldIndex, newIndex);
            }
        }

        /**
         * Runs after the new row is already selected, which the item listeners fired from
         * setRadioButtons rely on; newind must be a valid index into l2v.
         */
        public void updateSingleSelection(int oldind, int newind) {
            lastSelectedInd = oldind;
            ListElem le = l2v.get(newind);
            PartitionPanelAliasAspect.aspectOf().ajc$before$tools_script_PartitionPanelAliasAspect$2$6caca82b(PartitionPanel.this,le);
            setRadioButtons(le);
        }
    }
}

/**
 * Each adapter keeps its panel and forwards the event to one handler method.
 */
class PartitionPanel_btnAnalyze_actionAdapter
    implements ActionListener {
    PartitionPanel adaptee;

    PartitionPanel_btnAnalyze_actionAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnAnalyze_actionPerformed(e);
    }
}


class PartitionPanel_btnRight_actionAdapter
    implements ActionListener {
    PartitionPanel adaptee;

    PartitionPanel_btnRight_actionAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnRight_actionPerformed(e);
    }
}


/**
 * Forwards key releases to a method named keyTyped; the handler uses only the event source and the
 * field text.
 */
class PartitionPanel_txtContinuous_keyAdapter
    extends java.awt.event.KeyAdapter {
    PartitionPanel adaptee;

    PartitionPanel_txtContinuous_keyAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.txtContinuous_keyTyped(e);
    }
}

class PartitionPanel_txtCustom_keyAdapter
    extends java.awt.event.KeyAdapter {
    PartitionPanel adaptee;

    PartitionPanel_txtCustom_keyAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.txtCustom_keyTyped(e);
    }
}

/**
 * Forwards to txtBrkPoint_keyReleased, which also reads the released key to decide whether to
 * warn.
 */
class PartitionPanel_txtBrkPoint_keyAdapter
    extends java.awt.event.KeyAdapter {
    PartitionPanel adaptee;

    PartitionPanel_txtBrkPoint_keyAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.txtBrkPoint_keyReleased(e);
    }
}

/**
 * Opens the custom partition help message from Messages, shown relative to this panel.
 */
class PartitionPanel_btnHelp_actionAdapter
    implements ActionListener {
    PartitionPanel adaptee;

    PartitionPanel_btnHelp_actionAdapter(PartitionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnHelp_actionPerformed(e);
    }
}
