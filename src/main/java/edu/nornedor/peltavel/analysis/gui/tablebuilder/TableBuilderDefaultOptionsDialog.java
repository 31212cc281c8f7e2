/*
 * A dialog that puts the calculation-options panel in the centre and a right-aligned OK and Cancel
 * row below it. It exposes the panel and both buttons through getters, so outside code can read
 * and set the options and react to the buttons.
 */
package edu.nornedor.peltavel.analysis.gui.tablebuilder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Holds the calculation options used as defaults for new tables, with OK and Cancel. It attaches
 * no listeners; SetTableBuilderDefaultOptionsController wires it.
 */
public class TableBuilderDefaultOptionsDialog extends javax.swing.JDialog {

    private CalculationOptionsPanel pnlCalculationOptions;
    private JButton btnOK;
    private JButton btnCancel;

    public TableBuilderDefaultOptionsDialog(java.awt.Dialog owner) {
        super(owner);
        // initComponents has to run in the constructor because the getters return null until it
        // has created the panel and the buttons.
        initComponents();
    }

    private void initComponents() {
        pnlCalculationOptions = new CalculationOptionsPanel();
        btnOK = new JButton("OK");
        btnCancel = new JButton("Cancel");

        setTitle("Default Table Builder Options");
        getContentPane().add(pnlCalculationOptions, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        // pack sizes the dialog to fit its contents, so it comes after every add.
        pack();
    }

    public CalculationOptionsPanel getPnlCalculationOptions() {
        return pnlCalculationOptions;
    }

    public JButton getBtnOK() {
        return btnOK;
    }

    public JButton getBtnCancel() {
        return btnCancel;
    }
}
