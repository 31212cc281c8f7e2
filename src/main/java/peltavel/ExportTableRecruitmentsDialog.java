/*
 * Lets the user pick attributes of a loaded RDS data file and writes a tab-delimited table with
 * one row per recruiter-recruit pair, holding both ids and each chosen attribute for both people.
 * The available and tbe lists back the two JLists; Add and Remove move a name between them and
 * refresh both views. OK gets a file name from a native or Swing save dialog and passes it to
 * exportImpl, which maps names to data columns, builds the header and rows, writes the file and
 * disposes the dialog. Several steps first run advice from
 * ExportTableRecruitmentsDialogAliasAspect.
 */
package peltavel;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.api.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.RdsDataFile;
import rds.RdsStringFormatter;

import tools.script.ExportTableRecruitmentsDialogAliasAspect;

/*
Dialog for saving tab-delimited file of selected recruiter and recruit attributes
*/

public class ExportTableRecruitmentsDialog extends JDialog  {

  /**
   * Holds every control; jbInit places it in the dialog's own content pane.
   */
  JPanel contentPane;

  /**
   * Borderlayout.
   */
  BorderLayout borderLayout1;

  /**
   * Main panel.
   */
  JPanel jPanel1;

  /**
   * Panel to contain the variables to be exported.
   */
  JPanel jPanel2;

  /**
   * Label for the variables to be exported.
   */
  JLabel jLabel1;

  /**
   * List of variables to be exported.
   */
  JList jList1;

  /**
   * Button to remove variables from the export list.
   */
  JButton jButton1;

  /**
   * Button to add variables to the export list.
   */
  JButton jButton2;

  /**
   * Panel to contain the available variables.
   */
  JPanel jPanel3;

  /**
   * Available variables list.
   */
  JList jList2;

  /**
   * Label for available variables list.
   */
  JLabel jLabel2;

  /**
   * Panel for the OK and Cancel buttons.
   */
  JPanel jPanel4;

  /**
   * Help button.
   */
  JButton jButton3;

  /**
   * OK button.
   */
  JButton jButton4;

  /**
   * Cancel button.
   */
  JButton jButton5;

  /**
   * gridBagLayout1 lays out jPanel3, gridBagLayout2 lays out jPanel2 and gridBagLayout3 lays out
   * jPanel1.
   */
  GridBagLayout gridBagLayout1;

  GridBagLayout gridBagLayout2;

  GridBagLayout gridBagLayout3;

  /**
   * Spaces the OK and Cancel buttons in jPanel4 with 10-pixel gaps.
   */
  GridLayout gridLayout1;

  /**
   * Created only in jbInit, so it stays null when the constructor returns early for a missing data
   * file.
   */
  JFileChooser jfc1;

  /**
   * Supplies the attribute names, the record-to-recruiter links and the string cell values that
   * exportImpl reads.
   */
  RdsDataFile rdsdf;

  /**
   * Names not yet chosen, in the same order as the rows of jList2, so an index selected in that
   * list indexes this list.
   */
  List<String> available;

  /**
   * Names chosen for export, in the order shown in jList1; this order sets the column order of the
   * exported table.
   */
  List<String> tbe;

