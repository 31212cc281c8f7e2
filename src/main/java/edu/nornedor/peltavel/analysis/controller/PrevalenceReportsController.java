package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.panels.PrevalenceReportsTablePanel;
import edu.nornedor.peltavel.analysis.gui.windows.NewPrevalenceReportDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;

/**
 * MVC Controller for Prevalence Report sub panels.
 * 
 * @see PrevalenceReportsTablePanel
 * @see Analysis
 * @see SubgroupSet
 * @see AdvancedPrevalenceOptions
 */
public class PrevalenceReportsController {

	final JDialog owner;
	final PrevalenceReportsTablePanel reportPanel;
	/**
	 * These fields are not final because refresh(Analysis, SubgroupSet) can point the panel at
	 * another analysis and set.
	 */
	Analysis analysis;
	SubgroupSet set;

	/**
	 * Hook up the panel's listeners and fill the table from the given analysis and subgroup set.
	 * 
	 * @param owner the dialog that this panel belongs to
	 * @param reportPanel the panel to control
	 * @param analysis the analysis being edited
	 * @param set the subgroup set whose prevalence reports are shown
	 */
	PrevalenceReportsController(JDialog owner, PrevalenceReportsTablePanel reportPanel, Analysis analysis,
			SubgroupSet set) {

		this.owner = owner;
		this.reportPanel = reportPanel;
		this.analysis = analysis;
		this.set = set;

		reportPanel.getBtnAdd().addActionListener(new AddNewPrevalenceOptionAction());
		reportPanel.getBtnRemove().addActionListener(new RemovePrevalenceOptionAction());
		EditPrevalenceOptionAction epoa = new EditPrevalenceOptionAction();
		reportPanel.getTblPrevalenceReports().addMouseListener(epoa);
		reportPanel.getBtnEdit().addActionListener(epoa);

		refresh();
	}

	/**
	 * Set the analysis and subgroup set; then refresh.
	 */
	public void refresh(Analysis analysis, SubgroupSet set) {
		this.analysis = analysis;
		this.set = set;
		refresh();
	}

	private void refresh() {
		DefaultTableModel table = (DefaultTableModel) reportPanel.getTblPrevalenceReports().getModel();
		table.setRowCount(0);
		for (AdvancedPrevalenceOptions opts : set.getAdvancedOptions()) {
			// One row is added per options entry, in list order. Remove and Edit rely on row index
			// equalling list index.
			String excluedLevels = excludedLevelsAsText(analysis, set, opts);
			if (opts.isAssisted()) {
				table.addRow(new Object[] { opts.getPrevalenceVariable(), opts.getCategoryVariables().toString(),
						excluedLevels });
			} else {
				table.addRow(new Object[] { "Custom:", opts.getDescription(), excluedLevels });
			}
		}
	}

	private String excludedLevelsAsText(Analysis analysis, SubgroupSet set, AdvancedPrevalenceOptions opts) {
		// The linked set drops levels repeated across variables and keeps first-seen order; the
		// cell shows its toString, like "[a, b]".
		Set<String> excluded = new LinkedHashSet<String>();
		try {
			if (opts.isAssisted()) {
				for (VariableLevels levels : opts.getIncludedLevels()) {
					excluded.addAll(CategoryUtil.calculateExcludedLevels(analysis.findVariableByName(levels.getVariable()), set, levels));
				}
			} else {
				for (CustomComponent comp : opts.getCustomComponents()) {
					for (VariableComponents vcomp : comp.getVariableComponents()) {
						excluded.addAll(CategoryUtil.calculateExcludedLevels(analysis.findVariableByName(vcomp.getVariable()), set, vcomp));
					}
				}
			}

			return excluded.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "[Error]";
		}
	}

	/**
	 * The first subgroup becomes the prevalence variable. Its levels, minus those excluded from
	 * all variables, become the report groups and its included levels. Each later subgroup adds a
	 * category variable with its own included levels. Subgroups [A, B, C] give prevalence A and
	 * categories [B, C]. With no subgroups the options come back empty.
	 */
	public static AdvancedPrevalenceOptions createDefaultAssistedPrevalenceOptions(Analysis analysis, SubgroupSet set) {
		AdvancedPrevalenceOptions options = new AdvancedPrevalenceOptions();
		List<String> excludedLevels = analysis.getDefaultOptions().levelsExcludedFromAllVariablesAsList();
		List<Subgroup> subgroups = set.getSubgroups();
		if (subgroups.size() > 0) { // set default options if at least one subgroup has been defined
			try {
				// the first subgroup gives the prevalence variable and its report groups
				Subgroup prevSubgroup = subgroups.get(0);
				options.setPrevalenceVariable(prevSubgroup.getVariable());
				List<String> levels = CategoryUtil.calculateLevels(analysis.findVariableByName(prevSubgroup.getVariable()), prevSubgroup);
				// removeAll drops every occurrence of each excluded level.
				levels.removeAll(excludedLevels);
				options.getReportGroups().addAll(levels);
				VariableLevels varLevels = new VariableLevels();
				varLevels.setVariable(prevSubgroup.getVariable());
				varLevels.setLevels(levels);
				options.addIncludedLevels(varLevels);

				// produce categories of prevalence
				for (int i = 1; i < set.getSubgroups().size(); i++) {
					Subgroup catSubgroup = subgroups.get(i);
					List<String> catLevels = CategoryUtil.calculateLevels(analysis.findVariableByName(catSubgroup.getVariable()), catSubgroup);
					catLevels.removeAll(excludedLevels);
					options.getCategoryVariables().add(catSubgroup.getVariable());
					varLevels = new VariableLevels();
					varLevels.setVariable(catSubgroup.getVariable());
					varLevels.setLevels(catLevels);
					options.addIncludedLevels(varLevels);
				}
			} catch (VariableNotFoundException e1) {

			}
		}
		return options;
	}

