package edu.nornedor.peltavel.analysis.controller;

import static org.junit.Assert.assertEquals;

import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard;
import edu.nornedor.peltavel.analysis.gui.importwizard.RDSImportWizard.Page;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.util.BatchConverterTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltavel.SwingDriver;

/**
 * Job 24: the import wizard's first pages.
 */
public class RDSImportWizardControllerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void nextNeedsAnImportFileAndReadsASasFileWithoutADelimiter() throws Exception {
        SwingDriver driver = SwingDriver.start();
        RDSImportWizard wizard = new RDSImportWizardController(null, new FileConversion()).wizard;

        wizard.getBtnNext().doClick();
        assertEquals(Page.INPUT, wizard.getPage());
        assertEquals(Arrays.asList(Messages.IMPORT_FILE_REQUIRED.getTitle() + ": "
                + Messages.IMPORT_FILE_REQUIRED.getDetails()), driver.messages);

        File xpt = tmp.newFile("data.XPT");
        Files.write(xpt.toPath(), BatchConverterTest.xport(new String[] {"ID", "DEG"}, new int[] {8, 8},
                new Object[][] {{1, 5}, {2, null}}));
        wizard.getPnlImportSelectFilePage().getTxtImportFile().setText(xpt.getPath());
        wizard.getBtnNext().doClick();
        assertEquals(Page.MISSING_VALUE, wizard.getPage());
        wizard.getPnlMissingValuePage().getTxtMissingValue().setText("-9");
        wizard.getBtnNext().doClick();
        driver.stop();
        assertEquals(Page.NO_OF_RESPONDENTS, wizard.getPage());
        assertEquals("2", wizard.getPnlNumberOfRespondentsPage().getLblNoOfRespondents().getText());
        assertEquals(1, driver.messages.size());
    }
}