  /**
   * tf goes to JDialog as the modal flag. The finally block runs the aspect's after-advice on
   * every exit, including the early return for a null data file and a failed jbInit.
   */
  public ExportTableRecruitmentsDialog(Frame frame, boolean tf, RdsDataFile df)
  {
    super(frame, tf);
    try
    {
      contentPane = new JPanel();
      borderLayout1 = new BorderLayout();
      jPanel1 = new JPanel();
      jPanel2 = new JPanel();
      jLabel1 = new JLabel();
      jList1 = new JList();
      jButton1 = new JButton();
      jButton2 = new JButton();
      jPanel3 = new JPanel();
      jList2 = new JList();
      jLabel2 = new JLabel();
      jPanel4 = new JPanel();
      jButton3 = new JButton();
      jButton4 = new JButton();
      jButton5 = new JButton();
      gridBagLayout1 = new GridBagLayout();
      gridBagLayout2 = new GridBagLayout();
      gridBagLayout3 = new GridBagLayout();
      gridLayout1 = new GridLayout();
      rdsdf = df;
      // A missing data file is reported and the dialog disposed without building its layout.
      if (rdsdf == null)
      {
        Messages.EXPORT_NO_DATA_FILE.show(this);
        dispose();
        return;
      }
      // An exception from jbInit is only printed; pack is then skipped and the dialog keeps
      // whatever parts were already built.
      try
      {
        jbInit();
        pack();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }

    }
    finally
    {

      ExportTableRecruitmentsDialogAliasAspect.aspectOf().ajc$after$tools_script_ExportTableRecruitmentsDialogAliasAspect$1$ae0381d1(this);
    }

  }

  /**
   * jfc1 exists only after jbInit, so this needs a dialog built with a non-null data file.
   */
  public void setCurentDir(File dir){
     jfc1.setCurrentDirectory(dir);
  }

  /**
   * The delegated call has no data file, so it shows the no-data message and disposes the dialog;
   * the after-advice then runs here a second time, after the run in the delegated constructor's
   * finally block.
   */
  public ExportTableRecruitmentsDialog()
  {
    this(null, false, null);
    ExportTableRecruitmentsDialogAliasAspect.aspectOf().ajc$after$tools_script_ExportTableRecruitmentsDialogAliasAspect$1$ae0381d1(this);
  }

