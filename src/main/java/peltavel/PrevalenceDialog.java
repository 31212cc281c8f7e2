/*
 * Shows a dialog for choosing groups for a prevalence estimate: one list collects numerator groups
 * and another collects denominator groups, each filled one pick at a time from a chooser built
 * from the formatter's labels. The constructor keeps the partition analysis and formatter, then
 * builds the components only when an analysis is given; with no analysis it shows a message and
 * disposes the dialog, leaving both lists null. Each pick appends to a list field and redraws the
 * matching JList, then notifies EstimatePrevalenceAliasAspect, which reads and replaces those
 * fields through the static accessors. The public script methods at the end hand all their work to
 * the same aspect.
 */
package peltavel;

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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.OutputFormatter;
import rds.RdsPartitionAnalysis;

import tools.script.EstimatePrevalenceAliasAspect;

public class PrevalenceDialog
    extends JDialog
{
  JPanel contentPane = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JList jList1 = new JList();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JPanel jPanel3 = new JPanel();
  JList jList2 = new JList();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  OutputFormatter oform;
  RdsPartitionAnalysis rdspa;
  /**
   * Denominator selections in pick order, shown in jList1; created in jbInit, so null if the
   * dialog was built without an analysis.
   */
  List<String> available;
  /**
   * Numerator selections in pick order, shown in jList2; created in jbInit, so null if the dialog
   * was built without an analysis.
   */
  List<String> toBeExported;
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();

  // The finally block runs the alias aspect's after-construction advice.
  public PrevalenceDialog(Frame frame, boolean modal, RdsPartitionAnalysis rdspa, OutputFormatter oform)
  {
    super(frame, modal);
    try
    {
      this.oform = oform;
      this.rdspa = rdspa;
      // Without an analysis there are no groups to offer, so the dialog is closed before jbInit,
      // whose list sizing needs rdspa.
      if (this.rdspa == null)
      {
        Messages.EXPORT_NO_DATA_FILE.show(this);
        dispose();
        return;
      }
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
      // Runs on the early return and after a caught layout exception as well, so the aspect sees
      // every constructed dialog, even a disposed one with null lists.
      EstimatePrevalenceAliasAspect.aspectOf().ajc$after$tools_script_EstimatePrevalenceAliasAspect$1$ea2d7bf1(this);
    }
  }

  public PrevalenceDialog(String[] dataToInclude)
  {
    // A null analysis sends the delegated constructor down its message-and-dispose path, so this
    // dialog has no components and null selection lists; the aspect advice has already run once in
    // that constructor's finally block before it runs again here.
    this(null, false, null, null);
    EstimatePrevalenceAliasAspect.aspectOf().ajc$after$tools_script_EstimatePrevalenceAliasAspect$1$ea2d7bf1(this);
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    contentPane.setLayout(borderLayout1);
    this.getContentPane().add(contentPane);
    // pack() in the constructor runs after this method and resizes the dialog to its preferred
    // size, so this fixed size does not last.
    this.setSize(new Dimension(375, 234));
    this.setTitle("Estimate Prevalence");
    jPanel1.setLayout(gridBagLayout3);
    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel2.setLayout(gridBagLayout2);
    jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel1.setForeground(Color.black);
    jLabel1.setText("Denominator");
    jList1.setBorder(BorderFactory.createLoweredBevelBorder());
    jButton1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton1.setText("Select Group");
    jButton2.setText("Select Group");
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jPanel3.setLayout(gridBagLayout1);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jList2.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel2.setForeground(Color.black);
    jLabel2.setText("Numerator");
    jButton3.setText("Help");
    jButton4.setText("OK");
    jButton5.setText("Cancel");
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setHgap(10);
    gridLayout1.setVgap(10);
    contentPane.add(jPanel1, BorderLayout.CENTER);
    // Denominator panel sits in column 1 and numerator panel in column 0 of the top row; both take
    // extra space equally because their weights are 1.0.
    jPanel1.add(jPanel2,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 10, 0, 19), 0, 2));
    jPanel1.add(jPanel3,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(6, 9, 0, 0), 0, 2));
    // The OK/Cancel row spans both columns under the two panels; fill HORIZONTAL with the large
    // side insets keeps the buttons narrower than the dialog.
    jPanel1.add(jPanel4,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(15, 71, 13, 75), 106, 0));
    // GridLayout places OK and Cancel side by side in equal cells with the 10-pixel gaps set
    // above.
    jPanel4.add(jButton4, null);
    jPanel4.add(jButton5, null);
    jPanel3.add(jLabel2,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 7, 0, 0), 67, 8));
    jPanel3.add(jButton2,
                new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(8, 7, 0, 9), 50, 2));
    jPanel3.add(jScrollPane1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // Numerator list goes inside a scroll pane so long selections scroll instead of stretching the
    // panel.
    jScrollPane1.getViewport().add(jList2, null);
    jPanel2.add(jButton1,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(8, 7, 0, 9), 90, 2));
    jPanel2.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(4, 7, 0, 15), 54, 8));
    jPanel2.add(jScrollPane2,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // Denominator list goes inside a scroll pane so long selections scroll instead of stretching
    // the panel.
    jScrollPane2.getViewport().add(jList1, null);
    jButton4.addActionListener(new PDOkActionListener2(this));
    jButton3.addActionListener(new PDHelpActionListener(this));
    jButton5.addActionListener(new PDCancelActionListener(this));
    // jButton1 is the denominator panel's button, so its listener carries the remove name even
    // though the matching handler adds denominator groups.
    jButton1.addActionListener(new PDRemoveActionListener(this));
    jButton2.addActionListener(new PDAddActionListener(this));

    // Group count is only the starting capacity; the lists grow past it because the same group can
    // be picked more than once.
    toBeExported = new ArrayList<String>(rdspa.getNumberOfGroups());
    available = new ArrayList<String>(rdspa.getNumberOfGroups());
  }

  void okActionPerformed(ActionEvent e)
  {
    // ignore this.
  }

  void cancelActionPerformed(ActionEvent e)
  {
    dispose();
  }

  void helpActionPerformed(ActionEvent e)
  {
    // ignore
  }

  // Adds a group to the numerator set.
  void addActionPerformed(ActionEvent e)
  {
    try
    {
      // The option array is rebuilt on every click, so it reflects the formatter's current labels
      // and mapping.
      int ng = this.rdspa.getNumberOfGroups();
      String[] options = new String[ng];
      for (int i = 0; i < ng; i++)
      {
        // Position i holds the label at mapping[i], e.g. labels {"A","B","C"} with mapping {2,0,1}
        // gives options {"C","A","B"}; the mapping needs at least ng entries, each a valid label
        // index, or an ArrayIndexOutOfBoundsException ends the click.
        options[i] = oform.getLabels()[oform.getMappingForLabels()[i]];
      }
      // Passing an options array makes JOptionPane offer a fixed choice instead of free text; it
      // returns null when the user cancels or closes the chooser.
      String sel = (String) JOptionPane.showInputDialog(this,
          "Select a group for the numerator",
          "Numerator",
          JOptionPane.PLAIN_MESSAGE,
          null, options, null);

      // A cancelled chooser leaves the list unchanged, but the finally block still notifies the
      // aspect.
      if (sel == null)
      {
        return;
      }
      // No duplicate check: picking a group already listed adds a second entry.
      this.toBeExported.add(sel);
      // setListData replaces the JList's whole contents with a snapshot array, so later changes to
      // the list field show only after another call like this.
      jList2.setListData(this.toBeExported.toArray());
    }
    finally
    {
      EstimatePrevalenceAliasAspect.aspectOf().ajc$after$tools_script_EstimatePrevalenceAliasAspect$3$3efe950b(this);
    }
  }

  // Adds a group to the denominator set.
  void removeActionPerformed(ActionEvent e)
  {
    try
    {
      int ng = this.rdspa.getNumberOfGroups();
      String[] options = new String[ng];
      for (int i = 0; i < ng; i++)
      {
        // Same label lookup as for the numerator: labels[mapping[i]] for each group index below
        // ng.
        options[i] = oform.getLabels()[oform.getMappingForLabels()[i]];
      }
      String sel = (String) JOptionPane.showInputDialog(this,
          "Select a group for the denominator",
          "Denominator",
          JOptionPane.PLAIN_MESSAGE,
          null, options, null);

      if (sel == null)
      {
        return;
      }
      // Denominator picks go into available and jList1, the counterparts of toBeExported and
      // jList2 for the numerator; duplicates are kept.
      this.available.add(sel);
      jList1.setListData(this.available.toArray());
    }
    finally
    {
      // Uses a different after-advice from the numerator handler, so the aspect can tell which
      // list changed.
      EstimatePrevalenceAliasAspect.aspectOf().ajc$after$tools_script_EstimatePrevalenceAliasAspect$2$30d1b5ca(this);
    }
  }

  // Field accessors used by the privileged alias aspect.
  public static List ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$toBeExported(PrevalenceDialog dialog)
  {
    return dialog.toBeExported;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$toBeExported(PrevalenceDialog dialog, List toBeExported)
  {
    // Swaps the list reference only; jList2 keeps showing the old contents until setListData is
    // called with the new list.
    dialog.toBeExported = toBeExported;
  }

  public static JList ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList1(PrevalenceDialog dialog)
  {
    return dialog.jList1;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList1(PrevalenceDialog dialog, JList jList1)
  {
    dialog.jList1 = jList1;
  }

  public static List ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$available(PrevalenceDialog dialog)
  {
    return dialog.available;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$available(PrevalenceDialog dialog, List available)
  {
    // Swaps the list reference only; jList1 keeps showing the old contents until setListData is
    // called with the new list.
    dialog.available = available;
  }

  public static JButton ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton4(PrevalenceDialog dialog)
  {
    // jButton4 is the OK button wired in jbInit.
    return dialog.jButton4;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton4(PrevalenceDialog dialog, JButton jButton4)
  {
    dialog.jButton4 = jButton4;
  }

  public static JList ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList2(PrevalenceDialog dialog)
  {
    return dialog.jList2;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jList2(PrevalenceDialog dialog, JList jList2)
  {
    dialog.jList2 = jList2;
  }

  public static JButton ajc$privFieldGet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton5(PrevalenceDialog dialog)
  {
    // jButton5 is the Cancel button wired in jbInit.
    return dialog.jButton5;
  }

  public static void ajc$privFieldSet$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$jButton5(PrevalenceDialog dialog, JButton jButton5)
  {
    dialog.jButton5 = jButton5;
  }

/**
 * Each method from here to the end passes this dialog and its arguments to a static method of
 * EstimatePrevalenceAliasAspect, which does the work; modifiers = 1 is the reflection code for
 * public.
 */
@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "cancel", modifiers = 1)
public void cancel() throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$cancel(this);
}

@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "moveTo", modifiers = 1)
public void moveTo(int x, int y) throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$moveTo(this, x, y);
}

@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "ok", modifiers = 1)
public void ok() throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$ok(this);
}

@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "resizeTo", modifiers = 1)
public void resizeTo(int width, int height) throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$resizeTo(this, width, height);
}

/**
 * The varargs labels may be empty; how labels are matched to groups is decided by the aspect
 * method.
 */
@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setDenominator", modifiers = 1)
public void setDenominator(String... labels) throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setDenominator(this, labels);
}

@ajcITD(targetType = "peltavel.PrevalenceDialog", name = "setNumerator", modifiers = 1)
public void setNumerator(String... labels) throws Exception {
	EstimatePrevalenceAliasAspect.ajc$interMethod$tools_script_EstimatePrevalenceAliasAspect$peltavel_PrevalenceDialog$setNumerator(this, labels);
}
}
