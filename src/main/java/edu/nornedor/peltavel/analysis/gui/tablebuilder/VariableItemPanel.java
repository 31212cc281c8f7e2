/*
 * Builds a Swing panel for one variable: a border titled with the variable's name, a choice
 * between two analysis types with a free-text area and a help button, an excluded-values list, two
 * transfer buttons, and an included-groups area. initComponents creates, sets up and lays out
 * every component; the constructors then set the title and choose whether the included-groups area
 * shows a table or a list. The panel attaches no listeners. Its getters hand out the live
 * components so outside code can wire up behaviour and read the state. A boolean flag records
 * which included-groups view is showing, and the two switching methods update it together with the
 * scroll pane.
 */
package edu.nornedor.peltavel.analysis.gui.tablebuilder;

import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class VariableItemPanel extends javax.swing.JPanel implements Serializable {

    /** Creates new form VariableItemPanel */
    public VariableItemPanel() {
        // Leaves the placeholder border title in place, variableName null and the table showing,
        // because initComponents puts the table in the scroll pane and the flag starts out true.
        initComponents();
    }

    /**
     * Shown as the border title. Set it through setVariableName so the border stays in step;
     * assigning the field directly leaves the old title on screen.
     */
    String variableName;

    /** Creates new form VariableItemPanel */
    public VariableItemPanel(String variableName,boolean includedGroupsAsTable) {
        // initComponents must run first, because the view-switching calls below use
        // spIncludedGroups, which stays null until initComponents creates it.
        initComponents();
        this.setVariableName(variableName);
        // With false, the list takes the table's place in the same scroll pane. The table still
        // exists and can be reached through its getter.
        if(includedGroupsAsTable)
            includedGroupsAsTable();
        else
            includedGroupsAsList();
    }

    public void setVariableName(String variableName){
        this.variableName = variableName;
        // Each call builds a new titled border that replaces the whole previous border, including
        // the placeholder set in initComponents.
        this.setBorder(BorderFactory.createTitledBorder(variableName));
    }



    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created first so that the layout groups further down can refer to all
        // of them.
        bgAnalysisType = new javax.swing.ButtonGroup();
        pnlAnalysisType = new javax.swing.JPanel();
        lblAnalysisType = new javax.swing.JLabel();
        rbComplete = new javax.swing.JRadioButton();
        rbCustom = new javax.swing.JRadioButton();
        spCustom = new javax.swing.JScrollPane();
        txtCustom = new javax.swing.JTextArea();
        btnHelp = new javax.swing.JButton();
        spExcludedValues = new javax.swing.JScrollPane();
        lstExcludedValues = new javax.swing.JList<>();
        pnlAddRemoveTop = new javax.swing.JPanel();
        btnAddValue = new javax.swing.JButton();
        btnRemoveValue = new javax.swing.JButton();
        pnlIncludedGroups = new javax.swing.JPanel();
        spIncludedGroups = new javax.swing.JScrollPane();
        tblIncludedGroups = new javax.swing.JTable();
        btnGroupSelected = new javax.swing.JButton();

        setBackground(java.awt.SystemColor.window);
        // Placeholder title, shown until setVariableName replaces the border.
        setBorder(javax.swing.BorderFactory.createTitledBorder("[Variable Name]"));
        setName("Form"); // NOI18N

        pnlAnalysisType.setBackground(java.awt.SystemColor.window);
        pnlAnalysisType.setName("pnlAnalysisType"); // NOI18N

        lblAnalysisType.setText("Analysis Type:");
        lblAnalysisType.setName("lblAnalysisType"); // NOI18N

        rbComplete.setBackground(java.awt.SystemColor.window);
        // Both radio buttons join one ButtonGroup, so selecting one clears the other. Nothing here
        // selects either, so neither is selected at first.
        bgAnalysisType.add(rbComplete);
        rbComplete.setText("Complete");
        rbComplete.setName("rbComplete"); // NOI18N

        rbCustom.setBackground(java.awt.SystemColor.window);
        bgAnalysisType.add(rbCustom);
        rbCustom.setText("Custom");
        rbCustom.setName("rbCustom"); // NOI18N

        spCustom.setName("spCustom"); // NOI18N

        // One row by ten columns keeps the preferred size small. Wrapping at word boundaries means
        // the text grows downward inside the scroll pane instead of scrolling sideways.
        txtCustom.setColumns(10);
        txtCustom.setLineWrap(true);
        txtCustom.setRows(1);
        txtCustom.setTabSize(2);
        txtCustom.setWrapStyleWord(true);
        txtCustom.setName("txtCustom"); // NOI18N
        spCustom.setViewportView(txtCustom);

        // The image must be on the classpath at this path. If getResource finds nothing it returns
        // null, building the icon fails, and so the panel cannot be constructed.
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/peltavel/help3.png")));
        btnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnHelp.setName("btnHelp"); // NOI18N

        org.jdesktop.layout.GroupLayout pnlAnalysisTypeLayout = new org.jdesktop.layout.GroupLayout(pnlAnalysisType);
        pnlAnalysisType.setLayout(pnlAnalysisTypeLayout);
        // Across, the label sits at the left edge. The radio buttons (Custom with the help button
        // beside it) and the text area's scroll pane are indented 10 pixels. The scroll pane
        // prefers 125 pixels and can widen without limit.
        pnlAnalysisTypeLayout.setHorizontalGroup(
            pnlAnalysisTypeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlAnalysisTypeLayout.createSequentialGroup()
                .add(pnlAnalysisTypeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblAnalysisType)
                    .add(pnlAnalysisTypeLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlAnalysisTypeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlAnalysisTypeLayout.createSequentialGroup()
                                .add(rbCustom)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnHelp))
                            .add(rbComplete)))
                    .add(pnlAnalysisTypeLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(spCustom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Down, the order is label, Complete, the Custom row with a 23-pixel-high help button,
        // then the text area. The text area prefers 45 pixels and takes up any extra height.
        pnlAnalysisTypeLayout.setVerticalGroup(
            pnlAnalysisTypeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlAnalysisTypeLayout.createSequentialGroup()
                .add(lblAnalysisType)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbComplete)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlAnalysisTypeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(rbCustom)
                    .add(btnHelp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(spCustom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                .addContainerGap())
        );

        spExcludedValues.setBackground(java.awt.SystemColor.window);
        spExcludedValues.setBorder(javax.swing.BorderFactory.createTitledBorder("Excluded Values"));
        spExcludedValues.setName("spExcludedValues"); // NOI18N
        // The preferred height of 120 matches the 120 used for this pane and the button column in
        // the outer vertical layout.
        spExcludedValues.setPreferredSize(new java.awt.Dimension(24, 120));

        // Sample contents only. This raw model offers no way to add or remove items, so code that
        // fills the list must give it a new model.
        lstExcludedValues.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "1", "2", "3" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstExcludedValues.setName("lstExcludedValues"); // NOI18N
        spExcludedValues.setViewportView(lstExcludedValues);

        pnlAddRemoveTop.setBackground(java.awt.SystemColor.window);
        pnlAddRemoveTop.setName("pnlAddRemoveTop"); // NOI18N
        pnlAddRemoveTop.setPreferredSize(new java.awt.Dimension(49, 120));
        // GridBagLayout keeps the two small buttons centred in whatever space the outer layout
        // gives this column.
        pnlAddRemoveTop.setLayout(new java.awt.GridBagLayout());

        btnAddValue.setText(">>");
        btnAddValue.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnAddValue.setName("btnAddValue"); // NOI18N
        pnlAddRemoveTop.add(btnAddValue, new java.awt.GridBagConstraints());

        btnRemoveValue.setText("<<");
        btnRemoveValue.setMargin(new java.awt.Insets(2, 4, 2, 4));
        btnRemoveValue.setName("btnRemoveValue"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Row 1 places the remove button directly under the add button, which uses default
        // constraints.
        gridBagConstraints.gridy = 1;
        pnlAddRemoveTop.add(btnRemoveValue, gridBagConstraints);

        pnlIncludedGroups.setBackground(java.awt.SystemColor.window);
        pnlIncludedGroups.setBorder(javax.swing.BorderFactory.createTitledBorder("Included Groups"));
        pnlIncludedGroups.setName("pnlIncludedGroups"); // NOI18N

        spIncludedGroups.setBackground(java.awt.SystemColor.window);
        spIncludedGroups.setName("spIncludedGroups"); // NOI18N

        // Four empty rows under the columns Group and Report. Reporting Boolean as the second
        // column's class makes the table draw and edit that column as checkboxes, while the Group
        // column stays read-only.
        tblIncludedGroups.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Group", "Report"
            }
        ) {
            // Indexed by column number. Adding a column means extending this array and canEdit, or
            // getColumnClass and isCellEditable throw ArrayIndexOutOfBoundsException for the new
            // index.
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
        tblIncludedGroups.setName("tblIncludedGroups"); // NOI18N
        spIncludedGroups.setViewportView(tblIncludedGroups);

        btnGroupSelected.setText("Group Selected");
        btnGroupSelected.setName("btnGroupSelected"); // NOI18N

        org.jdesktop.layout.GroupLayout pnlIncludedGroupsLayout = new org.jdesktop.layout.GroupLayout(pnlIncludedGroups);
        pnlIncludedGroups.setLayout(pnlIncludedGroupsLayout);
        // The button and the scroll pane each fill the panel's width, with a preferred width of
        // 141 and no upper limit.
        pnlIncludedGroupsLayout.setHorizontalGroup(
            pnlIncludedGroupsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, btnGroupSelected, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
            .add(spIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
        );
        // The table's scroll pane sits above the button and absorbs extra height from its 61-pixel
        // preference; the button keeps its natural height.
        pnlIncludedGroupsLayout.setVerticalGroup(
            pnlIncludedGroupsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlIncludedGroupsLayout.createSequentialGroup()
                .add(spIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnGroupSelected))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // From left to right: the analysis panel at its preferred width, the excluded values
        // growing from 134, the button column fixed at 37, and the included groups taking the
        // rest. Container gaps sit at both ends.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlAnalysisType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(spExcludedValues, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlAddRemoveTop, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlIncludedGroups, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The four columns are laid out in parallel and each stretches to the full height. The
        // first three are followed by a 6-pixel bottom gap; the analysis panel is not.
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
            .add(pnlAnalysisType, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Starts true to match initComponents, which shows the table. Only the two switching methods
     * change it, each in step with the viewport.
     */
    private boolean includedGroupsAsTable = true;
    /**
     * Created while the object is constructed, before any constructor body runs, with no contents
     * set here. It appears on screen only after includedGroupsAsList.
     */
    private JList lstIncludedGroups = new JList();

    public void includedGroupsAsTable(){
        // setViewportView swaps which component the scroll pane shows. The component taken out
        // keeps its model, so switching back shows the same data again.
        spIncludedGroups.setViewportView(tblIncludedGroups);
        this.includedGroupsAsTable = true;
    }

    public void includedGroupsAsList(){
        spIncludedGroups.setViewportView(lstIncludedGroups);
        this.includedGroupsAsTable = false;
    }

    public boolean isIncludedGroupsAsTable() {
        return includedGroupsAsTable;
    }

    /**
     * Always the opposite of isIncludedGroupsAsTable, because one flag holds both states.
     */
    public boolean isIncludedGroupsAsList() {
        return !includedGroupsAsTable;
    }

    /**
     * This and the getters below return the components themselves, so changes made through them,
     * such as models, selection and listeners, appear directly on this panel.
     */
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

    public JRadioButton getRbComplete() {
        return rbComplete;
    }

    public JRadioButton getRbCustom() {
        return rbCustom;
    }

    /**
     * The free-text area under the Custom choice. Nothing here enables or disables it according to
     * which radio button is selected.
     */
    public JTextArea getTxtCustom() {
        return txtCustom;
    }

    public JButton getBtnHelp() {
        return btnHelp;
    }

    public String getVariableName() {
        return variableName;
    }

    /**
     * Assigned only in initComponents. They are null until it runs, which each constructor does
     * before anything else.
     */
    private javax.swing.ButtonGroup bgAnalysisType;
    private javax.swing.JButton btnAddValue;
    private javax.swing.JButton btnGroupSelected;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnRemoveValue;
    private javax.swing.JLabel lblAnalysisType;
    private javax.swing.JList lstExcludedValues;
    private javax.swing.JPanel pnlAddRemoveTop;
    private javax.swing.JPanel pnlAnalysisType;
    private javax.swing.JPanel pnlIncludedGroups;
    private javax.swing.JRadioButton rbComplete;
    private javax.swing.JRadioButton rbCustom;
    private javax.swing.JScrollPane spCustom;
    private javax.swing.JScrollPane spExcludedValues;
    private javax.swing.JScrollPane spIncludedGroups;
    private javax.swing.JTable tblIncludedGroups;
    private javax.swing.JTextArea txtCustom;
    
}
