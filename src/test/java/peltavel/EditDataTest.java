/*
 * Each test writes a copy of the sample file with two values replaced by -1, launches the main
 * window on it, and closes the window and the driver afterwards. A test opens the editor from the
 * frame and works on its table or dialogs. It then checks both the frame's data array (rdsDF) and
 * the editor's table cells, so a change must reach both. Degree imputation and sample weights
 * first run an analysis by sex, since rdsPA supplies the group membership, average network sizes
 * and population weights they use.
 */
package peltavel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.nornedor.peltavel.api.Messages;

/**
 * The data editor opened from the main window: saving, replacing and imputing missing values, and
 * the weights column. The sample lacks the degree of respondent 11 (row 10) and the age of
 * respondent 12 (row 11); age is column 6.
 */
public class EditDataTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SwingDriver driver;
	private File data;
	private MainAppFrame frame;

	@Before
	public void startFrame() throws Exception {
		driver = SwingDriver.start();
		// -1 marks a missing value: the first replacement hits the row of respondent 11, and the
		// second replaces the line-ending 27, the age of respondent 12.
		data = SwingDriver.temp(".rds", SwingDriver.read(SwingDriver.sampleFile())
				.replace("11\t5\t61", "11\t-1\t61").replace("\t27\n", "\t-1\n"));
		frame = SwingDriver.launch(data);
	}

	@After
	public void closeFrame() {
		SwingDriver.close(frame);
		driver.stop();
	}

	/**
	 * Table reads go through onEdt, so the value is taken on the event thread.
	 */
	private static Object cell(EditData editor, int row, int column) {
		return SwingDriver.onEdt(() -> editor.jTable1.getValueAt(row, column));
	}

	@Test
	public void anEditedTableIsSavedAsAnRdsFile() throws Exception {
		EditData editor = frame.editData();
		SwingDriver.onEdt(() -> editor.jTable1.setValueAt("2", 0, 5));
		File out = new File(folder.getRoot(), "edited");
		// The file is queued with the driver before saveRDSDataFile opens its dialog, which takes
		// the queued file.
		driver.chooseFile(out);
		editor.saveRDSDataFile();
		String[] lines = SwingDriver.read(data).split("\n");
		StringBuilder expected = new StringBuilder(lines[0] + "\n" + lines[1] + "\n");
		for (int i = 2; i < lines.length; i++)
			expected.append(i == 2 ? lines[i].replace("\t1\t20", "\t2\t20") : lines[i]).append("\t\n");
		assertEquals(expected.toString(), SwingDriver.read(new File(out.getPath() + ".rds")));
	}

	@Test
	public void replaceMissingDataChangesOnlyTheChosenAttribute() throws Exception {
		EditData editor = frame.editData();
		ReplaceMissingData rmd = editor.replaceMissingData();
		rmd.select("age");
		rmd.setNewValueForMissingData("99");
		rmd.commitChanges();
		assertEquals(99.0, frame.rdsDF.getMainRdsData()[11][6], 0);
		assertEquals("99", cell(editor, 11, 6));
		// Row 11 also holds -1 in column 3, and it stays, because only age was selected.
		assertEquals("-1", cell(editor, 11, 3));
	}

	@Test
	public void imputeMedianValuesFillsTheMissingAgeWithTheMedian() throws Exception {
		EditData editor = frame.editData();
		ImputeMissingData imd = editor.imputeMedianValues();
		imd.select("age");
		imd.commitChanges();
		assertEquals(30.0, frame.rdsDF.getMainRdsData()[11][6], 0);
		assertEquals("30", cell(editor, 11, 6));
	}

	@Test
	public void imputeDegreeUsesTheAverageNetworkSizeOfTheGroup() throws Exception {
		SwingDriver.analyze(frame, "sex");
		EditData editor = frame.editData();
		editor.imputeDegree();
		// The degree in column 1 becomes the rounded average network size of the group that
		// respondent 11 (row 10) falls in under the sex partition.
		long expected = Math.round(frame.rdsPA.getAvgNetSizes()[frame.rdsPA.getGroupMembershipArray()[10]]);
		assertEquals(expected, frame.rdsDF.getMainRdsData()[10][1], 0);
		assertEquals(Long.toString(expected), cell(editor, 10, 1));
	}

	@Test
	public void imputeDegreeBeforeAnyAnalysisIsRefused() throws Exception {
		EditData editor = frame.editData();
		editor.imputeDegree();
		assertEquals(List.of(SwingDriver.shown(Messages.IMPUTE_FAILED_NO_ANALYSIS)), driver.messages);
		// With no analysis, the refusal is the only message and the degree cell keeps its -1.
		assertEquals("-1", cell(editor, 10, 1));
	}

	@Test
	public void sampleWeightsAreShownBesideEachRespondent() throws Exception {
		SwingDriver.analyze(frame, "sex");
		EditData editor = frame.editData();
		editor.addFieldSasmpleWeights();
		assertEquals("Sample Weights", SwingDriver.onEdt(() -> editor.jTable1.getColumnName(7)));
		int[] group = frame.rdsPA.getGroupMembershipArray();
		// Respondents with group -1 have no weight and show null. Others show their group's
		// population weight as Double.toString gives it.
		for (int i = 0; i < 12; i++)
			assertEquals(group[i] == -1 ? null : Double.toString(frame.rdsPA.getPopulationWeights()[group[i]]), cell(editor, i, 7));
	}
}
