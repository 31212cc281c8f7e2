/*
 * Binds a Swing dialog panel to an AdvancedPrevalenceOptions object so a user can pick one
 * prevalence variable and any number of category variables, and choose which levels of each are
 * included, grouped or reported. Every button action changes the options object and then calls
 * refresh, which clears the lists and accordion and rebuilds them from the options and the
 * subgroup set. The options object, the current prevalence item panel and the accordion are shared
 * by all inner listeners. The OK action validates the options, marks the controller confirmed and
 * disposes the dialog, after which callers read getOptions and isConfirmed.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.panels.AccordionPanel;
import edu.nornedor.peltavel.analysis.gui.panels.AssistedPrevalenceItemPanel;
import edu.nornedor.peltavel.analysis.gui.panels.AssistedPrevalenceReportPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

public class AssistedPrevalenceController {

	final JDialog owner;

	final AssistedPrevalenceReportPanel panel;

	final Analysis analysis;

	final SubgroupSet set;

	/**
	 * Subgroup variables that are neither the prevalence variable nor a category variable; refresh
	 * refills it, and the add actions read their selection from it.
	 */
	final DefaultListModel variables;

	/**
	 * Read-only display of the prevalence variable, showing the DEMOGRAPHIC placeholder when none
	 * is set.
	 */
	final JTextField prevalenceVariable;

	final DefaultListModel categoryVariables;

	final static String DEMOGRAPHIC = "-- Demographic --";

	final AccordionPanel accordion;

	/**
	 * Not final because ResetToDefaultAction replaces the whole object, so getOptions may return a
	 * different instance than the one passed in.
	 */
	AdvancedPrevalenceOptions options;

	/**
	 * Recreated on every refresh, even when no prevalence variable is set, so applyReportGroups
	 * always has a table to read.
	 */
	AssistedPrevalenceItemPanel prevalenceItem;

	/**
	 * Set only by OKPressedAction, and only after validation passes.
	 */
	boolean confirmed;

	/**
	 * Filled during refresh in the same sorted order in which category items are added to the
	 * accordion.
	 */
	final Map<String, AssistedPrevalenceItemPanel> itemsByCategoryVariable = new LinkedHashMap<String, AssistedPrevalenceItemPanel>();

	/**
	 * Committing an edit in the report checkbox column rewrites the report groups from the whole
	 * table; a cancelled edit leaves the options unchanged.
	 */
	final CellEditorListener applyReportGroupListener = new CellEditorListener() {
		public void editingStopped(ChangeEvent e) {
			applyReportGroups();
		}

		public void editingCanceled(ChangeEvent e) {
		}
	};

	public AssistedPrevalenceController(
			JDialog owner,
			AssistedPrevalenceReportPanel panel,
			Analysis analysis,
			SubgroupSet set,
			AdvancedPrevalenceOptions options) {
		this.owner = owner;
		this.options = options;
		this.analysis = analysis;
		this.set = set;
		this.panel = panel;
		// The list models are created and attached before refresh runs, because refresh fills
		// them.
		variables = new DefaultListModel();
		prevalenceVariable = panel.getTxtPrevalenceVariable();
		prevalenceVariable.setEditable(false);
		categoryVariables = new DefaultListModel();
		panel.getLstCategoryVariables().setModel(categoryVariables);
		panel.getLstVariables().setModel(variables);
		panel.getBtnAddPrevalenceVariable().addActionListener(
				new AddPrevalenceVariableAction());
		panel.getBtnRemovePrevalenceVariable().addActionListener(
				new RemovePrevalenceVariableAction());
		panel.getBtnAddCategoryVariable().addActionListener(
				new AddCategoryVariableAction());
		panel.getBtnRemoveCategoryVariable().addActionListener(
				new RemoveCategoryVariableAction());
		panel.getBtnOK().addActionListener(new OKPressedAction());
		panel.getBtnResetToDefault().addActionListener(
				new ResetToDefaultAction());
		// The accordion must exist before refresh, which removes and adds item panels on it.
		accordion = new AccordionPanel(panel.getSpContainer());
		refresh();
	}

	public AdvancedPrevalenceOptions getOptions() {
		return options;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Discards all item panels with their listeners and builds new ones, so any state not stored
	 * in options, such as list selections, is lost on each call.
	 */
	private void refresh() {
		prevalenceVariable.setText(DEMOGRAPHIC);
		variables.clear();
		categoryVariables.clear();
		itemsByCategoryVariable.clear();
		accordion.removeAll();
		accordion.validate();
		panel.getPnlOptions().validate();

		prevalenceItem = new AssistedPrevalenceItemPanel("", true);
		prevalenceItem.addComponentListener(new ItemResizeListener(
				prevalenceItem));
		// The prevalence item goes into the accordion before the loop adds category items, so it
		// is always shown first.
		if (!StringUtils.isEmpty(options.getPrevalenceVariable())) {
			accordion.add(prevalenceItem);
			prevalenceVariable.setText(options.getPrevalenceVariable());
			prevalenceItem.setVariableName(options.getPrevalenceVariable());
			prevalenceItem.getBtnAddValue().addActionListener(
					new IncludeSelectedLevelsAction(prevalenceItem, options
							.getPrevalenceVariable(), true));
			prevalenceItem.getBtnRemoveValue().addActionListener(
					new ExcludeSelectedLevelsAction(prevalenceItem, options
							.getPrevalenceVariable(), true));
			prevalenceItem.getBtnGroupSelected().addActionListener(
					new GroupSelectedLevelsAction(prevalenceItem, options
							.getPrevalenceVariable(), true));
		}

		// Copied so that sortVars reorders this list and not the set's own list.
		List<Subgroup> subgroups = new ArrayList<Subgroup>(set.getSubgroups());

		// Category variables are moved to the front in their stored order, so the accordion lists
		// them in that order.
		sortVars(subgroups, options.getCategoryVariables());

		// Each subgroup lands in exactly one place: the prevalence item, a category item, or the
		// list of unassigned variables.
		for (Subgroup group : subgroups) {
			String variable = group.getVariable();
			if (variable.equals(options.getPrevalenceVariable())) {
				prevalenceVariable.setText(variable);
				fillInOptionDetails(variable, prevalenceItem, true);
			} else if (options.getCategoryVariables().contains(variable)) {
				AssistedPrevalenceItemPanel item = new AssistedPrevalenceItemPanel(
						variable, false);
				item.addComponentListener(new ItemResizeListener(item));
				itemsByCategoryVariable.put(variable, item);
				accordion.add(item);
				item.getBtnAddValue().addActionListener(
						new IncludeSelectedLevelsAction(item, variable, false));
				item.getBtnRemoveValue().addActionListener(
						new ExcludeSelectedLevelsAction(item, variable, false));
				item.getBtnGroupSelected().addActionListener(
						new GroupSelectedLevelsAction(item, variable, false));
				fillInOptionDetails(variable, item, false);
				categoryVariables.addElement(variable);
			} else {
				variables.addElement(variable);
			}
		}

		accordion.validate();
		panel.getPnlOptions().validate();

	}

	/**
	 * Removes the prevalence variable
	 */
	private void detachPrevalenceVariable() {
		// Only the prevalence variable owns report groups, so they are cleared with it; the empty
		// string marks that no prevalence variable is set.
		String previousPrevVariable = options.getPrevalenceVariable();
		if (!StringUtils.isEmpty(previousPrevVariable))
			options.removeIncludedVariable(previousPrevVariable);

		options.getReportGroups().clear();
		options.setPrevalenceVariable("");
	}

	/**
	 * Drops both the variable's included levels and its category membership; a null or empty name
	 * does nothing.
	 */
	private void detachCategoryVariable(String variable) {
		if (!StringUtils.isEmpty(variable)) {
			options.removeIncludedVariable(variable);
			options.getCategoryVariables().remove(variable);
		}
	}

	/**
	 * Fills an item's left list with levels not yet included and its right side with included
	 * entries, a checkbox table for the prevalence variable or a plain list for a category
	 * variable. Throws a RuntimeException when the set has no subgroup for the variable.
	 */
	private void fillInOptionDetails(String variable,
			AssistedPrevalenceItemPanel item, boolean prevalence) {
		Subgroup subgroup = set.findSubgroupByName(variable);
		if (subgroup == null) {
			throw new RuntimeException("Subgroup not found with variable name '"
					+ variable + "'");
		}
		DefaultListModel available = new DefaultListModel();
		item.getLstExcludedValues().setModel(available);
		available.clear();
		DefaultListModel includedAsList = new DefaultListModel();
		item.getLstIncludedGroups().setModel(includedAsList);
		DefaultTableModel includedAsTable = (DefaultTableModel) item
				.getTblIncludedGroups().getModel();
		includedAsTable.setRowCount(0);

		// When any continuous variable is still unpartitioned, no levels are computed and both
		// sides stay empty; only the saved height is applied.
		if (!CategoryUtil.hasUnpartitionedContinuousVars(analysis, set)) {

			List<String> levels = new ArrayList<String>();
			try {
				// If the variable is not found, levels stays empty, so the left list shows
				// nothing.
				levels.addAll(CategoryUtil.calculateLevels(analysis
						.findVariableByName(variable), subgroup));
			} catch (VariableNotFoundException e) {
			}

			if (options.isIncludedVariable(variable)) {
				for (String includedLevel : options
						.findIncludedLevels(variable)) {
					if (prevalence) {
						boolean isReportedGroup = options.getReportGroups()
								.contains(includedLevel);
						includedAsTable.addRow(new Object[] { includedLevel,
								isReportedGroup });
						// The row index is that of the row just added, so the report listener is
						// attached to that row's checkbox editor.
						item.getTblIncludedGroups().getCellEditor(
								includedAsTable.getRowCount() - 1, 1)
								.addCellEditorListener(applyReportGroupListener);
					} else {
						includedAsList.addElement(includedLevel);
					}
					// Grouped entries are stored as one string joined by commas, so each member is
					// split out and removed from the available levels; for example "Male, Female"
					// removes both "Male" and "Female".
					for (String level : includedLevel.split("\\s*,\\s*")) {
						levels.remove(level);
					}
				}
			}

			for (String level : levels) {
				available.addElement(level);
			}
		}
		// Restores the height recorded by ItemResizeListener; a missing entry or a height of zero
		// keeps the default size.
		VariableLevels vl = options.findVariableLevels(variable);
		if (vl != null && vl.getScreenHeight() > 0)
			item.setPreferredSize(new Dimension(item.getWidth(), vl
					.getScreenHeight()));
	}

	/**
	 * Synchronizes report groups with UI.
	 */
	private void applyReportGroups() {
		// Only cells holding Boolean.TRUE count as checked; column 0 holds the entry text that
		// becomes the report group.
		options.getReportGroups().clear();
		JTable table = prevalenceItem.getTblIncludedGroups();
		for (int row = 0; row < table.getRowCount(); row++) {
			if (Boolean.TRUE.equals(table.getValueAt(row, 1))) {
				options.getReportGroups().add((String) table.getValueAt(row, 0));
			}
		}
	}

	private boolean applyAndValidate() {
		// Copies the checkbox column into the options first so validation sees the table as shown.
		applyReportGroups();
		return validate(owner, options);
	}

	/**
	 * Shows the message for the first failed rule and returns false: at least one prevalence or
	 * category variable, included levels for every category variable, and at least one report
	 * group. The report group rule applies even when no prevalence variable is set.
	 */
	public static boolean validate(JDialog owner, AdvancedPrevalenceOptions options) {
		String prevVar = options.getPrevalenceVariable();
		if (StringUtils.isEmpty(prevVar) && options.getCategoryVariables().isEmpty()) {
			Messages.NO_CAT_VARS_SELECTED.show(owner);
			return false;
		}
		for(String catVar: options.getCategoryVariables()) {
			if (!(options.isIncludedVariable(catVar) && !options.findIncludedLevels(catVar).isEmpty())) {
				Messages.NO_CAT_LEVELS.show(owner, catVar);
				return false;
			}
		}
		if (options.getReportGroups().isEmpty()) {
			Messages.NO_REPORTS_DEFINED.show(owner);
			return false;
		}
		return true;
	}

	/**
	 * Sorts subgroups based on the given order of variable names. When
	 * <tt>sortBy</tt> contains a subset of variable names, sorted entries are
	 * positioned at the beginning of the list. The relative position of the
	 * unsorted entries is undefined.
	 */
	private void sortVars(List<Subgroup> subgroups, List<String> sortBy) {
		// For each name at index i, moves its subgroup to position i. For example [A, B, C] sorted
		// by [C, A]: i=0 gives [C, A, B], and i=1 leaves A at 1. Breaking right after remove and
		// add stops the loop before its iterator is used again on the changed list. Names with no
		// subgroup are skipped, but later names still go to their own index.
		for (int i = 0; i < sortBy.size(); i++) {
			String name = sortBy.get(i);
			for (Subgroup test : subgroups) {
				if (test.getVariable().equals(name)) {
					subgroups.remove(test);
					subgroups.add(i, test);
					break;
				}
			}
		}
	}

	class OKPressedAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The dialog stays open when validation fails.
			if (applyAndValidate()) {
				confirmed = true;
				owner.dispose();
			}
		}
	}

	/**
	 * Moves the levels selected in the left list into the variable's included levels; for the
	 * prevalence variable each one also becomes a report group, without duplicates.
	 */
	class IncludeSelectedLevelsAction implements ActionListener {

		private final AssistedPrevalenceItemPanel item;

		private final String variable;

		private final boolean prevalenceVariable;

		public IncludeSelectedLevelsAction(
				AssistedPrevalenceItemPanel item,
				String variable,
				boolean prevalenceVariable) {
			this.item = item;
			this.variable = variable;
			this.prevalenceVariable = prevalenceVariable;
		}

		public void actionPerformed(ActionEvent e) {
			List<String> includedLevelsForVar = options
					.findIncludedLevels(variable);
			// A null result means the variable has no entry yet, so an empty list is registered
			// before the selection is added to it.
			if (includedLevelsForVar == null) {
				VariableLevels varLevels = new VariableLevels();
				varLevels.setVariable(variable);
				varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
				options.addIncludedLevels(varLevels);
			}

			for (Object element : item.getLstExcludedValues()
					.getSelectedValues()) {
				includedLevelsForVar.add((String) element);
				if (prevalenceVariable) {
					if (!options.getReportGroups().contains(element))
						options.getReportGroups().add((String) element);
				}
			}

			refresh();
		}
	}

	class ExcludeSelectedLevelsAction implements ActionListener {

		private final AssistedPrevalenceItemPanel item;

		private final String variable;

		private final boolean prevalenceVariable;

		public ExcludeSelectedLevelsAction(
				AssistedPrevalenceItemPanel item,
				String variable,
				boolean prevalenceVariable) {
			this.item = item;
			this.variable = variable;
			this.prevalenceVariable = prevalenceVariable;
		}

		/**
		 * Removes the selected included entries; refresh then shows their levels in the left list
		 * again, and a grouped entry such as "Male, Female" comes back as "Male" and "Female"
		 * separately.
		 */
		public void actionPerformed(ActionEvent e) {

			List<String> includedLevelsForVar = options
					.findIncludedLevels(variable);
			if (includedLevelsForVar == null) {
				VariableLevels varLevels = new VariableLevels();
				varLevels.setVariable(variable);
				varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
				options.addIncludedLevels(varLevels);
			}

			if (prevalenceVariable) {
				JTable table = item.getTblIncludedGroups();
				// All values are read from the table before refresh rebuilds it.
				for (int row : table.getSelectedRows()) {
					Object element = table.getValueAt(row, 0);
					includedLevelsForVar.remove((String) element);
					options.getReportGroups().remove((String) element);
				}
			} else {
				for (Object element : item.getLstIncludedGroups()
						.getSelectedValues()) {
					includedLevelsForVar.remove((String) element);
				}
			}

			refresh();
		}
	}

	class GroupSelectedLevelsAction implements ActionListener {

		private final AssistedPrevalenceItemPanel item;

		private final String variable;

		private final boolean prevalenceVariable;

		public GroupSelectedLevelsAction(
				AssistedPrevalenceItemPanel item,
				String variable,
				boolean prevalenceVariable) {
			this.item = item;
			this.variable = variable;
			this.prevalenceVariable = prevalenceVariable;
		}

		public void actionPerformed(ActionEvent e) {
			// Selection is checked in the widget that matches the item type, the table for the
			// prevalence item and the list otherwise.
			if ((prevalenceVariable && item.getTblIncludedGroups()
					.getSelectedRows().length == 0)
					|| (!prevalenceVariable && item.getLstIncludedGroups()
							.getSelectedValues().length == 0)) {
				Messages.NO_LEVELS_TO_GROUP.show(owner);
				return;
			}

			List<String> includedLevelsForVar = options
					.findIncludedLevels(variable);
			if (includedLevelsForVar == null) {
				VariableLevels varLevels = new VariableLevels();
				varLevels.setVariable(variable);
				varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
				options.addIncludedLevels(varLevels);
			}

			// Entries are joined as "a, b, " and the trailing separator is trimmed below.
			StringBuffer combined = new StringBuffer();

			if (prevalenceVariable) {
				JTable table = item.getTblIncludedGroups();
				for (int row : table.getSelectedRows()) {
					Object element = table.getValueAt(row, 0);
					includedLevelsForVar.remove((String) element);
					options.getReportGroups().remove((String) element);
					combined.append(element).append(", ");
				}
			} else {
				for (Object element : item.getLstIncludedGroups()
						.getSelectedValues()) {
					includedLevelsForVar.remove((String) element);
					combined.append(element).append(", ");
				}
			}

			// A length above 2 means at least one entry was appended. For example, selecting
			// "Male" and "Female" gives "Male, Female, " (14 characters), trimmed to "Male,
			// Female", which replaces both entries.
			if (combined.length() > 2) {
				combined.setLength(combined.length() - 2);
				includedLevelsForVar.add(combined.toString());
				// The member entries were removed from the report groups above, so only the
				// combined entry remains reported.
				if (prevalenceVariable) {
					options.getReportGroups().add(combined.toString());
				}
			}

			refresh();
		}
	}

	/**
	 * Replaces the current prevalence variable: the old one's included levels and all report
	 * groups are dropped, then every level of the new variable is included and marked as a report
	 * group.
	 */
	class AddPrevalenceVariableAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String newPrevVar = (String) panel.getLstVariables()
					.getSelectedValue();

			if (newPrevVar == null) {
				Messages.PLS_SELECT_PREV_VAR.show(owner);
				return;
			}

			detachPrevalenceVariable();
			options.setPrevalenceVariable(newPrevVar);

			List<String> levels = CategoryUtil.calculateLevels(analysis
					.findVariableByName(newPrevVar), set
					.findSubgroupByName(newPrevVar));

			VariableLevels newPrevLevels = new VariableLevels();
			newPrevLevels.setLevels(levels);
			newPrevLevels.setVariable(newPrevVar);
			options.addIncludedLevels(newPrevLevels);
			options.getReportGroups().addAll(levels);

			refresh();
		}
	}

	class RemovePrevalenceVariableAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			detachPrevalenceVariable();
			refresh();
		}
	}

	class AddCategoryVariableAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Selections come from the unassigned variables list, so a chosen variable is not
			// already a category variable.
			Object[] selectedVars = panel.getLstVariables()
					.getSelectedValues();
			if (selectedVars == null || selectedVars.length == 0) {
				Messages.PLS_SELECT_CAT_VARS.show(owner);
				return;
			}
			for (Object selected : selectedVars) {
				String var = (String) selected;

				Subgroup catSubgroup = set.findSubgroupByName(var);
				if (catSubgroup == null) {
					throw new RuntimeException(
							"Subgroup not found for variable: " + var);
				}
				// Levels are computed before the options change, so an exception here leaves this
				// variable unassigned.
				List<String> catLevels = CategoryUtil
						.calculateLevels(analysis.findVariableByName(var),
								catSubgroup);

				options.getCategoryVariables().add(catSubgroup.getVariable());

				List<String> includedLevelsForVar = options
						.findIncludedLevels(var);
				if (includedLevelsForVar == null) {
					VariableLevels varLevels = new VariableLevels();
					varLevels.setVariable(var);
					varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
					options.addIncludedLevels(varLevels);
				}

				// Any previously stored levels for the variable are replaced with the full
				// computed set.
				includedLevelsForVar.clear();
				includedLevelsForVar.addAll(catLevels);
			}

			refresh();
		}
	}

	class RemoveCategoryVariableAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object[] selectedVars = panel.getLstCategoryVariables()
					.getSelectedValues();
			if (selectedVars == null || selectedVars.length == 0) {
				Messages.PLS_SELECT_CAT_VARS_TO_REMOVE.show(owner);
				return;
			}
			// Each selected variable loses its included levels and category membership before the
			// single refresh.
			for (Object selected : selectedVars) {
				String var = (String) selected;

				detachCategoryVariable(var);
			}

			refresh();
		}
	}

	/**
	 * Records a panel's height in its VariableLevels entry so that fillInOptionDetails can restore
	 * it after refresh recreates the panel; nothing is stored when the variable has no entry.
	 */
	class ItemResizeListener extends ComponentAdapter {

		final AssistedPrevalenceItemPanel item;

		public ItemResizeListener(AssistedPrevalenceItemPanel item) {
			this.item = item;
		}

		public void componentResized(ComponentEvent e) {
			VariableLevels vl = options.findVariableLevels(item
					.getVariableName());
			if (vl != null) {
				vl.setScreenHeight(item.getHeight());
			}
		}
	}

	class ResetToDefaultAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Leaves the current options unchanged when the check fails.
			if (!PrevalenceReportsController.subgroupVariablesFound(owner, analysis, set)) {
				return;
			}
			AdvancedPrevalenceOptions defaultAssistedOptions = PrevalenceReportsController
					.createDefaultAssistedPrevalenceOptions(analysis, set);
			// The whole options object is replaced, so later actions and getOptions use the
			// defaults.
			options = defaultAssistedOptions;
			refresh();
		}
	}
}
