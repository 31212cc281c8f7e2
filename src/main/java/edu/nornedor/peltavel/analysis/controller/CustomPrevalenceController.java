/*
 * Swing controller behind the custom tab of the new prevalence report dialog, where the user
 * builds report components one at a time. The component being edited lives in `current`, with one
 * collapsible `ItemController` group per subgroup variable. In each group the user moves that
 * variable's levels into numerator and denominator lists, and those edits write straight into
 * `current`. Pressing Add checks the component, appends it to the shared `options`, lists it in
 * the table and starts a fresh one through `newEmptyComponent`. OK checks that at least one
 * component exists, sets `confirmed` and disposes the owner dialog, so callers then read
 * `isConfirmed` and `getOptions`.
 */
package edu.nornedor.peltavel.analysis.controller;

import com.l2fprod.common.swing.JTaskPane;
import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.CustomPrevalenceItemPanel;
import edu.nornedor.peltavel.analysis.gui.panels.CustomPrevalenceReportPanel;
import edu.nornedor.peltavel.analysis.gui.windows.NewPrevalenceReportDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CustomPrevalenceController {

    private final NewPrevalenceReportDialog owner;
    private final CustomPrevalenceReportPanel panel;
    private final Analysis analysis;
    private final SubgroupSet set;
    private final AdvancedPrevalenceOptions options;
    /**
     * Keyed by variable name in subgroup order; if two subgroups share a variable name, the later
     * controller replaces the earlier one here, although both groups stay on the panel.
     */
    private final Map<String, ItemController> controllers = new LinkedHashMap<String, ItemController>();
    /**
     * Component under edit; it joins `options` only when Add succeeds and is then replaced by a
     * new object.
     */
    private CustomComponent current;
    /**
     * Becomes true only in `OKPressedAction`, after validation passes.
     */
    boolean confirmed;

    public CustomPrevalenceController(NewPrevalenceReportDialog owner,
            CustomPrevalenceReportPanel panel,
            Analysis analysis, SubgroupSet set,
            AdvancedPrevalenceOptions options) {
        super();
        this.owner = owner;
        this.panel = panel;
        this.analysis = analysis;
        this.set = set;
        this.options = options;
        // Builds the first empty component and its item groups before the buttons are wired, so
        // the item panel is filled when the dialog first shows.
        newEmptyComponent();

        panel.getBtnAddThisComponent().addActionListener(new AddComponentAction());
        panel.getBtnRemovePrevalenceReportComponents().addActionListener(new RemoveComponentAction());
        panel.getBtnExpandCollapseAll().addActionListener(new ExpandCollapseAllAction());
        panel.getBtnOK().addActionListener(new OKPressedAction());
        // A null or empty description is shown as an empty field.
        panel.getTxtDescription().setText(StringUtils.isNotEmpty(options.getDescription()) ? options.getDescription() : "");

        TableUtil.setReadOnly(panel.getTblPrevalenceReportComponents());
        refreshTable();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public AdvancedPrevalenceOptions getOptions() {
        return options;
    }

    /**
     * Rebuilds the table from `options` in list order, so table row i is custom component i, which
     * `RemoveComponentAction` relies on. While any component exists, tab 0 (the assisted options)
     * is disabled and tab 1 selected; with none, tab 0 is enabled again.
     */
    public void refreshTable() {
        JTable table = panel.getTblPrevalenceReportComponents();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.setRowCount(0);

        if (!options.getCustomComponents().isEmpty()) {
            owner.getTbNewPrevalenceReport().setEnabledAt(0, false);
            owner.getTbNewPrevalenceReport().setSelectedIndex(1);
            for (CustomComponent component : options.getCustomComponents()) {
                String numeratorsAsText = component.numerators(".").toString();
                String denominatorsAsText = component.denominators(".").toString();
                model.addRow(new Object[]{numeratorsAsText, denominatorsAsText});
            }
        }
        else {
            owner.getTbNewPrevalenceReport().setEnabledAt(0, true);
        }
    }

    /**
     * Starts a fresh component seeded with the analysis' default excluded levels, then discards
     * every old item group and builds one per subgroup.
     */
    private void newEmptyComponent() {
        current = new CustomComponent();
        current.setLevelsExcludedFromAllVariables(analysis.getDefaultOptions().getLevelsExcludedFromAllVariables());
        panel.getTxtLevelsExcluded().setText(current.getLevelsExcludedFromAllVariables());
        controllers.clear();
        panel.getPnlItems().removeAll();
        for (Subgroup subgroup : set.getSubgroups()) {
            VariableComponents varComponent = new VariableComponents();
            varComponent.setVariable(subgroup.getVariable());
            // The variable component must be added before the `ItemController` is created, because
            // its constructor looks it up in `current`; otherwise `components` would be null and
            // `updateTitle` would fail.
            current.addVariableComponent(varComponent);

            ItemController controller = new ItemController(subgroup);
            controllers.put(subgroup.getVariable(), controller);
            controller.refresh();
        }
        // Re-lays out the items panel after its groups were removed and re-added.
        panel.getPnlItems().validate();
        refreshTable();
    }

    private boolean applyAndValidate() {
        // The description is copied into `options` before validation, so it is stored even if
        // validation then fails.
        this.options.setDescription(panel.getTxtDescription().getText());
        return validate(owner, options);
    }

    /**
     * Static so other dialogs can reuse it; the only rule checked is that at least one custom
     * component exists, with the message parented on `owner`.
     */
    public static boolean validate(JDialog owner, AdvancedPrevalenceOptions options) {
        if (options.getCustomComponents().isEmpty()) {
            Messages.NO_CUSTOM_COMPONENTS.show(owner);
            return false;
        }

        return true;
    }

    // ************************************************************************
    // Various action listeners
    // ************************************************************************
    class OKPressedAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (applyAndValidate()) {
                confirmed = true;
                // Closing the dialog hands control back to the caller, which then reads
                // `confirmed` and the options.
                owner.dispose();
            }
        }
    }

    /**
     * Adds the currently defined prevalence report component to the options
     * object
     */
    class AddComponentAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            boolean hasNumerators = false;
            boolean hasDenominators = false;

            // Every variable needs at least one numerator and one denominator level; the first
            // variable missing either is named in the message and nothing is added.
            for (VariableComponents varComponent : current.getVariableComponents()) {
                if (varComponent.getNumeratorLevels().isEmpty()) {
                    Messages.CUSTOM_NUMERATOR_REQD.show(owner, varComponent.getVariable());
                    return;
                }
                hasNumerators = true;

                if (varComponent.getDenominatorLevels().isEmpty()) {
                    Messages.CUSTOM_DENOMINATOR_REQD.show(owner, varComponent.getVariable());
                    return;
                }
                hasDenominators = true;
            }

            // These flags stay false only when `current` has no variable components at all, which
            // happens when the subgroup set is empty.
            if (!hasNumerators) {
                Messages.AT_LEAST_1_NUMERATOR_REQD.show(owner);
                return;
            }

            if (!hasDenominators) {
                Messages.AT_LEAST_1_DENOMINATOR_REQD.show(owner);
                return;
            }

            // This check runs only for the first custom component. Default assisted options and
            // the current options are serialized to XML and compared as text; any difference means
            // the assisted tab was edited, so the user must confirm the discard. Any answer but
            // Yes, including No, Cancel or closing the prompt, aborts the add. Serialization
            // errors are printed and do not stop the comparison.
            if (options.getCustomComponents().isEmpty()) {
                // Compare options with default values
                StringWriter dfltXML = new StringWriter();
                StringWriter currXML = new StringWriter();
                try {
                    BeanFactory.writeXML(dfltXML, PrevalenceReportsController.createDefaultAssistedPrevalenceOptions(analysis, set));
                    BeanFactory.writeXML(currXML, options);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                dfltXML.flush();
                currXML.flush();

                if (!currXML.toString().equals(dfltXML.toString())) {
                    if (JOptionPane.showConfirmDialog(owner, "Using custom components discards the 'Assisted' options in the other tab.\n\n"
                            + "Do you want to discard the 'assisted' options?", "Use custom components?", JOptionPane.YES_NO_CANCEL_OPTION) != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
            }

            // Add the current custom components to the options object
            current.setLevelsExcludedFromAllVariables(panel.getTxtLevelsExcluded().getText());
            // `options` keeps this same object, so later edits must go to a new one.
            options.addCustomComponent(current);

            refreshTable();
            // Replaces `current` and rebuilds every group; without this, further edits would
            // change the component just added.
            newEmptyComponent();
        }
    }

    /**
     * Removes the selected custom components
     */
    class RemoveComponentAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Selected rows map directly to list indexes because `refreshTable` fills the rows in
            // list order.
            int[] selected = panel.getTblPrevalenceReportComponents().getSelectedRows();
            if ((selected == null) || (selected.length == 0)) {
                Messages.SELECT_COMPONENTS_TO_REMOVE.show(owner);
                return;
            }

            // Remove from the highest index down so the remaining indices
            // stay valid
            Arrays.sort(selected);
            // For example, with rows {3, 1} selected, sorting gives {1, 3}; index 3 is removed
            // first, whereas removing 1 first would shift the old index 3 to 2.
            for (int i = selected.length - 1; i >= 0; i--) {
                options.getCustomComponents().remove(selected[i]);
            }

            refreshTable();
        }
    }

    /**
     * Expands/collapses all components
     */
    class ExpandCollapseAllAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Are we collapsing all groups?
            boolean allExpanded = true;
            // Collapses all only when every group is expanded; for example, with one of two groups
            // collapsed, `allExpanded` is false and both groups get expanded. With no groups the
            // loops do nothing.
            for (ItemController controller : controllers.values()) {
                allExpanded &= controller.isExpanded();
            }
            boolean expandAll = !allExpanded;
            for (ItemController controller : controllers.values()) {
                controller.setExpanded(expandAll);
            }
        }
    }

    /**
     * Controller for a particular item
     */
    class ItemController {

        private final Subgroup subgroup;
        private final String variable;
        private final VariableComponents components;
        private final CustomPrevalenceItemPanel itemPanel;
        private final DefaultListModel valuesModel;
        private final DefaultListModel numeratorsModel;
        private final DefaultListModel denominatorsModel;
        private final JTaskPaneGroup grp;

        ItemController(Subgroup subgroup) {
            this.subgroup = subgroup;
            this.variable = subgroup.getVariable();
            // Bound once to the variable's entry in `current`; the item actions below change this
            // object directly.
            this.components = current.findVariableComponents(variable);

            this.grp = new JTaskPaneGroup();
            // Placeholder title; `refresh` calls `updateTitle`, which replaces it.
            grp.setText(variable + ": ");
            JTaskPane pane = new JTaskPane();
            grp.add(pane);

            pane.add(this.itemPanel = new CustomPrevalenceItemPanel());
            // Added to the shared items panel, which `newEmptyComponent` clears before building
            // new groups.
            panel.getPnlItems().add(grp);

            this.valuesModel = new DefaultListModel();
            this.numeratorsModel = new DefaultListModel();
            this.denominatorsModel = new DefaultListModel();

            itemPanel.getLstValues().setModel(valuesModel);
            itemPanel.getLstNumerator().setModel(numeratorsModel);
            itemPanel.getLstDenominator().setModel(denominatorsModel);

            itemPanel.getBtnAddNumerator().addActionListener(new AddNumeratorAction());
            itemPanel.getBtnAddDenominator().addActionListener(new AddDenominatorAction());
            itemPanel.getBtnRemoveNumerator().addActionListener(new RemoveNumeratorAction());
            itemPanel.getBtnRemoveDenominator().addActionListener(new RemoveDenominatorAction());
            itemPanel.getCbShowExcluded().addActionListener(new RefreshAction());
        }

        /**
         * Fills all three lists from the variable's levels within this subgroup. If the variable
         * is not found, the level list stays empty, so all three lists come out empty.
         */
        void refresh() {
            VariableComponents components = current.findVariableComponents(subgroup.getVariable());

            if (components != null) {
                valuesModel.clear();
                numeratorsModel.clear();
                denominatorsModel.clear();

                List<String> allLevels = new ArrayList<String>();
                try {
                    allLevels.addAll(CategoryUtil.calculateLevels(analysis.findVariableByName(variable), subgroup));
                } catch (VariableNotFoundException e) {
                    // Ignored
                }

                // Only stored levels that are valid for this subgroup are shown; the stored
                // numerator and denominator lists themselves are left unchanged.
                for (String numerator : components.getNumeratorLevels()) {
                    if (allLevels.contains(numerator)) {
                        numeratorsModel.addElement(numerator);
                    }
                }

                for (String denominator : components.getDenominatorLevels()) {
                    if (allLevels.contains(denominator)) {
                        denominatorsModel.addElement(denominator);
                    }
                }

                if (!itemPanel.getCbShowExcluded().isSelected()) {
                    // Reads the live text field, not the value stored in `current`. The separator
                    // pattern eats spaces around commas, so "NA , Unknown" gives "NA" and
                    // "Unknown". `remove(Object)` drops only the first match of each.
                    for (String excludedLevel : panel.getTxtLevelsExcluded().getText().split("\\s*,\\s*")) {
                        allLevels.remove(excludedLevel.trim());
                    }
                }
                for (String level : allLevels) {
                    valuesModel.addElement(level);
                }
            }

            updateTitle();
        }

        /**
         * Builds a title such as "sex: (M) / (M + F)"; the `setLength` calls strip the trailing "
         * + ", and empty lists give "sex: () / ()".
         */
        void updateTitle() {
            StringBuilder title = new StringBuilder(variable);
            title.append(": (");
            if (!components.getNumeratorLevels().isEmpty()) {
                for (String value : components.getNumeratorLevels()) {
                    title.append(value);
                    title.append(" + ");
                }
                title.setLength(title.length() - 3);
            }

            title.append(") / (");

            if (!components.getDenominatorLevels().isEmpty()) {
                for (String value : components.getDenominatorLevels()) {
                    title.append(value);
                    title.append(" + ");
                }
                title.setLength(title.length() - 3);
            }
            title.append(")");

            grp.setText(title.toString());
        }

        boolean isExpanded() {
            return grp.isExpanded();
        }

        void setExpanded(boolean expanded) {
            grp.setExpanded(expanded);
        }

        /* Action Listeners for this item */
        class AddNumeratorAction implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                // Several values can be selected at once. A level may appear in both the numerator
                // and the denominator, but never twice in the same list.
                Object[] selected = itemPanel.getLstValues().getSelectedValues();
                if ((selected == null) || (selected.length == 0)) {
                    Messages.SELECT_VALUES_FOR_NUMERATOR.show(owner);
                    return;
                }

                for (Object value : selected) {
                    // Skipping levels already present keeps the list model and the stored levels
                    // in step.
                    if (!components.getNumeratorLevels().contains(value)) {
                        numeratorsModel.addElement(value);
                        components.addNumeratorLevel((String) value);
                    }
                }

                updateTitle();
            }
        }

        class AddDenominatorAction implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Object[] selected = itemPanel.getLstValues().getSelectedValues();
                if ((selected == null) || (selected.length == 0)) {
                    Messages.SELECT_VALUES_FOR_DENOMINATOR.show(owner);
                    return;
                }

                for (Object value : selected) {
                    // Same duplicate rule as for numerators.
                    if (!components.getDenominatorLevels().contains(value)) {
                        denominatorsModel.addElement(value);
                        components.addDenominatorLevel((String) value);
                    }
                }

                updateTitle();
            }
        }

        class RemoveNumeratorAction implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Object[] selected = itemPanel.getLstNumerator().getSelectedValues();
                if ((selected == null) || (selected.length == 0)) {
                    Messages.SELECT_NUMERATORS_2REMOVE.show(owner);
                    return;
                }

                for (Object value : selected) {
                    // Both `removeElement` and `List.remove(Object)` drop the first match, which
                    // is enough because the add actions never store duplicates.
                    numeratorsModel.removeElement(value);
                    components.getNumeratorLevels().remove((String) value);
                }

                updateTitle();
            }
        }

        class RemoveDenominatorAction implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Object[] selected = itemPanel.getLstDenominator().getSelectedValues();
                if ((selected == null) || (selected.length == 0)) {
                    Messages.SELECT_DENOMINATORS_2REMOVE.show(owner);
                    return;
                }

                for (Object value : selected) {
                    // Removes the level from both the displayed list and the stored denominator
                    // levels.
                    denominatorsModel.removeElement(value);
                    components.getDenominatorLevels().remove((String) value);
                }

                updateTitle();
            }
        }

        class RefreshAction implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                // Runs when the show-excluded box is toggled; it also picks up any change to the
                // excluded-levels text made since the last refresh.
                refresh();
            }
        }

    }
}