	/**
	 * Every subgroup must name a variable known to the analysis; the first that does not is shown
	 * as an error and gives false.
	 */
	static boolean subgroupVariablesFound(JDialog owner, Analysis analysis, SubgroupSet set) {
		for (Subgroup subgroup : set.getSubgroups()) {
			try {
				analysis.findVariableByName(subgroup.getVariable());
			} catch (VariableNotFoundException ex) {
				ex.show(owner);
				return false;
			}
		}
		return true;
	}

	/**
	 * Called when a user wishes to create/edit a prevalence report. Opens the prevalence report dialog with both the assisted and the custom report controllers.
	 * 
	 * @param advOptions a copy of the options selected for editing; null if creating new.
	 * @return the options that should be added/ revised back; null if no changes to options should take place
	 * @see AssistedPrevalenceController
	 * @see CustomPrevalenceController
	 */
	private AdvancedPrevalenceOptions openDialog(AdvancedPrevalenceOptions advOptions) {

		NewPrevalenceReportDialog dlg = new NewPrevalenceReportDialog(owner);

		// A new report starts from the assisted defaults built from the current set.
		if (advOptions == null) {
			advOptions = createDefaultAssistedPrevalenceOptions(analysis, set);
		}

		// Both controllers are given the same options object.
		AssistedPrevalenceController assistedController = new AssistedPrevalenceController(dlg, dlg.getAssistedPrevalenceReport(), analysis, set, advOptions);
		CustomPrevalenceController customPrevalenceController = new CustomPrevalenceController(dlg, dlg.getCustomPrevalenceReport(), analysis, set, advOptions);

		dlg.setLocationByPlatform(false);
		dlg.setLocationRelativeTo(null);
		dlg.setModal(true);
		// The modal dialog blocks here until it is closed.
		dlg.setVisible(true);

		/** State not used by the confirmed report type gets cleared */
		if (assistedController.isConfirmed()) {
			AdvancedPrevalenceOptions assistedOptions = assistedController.getOptions();
			assistedOptions.getCustomComponents().clear();
			return assistedOptions;
		} else if (customPrevalenceController.isConfirmed()) {
			AdvancedPrevalenceOptions customOptions = customPrevalenceController.getOptions();

			// Custom reports keep only their custom components; the prevalence variable becomes an
			// empty string.
			customOptions.setPrevalenceVariable("");
			customOptions.getReportGroups().clear();
			customOptions.getCategoryVariables().clear();
			customOptions.getIncludedLevels().clear();
			return customOptions;
		} else
			return null;
	}

	/**
	 * Action responsible for adding a prevalence report definition to the target {@link SubgroupSet}.
	 * 
	 */
	class AddNewPrevalenceOptionAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Defaults need at least one subgroup to supply the prevalence variable.
			if (set.getSubgroups().isEmpty()) {
				Messages.VARS_REQD_4_PREV.show(owner);
				return;
			}

			if (!subgroupVariablesFound(owner, analysis, set)) {
				return;
			}

			// A new report is added with default assisted options straight away; it is edited
			// afterwards through the Edit action.
			AdvancedPrevalenceOptions options = createDefaultAssistedPrevalenceOptions(analysis, set);

			set.getAdvancedOptions().add(options);
			refresh();
		}
	}

	/**
	 * Action responsible for removing the selected Prevalence Report Definition.
	 * 
	 */
	class RemovePrevalenceOptionAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			int[] selected = reportPanel.getTblPrevalenceReports().getSelectedRows();

			if (selected == null || selected.length == 0) {
				Messages.SELECT_REPORTS_2REMOVE.show(owner);
				return;
			}
			// Rows are sorted and then removed from the highest index down, so earlier removals do
			// not shift the later indexes.
			Arrays.sort(selected);

			for (int i = selected.length - 1; i >= 0; i--) {
				set.getAdvancedOptions().remove(selected[i]);
			}
			refresh();
		}
	}

	/**
	 * Action responsible for editing the selected output prevalence report definition; it's available on double click or button click.
	 * 
	 */
	class EditPrevalenceOptionAction extends MouseAdapter implements ActionListener {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() >= 2)
				actionPerformed(null);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int selected;
			// With a single report, it is edited even when no row is selected.
			if (set.getAdvancedOptions().size() == 1)
				selected = 0;
			else {
				selected = reportPanel.getTblPrevalenceReports().getSelectedRow();
				if (selected == -1) {
					Messages.SELECT_REPORT_2EDIT.show(owner);
					return;
				}
			}

			// The dialog works on a clone. The stored options are replaced only when a report type
			// is confirmed, so cancelling leaves them untouched.
			AdvancedPrevalenceOptions clonedOptions = BeanFactory.clone(set.getAdvancedOptions().get(selected));
			AdvancedPrevalenceOptions updatedOptions = openDialog(clonedOptions);
			if (updatedOptions != null) {
				set.getAdvancedOptions().set(selected, updatedOptions);
				refresh();
			}
		}
	}
}
