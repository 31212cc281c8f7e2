/*
 * Builds a Swing form that collects options for producing a table, in three titled sections
 * stacked top to bottom: output columns to include, equilibrium-wave settings, and estimation
 * options. The constructor creates, configures and lays out every widget once, and the public
 * getters then hand the live components to the caller. The panel attaches no listeners, reads no
 * values and interprets nothing itself, so all behaviour lives with whoever uses the getters. The
 * only shared state is the set of component fields, and the ButtonGroup that links the two
 * estimation radio buttons.
 */
package edu.nornedor.peltavel.analysis.gui.tablebuilder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each getter returns the component object held in a field, not a copy of its state. A caller can
 * read isSelected or getText, set values, or attach listeners, and any change shows up directly in
 * the visible form.
 */
public class CalculationOptionsPanel extends JPanel
{

    /**
     * Creates new form CalculationOptionsPanel
     */
    public CalculationOptionsPanel()
    {
        // Every component field is assigned inside initComponents, so after construction none of
        // the getters returns null.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents()
    {

        // All components are created before any of them is configured, because the later layout
        // code refers to components across panels. For example, pnlColumnsToInclude and
        // cbConfIntsInSepCols are placed inside pnlIncludeInTable's layout, and the three section
        // panels inside this panel's layout.
        bgEstimationType = new ButtonGroup();
        pnlIncludeInTable = new JPanel();
        cbConfIntsInSepCols = new JCheckBox();
        pnlColumnsToInclude = new JPanel();
        jPanel1 = new JPanel();
        lblColumn = new JLabel();
        jPanel2 = new JPanel();
        lblInclude = new JLabel();
        jPanel3 = new JPanel();
        lblIncludeNormalized = new JLabel();
        lblDemographicEstimates = new JLabel();
        cbDemographicEstimates = new JCheckBox();
        cbNormalizedDemographicEstimates = new JCheckBox();
        lblPrevalenceEstimates = new JLabel();
        cbPrevalenceEstimates = new JCheckBox();
        lblConditionals = new JLabel();
        cbConditionals = new JCheckBox();
        lblHomophily = new JLabel();
        cbHomophily = new JCheckBox();
        lblAdjAverageNetworkSize = new JLabel();
        cbAdjAverageNetworkSize = new JCheckBox();
        lblSampleCounts = new JLabel();
        cbSampleCounts = new JCheckBox();
        lblRecruitCounts = new JLabel();
        cbRecruitCounts = new JCheckBox();
        lblSamplePercent = new JLabel();
        cbSamplePercent = new JCheckBox();
        cbNormalizedSamplePercent = new JCheckBox();
        lblRecruitPercent = new JLabel();
        cbRecruitPercent = new JCheckBox();
        cbNormalizedRecruitPercent = new JCheckBox();
        pnlMiddle = new JPanel();
        cbCalculateEquilibriumWaves = new JCheckBox();
        lblConvergenceTolerance = new JLabel();
        txtConvergenceTolerance = new JTextField();
        pnlEstimationOptions = new JPanel();
        rbDefaultEstOpts = new JRadioButton();
        rbCustomEstOpts = new JRadioButton();
        btnSetCustomOptsForThisTable = new JButton();
        cbCalculateAggregateEstimates = new JCheckBox();
        cbCaclulateEstimatesForEachFileIndividually = new JCheckBox();
        cbExcludeFilesThatGenerateErrors = new JCheckBox();

        // Most backgrounds use SystemColor.window so the sections blend with the window colour.
        setBackground(SystemColor.window);

        pnlIncludeInTable.setBackground(SystemColor.window);
        pnlIncludeInTable.setBorder(BorderFactory.createTitledBorder("Output Options"));

        // This colour is looked up by key in the look-and-feel defaults table rather than taken
        // from SystemColor like the neighbouring components.
        cbConfIntsInSepCols.setBackground(UIManager.getDefaults().getColor("window"));
        cbConfIntsInSepCols.setText("Confidence Intervals in Separate Columns");

        pnlColumnsToInclude.setBackground(SystemColor.window);
        // Grid with row 0 as a header and rows 1 to 9 holding one measure each. No constraint sets
        // gridx, so it stays RELATIVE, and each component goes into the next free column of its
        // row in the order of the add calls. Rows 2 to 7 add only a label and one checkbox, which
        // leaves their third column, under "Include Normalized", empty.
        pnlColumnsToInclude.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlColumnsToInclude.setLayout(new GridBagLayout());

        // The header cells are small panels with the controlHighlight background. Because they are
        // added with fill BOTH, the shading stretches across the whole cell instead of hugging the
        // label text.
        jPanel1.setBackground(SystemColor.controlHighlight);

        lblColumn.setBackground(new Color(255, 255, 255));
        lblColumn.setText(" Column");

        // The Column header label is pinned at a preferred width of 161 pixels, which sets the
        // minimum natural width of the first grid column.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblColumn, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblColumn)
        );

        // The header cells carry the only non-zero weightx values in the grid: 1.0 for Column and
        // 0.2 each for the two checkbox columns. GridBagLayout splits extra width in proportion to
        // these weights, so 140 spare pixels become 100, 20 and 20, and most of the growth goes to
        // the label column.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        pnlColumnsToInclude.add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(SystemColor.controlHighlight);

        lblInclude.setBackground(new Color(255, 255, 255));
        lblInclude.setText(" Include");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblInclude)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblInclude)
        );

        // The Include header shares row 0 and, with gridx left RELATIVE, lands in column 1 because
        // it is added second.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.2;
        pnlColumnsToInclude.add(jPanel2, gridBagConstraints);

        jPanel3.setBackground(SystemColor.controlHighlight);

        lblIncludeNormalized.setBackground(new Color(255, 255, 255));
        lblIncludeNormalized.setText(" Include Normalized");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblIncludeNormalized)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblIncludeNormalized)
        );

        // Added third, so it occupies column 2, above the normalized checkboxes in rows 1, 8 and
        // 9.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.2;
        pnlColumnsToInclude.add(jPanel3, gridBagConstraints);

        // Each data-row label uses fill BOTH and a 12-pixel left inset to indent its text from the
        // grid's line border. The checkboxes keep default constraints (no fill, centred), so they
        // sit centred under their header.
        lblDemographicEstimates.setText("Demographic Estimates");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblDemographicEstimates, gridBagConstraints);

        // The first checkbox added after a row's label becomes that row's Include column, and the
        // next becomes Include Normalized. Swapping the add order would swap which column each
        // checkbox appears under.
        cbDemographicEstimates.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlColumnsToInclude.add(cbDemographicEstimates, gridBagConstraints);

        cbNormalizedDemographicEstimates.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlColumnsToInclude.add(cbNormalizedDemographicEstimates, gridBagConstraints);

        // The visible text here is "Row Estimates". The checkbox in this row is the one returned
        // by getCbPrevalenceEstimates.
        lblPrevalenceEstimates.setText("Row Estimates");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblPrevalenceEstimates, gridBagConstraints);

        cbPrevalenceEstimates.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        pnlColumnsToInclude.add(cbPrevalenceEstimates, gridBagConstraints);

        // The visible text is "Column Estimates". The checkbox in this row is the one returned by
        // getCbConditionals.
        lblConditionals.setText("Column Estimates");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblConditionals, gridBagConstraints);

        cbConditionals.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        pnlColumnsToInclude.add(cbConditionals, gridBagConstraints);

        // Rows 4 to 7 follow the same two-component pattern, so each has only an Include checkbox.
        lblHomophily.setText("Homophily");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblHomophily, gridBagConstraints);

        cbHomophily.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        pnlColumnsToInclude.add(cbHomophily, gridBagConstraints);

        lblAdjAverageNetworkSize.setText("Adj. Average Network Size");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblAdjAverageNetworkSize, gridBagConstraints);

        cbAdjAverageNetworkSize.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        pnlColumnsToInclude.add(cbAdjAverageNetworkSize, gridBagConstraints);

        lblSampleCounts.setText("Sample Counts");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblSampleCounts, gridBagConstraints);

        cbSampleCounts.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        pnlColumnsToInclude.add(cbSampleCounts, gridBagConstraints);

        lblRecruitCounts.setText("Recruit Counts");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblRecruitCounts, gridBagConstraints);

        cbRecruitCounts.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        pnlColumnsToInclude.add(cbRecruitCounts, gridBagConstraints);

        // Row 8 has three components, so cbSamplePercent falls under Include and
        // cbNormalizedSamplePercent under Include Normalized, purely through add order.
        lblSamplePercent.setText("Sample Percent");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblSamplePercent, gridBagConstraints);

        cbSamplePercent.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        pnlColumnsToInclude.add(cbSamplePercent, gridBagConstraints);

        cbNormalizedSamplePercent.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        pnlColumnsToInclude.add(cbNormalizedSamplePercent, gridBagConstraints);

        // Row 9 mirrors row 8 with the recruit-percent pair, again positioned by add order.
        lblRecruitPercent.setText("Recruit Percent");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        pnlColumnsToInclude.add(lblRecruitPercent, gridBagConstraints);

        cbRecruitPercent.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        pnlColumnsToInclude.add(cbRecruitPercent, gridBagConstraints);

        cbNormalizedRecruitPercent.setBackground(SystemColor.window);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        pnlColumnsToInclude.add(cbNormalizedRecruitPercent, gridBagConstraints);

        // Horizontally, the grid and the confidence-interval checkbox share one leading-aligned
        // column between container gaps. The grid prefers 455 pixels and may grow without limit.
        // Vertically, the grid sits at its preferred height with the checkbox directly below it.
        GroupLayout pnlIncludeInTableLayout = new GroupLayout(pnlIncludeInTable);
        pnlIncludeInTable.setLayout(pnlIncludeInTableLayout);
        pnlIncludeInTableLayout.setHorizontalGroup(
            pnlIncludeInTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlIncludeInTableLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlIncludeInTableLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlColumnsToInclude, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                    .add(cbConfIntsInSepCols))
                .addContainerGap())
        );
        pnlIncludeInTableLayout.setVerticalGroup(
            pnlIncludeInTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlIncludeInTableLayout.createSequentialGroup()
                .add(pnlColumnsToInclude, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbConfIntsInSepCols))
        );

        pnlMiddle.setBackground(SystemColor.window);
        pnlMiddle.setBorder(BorderFactory.createTitledBorder("Estimate Waves"));

        cbCalculateEquilibriumWaves.setBackground(SystemColor.window);
        // The text is set without line wrapping, so its width drives the preferred width of this
        // section.
        cbCalculateEquilibriumWaves.setText("Calculate equilibrium waves reached and required for homogenous seeds");

        lblConvergenceTolerance.setText("Convergence Tolerance:");

        // The tolerance starts as the text ".02". Nothing here parses or checks it, so the caller
        // must convert it and handle non-numeric or empty input.
        txtConvergenceTolerance.setText(".02");

        GroupLayout pnlMiddleLayout = new GroupLayout(pnlMiddle);
        pnlMiddle.setLayout(pnlMiddleLayout);
        // Horizontally, the tolerance label and a field fixed at 66 pixels share one row, followed
        // by a fixed 217-pixel gap. The equilibrium checkbox has its own row, preferring 459
        // pixels and able to grow. The two rows are parallel, so the wider of them sets the
        // section's width.
        pnlMiddleLayout.setHorizontalGroup(
            pnlMiddleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlMiddleLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlMiddleLayout.createSequentialGroup()
                        .add(lblConvergenceTolerance)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtConvergenceTolerance, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .add(217, 217, 217))
                    .add(pnlMiddleLayout.createSequentialGroup()
                        .add(cbCalculateEquilibriumWaves, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                        .addContainerGap()))
            )
        );
        // Vertically, the checkbox sits above the tolerance row. Baseline alignment lines up the
        // label text with the text inside the field, and the final stretchable container gap
        // absorbs any extra height below.
        pnlMiddleLayout.setVerticalGroup(
            pnlMiddleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .add(cbCalculateEquilibriumWaves)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlMiddleLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblConvergenceTolerance)
                    .add(txtConvergenceTolerance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlEstimationOptions.setBackground(SystemColor.window);
        pnlEstimationOptions.setBorder(BorderFactory.createTitledBorder("Estimation Options"));

        rbDefaultEstOpts.setBackground(SystemColor.window);
        // Both radio buttons join bgEstimationType, so selecting one deselects the other. No
        // setSelected call is made, so the group starts with neither selected.
        bgEstimationType.add(rbDefaultEstOpts);
        rbDefaultEstOpts.setText("Default");

        rbCustomEstOpts.setBackground(SystemColor.window);
        bgEstimationType.add(rbCustomEstOpts);
        rbCustomEstOpts.setText("Custom");

        // No action listener is attached in this class, so clicking does nothing until a caller
        // adds one through getBtnSetCustomOptsForThisTable.
        btnSetCustomOptsForThisTable.setText("Set Custom Options for this Table");

        cbCalculateAggregateEstimates.setBackground(SystemColor.window);
        cbCalculateAggregateEstimates.setText("Calculate Aggregate Estimates");

        cbCaclulateEstimatesForEachFileIndividually.setBackground(SystemColor.window);
        cbCaclulateEstimatesForEachFileIndividually.setText("Calculate Estimates for each data file individually");

        cbExcludeFilesThatGenerateErrors.setBackground(SystemColor.window);
        cbExcludeFilesThatGenerateErrors.setText("Exclude files that generate errors (on a per category basis)");

        GroupLayout pnlEstimationOptionsLayout = new GroupLayout(pnlEstimationOptions);
        pnlEstimationOptions.setLayout(pnlEstimationOptionsLayout);
        // Horizontally, the radio buttons and the button share a top row, and the aggregate
        // checkbox sits flush left beneath them. A fixed 21-pixel gap then indents the per-file
        // and exclude-errors checkboxes, visually nesting them under the aggregate option. A
        // trailing gap prefers 83 pixels and may grow.
        pnlEstimationOptionsLayout.setHorizontalGroup(
            pnlEstimationOptionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEstimationOptionsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlEstimationOptionsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlEstimationOptionsLayout.createSequentialGroup()
                        .add(rbDefaultEstOpts)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbCustomEstOpts)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSetCustomOptsForThisTable))
                    .add(cbCalculateAggregateEstimates)
                    .add(pnlEstimationOptionsLayout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(pnlEstimationOptionsLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(cbExcludeFilesThatGenerateErrors)
                            .add(cbCaclulateEstimatesForEachFileIndividually))))
                .addContainerGap(83, Short.MAX_VALUE))
        );
        // Vertically, the top row is baseline-aligned, and an UNRELATED gap separates it from the
        // checkboxes. The last gap can stretch without limit, so if the section is given extra
        // height, the exclude-errors checkbox is pushed to the bottom edge.
        pnlEstimationOptionsLayout.setVerticalGroup(
            pnlEstimationOptionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEstimationOptionsLayout.createSequentialGroup()
                .add(pnlEstimationOptionsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbDefaultEstOpts)
                    .add(rbCustomEstOpts)
                    .add(btnSetCustomOptsForThisTable))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(cbCalculateAggregateEstimates)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbCaclulateEstimatesForEachFileIndividually)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cbExcludeFilesThatGenerateErrors))
        );

        // The three sections share one parallel horizontal group with unlimited maximum width, so
        // each spans the full width of this panel. Vertically, each is fixed at its preferred
        // height with RELATED gaps between them, so extra height stays empty below the last
        // section.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlIncludeInTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlMiddle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlEstimationOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(pnlIncludeInTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlMiddle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlEstimationOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    public JButton getBtnSetCustomOptsForThisTable()
    {
        return btnSetCustomOptsForThisTable;
    }

    public JCheckBox getCbCaclulateEstimatesForEachFileIndividually()
    {
        return cbCaclulateEstimatesForEachFileIndividually;
    }

    public JCheckBox getCbCalculateAggregateEstimates()
    {
        return cbCalculateAggregateEstimates;
    }

    public JCheckBox getCbCalculateEquilibriumWaves()
    {
        return cbCalculateEquilibriumWaves;
    }

    public JCheckBox getCbConditionals()
    {
        return cbConditionals;
    }

    public JCheckBox getCbDemographicEstimates()
    {
        return cbDemographicEstimates;
    }

    public JCheckBox getCbExcludeFilesThatGenerateErrors()
    {
        return cbExcludeFilesThatGenerateErrors;
    }

    public JCheckBox getCbPrevalenceEstimates()
    {
        return cbPrevalenceEstimates;
    }

    /**
     * Both estimation radio buttons start unselected, so isSelected returns false on each until
     * the user or the caller picks one.
     */
    public JRadioButton getRbCustomEstOpts()
    {
        return rbCustomEstOpts;
    }

    public JRadioButton getRbDefaultEstOpts()
    {
        return rbDefaultEstOpts;
    }

    /**
     * Returns the field itself, whose content is free text starting at ".02". The caller is
     * responsible for parsing it.
     */
    public JTextField getTxtConvergenceTolerance()
    {
        return txtConvergenceTolerance;
    }

    /**
     * The checkbox added under the grid in the Output Options section, outside the grid itself.
     */
    public JCheckBox getCbConfIntsInSepCols()
    {
        return cbConfIntsInSepCols;
    }

    public JCheckBox getCbAdjAverageNetworkSize()
    {
        return cbAdjAverageNetworkSize;
    }

    public JCheckBox getCbHomophily()
    {
        return cbHomophily;
    }

    public JCheckBox getCbRecruitCounts()
    {
        return cbRecruitCounts;
    }

    public JCheckBox getCbRecruitPercent()
    {
        return cbRecruitPercent;
    }

    public JCheckBox getCbSampleCounts()
    {
        return cbSampleCounts;
    }

    public JCheckBox getCbSamplePercent()
    {
        return cbSamplePercent;
    }

    /**
     * This and the other Normalized getters return the third-column checkboxes. Only rows 1, 8 and
     * 9 have such a checkbox, so no normalized getter exists for the other measures.
     */
    public JCheckBox getCbNormalizedDemographicEstimates()
    {
        return cbNormalizedDemographicEstimates;
    }

    public JCheckBox getCbNormalizedRecruitPercent()
    {
        return cbNormalizedRecruitPercent;
    }

    public JCheckBox getCbNormalizedSamplePercent()
    {
        return cbNormalizedSamplePercent;
    }

    /**
     * Every field below is assigned exactly once, in initComponents. The labels, header panels and
     * section panels have no getters and are kept only so the layout code can reach them by name.
     */
    private ButtonGroup bgEstimationType;
    private JButton btnSetCustomOptsForThisTable;
    private JCheckBox cbAdjAverageNetworkSize;
    private JCheckBox cbCaclulateEstimatesForEachFileIndividually;
    private JCheckBox cbCalculateAggregateEstimates;
    private JCheckBox cbCalculateEquilibriumWaves;
    private JCheckBox cbConditionals;
    private JCheckBox cbConfIntsInSepCols;
    private JCheckBox cbDemographicEstimates;
    private JCheckBox cbExcludeFilesThatGenerateErrors;
    private JCheckBox cbHomophily;
    private JCheckBox cbNormalizedDemographicEstimates;
    private JCheckBox cbNormalizedRecruitPercent;
    private JCheckBox cbNormalizedSamplePercent;
    private JCheckBox cbPrevalenceEstimates;
    private JCheckBox cbRecruitCounts;
    private JCheckBox cbRecruitPercent;
    private JCheckBox cbSampleCounts;
    private JCheckBox cbSamplePercent;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblAdjAverageNetworkSize;
    private JLabel lblColumn;
    private JLabel lblConditionals;
    private JLabel lblConvergenceTolerance;
    private JLabel lblDemographicEstimates;
    private JLabel lblHomophily;
    private JLabel lblInclude;
    private JLabel lblIncludeNormalized;
    private JLabel lblPrevalenceEstimates;
    private JLabel lblRecruitCounts;
    private JLabel lblRecruitPercent;
    private JLabel lblSampleCounts;
    private JLabel lblSamplePercent;
    private JPanel pnlColumnsToInclude;
    private JPanel pnlEstimationOptions;
    private JPanel pnlIncludeInTable;
    private JPanel pnlMiddle;
    private JRadioButton rbCustomEstOpts;
    private JRadioButton rbDefaultEstOpts;
    private JTextField txtConvergenceTolerance;
}
