package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

import javax.swing.JPanel;

/** Displays a simple 1-d histogram of average adjusted network size data.
 */

public class Hist2Panel extends JPanel
{
  public JASHist nsplot = new JASHist(); //histogram

  public Hist2Panel(double[] ns)
  {
    // The plot is added to this panel at the end, so it is laid out by JPanel's default
    // FlowLayout.
    JASHistData nsdata = nsplot.addData(new ArrayDataSource(ns));

    nsplot.setForeground(new Color(0, 0, 0)); //plot drawing color
    nsplot.setBackground(new Color(255, 255, 255)); //plot paper color
    nsplot.getXAxis().setLabel("Group");
    nsplot.getYAxis().setLabel("Avg. Net Sizes");
    nsplot.setTitle( "Average Adjusted Network Sizes" );

    JASHist1DHistogramStyle nsstyle = new JASHist1DHistogramStyle();
    nsstyle.setShowErrorBars(false);
    nsdata.setStyle(nsstyle);
    nsplot.setAutoscrolls(true); //enables autoscrolling on drag
    // Fixes the lower end of the Y axis at 0.
    nsplot.getYAxis().setMin(0.0);
    nsdata.show(true);

    add(nsplot);
  }
}
