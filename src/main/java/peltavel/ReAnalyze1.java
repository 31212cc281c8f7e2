/*
 * Shows a small dialog for choosing a trait from the analysis options' dataToInclude and typing a
 * whole-number replacement for its missing data. newMisdataValues runs parallel to the combo box,
 * so the selected index picks both the trait and its stored value. Changing the selection shows
 * that trait's stored value, and each key typed is checked and, when valid, written back to that
 * slot. The no-argument constructor skips jbInit, so its fields and components stay unset.
 */
package peltavel;

import edu.nornedor.peltavel.api.Messages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsDataFile;
import rds.RdsPartitionAnalysis;

/**
 * <p>Description: Allows the user to re-analyze a data set.</p>
 */
public class ReAnalyze1
    extends JDialog
{
  public RdsPartitionAnalysis rdspaLocal;
  public RdsDataFile rdsdfLocal;
  String[] traits;
  int[] newMisdataValues;

  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  public ReAnalyze1(Frame frame, String title, boolean modal,
                    RdsPartitionAnalysis rdspa, RdsDataFile rdsdf)
  {
    super(frame, title, modal);
    rdspaLocal = rdspa;
    rdsdfLocal = rdsdf;
    try{
      jbInit();
      pack();
    }
    catch (Exception ex){
      ex.printStackTrace();
    }
  }

  public ReAnalyze1(){}

  //Component initialization
  private void jbInit() throws Exception
  {
    // A null option list would make Array.getLength throw; the constructor's catch then prints the
    // error and leaves the dialog partly built.
    traits = rdspaLocal.getOpt().dataToInclude;
    int traitslength = Array.getLength(traits);
    newMisdataValues = new int[traitslength];

    for (int ind = 0; ind < traitslength; ind++)
    {
      // Inserting at index 0 from the last trait backwards keeps the original order: for
      // {"a","b","c"} the inserts are c, then b, then a, giving a, b, c, so combo index i matches
      // traits[i] and newMisdataValues[i].
      jComboBox1.insertItemAt(traits[traitslength-ind-1], 0);
      newMisdataValues[ind] = 0;
    }
    // With no traits the combo is empty and index 0 is out of range, so JComboBox throws
    // IllegalArgumentException and the rest of the layout is skipped.
    jComboBox1.setSelectedIndex(0);
    // Added after the combo is filled and selected, so setup changes do not trigger the handler.
    jComboBox1.addItemListener(new ReAnalyze1_jComboBox1_itemAdapter(this));

    jTextField1.setText(Integer.toString(
        newMisdataValues[jComboBox1.getSelectedIndex()]));


    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("Traits:");
    jLabel2.setText("New Value for Missing Data:");
    jButton1.setText("Re-Analyze!");
    // Clears the value written just above, so the field starts empty while trait 0's stored value
    // is 0.
    jTextField1.setText("");
    jTextField1.addKeyListener(new ReAnalyze1_jTextField1_keyAdapter(this));
    // Overrides the modal flag passed to the constructor: the dialog is never modal.
    this.setModal(false);
    this.setResizable(false);
    this.getContentPane().setLayout(gridBagLayout2);
    panel1.setMaximumSize(new Dimension(412, 178));
    panel1.setPreferredSize(new Dimension(412, 178));
    panel1.add(jLabel1,
               new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 19, 0, 16), 202, 9));
    panel1.add(jComboBox1,
               new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(6, 19, 0, 48), 222, 3));
    panel1.add(jTextField1,
               new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(8, 19, 4, 0), 83, 4));
    panel1.add(jLabel2,
               new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(12, 26, 5, 135), 113, 6));
    panel1.add(jButton1,
               new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(8, 71, 4, 6), 19, 7));
    this.getContentPane().add(panel1,
                              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 25), 0,
                                                     0));
    this.getContentPane().setSize(panel1.getPreferredSize());
    // pack() in the constructor runs afterwards and resizes the dialog to the content pane's
    // preferred size, which includes the 25-pixel right inset.
    this.setSize(panel1.getPreferredSize());
  }

  void jComboBox1_itemStateChanged(ItemEvent e)
  {
    // Java fires this for both the deselected and the newly selected item; each call reads the
    // current selection, so the field ends up showing the new trait's value.
    jTextField1.setText(Integer.toString(
        newMisdataValues[jComboBox1.getSelectedIndex()]));
  }

  void jTextField1_keyTyped(KeyEvent e)
  {
    // Backspace has already removed its character by keyTyped, so the field text is the new value.
    String newText = e.getKeyChar() == KeyEvent.VK_BACK_SPACE ?
        jTextField1.getText() : jTextField1.getText() + e.getKeyChar();
    // Any key but a digit or backspace clears the field, resets the selected trait to 0 and is
    // consumed so it never reaches the field; e.g. typing 'x' after "12" leaves an empty field and
    // a stored 0.
    if (! (Character.isDigit(e.getKeyChar()) ||
           e.getKeyChar() == KeyEvent.VK_BACK_SPACE))
    {
      Messages.INT_VALUES_ONLY.show(this);
      jTextField1.setText("");
      newMisdataValues[jComboBox1.getSelectedIndex()] = 0;
      e.consume();
    }
    else if (!newText.equals(""))
    {
      // Input larger than Integer.MAX_VALUE is rejected: the typed digit is discarded and the
      // stored value is kept.
      try
      {
        // e.g. field "12" plus a typed '3' gives newText "123", and 123 is stored for the selected
        // trait.
        newMisdataValues[jComboBox1.getSelectedIndex()] = Integer.parseInt(newText);
      }
      catch (NumberFormatException ex)
      {
        e.consume();
      }
    }
    else
    {
      // Backspace that empties the field stores 0, matching the prompt shown by an empty field.
      newMisdataValues[jComboBox1.getSelectedIndex()] = 0;
    }
  }
}
