package rds;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Writes small .rds files for the engine tests (missing code -1). */
final class RdsTestFiles {

	private RdsTestFiles() {
	}

	/**
	 * Record i gets id i + 1, received coupon 100 + i (-1 for a seed, recruiter[i] = -1), the
	 * coupons of its recruits (padded with -1), degree[i] and the attribute values attrs[i].
	 */
	static String write(File dir, int[] recruiter, double[] degree, String[] names, double[][] attrs)
			throws IOException {
		int n = recruiter.length, k = 1;
		for (int i = 0; i < n; i++) {
			int count = 0;
			for (int r : recruiter)
				if (r == i)
					count++;
			k = Math.max(k, count);
		}
		StringBuilder sb = new StringBuilder("RDS\n" + n + "\t" + k + "\t-1");
		for (String name : names)
			sb.append('\t').append(name);
		sb.append('\n');
		for (int i = 0; i < n; i++) {
			sb.append(i + 1).append('\t').append(text(degree[i])).append('\t').append(recruiter[i] < 0 ? -1 : 100 + i);
			int given = 0;
			for (int j = 0; j < n; j++)
				if (recruiter[j] == i) {
					sb.append('\t').append(100 + j);
					given++;
				}
			for (; given < k; given++)
				sb.append("\t-1");
			for (double v : attrs[i])
				sb.append('\t').append(text(v));
			sb.append("\t\n");
		}
		return write(dir, sb.toString());
	}

	static String write(File dir, String content) throws IOException {
		File f = File.createTempFile("test", ".rds", dir);
		try (FileWriter w = new FileWriter(f)) {
			w.write(content);
		}
		return f.getPath();
	}

	/** Options for a "complete" partition of the given attributes, least squares, no bootstrap work. */
	static RdsOptions options(String path, String... attributes) throws IOException {
		RdsOptions opt = new RdsOptions();
		opt.rdsDataFile1 = new RdsDataFile(path);
		opt.dataToInclude = attributes;
		opt.analysisType = new String[attributes.length];
		java.util.Arrays.fill(opt.analysisType, "complete");
		return opt;
	}

	private static String text(double v) {
		return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
	}
}
