/*
 * Drives the import wizard on the Swing event thread from its opening page through every step to
 * Convert, then checks what the main window shows. The wizard comes from a controller over a fresh
 * FileConversion. Each Next click moves it one page, and the text, radio buttons and list picks
 * set along the way are read by later pages and by the conversion. Once the event-thread block
 * returns, the checks read the dialogs the driver recorded, the selected mode tab and the data
 * file the frame loaded.
 */
package edu.nornedor.peltavel.analysis.controller;

import static org.junit.Assert.assertEquals;

import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard;
import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard.Page;
import edu.nornedor.peltavel.analysis.gui.panels.AssignVariablesPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.FileConversion;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltavel.MainAppFrame;
import peltavel.SwingDriver;

/**
 * File > Import data file... from the first page to Convert, which loads the converted
 * file in the main window.
 */
public class RDSImportWizardControllerTest {

    /**
     * Gives each test a fresh folder, so the input and output files never clash between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit fails the test once it runs past 60 seconds.
     */
    @Test(timeout = 60000)
    public void convertLoadsTheConvertedFileInTheInteractiveTab() throws Exception {
        File input = tmp.newFile("data.txt");
        // A header row and two respondents; -1 fills the empty rec and c1 entries and later
        // becomes the missing-value code.
        Files.write(input.toPath(), "id\tdeg\trec\tc1\tgrp\n1\t5\t-1\t11\t1\n2\t3\t11\t-1\t2\n".getBytes());
        // Only a path: the conversion creates this file.
        File output = new File(tmp.getRoot(), "converted.rds");
        SwingDriver driver = SwingDriver.start();
        MainAppFrame frame = SwingDriver.onEdt(() -> new MainAppFrame(null));
        try {
            // The content pane's first component is the mode tab pane. Tab 1 is selected first so
            // that the check after Convert can show loading switched back to tab 0.
            JTabbedPane modes = (JTabbedPane) frame.getContentPane().getComponent(0);
            SwingDriver.onEdt(() -> {
                modes.setSelectedIndex(1);
                RDSImportWizard wizard = new RDSImportWizardController(frame, new FileConversion()).wizard;
                wizard.getBtnNext().doClick();
                // The first Next leaves the opening page for the file-selection page.
                assertEquals(Page.INPUT, wizard.getPage());
                // a SAS transport file skips the delimiter page, both ways
                wizard.getPnlImportSelectFilePage().getTxtImportFile().setText("data.XPT");
                wizard.getBtnNext().doClick();
                assertEquals(Page.MISSING_VALUE, wizard.getPage());
                wizard.getBtnPrevious().doClick();
                // Back on the input page, the real tab-delimited file replaces the .XPT name, so
                // this run does pass through the delimiter page.
                wizard.getPnlImportSelectFilePage().getTxtImportFile().setText(input.getPath());
                wizard.getBtnNext().doClick();
                wizard.getPnlDelimiterTypePage().getRbTab().setSelected(true);
                wizard.getBtnNext().doClick();
                // -1 matches the empty coupon and recruiter entries in the data.
                wizard.getPnlMissingValuePage().getTxtMissingValue().setText("-1");
                wizard.getBtnNext().doClick();
                // Two data rows under the header give a respondent count of 2.
                assertEquals("2", wizard.getPnlNumberOfRespondentsPage().getLblNoOfRespondents().getText());
                wizard.getPnlNumberOfRespondentsPage().getRbYes().setSelected(true);
                wizard.getBtnNext().doClick();
                // Index 4 is grp, the fifth header column; the final check expects it as the only
                // attribute.
                wizard.getPnlSelectVariablesPage().getLstVariables().setSelectedIndex(4);
                wizard.getPnlSelectVariablesPage().getBtnSelectVariables().doClick();
                wizard.getBtnNext().doClick();
                AssignVariablesPanel assign = wizard.getPnlAssignVariablesPage();
                // The four assign buttons take the list's first four entries in turn.
                assign.getLstVariables().setSelectedIndex(0);
                assign.getBtnSelectRespondentID().doClick();
                assign.getLstVariables().setSelectedIndex(1);
                assign.getBtnSelectNetworkSize().doClick();
                assign.getLstVariables().setSelectedIndex(2);
                assign.getBtnSelectCouponReceived().doClick();
                assign.getLstVariables().setSelectedIndex(3);
                assign.getBtnSelectVariables().doClick();
                wizard.getBtnNext().doClick();
                wizard.getPnlSelectOutputFilePage().getTxtSaveAs().setText(output.getPath());
                wizard.getBtnNext().doClick();
                assertEquals(Page.SUMMARY, wizard.getPage());
                wizard.getBtnConvert().doClick();
            });
            // The driver records each dialog as "title: details" text; the first one recorded
            // during the walk is the import-file-required message.
            assertEquals(Messages.IMPORT_FILE_REQUIRED.getTitle() + ": " + Messages.IMPORT_FILE_REQUIRED.getDetails(),
                    driver.messages.get(0));
            // After Convert the main window is back on tab 0.
            assertEquals(0, (int) SwingDriver.onEdt(() -> modes.getSelectedIndex()));
            // The frame's data file is the one just written, not the input.
            assertEquals(output.getAbsolutePath(), frame.rdsDF.getFileName());
            assertEquals(Arrays.asList("grp"), Arrays.asList(frame.rdsDF.getAttributeNames()));
        } finally {
            // Closing the frame and stopping the driver in finally runs even when an assertion
            // fails.
            SwingDriver.close(frame);
            driver.stop();
        }
    }
}
