package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.LegacyUtil;
import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import peltavel.OptionPanel;

/**
 * A utility class for estimation options
 */
public class EstimationOptionsUtil {

    /**
     * Opens a modal dialog that allows users to modify estimation related options.
     * @return whether the options were accepted with the ok button (true) or the dialog was closed (false).
     */
    public static boolean openOptionsDialog(final Window owner, final PartitionAnalysisOptions popts){

        final OptionPanel op = new OptionPanel(true);
        // Edits go to op.localRdsOptions. popts changes only when OK is accepted with valid
        // options.
        LegacyUtil.store(popts, op.localRdsOptions);
        op.init(op);

        final JDialog optDialog;

        // Any owner that is not a Frame is cast to Dialog. A null owner takes the Dialog branch.
        if(owner instanceof Frame) {
            optDialog = new JDialog((Frame)owner,"Options");
        } else {
            optDialog = new JDialog((Dialog)owner,"Options");
        }

        optDialog.getContentPane().add(op);
        optDialog.setResizable(true);
        optDialog.pack();

        // A one-element array lets the anonymous listener record the result.
        final boolean [] updated = new boolean[1];

        op.jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Invalid options leave the dialog open and popts untouched.
                if(op.isOptionsValid()){
                    LegacyUtil.store(op.localRdsOptions,popts);
                    updated[0] = true;
                    optDialog.dispose();
                }
            }

        });
        
        optDialog.setLocationByPlatform(false);
        optDialog.setLocationRelativeTo(null);
        optDialog.setModal(true);
        // On a modal dialog setVisible blocks until it is disposed or closed, so the return reads
        // the final state.
        optDialog.setVisible(true);

        return updated[0];
    }
}
