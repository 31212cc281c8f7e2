/*
 * Builds a three-column GridBagLayout form once, at construction, and hands out each control
 * through a getter; the panel keeps no selection state of its own. Column 0 holds the variables
 * list, which spans grid rows 0 to 4. Column 1 holds the arrow buttons and column 2 the role
 * fields. Row 3 pairs the stacked ">>" and "<<" buttons with the Coupons Given list, and row 4
 * holds the population field.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lets the user assign the file's variables to the RDS roles: the available variables on the left,
 * and on the right Respondent ID, Network Size, Coupon Received, the Coupons Given list and the
 * optional Population Size. It attaches no listeners; the owner fills the lists and wires the
 * buttons through the getters.
 */
public class AssignVariablesPanel extends JPanel {

    /**
     * Each control is created in initComponents and never replaced, so a reference taken from a
     * getter stays valid for the panel's lifetime.
     */
    private JButton btnSelectCouponReceived;
    private JButton btnSelectNetworkSize;
    private JButton btnSelectPopulationSize;
    private JButton btnSelectRespondentID;
    private JButton btnSelectVariables;
    private JButton btnUnselectVariables;
    /**
     * Both lists start with empty default models, since nothing in this class adds items.
     */
    private JList lstCouponsGiven;
    private JList lstVariables;
    /**
     * addRow makes these fields read-only, so their text can change only through code.
     */
    private JTextField txtCouponReceived;
    private JTextField txtNetworkSize;
    private JTextField txtPopulationSize;
    private JTextField txtRespondentID;

    public AssignVariablesPanel() {
        initComponents();
    }

    private void initComponents() {
        btnSelectRespondentID = new JButton(">");
        btnSelectNetworkSize = new JButton(">");
        btnSelectCouponReceived = new JButton(">");
        btnSelectPopulationSize = new JButton(">");
        btnSelectVariables = new JButton(">>");
        btnUnselectVariables = new JButton("<<");
        lstVariables = new JList();
        lstCouponsGiven = new JList();
        txtRespondentID = new JTextField(12);
        txtNetworkSize = new JTextField(12);
        txtCouponReceived = new JTextField(12);
        txtPopulationSize = new JTextField(12);

        setBackground(SystemColor.window);
        setLayout(new GridBagLayout());

        JScrollPane spVariables = new JScrollPane(lstVariables);
        spVariables.setBorder(BorderFactory.createTitledBorder("Available Variables"));
        spVariables.setPreferredSize(new Dimension(200, 250));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // A height of 5 covers rows 0 through 4, the highest row used on the right side, so the
        // list stands beside every role row.
        c.gridheight = 5;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(4, 4, 4, 4);
        add(spVariables, c);

        // Row 3 is skipped here because it holds the coupons buttons and list instead of a single
        // field.
        addRow(0, btnSelectRespondentID, "Respondent ID:", txtRespondentID);
        addRow(1, btnSelectNetworkSize, "Network Size:", txtNetworkSize);
        addRow(2, btnSelectCouponReceived, "Coupon Received:", txtCouponReceived);
        addRow(4, btnSelectPopulationSize, "Population Size (optional):", txtPopulationSize);

        // A nested panel stacks ">>" over "<<" so that both fit in the one column-1 cell of row 3.
        JPanel pnlCouponButtons = new JPanel(new GridBagLayout());
        pnlCouponButtons.setOpaque(false);
        c = new GridBagConstraints();
        c.gridy = 0;
        pnlCouponButtons.add(btnSelectVariables, c);
        c.gridy = 1;
        pnlCouponButtons.add(btnUnselectVariables, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 3;
        c.insets = new Insets(4, 4, 4, 4);
        add(pnlCouponButtons, c);

        // Unlike the variables pane, this pane gets no preferred size.
        JScrollPane spCouponsGiven = new JScrollPane(lstCouponsGiven);
        spCouponsGiven.setBorder(BorderFactory.createTitledBorder("Coupons Given"));
        c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 3;
        // Fill BOTH with weights of 1 lets the coupons list grow with the panel in both
        // directions.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(4, 4, 4, 4);
        add(spCouponsGiven, c);
    }

    /**
     * Adds a button, then a label above a non-editable field, in the given row of the right side.
     */
    private void addRow(int row, JButton button, String label, JTextField field) {
        // Editing is disabled so that a value cannot be typed into the field directly.
        field.setEditable(false);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.insets = new Insets(4, 4, 4, 4);
        add(button, c);
        // The label and field share a nested panel so that together they fill one cell of column
        // 2: the label at nested row 0 is anchored west, and the field at row 1 stretches across.
        JPanel pnlField = new JPanel(new GridBagLayout());
        pnlField.setOpaque(false);
        GridBagConstraints fc = new GridBagConstraints();
        fc.gridy = 0;
        fc.anchor = GridBagConstraints.WEST;
        pnlField.add(new JLabel(label), fc);
        fc.gridy = 1;
        fc.fill = GridBagConstraints.HORIZONTAL;
        fc.weightx = 1;
        pnlField.add(field, fc);
        // The constraints used for the button are reused, so gridy and insets carry over. For
        // example, with row 2 the field panel lands at column 2, row 2, right beside its button.
        c.gridx = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(pnlField, c);
    }

    /**
     * Each getter returns the live component, so any listener or model the owner sets on it acts
     * directly on this panel.
     */
    public JButton getBtnSelectCouponReceived() {
        return btnSelectCouponReceived;
    }

    public JButton getBtnSelectNetworkSize() {
        return btnSelectNetworkSize;
    }

    public JButton getBtnSelectPopulationSize() {
        return btnSelectPopulationSize;
    }

    public JButton getBtnSelectRespondentID() {
        return btnSelectRespondentID;
    }

    public JButton getBtnSelectVariables() {
        return btnSelectVariables;
    }

    public JButton getBtnUnselectVariables() {
        return btnUnselectVariables;
    }

    public JList getLstCouponsGiven() {
        return lstCouponsGiven;
    }

    public JList getLstVariables() {
        return lstVariables;
    }

    public JTextField getTxtCouponReceived() {
        return txtCouponReceived;
    }

    public JTextField getTxtNetworkSize() {
        return txtNetworkSize;
    }

    public JTextField getTxtPopulationSize() {
        return txtPopulationSize;
    }

    public JTextField getTxtRespondentID() {
        return txtRespondentID;
    }
}
