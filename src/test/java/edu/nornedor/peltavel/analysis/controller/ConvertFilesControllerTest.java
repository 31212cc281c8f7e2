/*
 * Tests ConvertFilesController with real Swing panels. The first test loads two delimited text
 * files, assigns variables through the modal BatchAssignVariablesDialog, checks the per-file
 * figures in the import table, then converts and checks that only the valid file produced an .rds
 * file. Modal dialogs are driven by a Swing Timer that fires on the event thread while each
 * dialog's nested event loop runs. The second test writes a BatchConversion as XML and loads it
 * through Load Settings twice, first from a file that is not XML, with SwingDriver answering the
 * file dialogs and recording messages.
 */
package edu.nornedor.peltavel.analysis.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.nornedor.peltavel.analysis.gui.panels.AssignVariablesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.ConvertFilesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.FileImportOptionsPanel;
import edu.nornedor.peltavel.analysis.gui.windows.BatchAssignVariablesDialog;
import edu.nornedor.peltavel.analysis.gui.windows.RunnerDialog;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import peltavel.MainAppFrame;
import peltavel.SwingDriver;
import rds.RdsDataFile;

/**
 * The figures of each file in the convert-files table, a file that cannot be
 * converted shown in red and left out by "Convert Files", and settings loaded from a file.
 */
public class ConvertFilesControllerTest {

    /**
     * A fresh folder per test; converted .rds files are written next to the source files in its
     * root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File write(String name, String text) throws Exception {
        // newFile throws if the name already exists, so each name is written once per test.
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    // Case 3 received coupon 77, which nobody gave: a technical seed.
    static final String GOOD = "id::deg::rec::c1::N::grp\n1::5::-1::11::5000::1\n2::3::11::21::5000::2\n3::4::77::-1::5000::-1\n";

    /**
     * The timeout stops the run if a modal dialog is left open and blocks the event thread.
     */
    @Test(timeout = 60000)
    public void tableShowsFiguresAndConvertFilesConvertsTheValidOnes() throws Exception {
        File good = write("good.txt", GOOD);
        // The second data row has an empty coupon-received field, which makes this file fail
        // conversion.
        File bad = write("bad.txt", "id::deg::rec::c1::N::grp\n1::5::-1::11::5000::1\n2::3::::21::5000::2\n");
        MainAppFrame frame = SwingDriver.onEdt(() -> new MainAppFrame(null));
        try {
            convert(frame, good, bad);
        } finally {
            SwingDriver.close(frame);
        }
        // good.rds holds all three respondents.
        assertEquals(3, new RdsDataFile(new File(tmp.getRoot(), "good.rds").getPath()).getSampleSize());
        assertFalse(new File(tmp.getRoot(), "bad.rds").exists());
    }

