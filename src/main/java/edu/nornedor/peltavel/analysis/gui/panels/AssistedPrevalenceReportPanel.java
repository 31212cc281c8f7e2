/*
 * Builds a Swing form for setting up a prevalence report and hands its widgets to outside code. An
 * available-variables list sits on the left, two stacked pairs of ">>"/"<<" buttons sit in a
 * narrow middle column, and a one-line prevalence-variable field sits above a category-variables
 * list on the right. Below these come a scrolling options area, a separator, and Reset/OK buttons.
 * The constructor runs initComponents, which creates every widget and then lays it out. The panel
 * registers no listeners and fills no list, so any behaviour or data must come from whoever calls
 * the getters.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AssistedPrevalenceReportPanel extends JPanel {

    private JButton btnAddCategoryVariable;
    private JButton btnAddPrevalenceVariable;
    private JButton btnOK;
    private JButton btnRemoveCategoryVariable;
    private JButton btnRemovePrevalenceVariable;
    private JButton btnResetToDefault;
    private JList lstCategoryVariables;
    private JList lstVariables;
    private JPanel pnlAddRemoveBottom;
    private JPanel pnlAddRemoveTop;
    private JPanel pnlCategoryVariables;
    private JPanel pnlLeft;
    private JPanel pnlMiddle;
    private JPanel pnlOptions;
    private JPanel pnlPrevalenceVariables;
    private JPanel pnlRight;
    private JPanel pnlTop;
    private JSeparator sepBottom;
    private JScrollPane spCategoryVariables;
    private JScrollPane spContainer;
    private JScrollPane spVariables;
    private JTextField txtPrevalenceVariable;

    /**
     * Creates new form AssistedPrevalenceReportPanel
     */
    public AssistedPrevalenceReportPanel() {
        // Every field is assigned only inside initComponents, so until it runs each getter would
        // return null.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any layout code runs, because the layout groups below
        // take these fields as arguments and would receive null for any field not yet built.
        pnlTop = new JPanel();
        pnlLeft = new JPanel();
        spVariables = new JScrollPane();
        lstVariables = new JList<>();
        pnlMiddle = new JPanel();
        pnlAddRemoveTop = new JPanel();
        btnAddPrevalenceVariable = new JButton();
        btnRemovePrevalenceVariable = new JButton();
        pnlAddRemoveBottom = new JPanel();
        btnAddCategoryVariable = new JButton();
        btnRemoveCategoryVariable = new JButton();
        pnlRight = new JPanel();
        pnlPrevalenceVariables = new JPanel();
        txtPrevalenceVariable = new JTextField();
        pnlCategoryVariables = new JPanel();
        spCategoryVariables = new JScrollPane();
        lstCategoryVariables = new JList<>();
        spContainer = new JScrollPane();
        pnlOptions = new JPanel();
        sepBottom = new JSeparator();
        btnResetToDefault = new JButton();
        btnOK = new JButton();

        // The same window background colour is set on each nested container, so the stacked panels
        // read as one surface rather than showing the default panel colour.
        setBackground(SystemColor.window);

        pnlTop.setBackground(SystemColor.window);

        pnlLeft.setBackground(SystemColor.window);
        pnlLeft.setBorder(BorderFactory.createTitledBorder("Variables"));

        spVariables.setDoubleBuffered(true);

        lstVariables.setDoubleBuffered(true);
        spVariables.setViewportView(lstVariables);

        // pnlLeft wraps the variables scroll pane in a GroupLayout that also holds a bare gap, so
        // the panel keeps a preferred width even if the list is empty.
        GroupLayout pnlLeftLayout = new GroupLayout(pnlLeft);
        pnlLeft.setLayout(pnlLeftLayout);
        // The 0..243 gap sits in parallel with gap + scroll pane (223 preferred) + gap, so the
        // panel's preferred width is the larger of the two, and both can grow without limit.
        pnlLeftLayout.setHorizontalGroup(
            pnlLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 243, Short.MAX_VALUE)
            .add(pnlLeftLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlLeftLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(spVariables, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // Vertically the scroll pane has no leading gap, only a trailing container gap, and
        // prefers 157 px against a 168 px parallel gap.
        pnlLeftLayout.setVerticalGroup(
            pnlLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 168, Short.MAX_VALUE)
            .add(pnlLeftLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlLeftLayout.createSequentialGroup()
                    .add(spVariables, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        pnlMiddle.setBackground(SystemColor.window);
        // Two GridBag cells with weighty 1.0 share pnlMiddle's height equally. Because pnlRight is
        // a 2x1 GridLayout that also splits equally, each button pair lines up beside the box it
        // fills.
        pnlMiddle.setLayout(new GridBagLayout());

        pnlAddRemoveTop.setBackground(SystemColor.window);
        // The 49x74 preferred size only guides layout: pnlTop pins pnlMiddle to exactly 37 px
        // wide, so GridBag fits the buttons into that width.
        pnlAddRemoveTop.setPreferredSize(new Dimension(49, 74));
        pnlAddRemoveTop.setLayout(new GridBagLayout());

        btnAddPrevalenceVariable.setText(">>");
        btnAddPrevalenceVariable.setDoubleBuffered(true);
        // The small left/right margins keep the ">>" and "<<" buttons narrow enough for the 37 px
        // column.
        btnAddPrevalenceVariable.setMargin(new Insets(2, 4, 2, 4));
        // With default constraints the add button takes row 0, and the remove button is put in row
        // 1 below it. Neither fills its cell, so both stay centred.
        pnlAddRemoveTop.add(btnAddPrevalenceVariable, new GridBagConstraints());

        btnRemovePrevalenceVariable.setText("<<");
        btnRemovePrevalenceVariable.setDoubleBuffered(true);
        btnRemovePrevalenceVariable.setMargin(new Insets(2, 4, 2, 4));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlAddRemoveTop.add(btnRemovePrevalenceVariable, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        pnlMiddle.add(pnlAddRemoveTop, gridBagConstraints);

        pnlAddRemoveBottom.setBackground(SystemColor.window);
        // A zero minimum size lets GridBagLayout shrink this cell below its 74 px preferred height
        // when the panel is short, instead of falling back to a larger minimum.
        pnlAddRemoveBottom.setMinimumSize(new Dimension(0, 0));
        pnlAddRemoveBottom.setPreferredSize(new Dimension(49, 74));
        pnlAddRemoveBottom.setLayout(new GridBagLayout());

        btnAddCategoryVariable.setText(">>");
        btnAddCategoryVariable.setDoubleBuffered(true);
        btnAddCategoryVariable.setMargin(new Insets(2, 4, 2, 4));
        pnlAddRemoveBottom.add(btnAddCategoryVariable, new GridBagConstraints());

        btnRemoveCategoryVariable.setText("<<");
        btnRemoveCategoryVariable.setDoubleBuffered(true);
        btnRemoveCategoryVariable.setMargin(new Insets(2, 4, 2, 4));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        pnlAddRemoveBottom.add(btnRemoveCategoryVariable, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Row 1 places the category-variable buttons under the prevalence pair. The top cell used
        // default constraints and so occupies row 0.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        pnlMiddle.add(pnlAddRemoveBottom, gridBagConstraints);

        pnlRight.setBackground(SystemColor.window);
        // GridLayout(2, 1) gives the prevalence box and the category box equal halves of the right
        // column, whatever their preferred heights.
        pnlRight.setLayout(new GridLayout(2, 1));

        pnlPrevalenceVariables.setBackground(SystemColor.window);
        pnlPrevalenceVariables.setBorder(BorderFactory.createTitledBorder("Prevalence Variable"));

        GroupLayout pnlPrevalenceVariablesLayout = new GroupLayout(pnlPrevalenceVariables);
        pnlPrevalenceVariables.setLayout(pnlPrevalenceVariablesLayout);
        pnlPrevalenceVariablesLayout.setHorizontalGroup(
            pnlPrevalenceVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPrevalenceVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(txtPrevalenceVariable, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addContainerGap())
        );
        // A fixed 23 px gap above the field and a trailing gap of at least 26 px push the
        // single-line field down from the titled border. Any extra height goes to the trailing
        // gap, not to the field.
        pnlPrevalenceVariablesLayout.setVerticalGroup(
            pnlPrevalenceVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPrevalenceVariablesLayout.createSequentialGroup()
                .add(23, 23, 23)
                .add(txtPrevalenceVariable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );

        pnlRight.add(pnlPrevalenceVariables);

        pnlCategoryVariables.setBackground(SystemColor.window);
        pnlCategoryVariables.setBorder(BorderFactory.createTitledBorder("Category Variable(s)"));

        spCategoryVariables.setDoubleBuffered(true);

        lstCategoryVariables.setDoubleBuffered(true);
        spCategoryVariables.setViewportView(lstCategoryVariables);

        GroupLayout pnlCategoryVariablesLayout = new GroupLayout(pnlCategoryVariables);
        pnlCategoryVariables.setLayout(pnlCategoryVariablesLayout);
        pnlCategoryVariablesLayout.setHorizontalGroup(
            pnlCategoryVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCategoryVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(spCategoryVariables, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The category list's scroll pane prefers 58 px but stretches to fill whatever height its
        // half of pnlRight receives.
        pnlCategoryVariablesLayout.setVerticalGroup(
            pnlCategoryVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCategoryVariablesLayout.createSequentialGroup()
                .add(spCategoryVariables, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlRight.add(pnlCategoryVariables);

        GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
        pnlTop.setLayout(pnlTopLayout);
        // Left to right: pnlLeft keeps its preferred width, pnlMiddle is fixed at 37 px (min =
        // pref = max), and pnlRight prefers 258 px and takes all extra width.
        pnlTopLayout.setHorizontalGroup(
            pnlTopLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlTopLayout.createSequentialGroup()
                .add(pnlLeft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlMiddle, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlRight, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE))
        );
        // All three columns stretch to the same height in the parallel group, followed by one
        // bottom container gap.
        pnlTopLayout.setVerticalGroup(
            pnlTopLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopLayout.createSequentialGroup()
                .add(pnlTopLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, pnlRight, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, pnlLeft, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, pnlMiddle, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE))
                .addContainerGap())
        );

        spContainer.setBackground(SystemColor.window);
        // The titled border is set on the scroll pane itself, so the heading stays put while the
        // options inside scroll.
        spContainer.setBorder(BorderFactory.createTitledBorder("Per Variable Level Exclusion Options"));
        spContainer.setDoubleBuffered(true);

        pnlOptions.setBackground(SystemColor.window);
        // A vertical BoxLayout stacks whatever children are added later top to bottom. Once they
        // outgrow the viewport, spContainer scrolls them.
        pnlOptions.setLayout(new BoxLayout(pnlOptions, BoxLayout.Y_AXIS));
        spContainer.setViewportView(pnlOptions);

        sepBottom.setDoubleBuffered(true);

        btnResetToDefault.setText("Reset to Default");
        btnResetToDefault.setDoubleBuffered(true);

        btnOK.setText("OK");
        btnOK.setDoubleBuffered(true);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Three rows share the horizontal sequence. The buttons row is Reset, a stretchable gap
        // (344 px preferred) and then OK, which pushes OK to the right edge. The separator ends
        // with a fixed 10 px gap instead of a container gap. pnlTop and spContainer fill the full
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnResetToDefault)
                        .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                        .add(btnOK)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(sepBottom, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                        .add(10, 10, 10))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, pnlTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(spContainer, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE))
                        .addContainerGap())))
        );

        // Linking the two buttons horizontally gives them the same width, taken from the wider
        // label, "Reset to Default".
        layout.linkSize(new Component[] {btnOK, btnResetToDefault}, GroupLayout.HORIZONTAL);

        // pnlTop stays at its preferred height, spContainer (260 px preferred) takes all extra
        // height, and the separator is fixed at 10 px. The two buttons are baseline-aligned on the
        // bottom row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(spContainer, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(sepBottom, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnResetToDefault)
                    .add(btnOK))
                .addContainerGap())
        );
    }

    /**
     * Returns the vertical box inside the scrolling options area. Children added after the panel
     * is shown appear only once Swing re-lays out the container, for example after revalidate.
     */
    public JPanel getPnlOptions() {

        return pnlOptions;
    }

    /**
     * Returns the ">>" button of the lower pair, the one beside the category-variables list.
     */
    public JButton getBtnAddCategoryVariable() {

        return btnAddCategoryVariable;
    }

    /**
     * Returns the ">>" button of the upper pair, the one beside the prevalence-variable field.
     */
    public JButton getBtnAddPrevalenceVariable() {

        return btnAddPrevalenceVariable;
    }

    public JButton getBtnOK() {

        return btnOK;
    }

    public JButton getBtnRemoveCategoryVariable() {

        return btnRemoveCategoryVariable;
    }

    public JButton getBtnRemovePrevalenceVariable() {

        return btnRemovePrevalenceVariable;
    }

    public JButton getBtnResetToDefault() {

        return btnResetToDefault;
    }

    /**
     * Returns a raw JList built with its default empty model. A caller must supply a model or
     * items before it shows anything.
     */
    public JList getLstCategoryVariables() {

        return lstCategoryVariables;
    }

    public JList getLstVariables() {

        return lstVariables;
    }

    /**
     * The prevalence variable is held in one text field, so this part of the form carries a single
     * value, unlike the category list.
     */
    public JTextField getTxtPrevalenceVariable() {

        return txtPrevalenceVariable;
    }

    /**
     * Exposes the scroll pane around pnlOptions, for example to adjust scrolling or its titled
     * border.
     */
    public JScrollPane getSpContainer() {

        return spContainer;
    }
}
