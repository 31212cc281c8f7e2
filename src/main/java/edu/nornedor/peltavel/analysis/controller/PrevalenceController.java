/*
 * Runs a modal dialog in which the user copies group names from an available list into numerator
 * and denominator lists, and returns the edited prevalence options. It works on a clone of the
 * given options, so cancelling leaves the caller's object untouched. open blocks until the dialog
 * is disposed, then returns the clone only if OK passed validation, otherwise null. refresh fills
 * the two list models from the clone, and applyAndValidate writes them back.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.PrevalenceReportDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.PrevalenceOptions;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class PrevalenceController {
	final Window owner;
	final PrevalenceReportDialog dialog;
	final PrevalenceOptions options;
	final DefaultListModel available;
	final DefaultListModel numerators;
	final DefaultListModel denominators;
	/**
	 * Only the OK and Cancel actions set this, so closing the window another way leaves it false
	 * and open returns null.
	 */
	boolean confirmed = false;

	public PrevalenceController(Dialog owner, List<String> groups, PrevalenceOptions options) {
		this.owner = owner;
		this.options = BeanFactory.clone(options);
		dialog = new PrevalenceReportDialog(owner);
		// The available list is filled once in the constructor and never cleared by refresh.
		// Assigning copies a name rather than moving it, so a group can sit in both lists or
		// appear twice in one.
		available = new DefaultListModel<>();
		numerators = new DefaultListModel<>();
		denominators = new DefaultListModel<>();
		dialog.getLstAvailable().setModel(available);
		dialog.getLstNumerator().setModel(numerators);
		dialog.getLstDenominator().setModel(denominators);

		// Add listeners
		dialog.getBtnAddDenominator().addActionListener(new AssignGroupAction(dialog.getLstDenominator()));
		dialog.getBtnAddNumerator().addActionListener(new AssignGroupAction(dialog.getLstNumerator()));
		dialog.getBtnDelDenominator().addActionListener(new UnassignGroupAction(dialog.getLstDenominator()));
		dialog.getBtnDelNumerator().addActionListener(new UnassignGroupAction(dialog.getLstNumerator()));
		dialog.getBtnCancel().addActionListener(new CancelAction());
		dialog.getBtnOK().addActionListener(new OKAction());

		for (String group : groups)
			available.addElement(group);
	}

	public PrevalenceOptions open() {
		refresh();
		dialog.setLocationByPlatform(false);
		// A null reference centres the dialog on the screen instead of on its owner.
		dialog.setLocationRelativeTo(null);
		dialog.setModal(true);
		// Because the dialog is modal, this call returns only after an action disposes it, so
		// confirmed is final when it is read below.
		dialog.setVisible(true);
		if (confirmed)
			return options;
		else
			return null;
	}

	public void refresh() {
		numerators.clear();
		denominators.clear();
		for (String numerator : options.getNumerators())
			numerators.addElement(numerator);
		for (String denominator : options.getDenominators())
			denominators.addElement(denominator);
	}

	/**
	 * Apply the dialog values to the prevalence options, then validate them.
	 * 
	 * @return true if valid
	 */
	public boolean applyAndValidate() {
		// Fresh lists replace whatever the clone held, so the options mirror the list models
		// exactly, in display order.
		options.setNumerators(new ArrayList<String>());
		options.setDenominators(new ArrayList<String>());
		for (int i = 0; i < numerators.size(); i++)
			options.getNumerators().add((String) numerators.getElementAt(i));
		for (int i = 0; i < denominators.size(); i++)
			options.getDenominators().add((String) denominators.getElementAt(i));

		// The numerator check runs first, so when both lists are empty only the numerator message
		// appears.
		if (options.getNumerators().isEmpty()) {
			Messages.NUMERATOR_REQUIRED.show(owner);
			return false;
		}
		if (options.getDenominators().isEmpty()) {
			Messages.DENOMINATOR_REQUIRED.show(owner);
			return false;
		}
		return true;
	}

	class AssignGroupAction implements ActionListener {
		private final JList assignTo;

		public AssignGroupAction(JList assignTo) {
			this.assignTo = assignTo;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selected = dialog.getLstAvailable().getSelectedIndices();
			if (selected == null || selected.length == 0) {
				Messages.PREV_ASSIGN_NONE_SELECTED.show(owner);
				return;
			}
			// Each selected index is resolved against the available list's model, and names
			// already present in the target are added again.
			for (int index : selected)
				((DefaultListModel) assignTo.getModel()).addElement(dialog.getLstAvailable().getModel()
						.getElementAt(index));
		}
	}

	/**
	 * Action responsible for removing selected group(s) from the numerator/denominator of the prevalence report.
	 * 
	 */
	class UnassignGroupAction implements ActionListener {

		private final JList removeFrom;

		/**
		 * Unassign selected groups from the list model described by "removeFrom".
		 * 
		 * @param removeFrom the JList that stores the group names
		 */
		public UnassignGroupAction(JList removeFrom) {
			this.removeFrom = removeFrom;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selected = removeFrom.getSelectedIndices();
			if (selected == null || selected.length == 0) {
				Messages.PREV_REMOVE_NONE_SELECTED.show(owner);
				return;
			}
			// Sorting and removing from the highest index down stops earlier removals from
			// shifting later ones. For example, with {3, 1}, row 3 is removed and then row 1.
			Arrays.sort(selected);
			for (int i = selected.length - 1; i >= 0; i--)
				((DefaultListModel) removeFrom.getModel()).remove(selected[i]);
		}
	}

	class CancelAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			confirmed = false;
			dialog.dispose();
		}
	}

	class OKAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// On failed validation the dialog stays open with the user's lists intact.
			if (applyAndValidate()) {
				confirmed = true;
				dialog.dispose();
			}
		}
	}
}
