/*
 * Shows the RDS data set held by the options object in a table and offers buttons that work on it.
 * The buttons save the table as a tab-separated .rds file, replace or impute missing values,
 * impute degree and, when a partition analysis is present, add a sample-weight column. Each
 * replace or impute action changes the data file through a helper and then calls openFile, which
 * rebuilds the table and labels from rdso.rdsDataFile1. Saving reads cells back from whichever
 * table is shown at that moment. After construction each frame is passed to EditDataAliasAspect,
 * which reaches its buttons and members through the static getters and forwarding methods at the
 * end.
 */
package peltavel;

import com.borland.dbswing.TableScrollPane;
import com.borland.jbcl.layout.VerticalFlowLayout;

import edu.nornedor.peltavel.api.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

import tools.script.EditDataAliasAspect;

public class EditData extends JFrame {
    /**
     * Every read of data, column names and header values goes through rdso.rdsDataFile1, so this
     * must be set before jbInit runs.
     */
    RdsOptions rdso;
    /**
     * The most recent replace dialog; the listener on its jButton1 calls rmdActionPerformed, which
     * acts on whatever this field holds at that time.
     */
    ReplaceMissingData rmd;
    /**
     * The most recent impute dialog, also reused by the degree imputation when one already exists.
     */
    ImputeMissingData imd;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JFileChooser jFileChooser1 = new JFileChooser();
    JTable jTable1 = new JTable();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton jButton4 = new JButton();
    JButton replaceButton = new JButton();
    JButton imputeButton = new JButton();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    /**
     * The chooser the save button uses; it is created in jbInit after openFile has filled the
     * table.
     */
    JFileChooser jfc;
    JButton addWeightsButton = new JButton();
    /**
     * Can be null, and the no-argument constructor leaves it null; in that case the weights button
     * is never added to the panel.
     */
    RdsPartitionAnalysis rdspa;

    /**
     * Both arguments are stored before jbInit because jbInit calls openFile, which reads rdso, and
     * checks rdspa to decide whether to show the weights button. Setup exceptions are printed
     * rather than thrown, so the frame is still registered with the aspect.
     */
    public EditData(RdsOptions _rdso, RdsPartitionAnalysis _rdspa) {
        this.rdso = _rdso;
        this.rdspa = _rdspa;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        EditDataAliasAspect.aspectOf().afterEditDataConstructor(this);
    }

