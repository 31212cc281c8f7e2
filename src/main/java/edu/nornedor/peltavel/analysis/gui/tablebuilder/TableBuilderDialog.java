/*
 * Builds the widget tree of a Swing dialog for assembling a table. It lays out a title field; a
 * list of variables beside two narrow columns of ">>" and "<<" buttons, a rows list and a columns
 * list; a tabbed options area; and a bottom row of Reset, Preview and OK buttons. The constructor
 * runs initComponents once, which creates every component and nests them with swing-layout
 * GroupLayout, GridBagLayout, GridLayout and BoxLayout. The class adds no listeners and loads no
 * real data, so its public getters hand out the live components for wiring from outside. Closing
 * the dialog disposes it, so showing it again after a close needs a new instance.
 */
package edu.nornedor.peltavel.analysis.gui.tablebuilder;

/**
 * The dialog itself is the top container: its content pane receives the outermost GroupLayout at
 * the end of initComponents.
 */
public class TableBuilderDialog extends javax.swing.JDialog {

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAddCategoryVariable;
    private javax.swing.JButton btnAddPrevalenceVariable;
    private javax.swing.JButton btnGroupSelectedCatVars;
    private javax.swing.JButton btnOK;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnRemoveCategoryVariable;
    private javax.swing.JButton btnRemovePrevalenceVariable;
    private javax.swing.JButton btnResetTable;
    private javax.swing.JButton btnRestoreDefaultSettings;
    private javax.swing.JLabel lblTableTitle;
    private javax.swing.JList lstColPrevalenceVariables;
    private javax.swing.JList lstRowCategoryVariables;
    /**
     * Left-hand list, created with JList's default empty model; nothing in this class fills it.
     */
    private javax.swing.JList lstVariables;
    private javax.swing.JPanel pnlAddRemoveBottom;
    private javax.swing.JPanel pnlAddRemoveTop;
    /**
     * The panel shown in the third tab, wrapped so the Restore Default Settings button can sit
     * beneath it.
     */
    private edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel pnlCalculationOptions;
    private javax.swing.JPanel pnlCalculationOptionsWrapper;
    private javax.swing.JPanel pnlColPrevalenceVariables;
    private javax.swing.JPanel pnlColumnVariables;
    private javax.swing.JPanel pnlLeft;
    private javax.swing.JPanel pnlMiddle;
    private javax.swing.JPanel pnlRight;
    private javax.swing.JPanel pnlRowCategoryVariables;
    private javax.swing.JPanel pnlRowVariables;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JPanel pnlVariables;
    private javax.swing.JSeparator sepBottom;
    private javax.swing.JScrollPane spCalculationOptions;
    private javax.swing.JScrollPane spColPrevalenceVariables;
    private javax.swing.JScrollPane spColumnVariables;
    private javax.swing.JScrollPane spRowCategoryVariables;
    private javax.swing.JScrollPane spRowVariables;
    private javax.swing.JScrollPane spVariables;
    /**
     * Holds three tabs added in this order: Row Variables at index 0, Column Variables at index 1
     * and Table Options at index 2; code that selects tabs by index relies on that order.
     */
    private javax.swing.JTabbedPane tabsPerVarialeLevelExclusionOptions;
    private javax.swing.JTextField txtTableTitle;
    /**
     * Four item panels are created at build time; the first two are stacked in the row tab and the
     * last two in the column tab.
     */
    private edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel variableItemPanel1;
    private edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel variableItemPanel2;
    private edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel variableItemPanel3;
    private edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel variableItemPanel4;
    // End of variables declaration                   

