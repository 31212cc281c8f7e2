/*
 * Edits a clone of a FileConversion in a modal dialog and returns that clone only after a
 * validated OK. The constructor clones the input, builds the dialog, and wires the OK and Cancel
 * listeners. It also creates an assign controller and a select controller that both work on that
 * same clone. open() refreshes both sub-controllers and blocks while the dialog is shown, then
 * reads the canceled flag that the listeners set. validate() checks variable selection before
 * variable assignment.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.BatchAssignVariablesDialog;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Controller class for the Assign Variables dialog.
 */
public class BatchAssignVariablesController {

    /**
     * ASSIGN_VARS skips the selection checks, CHOOSE_VARS skips the assignment checks, and BOTH
     * runs both checks and switches to the failing tab.
     */
    public static enum DialogType { ASSIGN_VARS, CHOOSE_VARS, BOTH };
    
    final JFrame owner;
    final FileConversion fconv;
    final BatchAssignVariablesDialog dialog;
    /**
     * Starts as true, so open() returns null whenever the dialog closes without a successful OK.
     */
    boolean canceled = true;
    DialogType type;
    
    final AssignVariablesController assignVariablesController;
    final SelectVariablesController selectVariablesController;
    
    /**
     * Controller constructor.
     * @param type - type of the Assign Variables dialog
     * @param owner - parent frame
     * @param fconv - file conversion
     */
    public BatchAssignVariablesController(DialogType type, JFrame owner, FileConversion fconv) {
        this.type = type;
        this.owner = owner;
        // The parameter is reassigned as well, so the two sub-controllers built below receive the
        // same clone held in this.fconv and not the caller's argument.
        this.fconv = fconv = BeanFactory.clone(fconv);
        this.dialog = new BatchAssignVariablesDialog(owner);
        dialog.getBtnCancel().addActionListener(new CancelAction());
        dialog.getBtnOK().addActionListener(new OKAction());
        assignVariablesController = new AssignVariablesController(owner, fconv, dialog.getAssignVariablesPanel());
        selectVariablesController = new SelectVariablesController(owner, fconv, dialog.getSelectVariablesPage());
        // For a single-purpose type, only the matching page goes into the card panel and is shown,
        // titled from tab 0 (assign) or tab 1 (choose); BOTH leaves the card panel as it is.
        if (type == DialogType.ASSIGN_VARS) {
            dialog.setTitle(dialog.getTpAssignVariables().getTitleAt(0));
            dialog.getPnlCardPanel().add("ASSIGN_VARS", dialog.getAssignVariablesPanel());
            dialog.getOuterLayout().show(dialog.getPnlCardPanel(), "ASSIGN_VARS");
        }
        else if (type == DialogType.CHOOSE_VARS){
            dialog.setTitle(dialog.getTpAssignVariables().getTitleAt(1));
            dialog.getPnlCardPanel().add("SEL_VARS", dialog.getSelectVariablesPage());
            dialog.getOuterLayout().show(dialog.getPnlCardPanel(), "SEL_VARS");
        }

    }

    /**
     * Opens this dialog and waits for user to close it.
     * @return modified file conversion object or null, if it was canceled by the user.
     */
    public FileConversion open(){
        // Refreshing must come before setVisible, because a modal dialog blocks there until a
        // listener disposes it.
        refresh();
        dialog.setLocationByPlatform(false);
        dialog.setLocationRelativeTo(null);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (canceled) {
            return null;
        }
        return fconv;
    }
    
    void refresh() {
        selectVariablesController.refresh();
        assignVariablesController.refresh();
    }
    
    /**
     * Validates the dialog.
     * @return true, if dialog validated successfully.
     */
    public boolean validate() {
        // A failed selection check returns at once, so the assignment page is neither applied nor
        // validated.
        if (type != DialogType.ASSIGN_VARS && !selectVariablesController.applyAndValidate()) {
            if (type == DialogType.BOTH) {
                dialog.getTpAssignVariables().setSelectedComponent(dialog.getSelectVariablesPage());
            }
            return false;
        }
        if (type != DialogType.CHOOSE_VARS && !assignVariablesController.applyAndValidate()) {
            if (type == DialogType.BOTH) {
                dialog.getTpAssignVariables().setSelectedComponent(dialog.getAssignVariablesPanel());
            }
            return false;
        }
        return true;
    }
    
    class CancelAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            canceled = true;
            dialog.dispose();
        }
        
    }
    
    class OKAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // On a failed validation the dialog stays open and canceled keeps its value.
            if (validate()) {
                canceled = false;
                dialog.dispose();
            }
        }
        
    }
}