    /**
     * Stacks the buttons and labels in a vertical flow on the west side and puts the table's
     * scroll pane in the centre, then wires up the listeners.
     */
    private void jbInit() throws Exception {
        this.setLocale(Locale.getDefault());
        this.setJMenuBar(null);
        this.setState(0);
        this.setTitle("RDS");
        this.getContentPane().setLayout(this.borderLayout1);
        this.jPanel1.setLayout(this.borderLayout3);
        this.jPanel3.setLayout(this.verticalFlowLayout1);
        this.jPanel3.setDebugGraphicsOptions(0);
        this.verticalFlowLayout1.setHgap(10);
        this.verticalFlowLayout1.setVgap(20);
        this.jLabel1.setText("Sample Size");
        this.jLabel3.setText("Number of Coupons per Recruit");
        this.jButton4.setActionCommand("jButton4");
        this.jButton4.setText("Save RDS Data File");
        this.replaceButton.setActionCommand("replaceButton");
        this.replaceButton.setText("Replace Missing Data");
        this.imputeButton.setText("Impute Median Values");
        this.imputeButton.setActionCommand("imputeButton");
        this.jLabel2.setText("Value For Missing Data");
        this.addWeightsButton.setText("Add Field Sample Weights");
        // buttonImputeDegree is declared near the end of the class, but field initialisers run
        // before any constructor body, so it already exists here.
        this.buttonImputeDegree.setText("Impute Degree");
        buttonImputeDegree.addActionListener(new EditData_jButton1_actionAdapter(this));
        this.getContentPane().add(this.jPanel1, "Center");
        this.jPanel1.add(this.jPanel3, "West");
        this.jPanel3.add(this.jButton4, null);
        this.jPanel3.add(this.replaceButton, null);
        this.jPanel3.add(this.imputeButton, null);
        this.jPanel3.add(buttonImputeDegree);
        // addWeightsButton_Clicked still checks rdspa for null itself, because it can also be
        // reached through the aspect's click hook.
        if (rdspa != null)
            jPanel3.add(addWeightsButton);
        this.jPanel3.add(this.jLabel1, null);
        this.jPanel3.add(this.jLabel3, null);
        this.jPanel3.add(this.jLabel2, null);
        this.jPanel1.add(this.tableScrollPane1, "Center");
        this.getContentPane().add(this.jPanel2, "North");
        // openFile fills the table and replaces the placeholder label texts set above with the
        // data file's values.
        this.openFile();
        jfc = new JFileChooser();

        this.jButton4.addActionListener(new Frame2_jButton4_actionAdapter(this));
        this.replaceButton.addActionListener(new RBActionListener(this));
        this.imputeButton.addActionListener(new IBActionListener(this));
        this.addWeightsButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // The aspect is notified before the weights are added, so it sees the table as it
                // was before the column is appended.
                EditDataAliasAspect.aspectOf().beforeAddWeightsButtonClicked(EditData.this);
                addWeightsButton_Clicked();
            }
        });
    }

    /**
     * Shows the data with an extra "Sample Weights" column. gma[i] gives row i's group in the
     * partition analysis, or -1 for none, and the weight is that group's population weight. For
     * example, gma = {0, -1, 1} and sw = {2.5, 4.0} give the column values "2.5", null and "4.0",
     * and the null cell appears empty.
     */
    private void addWeightsButton_Clicked() {
        if (this.rdspa != null) {
            int[] gma = rdspa.getGroupMembershipArray();
            double[] sw = rdspa.getPopulationWeights();
            String[][] md = rdso.rdsDataFile1.getMainRdsDataStringForm();
            // The width is taken from row 0, so the data needs at least one row, and gma needs an
            // entry for every row.
            int d2 = md[0].length;
            int d1 = md.length;
            // Copy the data into a table with one extra column for the weights
            String[][] md2 = new String[d1][d2 + 1];
            // The rows are copied into the new, wider array, so the data file's own string array
            // is not given the extra column.
            for (int i = 0; i < d1; i++)
                for (int j = 0; j < d2; j++)
                    md2[i][j] = md[i][j];
            for (int i = 0; i < d1; i++) {
                if (gma[i] != -1) {
                    md2[i][d2] = Double.toString(sw[gma[i]]);
                }
            }
            String[] cn2 = new String[d2 + 1];
            String[] cn = rdso.rdsDataFile1.getColumnNames();
            for (int i = 0; i < d2; i++)
                cn2[i] = cn[i];
            cn2[d2] = "Sample Weights";
            // The new table becomes jTable1, which is the table a later save reads from. Save
            // writes only as many columns as the main data has.
            jTable1 = new JTable(md2, cn2);
            jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jTable1.createDefaultColumnsFromModel();
            // Adding a component to the viewport replaces the table it showed before.
            tableScrollPane1.getViewport().add(jTable1, null);
            tableScrollPane1
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        } else {
            System.out.println("Error with null rdspa");
        }
    }

    /**
     * Rebuilds the table from the data file's current string form and refreshes the three labels.
     * Because jTable1 is replaced, any weight column added earlier disappears whenever this runs.
     */
    void openFile() {
        String[][] mainRdsDataStringForm = rdso.rdsDataFile1
                .getMainRdsDataStringForm();
        String[] columnNames = rdso.rdsDataFile1.getColumnNames();
        jTable1 = new JTable(mainRdsDataStringForm, columnNames);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tableScrollPane1.getViewport().add(jTable1, null);

        // Set the text for the Labels
        String tmpSampleSizeString = Integer.toString(rdso.rdsDataFile1
                .getSampleSize());
        String tmpMissingDataString = Integer.toString(rdso.rdsDataFile1
                .getMissingData());
        String tmpNumberOfCoupons = Integer.toString(rdso.rdsDataFile1
                .getNumberOfCoupons());
        String label1Text = ("Sample Size :\n" + tmpSampleSizeString);
        String label2Text = ("Value for Missing Data :\n" + tmpMissingDataString);
        String label3Text = ("Number of Coupons per Recruit :\n" + tmpNumberOfCoupons);
        jLabel1.setText(label1Text);
        jLabel2.setText(label2Text);
        jLabel3.setText(label3Text);
        // Column selection is turned off on both the column model and the table.
        jTable1.getColumnModel().setColumnSelectionAllowed(false);
        jTable1.setColumnSelectionAllowed(false);
    }

    /**
     * Writes a line "RDS", then a header line and then one line per sample row with a tab after
     * every cell. The header holds the sample size, coupon count, missing-data value and attribute
     * names, all tab-separated. For example, 3 samples, 2 coupons, missing value -1 and attributes
     * age and sex give the header "3\t2\t-1\tage\tsex".
     */
    void jButton4_actionPerformed(ActionEvent e) {
        int returnval = jfc.showSaveDialog(super.getContentPane());
        if (returnval == JFileChooser.APPROVE_OPTION) {
            try {
                String filename = jfc.getSelectedFile().getPath();
                // The ".rds" suffix is added unless the name already ends with it. The match is
                // case-sensitive, so "data.RDS" becomes "data.RDS.rds".
                Pattern p = Pattern.compile("\\.rds$");
                Matcher m = p.matcher(filename);
                if (!m.find()) {
                    filename += ".rds";
                }
                File file = new File(filename);
                // An existing file is deleted and recreated empty, so the writer below, which is
                // opened in append mode, starts from an empty file.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
                FileWriter out = new FileWriter(file, true);
                try {

                String nd = new String();
                nd += "RDS" + "\n";
                nd += Integer.toString(rdso.rdsDataFile1.getSampleSize()) + "\t"
                        + Integer.toString(rdso.rdsDataFile1.getNumberOfCoupons()) + "\t"
                        + Integer.toString(rdso.rdsDataFile1.getMissingData());
                int np = java.lang.reflect.Array.getLength(rdso.rdsDataFile1
                        .getAttributeNames());
                for (int ind = 0; ind < np; ind++) {
                    nd += "\t" + rdso.rdsDataFile1.getAttributeNames()[ind];
                }
                nd += "\n";

                out.write(nd);

                nd = new String();
                // Rebuilding the columns from the model puts the view columns back in model order,
                // so getValueAt returns cells in data order even if the user has dragged columns
                // around.
                jTable1.createDefaultColumnsFromModel();
                // The row count comes from the sample size and the column count from the first row
                // of the numeric main data, not from the table itself.
                int width = java.lang.reflect.Array.getLength(rdso.rdsDataFile1
                        .getMainRdsData()[0]);
                for (int ind = 0; ind < rdso.rdsDataFile1.getSampleSize(); ind++) {
                    for (int ind2 = 0; ind2 < width; ind2++) {
                        nd += jTable1.getValueAt(ind, ind2) + "\t";
                    }
                    nd += "\n";
                    // Each row is written as soon as it is built, and the buffer is then reset so
                    // the rows do not pile up.
                    out.write(nd);
                    nd = new String();
                }

                } finally {
                    // The writer is closed even when a write fails, and the IOException then
                    // reaches the handler below.
                    out.close();
                }
            } catch (IOException ex) {
                // Any IOException from creating, deleting or writing the file is reported in a
                // message dialog that includes the exception text, instead of being thrown.
                Messages.ERROR_WRITING_FILE.show(this, new Object[] { ex
                        .getMessage() });
            }

        }

    }

    /**
     * Leaves rdso and rdspa unset, so the weights button is not added, and the frame still goes
     * through the same aspect registration.
     */
    public EditData() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        EditDataAliasAspect.aspectOf().afterEditDataConstructor(this);
    }

    /**
     * Creates a fresh dialog on every click and keeps it in rmd. The OK listener attached to its
     * jButton1 later calls rmdActionPerformed.
     */
    void rbActionPerformed() {
        rmd = new ReplaceMissingData(this, "Replace Missing Data", true, rdso);
        rmd.setVisible(true);
        rmd.pack();
        rmd.jButton1.addActionListener(new RMDButtonActionListener(this));
    }

    /**
     * This works like the replace handler but uses the impute dialog, whose OK listener calls
     * imdActionPerformed.
     */
    void ibActionPerformed() {
        imd = new ImputeMissingData(this, "Impute Missing Data", true, rdso);
        imd.setVisible(true);
        imd.pack();
        imd.jButton1.addActionListener(new IMDButtonActionListener(this));
    }

    /**
     * Replaces the missing data and reloads the table.
     */
    void rmdActionPerformed() {
        // The replacement runs before openFile so that the rebuilt table shows the new values.
        rmd.replaceMissingData();
		openFile();
    }

    /**
     * Imputes the missing data and reloads the table.
     */
    void imdActionPerformed() {
        imd.imputeMissingData();
		openFile();

    }

    /**
     * Reuses the impute dialog object if one exists, and otherwise creates one without showing it,
     * only to run degree imputation with the partition analysis. The table is then reloaded.
     */
    public void buttonImputeDegree_actionPerformed(ActionEvent e) {
        if (imd == null)
            imd = new ImputeMissingData(this, "Impute Missing Data", true, rdso);
        imd.imputeDegreeData(rdspa);
		openFile();

    }

    /**
     * This field is initialised together with the fields at the top of the class, before any
     * constructor runs.
     */
    JButton buttonImputeDegree = new JButton();

    /**
     * Static accessors for EditDataAliasAspect, one for each member it clicks or reads.
     */
    public static JButton ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jButton4(EditData data) {
        return data.jButton4;
    }

    public static JButton ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$replaceButton(EditData data) {
        return data.replaceButton;
    }

    public static JButton ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$imputeButton(EditData data) {
        return data.imputeButton;
    }

    public static JButton ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$buttonImputeDegree(EditData data) {
        return data.buttonImputeDegree;
    }

    public static JButton ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$addWeightsButton(EditData data) {
        return data.addWeightsButton;
    }

    public static ReplaceMissingData ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$rmd(EditData data) {
        return data.rmd;
    }

    public static ImputeMissingData ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$imd(EditData data) {
        return data.imd;
    }

    public static JTable ajc$privFieldGet$tools_script_EditDataAliasAspect$peltavel_EditData$jTable1(EditData data) {
        return data.jTable1;
    }

    /**
     * The bodies of these public methods are in EditDataAliasAspect. Each method only forwards to
     * it, passing this frame; recorded scripts call them as editDataN.xxx().
     */
    @ajcITD(targetType = "peltavel.EditData", name = "saveRDSDataFile", modifiers = 1)
    public void saveRDSDataFile() throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$saveRDSDataFile(this);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "replaceMissingData", modifiers = 1)
    public ReplaceMissingData replaceMissingData() throws Exception {
        return EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$replaceMissingData(this);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "imputeMedianValues", modifiers = 1)
    public ImputeMissingData imputeMedianValues() throws Exception {
        return EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$imputeMedianValues(this);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "imputeDegree", modifiers = 1)
    public void imputeDegree() throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$imputeDegree(this);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "addFieldSasmpleWeights", modifiers = 1)
    public void addFieldSasmpleWeights() throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$addFieldSasmpleWeights(this);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "setData", modifiers = 1)
    public void setData(int row, int col, String value) throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$setData(this, row, col, value);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "resizeTo", modifiers = 1)
    public void resizeTo(int width, int height) throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$resizeTo(this, width, height);
    }

    @ajcITD(targetType = "peltavel.EditData", name = "moveTo", modifiers = 1)
    public void moveTo(int x, int y) throws Exception {
        EditDataAliasAspect.ajc$interMethod$tools_script_EditDataAliasAspect$peltavel_EditData$moveTo(this, x, y);
    }
}
