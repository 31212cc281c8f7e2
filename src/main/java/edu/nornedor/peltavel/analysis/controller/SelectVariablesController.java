/*
 * Moves a file conversion's variables between an available list and an included list on an
 * import-wizard page. refresh fills both lists from the FileConversion, the two button actions
 * move the selected entries between the lists, and applyAndValidate copies the included list back.
 * Until applyAndValidate runs, the list models are the only place the user's choice is held.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.importwizard.SelectVariablesPage;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.FileConversion;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultListModel;

public class SelectVariablesController {

    final Window owner;
    final SelectVariablesPage panel;
    final FileConversion fconv;

    final DefaultListModel availableVars;
    final DefaultListModel includedVars;

    public SelectVariablesController(Window owner, FileConversion fconv, SelectVariablesPage panel){
        this.owner = owner;
        this.fconv = fconv;
        this.panel = panel;

        availableVars = new DefaultListModel();
        this.panel.getLstVariables().setModel(availableVars);

        includedVars = new DefaultListModel();
        this.panel.getLstIncludedVariables().setModel(includedVars);

        panel.getBtnSelectVariables().addActionListener(new SelectVariableAction());
        panel.getBtnUnselectVariables().addActionListener(new UnselectVariableAction());
    }

    public void refresh(){
        availableVars.clear();
        includedVars.clear();

        for(String var : fconv.getVariables()){

            // Because applyAndValidate rebuilds the included set from the list alone, popsize is
            // dropped from that set even if it was there before.
            if("popsize".equals(var)) continue;	// don't display popsize

            if(fconv.getIncludedVariables().contains(var)){ 
                includedVars.addElement(var);
            } else {
                availableVars.addElement(var);
            }
        }
    }

    public boolean applyAndValidate(){
        // The set is replaced in list order; if the list is empty, the set is left cleared and
        // false is returned after the message.
        fconv.getIncludedVariables().clear();
        for(int i=0; i < includedVars.size(); i++){
            fconv.getIncludedVariables().add((String)includedVars.getElementAt(i));
        }

        if(fconv.getIncludedVariables().isEmpty()){
            Messages.SELECT_VARS_TO_INCLUDE.show(owner);
            return false;
        }

        return true;
    }

    class SelectVariableAction implements ActionListener {
        public void actionPerformed(ActionEvent e){

            int[] selected = panel.getLstVariables().getSelectedIndices();

            if(selected == null || selected.length == 0){
                Messages.SELECT_VARS_TO_ASSIGN.show(owner);
                return;
            }

            // addPos is fixed before the loop. Each removed entry is inserted at that same
            // position while the loop walks from the highest index down, which keeps the original
            // order: a at index 1 and b at index 4 move b first to addPos, then a goes in before
            // it, giving a, b.
            int addPos = includedVars.size();   // for simplicity, append selected values at the end

            // Sorting makes the reverse walk go from highest to lowest index, so each removal
            // leaves the lower indices still valid.
            Arrays.sort(selected);

            for(int i = selected.length - 1; i >= 0; i--){
                String var = (String) availableVars.remove(selected[i]);
                includedVars.add(addPos, var);
            }

        }
    }

    class UnselectVariableAction implements ActionListener {
        public void actionPerformed(ActionEvent e){

            int[] selected = panel.getLstIncludedVariables().getSelectedIndices();

            if(selected == null || selected.length == 0){
                Messages.SELECT_VARS_TO_REMOVE.show(owner);
                return;
            }

            // Same fixed-position, reverse-order insertion as SelectVariableAction, in the other
            // direction.
            int addPos = availableVars.size();   // for simplicity, append selected values at the end

            Arrays.sort(selected);

            for(int i = selected.length - 1; i >= 0; i--){
                String var = (String) includedVars.remove(selected[i]);
                availableVars.add(addPos, var);
            }

        }
    }

}