  /**
   * Builds the layout, registers the listeners and fills the available list; the constructor calls
   * it only after checking rdsdf, because the last steps read attribute names from it.
   */
  private void jbInit() throws Exception
  {

    contentPane.setLayout(borderLayout1);
    getContentPane().add(contentPane);
    setSize(new Dimension(400, 300));
    setTitle("Export Table of Recruitments");

    //set up panels
    jPanel1.setLayout(gridBagLayout3); //base panel for dialog

    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel2.setLayout(gridBagLayout2); //submit to export


    jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel1.setForeground(Color.black);
    jLabel1.setText("Variables to be Exported");
    jList1.setBorder(BorderFactory.createLoweredBevelBorder());
    jButton1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton1.setText("Remove");
    jButton2.setText("Add");
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jPanel3.setLayout(gridBagLayout1);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jList2.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel2.setForeground(Color.black);
    jLabel2.setText("Available Variables");
    jButton3.setText("Help");
    jButton4.setText("OK");
    jButton5.setText("Cancel");
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setHgap(10);
    gridLayout1.setVgap(10);
    contentPane.add(jPanel1, BorderLayout.CENTER);
    // The available panel jPanel3 sits in column 0 and the export panel jPanel2 in column 1 of row
    // 0, both stretching; jPanel4 below spans both columns.
    jPanel1.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(6, 10, 0, 19), 0, 2));

    // The scroll pane lets a long attribute list scroll, and the internal padding of 160 by 106
    // widens the list's minimum size.
    jPanel2.add(new JScrollPane(jList1),new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 7, 0, 9), 160, 106));
    jPanel2.add(jButton1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(8, 7, 0, 9), 90, 2)
    );
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 7, 0, 15), 54, 8)
    );
    jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(6, 9, 0, 0), 0, 2));
    jPanel3.add(new JScrollPane(jList2), new GridBagConstraints(0, 1, 1, 1, 1.0,
        1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 7, 0, 9), 160, 106));
    jPanel3.add(jButton2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(8, 7, 0, 9), 50, 2)
    );
    jPanel3.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 7, 0, 15), 67, 8)
    );
    jPanel1.add(jPanel4, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(15, 71, 13, 75), 106
                                                , 0));
    jPanel4.add(jButton4, null); //OK
    jPanel4.add(jButton5, null); //Cancel

    // add action listeners
    jButton4.addActionListener(new OkActionListener(this));
    jButton3.addActionListener(new HelpActionListener(this));
    jButton5.addActionListener(new CancelActionListener(this));
    jButton1.addActionListener(new RemoveActionListener(this));
    jButton2.addActionListener(new AddActionListener(this));

    //initialize file chooser
    jfc1 = new JFileChooser();

    //intialize selection lists
    tbe = new ArrayList<String> ();
    // Copies the attribute names in file order; with no attributes both lists stay empty and an
    // export holds only the two id columns.
    available = new ArrayList<String>(rdsdf.getAttributeNames().length);

    for (int i = 0; i < rdsdf.getAttributeNames().length; i++) {
      available.add(rdsdf.getAttributeNames()[i]);
    }
    jList2.setListData(available.toArray());
  }

  /**
   * Runs the aspect's before-advice, then asks for a target file by the native browser or the
   * Swing chooser, depending on MainAppFrame.useNativeFileBrowser.
   */
  void okActionPerformed(ActionEvent event) {
    ExportTableRecruitmentsDialogAliasAspect.aspectOf().ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$4$567d5c1e(this);

    if (MainAppFrame.useNativeFileBrowser) // Using the native file browser
    {

       // A null name skips the export and leaves the dialog open with its selections.
       String fn = FileDialogUtil.saveNewFile(this, "Export Table of Recruitments",null,".txt","exportDLNetworkFileMRU",null);

       if (fn != null)
       {

          // The check ignores case, so out.TXT is kept while out.csv becomes out.csv.txt.
          if (!fn.toLowerCase().endsWith(".txt"))
          {
             fn = fn + ".txt";
          }

          exportImpl(fn);
       }

    }
    else
    {
       //show dialog
       int returnval = jfc1.showSaveDialog(this);

       //file was selected
       if (returnval == JFileChooser.APPROVE_OPTION) {
           // Reached only on APPROVE_OPTION; cancelling the chooser leaves the dialog open.
           String fn = jfc1.getSelectedFile().getPath();
           //check to confirm file was saved with .txt extension, add it if not
           if (!fn.toLowerCase().endsWith(".txt"))
           {
              fn = fn + ".txt";
           }

           exportImpl(fn);
       }
   }
 }

  /**
   * Write table of selected recruiter and recruit attributes to file.
   */
  void exportImpl(String fn) {

    //initialize attribute counters
    int c = 0; //general counter for looping through arrays
    // indsTBE[k] holds the data column for the k-th name in tbe; with tbe empty it keeps length 1
    // and is never read, because the row loop below runs tbe.size() times.
    int[] indsTBE = new int[1]; //integer array for storing array indices of selected attributes
    if (tbe.size() != 0) { //tbe list is not empty
      indsTBE = new int[tbe.size()]; //recreated array based on size of tbe
      // Attribute columns begin after the coupon count plus three leading columns: with 3 coupons
      // prefix is 6, so attribute 2 is read from column 8.
      int prefix = rdsdf.getNumberOfCoupons() + 3;
      //loop through tbe elements and find corresponding inds in attribute list
      for (int i = 0; i < tbe.size(); i++) { //looping through elements of tbe list
        String tbestring = tbe.get(i); //storing string from tbe
        //looking for corresponding attribute string
        for (int ii = 0; ii < rdsdf.getAttributeNames().length; ii++) {
          // Names match ignoring case, and c advances once per match, so indsTBE lines up with tbe
          // when each chosen name matches exactly one attribute.
          if (tbestring.compareToIgnoreCase(rdsdf.getAttributeNames()[ii]) == 0) {
            indsTBE[c] = ii + prefix;
            c++;
          }
        }
      }
    }

    rdsdf.getRecByRecArr();
    String output = new String(); //rec string
    String[] rows; //rows
    c = 0;
    // rows is sized for every record; only records with a recruiter link fill it, and c counts
    // them.
    rows = new String[rdsdf.getSampleSize()]; //string array for saving rows
    for (int i = 0; i < rdsdf.getSampleSize(); i++) {
      // getRecByRecArr gives, for record i, the row index of its recruiter; records marked -1 get
      // no output line.
      if (rdsdf.getRecByRecArr()[i] != -1) {
        rows[c] = new String();
        int r = rdsdf.getRecByRecArr()[i]; //saving inds of recruiter and recruit rows in data file object
        // Column 0 of each data row is used as the id, taken from the recruiter row r and the
        // recruit row i.
        rows[c] += rdsdf.getMainRdsDataStringForm()[r][0] + "\t" +
            rdsdf.getMainRdsDataStringForm()[i][0] + "\t"; //saving recruiter and recruit ids
        for (int ii = 0; ii < tbe.size(); ii++) {
          int itbe = indsTBE[ii];
          rows[c] += rdsdf.getMainRdsDataStringForm()[r][itbe] + "\t" +
              rdsdf.getMainRdsDataStringForm()[i][itbe] + "\t"; //saving attribute values
        }
        // For recruiter id A1, recruit id A7 and one chosen attribute with values 30 and 25, the
        // row becomes A1, A7, 30 and 25, each followed by a tab, then CRLF.
        rows[c] += "\r\n";
        c++;
      }
    }

    // Copies only the filled rows into an exactly sized array, so the null slots past c are not
    // passed to fastStringCat.
    String[] rows2 = new String[c];
    for (int i = 0; i < c; i++) {
      rows2[i] = rows[i];
    }
    // Two header columns per name, in tbe order, to match the row layout: tbe [age] gives
    // recruiter_id, recruit_id, recruiter_age and recruit_age.
    StringBuilder header = new StringBuilder("recruiter_id\trecruit_id"); //header row
    for (String attr : tbe) { //looping through list of selected attribute names to include in table
      header.append("\trecruiter_" + attr + "\trecruit_" + attr);
    }
    header.append("\r\n");
    // Joining the StringBuilder with + uses its text, so output is the header followed by every
    // row.
    output = header + RdsStringFormatter.fastStringCat(rows2);

      File f = new File(fn);
      // try-with-resources closes the writer even when writing fails; FileWriter replaces any
      // existing file and uses the platform default encoding.
      try (FileWriter fw = new FileWriter(f)) {
        fw.write(output);
        fw.flush();
      }
      catch (IOException e) {
        Messages.EXPORT_FILE_WRITE_ERROR.show(this);
      }
      // Reached after a successful write and after a reported failure alike, so the dialog closes
      // in both cases.
      dispose();
    }

  void cancelActionPerformed(ActionEvent e) {
    dispose();
  }

  void helpActionPerformed(ActionEvent e) {
  }

  /**
   * Runs the aspect's before-advice, then moves one name from available to the end of tbe and
   * resets both JLists from their lists, which keeps list indices and visible rows aligned.
   */
  void addActionPerformed(ActionEvent event) {
ExportTableRecruitmentsDialogAliasAspect.aspectOf().ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$2$60cc165f(this);
    // getSelectedIndex gives the lowest selected index or -1 when nothing is selected, so each
    // click moves at most one name.
    int si = jList2.getSelectedIndex();
    //moving selected item from available to tbe list
    if (si >= 0) {
      tbe.add(available.get(si));
      available.remove(si);
      jList2.setListData(available.toArray());
      jList1.setListData(tbe.toArray());
    }
  }

  /**
   * Mirrors Add, but the name is appended to available instead of going back to its old place:
   * with available [a, b, c], adding b and then removing it leaves [a, c, b].
   */
  void removeActionPerformed(ActionEvent event) {
ExportTableRecruitmentsDialogAliasAspect.aspectOf().ajc$before$tools_script_ExportTableRecruitmentsDialogAliasAspect$3$daaec3f6(this);
    int si = jList1.getSelectedIndex();
    //re-adding selected elements to available list
    if (si >= 0) {
      available.add(tbe.get(si));
      tbe.remove(si);
      jList2.setListData(available.toArray());
      jList1.setListData(tbe.toArray());
    }
  }

  /**
   * These static get and set pairs give the aspect read and write access to the list and button
   * fields; a setter only replaces the field, not the component already placed in the layout.
   */
  public static JList ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList1(ExportTableRecruitmentsDialog _this) {
    return _this.jList1;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList1(ExportTableRecruitmentsDialog _this, JList aValue) {
    _this.jList1 = aValue;
  }

  public static JButton ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton1(ExportTableRecruitmentsDialog _this) {
    return _this.jButton1;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton1(ExportTableRecruitmentsDialog _this, JButton aValue) {
    _this.jButton1 = aValue;
  }

  public static JButton ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton2(ExportTableRecruitmentsDialog _this) {
    return _this.jButton2;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton2(ExportTableRecruitmentsDialog _this, JButton aValue) {
    _this.jButton2 = aValue;
  }

  public static JButton ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton5(ExportTableRecruitmentsDialog _this) {
    return _this.jButton5;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton5(ExportTableRecruitmentsDialog _this, JButton aValue) {
    _this.jButton5 = aValue;
  }

  public static JButton ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton4(ExportTableRecruitmentsDialog _this) {
    return _this.jButton4;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jButton4(ExportTableRecruitmentsDialog _this, JButton aValue) {
    _this.jButton4 = aValue;
  }

  public static JList ajc$privFieldGet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList2(ExportTableRecruitmentsDialog _this) {
    return _this.jList2;
  }

  public static void ajc$privFieldSet$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$jList2(ExportTableRecruitmentsDialog _this, JList aValue) {
    _this.jList2 = aValue;
  }

  /**
   * Each of these public methods forwards its arguments to the matching static method on the
   * aspect, passing this dialog first.
   */
  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "add", modifiers = 1)
  public void add(String item) throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$add(this, item);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "cancel", modifiers = 1)
  public void cancel() throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$cancel(this);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "export", modifiers = 1)
  public void export() throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$export(this);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "export", modifiers = 1)
  public void export(String fileName) throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$export(this, fileName);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "moveTo", modifiers = 1)
  public void moveTo(int first, int second) throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$moveTo(this, first, second);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "remove", modifiers = 1)
  public void remove(String item) throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$remove(this, item);
  }

  @ajcITD(targetType = "peltavel.ExportTableRecruitmentsDialog", name = "resizeTo", modifiers = 1)
  public void resizeTo(int first, int second) throws Exception {
    ExportTableRecruitmentsDialogAliasAspect.ajc$interMethod$tools_script_ExportTableRecruitmentsDialogAliasAspect$peltavel_ExportTableRecruitmentsDialog$resizeTo(this, first, second);
  }

}

 /**
  * Like the four listener classes after it, this holds the dialog and forwards each event to one
  * handler; jbInit registers one instance of each.
  */
 class AddActionListener implements ActionListener {

  ExportTableRecruitmentsDialog adaptee;

  AddActionListener(ExportTableRecruitmentsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
      adaptee.addActionPerformed(e);
  }
}


class RemoveActionListener implements ActionListener {

  ExportTableRecruitmentsDialog adaptee;

  RemoveActionListener(ExportTableRecruitmentsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
      adaptee.removeActionPerformed(e);
  }
}

class OkActionListener implements ActionListener {

  ExportTableRecruitmentsDialog adaptee;

  OkActionListener(ExportTableRecruitmentsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
  adaptee.okActionPerformed(e);
  }
}

class CancelActionListener implements ActionListener {

  ExportTableRecruitmentsDialog adaptee;

  CancelActionListener(ExportTableRecruitmentsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
      adaptee.cancelActionPerformed(e);
  }
}

class HelpActionListener implements ActionListener {

  ExportTableRecruitmentsDialog adaptee;

  HelpActionListener(ExportTableRecruitmentsDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
     adaptee.helpActionPerformed(e);
  }
}
