/*
 * Builds a Swing panel that shows prevalence reports as a three-column, read-only table above a
 * row of add, remove and edit buttons, and hands those widgets out through getters. The panel
 * attaches no listeners and holds no report data, so callers fill the table model and react to
 * button presses themselves. Every field is assigned only in initComponents, which the constructor
 * runs before any getter can be reached.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A panel that houses a tabular representation of the prevalence reports,
 * with the columns:
 *      Prevalence
 *      Categories
 *      Excluded
 * The panel also includes buttons for the addition, removal, and edit of the
 * reports in question.
 */
public class PrevalenceReportsTablePanel extends JPanel {

    /**
     * Groups the default and custom radio buttons so that selecting one deselects the other.
     */
    private ButtonGroup bgPrevalenceReportTypes;
    private JButton btnAdd;
    private JButton btnDefinePrevalenceReport;
    private JButton btnEdit;
    private JButton btnRemove;
    private JCheckBox cbPrevalenceReport;
    private JRadioButton rbPrevalenceReportCustom;
    private JRadioButton rbPrevalenceReportDefault;
    private JScrollPane spPrevalenceReports;
    private JTable tblPrevalenceReports;

    public PrevalenceReportsTablePanel() {
        initComponents();
    }

    @SuppressWarnings({ "serial", "boxing" })
    private void initComponents() {

        this.bgPrevalenceReportTypes = new ButtonGroup();
        this.cbPrevalenceReport = new JCheckBox();
        this.rbPrevalenceReportDefault = new JRadioButton();
        this.rbPrevalenceReportCustom = new JRadioButton();
        this.btnDefinePrevalenceReport = new JButton();
        this.spPrevalenceReports = new JScrollPane();
        this.tblPrevalenceReports = new JTable();
        this.btnAdd = new JButton();
        this.btnRemove = new JButton();
        this.btnEdit = new JButton();

        cbPrevalenceReport.setText("Classic");

        bgPrevalenceReportTypes.add(rbPrevalenceReportDefault);
        rbPrevalenceReportDefault.setText("Def");

        bgPrevalenceReportTypes.add(rbPrevalenceReportCustom);
        rbPrevalenceReportCustom.setText("Cust");

        btnDefinePrevalenceReport.setText("Define...");

        setBackground(SystemColor.window);

        // The model starts with no rows and the three column names; rows must be added through the
        // table's model, for example by casting getModel() to DefaultTableModel and calling
        // addRow.
        tblPrevalenceReports.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Prevalence", "Categories", "Excluded"
            }
        ) {
            // Indexed by model column, so its length must match the three column names; every
            // entry is false, so no cell can be edited in place.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The user can select at most one report row at a time, so the table's selected row index
        // points at a single report.
        tblPrevalenceReports.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        spPrevalenceReports.setViewportView(tblPrevalenceReports);

        btnAdd.setText("+");
        // Smaller side margins keep the one-character buttons narrow.
        btnAdd.setMargin(new Insets(2, 4, 2, 4));

        btnRemove.setText("-");
        btnRemove.setMargin(new Insets(2, 4, 2, 4));

        btnEdit.setText("Edit...");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the button row and the scroll pane share the leading edge; the row ends in
        // a fixed 270-pixel gap after Edit, while the scroll pane prefers 391 pixels and stretches
        // with the panel because its maximum is Short.MAX_VALUE.
        layout.setHorizontalGroup(
                 layout.createParallelGroup(GroupLayout.LEADING)
                 .add(layout.createSequentialGroup()
                 .add(btnAdd)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(btnRemove)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(btnEdit).add(270, 270, 270))
                 .add(spPrevalenceReports, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                );
                 // Gives "+" and "-" the same width, that of the wider of the two.
                 layout.linkSize(new Component[] {btnAdd, btnRemove}, GroupLayout.HORIZONTAL);
                 // Vertically the table comes first, preferring 120 pixels and taking any extra
                 // height, and the three buttons share a text baseline below it, with "-" held at
                 // a fixed 23-pixel height.
                 layout.setVerticalGroup(
                 layout.createParallelGroup(GroupLayout.LEADING)
                 .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                 .add(spPrevalenceReports, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(layout.createParallelGroup(GroupLayout.BASELINE)
                 .add(btnAdd).add(btnRemove, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(btnEdit))));
    }

    public JButton getBtnAdd() {
        return btnAdd;
    }

    public JButton getBtnEdit() {
        return btnEdit;
    }

    public JButton getBtnRemove() {
        return btnRemove;
    }

    /**
     * Returns the live table, so its model and selection are exactly what the user sees.
     */
    public JTable getTblPrevalenceReports() {
        return tblPrevalenceReports;
    }

    public JButton getBtnDefinePrevalenceReport() {
        return btnDefinePrevalenceReport;
    }

    public JCheckBox getCbPrevalenceReport() {
        return cbPrevalenceReport;
    }

    public JRadioButton getRbPrevalenceReportCustom() {
        return rbPrevalenceReportCustom;
    }

    public JRadioButton getRbPrevalenceReportDefault() {
        return rbPrevalenceReportDefault;
    }
}
