/*
 * A dialog titled "Assign Variables" that puts a two-tab pane (an AssignVariablesPanel tab and a
 * SelectVariablesPage tab) inside a CardLayout panel, with Cancel and OK buttons below it. Every
 * constructor runs initComponents exactly once, and that builds and lays out all the parts. No
 * listeners are attached here, so callers get the buttons and panels through the getters and wire
 * the behaviour themselves.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import edu.nornedor.peltavel.analysis.gui.importwizard.SelectVariablesPage;
import edu.nornedor.peltavel.analysis.gui.panels.AssignVariablesPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BatchAssignVariablesDialog extends JDialog {

    private JButton btnCancel;
    private JButton btnOK;
    private AssignVariablesPanel pnlAssignVariables;
    /**
     * Uses a CardLayout whose only card is the tabbed pane, registered under the name "card2";
     * getOuterLayout depends on this layout type to cast.
     */
    private JPanel pnlCardPanel;
    private SelectVariablesPage pnlSelectVariables;
    private JTabbedPane tpAssignVariables;

    /**
     * Create a BatchAssignVariablesDialog.
     */
    public BatchAssignVariablesDialog(Dialog owner) {
        super(owner);
        initComponents();
    }

    public BatchAssignVariablesDialog(Frame owner) {
        super(owner);
        initComponents();
    }

    /**
     * Creates new form BatchAssignVariablesDialog
     */
    public BatchAssignVariablesDialog() {
        // Calls the no-owner JDialog constructor implicitly, so the dialog has no parent window;
        // main uses this form.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnOK = new JButton();
        btnCancel = new JButton();
        pnlCardPanel = new JPanel();
        tpAssignVariables = new JTabbedPane();
        pnlAssignVariables = new AssignVariablesPanel();
        pnlSelectVariables = new SelectVariablesPage();

        // DISPOSE_ON_CLOSE releases the window when the user closes it with the title-bar control,
        // instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Assign Variables");

        btnOK.setText("OK");

        btnCancel.setText("Cancel");

        pnlCardPanel.setLayout(new CardLayout());

        tpAssignVariables.addTab("Assign Variables", pnlAssignVariables);

        tpAssignVariables.addTab("Choose Variables", pnlSelectVariables);

        // The tabbed pane is the only card, so a caller that switches cards through getOuterLayout
        // must first add any other card to getPnlCardPanel.
        pnlCardPanel.add(tpAssignVariables, "card2");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the button row sits right-aligned (TRAILING) above a card panel that
        // starts at 478 pixels wide and can stretch without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnCancel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnOK))
                    .add(pnlCardPanel, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Cancel and OK get the same width, the larger of their two preferred widths.
        layout.linkSize(new Component[] {btnCancel, btnOK}, GroupLayout.HORIZONTAL);

        // Vertically, the card panel prefers 421 pixels and takes any extra height, and both
        // buttons line up on their text baseline beneath it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCardPanel, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK)
                    .add(btnCancel))
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes above: about 478 by 421 for the card panel,
        // plus the container gaps and the button row.
        pack();
    }

    /**
     * Entry point for debugging.
     *
     * @param args the command line arguments.
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread, where Swing components are
        // meant to be created.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new BatchAssignVariablesDialog().setVisible(true);
            }
        });
    }

    /**
     * @return the pnlAssignVariables
     */
    public AssignVariablesPanel getAssignVariablesPanel() {
        return pnlAssignVariables;
    }

    /**
     * @return the pnlSelectVariables
     */
    public SelectVariablesPage getSelectVariablesPage() {
        return pnlSelectVariables;
    }

    /**
     * @return the btnCancel
     */
    public JButton getBtnCancel() {
        return btnCancel;
    }

    /**
     * @return the btnOK
     */
    public JButton getBtnOK() {
        return btnOK;
    }

    /**
     * @return the tpAssignVariables
     */
    public JTabbedPane getTpAssignVariables() {
        return tpAssignVariables;
    }

    /**
     * @return the outerLayout
     */
    public CardLayout getOuterLayout() {
        // The cast holds because initComponents installs a CardLayout; if a caller replaces the
        // layout of getPnlCardPanel, this cast throws ClassCastException.
        return (CardLayout)pnlCardPanel.getLayout();
    }

    /**
     * @return the pnlCardPanel
     */
    public JPanel getPnlCardPanel() {
        return pnlCardPanel;
    }




}
