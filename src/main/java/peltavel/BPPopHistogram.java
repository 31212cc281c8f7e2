package peltavel;

import jas.hist.JASHist;

/**
 * Plots the population proportions of a breakpoint analysis, drawn as BPANHistogram draws its
 * values. Row 0 of pprop is the group below and row 1 the group above, as in BPPages.
 */
public class BPPopHistogram
{
  JASHist pplot = new JASHist(); //histogram

  public BPPopHistogram(double[][] pprop)
  {
    BPANHistogram.plotBelowAndAbove(pplot, pprop);
    pplot.getYAxis().setLabel("Population Prop.");
    pplot.setTitle("Population Proportions");
    pplot.getYAxis().setMin(0.0);
  }
}
