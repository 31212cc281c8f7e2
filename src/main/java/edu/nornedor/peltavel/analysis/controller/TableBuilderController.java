/*
 * Mediates the table-builder dialog by editing a cloned working SubgroupSet and its
 * TableBuilderOptions, so the caller's set is untouched until OK succeeds. Most button handlers
 * change the options and then call refresh, which clears and rebuilds the available, category and
 * prevalence lists and one VariableItemPanel per table variable, all from the options. Column
 * (prevalence) variables keep included levels plus a list of reported levels, shown as check boxes
 * in a table. Row (category) entries may be single variables or crosstabs joined with " * ", and
 * grouped levels are joined with ", ". open shows the dialog modally and returns the working set
 * only after applyAndValidate passes; Preview runs the same validation and renders one report.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.panels.AccordionPanel;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.PreviewDialog;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.TableBuilderDialog;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.output.ResultsTable;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;
import edu.nornedor.peltavel.util.EstimationOptionsUtil;
import edu.nornedor.peltavel.util.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This is the mediation layer for the TableBuilderDialog presentation class.
 * It sets up the right listeners and handlers for the screen controls, marshals
 * the data from the screen to the data model, does the required validation, etc.
 */
public class TableBuilderController extends AggregationController {
  /**
   * The dialog whose controls this class reads and fills; it is also the owner of every message
   * box shown here.
   */
  final TableBuilderDialog tableBuilder;
  /**
   * Model for the list of variables that can still be added to the table; refresh refills it on
   * each rebuild.
   */
  final DefaultListModel variables;
  /**
   * Row model holds each category entry, including crosstab names such as "Age * Gender"; column
   * model holds the prevalence variable names, or a placeholder when there are none.
   */
  final DefaultListModel rowVariables, colVariables;
  /**
   * Accordion containers for the per-variable panels; prevalence panels go in the column one and
   * category panels in the row one.
   */
  final AccordionPanel pnlRowVariables, pnlColVariables;
  /**
   * Points into the working set's options; ResetTableAction reassigns it together with the set, so
   * handlers must read this field rather than keep their own copy.
   */
  TableBuilderOptions tableOpts;
  /**
   * Set only by OKPressedAction after validation passes; open uses it to choose between returning
   * the set and returning null.
   */
  boolean confirmed;
  /**
   * One panel per table variable, in the order refresh created them; cleared and refilled on each
   * refresh, and read by applyAndValidate to copy each panel's radio-button state back into its
   * subgroup.
   */
  final Map<String,VariableItemPanel> itemsByVariable = new LinkedHashMap<String,VariableItemPanel>();
  
  /**
   * Builds the controller against a deep copy of the given set, wires the dialog's models and
   * listeners, and fills every control once before the dialog is shown.
   */
  public TableBuilderController(TableBuilderDialog tableBuilder, Analysis analysis, SubgroupSet set) {
    super(analysis);
    this.tableBuilder = tableBuilder;

    // Establish the workspace, which is a clone of the original subgroupSet, which includes the TableBuilderOptions.
    // Changes to options in this dialog will not be reflected in the main screen until OK is clicked and options
    // are committed to the main screen.
    super.setSet(set = BeanFactory.clone(set));
    super.setButtons(tableBuilder.getPnlCalculationOptions().getCbCalculateAggregateEstimates(),
    		             tableBuilder.getPnlCalculationOptions().getCbExcludeFilesThatGenerateErrors(),
    		             tableBuilder.getPnlCalculationOptions().getCbCaclulateEstimatesForEachFileIndividually());
    
    // Taken only after the clone, so that every edit made through tableOpts lands in the working
    // copy.
    tableOpts = getSet().getTableBuilderOptions();

    // Initialize data structures in the dialog.
    pnlColVariables = new AccordionPanel(tableBuilder.getSpColumnVariables());
    pnlRowVariables = new AccordionPanel(tableBuilder.getSpRowVariables());
    variables = new DefaultListModel();
    rowVariables = new DefaultListModel();
    colVariables = new DefaultListModel();
    // The three list models are installed once; refresh only clears and refills them, so the
    // JLists never need to be rebound.
    tableBuilder.getLstRowCategoryVariables().setModel(rowVariables);
    tableBuilder.getLstColPrevalenceVariables().setModel(colVariables);
    tableBuilder.getLstVariables().setModel(variables);

    // Hook up all of the listeners to the corresponding controls.
    tableBuilder.getBtnAddPrevalenceVariable().addActionListener(new AddPrevalenceVariableAction());
    tableBuilder.getBtnRemovePrevalenceVariable().addActionListener(new RemovePrevalenceVariableAction());
    tableBuilder.getBtnAddCategoryVariable().addActionListener(new AddCategoryVariableAction());
    tableBuilder.getBtnRemoveCategoryVariable().addActionListener(new RemoveCategoryVariableAction());
    tableBuilder.getBtnGroupSelectedCatVars().addActionListener(new GroupCategoryVariablesAction());
    tableBuilder.getPnlCalculationOptions().getBtnSetCustomOptsForThisTable().addActionListener(new SetOptionsAction());
    tableBuilder.getBtnPreview().addActionListener(new PreviewAction());
    tableBuilder.getBtnOK().addActionListener(new OKPressedAction());
    tableBuilder.getBtnResetTable().addActionListener(new ResetTableAction());
    tableBuilder.getBtnRestoreDefaultSettings().addActionListener(new RestoreDefaultSettingsAction());
    
    // Refresh all of the important controls.
    refresh();
    refreshCalculationOptionsAndTitle();
    
    super.setupAggregateEstimatesOption(true);
    super.mediateAggregateEstimatesOptions(true);
    
    tableBuilder.getPnlCalculationOptions().getCbCalculateAggregateEstimates().addActionListener(
    		new AggregateEstimatesOptionMediator());
    
  }

  /**
   * True only after OK was pressed and applyAndValidate returned true.
   */
  public boolean isConfirmed() {
    return confirmed;
  }
  
  /**
   * Rebuilds the controls from the current options, centres the dialog and shows it modally;
   * setVisible blocks until the dialog is disposed, then the working set is returned if confirmed,
   * otherwise null.
   */
  public SubgroupSet open() {
    refresh();
    tableBuilder.pack();
    tableBuilder.setLocationByPlatform(false);
    tableBuilder.setLocationRelativeTo(null);
    tableBuilder.setModal(true);
    tableBuilder.setVisible(true);
      
    if (confirmed) {
      return set;
    }
    return null;
  }

