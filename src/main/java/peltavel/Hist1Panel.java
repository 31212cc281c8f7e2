package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

import javax.swing.JPanel;

/** Displays the LLS population proportion of each group, with its confidence interval as error
 *  bars.
 */

public class Hist1Panel extends JPanel
{
  public JASHist pplot = new JASHist(); //histogram

  /**
   * ci holds one {lower, upper} pair per group, as RdsError.confidenceInterval returns it. When it
   * is null or does not have one row per group (the bootstrap failed), no error bars are drawn.
   */
  public Hist1Panel(double[] popProp, double[][] ci)
  {
    boolean showErrors = ci != null && ci.length == popProp.length;
    double[] plus = new double[popProp.length];
    double[] minus = new double[popProp.length];
    if (showErrors) {
      // The error bars reach from the estimate up to the upper bound and down to the lower bound.
      for (int ind = 0; ind < popProp.length; ind++) {
        plus[ind] = ci[ind][1] - popProp[ind];
        minus[ind] = popProp[ind] - ci[ind][0];
      }
    }
    JASHistData pdata = pplot.addData(new EstimatesDataSource(new double[][] { popProp, plus, minus }, "LLS Pop. Proportions"));

    pplot.setForeground(new Color(0, 0, 0)); //plot drawing color
    pplot.setBackground(new Color(255, 255, 255)); //plot paper color
    pplot.getXAxis().setLabel("Group");
    pplot.getYAxis().setLabel("Population Prop.");
    pplot.setTitle("LLS Population Proportions");

    JASHist1DHistogramStyle pstyle = new JASHist1DHistogramStyle();
    pstyle.setShowErrorBars(showErrors);
    pdata.setStyle(pstyle);
    pplot.getYAxis().setMin(0.0);
    pdata.show(true);

    add(pplot);
  }
}
