package edu.nornedor.peltavel.analysis.gui.tablebuilder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the unpopulated table of the table builder. It only lays out the table and the Close
 * button; the caller sets the model, title and modality and handles Close.
 */
public class PreviewDialog extends javax.swing.JDialog {

    private JButton btnClose;
    private JTable tblPreviewTable;

    public PreviewDialog(java.awt.Dialog owner) {
        super(owner);
        initComponents();
    }

    private void initComponents() {
        tblPreviewTable = new JTable();
        btnClose = new JButton("Close");

        // Wide tables scroll sideways instead of squeezing every column.
        tblPreviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getContentPane().add(new JScrollPane(tblPreviewTable), BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnClose);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setSize(800, 500);
    }

    public JTable getTblPreviewTable() {
        return tblPreviewTable;
    }

    public JButton getBtnClose() {
        return btnClose;
    }
}
