package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;

public class BreakPointAnalysisTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sweepAndOutOfRange() throws Exception {
		// the two-group sample with ages 20-23 in group 1 and 30-34 in group 2
		double[] group = RdsPartitionAnalysisTest.TWO_GROUP;
		double[][] age = new double[group.length][];
		int young = 20, old = 30;
		for (int i = 0; i < group.length; i++)
			age[i] = new double[] { group[i] == 1 ? young++ : old++ };
		RdsOptions opt = RdsTestFiles.options(RdsTestFiles.write(tmp.getRoot(), RdsPartitionAnalysisTest.TWO_REC,
				RdsPartitionAnalysisTest.byGroup(group, 10, 30), new String[] { "age" }, age), "age");
		opt.algorithmType = 0;

		// 24.9 - 24.6 is just below 0.3 in doubles, so only i = 0, 0.1, 0.2 pass the loop test
		BreakPointAnalysis ba = new BreakPointAnalysis(opt, 24.6, 24.9, 0.1);
		assertEquals(3, ba.numAnalyses);
		assertTrue(opt.isBreakpoint);
		// every breakpoint splits as the groups do: P1 = 0.6 (see the two-group test)
		assertArrayEquals(new double[] { 0.6, 0.6, 0.6 }, ba.getPProp()[0], 1e-12);
		assertArrayEquals(new double[] { 30, 30, 30 }, ba.getANSizes()[1], 1e-12);
		// the page heads each of the three columns with its breakpoint, without rounding tails
		String page = new peltavel.BPPages(ba).page2();
		assertEquals(ba.numAnalyses + 2, page.split("<th ", -1).length - 1);
		assertTrue(page, page.contains(">24.7</th>"));

		// breakpoint 30 splits, 40 leaves nobody above
		try {
			new BreakPointAnalysis(opt, 30, 40, 10);
			fail();
		}
		catch (PeltavelRuntimeException e) {
			assertEquals(Messages.BREAKPOINT_OUT_OF_RANGE, e.getMessageType());
		}
	}
}
