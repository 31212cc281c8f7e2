/*
 * Saves the console's log text to an HTML file the user chooses. A save dialog supplies the path,
 * which suggests a default name and remembers the folder. The adapter's text is then written, and
 * a success or error message naming the path is shown.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.api.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;

/**
 * Action for saving messages from the console.
 */
public class BrowseSaveMessagesAsAction implements ActionListener {

    /**
     * Key passed to saveNewFile for remembering the folder of the last save.
     */
    public static final String LAST_SAVE_FOLDER_KEY = "lastSaveLogsFolder";
    
    final private UserConsoleTextPaneAdapter adapter;
    final private JFrame owner;
    
    /**
     * Action object constructor.
     * @param adapter text pane adapter implementation.
     * @param owner parent frame.
     */
    public BrowseSaveMessagesAsAction(UserConsoleTextPaneAdapter adapter, JFrame owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        String filePath = FileDialogUtil.saveNewFile(owner, "Save Messages As...", 
                "AnalysisLogs", ".html", LAST_SAVE_FOLDER_KEY, null);
        // A null path ends the action without writing anything or showing a message.
        if (filePath != null) {
            try {
                File out = new File(filePath);
                FileWriter writer = new FileWriter(out);
                try {
                    writer.write(adapter.getLogText().toString());
                } finally {
                    writer.close();
                }
                Messages.LOGS_SAVED.show(owner, filePath);
            } catch (Exception ex) {
                Messages.LOGS_ERROR_SAVING.show(owner, filePath, ex.getMessage());
            }
        }
    }
}
