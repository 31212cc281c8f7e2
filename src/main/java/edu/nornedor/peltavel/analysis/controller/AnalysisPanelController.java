/*
 * Connects a dialog panel to an Analysis bean through a four-column table with one row per
 * subgroup set, plus buttons to add, edit and remove sets, edit default options, save or load
 * those defaults as XML, and start a table builder. Row i of the model always stands for element i
 * of analysis.getSubgroupSets(), so every action uses a row index directly as a list index. Most
 * actions first call updateWavesAndOtherOptions to copy table and text-field edits into the
 * analysis, then open a dialog, then store a non-null result and rebuild the rows with refresh.
 * validate checks every set with the controller that matches its kind and stops at the first
 * failure.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.Extension;
import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.MultiLineCellRenderer;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.AnalysisPanel;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.TableBuilderDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.EstimationOptionsUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AnalysisPanelController {

  /**
   * Passed to FileDialogUtil by both the save and the load action, so the two file dialogs use the
   * same remembered-folder key.
   */
  public static final String LAST_OPTIONS_FOLDER_KEY = "lastOptionsFolder";

  final JDialog owner;

  final AnalysisPanel panel;

  final Analysis analysis;

  final JTable table;

  final DefaultTableModel model;

  public AnalysisPanelController(JDialog owner, AnalysisPanel panel, Analysis analysis) {
    this.owner = owner;
    this.panel = panel;
    this.analysis = analysis;

    this.table = panel.getTblSubgroups();
    TableUtil.setReadOnly(table, 3);
    // Widths for the four columns addToTable fills: variable names, categories, option summary and
    // the equilibrium-waves flag.
    TableUtil.setColumnWidths(table, 110, 190, 380, 50);
    // The cast requires the panel's table to use a DefaultTableModel; any other model type makes
    // the constructor throw a ClassCastException.
    this.model =  (DefaultTableModel)table.getModel();

    panel.getBtnAdd().addActionListener(new AddSubgroupSetAction());
    panel.getBtnRemove().addActionListener(new RemoveSelectedAnalysesAction());
    // One instance serves as both the table's mouse listener and the Edit button's listener, so a
    // double click and a button press run the same actionPerformed.
    EditSubgroupSetAction essa = new EditSubgroupSetAction();
    panel.getTblSubgroups().addMouseListener(essa);
    panel.getBtnEdit().addActionListener(essa);
    panel.getBtnSetDefaultOptions().addActionListener(new SetDefaultOptionsAction());
    panel.getBtnSetDefaultTableBuilderOptions().addActionListener(new SetDefaultTableBuilderOptionsAction());
    panel.getBtnSaveDefaults().addActionListener(new SaveDefaultsAction());
    panel.getBtnLoadDefaults().addActionListener(new LoadDefaultsAction());
    panel.getBtnTableBuilder().addActionListener(new TableBuilderAction());

    panel.getBtnHelp().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Messages.PREV_LEVELS2EXCLUDE_ALL_VARS.show(owner);
      }
    });

    // Lets cells show the newline-separated text that table-builder rows hold; those rows get
    // matching heights in addToTable.
    table.setDefaultRenderer(Object.class, new MultiLineCellRenderer(false));
  }

  /**
   * Update table and panel based on current analysis.
   */
  public void refresh() {
    // Clears every row and re-adds the sets in list order, which restores the row-to-list index
    // match after any change to the analysis.
    while (model.getRowCount() > 0)
      model.removeRow(0);
    for (SubgroupSet subgroupSet : analysis.getSubgroupSets())
      addToTable(subgroupSet);
    panel.getTxtLevelsToExclude().setText(analysis.getDefaultOptions().getLevelsExcludedFromAllVariables());
  }

  /**
   * Based on user-entered values in table and panel, update analysis object.
   */
  public void updateWavesAndOtherOptions() {
    // Reads the checkbox column (index 3) for each set, assuming the model has one row per set in
    // the same order; the value is cast to Boolean.
    for (int i = 0; i < analysis.getSubgroupSets().size(); i++) {
      analysis.getSubgroupSets().get(i).setCalculateEquilibriumWavesReachedAndRequired((Boolean)model.getValueAt(i, 3));
    }
    analysis.getDefaultOptions().setLevelsExcludedFromAllVariables(panel.getTxtLevelsToExclude().getText());
    // Rebuilding the rows here makes the table reflect exactly what was just stored.
    refresh();
  }

  /**
   * Splits the text field on commas, trimming whitespace around them, so "Missing , Refused"
   * becomes [Missing, Refused], then strips those level names from every level list in the set's
   * advanced options and table-builder options.
   */
  public void removeDefaultExcludedLevels(SubgroupSet set) {
    List<String> excludedLevelsForAll = Arrays.asList(panel.getTxtLevelsToExclude().getText().split("\\s*,\\s*"));
    if (set.getAdvancedOptions() != null) {
      for (AdvancedPrevalenceOptions advOpts : set.getAdvancedOptions()) {
        removeLevels(advOpts.getReportGroups(), excludedLevelsForAll);
        if (advOpts.getIncludedLevels() != null) {
          for (VariableLevels varLevels : advOpts.getIncludedLevels())
            removeLevels(varLevels.getLevels(), excludedLevelsForAll);
        }
        if (advOpts.getCustomComponents() != null) {
          for (CustomComponent cc : advOpts.getCustomComponents()) {
            for (VariableComponents vc : cc.getVariableComponents()) {
              removeLevels(vc.getNumeratorLevels(), excludedLevelsForAll);
              removeLevels(vc.getDenominatorLevels(), excludedLevelsForAll);
            }
          }
        }
      }
    }
    // Unlike the advanced options, the column, row and report level lists are not null-checked, so
    // they must be non-null whenever table-builder options exist.
    if (set.getTableBuilderOptions() != null) {
      TableBuilderOptions tableOpts = set.getTableBuilderOptions();
      for (VariableLevels varLevels : tableOpts.getColLevels())
        removeLevels(varLevels.getLevels(), excludedLevelsForAll);
      for (VariableLevels varLevels : tableOpts.getRowLevels())
        removeLevels(varLevels.getLevels(), excludedLevelsForAll);
      for (VariableLevels varLevels : tableOpts.getReportLevels())
        removeLevels(varLevels.getLevels(), excludedLevelsForAll);
    }
  }

  /**
   * Each entry is a comma-separated group of levels; the listed names are removed from it, the
   * rest are rejoined with ", ", and entries left empty are removed, changing the list in place.
   * Example: ["A, B", "C"] with [B, C] becomes ["A"].
   */
  private void removeLevels(List<String> levels, List<String> levelsToRemove) {
    if (levels != null && !levels.isEmpty()) {
      for (int i = 0; i < levels.size(); i++) {
        List<String> primaryLevels = new ArrayList<String>(Arrays.asList(levels.get(i).split("\\s*,\\s*")));
        primaryLevels.removeAll(levelsToRemove);
        if (!primaryLevels.isEmpty()) {
          StringBuilder adjustedLevels = new StringBuilder(primaryLevels.get(0));
          for (int j = 1; j < primaryLevels.size(); j++) {
            adjustedLevels.append(", ");
            adjustedLevels.append(primaryLevels.get(j));
          }
          levels.set(i, adjustedLevels.toString());
        } else {
          // After removing entry i, the following entry moves into slot i; stepping back keeps the
          // loop from skipping it. In the example, "C" is removed at i = 1, i drops to 0, and the
          // loop ends since 1 is not below the new size 1.
          levels.remove(i);
          i--;
        }
      }
    }
  }

  /**
   * Add subgroupSet to analysis and to table.
   */
  void addSubgroupSet(SubgroupSet subgroupSet) {
    analysis.addSubgroupSet(subgroupSet);
    addToTable(subgroupSet);
  }

  /**
   * Add subgroupSet description to table.
   */
  void addToTable(SubgroupSet subgroupSet) {
    // Builds a summary such as "Est: default; Prev: custom; Aggregate; "; the prevalence part
    // appears only when the prevalence report is included.
    String optionsDesc = "";
    if (subgroupSet.getEstimationOptions().isUseDefault())
      optionsDesc += "Est: default; ";
    else
      optionsDesc += "Est: custom; ";
    if (subgroupSet.isIncludePrevalenceReport()) {
      if (subgroupSet.getPrevalenceOptions().isUseDefault())
        optionsDesc += "Prev: default; ";
      else
        optionsDesc += "Prev: custom; ";
    }
    if (subgroupSet.isCalculateAggregateEstimates())
      optionsDesc += "Aggregate; ";
    if (subgroupSet.getTableBuilderOptions() == null) {
      String variables = describeVariables(subgroupSet);
      String categories;
      try {
        categories = CategoryUtil.calculateCategories(analysis, subgroupSet.getSubgroups()).toString();
        // Drops the first and last characters of the collection's text, so "[a, b]" becomes "{ a,
        // b }".
        categories = "{ " + categories.substring(1, categories.length() - 1) + " }";
      } catch (PeltavelRuntimeException e) {
        // A failed category calculation still adds the row, with "[Error]" in place of the
        // categories.
        categories = "[Error]";
      }
      model.addRow(new Object[]{variables, categories, optionsDesc, subgroupSet.isCalculateEquilibriumWavesReachedAndRequired()});
      // Plain rows use the table's default height, a single line.
      table.setRowHeight(model.getRowCount() - 1, table.getRowHeight());
    } else {
      TableBuilderOptions tableOpts = subgroupSet.getTableBuilderOptions();
      StringBuilder variables = new StringBuilder("Prevalence Table: ");
      StringBuilder categories = new StringBuilder();
      variables.append(tableOpts.getTitle());
      try {
        // Expands the table-builder set into generated sets; each one adds a line of variable
        // names joined with " * " to the variables cell and a matching "{ ... }" line to the
        // categories cell, so the lines of both cells correspond.
        List<SubgroupSet> sets = TableBuilderAnalysisUtil.generateTableBuilderSubgroupSets(analysis, subgroupSet).getSubgroupSets();
        for (SubgroupSet set : sets) {
          StringBuilder vars = new StringBuilder();
          for (Subgroup sg : set.getSubgroups()) {
            if (vars.length() > 0)
              vars.append(" * ");
            vars.append(sg.getVariable());
          }
          variables.append("\n");
          variables.append(vars);
          categories.append("\n");
          categories.append("{ ");
          try {
            String catDesc = CategoryUtil.calculateCategories(tableOpts, set, ".").pseudoCategories.toString();
            categories.append(catDesc.substring(1, catDesc.length() - 1));
            categories.append(" }");
          } catch (VariableNotFoundException e) {
            categories.append(" ??? }");
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Row height in lines: one title line plus one per generated set, i.e. for each category
      // variable one line and one per column level, and one overall line per column level; e.g. 2
      // category variables and 3 column levels give 1 + 2 * (1 + 3) + 3 = 12 lines.
      int items = 1 + tableOpts.getCategoryVariables().size() * (1 + tableOpts.getColLevels().size()) + tableOpts.getColLevels().size();
      model.addRow(new Object[]{variables, categories, optionsDesc, subgroupSet.isCalculateEquilibriumWavesReachedAndRequired()});
      // Scales the default row height by the line count computed above so every line of the
      // multi-line cells is visible.
      table.setRowHeight(model.getRowCount() - 1, table.getRowHeight() * items);
    }
  }

  /**
   * Puts " * " before each variable name and then drops the first three characters: [age, sex]
   * gives " * age * sex" and then "age * sex"; a set with no subgroups gives "".
   */
  static String describeVariables(SubgroupSet subgroupSet) {
    StringBuilder sb = new StringBuilder();
    for (Subgroup subgroup : subgroupSet.getSubgroups()) {
      sb.append(" * ");
      sb.append(subgroup.getVariable());
    }
    return sb.length() > 3 ? sb.toString().substring(3) : sb.toString();
  }

  /**
   * Add subgroupSet to analysis and refresh the table.
   */
  void add(SubgroupSet subgroupSet) {
    // Rebuilds the whole table rather than appending one row.
    analysis.addSubgroupSet(subgroupSet);
    refresh();
  }

  /**
   * Stores pending table edits first, because add calls refresh, which would otherwise overwrite
   * unsaved checkbox values. The new set starts with every report profile option enabled and the
   * default excluded levels stripped; a null result from the dialog leaves the analysis unchanged.
   */
  class AddSubgroupSetAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      updateWavesAndOtherOptions();
      SubgroupSet newSet = new SubgroupSet();
      newSet.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
      removeDefaultExcludedLevels(newSet);
      AddSubgroupSetController controller = new AddSubgroupSetController(AnalysisPanelController.this, newSet, false);
      SubgroupSet subgroupSet = controller.open();
      if (subgroupSet != null)
        add(subgroupSet);
    }

  }

  class EditSubgroupSetAction extends MouseAdapter implements ActionListener {

    @Override
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() >= 2)
        actionPerformed(null);
    }

    public void actionPerformed(ActionEvent e) {
      int[] selected;
      // With exactly one row, that row is edited even without a selection; new int[1] holds index
      // 0.
      if (table.getRowCount() == 1) {
        // Edit the first (and only) row
        selected = new int[1];
      } else {
        // Edit the selected row
        selected = table.getSelectedRows();
      }

      // Zero or several selected rows show NOTHING_TO_EDIT instead of opening a dialog.
      if (selected == null || selected.length != 1) {
        Messages.NOTHING_TO_EDIT.show(owner);
      } else {
        updateWavesAndOtherOptions();
        int index = selected[0];
        SubgroupSet set = analysis.getSubgroupSets().get(index);
        SubgroupSet edited;
        // Plain sets open AddSubgroupSetController with the edit flag set, and table-builder sets
        // open TableBuilderController; a non-null result replaces the set at the same index.
        if (set.getTableBuilderOptions() == null) {
          AddSubgroupSetController controller = new AddSubgroupSetController(AnalysisPanelController.this, set, true);
          edited = controller.open();
        } else {
          TableBuilderController controller = new TableBuilderController(new TableBuilderDialog(owner), analysis, set);
          edited = controller.open();
        }
        if (edited != null) {
          analysis.getSubgroupSets().set(index, edited);
          refresh();
        }
      }
    }

  }

  class RemoveSelectedAnalysesAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      int[] selected = table.getSelectedRows();
      if (selected == null || selected.length == 0) {
        Messages.NOTHING_TO_REMOVE.show(owner);
        return;
      }
      // Removing from the highest index down keeps the remaining, lower indexes valid; the row and
      // the list element are removed together to keep them aligned.
      Arrays.sort(selected);
      for (int i = selected.length - 1; i >= 0; i--) {
        int index = selected[i];
        model.removeRow(index);
        analysis.getSubgroupSets().remove(index);
      }
    }

  }

  class SetDefaultOptionsAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Hands the analysis's current default options object to the shared options dialog.
      EstimationOptionsUtil.openOptionsDialog(owner, analysis.getDefaultOptions());
    }

  }

  class SetDefaultTableBuilderOptionsAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      SetTableBuilderDefaultOptionsController controller = new SetTableBuilderDefaultOptionsController(owner, analysis);
      controller.open();
    }

  }

  class SaveDefaultsAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Copies the excluded-levels text into the default options before they are written.
      updateWavesAndOtherOptions();
      // A null path means no file was chosen, and nothing is written.
      String filePath = FileDialogUtil.saveNewFile(owner, "Save Defaults", "RdsOptions-", ".xml", LAST_OPTIONS_FOLDER_KEY, null);
      if (filePath != null) {
        try {
          // The writer is closed in finally even if writing fails; any exception, including one
          // from opening the file, is shown to the user with its message.
          FileWriter out = new FileWriter(filePath);
          try {
            BeanFactory.writeXML(out, analysis.getDefaultOptions());
          } finally {
            out.close();
          }
          Messages.DEFAULT_OPTS_SAVED.show(owner, filePath);
        } catch (Exception ex) {
          Messages.ERROR_SAVING_DEFAULT_OPTS.show(owner, ex.getMessage());
        }
      }
    }

  }

  class LoadDefaultsAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Extension e1 = new Extension("XML Files (*.xml)", ".xml");
      String filePath = FileDialogUtil.loadExistingFile(owner, "Load Defaults (*.xml)", LAST_OPTIONS_FOLDER_KEY, e1);
      if (filePath != null) {
        try {
          FileReader in = new FileReader(filePath);
          try {
            // Replaces the whole default options object; the refresh that follows shows its
            // excluded levels in the text field.
            PartitionAnalysisOptions popts = BeanFactory.loadBeanFromXML(in, PartitionAnalysisOptions.class);
            analysis.setDefaultOptions(popts);
          } finally {
            in.close();
          }
          refresh();
          Messages.DEFAULT_OPTS_LOADED.show(owner, filePath);
        } catch (Exception ex) {
          Messages.ERROR_LOADING_DEFAULT_OPTS.show(owner, ex.getMessage());
        }
      }
    }

  }

  class TableBuilderAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      updateWavesAndOtherOptions();
      // Starts from BeanFactory.clone of the analysis's default table-builder set with every
      // report profile option enabled; unlike AddSubgroupSetAction, the default excluded levels
      // are not stripped here.
      SubgroupSet newSet = BeanFactory.clone(analysis.getDefaultTableBuilderOptions());
      newSet.getReportProfile().getOptions().addAll(Arrays.asList(ReportProfile.Option.values()));
      TableBuilderController controller = new TableBuilderController(new TableBuilderDialog(owner), analysis, newSet);
      SubgroupSet subgroupSet = controller.open();
      if (subgroupSet != null)
        add(subgroupSet);
    }

  }

  /**
   * Table-builder sets go to TableBuilderController.validate; other sets check each advanced
   * option with the assisted or custom validator, depending on isAssisted, so their
   * advanced-option list must be non-null. Returns false at the first failure and true when all
   * sets pass or there are none.
   */
  public boolean validate() {
    for (SubgroupSet set : analysis.getSubgroupSets()) {
      if (set.getTableBuilderOptions() != null) {
        if (!TableBuilderController.validate(owner, analysis, set, set.getTableBuilderOptions()))
          return false;
      } else {
        for (AdvancedPrevalenceOptions advOpts : set.getAdvancedOptions()) {
          if (advOpts.isAssisted()) {
            if (!AssistedPrevalenceController.validate(owner, advOpts))
              return false;
          } else {
            if (!CustomPrevalenceController.validate(owner, advOpts))
              return false;
          }
        }
      }
    }
    return true;
  }

}
