/*
 * Builds a two-list chooser: an "Available Variables" list on the left, an "Included Variables"
 * list on the right, and a narrow column between them holding ">>" and "<<" buttons. The
 * constructor lays everything out once through initComponents. The page registers no listeners and
 * puts no items in either list. Callers reach the two lists and two buttons through the getters,
 * fill the lists, and attach the actions that move entries from one side to the other.
 */
package edu.nornedor.peltavel.analysis.gui.importwizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Provides the GUI for the section of the wizard which allows the user to
 * choose which variables to include in the conversion to PELTAVEL format.
 */
public class SelectVariablesPage extends javax.swing.JPanel {

    /** Creates new form SelectVariablesPage */
    public SelectVariablesPage() {
        // This call must run before any getter is useful: every field is assigned only inside
        // initComponents, so the getters would return null without it.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        // Each JList starts with an empty default model, and nothing here adds entries, so both
        // lists stay empty until a caller sets data on them.
        pnlVariables = new JPanel();
        spVariables = new JScrollPane();
        lstVariables = new JList();
        pnlVariableButtons = new JPanel();
        pnlCenteredVariableButtons = new JPanel();
        btnSelectVariables = new JButton();
        btnUnselectVariables = new JButton();
        pnlIncludedVariables = new JPanel();
        spIncludedVariables = new JScrollPane();
        lstIncludedVariables = new JList();

        setBackground(SystemColor.window);

        pnlVariables.setBackground(SystemColor.window);
        pnlVariables.setBorder(BorderFactory.createTitledBorder("Available Variables"));

        // Each list sits in a scroll pane, so a list longer than the visible area scrolls instead
        // of stretching the panel.
        spVariables.setViewportView(lstVariables);

        GroupLayout pnlVariablesLayout = new GroupLayout(pnlVariables);
        pnlVariables.setLayout(pnlVariablesLayout);
        // Horizontally the scroll pane sits between two container gaps, prefers 85 pixels and can
        // grow without limit, so it widens with the titled panel.
        pnlVariablesLayout.setHorizontalGroup(
            pnlVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(spVariables, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically there is a container gap below the scroll pane but none above it, so the list
        // starts directly under the title border; its preferred height is 75.
        pnlVariablesLayout.setVerticalGroup(
            pnlVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlVariablesLayout.createSequentialGroup()
                .add(spVariables, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlVariableButtons.setBackground(SystemColor.window);
        pnlVariableButtons.setLayout(new GridBagLayout());

        pnlCenteredVariableButtons.setBackground(SystemColor.window);
        // A Y_AXIS BoxLayout stacks the buttons in the order they are added, so ">>" sits above
        // "<<".
        pnlCenteredVariableButtons.setLayout(new BoxLayout(pnlCenteredVariableButtons, BoxLayout.Y_AXIS));

        btnSelectVariables.setText(">>");
        btnSelectVariables.setHorizontalTextPosition(SwingConstants.CENTER);
        // Margins of 2 by 4 pixels keep both buttons narrow enough for the 36-pixel column set in
        // the main layout.
        btnSelectVariables.setMargin(new Insets(2, 4, 2, 4));
        pnlCenteredVariableButtons.add(btnSelectVariables);

        btnUnselectVariables.setText("<<");
        btnUnselectVariables.setMargin(new Insets(2, 4, 2, 4));
        pnlCenteredVariableButtons.add(btnUnselectVariables);

        // The single grid cell has the default weights of zero, so it gets no extra space and
        // GridBagLayout centers the button stack in the middle column both ways; fill BOTH only
        // fills that cell at its preferred size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        pnlVariableButtons.add(pnlCenteredVariableButtons, gridBagConstraints);

        pnlIncludedVariables.setBackground(SystemColor.window);
        pnlIncludedVariables.setBorder(BorderFactory.createTitledBorder("Included Variables"));

        spIncludedVariables.setViewportView(lstIncludedVariables);

        GroupLayout pnlIncludedVariablesLayout = new GroupLayout(pnlIncludedVariables);
        pnlIncludedVariables.setLayout(pnlIncludedVariablesLayout);
        pnlIncludedVariablesLayout.setHorizontalGroup(
            pnlIncludedVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlIncludedVariablesLayout.createSequentialGroup()
                .addContainerGap()
                .add(spIncludedVariables, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlIncludedVariablesLayout.setVerticalGroup(
            pnlIncludedVariablesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlIncludedVariablesLayout.createSequentialGroup()
                .add(spIncludedVariables, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The left panel, button column and right panel sit in one row. The button column is fixed
        // at 36 pixels because its minimum, preferred and maximum are all set to that width, while
        // both list panels can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlVariables, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlVariableButtons, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlIncludedVariables, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All three columns share one parallel group and can each stretch to Short.MAX_VALUE, so
        // they end up the same height; the button column prefers 116 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlIncludedVariables, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlVariables, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlVariableButtons, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                .addContainerGap())
        );
    }

    /**
     * The getters hand out the live components, so the wizard can read selections, fill the lists
     * and attach actions to the buttons.
     */
    public JList getLstIncludedVariables() {
        return lstIncludedVariables;
    }

    public JList getLstVariables() {
        return lstVariables;
    }

    public JButton getBtnSelectVariables() {
        return btnSelectVariables;
    }

    public JButton getBtnUnselectVariables() {
        return btnUnselectVariables;
    }

    private JButton btnSelectVariables;
    private JButton btnUnselectVariables;
    private JList lstIncludedVariables;
    private JList lstVariables;
    private JPanel pnlCenteredVariableButtons;
    private JPanel pnlIncludedVariables;
    private JPanel pnlVariableButtons;
    private JPanel pnlVariables;
    private JScrollPane spIncludedVariables;
    private JScrollPane spVariables;

}
