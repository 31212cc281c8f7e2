/*
 * Builds a Swing dialog with two titled panels, a separator and a button row. The Subgroups panel
 * holds a Select All button, a four-column table and Save/Load Report Profile buttons; the Reports
 * panel holds a single tree. Every constructor calls initComponents right after the superclass
 * constructor to create and lay out all components once. The class registers no listeners, so
 * outside code fills the table and tree and wires the buttons through the getters. Layout uses the
 * swing-layout GroupLayout from org.jdesktop.layout, not javax.swing.GroupLayout.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Components are held only in private fields, and the getters at the end are the only access from
 * outside.
 */
public class DefineSubgroupSetReportsDialog extends JDialog {

    private JSeparator actionsSeparator;
    private JButton btnAddThisReport;
    private JButton btnDone;
    private JButton btnLoadReportProfile;
    private JButton btnSaveReportProfile;
    private JButton btnSelectAll;
    private JPanel pnlReports;
    private JPanel pnlSubgroups;
    private JScrollPane spIncludedSubgroups;
    private JScrollPane spReports;
    private JTable tblIncludedSubgroups;
    /**
     * This field is a JTree despite its tbl prefix; it is the only view in the Reports panel.
     */
    private JTree tblReports;

    /**
     * This constructor takes no owner and is the one main uses. It sets no title after
     * initComponents, so the dialog keeps "Define Subgroup Set Reports...".
     */
    public DefineSubgroupSetReportsDialog() {
        initComponents();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * setTitle runs after initComponents, so owned dialogs show "Define Report Profile" in place
     * of the title initComponents set. Calling initComponents last would bring the other title
     * back.
     */
    public DefineSubgroupSetReportsDialog(Frame parent) {
        super(parent);
        initComponents();
        setTitle("Define Report Profile");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Same as the Frame constructor except that a Dialog owns the window.
     */
    public DefineSubgroupSetReportsDialog(Dialog parent) {
        super(parent);
        initComponents();
        setTitle("Define Report Profile");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the layout groups below
        // refer to all of them.
        pnlSubgroups = new JPanel();
        btnSelectAll = new JButton();
        spIncludedSubgroups = new JScrollPane();
        tblIncludedSubgroups = new JTable();
        btnSaveReportProfile = new JButton();
        btnLoadReportProfile = new JButton();
        pnlReports = new JPanel();
        spReports = new JScrollPane();
        tblReports = new JTree();
        actionsSeparator = new JSeparator();
        btnDone = new JButton();
        btnAddThisReport = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Define Subgroup Set Reports...");

        pnlSubgroups.setBackground(SystemColor.window);
        pnlSubgroups.setBorder(BorderFactory.createTitledBorder("Subgroups"));

        btnSelectAll.setText("Select All");

        // The model starts with four rows and the fixed column order Include, Subgroup, Population
        // Weights, Individualized Weights. Every cell is null except the Subgroup cell of row 0,
        // which holds an empty string.
        tblIncludedSubgroups.setModel(new DefaultTableModel(
            new Object [][] {
                {null, "", null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Include", "Subgroup", "Population Weights", "Individualized Weights"
            }
        ) {
            // Column classes indexed by column: Boolean for columns 0, 2 and 3, so JTable draws
            // and edits them as check boxes, and Object for column 1. A fifth column without a
            // fifth entry here would make getColumnClass throw ArrayIndexOutOfBoundsException.
            Class[] types = new Class [] {
                Boolean.class, Object.class, Boolean.class, Boolean.class
            };
            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // With reordering disabled, the view column index always equals the model index, so 0 is
        // always Include.
        tblIncludedSubgroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblIncludedSubgroups.getTableHeader().setReorderingAllowed(false);
        spIncludedSubgroups.setViewportView(tblIncludedSubgroups);

        btnSaveReportProfile.setText("Save Report Profile");

        btnLoadReportProfile.setText("Load Report Profile");

        GroupLayout pnlSubgroupsLayout = new GroupLayout(pnlSubgroups);
        pnlSubgroups.setLayout(pnlSubgroupsLayout);
        // The table is 645 pixels wide and grows with the panel. Select All sits at the leading
        // edge, and the Save/Load pair is pushed to the trailing edge, Save first.
        pnlSubgroupsLayout.setHorizontalGroup(
            pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSubgroupsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(spIncludedSubgroups, GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
                    .add(btnSelectAll)
                    .add(GroupLayout.TRAILING, pnlSubgroupsLayout.createSequentialGroup()
                        .add(btnSaveReportProfile)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnLoadReportProfile)))
                .addContainerGap())
        );
        // The table is held at its 151-pixel preferred height, so this panel does not grow
        // vertically. A fixed 5-pixel gap follows the baseline-aligned Load/Save row.
        pnlSubgroupsLayout.setVerticalGroup(
            pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSubgroupsLayout.createSequentialGroup()
                .add(btnSelectAll)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(spIncludedSubgroups, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSubgroupsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnLoadReportProfile)
                    .add(btnSaveReportProfile))
                .add(5, 5, 5))
        );

        pnlReports.setBackground(SystemColor.window);
        pnlReports.setBorder(BorderFactory.createTitledBorder("Reports"));

        spReports.setViewportView(tblReports);

        GroupLayout pnlReportsLayout = new GroupLayout(pnlReports);
        pnlReports.setLayout(pnlReportsLayout);
        pnlReportsLayout.setHorizontalGroup(
            pnlReportsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlReportsLayout.createSequentialGroup()
                .addContainerGap()
                .add(spReports, GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The tree's scroll pane starts at 89 pixels and may grow without bound. It is the part
        // that takes extra height when the dialog is resized.
        pnlReportsLayout.setVerticalGroup(
            pnlReportsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlReportsLayout.createSequentialGroup()
                .addContainerGap()
                .add(spReports, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnDone.setText("Done");

        btnAddThisReport.setText("Add This Report");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both panels and the separator span the full width. In the bottom row the 463-pixel gap
        // can grow, which keeps Done at the left and Add This Report at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlReports, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlSubgroups, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(actionsSeparator, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btnDone)
                        .addPreferredGap(LayoutStyle.RELATED, 463, Short.MAX_VALUE)
                        .add(btnAddThisReport)))
                .addContainerGap())
        );

        // Done and Add This Report are made equally wide, matching the wider of the two.
        layout.linkSize(new Component[] {btnAddThisReport, btnDone}, GroupLayout.HORIZONTAL);

        // Subgroups stays at its preferred height and Reports absorbs any extra height. The
        // separator is fixed at 10 pixels, and the two buttons share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSubgroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlReports, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(actionsSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnDone)
                    .add(btnAddThisReport))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes worked out by the groups above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Builds and shows an ownerless dialog inside invokeLater, so Swing construction happens on
     * the event dispatch thread.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DefineSubgroupSetReportsDialog().setVisible(true);
            }
        });
    }

    /**
     * The getters return the live components, so listeners and models set through them act on what
     * is on screen.
     */
    public JButton getBtnAddThisReport() {
        return btnAddThisReport;
    }

    public JButton getBtnDone() {
        return btnDone;
    }

    public JButton getBtnLoadReportProfile() {
        return btnLoadReportProfile;
    }

    public JButton getBtnSaveReportProfile() {
        return btnSaveReportProfile;
    }

    public JButton getBtnSelectAll() {
        return btnSelectAll;
    }

    public JTable getTblIncludedSubgroups() {
        return tblIncludedSubgroups;
    }

    public JTree getTblReports() {
        return tblReports;
    }

}
