package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

/**
 * Plots the population proportions of a breakpoint analysis: one series for the group below and
 * one for the group above the breakpoint, with one point per breakpoint value. Points joined by
 * lines are used instead of bars, which would hide one series behind the other. Row 0 of pprop is
 * the group below and row 1 the group above, as in BPPages.
 */
public class BPPopHistogram
{
  JASHist pplot = new JASHist(); //histogram

  public BPPopHistogram(double[][] pprop)
  {
    JASHistData below = pplot.addData(new BSDataSource(pprop[0], "Group Below Breakpoint", 0.0, pprop[0].length));
    JASHistData above = pplot.addData(new BSDataSource(pprop[1], "Group Above Breakpoint", 0.0, pprop[1].length));

    pplot.setForeground(new Color(0, 0, 0)); //plot drawing color
    pplot.setBackground(new Color(255, 255, 255)); //plot paper color
    pplot.getXAxis().setLabel("Breakpoint");
    pplot.getYAxis().setLabel("Population Prop.");
    pplot.setTitle("Population Proportions");
    pplot.setShowLegend(JASHist.LEGEND_ALWAYS);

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
    pplot.getYAxis().setMin(0.0);
    below.show(true);
    above.show(true);
  }
}
