/*
 * Lays out the analysis screen as two titled boxes stacked vertically, with "Default Options" on
 * top and "Subgroups" below. The top box holds a row of estimation-option buttons, a label and
 * text field for levels to exclude, and a right-hand column of save, load and help buttons. The
 * bottom box holds a four-column table above a row of add, remove, edit and table-builder buttons.
 * The constructor builds everything once and attaches no listeners, and the getters expose every
 * button, the table and the text field so a controller can wire up behavior.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Provides the GUI for the analysis section of the PELTAVEL user interface.
 */
public class AnalysisPanel extends javax.swing.JPanel {

    /** Creates new form AnalysisPanel */
    public AnalysisPanel() {
        // All fields are assigned inside initComponents, so the getters return null until this
        // call finishes.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        pnlDefaultOptions = new JPanel();
        lblLevelsToExclude = new JLabel();
        txtLevelsToExclude = new JTextField();
        pnlButtons = new JPanel();
        btnLoadDefaults = new JButton();
        btnSaveDefaults = new JButton();
        btnHelp = new JButton();
        jPanel2 = new JPanel();
        lblEstimationOptions = new JLabel();
        btnSetDefaultOptions = new JButton();
        btnSetDefaultTableBuilderOptions = new JButton();
        pnlSubgroups = new JPanel();
        spSubgroups = new JScrollPane();
        tblSubgroups = new JTable();
        btnAdd = new JButton();
        btnRemove = new JButton();
        btnEdit = new JButton();
        btnTableBuilder = new JButton();

        setBackground(SystemColor.window);

        pnlDefaultOptions.setBackground(SystemColor.window);
        pnlDefaultOptions.setBorder(BorderFactory.createTitledBorder("Default Options"));

        lblLevelsToExclude.setText("Prevalence Options: Levels to Exclude from all Variables");

        pnlButtons.setBackground(SystemColor.window);

        btnLoadDefaults.setText("Load Defaults");

        btnSaveDefaults.setText("Save Defaults");

        // The leading slash resolves the icon from the classpath root. If the resource is missing,
        // getResource returns null and the ImageIcon constructor throws, so the panel cannot be
        // built.
        btnHelp.setIcon(new ImageIcon(getClass().getResource("/peltavel/help3.png")));
        // A 2-pixel margin keeps the icon button compact; the vertical group below fixes its
        // height at 23.
        btnHelp.setMargin(new Insets(2, 2, 2, 2));

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        // Save and Load share a TRAILING group so their right edges line up, and the help button
        // is left-aligned in the same column. The trailing container gap can grow, so the column
        // keeps its preferred width at the left of pnlButtons.
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlButtonsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlButtonsLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(btnSaveDefaults)
                        .add(btnLoadDefaults))
                    .add(btnHelp))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // From top to bottom come Save, then Load, then a gap of at least 8 pixels that can grow,
        // which pushes the help button to the bottom of the column.
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSaveDefaults)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnLoadDefaults)
                .addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                .add(btnHelp, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.setBackground(SystemColor.window);

        lblEstimationOptions.setText("Estimation Options:");

        btnSetDefaultOptions.setText("Set Default Options");

        btnSetDefaultTableBuilderOptions.setText("Set Default Table Builder Options");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblEstimationOptions)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSetDefaultOptions)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSetDefaultTableBuilderOptions)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The top gap starts at 13 and can grow, so the label and both buttons sit at the bottom
        // of jPanel2, aligned on their text baselines. The buttons are fixed at 23 pixels high and
        // the label at 10.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(13, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblEstimationOptions, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .add(btnSetDefaultOptions, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(btnSetDefaultTableBuilderOptions, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout pnlDefaultOptionsLayout = new GroupLayout(pnlDefaultOptions);
        pnlDefaultOptions.setLayout(pnlDefaultOptionsLayout);
        // The left column holds jPanel2 indented 10 pixels, then the label, then the text field
        // indented a further 10 pixels past the container gap; the field prefers 499 pixels and
        // can grow. pnlButtons sits to the right at its preferred width.
        pnlDefaultOptionsLayout.setHorizontalGroup(
            pnlDefaultOptionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDefaultOptionsLayout.createSequentialGroup()
                .add(pnlDefaultOptionsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDefaultOptionsLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pnlDefaultOptionsLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlDefaultOptionsLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlDefaultOptionsLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(txtLevelsToExclude, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE))
                            .add(lblLevelsToExclude))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The parallel group is created non-resizable with trailing alignment, and pnlButtons can
        // stretch within it, so the button column is as tall as the left column. A fixed 41-pixel
        // gap follows underneath.
        pnlDefaultOptionsLayout.setVerticalGroup(
            pnlDefaultOptionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDefaultOptionsLayout.createSequentialGroup()
                .add(pnlDefaultOptionsLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, pnlDefaultOptionsLayout.createSequentialGroup()
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblLevelsToExclude)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtLevelsToExclude, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(41, 41, 41))
        );

        pnlSubgroups.setBackground(SystemColor.window);
        pnlSubgroups.setBorder(BorderFactory.createTitledBorder("Subgroups"));

        // The vertical scroll bar is shown even when all rows fit.
        spSubgroups.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // DefaultTableModel starts with the four named columns and four rows whose cells are all
        // null. Callers can cast getModel() to DefaultTableModel to add, remove or change rows.
        tblSubgroups.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Variable(s)", "Category", "Options", "Waves"
            }
        ) {
            // Gives one class per column, indexed by column position. Boolean for Waves makes
            // JTable use its default check-box renderer and editor for that column, while the
            // other columns render as plain objects.
            Class[] types = new Class [] {
                Object.class, Object.class, Object.class, Boolean.class
            };

            // Only indices 0 to 3 have an entry; any other index throws
            // ArrayIndexOutOfBoundsException.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        spSubgroups.setViewportView(tblSubgroups);

        // The + and - buttons use narrow margins of 2 by 4 pixels, and only + has a tooltip.
        btnAdd.setText("+");
        btnAdd.setToolTipText("Add Subgroup Set");
        btnAdd.setMargin(new Insets(2, 4, 2, 4));

        btnRemove.setText("-");
        btnRemove.setMargin(new Insets(2, 4, 2, 4));

        btnEdit.setText("Edit");

        btnTableBuilder.setText("Table Builder");

        GroupLayout pnlSubgroupsLayout = new GroupLayout(pnlSubgroups);
        pnlSubgroups.setLayout(pnlSubgroupsLayout);
        // The table prefers a width of 651 pixels. Beneath it, +, - and Edit sit at the left, and
        // a gap of at least 435 pixels that can grow pushes Table Builder to the right edge.
        pnlSubgroupsLayout.setHorizontalGroup(
            pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlSubgroupsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(spSubgroups, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                    .add(pnlSubgroupsLayout.createSequentialGroup()
                        .add(btnAdd)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnRemove)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnEdit)
                        .addPreferredGap(LayoutStyle.RELATED, 435, Short.MAX_VALUE)
                        .add(btnTableBuilder)))
                .addContainerGap())
        );

        // Linking the sizes gives + and - the same width, that of the wider of the two, so the
        // symbol buttons match.
        pnlSubgroupsLayout.linkSize(new Component[] {btnAdd, btnRemove}, GroupLayout.HORIZONTAL);

        // The table takes all extra height, with a preferred height of 144. The button row stays
        // at its preferred height, baseline-aligned, with a container gap below it.
        pnlSubgroupsLayout.setVerticalGroup(
            pnlSubgroupsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlSubgroupsLayout.createSequentialGroup()
                .add(spSubgroups, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSubgroupsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnAdd)
                    .add(btnRemove)
                    .add(btnEdit)
                    .add(btnTableBuilder))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both boxes span the full width between the container gaps and widen with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, pnlDefaultOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, pnlSubgroups, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Default Options is fixed at 141 pixels high, and Subgroups takes whatever height
        // remains.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDefaultOptions, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlSubgroups, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Each getter returns the live component created in initComponents; callers attach listeners
     * and read or write values through them.
     */
    public JButton getBtnAdd() {
        return btnAdd;
    }

    public JButton getBtnEdit() {
        return btnEdit;
    }

    public JButton getBtnLoadDefaults() {
        return btnLoadDefaults;
    }

    public JButton getBtnRemove() {
        return btnRemove;
    }

    public JButton getBtnSaveDefaults() {
        return btnSaveDefaults;
    }

    public JButton getBtnSetDefaultOptions() {
        return btnSetDefaultOptions;
    }

    public JButton getBtnSetDefaultTableBuilderOptions() {
        return btnSetDefaultTableBuilderOptions;
    }
    
    /**
     * The model is the anonymous DefaultTableModel subclass set above, so the column classes stay
     * as declared there unless a caller replaces the model.
     */
    public JTable getTblSubgroups() {
        return tblSubgroups;
    }
    
    /**
     * Returns the field holding the text as the user typed it; this panel does no parsing or
     * checking of that text.
     */
    public JTextField getTxtLevelsToExclude () {
        return txtLevelsToExclude;
    }

    public JButton getBtnTableBuilder() {
        return btnTableBuilder;
    }
    
    public JButton getBtnHelp () {
        return btnHelp;
    }

    /**
     * Each field is set once in initComponents and never reassigned in this class.
     */
    private JButton btnAdd;
    private JButton btnEdit;
    private JButton btnHelp;
    private JButton btnLoadDefaults;
    private JButton btnRemove;
    private JButton btnSaveDefaults;
    private JButton btnSetDefaultOptions;
    private JButton btnSetDefaultTableBuilderOptions;
    private JButton btnTableBuilder;
    private JPanel jPanel2;
    private JLabel lblEstimationOptions;
    private JLabel lblLevelsToExclude;
    private JPanel pnlButtons;
    private JPanel pnlDefaultOptions;
    private JPanel pnlSubgroups;
    private JScrollPane spSubgroups;
    private JTable tblSubgroups;
    private JTextField txtLevelsToExclude;

}
