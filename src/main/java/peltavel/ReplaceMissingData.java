/*
 * Lets the user pick one attribute of the RDS data file and pass that column, the file's
 * missing-data string and typed text to the data file's replaceValue. The constructor stores the
 * options, then builds the combo box from the attribute names and lays out the form.
 * replaceMissingData is the commit step: it maps the selection back to a column index, makes the
 * call and disposes the dialog. Static accessors and delegating methods let
 * ReplaceMissingDataAliasAspect read the widgets and drive the dialog from scripts.
 */
package peltavel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsOptions;

import tools.script.ReplaceMissingDataAliasAspect;

/**
 *  Dialog that replaces the missing-data marker in a chosen attribute
 *  column of the RDS data file with a new value.
 */
public class ReplaceMissingData extends JDialog {

	/**
	 * Source of the data file; it must be set before jbInit runs, because the combo box is filled
	 * from it.
	 */
	private final RdsOptions rdso;
    /**
     * Attribute names in the same order as the combo box entries, so a selected index indexes this
     * array directly.
     */
    String traits[];
    int[] newMisdataValues;

    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    public ReplaceMissingData(Frame parent, String title, boolean modal, RdsOptions rdso) {
        super(parent, title, modal);
        try {
            // Assigned before jbInit because jbInit reads rdso.rdsDataFile1 to fill the combo box.
            this.rdso = rdso;
            try {
                // Any exception from building the form is printed and swallowed, so construction
                // still completes.
                jbInit();
                pack();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // notify the alias aspect when created inside its tracked control flow
            if (ReplaceMissingDataAliasAspect.ajc$cflowStack$0.isValid()) {
                ReplaceMissingDataAliasAspect.aspectOf()
                        .ajc$after$tools_script_ReplaceMissingDataAliasAspect$1$6c69511d(
                                (EditData) ReplaceMissingDataAliasAspect.ajc$cflowStack$0.get(0), this);
            }
        }

    }

    private void jbInit() throws Exception {


        traits = rdso.rdsDataFile1.getAttributeNames();
        int traitslength = Array.getLength(traits);
        // Inserting each name at index 0 while walking the array backwards leaves the combo box in
        // array order: for {a, b, c} the inserts give [c], then [b, c], then [a, b, c].
        // replaceMissingData relies on this to look up traits by the selected index.
        for (int ind = 0; ind < traitslength; ind++) {
            jComboBox1.insertItemAt(traits[traitslength - ind - 1],0);
        }
        // With no attribute names there is nothing to select, so index 0 is selected only when it
        // exists and the layout below is still built.
        if (traitslength > 0) {
            jComboBox1.setSelectedIndex(0);
        }

        panel1.setLayout(gridBagLayout1);
        jLabel1.setText("Attributes:");
        jLabel2.setText("New Value for Missing Data:");
        jButton1.setText("Commit Changes");

        jTextField1.setText("");

        // Whatever modal flag the constructor received, the dialog ends up non-modal.
        setModal(false);
        setResizable(false);
        panel1.setMaximumSize(new Dimension(412, 178));
        panel1.setPreferredSize(new Dimension(412, 178));

        getContentPane().setLayout(gridBagLayout2);
        // Rows from top: attribute label spanning two columns, combo box, value label, value text
        // field, commit button. The text field is added before its label, but gridy places it
        // below.
        panel1.add(jLabel1, new GridBagConstraints(
                0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 16), 202, 9));
        panel1.add(jComboBox1, new GridBagConstraints(
                0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(6, 19, 0, 48), 222, 3));

        panel1.add(jTextField1, new GridBagConstraints(
                1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 19, 4, 0), 83, 4));
        panel1.add(jLabel2, new GridBagConstraints(
                1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(12, 26, 5,135), 113, 6));
        panel1.add(jButton1, new GridBagConstraints(
                1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(8, 71, 4, 6), 19, 7));

