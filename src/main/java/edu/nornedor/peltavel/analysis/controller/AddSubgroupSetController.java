package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.AddSubgroupSetDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.EstimationOptions;
import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;
import edu.nornedor.peltavel.api.beans.PrevalenceOptions;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SeedCompositionOptions;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.EstimationOptionsUtil;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The working set and the analysis are inherited fields; the superclass is given the working set
 * and the three aggregation checkboxes in the constructor, and its aggregate-estimates helpers are
 * called again from loadSet and the per-variable mediator.
 */
public class AddSubgroupSetController extends AggregationController {

    /**
     * Supplies the analysis and the owner window, and receives each finished set through add() in
     * the add-and-continue flow.
     */
    final AnalysisPanelController analysisController;
    final PrevalenceReportsController prevalenceReportsController;
    final Dialog owner;
    final AddSubgroupSetDialog dialog;
    /**
     * Baseline clone compared with the working set by XML equality when the window is closed; it
     * is retaken after each add-and-continue so a just-added set does not count as unsaved.
     */
    SubgroupSet originalSet;
    /**
     * Row in the included list of the subgroup shown in the per-variable controls, or -1 when
     * none; used to move the selection back when validation of that subgroup fails.
     */
    int selectedIndex = -1;
    /**
     * Element of the working set's subgroup list that the per-variable controls read from and
     * write to; while it is null persistPerVariableOptions writes nothing and only hides the
     * warning.
     */
    Subgroup subgroup;
    final PerVariableMediator perVariableMediator;
    /**
     * Both lists are shared by reference with the SimpleListModel instances installed in
     * refresh(), so they must only be changed inside refresh() or just before a new model is set.
     */
    final List<String> notIncluded = new ArrayList<String>();
    final List<String> included = new ArrayList<String>();
    final JList lstIncluded, lstNotIncluded;
    /**
     * Set to true only by DoneAction when at least one variable is included; open() uses it to
     * decide between returning the set and null, and the close handler uses it to skip the
     * confirmation.
     */
    boolean confirmed = false;

