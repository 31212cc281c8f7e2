/*
 * Turns an array of bootstrap proportions into a 50-bin relative-frequency histogram over 0 to 1
 * and loads it into the jas plot held in bsplot. Each value is counted into one bin, and the
 * counts are then divided by the number of values, so the bins sum to 1.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;
import java.util.Arrays;

public class HistBSSim
{
    JASHist bsplot = new JASHist(); //histogram
    public static final int BINS = 50;
    
    public HistBSSim(double[] pdata)
    {
        // Sorts the caller's array in place; the bin counts do not depend on this order.
        Arrays.sort(pdata);        
        double[] freqbins = new double[BINS];
        
        int ind;
        
        for (ind = 0; ind < pdata.length; ind++) {
            // A proportion p goes to bin floor(50 * p), so 0.5 lands in 25. The clamp sends 1.0
            // and values outside 0..1 to the end bins.
            int coord = new Double(Math.floor((freqbins.length) * ((pdata[ind] - 0) / new Double(1 - 0).doubleValue()))).intValue();
            freqbins[Math.max(Math.min(coord, freqbins.length - 1), 0)] += 1;
        }
        
        for (ind = 0; ind < freqbins.length; ind++) {
           // With 200 values and 10 in one bin, that bin becomes 0.05; an empty array gives 0/0,
           // so every bin is NaN.
           freqbins[ind] /= new Integer(pdata.length).doubleValue(); 
        }
        
        JASHistData bsdata = bsplot.addData(new BSDataSource(freqbins, "Freq./Pop.", 0.0, 1.0));
        
        bsplot.setForeground(new Color(0,0,0)); //plot drawing color
        bsplot.setBackground(new Color(255,255,255)); //plot paper color
        bsplot.getXAxis().setLabel("Population Prop.");
        bsplot.getYAxis().setLabel("Frequency");
        bsplot.setTitle("Frequency of Population Proportions from Bootstrap Procedure");
        
        JASHist1DHistogramStyle bsstyle = new JASHist1DHistogramStyle();
        bsstyle.setShowErrorBars(false);
        bsdata.setStyle(bsstyle);
        bsdata.show(true);
    }
}
