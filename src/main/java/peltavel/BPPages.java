/*
 * Builds the HTML strings for the pages of breakpoint analysis results, reading every figure from
 * the BreakPointAnalysis given to the constructor. page2 and page3 lay out tables with one column
 * per analysis (numAnalyses of them), each headed by header(k). Each table has two rows, for the
 * groups below and above the breakpoint, taken from index 0 and index 1 of the two-row array that
 * a getter of the analysis returns. Every cell value goes through plain() and then has its
 * fractional digits cut to at most three. Nothing is cached, so each page call rereads the
 * analysis's current arrays.
 */
package peltavel;

import java.math.BigDecimal;

import rds.BreakPointAnalysis;

public class BPPages {
	/**
	 * Source of every header and cell; each page method reads it afresh when called.
	 */
	BreakPointAnalysis bpa;
	public BPPages(BreakPointAnalysis b){
		bpa = b;
	}
	/**
	 * Three stacked tables: adjusted and unadjusted average network sizes, then homophily. Each
	 * has the same header row and the below and above rows from [0] and [1] of its getter's array.
	 * Each of those rows must hold at least numAnalyses entries, or the cell loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String page3(){
		String output = new String();
		String tmpstring = new String();
		String[] tmpstrings = new String[2];
		output = output + "<html><table border = \"0\" cellspacing = \"30\" cellpadding = \"10\"><td><table cellspacing = \"15\">";
		output = output +"<caption><b> Adjusted Avg. Network Sizes: </b></caption>";
		output = output + "<tr align = \"center\"><td></td>";
		int ind = 0;
		// One header per analysis, its breakpoint lowerBound + k*increment. With lowerBound 10,
		// difference 5 and increment 1 that gives 10.0 to 15.0, six columns over the numAnalyses
		// data cells.
		for(int k = 0; k < bpa.numAnalyses; k++){  
			output = output + "<th bgcolor =\"#3399CC\">"+header(k) + "</th>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint";
		for(ind = 0; ind<bpa.numAnalyses ; ind++){  
			tmpstring = plain(bpa.getANSizes()[0][ind]);
			// Digits after the point are truncated, not rounded, to three. For example, 12.34567
			// splits into "12" and "34567" and becomes "12.345". A three-digit fraction such as
			// 0.125 is kept whole, and NaN or Infinity, having no point, pass through unchanged.
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint";
		for(ind = 0; ind< bpa.numAnalyses ; ind++){ 
			// Same formatting as the row above, reading row 1, the group above the breakpoint.
			tmpstring = plain(bpa.getANSizes()[1][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		// Closes the adjusted table and opens the unadjusted one with the same header layout.
		output = output + "</tr></table></td><tr><table cellspacing = \"15\">";
		output = output +"<caption><b> Unadjusted Avg. Network Sizes: </b></caption>";
		output = output + "<tr align = \"center\"><td></td>";
		ind = 0;
		for(int k = 0; k < bpa.numAnalyses; k++){ 
			output = output + "<th bgcolor =\"#3399CC\">"+header(k) + "</th>";
		}
		
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint";
		for(ind = 0; ind<bpa.numAnalyses ; ind++){ 
			// Unadjusted sizes come from a separate getter, but the indices are the same: [0]
			// below, [1] above.
			tmpstring = plain(bpa.getUnANSizes()[0][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint";
		for(ind = 0; ind<bpa.numAnalyses ; ind++){  
			tmpstring = plain(bpa.getUnANSizes()[1][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		// Closes the unadjusted table and opens the homophily table.
		output = output + "</tr></table></td><tr><table cellspacing = \"15\">";
		output = output +"<caption><b> Homophily: </b></caption>";
		output = output + "<tr align = \"center\"><td></td>";
		ind = 0;
		for(int k = 0; k < bpa.numAnalyses; k++){ 
			output = output + "<th bgcolor =\"#3399CC\">"+header(k) + "</th>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint";
		for(ind = 0; ind< bpa.numAnalyses ; ind++){ 
			tmpstring = plain(bpa.getHomophily()[0][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint";
		// Last row of page3; the string ends after this table closes.
		for(ind = 0; ind< bpa.numAnalyses ; ind++){  
			tmpstring = plain(bpa.getHomophily()[1][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		output = output + "</tr></table>";
		return output;
	}
	/**
	 * For example, with lowerBound 0.1, increment 0.2 and k = 1, plain double arithmetic gives
	 * 0.30000000000000004, while the BigDecimal sum gives 0.3.
	 */
	private String header(int k){
		// breakpoint k of the analysis, without binary rounding tails
		return Double.toString(BigDecimal.valueOf(bpa.lowerBound)
				.add(BigDecimal.valueOf(bpa.increment).multiply(BigDecimal.valueOf(k))).doubleValue());
	}
	/**
	 * Turns a double into decimal text with no exponent, so the callers' split on "." sees the
	 * real digits. For example, 1.0E-5 becomes "0.000010", which is shown as 0.000, and 1.0E10
	 * becomes "10000000000", to which ".0" is appended. NaN and the infinities bypass
	 * BigDecimal.valueOf, which throws NumberFormatException on them.
	 */
	private static String plain(double v){
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return Double.toString(v);
		}
		String s = BigDecimal.valueOf(v).toPlainString();
		return s.indexOf(".") == -1 ? s + ".0" : s;
	}
	/**
	 * Static title page with no data from the analysis.
	 */
	public String page1(){
		String output = new String();
		output = output + "<html><h3>See subsequent pages for results of Breakpoint Analysis.</h3></html>";
		return output;
	}
	/**
	 * One table of population proportions from getPProp(), with rows [0] and [1] formatted the
	 * same way as page3's cells.
	 */
	public String page2(){
		String output = new String();
		String tmpstring = new String();
		String[] tmpstrings = new String[2];
		output = output + "<html><table border = \"0\" cellspacing = \"30\" cellpadding = \"10\"><td><table cellspacing = \"15\">";
		output = output +"<caption><b> Population Proportions (Linear Least Squares and Data Smoothed): </b></caption>";
		output = output + "<tr align = \"center\"><td></td>";
		int ind = 0;
		for(int k = 0; k < bpa.numAnalyses; k++){  
			output = output + "<th bgcolor =\"#3399CC\">"+header(k) + "</th>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint";
		for(ind = 0; ind<bpa.numAnalyses ; ind++){  
			tmpstring = plain(bpa.getPProp()[0][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint";
		for(ind = 0; ind< bpa.numAnalyses ; ind++){ 
			tmpstring = plain(bpa.getPProp()[1][ind]);
			if (tmpstring.indexOf(".") != -1) {
				tmpstrings = tmpstring.split("[.]");
				tmpstring = tmpstrings[1];
				if (tmpstrings[1].length() >= 4) {
					tmpstring = tmpstrings[1]
							.substring(0, 3);
				}
				tmpstring = tmpstrings[0] + "."
						+ tmpstring;
			}
			output = output + "<td bgcolor = \"#99CCCC\">"+tmpstring+"</td>";
		}
		return output;
	}

}