  /**
   * Rebuilds every list and variable panel from tableOpts. Each panel gets new listeners that
   * capture its variable and subgroup, and this method also creates missing subgroups and
   * reported-level entries, and removes stale ones, so the options stay consistent with what is
   * shown.
   */
  private void refresh() {
    rowVariables.clear();
    colVariables.clear();
    variables.clear();
    itemsByVariable.clear();
    pnlColVariables.removeAll();
    pnlRowVariables.removeAll();
    
    // Build up category variable set
    Set<String> catVars = new HashSet<String>();
    // Splits every category entry into its component variables; the regex allows spaces around the
    // asterisk, so "Age * Gender" gives Age and Gender.
    for (String catVar : tableOpts.getCategoryVariables()) {
      catVars.addAll(Arrays.asList(catVar.split("\\s*\\*\\s*")));
    }

    List<VariableLevels> tableVars = new ArrayList<VariableLevels>();
    tableVars.addAll(tableOpts.getColLevels());
    tableVars.addAll(tableOpts.getRowLevels());
    
    // Moves the table's column and then row variables to the front of the analysis variable list,
    // so their panels appear in table order.
    sortVars(analysis, tableVars);
    
    boolean anyExcludedValues = false;
    for (Variable var : analysis.getVariables()) {
      String variable = var.getName();
      
      boolean prevalenceVar;
      // A variable that is neither a prevalence variable nor part of any category entry just goes
      // to the available list and gets no panel.
      if (tableOpts.isIncludedVariable(variable, true)) {
        prevalenceVar = true;
      } else {
        if (!catVars.contains(variable)) {
          variables.addElement(variable);
          continue;
        }
        prevalenceVar = false;
      }
      
      // At this point we know prevalenceVar is either true or false.
      // If it is false AND not a category variable on its own, list it
      // as available and allow it to fall through.
      if (!prevalenceVar && !tableOpts.getCategoryVariables().contains(variable)) {
        variables.addElement(variable);
      }
      
      // We can assume that this is a table related variable.
      
      Subgroup subgroup = set.findSubgroupByName(variable);
      if (subgroup == null) {
        subgroup = new Subgroup();
        subgroup.setType(Subgroup.Type.COMPLETE);
        subgroup.setVariable(variable);
        set.addSubgroup(subgroup);
      }
      
      // Prevalence variables must have a reported-level entry, which fillInOptionDetails reads
      // without a null check; a category variable must not keep one.
      VariableLevels reportGroups = tableOpts.findReportLevels(variable);
      if (prevalenceVar && reportGroups == null) {
        reportGroups = new VariableLevels();
        reportGroups.setVariable(variable);
        tableOpts.addReportLevel(reportGroups);
      } else if (!prevalenceVar && reportGroups != null) {
        tableOpts.getReportLevels().remove(reportGroups);
      }

      // The panel's boolean picks the form of the included-levels control: a table with a reported
      // check box for prevalence, a plain list for categories.
      VariableItemPanel item = new VariableItemPanel(variable, prevalenceVar);
      item.addComponentListener(new ItemResizeListener(item));
      itemsByVariable.put(variable, item);
      if (prevalenceVar) {
    	  pnlColVariables.add(item);
      } else {
    	  pnlRowVariables.add(item);
      }

      item.getBtnAddValue().addActionListener(new IncludeSelectedLevelsAction(item, variable, prevalenceVar));
      item.getBtnRemoveValue().addActionListener(new ExcludeSelectedLevelsAction(item, variable, prevalenceVar));
      item.getBtnGroupSelected().addActionListener(new GroupSelectedLevelsAction(item, variable, prevalenceVar));
      // Column 0 of the included table holds the level text and column 1 the reported flag;
      // toggling the flag adds the level to, or removes it from, the reported levels directly,
      // with no refresh.
      item.getTblIncludedGroups().getModel().addTableModelListener(new TableModelListener() {
        public void tableChanged(TableModelEvent tme) {
          if (tme.getType() == TableModelEvent.UPDATE && tme.getColumn() == 1) {
            String level = (String) item.getTblIncludedGroups().getModel().getValueAt(tme.getFirstRow(), 0);
            boolean selected = Boolean.TRUE.equals(item.getTblIncludedGroups().getModel().getValueAt(tme.getFirstRow(), 1));
            List<String> reportLevels = getOrCreateReportLevels(variable).getLevels();
            if (!selected) {
              // Loops so that every duplicate copy of the level is removed, not just the first
              // one.
              while (reportLevels.contains(level)) {
                reportLevels.remove(level);
              }
            } else {
              if (!reportLevels.contains(level)) {
                reportLevels.add(level);
              }
            }
          }
        }
      });
      // One action instance is shared by both radio buttons, so its guard flag covers events from
      // either of them.
      SubgroupTypeChangedAction stca = new SubgroupTypeChangedAction(item, subgroup);
      item.getRbComplete().addActionListener(stca);
      item.getRbCustom().addActionListener(stca);
      item.getTxtCustom().addFocusListener(new CustomTextChangedAction(item, subgroup));
      item.getBtnHelp().addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Messages.CUSTOM_PARTITION_HELP_MSG.show(tableBuilder);
        }
      });
      
      // Fill in the data
      fillInOptionDetails(variable, item, prevalenceVar);
      // Any variable with at least one level left out of the table enables the normalized estimate
      // options.
      if (item.getLstExcludedValues().getModel().getSize() > 0) {
        anyExcludedValues = true;
      }

    }
    
    for (String var : tableOpts.getCategoryVariables()) {
      rowVariables.addElement(var);
    }

    for (VariableLevels var : tableOpts.getColLevels()) {
      colVariables.addElement(var.getVariable());
    }

    // Runs last, because it inspects the list models and the option lists that the loops above
    // have just filled.
    mediateButtonState(anyExcludedValues);
    
    // Force the interface to lay itself out again and repaint
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          tableBuilder.invalidate();
          tableBuilder.repaint();
        }
      });
  }

  /**
   * Reorders the analysis variable list in place by moving each named variable to the index of its
   * table entry; names with no variable are skipped. For example, [A,B,C,D] sorted by [C,A]
   * becomes [C,A,B,D].
   */
  private void sortVars(Analysis analysis, List<VariableLevels> sortBy) {
    for (int i = 0; i < sortBy.size(); i++) {
      String name = sortBy.get(i).getVariable();
      Variable var = analysis.findVariableByName(name);
      if (var != null) {
        analysis.getVariables().remove(var);
        analysis.getVariables().add(i, var);
      }
    }
  }

  /**
   * Pushes the stored calculation options and title into the controls; anything the user typed in
   * the title field and did not store is overwritten.
   */
  private void refreshCalculationOptionsAndTitle() {   
	super.refreshCalculationOptions(tableBuilder.getPnlCalculationOptions(), tableOpts);
    tableBuilder.getTxtTableTitle().setText(tableOpts.getTitle());
  }

  /**
   * Enables or disables the add/remove buttons and the estimate check boxes to match the current
   * table. When a group of check boxes goes from disabled to enabled, it takes the default table
   * options, if any; this keeps user choices across later refreshes, which leave already enabled
   * boxes alone.
   */
  private void mediateButtonState(boolean anyExcludedValues) {
    // Remove Prevalence variable button is only enabled if there are column variables
    JList lstColPrev = tableBuilder.getLstColPrevalenceVariables();
    boolean hasPrevVars = !tableOpts.getColLevels().isEmpty();
    // The placeholder is added after refresh filled the list, and the list is disabled, so it is
    // shown but cannot be selected for removal.
    if (!hasPrevVars) {
      ((DefaultListModel) lstColPrev.getModel()).addElement("-- Demographics Only --");
    }
    lstColPrev.setEnabled(hasPrevVars);
    tableBuilder.getBtnRemovePrevalenceVariable().setEnabled(hasPrevVars);

    // Remove Category variable button is only enabled if there are category variables
    tableBuilder.getBtnRemoveCategoryVariable().setEnabled(!tableOpts.getRowLevels().isEmpty());
    
    // Add Category and Add Prevalence variable buttons are only enabled if there are variables to add.
    boolean varsAvailable = tableBuilder.getLstVariables().getModel().getSize() > 0;
    tableBuilder.getBtnAddPrevalenceVariable().setEnabled(varsAvailable);
    tableBuilder.getBtnAddCategoryVariable().setEnabled(varsAvailable);
    
    SubgroupSet defaultSet = analysis.getDefaultTableBuilderOptions();
    TableBuilderOptions defaultTableOpts = defaultSet != null? defaultSet.getTableBuilderOptions() : null;
    
    // If there are prevalence variables, then we can enable the prevalence estimate options set appropriate defaults
    CalculationOptionsPanel calcOpts = tableBuilder.getPnlCalculationOptions();
    
    if (hasPrevVars) {
      boolean previouslyEnabled = calcOpts.getCbPrevalenceEstimates().isEnabled() && calcOpts.getCbConditionals().isEnabled();

      calcOpts.getCbPrevalenceEstimates().setEnabled(true);
      calcOpts.getCbConditionals().setEnabled(true);
      
      // If this one wasn't enabled before, and if there are default options, then use the defaults 
      if (!previouslyEnabled && defaultTableOpts != null) { 
        calcOpts.getCbPrevalenceEstimates().setSelected(defaultTableOpts.isIncludePrevalenceEstimates());
        calcOpts.getCbConditionals().setSelected(defaultTableOpts.isIncludeConditionalPopulationProportionEstimates());
      }
    } else {
      // With no prevalence variables these estimates cannot be computed, so they are both cleared
      // and disabled.
      calcOpts.getCbPrevalenceEstimates().setEnabled(false);
      calcOpts.getCbConditionals().setEnabled(false);
      calcOpts.getCbPrevalenceEstimates().setSelected(false);
      calcOpts.getCbConditionals().setSelected(false);
    }
    
    // The Normalized Demographics option is available if there are any excluded values
    if (anyExcludedValues) {
      boolean previouslyEnabled = 
            calcOpts.getCbNormalizedDemographicEstimates().isEnabled()
          && calcOpts.getCbNormalizedRecruitPercent().isEnabled()
          && calcOpts.getCbNormalizedSamplePercent().isEnabled();

      calcOpts.getCbNormalizedDemographicEstimates().setEnabled(true);
      calcOpts.getCbNormalizedRecruitPercent().setEnabled(true);
      calcOpts.getCbNormalizedSamplePercent().setEnabled(true);
      
      // If this one wasn't enabled before, and if there are default options, then use the defaults 
      if (!previouslyEnabled && defaultTableOpts != null) { 
        calcOpts.getCbNormalizedDemographicEstimates().setSelected(defaultTableOpts.isIncludeNormalizedDemographicEstimates());
        calcOpts.getCbNormalizedRecruitPercent().setSelected(defaultTableOpts.isIncludeNormalizedRecruitPercent());
        calcOpts.getCbNormalizedSamplePercent().setSelected(defaultTableOpts.isIncludeNormalizedSamplePercent());
      }
      
    } else {
      // Cleared before being disabled, so that a stored option cannot stay on while its control is
      // greyed out.
      calcOpts.getCbNormalizedDemographicEstimates().setSelected(false);
      calcOpts.getCbNormalizedRecruitPercent().setSelected(false);
      calcOpts.getCbNormalizedSamplePercent().setSelected(false);
      calcOpts.getCbNormalizedDemographicEstimates().setEnabled(false);
      calcOpts.getCbNormalizedRecruitPercent().setEnabled(false);
      calcOpts.getCbNormalizedSamplePercent().setEnabled(false);
    }
    

  }

  /**
   * Removes one selected entry from the table; an empty name is ignored. Removing a category entry
   * drops each of its component variables' subgroup and row levels, but only if no remaining
   * category entry still uses that variable. For example, with "Age" and "Age * Gender" present,
   * removing the crosstab keeps Age and drops Gender.
   */
  private void detachVariable(String variable, boolean prevalenceVariable) {
    if (StringUtils.isEmpty(variable)) {
      return;
    }
    
    if (!prevalenceVariable) {
      tableOpts.getCategoryVariables().remove(variable);
      String[] catVarNames = variable.split("\\s*\\*\\s*");
      for (String catVar : catVarNames) {
        boolean catVarStillUsed = false;
        for (String testCatVar : tableOpts.getCategoryVariables()) {
          for (String splitTestCatVar : testCatVar.split("\\s*\\*\\s*")) {
            if (splitTestCatVar.equals(catVar)) {
              catVarStillUsed = true;
              break;
            }
          }
        }
        if (!catVarStillUsed) {
          Subgroup subgroup = set.findSubgroupByName(catVar);
          set.getSubgroups().remove(subgroup);
          tableOpts.removeIncludedVariable(catVar, false);
        }
      }
    } else {
      // A prevalence variable has no crosstab parts, so its column levels and reported levels are
      // simply removed; its subgroup is left in place.
      tableOpts.removeIncludedVariable(variable, true);
      VariableLevels reportLevels = tableOpts.findReportLevels(variable);
      if (reportLevels != null) {
        tableOpts.getReportLevels().remove(reportLevels);
      }
    }
    
  }
  
  /**
   * Any failure while computing levels, such as a bad custom partition or a missing variable,
   * yields an empty list; validate treats an empty result as an invalid custom partition.
   */
  private static List<String> calculateLevels(Analysis analysis, Subgroup subgroup) {
    try {
      return CategoryUtil.calculateLevels(analysis.findVariableByName(subgroup.getVariable()), subgroup);
    } catch (Exception e) {
      return new ArrayList<String>();
    }
  }
  
  /**
   * Fills one panel from the options. The available list gets every computed level not covered by
   * an included entry, and the included control gets the valid included entries. The radio buttons
   * and custom text come from the subgroup, and a stored screen height is restored.
   */
  private void fillInOptionDetails(String variable, VariableItemPanel item, boolean prevalence) {
    Subgroup subgroup = getOrCreateSubgroup(variable);
    // New models are installed on each call, so no entries survive from an earlier rebuild.
    DefaultListModel available = new DefaultListModel();
    item.getLstExcludedValues().setModel(available);
    available.clear();
    
    DefaultListModel includedAsList = new DefaultListModel();
    item.getLstIncludedGroups().setModel(includedAsList);
    
    DefaultTableModel includedAsTable = (DefaultTableModel) item.getTblIncludedGroups().getModel();
    includedAsTable.setRowCount(0);
    // While any continuous variable in the set is unpartitioned, no level lists are filled; the
    // radio buttons and custom text are still set.
    if (!CategoryUtil.hasUnpartitionedContinuousVars(analysis, set)) {
      List<String> levels = calculateLevels(analysis, subgroup);
      List<String> excluded = new ArrayList<String>(levels);

      if (tableOpts.isIncludedVariable(variable, prevalence)) {
        List<String> varLevels = tableOpts.findIncludedLevels(variable, prevalence);
        // Prunes the stored included levels in place, so entries that no longer match the current
        // partition are dropped from the options themselves, not only from the display.
        retainOnlyValidLevels(varLevels, levels);

        for (String includedLevel : varLevels) {
          if (prevalence) {
            // Never null here, because refresh creates the reported-level entry for each
            // prevalence variable before calling this method.
            List<String> reportLevels = tableOpts.findReportLevels(variable).getLevels();
            retainOnlyValidLevels(reportLevels, levels);
            boolean isReportedGroup = reportLevels.contains(includedLevel);
            includedAsTable.addRow(new Object[] { includedLevel, isReportedGroup });
          } else {
            includedAsList.addElement(includedLevel);
          }
          
          // A grouped entry such as "18-24, 25-34" removes both of its parts from the available
          // list.
          for (String level : includedLevel.split("\\s*,\\s*")) {
            excluded.remove(level);
          }
        }
      }

      for (String level : excluded) {
        available.addElement(level);
      }      
    }

    if (Subgroup.Type.COMPLETE == subgroup.getType()) {
      item.getRbComplete().setSelected(true);
      item.getTxtCustom().setText("");
    } else {
      item.getRbCustom().setSelected(true);
      item.getTxtCustom().setText(subgroup.getCustomCategory());
    }
    
    VariableLevels vl = tableOpts.findVariableLevels(variable);
    // A height of zero or less means no resize was recorded, so the panel keeps its natural size.
    if (vl != null && vl.getScreenHeight() > 0) {
      item.setPreferredSize(new Dimension(item.getWidth(), vl.getScreenHeight()));
    }
  }

  /**
   * Removes, in place, each entry whose comma-separated parts are not all valid. With valid levels
   * [a,b,c], the entries "a", "b, d" and "a, c" become "a" and "a, c".
   */
  private void retainOnlyValidLevels(Collection<String> collections, Collection<String> validOnes) {
    Iterator<String> levelTester = collections.iterator();
    while(levelTester.hasNext()) {
      String testLevel = levelTester.next();
      boolean allLevelsValid = validOnes.containsAll(Arrays.asList(testLevel.split("\\s*,\\s*")));
      if (!allLevelsValid) {
        levelTester.remove();
      }
    }
  }

  /**
   * Copies the title and each panel's partition type into the working set, stores the calculation
   * options through the superclass, and then validates. It stops with false as soon as the option
   * store fails, so validate only runs on a complete copy.
   */
  public boolean applyAndValidate() {
    tableOpts.setTitle(tableBuilder.getTxtTableTitle().getText());

    for (Map.Entry<String, VariableItemPanel> e : itemsByVariable.entrySet()) {
      String variable = e.getKey();
      VariableItemPanel itemPanel = e.getValue();

      Subgroup subgroup = set.findSubgroupByName(variable);
      if (itemPanel.getRbComplete().isSelected()) {
        subgroup.setType(Subgroup.Type.COMPLETE);
        // Choosing complete clears any custom text, so a stale custom partition cannot be applied
        // later.
        subgroup.setCustomCategory("");
      } else {
        subgroup.setType(Subgroup.Type.CUSTOM);
        subgroup.setCustomCategory(itemPanel.getTxtCustom().getText());
      }
    }

    CalculationOptionsPanel calcOpts = tableBuilder.getPnlCalculationOptions();
    if (!super.storeCalculationOptions(tableBuilder, calcOpts, tableOpts)) {
      return false;
    }
    
    return validate(tableBuilder, analysis, set, tableOpts);
  }

  /**
   * Checks the options in a fixed order and shows the first failing message. While checking, it
   * trims reported levels to included levels and removes subgroups and variables that have no data
   * or no levels. It therefore changes the set and options even when it returns true.
   */
  public static boolean validate(JDialog owner, Analysis analysis, SubgroupSet set, TableBuilderOptions tableOpts) {
    if (StringUtils.isEmpty(tableOpts.getTitle())) {
      Messages.TABLE_BUILDER_TITLE_REQD.show(owner);
      return false;
    }
    
    for (VariableLevels prevLevels : tableOpts.getColLevels()) {
      // A prevalence variable needs at least two included levels to be estimated.
      if (prevLevels.getLevels().size() < 2) {
        Messages.NOT_ENOUGH_PREV_LEVELS.show(owner, prevLevels.getVariable());
        return false;
      }
      String variable = prevLevels.getVariable();
      VariableLevels reportGroups = tableOpts.findReportLevels(variable);
      if (reportGroups == null || reportGroups.getLevels().isEmpty()) {
        Messages.REPORT_LEVELS_REQD.show(owner, variable);
        return false;
      }
      
      // Rebuilds the reported levels as the included levels that were reported, in included order.
      // With included [x, "y, z", w] and reported [w, q, x], the result is [x, w].
      List<String> varLevels = new ArrayList<String>(tableOpts.findIncludedLevels(variable, true));
      if (reportGroups != null && varLevels != null) {
        List<String> validReportLevels = new ArrayList<String>(varLevels);
        validReportLevels.retainAll(reportGroups.getLevels());
        reportGroups.getLevels().clear();
        reportGroups.getLevels().addAll(validReportLevels);
      }
    }

    // Complete partitions always yield levels; only custom ones are checked, and an empty result
    // means the custom text gave no valid partition.
    for (Subgroup subgroup : set.getSubgroups()) {
      if (Subgroup.Type.COMPLETE.equals(subgroup.getType())) {
        continue;
      }

      List<String> levels = calculateLevels(analysis, subgroup);
      if (levels.isEmpty()) {
        Messages.VALID_CUSTOM_COMP_REQD.show(owner, subgroup.getVariable());
        return false;
      }
    }
    
    for (VariableLevels catVar : tableOpts.getRowLevels()) {
      if (catVar.getLevels().isEmpty()) {
        Messages.NO_CAT_LEVELS.show(owner, catVar.getVariable());
        return false;
      }
    }
    
    // Prune down subgroups / variables that have no data.
    for (Subgroup sg : new ArrayList<Subgroup>(set.getSubgroups())) {
      boolean variableExists = true;
      try {
        analysis.findVariableByName(sg.getVariable());
      } catch (VariableNotFoundException vne) {
        variableExists = false;
      }
      boolean hasNoRowLevels = tableOpts.findIncludedLevels(sg.getVariable(), false) == null;
      boolean hasNoColLevels = tableOpts.findIncludedLevels(sg.getVariable(), true) == null;
      
      if (variableExists && (!hasNoColLevels || !hasNoRowLevels)) {
        continue;
      }
      set.getSubgroups().remove(sg);
      tableOpts.removeVariable(sg.getVariable());
    }
    
    return true;
  }
  
  /**
   * Adds each selected variable as a standalone category entry whose row levels are all of its
   * levels, minus the levels that the analysis defaults exclude from every variable.
   */
  class AddCategoryVariableAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object[] selectedVars = tableBuilder.getLstVariables().getSelectedValues();
      if (selectedVars == null || selectedVars.length == 0) {
        Messages.PLS_SELECT_CAT_VARS.show(tableBuilder);
        return;
      }
      
      for (Object selected : selectedVars) {
        String var = (String) selected;

        Subgroup catSubgroup = getOrCreateSubgroup(var);

        List<String> catLevels = calculateLevels(analysis, catSubgroup);
        catLevels.removeAll(analysis.getDefaultOptions().levelsExcludedFromAllVariablesAsList());

        tableOpts.getCategoryVariables().add(catSubgroup.getVariable());

        List<String> includedLevelsForVar = tableOpts.findIncludedLevels(var, false);
        if (includedLevelsForVar == null) {
          VariableLevels varLevels = new VariableLevels();
          varLevels.setVariable(var);
          varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
          tableOpts.addIncludedLevels(varLevels, false);
        }
        // Any earlier level choices are discarded; the variable starts again with every remaining
        // level included.
        includedLevelsForVar.clear();
        includedLevelsForVar.addAll(catLevels);
      }
      
      refresh();
    }
  }
  
  /**
   * Adds each selected variable as a prevalence variable with all of its levels, minus the
   * globally excluded ones, both included and reported.
   */
  class AddPrevalenceVariableAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object[] selectedVars = tableBuilder.getLstVariables().getSelectedValues();        
      if (selectedVars == null || selectedVars.length == 0) {
        Messages.PLS_SELECT_PREV_VARS.show(tableBuilder);
        return;
      }     

      for (Object selected : selectedVars) {
        String var = (String) selected;

        Subgroup prevSubgroup = getOrCreateSubgroup(var);
        List<String> prevLevels = calculateLevels(analysis, prevSubgroup);
        prevLevels.removeAll(analysis.getDefaultOptions().levelsExcludedFromAllVariablesAsList());

        List<String> includedLevelsForVar = tableOpts.findIncludedLevels(var, true);
        if (includedLevelsForVar == null) {
          VariableLevels varLevels = new VariableLevels();
          varLevels.setVariable(var);
          varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
          tableOpts.addIncludedLevels(varLevels, true);
        }
        includedLevelsForVar.clear();
        includedLevelsForVar.addAll(prevLevels);

        // Reported levels start equal to the included levels, so the check box of each row in the
        // table starts checked.
        VariableLevels reportLevels = getOrCreateReportLevels(var);
        reportLevels.getLevels().clear();
        reportLevels.getLevels().addAll(prevLevels);
      }

      refresh();
    }
    
  }

  /**
   * When the custom partition field loses focus, trims its text. Only if the text changed does it
   * store it on the subgroup, reset the variable's levels (and reported levels, for a table panel)
   * to every level of the new partition, and rebuild.
   */
  class CustomTextChangedAction extends FocusAdapter {
    final VariableItemPanel panel;
    final Subgroup subgroup;
    public CustomTextChangedAction(VariableItemPanel panel, Subgroup subgroup) {
      this.panel = panel;
      this.subgroup = subgroup;
    }
    
    @Override public void focusLost(FocusEvent e) {
      panel.getTxtCustom().setText(panel.getTxtCustom().getText().trim());

      String origCustomCategory = subgroup.getCustomCategory();
      // Returns early only when a previous text exists and equals the trimmed text; a null
      // previous text always counts as a change.
      if (!(origCustomCategory == null || !origCustomCategory.equals(panel.getTxtCustom().getText()))) {
        return;
      }
      subgroup.setCustomCategory(panel.getTxtCustom().getText());
      
      List<String> allLevels = calculateLevels(analysis, subgroup);

      VariableLevels varLevels = tableOpts.findVariableLevels(subgroup.getVariable());
      // The old level choices are replaced, because levels from the previous partition may not
      // exist in the new one.
      varLevels.getLevels().clear();
      varLevels.getLevels().addAll(allLevels);
      
      if (panel.isIncludedGroupsAsTable()) {
        VariableLevels reportLevels = getOrCreateReportLevels(subgroup.getVariable());
        reportLevels.getLevels().clear();
        reportLevels.getLevels().addAll(allLevels);        
      }

      refresh();
    }
  }
  
  /**
   * Moves the selected included levels back to the available list. Removing a grouped entry such
   * as "a, b" frees both a and b, because the available list is recomputed from the included
   * entries on refresh.
   */
  class ExcludeSelectedLevelsAction implements ActionListener {
    private final VariableItemPanel item;
    private final String variable;
    private final boolean prevalenceVariable;

    public ExcludeSelectedLevelsAction(VariableItemPanel item, String variable, boolean prevalenceVariable) {
      this.item = item;
      this.variable = variable;
      this.prevalenceVariable = prevalenceVariable;
    }

    public void actionPerformed(ActionEvent e) {
      List<String> includedLevelsForVar = tableOpts.findIncludedLevels(variable, prevalenceVariable);
      if (includedLevelsForVar == null) {
        VariableLevels varLevels = new VariableLevels();
        varLevels.setVariable(variable);
        varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
        tableOpts.addIncludedLevels(varLevels, prevalenceVariable);
      }

      // For prevalence variables the selection comes from the table's rows, and each removed level
      // is also dropped from the reported levels.
      if (prevalenceVariable) {
        JTable table = item.getTblIncludedGroups();

        for (int row : table.getSelectedRows()) {
          Object element = table.getValueAt(row, 0);
          includedLevelsForVar.remove(element);

          VariableLevels reportLevels = getOrCreateReportLevels(variable);
          reportLevels.getLevels().remove(element);
        }
      } else {
        for (Object element : item.getLstIncludedGroups().getSelectedValues()) {
          includedLevelsForVar.remove((String) element);
        }
      }
      refresh();
    }

  }

  /**
   * Joins the selected category entries into a single crosstab entry, in selection order with
   * duplicate variables dropped; the selected entries themselves are kept. Selecting "Age" and
   * "Age * Gender" gives "Age * Gender", which is not added a second time.
   */
  class GroupCategoryVariablesAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object[] selected = tableBuilder.getLstRowCategoryVariables().getSelectedValues();
      if (selected.length == 0) {
        Messages.NO_CATEGORIES_TO_GROUP.show(tableBuilder);
        return;
      }
      
      Set<String> combined = new LinkedHashSet<String>();
      for (Object element : selected) {
        String catVar = element.toString();
        String[] parts = catVar.split("\\s*\\*\\s*");
        for (String var : parts) {
          combined.add(var);
        }
      }
      
      if (!combined.isEmpty()) {
        // Join the variables into a single crosstab category name
        StringBuilder newCatVar = new StringBuilder();
        for (String catVar : combined) {
          newCatVar.append(catVar).append(" * ");
        }
        // Removes the trailing " * " added by the loop.
        newCatVar.setLength(newCatVar.length() - 3);
        String crosstabCategory = newCatVar.toString();
        if (!tableOpts.getCategoryVariables().contains(crosstabCategory)) {
          tableOpts.getCategoryVariables().add(crosstabCategory);
        }
      }
      
      refresh();
    }

  }
  
  /**
   * Replaces the selected included levels with one grouped entry, such as "18-24, 25-34", added at
   * the end of the list. For prevalence variables the grouped entry is also reported, and the
   * original entries are removed from the reported levels.
   */
  class GroupSelectedLevelsAction implements ActionListener {
    private final VariableItemPanel item;
    private final String variable;
    private final boolean prevalenceVariable;

    public GroupSelectedLevelsAction(VariableItemPanel item, String variable, boolean prevalenceVariable) {
      this.item = item;
      this.variable = variable;
      this.prevalenceVariable = prevalenceVariable;
    }

    public void actionPerformed(ActionEvent e) {
      if (prevalenceVariable && item.getTblIncludedGroups().getSelectedRows().length == 0
        || !prevalenceVariable && item.getLstIncludedGroups().getSelectedValues().length == 0) {
        Messages.NO_LEVELS_TO_GROUP.show(tableBuilder);
        return;
      }

      List<String> includedLevelsForVar = tableOpts.findIncludedLevels(variable, prevalenceVariable);
      if (includedLevelsForVar == null) {
        VariableLevels varLevels = new VariableLevels();
        varLevels.setVariable(variable);
        varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
        tableOpts.addIncludedLevels(varLevels, prevalenceVariable);
      }

      StringBuffer combined = new StringBuffer();
      if (prevalenceVariable) {
        JTable table = item.getTblIncludedGroups();

        for (int row : table.getSelectedRows()) {
          Object element = table.getValueAt(row, 0);
          includedLevelsForVar.remove(element);

          getOrCreateReportLevels(variable).getLevels().remove(element);
          combined.append(element).append(", ");
        }
      } else {
        for (Object element : item.getLstIncludedGroups().getSelectedValues()) {
          includedLevelsForVar.remove(element);
          combined.append(element).append(", ");
        }
      }
      
      // A non-empty selection always leaves at least ", ", so this holds whenever some level was
      // selected; the last two characters are then cut off.
      if (combined.length() > 2) {
        combined.setLength(combined.length() - 2); // remove trailing comma
        includedLevelsForVar.add(combined.toString());
        
        if (prevalenceVariable) {
          getOrCreateReportLevels(variable).getLevels().add(combined.toString());
        }
      }
      refresh();
    }

  }

  /**
   * Moves the selected available levels into the included levels; for prevalence variables each
   * one is also marked reported, without creating duplicates.
   */
  class IncludeSelectedLevelsAction implements ActionListener {
    private final VariableItemPanel item;
    private final String variable;
    private final boolean prevalenceVariable;

    public IncludeSelectedLevelsAction(VariableItemPanel item, String variable, boolean prevalenceVariable) {
      this.item = item;
      this.variable = variable;
      this.prevalenceVariable = prevalenceVariable;
    }

    public void actionPerformed(ActionEvent e) {
      List<String> includedLevelsForVar = tableOpts.findIncludedLevels(variable, prevalenceVariable);
      if (includedLevelsForVar == null) {
        VariableLevels varLevels = new VariableLevels();
        varLevels.setVariable(variable);
        varLevels.setLevels(includedLevelsForVar = new ArrayList<String>());
        tableOpts.addIncludedLevels(varLevels, prevalenceVariable);
      }

      for (Object element : item.getLstExcludedValues().getSelectedValues()) {
        includedLevelsForVar.add((String) element);

        if (prevalenceVariable) {
          VariableLevels reportLevels = getOrCreateReportLevels(variable);
          if (!reportLevels.getLevels().contains(element)) {
            reportLevels.addLevel((String) element);
          }
        }

      }
      refresh();
    }
  }

  /**
   * Returns the set's subgroup for the variable, creating and adding a complete partition if there
   * is none.
   */
  Subgroup getOrCreateSubgroup(String variable) {
    Subgroup subgroup = set.findSubgroupByName(variable);
    if (subgroup == null) {
      subgroup = new Subgroup();
      subgroup.setType(Subgroup.Type.COMPLETE);
      subgroup.setVariable(variable);
      set.addSubgroup(subgroup);
    }
    
    return subgroup;
  }
  
  /**
   * Records a panel's height on its variable's levels whenever the panel is resized, so
   * fillInOptionDetails can restore that height after the next rebuild.
   */
  class ItemResizeListener extends ComponentAdapter {
    final VariableItemPanel item;
    
    public ItemResizeListener(VariableItemPanel item) {
      this.item = item;
    } 
    
    @Override public void componentResized(ComponentEvent e) {
      VariableLevels vl = tableOpts.findVariableLevels(item.getVariableName());
      if (vl != null) {
        vl.setScreenHeight(item.getHeight());
      }
    }
  }
  
  /**
   * Closes the dialog only when validation passes; disposing it unblocks the modal call in open,
   * which then returns the working set.
   */
  class OKPressedAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (applyAndValidate()) {
        confirmed = true;
        tableBuilder.dispose();
      }
    }
  }
  
  /**
   * Fills in a default title when the field is blank, validates, and then shows a read-only
   * preview of the report for the first data file in a modal dialog.
   */
  class PreviewAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      try { 
        // The default title joins column variables and row variables with " and ", and puts " by "
        // between the two groups; with no column variables it is just the row variables, such as
        // "HIV by Age and Gender".
        if ("".equals(tableBuilder.getTxtTableTitle().getText().trim())) {
          StringBuilder prevalence = new StringBuilder();
          for (VariableLevels prevLevels : tableOpts.getColLevels()) {
            if (prevalence.length() != 0) {
              prevalence.append(" and ");
            }
            prevalence.append(prevLevels.getVariable());
          }

          StringBuilder category = new StringBuilder();
          for (VariableLevels catLevel : tableOpts.getRowLevels()) {
            if (category.length() != 0) {
              category.append(" and ");
            }
            category.append(catLevel.getVariable());
          }

          String title = prevalence.length() != 0 ? prevalence.append(" by ").append(category).toString() : category.toString();
          // The title is written into the field, so applyAndValidate stores it and it stays after
          // the preview is closed.
          tableBuilder.getTxtTableTitle().setText(title);
        }

        if (!applyAndValidate()) {
          return;
        }

        AnalysisStrategy strategy = TableBuilderAnalysisUtil.generateTableBuilderSubgroupSets(analysis, set);
        strategy.setTableNumber(1);
        TableBuilderReportGenerator generator = new TableBuilderReportGenerator(false, strategy, true, true);
        ResultsTable previewTable = generator.generateReport(analysis, analysis.getFiles().get(0));

        // Column headers are just indexes "0" to n-1, one per column of the widest row.
        String[] headers = new String[previewTable.getMaxColSize()];
        for (int i=0; i < headers.length; i++) {
          headers[i] = ""+i;
        }
        
        // Cells are made read-only, since the preview only displays results.
        TableModel previewModel = new DefaultTableModel(previewTable.getDataTable(), headers) {
          @Override public boolean isCellEditable(int row, int column) {
            return false;
          }
        };
        
        final PreviewDialog previewDialog = new PreviewDialog(tableBuilder);
        previewDialog.getTblPreviewTable().setModel(previewModel);
        previewDialog.setLocationByPlatform(false);
        previewDialog.setLocationRelativeTo(null);
        previewDialog.setTitle(tableOpts.getTitle());
        previewDialog.setModal(true);
        previewDialog.getBtnClose().addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            previewDialog.dispose();
          }
        });
        previewDialog.setVisible(true);
      } catch (Exception ex) {
        ex.printStackTrace();
        Messages.VALIDATION_ERROR.show(tableBuilder);
      }
    }
  }
    
  /**
   * Detaches each selected category entry, including crosstabs, then rebuilds.
   */
  class RemoveCategoryVariableAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object[] selectedVars = tableBuilder.getLstRowCategoryVariables().getSelectedValues();
      if (selectedVars == null || selectedVars.length == 0) {
        Messages.PLS_SELECT_CAT_VARS_TO_REMOVE.show(tableBuilder);        
        return;
      }     

      for (Object selected : selectedVars) {
        String var = (String) selected;
        detachVariable(var, false);
      }
      refresh();
    }
    
  }

  /**
   * Detaches each selected prevalence variable, then rebuilds; the button is disabled while only
   * the placeholder is listed.
   */
  class RemovePrevalenceVariableAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object[] selectedVars = tableBuilder.getLstColPrevalenceVariables().getSelectedValues();
      if (selectedVars == null || selectedVars.length == 0) {
        Messages.PLS_SELECT_PREV_VARS_TO_REMOVE.show(tableBuilder);
        return;
      }     

      for (Object selected : selectedVars) {
        String var = (String) selected;
        detachVariable(var, true);
      }
      
      refresh();
    }
    
  }

  /**
   * Replaces the whole working table with a copy of the analysis's default table, or with an empty
   * set if there are no defaults. Every report profile option is then enabled, and the controls
   * are refreshed from the new options.
   */
  class ResetTableAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if ((analysis.getDefaultTableBuilderOptions() != null) && (analysis.getDefaultTableBuilderOptions().getTableBuilderOptions() != null)) {
        // Cloned so that edits to the reset table never change the stored defaults.
        set = BeanFactory.clone(analysis.getDefaultTableBuilderOptions());
        tableOpts = set.getTableBuilderOptions();
      } else {
        set = new SubgroupSet();
        set.setTableBuilderOptions(tableOpts = new TableBuilderOptions());
      }

      set.getReportProfile().getOptions().addAll((Collection) Arrays.asList(ReportProfile.Option.values()));

      refreshCalculationOptionsAndTitle();
      refresh();
    }
  }

  /**
   * Copies only calculation settings from the defaults: estimate flags, estimation options,
   * per-file and aggregate settings and seed composition options. The table's variables, levels
   * and title are not changed; nothing happens if there are no default table options.
   */
  class RestoreDefaultSettingsAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      SubgroupSet defaultSet = analysis.getDefaultTableBuilderOptions();
      if (defaultSet == null || defaultSet.getTableBuilderOptions() == null) {
        return;
      }
      TableBuilderOptions defaultTableOpts = defaultSet.getTableBuilderOptions();
      
      tableOpts.setIncludeSampleComposition(defaultTableOpts.isIncludeSampleComposition());
      tableOpts.setIncludeDemographicEstimates(defaultTableOpts.isIncludeDemographicEstimates());
      tableOpts.setIncludeNormalizedDemographicEstimates(defaultTableOpts.isIncludeNormalizedDemographicEstimates());
      tableOpts.setIncludePrevalenceEstimates(defaultTableOpts.isIncludePrevalenceEstimates());
      tableOpts.setIncludeConditionalPopulationProportionEstimates(defaultTableOpts.isIncludeConditionalPopulationProportionEstimates());
      tableOpts.setConfidenceIntervalsInSeparateColumns(defaultTableOpts.isConfidenceIntervalsInSeparateColumns());
      
      tableOpts.setIncludeSampleCounts(defaultTableOpts.isIncludeSampleCounts());
      tableOpts.setIncludeRecruitCounts(defaultTableOpts.isIncludeRecruitCounts());

      tableOpts.setIncludeSamplePercent(defaultTableOpts.isIncludeSamplePercent());
      tableOpts.setIncludeNormalizedSamplePercent(defaultTableOpts.isIncludeNormalizedSamplePercent());

      tableOpts.setIncludeRecruitPercent(defaultTableOpts.isIncludeRecruitPercent());
      tableOpts.setIncludeNormalizedRecruitPercent(defaultTableOpts.isIncludeNormalizedRecruitPercent());

      tableOpts.setIncludeAdjAverageNetworkSize(defaultTableOpts.isIncludeAdjAverageNetworkSize());
      tableOpts.setIncludeHomophily(defaultTableOpts.isIncludeHomophily());
      
      // Estimation and seed composition options are cloned so that the working set does not share
      // objects with the defaults.
      set.setEstimationOptions(BeanFactory.clone(defaultSet.getEstimationOptions()));
      set.setCalculateEstimatesPerDataFile(defaultSet.isCalculateEstimatesPerDataFile());
      set.setCalculateAggregateEstimates(defaultSet.isCalculateAggregateEstimates());
      set.setCalculateEquilibriumWavesReachedAndRequired(defaultSet.isCalculateEquilibriumWavesReachedAndRequired());
      set.setExcludeFilesThatGenerateErrors(defaultSet.isExcludeFilesThatGenerateErrors());
      
      set.setSeedCompositionOptions(BeanFactory.clone(defaultSet.getSeedCompositionOptions()));

      // The typed title is stored first, because refreshCalculationOptionsAndTitle writes the
      // stored title back into the field.
      tableOpts.setTitle(tableBuilder.getTxtTableTitle().getText());
      refreshCalculationOptionsAndTitle();
      setupAggregateEstimatesOption(false);
      mediateAggregateEstimatesOptions(true);
      refresh();
    }
  }

  /**
   * Opens the estimation options dialog on the working set's options; if it returns true, the
   * custom-options radio button is selected to match.
   */
  class SetOptionsAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      boolean ok = EstimationOptionsUtil.openOptionsDialog(tableBuilder,
          set.getEstimationOptions().getOptions());
      
      if (ok) {
        tableBuilder.getPnlCalculationOptions().getRbCustomEstOpts().setSelected(true);
      }
    }
  }

  /**
   * Handles both partition radio buttons of one panel. When the selected type differs from the
   * subgroup's type, it stores the new type, resets the variable's levels (and reported levels,
   * for a table panel) to every level of the new partition, and rebuilds.
   */
  class SubgroupTypeChangedAction implements ActionListener {
    final VariableItemPanel panel;
    final Subgroup subgroup;
    boolean eventDriven = true;

    public SubgroupTypeChangedAction(VariableItemPanel panel, Subgroup subgroup) {
      this.panel  = panel;
      this.subgroup = subgroup;
    }

    public void actionPerformed(ActionEvent e) {
      // Events raised while this handler is still running are ignored, until the flag is set back
      // at the end.
      if (!eventDriven) {
        // Guards against re-entrant action events on the radio buttons while this handler runs.
        return;
      }
      eventDriven = false;
      
      String variable = subgroup.getVariable();
  
      boolean changed;
      if (panel.getRbComplete().isSelected()) {
        changed = Subgroup.Type.COMPLETE != subgroup.getType();
        subgroup.setType(Subgroup.Type.COMPLETE);
      } else 
      if (panel.getRbCustom().isSelected()) {
        changed = Subgroup.Type.CUSTOM != subgroup.getType();

        subgroup.setType(Subgroup.Type.CUSTOM);
      } else {
        changed = false;
      }

      if (changed) {
        // With a custom partition and no valid text yet, this is an empty list, which leaves the
        // variable with no levels until the text is entered.
        List<String> allLevels = calculateLevels(analysis, subgroup);
        
        VariableLevels varLevels = tableOpts.findVariableLevels(variable);
        varLevels.getLevels().clear();
        varLevels.getLevels().addAll(allLevels);
        
        if (panel.isIncludedGroupsAsTable()) {
          VariableLevels reportLevels = getOrCreateReportLevels(variable);
          reportLevels.getLevels().clear();
          reportLevels.getLevels().addAll(allLevels);        
        }
        
        refresh();
      }
      eventDriven = true;
    }
  }

  /**
   * Returns the variable's reported-level entry, creating an empty one and adding it to the
   * options if none exists.
   */
  VariableLevels getOrCreateReportLevels(String variable) {
    VariableLevels reportLevels = tableOpts.findReportLevels(variable);

    if (reportLevels == null) {
      reportLevels = new VariableLevels();
      reportLevels.setVariable(variable);
      tableOpts.addReportLevel(reportLevels);
    }
    
    return reportLevels;
    
  }

}