    public AddSubgroupSetController(
            AnalysisPanelController analysisController,
            SubgroupSet set,
            boolean isEditing) {
        super(analysisController.analysis);
        this.analysisController = analysisController;
        this.owner = this.analysisController.owner;
        this.dialog = new AddSubgroupSetDialog(owner);
        // Edits go to a clone, so the caller's set changes only through the returned value. The
        // parameter is reassigned, so later uses of set in this constructor also act on the clone.
        // originalSet, the copy for the unsaved-changes check, is taken once the setup below has
        // changed the clone.
        super.setSet(set = BeanFactory.clone(set));

        // The three aggregation checkboxes are handed to the superclass, which coordinates their
        // enabled and selected states.
        super.setButtons(
                dialog.getCbCalculateAggregateEstimates(),
                dialog.getCbExcludeFilesWithErrors(),
                dialog.getCbCalculateEstimatesPerDataFile());

        setupAggregateEstimatesOption(true);

        // Forcing the report profile versions to 1.1.1 happens before the baseline clone, so this
        // change alone never triggers the unsaved-changes prompt.
        ReportProfile report = set.getReportProfile();
        report.setMajorVersion(1);
        report.setMinorVersion(1);
        report.setBuild(1);

        this.lstNotIncluded = dialog.getLstAvailable();
        this.lstIncluded = dialog.getLstAssigned();
        // In editing mode the add button becomes a save button that finishes through DoneAction,
        // and the separate Done button is hidden so there is a single way to finish.
        if (isEditing) {
            this.dialog.getBtnAddThisSubgroup().setText("Save Changes");
            this.dialog.getBtnDone().setVisible(false);
        }
        // Must exist before the first select() call, because select() ends with
        // perVariableMediator.updateState(); its constructor registers it on the four type radio
        // buttons.
        this.perVariableMediator = new PerVariableMediator();
        // Starts on the cloned set; after add-and-continue it is refreshed with the new working
        // set rather than rebuilt.
        this.prevalenceReportsController =
            new PrevalenceReportsController(this.dialog, this.dialog.getPrevalenceReportsTable(), this.analysis, this.set);
        refresh();

        // One instance serves as the Add button's action listener and as the double-click handler
        // on the available list.
        AddVariableAction addVarAction = new AddVariableAction();
        this.dialog.getBtnAdd().addActionListener(addVarAction);

        this.dialog.getBtnRemove().addActionListener(new RemoveVariableAction());

        if (isEditing) {
            this.dialog.getBtnAddThisSubgroup().addActionListener(new DoneAction());
        } else {
            this.dialog.getBtnAddThisSubgroup().addActionListener(new AddSubgroupAndContinueAction());
        }

        this.dialog.getLstAvailable().addMouseListener(addVarAction);
        this.dialog.getBtnDone().addActionListener(new DoneAction());
        // The window is closed only through dispose() calls, so the close handler below can ask
        // before throwing away edits.
        this.dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.dialog.addWindowListener(new ConfirmCloseAction());
        // Controls are loaded and the per-variable area cleared before the selection listener is
        // added, so this initial setup runs no validation through VariableSelectedAction.
        loadSet();
        select(-1, (Subgroup) null);
        this.lstIncluded.addListSelectionListener(new VariableSelectedAction());
        this.lstIncluded.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The baseline is taken after all the setup above, so defaults pushed into the set during
        // construction are not reported as unsaved changes.
        this.originalSet = BeanFactory.clone(this.set);
        this.dialog.getBtnSetCustomOptions().addActionListener(new SetOptionsAction());
        this.dialog.getBtnDefinePrevalenceReport().addActionListener(new DefinePrevalenceReportAction());
        this.dialog.getBtnSeedCompositionOptions().addActionListener(new DefineSeedCompositionAction());
        this.dialog.getCbCalculateAggregateEstimates().addActionListener(new AggregateEstimatesOptionMediator());
        // Typed values reach the subgroup when a text field loses focus, even if no button is
        // pressed; an invalid entry only shows the warning label at that point.
        FocusListener textChangedValidator = new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                persistPerVariableOptions();
            }
        };
        this.dialog.getTxtBreakpoint().addFocusListener(textChangedValidator);
        this.dialog.getTxtContinuous().addFocusListener(textChangedValidator);
        this.dialog.getTxtCustomCategories().addFocusListener(textChangedValidator);

        this.dialog.getBtnHelp().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Messages.CUSTOM_PARTITION_HELP_MSG.show(dialog);
            }
        });
    }

    /**
     * Rebuilds both lists from scratch: every analysis variable except the one named popsize
     * starts as available, then each subgroup's variable is moved to the included list. Removal
     * takes out the first matching name, so a variable appears in at most one list. Ends by
     * refreshing the category count shown on the default prevalence option.
     */
    public void refresh() {
        this.included.clear();
        this.notIncluded.clear();

        for (Variable var : this.analysis.getVariables()) {
            if ("popsize".equals(var.getName())) {
                continue;
            }

            notIncluded.add(var.getName());
        }

        // The included list is built in the order of set.getSubgroups(), so list row i is subgroup
        // i. Selection and removal index the subgroups directly by list row. Subgroups whose
        // variable is not found in the analysis are listed by their stored variable name.
        for (Subgroup group : this.set.getSubgroups()) {
            try {
                Variable variable = this.analysis.findVariableByName(group.getVariable());
                String name = variable.getName();
                included.add(name);
                notIncluded.remove(name);
            } catch (VariableNotFoundException e) {
                included.add(group.getVariable());
            }
        }

        // New models are installed each time because SimpleListModel fires no change events;
        // swapping models also resets the JLists' selection.
        this.lstNotIncluded.setModel(new SimpleListModel(this.notIncluded));
        this.lstIncluded.setModel(new SimpleListModel(this.included));
        updateCategoriesCount();
    }

    /**
     * Blocks in setVisible until one of the actions disposes the dialog, then returns the current
     * working set (the clone, or the newest set after add-and-continue) when confirmed, otherwise
     * null. The dialog is centred on the screen.
     */
    public SubgroupSet open() {
        refresh();
        this.dialog.setLocationByPlatform(false);
        this.dialog.setLocationRelativeTo(null);
        this.dialog.setModal(true);
        this.dialog.setVisible(true);
        if (this.confirmed) {
            return this.set;
        }
        return null;
    }

    /**
     * Switches all four type radios and all three value fields together; the mediator then narrows
     * the text fields to the one matching the chosen type.
     */
    void enabledPerVariableOptions(boolean enable) {
        this.dialog.getRbComplete().setEnabled(enable);
        this.dialog.getRbBreakpoint().setEnabled(enable);
        this.dialog.getRbContinuous().setEnabled(enable);
        this.dialog.getRbCustomCategories().setEnabled(enable);

        this.dialog.getTxtBreakpoint().setEnabled(enable);
        this.dialog.getTxtContinuous().setEnabled(enable);
        this.dialog.getTxtCustomCategories().setEnabled(enable);
    }

    /**
     * Records the edited subgroup and mirrors it into the controls: each radio is selected only
     * when the subgroup's type matches, and numbers are shown with String.valueOf, so a breakpoint
     * of 2.5 shows as "2.5". With a null subgroup everything is cleared and disabled.
     */
    void select(int index, Subgroup subgroup) {
        this.selectedIndex = index;
        this.subgroup = subgroup;

        if (subgroup == null) {
            enabledPerVariableOptions(false);
            this.dialog.getRbComplete().setSelected(false);
            this.dialog.getRbBreakpoint().setSelected(false);
            this.dialog.getRbContinuous().setSelected(false);
            this.dialog.getRbCustomCategories().setSelected(false);

            this.dialog.getTxtBreakpoint().setText("");
            this.dialog.getTxtContinuous().setText("");
            this.dialog.getTxtCustomCategories().setText("");
        } else {
            enabledPerVariableOptions(true);
            this.dialog.getRbComplete().setSelected(Subgroup.Type.COMPLETE.equals(subgroup.getType()));
            this.dialog.getRbBreakpoint().setSelected(Subgroup.Type.BREAKPOINT.equals(subgroup.getType()));
            this.dialog.getRbContinuous().setSelected(Subgroup.Type.CONTINUOUS.equals(subgroup.getType()));
            this.dialog.getRbCustomCategories().setSelected(Subgroup.Type.CUSTOM.equals(subgroup.getType()));

            this.dialog.getTxtBreakpoint().setText(String.valueOf(subgroup.getBreakpoint()));
            this.dialog.getTxtContinuous().setText(String.valueOf(subgroup.getMeanCellSize()));
            this.dialog.getTxtCustomCategories().setText(subgroup.getCustomCategory());
        }

        // Besides fixing which text field is enabled, updateState writes the controls back into
        // the subgroup, so a subgroup with no matching type radio immediately shows the warning
        // label.
        this.perVariableMediator.updateState();
    }

    /**
     * Copies the set-level options into the controls; each default/custom radio pair is set to
     * complementary values. persistSubgroupSetOptions performs the reverse copy.
     */
    void loadSet() {
        PrevalenceOptions pOpts = this.set.getPrevalenceOptions();
        this.dialog.getRbPrevalenceReportCustom().setSelected(!pOpts.isUseDefault());
        this.dialog.getRbPrevalenceReportDefault().setSelected(pOpts.isUseDefault());

        EstimationOptions eOpts = this.set.getEstimationOptions();
        this.dialog.getRbCustomEstimation().setSelected(!eOpts.isUseDefault());
        this.dialog.getRbDefaultEstimation().setSelected(eOpts.isUseDefault());

        this.dialog.getCbCalculateEquilibriumWavesReachedAndRequired().setSelected(
                this.set.isCalculateEquilibriumWavesReachedAndRequired());
        this.dialog.getCbPrevalenceReport().setSelected(this.set.isIncludePrevalenceReport());
        this.dialog.getCbCalculateAggregateEstimates().setSelected(this.set.isCalculateAggregateEstimates());
        this.dialog.getCbCalculateEstimatesPerDataFile().setSelected(this.set.isCalculateEstimatesPerDataFile());
        this.dialog.getCbExcludeFilesWithErrors().setSelected(this.set.isExcludeFilesThatGenerateErrors());
        mediateAggregateEstimatesOptions(true);
    }

    /**
     * Writes the per-variable controls into the edited subgroup and returns true only when the
     * chosen type has a valid value. The type is stored before its value is parsed, so a failed
     * parse still leaves the new type on the subgroup. Failures show the warning label instead of
     * a dialog.
     */
    boolean persistPerVariableOptions() {
        if (this.subgroup == null) {
            clearWarningLabel();
            return false;
        }

        if (this.dialog.getRbComplete().isSelected()) {
            this.subgroup.setType(Subgroup.Type.COMPLETE);
        } else if (this.dialog.getRbBreakpoint().isSelected()) {
            this.subgroup.setType(Subgroup.Type.BREAKPOINT);
            String breakpoint = this.dialog.getTxtBreakpoint().getText();
            try {
                // Grouping commas are stripped; "1,234.5" parses as 1234.5.
                double brkpt = Double.parseDouble(breakpoint.replace(",", ""));
                this.subgroup.setBreakpoint(brkpt);
            } catch (NumberFormatException e) {
                setWarningLabel(this.owner, "Please specify a valid value for the 'Breakpoint'",
                        "Invalid 'Breakpoint'", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (this.dialog.getRbContinuous().isSelected()) {
            this.subgroup.setType(Subgroup.Type.CONTINUOUS);
            String meanCellSize = this.dialog.getTxtContinuous().getText();
            try {
                // Like the breakpoint, the mean cell size is stored before its range check, so a
                // rejected value such as "0.5" is still kept; 1.0 and below are rejected, so "1"
                // fails and "1.5" passes.
                double mcs = Double.parseDouble(meanCellSize.replace(",", ""));
                this.subgroup.setMeanCellSize(mcs);
                if (mcs <= 1.0) {
                    setWarningLabel(this.owner, "Please specify a 'Mean Cell Size' >= 1",
                            "Invalid 'Mean Cell Size' value", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (NumberFormatException e) {
                setWarningLabel(this.owner, "Please specify a valid value for the 'Mean Cell Size'",
                        "Invalid 'Mean Cell Size'", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (this.dialog.getRbCustomCategories().isSelected()) {
            this.subgroup.setType(Subgroup.Type.CUSTOM);
            String custom = this.dialog.getTxtCustomCategories().getText();

            // A blank or whitespace-only entry is rejected; anything else is stored exactly as
            // typed, without trimming.
            if ("".equals(custom.trim())) {
                setWarningLabel(this.owner, "Please specify a valid value for the 'Custom Categories'",
                        "Invalid 'Custom Categories'", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            this.subgroup.setCustomCategory(custom);
        } else {
            setWarningLabel(this.owner, "Please specify a type of analysis for this variable",
                    "Invalid 'Mean Cell Size'", JOptionPane.ERROR_MESSAGE);
            return false;
        }


        // On success the warning disappears and the category count is recomputed, since the new
        // partition can change how many categories the subgroups produce.
        clearWarningLabel();
        updateCategoriesCount();
        return true;
    }

    /**
     * Sets the label of the default prevalence radio. If any continuous variable is still
     * unpartitioned the count is shown as [variable]; otherwise the categories are calculated from
     * the subgroups, so three categories give "Default (Categories: 3)", and a calculation error
     * gives [Error].
     */
    void updateCategoriesCount() {
        JRadioButton rbDefaultPrev = this.dialog.getRbPrevalenceReportDefault();

        if (!CategoryUtil.hasUnpartitionedContinuousVars(this.analysis, this.set)) {
            try {
                List<String> categories = CategoryUtil.calculateCategories(this.analysis, this.set.getSubgroups());
                rbDefaultPrev.setText(String.format("Default (Categories: %d)", categories.size()));
            } catch (PeltavelRuntimeException e) {
                rbDefaultPrev.setText(String.format("Default (Categories: [Error])"));
            }
        } else {
            rbDefaultPrev.setText("Default (Categories: [variable])");
        }
    }

    /**
     * Only the dialog's warning label is used: it is made visible with the message prefixed by "
     * ERROR: ".
     */
    void setWarningLabel(java.awt.Dialog owner, String msg, String title, int type) {
        JLabel warningLabel = this.dialog.getLblWarning();
        warningLabel.setVisible(true);
        warningLabel.setText(new StringBuilder(" ERROR: ").append(msg).toString());
    }

    void clearWarningLabel() {
        JLabel warningLabel = this.dialog.getLblWarning();
        warningLabel.setVisible(false);
    }

    /**
     * A custom prevalence report needs a fixed category list. When the report is included with
     * custom options but some continuous variable is unpartitioned, the user is told, the set and
     * the radio are switched back to default, and false stops the caller.
     */
    boolean verifyPrevalenceOptions() {
        if (this.set.isIncludePrevalenceReport() && !this.set.getPrevalenceOptions().isUseDefault()
                && CategoryUtil.hasUnpartitionedContinuousVars(this.analysis, this.set)) {
            Messages.CUSTOM_PREVALENCE_RESET.show(this.dialog);
            this.set.getPrevalenceOptions().setUseDefault(true);
            this.dialog.getRbPrevalenceReportDefault().setSelected(true);
            return false;
        }

        return true;
    }

    /**
     * Copies the controls into the working set and then runs the prevalence check last, so a reset
     * to default overrides the radio value just read.
     */
    void persistSubgroupSetOptions() {
        PrevalenceOptions pOpts = this.set.getPrevalenceOptions();
        pOpts.setUseDefault(this.dialog.getRbPrevalenceReportDefault().isSelected());

        EstimationOptions eOpts = this.set.getEstimationOptions();
        eOpts.setUseDefault(this.dialog.getRbDefaultEstimation().isSelected());

        this.set.setCalculateEquilibriumWavesReachedAndRequired(
                this.dialog.getCbCalculateEquilibriumWavesReachedAndRequired().isSelected());
        this.set.setIncludePrevalenceReport(this.dialog.getCbPrevalenceReport().isSelected());
        this.set.setCalculateEstimatesPerDataFile(this.dialog.getCbCalculateEstimatesPerDataFile().isSelected());
        this.set.setCalculateAggregateEstimates(this.dialog.getCbCalculateAggregateEstimates().isSelected());
        this.set.setExcludeFilesThatGenerateErrors(this.dialog.getCbExcludeFilesWithErrors().isSelected());
        verifyPrevalenceOptions();
    }

    class AddVariableAction extends MouseAdapter implements ActionListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only double clicks add; actionPerformed ignores its event, so null is passed.
            if (e.getClickCount() > 1) {
                actionPerformed(null);
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The subgroup being edited is written back first, and an invalid one blocks the add
            // so its bad value is not silently lost.
            if (subgroup != null && set != null && !persistPerVariableOptions()) {
                Messages.SUBGROUP_ERRORS.show(dialog);
                return;
            }

            int[] selected = lstNotIncluded.getSelectedIndices();
            if (selected == null || selected.length == 0) {
                Messages.NO_SBGRP_VARS_SELECTED.show(owner);
            } else {
                // The selected indices are valid for notIncluded because that list backs the
                // available list's model; each chosen variable is appended as a COMPLETE subgroup.
                for (int index : selected) {
                    String name = notIncluded.get(index);
                    Subgroup group = new Subgroup();
                    group.setVariable(name);
                    group.setType(Subgroup.Type.COMPLETE);
                    set.addSubgroup(group);
                }

                // Advanced options are cleared whenever subgroups change, then the reports table
                // and lists are rebuilt.
                set.getAdvancedOptions().clear();
                prevalenceReportsController.refresh(analysis, set);
                refresh();

                // Selecting the last row fires VariableSelectedAction, which loads the newest
                // subgroup into the per-variable controls.
                int size = lstIncluded.getModel().getSize();
                if (size > 0) {
                    lstIncluded.setSelectedIndex(size - 1);
                }
            }
        }
    }

    class RemoveVariableAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            int[] selected = lstIncluded.getSelectedIndices();
            if (selected == null || selected.length == 0) {
                Messages.NO_SBGRP_VARS_TO_REMOVE.show(owner);
            } else {
                // Indices are removed from highest to lowest so earlier removals do not shift the
                // ones still pending; with rows 1 and 3 selected, row 3 goes first, then row 1.
                Arrays.sort(selected);
                for (int i = selected.length - 1; i >= 0; i--) {
                    int index = selected[i];
                    set.getSubgroups().remove(index);
                }

                // Cleared before refresh, so a selection event caused by the model swap cannot
                // write the controls into a subgroup that was just removed.
                subgroup = null;
                set.getAdvancedOptions().clear();
                prevalenceReportsController.refresh(analysis, set);
                refresh();
                // With no subgroup this only hides any leftover warning.
                persistPerVariableOptions();
            }
        }
    }

    /**
     * Finishes in a fixed order: write back the edited subgroup, copy the set-level options, then
     * check advanced options and seed composition against the new subgroups. Any failure leaves
     * the dialog open. An empty included list closes with confirmed false, so open() returns null
     * even in editing mode.
     */
    class DoneAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (subgroup != null && !persistPerVariableOptions()) {
                Messages.SUBGROUP_ERRORS.show(dialog);
                return;
            }
            persistSubgroupSetOptions();

            if (!advancedOptionsCompatibleWithSubgroup()) {
                return;
            }

            if (!subgroupsCompatibleWithSeedComposition()) {
                return;
            }

            if (included.isEmpty()) {
                confirmed = false;
                dialog.dispose();
            } else {
                confirmed = true;
                dialog.dispose();
            }
        }
    }

    class AddSubgroupAndContinueAction implements ActionListener {

        /**
         * Unlike DoneAction, this path does not check advanced options or seed composition before
         * handing the set over.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if (subgroup != null && !persistPerVariableOptions()) {
                Messages.SUBGROUP_ERRORS.show(dialog);
                return;
            }
            persistSubgroupSetOptions();

            if (included.isEmpty()) {
                Messages.NO_SBGRP_VARS_INCLUDED.show(owner);
            } else {
                analysisController.add(set);
                // The finished set has been handed to the analysis controller, so a fresh empty
                // set becomes the new working set, and the baseline is taken again once it is
                // loaded. Further edits then never reach the set that was just added. All report
                // options are switched on and the versions are set to 1.1.1.
                set = new SubgroupSet();
                set.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
                ReportProfile report = set.getReportProfile();
                report.setMajorVersion(1);
                report.setMinorVersion(1);
                report.setBuild(1);

                // The new set's partition analysis options also get version 1.1.1.
                PartitionAnalysisOptions setOpts = set.getEstimationOptions().getOptions();
                setOpts.setMajorVersion(1);
                setOpts.setMinorVersion(1);
                setOpts.setBuild(1);

                // The controls, the reports table and the lists are all switched to the new set
                // before the baseline is retaken.
                loadSet();
                prevalenceReportsController.refresh(analysis, set);
                refresh();
                originalSet = BeanFactory.clone(set);
            }
        }
    }

    class VariableSelectedAction implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {

            // When the subgroup being left cannot be saved, the list is moved back to its row.
            // subgroup is nulled around setSelectedIndex so the nested selection event skips this
            // validation and reloads that row, and the old reference is restored afterwards.
            if (subgroup != null && set != null && !persistPerVariableOptions()) {
                // restore the previous selection without re-validating it
                if (selectedIndex != -1) {
                    Subgroup lastSelected = subgroup;
                    subgroup = null;
                    lstIncluded.setSelectedIndex(selectedIndex);
                    subgroup = lastSelected;
                }

                Messages.SUBGROUP_ERRORS.show(dialog);
                return;
            }

            // Only a single selected row maps to a subgroup; because refresh() builds the list in
            // subgroup order, the row index is also the subgroup index. The local selectedIndex is
            // stored in the field by select().
            int[] selected = lstIncluded.getSelectedIndices();
            if (selected != null && selected.length == 1) {
                int selectedIndex = selected[0];
                select(selectedIndex, set.getSubgroups().get(selectedIndex));
            } else {
                select(-1, (Subgroup) null);
            }
        }
    }

    /**
     * Read-only view over the caller's list with no copy; it never fires change events, so callers
     * replace the model after the list changes.
     */
    static class SimpleListModel extends AbstractListModel {

        final List<String> elements;

        public SimpleListModel(List<String> elements) {
            this.elements = elements;
        }

        @Override
        public int getSize() {
            return this.elements.size();
        }

        @Override
        public Object getElementAt(int index) {
            return this.elements.get(index);
        }
    }

    /**
     * Keeps the value fields in line with the chosen type: when a radio is clicked, updateState
     * enables only that type's text field and immediately writes the choice into the subgroup. It
     * also calls the superclass's setupAggregateEstimatesOption(false) after each change.
     */
    class PerVariableMediator implements ActionListener {

        public PerVariableMediator() {
            AddSubgroupSetController.this.dialog.getRbComplete().addActionListener(this);
            AddSubgroupSetController.this.dialog.getRbBreakpoint().addActionListener(this);
            AddSubgroupSetController.this.dialog.getRbContinuous().addActionListener(this);
            AddSubgroupSetController.this.dialog.getRbCustomCategories().addActionListener(this);
        }

        void updateState() {
            AddSubgroupSetController.this.dialog.getTxtContinuous().setEnabled(false);
            AddSubgroupSetController.this.dialog.getTxtBreakpoint().setEnabled(false);
            AddSubgroupSetController.this.dialog.getTxtCustomCategories().setEnabled(false);

            if (AddSubgroupSetController.this.dialog.getRbContinuous().isSelected()) {
                AddSubgroupSetController.this.dialog.getTxtContinuous().setEnabled(true);
            } else if (AddSubgroupSetController.this.dialog.getRbBreakpoint().isSelected()) {
                AddSubgroupSetController.this.dialog.getTxtBreakpoint().setEnabled(true);
            } else if (AddSubgroupSetController.this.dialog.getRbCustomCategories().isSelected()) {
                AddSubgroupSetController.this.dialog.getTxtCustomCategories().setEnabled(true);
            }
            persistPerVariableOptions();
            setupAggregateEstimatesOption(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            updateState();
        }
    }

    /**
     * Opens the estimation options dialog on the set's partition analysis options; when it reports
     * success the custom estimation radio is selected, and the set's use-default flag follows that
     * radio when the set options are next persisted.
     */
    class SetOptionsAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean ok = EstimationOptionsUtil.openOptionsDialog(AddSubgroupSetController.this.owner,
                    AddSubgroupSetController.this.set.getEstimationOptions().getOptions());

            if (ok) {
                AddSubgroupSetController.this.dialog.getRbCustomEstimation().setSelected(true);
            }
        }
    }

    /**
     * Needs at least one subgroup and a fixed category list. verifyPrevalenceOptions may reset
     * custom options and stop; the separate check below also covers a report that is excluded or
     * on default. A non-null result replaces the prevalence options, is marked custom, and turns
     * the report on in both the controls and the set.
     */
    class DefinePrevalenceReportAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (AddSubgroupSetController.this.set.getSubgroups().isEmpty()) {
                Messages.VARS_REQD_4_PREV.show(AddSubgroupSetController.this.dialog);
                return;
            }
            if (!verifyPrevalenceOptions()) {
                return;
            }

            if (CategoryUtil.hasUnpartitionedContinuousVars(AddSubgroupSetController.this.analysis, AddSubgroupSetController.this.set)) {
                Messages.CUSTOM_PREVALENCE_UNAVAILABLE.show(AddSubgroupSetController.this.dialog);
                return;
            }

            PrevalenceController controller = new PrevalenceController(
                    AddSubgroupSetController.this.dialog,
                    CategoryUtil.calculateCategories(AddSubgroupSetController.this.analysis, AddSubgroupSetController.this.set.getSubgroups()),
                    AddSubgroupSetController.this.set.getPrevalenceOptions());
            PrevalenceOptions edited = controller.open();

            if (edited != null) {
                AddSubgroupSetController.this.set.setPrevalenceOptions(edited);
                edited.setUseDefault(false);
                AddSubgroupSetController.this.dialog.getCbPrevalenceReport().setSelected(true);
                AddSubgroupSetController.this.dialog.getRbPrevalenceReportCustom().setSelected(true);
                AddSubgroupSetController.this.set.setIncludePrevalenceReport(true);
            }
        }
    }

    /**
     * Runs the prevalence check first; a non-null result from the seed composition dialog replaces
     * the set's options, and null leaves them unchanged.
     */
    class DefineSeedCompositionAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!verifyPrevalenceOptions()) {
                return;
            }

            SeedCompositionOptionsController controller = new SeedCompositionOptionsController(
                    AddSubgroupSetController.this.dialog,
                    AddSubgroupSetController.this.analysis,
                    AddSubgroupSetController.this.set,
                    AddSubgroupSetController.this.set.getSeedCompositionOptions());
            SeedCompositionOptions edited = controller.open();

            if (edited != null) {
                AddSubgroupSetController.this.set.setSeedCompositionOptions(edited);
            }
        }
    }

    /**
     * Each advanced option may refer only to variables that are subgroups of the set. Assisted
     * options check the prevalence variable, where an empty string is accepted, and every category
     * variable; custom options check the variable of every component. The first mismatch shows its
     * message and returns false, and an empty option list passes.
     */
    boolean advancedOptionsCompatibleWithSubgroup() {
        List<AdvancedPrevalenceOptions> allOpts = this.set.getAdvancedOptions();

        for (AdvancedPrevalenceOptions opts : allOpts) {
            if (opts.isAssisted()) {
                if (!"".equals(opts.getPrevalenceVariable())
                        && this.set.findSubgroupByName(opts.getPrevalenceVariable()) == null) {
                    Messages.ASSISTED_OPTS_INV_PREV.show(this.owner);
                    return false;
                }

                for (String catVar : opts.getCategoryVariables()) {
                    if (this.set.findSubgroupByName(catVar) == null) {
                        Messages.ASSISTED_OPTS_INV_CAT.show(this.owner);
                        return false;
                    }
                }
            } else {
                for (CustomComponent custComp : opts.getCustomComponents()) {
                    for (VariableComponents varComps : custComp.getVariableComponents()) {
                        String var = varComps.getVariable();
                        if (this.set.findSubgroupByName(var) == null) {
                            Messages.CUSTOM_OPTS_INV_VAR.show(this.owner);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Checked only when all continuous variables are partitioned and a specified seed composition
     * is in use. Every seed count must name one of the complete categories of the current
     * subgroups, so a seed count for a category that disappears after a breakpoint change blocks
     * Done.
     */
    boolean subgroupsCompatibleWithSeedComposition() {
        if (!CategoryUtil.hasUnpartitionedContinuousVars(this.analysis, this.set)
                && this.set.getSeedCompositionOptions().isUseSpecifiedSeedComposition()) {
            List<String> categories = SeedCompositionOptionsController.completeCategories(this.analysis, this.set.getSubgroups());

            for (SeedCompositionOptions.SeedCount seedCount : this.set.getSeedCompositionOptions().getSeedCount()) {
                String category = seedCount.getCategory();
                if (!categories.contains(category)) {
                    Messages.SEED_COMPOSITION_NOT_COMPATIBLE.show(this.owner);
                    return false;
                }
            }
        }

        return true;
    }

    class ConfirmCloseAction extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            // Once confirmed the dialog has already been disposed by DoneAction, so nothing is
            // asked.
            if (confirmed) {
                return;
            }

            // An unchanged set closes at once; otherwise the user must agree to discard. Either
            // way confirmed stays false, so open() returns null.
            if (BeanFactory.xmlEqual(originalSet, set)) {
                dialog.dispose();
            } else {
                int answer = JOptionPane.showConfirmDialog(
                        dialog,
                        "You will lose your changes, are you sure you want to cancel the SubgroupSet?",
                        "Cancel Subgroup Set?",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (answer == JOptionPane.YES_OPTION) {
                    dialog.dispose();
                }
            }
        }
    }
}
