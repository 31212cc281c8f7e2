package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.BuildAnalysisDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.util.AnalysisValidator;
import edu.nornedor.peltavel.util.StringUtils;
import edu.nornedor.peltavel.util.ValidationException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

import peltavel.MainAppFrame;

/**
 * Controller class for "Build Analysis" multi-page (wizard-like) dialog.
 */
public class BuildAnalysisController {

    /**
     * Application frame.
     */
    final MainAppFrame app;
    /**
     * This dialog.
     */
    final BuildAnalysisDialog dialog;
    
    /**
     * Baseline for detecting unsaved edits when the window is closed. It is replaced after every
     * successful Save.
     */
    Analysis origAnalysis;
    /**
     * Cloned copy of the analysis this dialog is working on.
     * It is returned by {@link #open()} only if user chooses "Save & Add to Batch" action.
     */
    final Analysis analysis;
    /**
     * Controller for "Files" panel of this dialog.
     */
    final FilesPanelController filesPanelController;
    /**
     * Controller for "Analysis" panel of this dialog.
     */
    final AnalysisPanelController analysisPanelController;
    /**
     * Controller for "Output" panel of this dialog.
     */
    final OutputPanelController outputPanelController;
    /**
     * Controller for "Save and Add" panel of this dialog. 
     */
    final SaveAndAddController saveAndAddController;
    
    /**
     * Set only by FinishAction. open() returns the analysis only when this is true.
     */
    boolean confirmed = false;
    
    /**
     * Whether to validate the job description field. If this system property is
     * found and is equal to 'true', then description is required and 
     * the description field will be validated before proceeding with analysis.
     */
    public static boolean validateDescription =
        Boolean.valueOf(System.getProperty("rds.validateJobDescription", "false")); 
    
    /**
     * Constructs a new dialog and its controller. User should call open() to open the dialog.
     * @param app application frame
     * @param analysis analysis this dialog is to build/edit. Analysis controlled by this dialog can
     *          be accessed using {@link #open()} method.
     * @param saveAs if not null, then when dialog is first open, Save and Add to Batch
     *          page will suggest this file name.
     */
    public BuildAnalysisController(MainAppFrame app, Analysis analysis, File saveAs) {
        super();
        this.app = app;
        this.dialog = new BuildAnalysisDialog(app);
        // The parameter is reassigned to the clone so every panel controller edits the same
        // object. origAnalysis is a second clone of that object, made before any edit.
        this.analysis = analysis = BeanFactory.clone(analysis);
        this.origAnalysis = BeanFactory.clone(analysis);
        this.filesPanelController = new FilesPanelController(dialog, dialog.getFilesPanel(), analysis);
        this.analysisPanelController = new AnalysisPanelController(dialog, dialog.getAnalysisPanel(), analysis);
        this.outputPanelController = new OutputPanelController(dialog, dialog.getOutputPanel(), analysis);
        this.saveAndAddController = new SaveAndAddController(app, dialog, dialog.getSaveAndAddPanel(), analysis, saveAs);
        
        dialog.getBtnNext().addActionListener(new NextActionListener());
        dialog.getBtnPrevious().addActionListener(new PreviousActionListener());
        dialog.getBtnSave().addActionListener(new SaveAction());
        dialog.getBtnSaveAndAddToBatch().addActionListener(new FinishAction());
        // The close button does nothing by itself, so ConfirmCloseAction decides whether the
        // window actually closes.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ConfirmCloseAction());
        // Only the first page is refreshed here. The analysis panel is refreshed when Next leaves
        // FILES.
        filesPanelController.refresh();
    }
    
    /**
     * Opens this dialog and waits for the user to take action.
     * @return modified analysis object, if user chose "Save & Add" action, or null otherwise.
     */
    public Analysis open(){
        dialog.setLocationByPlatform(false);
        dialog.setLocationRelativeTo(null);
        dialog.setModal(true);
        dialog.setVisible(true);
        
        if (this.confirmed) {
            return analysis;
        }
        else {        
            return null;
        }
    }
    
    public File getSaveAs() {
        // persistAnalysis checks that this name is not empty before calling this method.
        return new File (saveAndAddController.getSaveAs());
    }

