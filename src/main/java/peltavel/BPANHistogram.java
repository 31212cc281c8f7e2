package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

/**
 * Plots a per-group result of a breakpoint analysis (average network sizes, or homophily when the
 * caller retitles it): one series for the group below and one for the group above the breakpoint,
 * with one point per breakpoint value, joined by lines as in BPPopHistogram.
 */
public class BPANHistogram
{
  JASHist nsHist = new JASHist(); //histogram

  public BPANHistogram(double[][] values)
  {
    plotBelowAndAbove(nsHist, values);
    nsHist.getYAxis().setLabel("Avg. Net Sizes");
    nsHist.setTitle("Average Adjusted Network Sizes");
  }

  /**
   * Adds row 0 (the group below the breakpoint) and row 1 (the group above) as two series. Points
   * joined by lines are used instead of bars, which would hide one series behind the other.
   */
  static void plotBelowAndAbove(JASHist hist, double[][] values)
  {
    String[] titles = { "Group Below Breakpoint", "Group Above Breakpoint" };
    hist.setForeground(new Color(0, 0, 0)); //plot drawing color
    hist.setBackground(new Color(255, 255, 255)); //plot paper color
    hist.getXAxis().setLabel("Breakpoint");
    hist.setShowLegend(JASHist.LEGEND_ALWAYS);
    for (int g = 0; g < titles.length; g++) {
      JASHistData series = hist.addData(new BSDataSource(values[g], titles[g], 0.0, values[g].length));
      JASHist1DHistogramStyle style = new JASHist1DHistogramStyle();
      style.setShowErrorBars(false);
      style.setShowHistogramBars(false);
      style.setShowDataPoints(true);
      style.setShowLinesBetweenPoints(true);
      series.setStyle(style);
      series.show(true);
    }
  }
}
