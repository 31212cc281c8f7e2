package rds;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders category and group labels: when both texts are numbers they compare numerically, else
 * numbers come first and the rest in text order. A range label "lo-hi" sorts as the number lo.
 * Labels with the same number compare by text, so "3" comes before "3-5".
 */
public class RDSGroupComparator implements Comparator<String> {

	private static final String NUMBER = "[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?";
	private static final Pattern PLAIN = Pattern.compile(NUMBER);
	private static final Pattern RANGE = Pattern.compile("(" + NUMBER + ")-(" + NUMBER + ")");

	public RDSGroupComparator() {
	}

	public int compare(String a, String b) {
		Double ka = numericKey(a);
		Double kb = numericKey(b);
		if (ka != null && kb != null) {
			int c = Double.compare(ka, kb);
			if (c != 0)
				return c;
		}
		else if (ka != null)
			return -1;
		else if (kb != null)
			return 1;
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	/**
	 * The number a label stands for: the number itself, or the low end of a range; null otherwise.
	 */
	static Double numericKey(String s) {
		if (s == null)
			return null;
		String t = s.trim();
		if (PLAIN.matcher(t).matches())
			return Double.valueOf(t);
		Matcher m = RANGE.matcher(t);
		if (m.matches())
			return Double.valueOf(m.group(1));
		return null;
	}
}
