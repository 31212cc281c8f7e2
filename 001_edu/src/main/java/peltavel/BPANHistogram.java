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
    JASHistData below = nsHist.addData(new BSDataSource(values[0], "Group Below Breakpoint", 0.0, values[0].length));
    JASHistData above = nsHist.addData(new BSDataSource(values[1], "Group Above Breakpoint", 0.0, values[1].length));

    nsHist.setForeground(new Color(0, 0, 0)); //plot drawing color
    nsHist.setBackground(new Color(255, 255, 255)); //plot paper color
    nsHist.getXAxis().setLabel("Breakpoint");
    nsHist.getYAxis().setLabel("Avg. Net Sizes");
    nsHist.setTitle("Average Adjusted Network Sizes");
    nsHist.setShowLegend(JASHist.LEGEND_ALWAYS);

    JASHist1DHistogramStyle belowStyle = new JASHist1DHistogramStyle();
    belowStyle.setShowErrorBars(false);
    belowStyle.setShowHistogramBars(false);
    belowStyle.setShowDataPoints(true);
    belowStyle.setShowLinesBetweenPoints(true);
    below.setStyle(belowStyle);
    JASHist1DHistogramStyle aboveStyle = new JASHist1DHistogramStyle();
    aboveStyle.setShowErrorBars(false);
    aboveStyle.setShowHistogramBars(false);
    aboveStyle.setShowDataPoints(true);
    aboveStyle.setShowLinesBetweenPoints(true);
    above.setStyle(aboveStyle);
    below.show(true);
    above.show(true);
  }
}
