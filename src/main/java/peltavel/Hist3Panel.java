package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist2DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

import javax.swing.JPanel;

/** Displays the square matrix of transition probabilities between groups as a 2-d histogram.
 */

public class Hist3Panel extends JPanel
{
  public JASHist tpplot = new JASHist(); //histogram

  public Hist3Panel(double[][] transitionProbabilities)
  {
    JASHistData tpdata = tpplot.addData(new Array2DDataSource(transitionProbabilities, "Transition Probabilities"));

    tpplot.setForeground(new Color(0, 0, 0)); //plot drawing color
    tpplot.setBackground(new Color(255, 255, 255)); //plot paper color
    tpplot.getXAxis().setLabel("Group");
    tpplot.getYAxis().setLabel("Group");
    tpplot.setTitle("Transition Probabilities");

    tpdata.setStyle(new JASHist2DHistogramStyle());
    tpdata.show(true);

    add(tpplot);
  }
}
