/*
 * Wraps a raw array in an ArrayDataSource, adds it to the jas plot held in homohist, and sets
 * black-on-white colors, axis labels, a title and a style without error bars before showing the
 * data.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

public class HistHomoph{
	JASHist homohist = new JASHist(); //histogram
	
	public HistHomoph(double[] rawdata){
        JASHistData homodata = homohist.addData(new ArrayDataSource(rawdata));
        
        homohist.setForeground(new Color(0,0,0)); //plot drawing color
        homohist.setBackground(new Color(255,255,255)); //plot paper color
        homohist.getXAxis().setLabel("Group");
        homohist.getYAxis().setLabel("Avg. Net Sizes");
        homohist.setTitle( "Average Adjusted Network Sizes" );
        
        JASHist1DHistogramStyle nsstyle = new JASHist1DHistogramStyle();
        nsstyle.setShowErrorBars(false);
        homodata.setStyle(nsstyle);
        homodata.show(true);
	}
}