    /**
     * Finds files that do not have the specified variable amongst their headers.
     * @return list of file names with missing variable.
     */
    List <String> findFilesWithoutVariable(String name){
        AnalysisValidator validator = new AnalysisValidator();
        List <String> filesMissingVariable = new ArrayList<String>();
        // Only bare file names are collected, not full paths, because they are shown to the user.
        for (String path: analysis.getFiles()){
            File file = new File(path);
            try {
                List <Variable> fileVars = validator.loadVariables(file);
                boolean found = false;
                for (Variable fileVar: fileVars){
                    // The name comparison is exact and case-sensitive.
                    if (name.equals(fileVar.getName())){
                        found = true;
                        break;
                    }
                }
                if (found) {
                    continue;
                }
                else {
                    filesMissingVariable.add(file.getName());
                }
            }
            catch (InterruptedIOException e){
                Thread.currentThread().interrupt();
            }
            catch (IOException e) {
                filesMissingVariable.add(file.getName());
            }
        }
        return filesMissingVariable;
    }
    
    
    /**
     * Saves contents of this dialog.
     * @return true, if saving was successful
     */
    boolean persistAnalysis() {
        try {
            // The file name is checked first, then the variables, so nothing is written when
            // either check fails.
            if (StringUtils.isEmpty(saveAndAddController.getSaveAs())) {
                Messages.REQUIRED_JOB_FILENAME.show(dialog);
                return false;
            }
            if (!validateFileVariables()) {
                return false;
            }
            // An existing file at this path is overwritten.
            FileWriter out = new FileWriter(getSaveAs());
            try {
                BeanFactory.writeXML(out, analysis);
            }
            finally {
                out.close();
            }
            Messages.JOB_SAVED.show(dialog, getSaveAs().getCanonicalPath());
            return true;
        }
        catch (Exception ex) {
            Messages.ERROR_SAVING_JOB.show(dialog, ex.getMessage());
            return false;
        }
    }
    
    /**
     * Validates that all files contain the variables used by the defined subgroups.
     * @return true if everything is ok.
     */
    private boolean validateFileVariables (){
        // The set removes duplicate variable names, so each one is checked against the files only
        // once.
        Set <String> analysisVars = new HashSet<String>();
        List <String> filesMissingVar;
        for (SubgroupSet set: analysis.getSubgroupSets()){
            for (Subgroup sg: set.getSubgroups()){
                analysisVars.add(sg.getVariable());
            }
        }
        // Stops at the first variable missing from any file, so only that variable is reported.
        for (String var: analysisVars){
            filesMissingVar = findFilesWithoutVariable(var);
            if (filesMissingVar.isEmpty()){
                continue;
            }
            else {
                // Turns the list into an indented bullet list. For example, "[a.csv, b.csv]"
                // becomes "\n    - a.csv\n    - b.csv".
                String filesMissingVarDesc = filesMissingVar.toString();
                filesMissingVarDesc = filesMissingVarDesc.substring(1,filesMissingVarDesc.length()-1);
                filesMissingVarDesc = filesMissingVarDesc.replace(", ", "\n    - ");
                filesMissingVarDesc = "\n    - "+filesMissingVarDesc;
                Messages.FILES_MISSING_VARS.show(dialog, filesMissingVarDesc, var);
                return false;
            }
        }
        return true;
    }

