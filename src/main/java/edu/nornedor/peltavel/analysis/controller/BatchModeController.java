/*
 * Builds the batch mode screen's two sub-controllers, one for calculating estimates and one for
 * converting files. Each receives the application frame and its own sub-panel taken from the batch
 * mode panel. The fields only keep these controllers referenced.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.panels.BatchModePanel;
import edu.nornedor.peltavel.analysis.gui.panels.CalculateEstimatesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.ConvertFilesPanel;

import peltavel.MainAppFrame;

/**
 * Controller for batch mode.
 */
public class BatchModeController {

    final BatchModePanel panel;
    final CalculateEstimatesController calcEstimatesController;
    final ConvertFilesController convertFilesController;
    
    public BatchModeController(MainAppFrame owner, BatchModePanel panel) {
        this.panel = panel;
        final ConvertFilesPanel convertFilesPanel = panel.getPnlConvertFiles();
        final CalculateEstimatesPanel calculateEstimatesPanel = panel.getPnlCalculateEstimates();
        calcEstimatesController = new CalculateEstimatesController(owner, calculateEstimatesPanel);
        convertFilesController = new ConvertFilesController(owner, convertFilesPanel);
    }
}
