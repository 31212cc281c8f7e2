package edu.nornedor.peltavel.analysis.gui.panels;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * One variable of an assisted prevalence report: its excluded values, the ">>"/"<<" buttons and its
 * included groups. The layout is that of tablebuilder.VariableItemPanel without the analysis type.
 */
public class AssistedPrevalenceItemPanel extends javax.swing.JPanel {

    String variableName;

    /**
     * @param includedGroupsAsTable true shows the included groups as the "Group"/"Report" table,
     *          false as the plain list
     */
    public AssistedPrevalenceItemPanel(String variableName, boolean includedGroupsAsTable) {
        initComponents();
        this.setVariableName(variableName);
        // Only one of the two group views is shown; the other keeps its model.
        spIncludedGroups.setViewportView(includedGroupsAsTable ? tblIncludedGroups : lstIncludedGroups);
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
        this.setBorder(BorderFactory.createTitledBorder(variableName));
    }

    private void initComponents() {

        spExcludedValues = new javax.swing.JScrollPane();
        lstExcludedValues = new javax.swing.JList();
        pnlAddRemoveTop = new javax.swing.JPanel();
        btnAddValue = new javax.swing.JButton();
        btnRemoveValue = new javax.swing.JButton();
        pnlIncludedGroups = new javax.swing.JPanel();
        spIncludedGroups = new javax.swing.JScrollPane();
        tblIncludedGroups = new javax.swing.JTable();
        lstIncludedGroups = new javax.swing.JList();
        btnGroupSelected = new javax.swing.JButton();

        setBackground(java.awt.SystemColor.window);

        spExcludedValues.setBackground(java.awt.SystemColor.window);
        spExcludedValues.setBorder(javax.swing.BorderFactory.createTitledBorder("Excluded Values"));
        spExcludedValues.setPreferredSize(new java.awt.Dimension(24, 120));
        spExcludedValues.setViewportView(lstExcludedValues);

        pnlAddRemoveTop.setBackground(java.awt.SystemColor.window);
        pnlAddRemoveTop.setPreferredSize(new java.awt.Dimension(49, 120));
        pnlAddRemoveTop.setLayout(new java.awt.GridBagLayout());

        btnAddValue.setText(">>");
        btnAddValue.setMargin(new java.awt.Insets(2, 4, 2, 4));
        pnlAddRemoveTop.add(btnAddValue, new java.awt.GridBagConstraints());

        btnRemoveValue.setText("<<");
        btnRemoveValue.setMargin(new java.awt.Insets(2, 4, 2, 4));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlAddRemoveTop.add(btnRemoveValue, gridBagConstraints);

        pnlIncludedGroups.setBackground(java.awt.SystemColor.window);
        pnlIncludedGroups.setBorder(javax.swing.BorderFactory.createTitledBorder("Included Groups"));

        spIncludedGroups.setBackground(java.awt.SystemColor.window);

        // The controller fills this model with setRowCount/addRow; only "Report" is editable.
        tblIncludedGroups.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Group", "Report"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });

        btnGroupSelected.setText("Group Selected");

        org.jdesktop.layout.GroupLayout pnlIncludedGroupsLayout = new org.jdesktop.layout.GroupLayout(pnlIncludedGroups);
        pnlIncludedGroups.setLayout(pnlIncludedGroupsLayout);
        pnlIncludedGroupsLayout.setHorizontalGroup(
            pnlIncludedGroupsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnGroupSelected, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
            .add(spIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
        );
        pnlIncludedGroupsLayout.setVerticalGroup(
            pnlIncludedGroupsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlIncludedGroupsLayout.createSequentialGroup()
                .add(spIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnGroupSelected))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(spExcludedValues, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlAddRemoveTop, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(pnlAddRemoveTop, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .add(6, 6, 6))
            .add(layout.createSequentialGroup()
                .add(pnlIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(6, 6, 6))
            .add(layout.createSequentialGroup()
                .add(spExcludedValues, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .add(6, 6, 6))
        );
    }

    public JList getLstExcludedValues() {
        return lstExcludedValues;
    }

    public JList getLstIncludedGroups() {
        return lstIncludedGroups;
    }

    public JTable getTblIncludedGroups() {
        return tblIncludedGroups;
    }

    public JButton getBtnAddValue() {
        return btnAddValue;
    }

    public JButton getBtnRemoveValue() {
        return btnRemoveValue;
    }

    public JButton getBtnGroupSelected() {
        return btnGroupSelected;
    }

    public String getVariableName() {
        return variableName;
    }

    private javax.swing.JButton btnAddValue;
    private javax.swing.JButton btnGroupSelected;
    private javax.swing.JButton btnRemoveValue;
    private javax.swing.JList lstExcludedValues;
    private javax.swing.JList lstIncludedGroups;
    private javax.swing.JPanel pnlAddRemoveTop;
    private javax.swing.JPanel pnlIncludedGroups;
    private javax.swing.JScrollPane spExcludedValues;
    private javax.swing.JScrollPane spIncludedGroups;
    private javax.swing.JTable tblIncludedGroups;

}