    class NextActionListener implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            // Each page is checked before moving on. On failure a message is shown and the current
            // page stays. Next has no case for SAVEANDADD, so it does nothing there.
            switch (dialog.getBody()){
            case FILES:
                if (analysis.getFiles().isEmpty()){
                    Messages.ANALYSIS_REQUIRED_FILES.show(dialog);
                }
                else {
                    /*
                     *  description validation - if system property 'rds.validateJobDescription' is found and is equal to 'true'
                     *  then description is required and 
                     *  description field will be validated before proceeding with analysis
                     */
                    String description = filesPanelController.txtDescription.getText();
                    // Whitespace-only descriptions are rejected only when the system property is
                    // true. Otherwise any text, even empty, is stored.
                    if (validateDescription && "".equals(description.trim())){
                        Messages.ANALYSIS_REQUIRED_DESCR.show(dialog);
                        return; //required
                    }
                    analysis.setDescription(description);
                    try {
                        // Variables are reloaded from the files every time FILES is left. On a
                        // ValidationException the page does not change.
                        analysis.setVariables(new AnalysisValidator().validateFiles(analysis));
                        analysisPanelController.refresh();
                        dialog.setBody(BuildAnalysisDialog.Panel.ANALYSIS);
                    } catch (ValidationException ve) {
                        Messages.VALIDATION_ERROR.show(dialog, ve.getMessage());
                    }
                }
                break;
            case ANALYSIS:
                // Runs before validate() and also when Previous leaves this page, so leaving in
                // either direction performs the same update.
                analysisPanelController.updateWavesAndOtherOptions();
                if(!analysisPanelController.validate()){
                    break;
                }
                else if(analysis.getSubgroupSets().isEmpty()){
                    Messages.NO_SUBGROUPS_DEFINED.show(dialog);
                }
                else {
                    dialog.setBody(BuildAnalysisDialog.Panel.OUTPUT);
                }
                break;
            case OUTPUT:
                String saveReportAs = outputPanelController.txtSaveReportAs.getText();
                if ("".equals(saveReportAs.trim())){
                    Messages.REPORTS_PATH_REQUIRED.show(dialog);
                }
                else {
                    analysis.setOutputPath(saveReportAs);
                    boolean allSubgroupsHaveReports = true;
                    // Every subgroup set needs at least one report option. The first set without
                    // one stops the check.
                    for (SubgroupSet set: analysis.getSubgroupSets()){
                        if(set.getReportProfile().getOptions().isEmpty()){
                            allSubgroupsHaveReports = false;
                            break;
                        }
                    }
                    if (!allSubgroupsHaveReports){
                        Messages.NO_REPORTS_DEFINED.show(dialog);
                    }
                    else {
                        dialog.setBody(BuildAnalysisDialog.Panel.SAVEANDADD);
                    }
                }
            }
        }
        
    }
    
    
    class PreviousActionListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            if (dialog.getBody() == BuildAnalysisDialog.Panel.ANALYSIS){
                analysisPanelController.updateWavesAndOtherOptions();
            }
            if (dialog.getBody() == BuildAnalysisDialog.Panel.OUTPUT){
                analysis.setOutputPath(outputPanelController.txtSaveReportAs.getText());
            }
            
            // Going back relies on the Panel declaration order matching the page order. On the
            // first page Previous does nothing.
            int current = dialog.getBody().ordinal();
            if (current > 0){
                dialog.setBody(BuildAnalysisDialog.Panel.values()[current-1]);
            }
        }
    }
    
    class FinishAction implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            if (persistAnalysis()){
                confirmed = true;
                dialog.dispose();
            }
        }
        
    }
    
    class SaveAction implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            // Saving keeps the dialog open and does not set confirmed, so open() still returns
            // null unless Save & Add is used later.
            boolean res = persistAnalysis();
            if (!res){
                LogFactory.getLog("UserConsole").warn("Error saving analysis");
            }
            else {
                origAnalysis = BeanFactory.clone(analysis);
            }
        }
        
    }
    
    class ConfirmCloseAction extends WindowAdapter{
        @Override
        public void  windowClosing(WindowEvent e) {
            if (!confirmed) {
                Analysis origAnalysisClone = BeanFactory.clone(origAnalysis);
                Analysis analysisClone = BeanFactory.clone(analysis);
                // Variables are cleared on the clones only, so variables reloaded from the files
                // do not count as an edit and the working objects are left intact.
                origAnalysisClone.getVariables().clear();
                analysisClone.getVariables().clear();

                boolean xmlEqual = BeanFactory.xmlEqual(origAnalysisClone, analysisClone);
                if (xmlEqual)
                {
                    dialog.dispose();
                    return;
                }
                
                int answer = JOptionPane.showConfirmDialog(dialog,
                        "You will lose your changes, are you sure you want to cancel the Analysis?",
                        "Cancel Analysis?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // Answering No or closing the prompt leaves the dialog open.
                if (answer == JOptionPane.YES_OPTION) {
                    dialog.dispose();
                }
            }
        }
    }
}