    void convert(MainAppFrame frame, File good, File bad) throws Exception {
        ConvertFilesPanel panel = new ConvertFilesPanel();
        ConvertFilesController controller = new ConvertFilesController(frame, panel);
        FileImportOptionsPanel options = panel.getFileImportOptionsPanel();
        options.getTxtMissingValueCode().setText("-1");
        options.getCbTabDelimited().setSelected(false);
        options.getTxtCustomDelimiter().setText("::");
        // Delimiter settings are validated and applied before the files are read with them.
        assertTrue(controller.updateAndValidateDelimiters());
        controller.loadFileInfo(good.getPath());
        controller.loadFileInfo(bad.getPath());

        // Assign Variables... through the dialog, as the user would.
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof BatchAssignVariablesDialog && w.isShowing()) {
                    AssignVariablesPanel p = ((BatchAssignVariablesDialog) w).getAssignVariablesPanel();
                    p.getLstVariables().setSelectedIndex(0);
                    p.getBtnSelectRespondentID().doClick();
                    p.getLstVariables().setSelectedIndex(1);
                    p.getBtnSelectNetworkSize().doClick();
                    p.getLstVariables().setSelectedIndex(2);
                    p.getBtnSelectCouponReceived().doClick();
                    p.getLstVariables().setSelectedIndex(4);
                    p.getBtnSelectPopulationSize().doClick();
                    p.getLstVariables().setSelectedIndex(3);
                    p.getBtnSelectVariables().doClick();
                    ((BatchAssignVariablesDialog) w).getBtnOK().doClick();
                }
            }
        });
        timer.start();
        // The click blocks until the dialog's OK closes it, so the timer stops only afterwards.
        SwingDriver.onEdt(() -> panel.getRDSVariableAssignmentsPanel().getBtnAssignVariables().doClick());
        timer.stop();

        TableModel table = panel.getTblImportFiles().getModel();
        assertEquals("id", panel.getRDSVariableAssignmentsPanel().getTxtRespondentID().getText());
        // The second figure equals each file's number of data rows: 3 in good.txt, 2 in bad.txt.
        assertArrayEquals(new Object[] {"5000", "3", "1:2", "6", "16.7%"}, row(table, 0));
        assertArrayEquals(new Object[] {"5000", "2", "2:2", "6", "16.7%"}, row(table, 1));
        // Only bad.txt is shown in a custom colour, and the import warning is shown for it.
        assertEquals(1, controller.fileListRenderer.getCustomColoredRowsCount());
        assertTrue(panel.getLblImportWarning().isVisible());

        // Convert Files: the runner dialog is closed once the conversions are done.
        timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof RunnerDialog && w.isShowing() && ((RunnerDialog) w).getBtnClose().isEnabled()) {
                    ((RunnerDialog) w).getBtnClose().doClick();
                }
            }
        });
        timer.start();
        SwingDriver.onEdt(() -> panel.getConvertedFileLocationPanel().getBtnConvertFiles().doClick());
        timer.stop();
    }

    /** Settings saved as the Save button writes them are loaded back into the panel. */
    @Test(timeout = 60000)
    public void loadedSettingsFillThePanel() throws Exception {
        // The bean is filled and written as the Save button writes settings.
        BatchConversion batch = new BatchConversion();
        FileConversion fconv = batch.getFileConversion();
        fconv.setDelimiter("::");
        fconv.setMissingValueCode("-1");
        fconv.setRespondentId("id");
        fconv.setNetworkSize("deg");
        fconv.setCouponReceived("rec");
        fconv.getCouponsGiven().add("c1");
        batch.addFile(write("good.txt", GOOD).getPath());
        batch.setTextToAppend("_x");
        File settings = tmp.newFile("BatchConvertSettings1.xml");
        try (FileWriter out = new FileWriter(settings)) {
            BeanFactory.writeXML(out, batch);
        }

        SwingDriver driver = SwingDriver.start();
        ConvertFilesPanel panel = new ConvertFilesPanel();
        new ConvertFilesController(null, panel);
        // The first load reads a file that is not XML, so messages.get(0) is the load error.
        driver.chooseFile(write("other.xml", "not XML"));
        panel.getBtnLoadSettings().doClick();
        driver.chooseFile(settings);
        panel.getBtnLoadSettings().doClick();
        driver.stop();

        // Each recorded message is the title, a colon and space, then the details.
        assertTrue(driver.messages.get(0).startsWith(Messages.BATCH_SETTINGS_LOAD_ERROR.getTitle() + ": "));
        assertEquals(Messages.BATCH_SETTINGS_LOADED.getTitle() + ": " + Messages.BATCH_SETTINGS_LOADED.getDetails(settings.getPath()),
                driver.messages.get(1));
        assertEquals("::", panel.getFileImportOptionsPanel().getTxtCustomDelimiter().getText());
        assertEquals("_x", panel.getConvertedFileNamesPanel().getTxtAppendText().getText());
        assertEquals("c1", panel.getRDSVariableAssignmentsPanel().getTxtCouponsGiven().getText());
        // Column 3 shows "1:2" for good.txt, the same figure as in the first test, so the loaded
        // assignments were applied to the listed file.
        assertEquals("1:2", panel.getTblImportFiles().getValueAt(0, 3));
    }

    /**
     * Copies table columns 1 to 5, skipping column 0, into cells 0 to 4.
     */
    static Object[] row(TableModel table, int row) {
        Object[] cells = new Object[5];
        for (int c = 1; c <= 5; c++) {
            cells[c - 1] = table.getValueAt(row, c);
        }
        return cells;
    }
}
