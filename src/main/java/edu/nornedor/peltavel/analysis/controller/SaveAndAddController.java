/*
 * Wires a save-and-verify panel: it shows the path an analysis job will be saved to, lets the user
 * browse for a new .xml path, and runs a check of the single analysis whose console output goes to
 * the panel's verification log. The constructor fills the path field and attaches every listener.
 * getSaveAs returns whatever text the field holds when the caller reads it. The log adapter is
 * removed from UserConsoleHandler when the owner window closes.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.panels.SaveAndAddPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.util.UserConsoleHandler;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import peltavel.MainAppFrame;

public class SaveAndAddController {

    final MainAppFrame app;
    final Window owner;
    final SaveAndAddPanel panel;
    final Analysis analysis;

    final JTextPane tpLog;
    final JButton btnBrowse;
    final JTextField txtSaveJobAs;

    final UserConsoleTextPaneAdapter adapter;

    static final Logger log = Logger.getLogger("UserConsole");

    public SaveAndAddController(MainAppFrame app, Window owner, SaveAndAddPanel panel, Analysis analysis, File saveAs){
        this.app = app;
        this.owner = owner;
        this.panel = panel;
        this.analysis = analysis;

        tpLog = this.panel.getTpVerificationLog();
        btnBrowse = this.panel.getBtnBrowse();
        txtSaveJobAs = this.panel.getTxtSaveJobAs();

        // Removal of the adapter is tied to the owner window's windowClosed event, not to this
        // panel.
        adapter = new UserConsoleTextPaneAdapter(app, panel.getTpVerificationLog());
        owner.addWindowListener(new WindowAdapter(){
            public void windowClosed(WindowEvent e){
                UserConsoleHandler.removeListener(adapter);
            }
        });

        // getCanonicalPath can throw IOException, and a null saveAs throws NullPointerException;
        // both land here, are logged, and leave the field unchanged.
        try{
            txtSaveJobAs.setText(saveAs.getCanonicalPath());
        }catch(Exception e){
            log.log(Messages.SAVE_PATH_ERROR.asLogRecord(saveAs)); 
        }

        btnBrowse.addActionListener(new SaveJobAsAction());

        this.panel.getBtnCheckForAnalysisErrors().addActionListener(new VerifyAnalysisAction());

        this.panel.getBtnSaveMessageLog().addActionListener(new BrowseSaveMessagesAsAction(adapter, app));

    }

    public String getSaveAs(){
        return txtSaveJobAs.getText();
    }    

    class VerifyAnalysisAction implements ActionListener{
        /**
         * Built once per listener, so every click reaches the same RunAnalysisAction instance,
         * which receives the save-log and check buttons and the adapter.
         */
        final RunAnalysisAction action;
        VerifyAnalysisAction(){
            action = new RunAnalysisAction(app, panel.getBtnSaveMessageLog(), panel.getBtnCheckForAnalysisErrors(), adapter, true);
        }
        public void actionPerformed(ActionEvent e){
            try{
                // The log is cleared first so only the current check's messages show; the analysis
                // is wrapped in a one-element list because runOrCancel takes a list.
                adapter.clear();
                List<Analysis> analyses = new ArrayList<Analysis>();
                analyses.add(analysis);
                action.runOrCancel(analyses);
            }catch(Exception ex){
                log.log(Messages.VERIFY_ERROR.asLogRecord(ex.getMessage()));
                Messages.VERIFY_ERROR.show(owner, ex.getMessage());
                ex.printStackTrace();
            }
        }
    }


    class SaveJobAsAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            File currentFile;
            try{
                currentFile = new File(getSaveAs());
            }catch(Exception e1){
                // new File throws only on a null path; a null currentFile lets the file dialog
                // open without a preset file.
                currentFile = null;
            }
            String filePath = FileDialogUtil.saveNewFile(owner, "Save Job As...", "Analysis", ".xml", "lastBatchFolder", currentFile);
            // A null result from the file dialog leaves the field as it was.
            if(filePath != null){
                txtSaveJobAs.setText(filePath);
            }
        }
    }


}
