/*
 * Shows a modal progress dialog whose text pane receives messages from the "UserConsole" log
 * through an adapter that is registered only while the dialog is open. A caller builds the
 * controller, passes the worker thread to setBackgroundThread and calls open, which blocks until
 * the dialog is disposed. The worker can poll isCanceled and calls enableClose when it is done.
 * Cancel sets the canceled flag and interrupts that thread, while Close disposes the dialog, and
 * that removes the adapter again.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.windows.RunnerDialog;
import edu.nornedor.peltavel.util.UserConsoleHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class RunnerController {

    final Logger log = Logger.getLogger("UserConsole");

    final JFrame owner;
    final RunnerDialog dialog;

    final JTextPane tpLog;
    final JButton btnCancel;
    final JButton btnClose;
    final UserConsoleTextPaneAdapter adapter;

    /**
     * Set only by CancelAction and never reset, so one controller serves a single run.
     */
    boolean canceled = false;

    Thread backgroundThread;

    public RunnerController(JFrame owner, String title){
        this.owner = owner;

        dialog = new RunnerDialog(owner);
        dialog.setTitle(title);

        tpLog = dialog.getTpMessages();
        btnCancel = dialog.getBtnCancel();
        btnClose = dialog.getBtnClose();

        adapter = new UserConsoleTextPaneAdapter(owner, tpLog);

        // Close and save-log start disabled and are switched on together by enableClose, which
        // also disables Cancel.
        btnClose.setEnabled(false);

        btnCancel.addActionListener(new CancelAction());
        btnClose.addActionListener(new CloseAction());

        dialog.getBtnSaveMessageLog().addActionListener(new BrowseSaveMessagesAsAction(adapter, owner));
        dialog.getBtnSaveMessageLog().setEnabled(false); 
    }

    public void open(){
        // The adapter is registered before the modal setVisible call, because that call does not
        // return until the dialog is disposed; the windowClosed listener removes it so later log
        // records no longer reach the pane.
        UserConsoleHandler.addListener(adapter);

        dialog.addWindowListener(new WindowAdapter(){
            public void windowClosed(WindowEvent e){
                UserConsoleHandler.removeListener(adapter);
            }
        });
        dialog.setLocationByPlatform(false);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // Being modal, setVisible(true) below blocks the caller, so any work meant to report into
        // this dialog has to run on another thread.
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    public void enableClose(){
        btnClose.setEnabled(true);
        btnCancel.setEnabled(false);
        dialog.getBtnSaveMessageLog().setEnabled(true); 
    }

    public void setBackgroundThread(Thread t){
        backgroundThread = t;
    }

    public boolean isCanceled(){
        return canceled;
    }

    class CloseAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            dialog.dispose();
        }
    } 

    class CancelAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            // With no thread set, Cancel does nothing: nothing is logged and canceled stays false.
            if(backgroundThread != null){
                log.info("Canceling...");
                canceled = true;
                backgroundThread.interrupt();
            }
        }
    }       

    public UserConsoleTextPaneAdapter getAdapter(){

        return adapter;
    }
}