    /**
     * Creates new form TableBuilderDialog
     */
    public TableBuilderDialog(javax.swing.JDialog owner) {
        // Passing a Dialog owner to JDialog gives a modeless dialog tied to that owner, so it
        // stays above the owner window without blocking input to it.
        super(owner);
        // The constructor neither packs, positions nor shows the dialog, so sizing and visibility
        // are left to the caller.
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlTop = new javax.swing.JPanel();
        pnlTitle = new javax.swing.JPanel();
        lblTableTitle = new javax.swing.JLabel();
        txtTableTitle = new javax.swing.JTextField();
        pnlVariables = new javax.swing.JPanel();
        pnlLeft = new javax.swing.JPanel();
        spVariables = new javax.swing.JScrollPane();
        lstVariables = new javax.swing.JList<String>();
        pnlMiddle = new javax.swing.JPanel();
        pnlAddRemoveTop = new javax.swing.JPanel();
        btnAddCategoryVariable = new javax.swing.JButton();
        btnRemoveCategoryVariable = new javax.swing.JButton();
        pnlAddRemoveBottom = new javax.swing.JPanel();
        btnAddPrevalenceVariable = new javax.swing.JButton();
        btnRemovePrevalenceVariable = new javax.swing.JButton();
        pnlRight = new javax.swing.JPanel();
        pnlRowCategoryVariables = new javax.swing.JPanel();
        spRowCategoryVariables = new javax.swing.JScrollPane();
        lstRowCategoryVariables = new javax.swing.JList();
        btnGroupSelectedCatVars = new javax.swing.JButton();
        pnlColPrevalenceVariables = new javax.swing.JPanel();
        spColPrevalenceVariables = new javax.swing.JScrollPane();
        lstColPrevalenceVariables = new javax.swing.JList();
        tabsPerVarialeLevelExclusionOptions = new javax.swing.JTabbedPane();
        spRowVariables = new javax.swing.JScrollPane();
        pnlRowVariables = new javax.swing.JPanel();
        variableItemPanel1 = new edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel();
        variableItemPanel2 = new edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel();
        spColumnVariables = new javax.swing.JScrollPane();
        pnlColumnVariables = new javax.swing.JPanel();
        variableItemPanel3 = new edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel();
        variableItemPanel4 = new edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel();
        spCalculationOptions = new javax.swing.JScrollPane();
        pnlCalculationOptionsWrapper = new javax.swing.JPanel();
        pnlCalculationOptions = new edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel();
        btnRestoreDefaultSettings = new javax.swing.JButton();
        sepBottom = new javax.swing.JSeparator();
        btnResetTable = new javax.swing.JButton();
        btnPreview = new javax.swing.JButton();
        btnOK = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE releases the window's native resources when it is closed rather than
        // just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Table Builder");

        // Panels use the system window colour instead of the default panel grey, so the form reads
        // as one white-style surface.
        pnlTop.setBackground(java.awt.SystemColor.window);
        // A titled border with an empty title draws only the frame around the whole upper area.
        pnlTop.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        pnlTitle.setBackground(java.awt.SystemColor.window);

        lblTableTitle.setText("Table Title");

        org.jdesktop.layout.GroupLayout pnlTitleLayout = new org.jdesktop.layout.GroupLayout(pnlTitle);
        pnlTitle.setLayout(pnlTitleLayout);
        // The text field is indented 20 pixels under its label and has a preferred width of 599
        // and no maximum, so it widens as the dialog widens; the trailing container gap keeps it
        // off the right edge.
        pnlTitleLayout.setHorizontalGroup(
            pnlTitleLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlTitleLayout.createSequentialGroup()
                .add(pnlTitleLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblTableTitle)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTitleLayout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(txtTableTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Label above field, with the field held at its preferred height so the title row never
        // grows vertically.
        pnlTitleLayout.setVerticalGroup(
            pnlTitleLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlTitleLayout.createSequentialGroup()
                .add(lblTableTitle)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtTableTitle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pnlVariables.setBackground(java.awt.SystemColor.window);

        pnlLeft.setBackground(java.awt.SystemColor.window);
        pnlLeft.setBorder(javax.swing.BorderFactory.createTitledBorder("Variables"));
        // The preferred height of 0 is not used in practice; the panel's real height comes from
        // the enclosing GroupLayout, which asks for 237.
        pnlLeft.setPreferredSize(new java.awt.Dimension(223, 0));

        spVariables.setDoubleBuffered(true);

        lstVariables.setDoubleBuffered(true);
        spVariables.setViewportView(lstVariables);

        org.jdesktop.layout.GroupLayout pnlLeftLayout = new org.jdesktop.layout.GroupLayout(pnlLeft);
        pnlLeft.setLayout(pnlLeftLayout);
        // The parallel gap of 0/237/unbounded sets a floor on the group's preferred width of 237
        // without adding a visible component; the scroll pane itself prefers 213 plus the
        // container gaps.
        pnlLeftLayout.setHorizontalGroup(
            pnlLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 237, Short.MAX_VALUE)
            .add(pnlLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlLeftLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(spVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // Same trick vertically: a 208-pixel preferred floor, with the scroll pane filling the
        // height and a gap only below it, since the titled border already pads the top.
        pnlLeftLayout.setVerticalGroup(
            pnlLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 208, Short.MAX_VALUE)
            .add(pnlLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlLeftLayout.createSequentialGroup()
                    .add(spVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        pnlMiddle.setBackground(java.awt.SystemColor.window);
        // This preferred width of 49 is overridden where the panel is added to pnlVariables, which
        // fixes its width at 37 pixels.
        pnlMiddle.setPreferredSize(new java.awt.Dimension(49, 0));
        pnlMiddle.setLayout(new java.awt.GridBagLayout());

        pnlAddRemoveTop.setBackground(java.awt.SystemColor.window);
        // A zero minimum size lets each half shrink below its 74-pixel preference when the dialog
        // is made short, instead of forcing the GridBagLayout to overflow.
        pnlAddRemoveTop.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlAddRemoveTop.setPreferredSize(new java.awt.Dimension(49, 74));
        pnlAddRemoveTop.setLayout(new java.awt.GridBagLayout());

        btnAddCategoryVariable.setText(">>");
        btnAddCategoryVariable.setDoubleBuffered(true);
        // Narrow side margins of 4 pixels keep the ">>" and "<<" buttons slim enough for the
        // 37-pixel middle column.
        btnAddCategoryVariable.setMargin(new java.awt.Insets(2, 4, 2, 4));
        // With default constraints the button has no weight and a CENTER anchor, so the button
        // pair ends up centred in the half rather than stretched.
        pnlAddRemoveTop.add(btnAddCategoryVariable, new java.awt.GridBagConstraints());

        btnRemoveCategoryVariable.setText("<<");
        btnRemoveCategoryVariable.setDoubleBuffered(true);
        btnRemoveCategoryVariable.setMargin(new java.awt.Insets(2, 4, 2, 4));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // gridy 1 places the "<<" button directly under the ">>" button, which takes the first
        // row.
        gridBagConstraints.gridy = 1;
        pnlAddRemoveTop.add(btnRemoveCategoryVariable, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Fill BOTH with weights of 1.0 on both halves makes the top and bottom halves split the
        // middle column's height equally; with 74 pixels preferred each, a 237-pixel column gives
        // each about 118 pixels.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        pnlMiddle.add(pnlAddRemoveTop, gridBagConstraints);

        pnlAddRemoveBottom.setBackground(java.awt.SystemColor.window);
        pnlAddRemoveBottom.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlAddRemoveBottom.setPreferredSize(new java.awt.Dimension(49, 74));
        pnlAddRemoveBottom.setLayout(new java.awt.GridBagLayout());

        btnAddPrevalenceVariable.setText(">>");
        btnAddPrevalenceVariable.setDoubleBuffered(true);
        btnAddPrevalenceVariable.setMargin(new java.awt.Insets(2, 4, 2, 4));
        pnlAddRemoveBottom.add(btnAddPrevalenceVariable, new java.awt.GridBagConstraints());

        btnRemovePrevalenceVariable.setText("<<");
        btnRemovePrevalenceVariable.setDoubleBuffered(true);
        btnRemovePrevalenceVariable.setMargin(new java.awt.Insets(2, 4, 2, 4));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlAddRemoveBottom.add(btnRemovePrevalenceVariable, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The bottom half goes in the second grid row, beneath the top half.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        pnlMiddle.add(pnlAddRemoveBottom, gridBagConstraints);

        pnlRight.setBackground(java.awt.SystemColor.window);
        pnlRight.setPreferredSize(new java.awt.Dimension(282, 0));
        // GridLayout(2, 1) gives the rows list and the columns list exactly equal halves of the
        // right column. Because the middle column is also split in equal halves, the top pair of
        // buttons lines up beside the rows list and the bottom pair beside the columns list.
        pnlRight.setLayout(new java.awt.GridLayout(2, 1));

        pnlRowCategoryVariables.setBackground(java.awt.SystemColor.window);
        pnlRowCategoryVariables.setBorder(javax.swing.BorderFactory.createTitledBorder("Rows: Categorical Variables"));

        spRowCategoryVariables.setDoubleBuffered(true);

        // The anonymous AbstractListModel holds a fixed array of six strings and has no add,
        // remove or change-event methods. Changing the list's contents therefore means installing
        // a new model with setModel rather than editing this one.
        lstRowCategoryVariables.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "1", "2", "3", "4", "5", "6"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstRowCategoryVariables.setDoubleBuffered(true);
        spRowCategoryVariables.setViewportView(lstRowCategoryVariables);

        // Registered with no listener here; its action exists only if outside code attaches one
        // through getBtnGroupSelectedCatVars.
        btnGroupSelectedCatVars.setText("Group Selected");

        org.jdesktop.layout.GroupLayout pnlRowCategoryVariablesLayout = new org.jdesktop.layout.GroupLayout(pnlRowCategoryVariables);
        pnlRowCategoryVariables.setLayout(pnlRowCategoryVariablesLayout);
        // The list's scroll pane stretches across the width while the TRAILING alignment pins the
        // Group Selected button to the right edge.
        pnlRowCategoryVariablesLayout.setHorizontalGroup(
            pnlRowCategoryVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlRowCategoryVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlRowCategoryVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, spRowCategoryVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                    .add(btnGroupSelectedCatVars))
                .addContainerGap())
        );
        // The list takes all spare height, preferring 57 pixels, and the button sits below it at
        // its natural height.
        pnlRowCategoryVariablesLayout.setVerticalGroup(
            pnlRowCategoryVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlRowCategoryVariablesLayout.createSequentialGroup()
                .add(spRowCategoryVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnGroupSelectedCatVars))
        );

        pnlRight.add(pnlRowCategoryVariables);

        pnlColPrevalenceVariables.setBackground(java.awt.SystemColor.window);
        pnlColPrevalenceVariables.setBorder(javax.swing.BorderFactory.createTitledBorder("Columns: Prevalence Variables"));

        spColPrevalenceVariables.setDoubleBuffered(true);

        // Like the rows list, this model is a fixed read-only array, here of five strings, and is
        // meant to be replaced wholesale with setModel.
        lstColPrevalenceVariables.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "1", "2", "3", "4", "5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstColPrevalenceVariables.setDoubleBuffered(true);
        spColPrevalenceVariables.setViewportView(lstColPrevalenceVariables);

        org.jdesktop.layout.GroupLayout pnlColPrevalenceVariablesLayout = new org.jdesktop.layout.GroupLayout(pnlColPrevalenceVariables);
        pnlColPrevalenceVariables.setLayout(pnlColPrevalenceVariablesLayout);
        // The columns list fills its bordered panel horizontally, with container gaps on both
        // sides.
        pnlColPrevalenceVariablesLayout.setHorizontalGroup(
            pnlColPrevalenceVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlColPrevalenceVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(spColPrevalenceVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlColPrevalenceVariablesLayout.setVerticalGroup(
            pnlColPrevalenceVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlColPrevalenceVariablesLayout.createSequentialGroup()
                .add(spColPrevalenceVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlRight.add(pnlColPrevalenceVariables);

        org.jdesktop.layout.GroupLayout pnlVariablesLayout = new org.jdesktop.layout.GroupLayout(pnlVariables);
        pnlVariables.setLayout(pnlVariablesLayout);
        // A 631-pixel floor on preferred width; inside it the left panel prefers 249, the middle
        // panel is fixed at 37 and the right panel prefers 307. Extra width on resize is shared by
        // the left and right panels only.
        pnlVariablesLayout.setHorizontalGroup(
            pnlVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 631, Short.MAX_VALUE)
            .add(pnlVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlVariablesLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(pnlLeft, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(pnlMiddle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(pnlRight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // All three columns prefer the same 237-pixel height and stretch together, which keeps the
        // middle buttons aligned with the two right-hand lists.
        pnlVariablesLayout.setVerticalGroup(
            pnlVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 263, Short.MAX_VALUE)
            .add(pnlVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlVariablesLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(pnlVariablesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(pnlLeft, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                        .add(pnlRight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                        .add(pnlMiddle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE))
                    .addContainerGap()))
        );

        // The visible border says "Options", while assistive technology receives the longer
        // accessible name set further down.
        tabsPerVarialeLevelExclusionOptions.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));

        // Showing the vertical scroll bar always keeps the viewport width from jumping when enough
        // item panels are added to need scrolling.
        spRowVariables.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        pnlRowVariables.setBackground(java.awt.SystemColor.window);
        // A Y-axis BoxLayout stacks item panels top to bottom in insertion order; any panel added
        // or removed later needs revalidate and repaint on this container before the change shows.
        pnlRowVariables.setLayout(new javax.swing.BoxLayout(pnlRowVariables, javax.swing.BoxLayout.Y_AXIS));
        pnlRowVariables.add(variableItemPanel1);
        pnlRowVariables.add(variableItemPanel2);

        spRowVariables.setViewportView(pnlRowVariables);

        // Becomes tab index 0.
        tabsPerVarialeLevelExclusionOptions.addTab("Row Variables", spRowVariables);

        spColumnVariables.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        pnlColumnVariables.setBackground(java.awt.SystemColor.window);
        pnlColumnVariables.setLayout(new javax.swing.BoxLayout(pnlColumnVariables, javax.swing.BoxLayout.Y_AXIS));
        // The column tab mirrors the row tab: a Y-axis box of item panels inside a scroll pane
        // that always shows its vertical bar.
        pnlColumnVariables.add(variableItemPanel3);
        pnlColumnVariables.add(variableItemPanel4);

        spColumnVariables.setViewportView(pnlColumnVariables);

        // Becomes tab index 1.
        tabsPerVarialeLevelExclusionOptions.addTab("Column Variables", spColumnVariables);

        pnlCalculationOptionsWrapper.setBackground(java.awt.SystemColor.window);

        btnRestoreDefaultSettings.setText("Restore Default Settings");

        org.jdesktop.layout.GroupLayout pnlCalculationOptionsWrapperLayout = new org.jdesktop.layout.GroupLayout(pnlCalculationOptionsWrapper);
        pnlCalculationOptionsWrapper.setLayout(pnlCalculationOptionsWrapperLayout);
        // The options panel stretches to the full width, preferring 567, while a trailing gap of
        // at least 384 keeps the Restore Default Settings button pinned to the left.
        pnlCalculationOptionsWrapperLayout.setHorizontalGroup(
            pnlCalculationOptionsWrapperLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCalculationOptions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
            .add(pnlCalculationOptionsWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnRestoreDefaultSettings)
                .addContainerGap(384, Short.MAX_VALUE))
        );
        // The options panel stays at its preferred height, with the button below it; the final
        // elastic gap soaks up any extra height, so both stay at the top of the scroll area.
        pnlCalculationOptionsWrapperLayout.setVerticalGroup(
            pnlCalculationOptionsWrapperLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCalculationOptionsWrapperLayout.createSequentialGroup()
                .add(pnlCalculationOptions, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnRestoreDefaultSettings)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        spCalculationOptions.setViewportView(pnlCalculationOptionsWrapper);

        // Becomes tab index 2.
        tabsPerVarialeLevelExclusionOptions.addTab("Table Options", spCalculationOptions);

        org.jdesktop.layout.GroupLayout pnlTopLayout = new org.jdesktop.layout.GroupLayout(pnlTop);
        pnlTop.setLayout(pnlTopLayout);
        // The title and variable areas span the full width of pnlTop, while the tabs are inset by
        // container gaps and prefer 607 pixels.
        pnlTopLayout.setHorizontalGroup(
            pnlTopLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlVariables, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabsPerVarialeLevelExclusionOptions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title and variable areas are fixed at their preferred heights, with a 5-pixel gap
        // between them, so any extra height on resize goes to the tabbed options area, which
        // prefers 237 pixels and has no maximum.
        pnlTopLayout.setVerticalGroup(
            pnlTopLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTitle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(pnlVariables, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabsPerVarialeLevelExclusionOptions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Screen readers announce this name instead of the "Options" border title.
        tabsPerVarialeLevelExclusionOptions.getAccessibleContext().setAccessibleName("Per Variable Level Exclusion Options");

        sepBottom.setDoubleBuffered(true);

        btnResetTable.setText("Reset Table");
        btnResetTable.setDoubleBuffered(true);

        btnPreview.setText("Preview Unpopulated Table");

        btnOK.setText("OK");
        btnOK.setDoubleBuffered(true);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The related-style gap between Reset Table and Preview prefers 245 pixels and can grow
        // without limit, so Reset Table stays at the left edge and Preview and OK stay at the
        // right. The upper area and the separator span the full width above them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnResetTable)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 245, Short.MAX_VALUE)
                        .add(btnPreview)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnOK))
                    .add(pnlTop, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, sepBottom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 643, Short.MAX_VALUE))
                .addContainerGap())
        );

        // linkSize gives OK and Reset Table the same width, that of the wider of the two, so the
        // short "OK" label does not produce a tiny button.
        layout.linkSize(new java.awt.Component[] {btnOK, btnResetTable}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Only pnlTop grows vertically; the separator is fixed at 10 pixels and the button row
        // sits at its natural height, aligned on the text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTop, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(sepBottom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnResetTable)
                    .add(btnOK)
                    .add(btnPreview))
                .addContainerGap())
        );

    }// </editor-fold>

    
    
    /**
     * @return the btnAddCategoryVariable
     */
    public javax.swing.JButton getBtnAddCategoryVariable() {
        // Returns the live button, not a copy; this class registers no action on it, so any click
        // behaviour comes from listeners added through this getter.
        return btnAddCategoryVariable;
    }

    /**
     * @return the btnAddPrevalenceVariable
     */
    public javax.swing.JButton getBtnAddPrevalenceVariable() {
        // Same as the other getters: the returned component is the one shown in the dialog, and
        // the dialog attaches no listener to it.
        return btnAddPrevalenceVariable;
    }

    /**
     * @return the btnGroupSelectedCatVars
     */
    public javax.swing.JButton getBtnGroupSelectedCatVars() {
        return btnGroupSelectedCatVars;
    }

    /**
     * @return the btnOK
     */
    public javax.swing.JButton getBtnOK() {
        // OK has no action and no default-button binding here, so neither clicking it nor pressing
        // Enter closes the dialog unless outside code arranges it.
        return btnOK;
    }

    /**
     * @return the btnPreview
     */
    public javax.swing.JButton getBtnPreview() {
        // The button's label says it previews an unpopulated table, but this class attaches no
        // behaviour to it.
        return btnPreview;
    }

    /**
     * @return the btnRemoveCategoryVariable
     */
    public javax.swing.JButton getBtnRemoveCategoryVariable() {
        return btnRemoveCategoryVariable;
    }

    /**
     * @return the btnRemovePrevalenceVariable
     */
    public javax.swing.JButton getBtnRemovePrevalenceVariable() {
        return btnRemovePrevalenceVariable;
    }

    /**
     * @return the btnResetTable
     */
    public javax.swing.JButton getBtnResetTable() {
        return btnResetTable;
    }

    /**
     * @return the btnRestoreDefaultSettings
     */
    public javax.swing.JButton getBtnRestoreDefaultSettings() {
        // This is the button beneath the options panel in the Table Options tab.
        return btnRestoreDefaultSettings;
    }

    /**
     * @return the lstColPrevalenceVariables
     */
    public javax.swing.JList getLstColPrevalenceVariables() {
        // The list returned still carries the fixed five-string model set in initComponents until
        // a caller replaces it with setModel.
        return lstColPrevalenceVariables;
    }

    /**
     * @return the lstRowCategoryVariables
     */
    public javax.swing.JList getLstRowCategoryVariables() {
        // The list returned still carries the fixed six-string model until replaced; calling
        // setModel on the returned list changes what the dialog shows.
        return lstRowCategoryVariables;
    }

    /**
     * @return the lstVariables
     */
    public javax.swing.JList getLstVariables() {
        // Starts with the default empty model, so the list stays blank until a caller supplies a
        // model.
        return lstVariables;
    }

    /**
     * @return the pnlCalculationOptions
     */
    public edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel getPnlCalculationOptions() {
        // Returns the panel inside the Table Options tab, which shares its wrapper with the
        // Restore Default Settings button.
        return pnlCalculationOptions;
    }

    /**
     * @return the tabsPerVarialeLevelExclusionOptions
     */
    public javax.swing.JTabbedPane getTbTabs() {
        // Tab indices are fixed by the order of addTab calls: 0 for Row Variables, 1 for Column
        // Variables and 2 for Table Options.
        return tabsPerVarialeLevelExclusionOptions;
    }

    /**
     * @return the txtTableTitle
     */
    public javax.swing.JTextField getTxtTableTitle() {
        // Returns the live title field, so reading getText gives whatever the user has typed so
        // far.
        return txtTableTitle;
    }

    /**
     * @return the pnlColumnVariables
     */
    public javax.swing.JPanel getPnlColumnVariables() {
        // Returns the box-layout container of the column tab, which initially holds two item
        // panels; after changing its children, call revalidate and repaint.
        return pnlColumnVariables;
    }

    /**
     * @return the spColumnVariables
     */
    public javax.swing.JScrollPane getSpColumnVariables() {
        // The scroll pane's viewport view is pnlColumnVariables, and it is the component
        // registered as tab index 1.
        return spColumnVariables;
    }

    /**
     * @return the pnlRowVariables
     */
    public javax.swing.JPanel getPnlRowVariables() {
        // Returns the box-layout container of the row tab, which initially holds two item panels;
        // after changing its children, call revalidate and repaint.
        return pnlRowVariables;
    }

    /**
     * @return the spRowVariables
     */
    public javax.swing.JScrollPane getSpRowVariables() {
        // The scroll pane's viewport view is pnlRowVariables, and it is the component registered
        // as tab index 0.
        return spRowVariables;
    }
    
}
