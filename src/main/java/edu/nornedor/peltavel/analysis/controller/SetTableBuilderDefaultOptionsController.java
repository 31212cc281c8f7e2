/*
 * Edits the analysis's default table builder options in a modal dialog, working on a clone of the
 * default subgroup set and storing it back only on OK. It reuses AggregationController for the
 * calculation-options checkboxes: the constructor passes the clone and three checkboxes to the
 * base class, fills the panel from the clone's options, and sets up the aggregate-estimates
 * options. OK stores the panel into the clone and makes it the analysis default, while Cancel only
 * disposes.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.tablebuilder.CalculationOptionsPanel;
import edu.nornedor.peltavel.analysis.gui.tablebuilder.TableBuilderDefaultOptionsDialog;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.util.EstimationOptionsUtil;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SetTableBuilderDefaultOptionsController extends AggregationController{

    final Window owner;
    final Analysis analysis;
    final TableBuilderDefaultOptionsDialog dialog;

    SubgroupSet set;

    public SetTableBuilderDefaultOptionsController(Dialog owner, Analysis analysis){
        super(analysis);

        this.owner = owner;
        // A clone, so Cancel leaves the analysis default untouched, including edits made through
        // SetOptionsAction.
        this.set = BeanFactory.clone(analysis.getDefaultTableBuilderOptions());

        this.analysis = analysis;
        dialog = new TableBuilderDefaultOptionsDialog(owner);

        super.setSet(set);
        super.setButtons(
                dialog.getPnlCalculationOptions().getCbCalculateAggregateEstimates(),
                dialog.getPnlCalculationOptions().getCbExcludeFilesThatGenerateErrors(),
                dialog.getPnlCalculationOptions().getCbCaclulateEstimatesForEachFileIndividually()
        );

        refreshCalculationOptions(dialog.getPnlCalculationOptions(), set.getTableBuilderOptions());
        
        dialog.getPnlCalculationOptions().getBtnSetCustomOptsForThisTable().addActionListener(new SetOptionsAction());

        dialog.getBtnOK().addActionListener(new OKAction());
        dialog.getBtnCancel().addActionListener(new CancelAction());
        
        filesWithPopsizeCount = 2;

        super.setupAggregateEstimatesOption(false);
        super.mediateAggregateEstimatesOptions(true);

        // The mediator runs again whenever the aggregate-estimates checkbox is clicked.
        dialog.getPnlCalculationOptions().getCbCalculateAggregateEstimates().addActionListener(new AggregationController.AggregateEstimatesOptionMediator());

   }

    public void open(){
        dialog.setLocationByPlatform(false);
        dialog.setLocationRelativeTo(null);
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    class SetOptionsAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            // The options dialog edits the clone's estimation options; on success the
            // custom-options radio button is selected so the panel matches them.
            boolean ok = EstimationOptionsUtil.openOptionsDialog(dialog, set.getEstimationOptions().getOptions());
            if(ok) dialog.getPnlCalculationOptions().getRbCustomEstOpts().setSelected(true);
        }
    }

    class OKAction implements ActionListener {
        public void actionPerformed(ActionEvent e){
            CalculationOptionsPanel calcOpts = dialog.getPnlCalculationOptions();

            // If the base class refuses the panel's values, the dialog stays open and the analysis
            // default is unchanged.
            if(!SetTableBuilderDefaultOptionsController.super.storeCalculationOptions(dialog, calcOpts, set.getTableBuilderOptions())) return;

            // The clone becomes the analysis default itself; it is not copied again here.
            analysis.setDefaultTableBuilderOptions(set);

            dialog.dispose();
        }
    }

    class CancelAction implements ActionListener {
        public void actionPerformed(ActionEvent e){
            dialog.dispose();
        }
    }


}
