/*
 * Checks how RdsDataFile reads the RDS text format. The format is a header line; then a line
 * giving sample size, coupon count, missing-data code and attribute names; then one record per
 * line with id, degree, coupon held, coupons given and attribute values. The tests also cover the
 * file's error flags, value replacement, wave exclusion with restore, median and degree
 * imputation, and appending a second file. Files are written into a JUnit temporary folder through
 * RdsTestFiles.write.
 */
package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdsDataFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private RdsDataFile load(String content) throws Exception {
		return new RdsDataFile(RdsTestFiles.write(tmp.getRoot(), content));
	}

	@Test
	public void parsesRecordsAndRecruiters() throws Exception {
		// The file uses CRLF line endings, has trailing tabs and ends with blank lines, and still
		// parses without any error flag.
		RdsDataFile df = load("RDS\r\n3\t2\t-1\tsex\tage\r\n"
				+ "11\t5\t-1\t7\t8\t1\t30\t\r\n"
				+ "12\t-1\t7\t9\t-1\t2\t-1\t\r\n"
				+ "13\t4\t9\t-1\t-1\t1\t25\r\n\r\n\n");
		assertFalse(df.hasAnyErrors());
		assertEquals(-1, df.badRecord);
		assertEquals(3, df.getSampleSize());
		assertEquals(2, df.getNumberOfCoupons());
		assertEquals(-1, df.getMissingData());
		assertArrayEquals(new String[] { "id", "degree", "coupon", "coupon1", "coupon2", "sex", "age" },
				df.getColumnNames());
		// The attribute-name array shares the String objects of the column-name array, not just
		// equal text.
		assertSame(df.getAttributeNames()[1], df.getColumnNames()[6]);
		// A missing value keeps its code, "-1", in the string form.
		assertEquals("-1", df.getMainRdsDataStringForm()[1][6]);
		assertEquals(25, df.getMainRdsData()[2][6], 0);
		// 12 holds coupon 7 given by 11, 13 holds coupon 9 given by 12
		assertArrayEquals(new int[] { -1, 0, 1 }, df.getRecByRecArr());
		// The seed is wave 0, its recruit wave 1, and that recruit's recruit wave 2.
		assertArrayEquals(new int[] { 0, 1, 2 }, df.getWaves());
	}

	@Test
	public void errorFlags() throws Exception {
		// A wrong first word sets only the header flag.
		RdsDataFile df = load("RDX\n1\t0\t-1\ta\n1\t5\t-1\t1\n");
		assertTrue(df.getIncorrectHeader());
		assertFalse(df.getIncorrectDataDimension() || df.getIncorrectDataForm());

		// Record 2 has three fields instead of four. badRecord is 4, which is the place of that
		// record as the fourth line of the file.
		df = load("RDS\n3\t0\t-1\ta\n1\t5\t-1\t1\n2\t5\t-1\n3\t5\t-1\t1\n");
		assertTrue(df.getIncorrectDataDimension());
		assertEquals(4, df.badRecord);
		assertFalse(df.incorrectSampleSize || df.getIncorrectHeader() || df.getIncorrectDataForm());

		// The header promises 3 records but only 2 follow. No single line is at fault, so
		// badRecord stays -1.
		df = load("RDS\n3\t0\t-1\ta\n1\t5\t-1\t1\n2\t5\t-1\t1\n");
		assertTrue(df.incorrectSampleSize && df.getIncorrectDataDimension());
		assertEquals(-1, df.badRecord);

		// A non-numeric degree sets the data-form flag. The numeric array holds -1 there, while
		// the string form keeps "x".
		df = load("RDS\n1\t0\t-1\ta\n1\tx\t-1\t1\n");
		assertTrue(df.getIncorrectDataForm());
		assertFalse(df.getIncorrectDataDimension() || df.getIncorrectHeader());
		assertEquals(-1, df.getMainRdsData()[0][1], 0);
		assertEquals("x", df.getMainRdsDataStringForm()[0][1]);
	}

	@Test
	public void waveExclusionAndRestore() throws Exception {
		RdsOptions opt = RdsPartitionAnalysisTest.sample(tmp.getRoot(), RdsPartitionAnalysisTest.THREE_REC,
				RdsPartitionAnalysisTest.THREE_GROUP, new double[] { 5, 5, 5, 5, 5, 5, 5, 5, 5 });
		RdsDataFile df = opt.rdsDataFile1;
		df.replaceValue(1, "5", "6");
		// After this call, the degree of record 0 is still 6, so the column -1 call left that
		// value alone.
		df.replaceValue(-1, "6", "7");
		assertEquals("6", df.getMainRdsDataStringForm()[0][1]);
		assertEquals(6, df.getMainRdsData()[0][1], 0);
		// waves 0 1 1 1 2 2 2 3 3: records 0-3 leave the analysis but stay in the file
		df.removeWavesLessThan(2);
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		assertArrayEquals(new int[] { -1, -1, -1, -1, 2, 0, 1, 1, 2 }, pa.getGroupMembershipArray());
		assertEquals(9, df.getSampleSize());
		// only the recruitments of record 4 (group 3) remain
		assertArrayEquals(new int[][] { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 1, 1 } }, pa.getRecruitmentMatrix());
		// Only group 3 recruits, which the analysis reports as an invalid recruitment matrix.
		assertFalse(pa.getValidRecMat());

		// After restoring, all nine records are back in the analysis.
		df.restoreOriginalValues();
		assertEquals(9, new RdsPartitionAnalysis(opt).getSampleSize());
	}

	@Test
	public void imputedValueCountsInTheNextAnalysis() throws Exception {
		// The shared constant is cloned so this test does not change it for other tests; record 8
		// is given no group.
		double[] group = RdsPartitionAnalysisTest.THREE_GROUP.clone();
		group[8] = -1;
		RdsOptions opt = RdsPartitionAnalysisTest.sample(tmp.getRoot(), RdsPartitionAnalysisTest.THREE_REC, group,
				new double[] { 5, 5, 5, 5, 5, 5, 5, 5, 5 });
		RdsDataFile df = opt.rdsDataFile1;
		assertEquals(-1, new RdsPartitionAnalysis(opt).getGroupMembershipArray()[8]);
		// The median is imputed into the last column, which holds the grouping attribute.
		assertTrue(df.imputeMedianValue(df.getColumnNames().length - 1));
		// as the partition panel does before each run without wave exclusion
		df.restoreOriginalValues();
		// The imputed value survives restoreOriginalValues, so record 8 now falls in group 1.
		assertEquals(1, new RdsPartitionAnalysis(opt).getGroupMembershipArray()[8]);
	}

	@Test
	public void addDataAppendsAMatchingFile() throws Exception {
		RdsDataFile df = load("RDS\n1\t1\t-1\ta\tb\n1\t5\t-1\t3\t1\t2\n");
		// attributes in the other order and missing code -9; its record 2 holds coupon 3 of its record 1
		String other = RdsTestFiles.write(tmp.getRoot(), "RDS\n2\t1\t-9\tb\ta\n1\t6\t-9\t3\t20\t10\n2\t-9\t3\t-9\t-9\t11\n");
		// Columns are matched by attribute name: the other file's b = 20 and a = 10 are stored as
		// a = 10, b = 20. Its missing code -9 becomes -1. Its coupon 3 is matched only within that
		// file, so the recruiter is record 1, even though record 0 of the first file also gives
		// coupon 3.
		df.addData(other);
		assertFalse(df.hasAnyErrors());
		assertArrayEquals(new String[] { other }, df.getDataToIncludePaths());
		assertArrayEquals(new double[] { 1, 6, -1, 3, 10, 20 }, df.getMainRdsData()[1], 0);
		assertEquals(-1, df.getMainRdsData()[2][1], 0);
		assertArrayEquals(new int[] { -1, -1, 1 }, df.getRecByRecArr());

		// An attribute set that does not match (c instead of b) sets the header flag, and no
		// records are appended, so the size stays 3.
		df.addData(RdsTestFiles.write(tmp.getRoot(), "RDS\n1\t1\t-1\ta\tc\n1\t5\t-1\t3\t1\t2\n"));
		assertTrue(df.getIncorrectHeader());
		assertEquals(3, df.getSampleSize());
	}

	@Test
	public void medianAndDegreeImputation() throws Exception {
		// attribute a: 3, missing, 1, 7, 5 -> median of 1 3 5 7 is 4
		RdsDataFile df = load("RDS\n5\t0\t-1\ta\n1\t-1\t-1\t3\n2\t0\t-1\t-1\n3\t9\t-1\t1\n4\t12\t-1\t7\n5\t-1\t-1\t5\n");
		assertTrue(df.imputeMedianValue(3));
		assertEquals(4, df.getMainRdsData()[1][3], 0);
		assertEquals("4", df.getMainRdsDataStringForm()[1][3]);
		// Column -1 is not a valid column, so imputeMedianValue returns false.
		assertFalse(df.imputeMedianValue(-1));

		// degrees -1 and 0 are invalid: a record of group g gets round(avg[g]), one without a group none
		assertFalse(df.imputeDegree(new int[] { 0, 1 }, new double[] { 10.5, 2 }));
		// Record 0 (degree -1, group 0) gets round(10.5) = 11, and record 1 (degree 0, group 1)
		// gets round(2.4) = 2. Degrees 9 and 12 are kept, and record 4, which has no group, stays
		// -1.
		assertTrue(df.imputeDegree(new int[] { 0, 1, 0, 1, -1 }, new double[] { 10.5, 2.4 }));
		assertArrayEquals(new double[] { 11, 2, 9, 12, -1 }, column(df, 1), 0);
		assertEquals("11", df.getMainRdsDataStringForm()[0][1]);
	}

	private static double[] column(RdsDataFile df, int c) {
		double[] v = new double[df.getSampleSize()];
		for (int r = 0; r < v.length; r++)
			v[r] = df.getMainRdsData()[r][c];
		return v;
	}
}
