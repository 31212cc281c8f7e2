package edu.nornedor.peltavel.analysis.gui.panels;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

import edu.nornedor.peltavel.analysis.gui.tablebuilder.VariableItemPanel;

/**
 * One variable of an assisted prevalence report: its excluded values, the ">>"/"<<" buttons and its
 * included groups, that is tablebuilder.VariableItemPanel without the analysis type.
 */
public class AssistedPrevalenceItemPanel extends VariableItemPanel {

    /**
     * @param includedGroupsAsTable true shows the included groups as the "Group"/"Report" table,
     *          false as the plain list
     */
    public AssistedPrevalenceItemPanel(String variableName, boolean includedGroupsAsTable) {
        super(variableName, includedGroupsAsTable);
        // the analysis-type panel holds the radio buttons
        getRbComplete().getParent().setVisible(false);
        // empty until the controller fills them, without the form's placeholder rows
        getLstExcludedValues().setModel(new DefaultListModel());
        ((DefaultTableModel) getTblIncludedGroups().getModel()).setRowCount(0);
    }
}
