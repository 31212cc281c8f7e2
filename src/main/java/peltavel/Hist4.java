package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

/**
 * Plots a sorted degree list with one bar per respondent. Like HistBSSim it attaches sdhist to no
 * component; the caller places it.
 */
public class Hist4
{
  JASHist sdhist = new JASHist(); //histogram

  public Hist4(double[] sortedDegrees)
  {
    JASHistData sddata = sdhist.addData(new ArrayDataSource(sortedDegrees));

    sdhist.setForeground(new Color(0, 0, 0)); //plot drawing color
    sdhist.setBackground(new Color(255, 255, 255)); //plot paper color
    sdhist.getXAxis().setLabel("Respondent");
    sdhist.getYAxis().setLabel("Degree");
    sdhist.setTitle("Degree List (Sorted)");

    JASHist1DHistogramStyle sdstyle = new JASHist1DHistogramStyle();
    sdstyle.setShowErrorBars(false);
    sddata.setStyle(sdstyle);
    sdhist.getYAxis().setMin(0.0);
    sddata.show(true);
  }
}