        getContentPane().add(panel1, new GridBagConstraints(
                0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0,25), 0,0));

        // The fixed 412 by 178 size is applied here, but pack() in the constructor runs afterwards
        // and sizes the window again from preferred sizes, including the panel's 25-pixel right
        // inset.
        getContentPane().setSize(panel1.getPreferredSize());
        setSize(panel1.getPreferredSize());
    }

    /**
     * Matches the selected attribute name against the data file's column names, ignoring case,
     * passes that column to replaceValue, and disposes the dialog in every case.
     */
    public void replaceMissingData() {
        int cindex=-1;
        // With no attribute names nothing is selected, so nothing is replaced.
        if (jComboBox1.getSelectedIndex() < 0) {
            this.dispose();
            return;
        }
        String selString = traits[jComboBox1.getSelectedIndex()];
        // The loop does not stop at a match, so when several column names equal the selection
        // ignoring case, the last one wins. With no match, cindex stays -1 and is passed on as is.
        for (int i = 0; i < rdso.rdsDataFile1.getColumnNames().length; i++) {
            if (rdso.rdsDataFile1.getColumnNames()[i].compareToIgnoreCase(selString) == 0) {
                cindex = i;
            }
        }
        // Searches for the data file's own missing-data string and uses the text field content
        // exactly as entered, including an empty string.
        rdso.rdsDataFile1.replaceValue(cindex, rdso.rdsDataFile1.getMissingDataString(), jTextField1.getText());
        this.dispose();
    }

    /**
     * Static accessor pair through which ReplaceMissingDataAliasAspect reads or replaces the combo
     * box; the following pairs do the same for the button and the text field.
     */
    public static JComboBox ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jComboBox1(ReplaceMissingData data) {
        return data.jComboBox1;
    }

    public static void ajc$privFieldSet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jComboBox1(ReplaceMissingData data,
            JComboBox jComboBox1) {
        data.jComboBox1 = jComboBox1;
    }

    public static JButton ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jButton1(ReplaceMissingData data) {
        return data.jButton1;
    }

    public static void ajc$privFieldSet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jButton1(ReplaceMissingData data,
            JButton jButton1) {
        data.jButton1 = jButton1;
    }

    public static JTextField ajc$privFieldGet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jTextField1(ReplaceMissingData data) {
        return data.jTextField1;
    }

    public static void ajc$privFieldSet$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$jTextField1(ReplaceMissingData data,
            JTextField jTextField1) {
        data.jTextField1 = jTextField1;
    }

    // scripting hooks supplied by the alias aspect

    @ajcITD(targetType = "peltavel.ReplaceMissingData", name = "commitChanges", modifiers = 1)
    public void commitChanges() throws Exception {
        // Each scripting hook passes this dialog and its arguments to the matching static
        // implementation in ReplaceMissingDataAliasAspect, where the behaviour lives.
        ReplaceMissingDataAliasAspect.ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$commitChanges(this);
    }

    @ajcITD(targetType = "peltavel.ReplaceMissingData", name = "moveTo", modifiers = 1)
    public void moveTo(int x, int y) throws Exception {
        ReplaceMissingDataAliasAspect.ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$moveTo(this,
                x, y);
    }

    @ajcITD(targetType = "peltavel.ReplaceMissingData", name = "resizeTo", modifiers = 1)
    public void resizeTo(int width, int height) throws Exception {
        ReplaceMissingDataAliasAspect.ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$resizeTo(this,
                width, height);
    }

    @ajcITD(targetType = "peltavel.ReplaceMissingData", name = "select", modifiers = 1)
    public void select(String attribute) throws Exception {
        ReplaceMissingDataAliasAspect.ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$select(this,
                attribute);
    }

    @ajcITD(targetType = "peltavel.ReplaceMissingData", name = "setNewValueForMissingData", modifiers = 1)
    public void setNewValueForMissingData(String value) throws Exception {
        ReplaceMissingDataAliasAspect.ajc$interMethod$tools_script_ReplaceMissingDataAliasAspect$peltavel_ReplaceMissingData$setNewValueForMissingData(this,
                value);
    }
}
