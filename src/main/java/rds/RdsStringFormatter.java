package rds;

/**
 * Small string and array helpers.
 */
public class RdsStringFormatter {

	/**
	 * @return the length of a, 0 when a is null
	 */
	public static int robustArrayLength(Object[] a) {
		return a == null ? 0 : a.length;
	}

	/**
	 * Joins all parts in order; null parts are skipped.
	 */
	public static String fastStringCat(String[] parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null)
			for (String part : parts)
				if (part != null)
					sb.append(part);
		return sb.toString();
	}

	/**
	 * A number as label or cell text: whole numbers without a trailing ".0" (5, -2), others as
	 * Double.toString (2.5).
	 */
	public static String formatNumber(double v) {
		if (v == Math.rint(v) && Math.abs(v) < 1e15)
			return Long.toString((long) v);
		return Double.toString(v);
	}
}
