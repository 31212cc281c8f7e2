/*
 * Binds a Swing panel to a FileConversion bean. refresh() copies the bean's variable list, four
 * single-variable fields and coupons-given list into the panel. applyAndValidate() writes them
 * back, trimmed, and then checks the required ones. Each of the four text fields has one button
 * that either fills the field with the one selected variable or clears it, and its arrow follows
 * whether the field is empty. Two more buttons add selected variables to the coupons-given list or
 * remove them. The two list models are the shared working state between refresh, the actions and
 * applyAndValidate.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.panels.AssignVariablesPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.FileConversion;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class AssignVariablesController {

	final Window owner;

	final AssignVariablesPanel panel;

	final FileConversion fconv;

	/**
	 * Installed as the variables list's model, so indices selected in that list index straight
	 * into this model.
	 */
	final DefaultListModel availableVars;

	/**
	 * Holds coupons-given edits until applyAndValidate copies them into the bean.
	 */
	final DefaultListModel couponsGiven;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            The owner window.
	 * @param fconv
	 *            The file conversion.
	 * @param panel
	 *            The panel to manage.
	 */
	public AssignVariablesController(Window owner, FileConversion fconv,
			AssignVariablesPanel panel) {
		super();
		this.owner = owner;
		this.fconv = fconv;
		this.panel = panel;
		// The UI.
		panel.getTxtCouponReceived().getDocument().addDocumentListener(
				new ButtonInversionAction(panel.getBtnSelectCouponReceived()));
		panel.getTxtNetworkSize().getDocument().addDocumentListener(
				new ButtonInversionAction(panel.getBtnSelectNetworkSize()));
		panel.getTxtRespondentID().getDocument().addDocumentListener(
				new ButtonInversionAction(panel.getBtnSelectRespondentID()));
		panel.getTxtPopulationSize().getDocument().addDocumentListener(
				new ButtonInversionAction(panel.getBtnSelectPopulationSize()));
		// Each field's button both assigns and clears; AssignVariableAction picks which from
		// whether the field is empty, the same test ButtonInversionAction uses for the arrow.
		panel.getBtnSelectCouponReceived().addActionListener(
				new AssignVariableAction(panel.getTxtCouponReceived()));
		panel.getBtnSelectNetworkSize().addActionListener(
				new AssignVariableAction(panel.getTxtNetworkSize()));
		panel.getBtnSelectRespondentID().addActionListener(
				new AssignVariableAction(panel.getTxtRespondentID()));
		panel.getBtnSelectPopulationSize().addActionListener(
				new AssignVariableAction(panel.getTxtPopulationSize()));
		panel.getBtnSelectVariables().addActionListener(
				new SelectVariableAction());
		panel.getBtnUnselectVariables().addActionListener(
				new UnselectVariableAction());
		// The list models.
		availableVars = new DefaultListModel();
		panel.getLstVariables().setModel(availableVars);
		couponsGiven = new DefaultListModel();
		panel.getLstCouponsGiven().setModel(couponsGiven);
	}

	/**
	 * Refreshes the UI.
	 */
	public void refresh() {
		// Clears before refilling so repeated refreshes do not pile up entries; the setText calls
		// below fire the document listeners, so the arrows follow the loaded values.
		availableVars.clear();
		for (String var : fconv.getVariables()) {
			availableVars.addElement(var);
		}
		panel.getTxtCouponReceived().setText(fconv.getCouponReceived());
		panel.getTxtNetworkSize().setText(fconv.getNetworkSize());
		panel.getTxtPopulationSize().setText(fconv.getPopulationSize());
		panel.getTxtRespondentID().setText(fconv.getRespondentId());
		couponsGiven.clear();
		for (String coupon : fconv.getCouponsGiven()) {
			couponsGiven.addElement(coupon);
		}
	}

	/**
	 * Applies the current values and validates.
	 * 
	 * @return `true` if the fields are valid.
	 */
	public boolean applyAndValidate() {
		// Trimming first means a field holding only spaces is stored as empty and fails the
		// required checks below.
		fconv.setCouponReceived(panel.getTxtCouponReceived().getText().trim());
		fconv.setNetworkSize(panel.getTxtNetworkSize().getText().trim());
		fconv.setPopulationSize(panel.getTxtPopulationSize().getText().trim());
		fconv.setRespondentId(panel.getTxtRespondentID().getText().trim());
		// Rebuilds the list returned by getCouponsGiven in model order, so it ends up matching
		// couponsGiven, including removals.
		fconv.getCouponsGiven().clear();
		for (int i = 0; i < couponsGiven.size(); i++) {
			fconv.getCouponsGiven().add((String) couponsGiven.getElementAt(i));
		}

		// The bean is updated before these checks, so entered values are kept even when validation
		// fails. Checks run in order, and only the first failure is reported. Population size is
		// never required here.
		if ("".equals(fconv.getRespondentId())) {
			Messages.REQUIRED_RESP_ID.show(owner);
			return false;
		}
		if ("".equals(fconv.getNetworkSize())) {
			Messages.REQUIRED_NETSIZE_ID.show(owner);
			return false;
		}
		if ("".equals(fconv.getCouponReceived())) {
			Messages.REQUIRED_COUP_RCVD.show(owner);
			return false;
		}
		if (fconv.getCouponsGiven().isEmpty()) {
			Messages.REQUIRED_COUP_GIVEN.show(owner);
			return false;
		}
		return true;
	}

	/**
	 * An action to assign a variable from the available variable to a required
	 * field.
	 */
	class AssignVariableAction implements ActionListener {

		/** The text field to assign to. */
		private final JTextField assignTo;

		/**
		 * Constructor.
		 * 
		 * @param assignTo
		 *            The text field to assign to.
		 */
		public AssignVariableAction(JTextField assignTo) {
			super();
			this.assignTo = assignTo;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// A filled field makes the click a clear, for example "ID" becomes "" and the arrow
			// goes back to ">"; a second click then assigns.
			if (!"".equals(assignTo.getText())) {
				assignTo.setText("");
				return;
			}
			int[] selected = panel.getLstVariables().getSelectedIndices();
			// Exactly one selected variable is needed, so selecting two shows NO_VAR_TO_ASSIGN and
			// leaves the field untouched.
			if (selected == null || selected.length != 1) {
				Messages.NO_VAR_TO_ASSIGN.show(owner);
				return;
			}
			int index = selected[0];
			assignTo.setText((String) availableVars.get(index));
		}
	}

	/**
	 * An action to assign the selected variables to `coupons given`.
	 */
	class SelectVariableAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selected = panel.getLstVariables().getSelectedIndices();
			if (selected == null || selected.length == 0) {
				Messages.NO_VARS_TO_ASSIGN.show(owner);
				return;
			}
			// Duplicates are skipped, for example selecting A and B when A is already listed
			// appends only B.
			for (int index : selected) {
				String var = (String) availableVars.get(index);
				if (!couponsGiven.contains(var)) {
					couponsGiven.addElement(var);
				}
			}
		}
	}

	/**
	 * An action to remove the selected variables from `coupons given`.
	 */
	class UnselectVariableAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selected = panel.getLstCouponsGiven().getSelectedIndices();
			if (selected == null || selected.length == 0) {
				Messages.NO_VARS_TO_REMOVE.show(owner);
				return;
			}
			// Remove from the end so the remaining selected indices stay
			// valid.
			Arrays.sort(selected);
			// For selected indices {1, 3}, this removes 3 and then 1; removing 1 first would shift
			// the old entry 3 down to 2.
			for (int i = selected.length - 1; i >= 0; i--) {
				couponsGiven.remove(selected[i]);
			}
		}
	}

	/**
	 * The action executed when a textfield has changed.
	 */
	class ButtonInversionAction implements DocumentListener {

		/**
		 * The button whose arrow shows whether its field is empty (">") or filled ("<").
		 */
		final JButton button;

		public ButtonInversionAction(JButton button) {
			super();
			this.button = button;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
		 * )
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			// All three document callbacks route here, so any edit, including setText from
			// refresh, updates the arrow.
			textChanged(e);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
		 * )
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			textChanged(e);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent
		 * )
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
			textChanged(e);
		}

		/**
		 * Invoked when the text changes.
		 * 
		 * @param e
		 *            The event.
		 */
		public void textChanged(DocumentEvent e) {
			try {
				// Reads the whole document and compares it untrimmed, so a field with only spaces
				// still shows "<".
				if ("".equals(e.getDocument().getText(0,
						e.getDocument().getLength()))) {
					button.setText(">");
				} else {
					button.setText("<");
				}
			} catch (BadLocationException ble) {
				// If the text cannot be read, the arrow falls back to ">", the empty-field state.
				ble.printStackTrace();
				button.setText(">");
			}
		}
	}
}
