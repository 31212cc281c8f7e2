/*
 * Builds a panel whose only child is a titled inner panel holding an "Assign Variables..." button
 * above five label and read-only text field rows for respondent ID, network size, coupon received,
 * coupons given and population size. The text fields cannot be typed into, so their contents
 * change only when other code sets them through the getters, and the button has no listener here,
 * so the caller must wire it. The inner layout keeps labels at the left and fixed-width fields at
 * the right edge, and the outer layout stretches the inner panel over whatever space this panel is
 * given. Every field is assigned in initComponents, which the constructor runs before any getter
 * can be reached.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A panel is populated with information pertaining to the RDS variable
 * assignments.  This panel allows one to assign data that is integral to the
 * running of the analysis.  The information found on the panel includes:
 *      Respondent ID -- The variable representing the ID of the respondent
 *      Network Size -- The variable representing the size of the network.
 *      Coupon Received -- The variable representing the coupon which was
 *      received by the respondent/observation in question.
 *      Coupons Given -- The variable representing the coupons which the
 *      respondent/observation give to his/her peers
 *      Population Size -- The size of the population.
 */
public class RDSVariableAssignmentsPanel extends JPanel {

    private JButton btnAssignVariables;
    private JLabel lblCouponReceived;
    private JLabel lblCouponsGiven;
    private JLabel lblNetworkSize;
    private JLabel lblPopulationSize;
    private JLabel lblRespondentID;
    /**
     * Inner panel that carries the title border and all the visible widgets; this panel itself
     * only wraps it.
     */
    private JPanel pnlRDSVariableAssignments;
    private JTextField txtCouponReceived;
    private JTextField txtCouponsGiven;
    private JTextField txtNetworkSize;
    private JTextField txtPopulationSize;
    private JTextField txtRespondentID;

    public RDSVariableAssignmentsPanel() {
        initComponents();
    }

    private void initComponents() {
        this.pnlRDSVariableAssignments = new JPanel();
        this.btnAssignVariables = new JButton();
        this.lblRespondentID = new JLabel();
        this.lblNetworkSize = new JLabel();
        this.lblCouponReceived = new JLabel();
        this.lblCouponsGiven = new JLabel();
        this.lblPopulationSize = new JLabel();
        this.txtRespondentID = new JTextField();
        this.txtNetworkSize = new JTextField();
        this.txtCouponReceived = new JTextField();
        this.txtCouponsGiven = new JTextField();
        this.txtPopulationSize = new JTextField();

        // The window background is set on the inner panel, which the outer layout stretches over
        // the whole of this panel.
        pnlRDSVariableAssignments.setBackground(SystemColor.window);
        pnlRDSVariableAssignments.setBorder(BorderFactory.createTitledBorder("RDS Variable Assignments"));

        btnAssignVariables.setText("Assign Variables...");

        // Right alignment pushes each label's text toward its text field when the label is wider
        // than its text.
        lblRespondentID.setHorizontalAlignment(SwingConstants.RIGHT);
        lblRespondentID.setText("Respondent ID:");
        lblRespondentID.setHorizontalTextPosition(SwingConstants.CENTER);

        lblNetworkSize.setHorizontalAlignment(SwingConstants.RIGHT);
        lblNetworkSize.setText("Network Size:");
        lblNetworkSize.setHorizontalTextPosition(SwingConstants.CENTER);

        lblCouponReceived.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCouponReceived.setText("Coupon Received:");
        lblCouponReceived.setHorizontalTextPosition(SwingConstants.CENTER);

        lblCouponsGiven.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCouponsGiven.setText("Coupons Given:");
        lblCouponsGiven.setHorizontalTextPosition(SwingConstants.CENTER);

        lblPopulationSize.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPopulationSize.setText("Population Size:");
        lblPopulationSize.setHorizontalTextPosition(SwingConstants.CENTER);

        // Read-only, so the user cannot type values; each of the five fields shows only what code
        // writes into it with setText.
        txtRespondentID.setEditable(false);

        txtNetworkSize.setEditable(false);

        txtCouponReceived.setEditable(false);

        txtCouponsGiven.setEditable(false);

        txtPopulationSize.setEditable(false);

        // GroupLayout adds every component it is given to its host, so the button, labels and
        // fields end up inside the inner panel without explicit add calls.
        GroupLayout pnlRDSVariableAssignmentsLayout = new GroupLayout(pnlRDSVariableAssignments);
        pnlRDSVariableAssignments.setLayout(pnlRDSVariableAssignmentsLayout);
        // Horizontally the button row starts after a container gap and prefers 206 pixels but can
        // grow; each label row is a label, a growable gap and a field fixed at 124 pixels, so
        // widening the panel widens only the gaps and keeps every field pinned to the right edge.
        // The preferred gaps differ per row: the longest label text, "Coupon Received:", gets 4
        // pixels and the shortest, "Network Size:", gets 26.
        pnlRDSVariableAssignmentsLayout.setHorizontalGroup(
            pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.TRAILING)
            .add(pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .addContainerGap()
            .add(btnAssignVariables, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))
            .add(GroupLayout.LEADING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(lblRespondentID)
            .addPreferredGap(LayoutStyle.RELATED, 16, Short.MAX_VALUE)
            .add(txtRespondentID, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
            .add(GroupLayout.LEADING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(lblNetworkSize)
            .addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE)
            .add(txtNetworkSize, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
            .add(GroupLayout.LEADING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(lblCouponReceived)
            .addPreferredGap(LayoutStyle.RELATED, 4, Short.MAX_VALUE)
            .add(txtCouponReceived, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
            .add(GroupLayout.LEADING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(lblCouponsGiven)
            .addPreferredGap(LayoutStyle.RELATED, 16, Short.MAX_VALUE)
            .add(txtCouponsGiven, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
            .add(GroupLayout.LEADING, pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(lblPopulationSize)
            .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
            .add(txtPopulationSize, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        // Vertically the button comes first, then each label row, separated by related gaps; in
        // each row the label and field share a baseline, and each field is held at its preferred
        // height so it does not grow taller when the panel does.
        pnlRDSVariableAssignmentsLayout.setVerticalGroup(
            pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlRDSVariableAssignmentsLayout.createSequentialGroup()
            .add(btnAssignVariables)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblRespondentID)
            .add(txtRespondentID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblNetworkSize)
            .add(txtNetworkSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblCouponReceived)
            .add(txtCouponReceived, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblCouponsGiven)
            .add(txtCouponsGiven, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlRDSVariableAssignmentsLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblPopulationSize)
            .add(txtPopulationSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // The outer layout has the inner panel as its only component, free to grow without limit
        // in both directions, so the titled border frames the full area of this panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlRDSVariableAssignments, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlRDSVariableAssignments, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Only the button and the five text fields are exposed; the labels and the inner panel stay
     * private.
     */
    public JButton getBtnAssignVariables() {
        return btnAssignVariables;
    }

    public JTextField getTxtCouponReceived() {
        return txtCouponReceived;
    }

    public JTextField getTxtCouponsGiven() {
        return txtCouponsGiven;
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
