package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 *
 *
 *  class for keeping and manipulating degree distribution
 *
 *  maintains degree sequences from group measurements and/or complete measurement and the
 *  frequency bins and histograms derived from them
 *
 *
 */

public class DegreeDistribution {
    int[][] gds; // group degree sequences
    int[]   tds; // total degree sequence
    double[] tfb; // total frequency bins
    double[][] gfb; // group frequency bins
    double tbinwidth; // total bin width
    double[] gbinwidth; // group bin widths
    int misdatval; // missing data value -- these elements are not included in histograms

    /**
     *
     *  Object containing group and complete degree sequences
     *
     */

    public DegreeDistribution(int [][] groupDegrees, int[] totalDegrees, int missingValue) {
        // This is set before binning because calcFreqBins reads it to skip missing entries.
        this.misdatval=missingValue;
        this.gds=groupDegrees;
        this.tds=totalDegrees;
        calcGroupFreqBins();
        calcTotalFreqBins();
    }

    /**
     * This leaves gds and gfb null, so only generateHistogram(-1) works on this object.
     */
    public DegreeDistribution(int [] totalDegrees, int missingValue) {
        this.misdatval=missingValue;
        this.tds=totalDegrees;
        calcTotalFreqBins();
    }

    public JASHist generateHistogram(int group) {

        /**
         *
         ** generate histogram data from frequency bins
         *
         */

        int[] ds = this.tds;

        JASHist ddhist = new JASHist();

        // Group -1 selects the total sequence; other values are 0-based group indices, shown
        // 1-based in the title.
        if (group==-1) {
            // The largest degree that is not the missing value sets the x range 0..max.
            Arrays.sort(ds);
            int max = maxDegree(ds, this.misdatval); // maximum element of deg. seq.
            JASHistData ddhistdata = ddhist.addData(
                    new BSDegDistDataSource(this.tfb,"Degree Distribution",0.,max));
            // following is for Bar style histograms
            JASHist1DHistogramStyle style = new JASHist1DHistogramStyle();
            style.setShowErrorBars(false);
            ddhistdata.setStyle(style);
            ddhistdata.show(true);
            ddhist.setTitle("Complete Degree Distribution");
            ddhist.getYAxis().setLabel("Frequency");
            ddhist.getXAxis().setLabel("Degree");
            ddhist.setForeground(new Color(0,0,0));
            ddhist.setBackground(new Color(255,255,255));
        } else {
            ds = this.gds[group];
            Arrays.sort(ds);
            int max = maxDegree(ds, this.misdatval); // maximum element of deg. seq.
            JASHistData ddhistdata = ddhist.addData(
                    new BSDegDistDataSource(this.gfb[group],"Degree Distribution",0.,max));
            // following is for Bar style histograms
            JASHist1DHistogramStyle style = new JASHist1DHistogramStyle();
            style.setShowErrorBars(false);
            ddhistdata.setStyle(style);
            ddhistdata.show(true);
            ddhist.setTitle("Degree Distribution of Group "+Integer.toString(group+1));
            ddhist.getYAxis().setLabel("Frequency");
            ddhist.getXAxis().setLabel("Degree");
            ddhist.setForeground(new Color(0,0,0));
            ddhist.setBackground(new Color(255,255,255));
        }

        return ddhist;
    }

    public JASHist generateHistogram() {
        JASHist ddhist = new JASHist();
        ddhist = generateHistogram(-1);
        return ddhist;
    }


    private double[] calcFreqBins(int[] ds, int misdatval) {

        // fn to calculate frequency bins from input degree sequence

        // if no sequence, return 0 histogram
        if (ds ==null) {
            // A null sequence yields 50 zero bins.
            return new double[50];
        }

        // This sorts the caller's array in place, so gds and tds are reordered.
        Arrays.sort(ds);
        int length = Array.getLength(ds);
        int max = maxDegree(ds, misdatval);

        int min = max;

        int ind; // index
        for (ind=0;ind<length;ind++) {
            if ( (ds[ind]>0)&&(ds[ind]<new Integer(min).doubleValue())
                    &&(ds[ind]!=misdatval) )
                min=ds[ind];
        }

        double[] fb;
        int coord;

        if (max<=50) {
            fb = new double[max];

            for(ind=0;ind<max;ind++) {
                fb[ind]=0.;
            }
            for(ind=0;ind<length;ind++) {
                // Degree d is counted in bin d-1, and entries at or below zero or equal to the
                // missing value are skipped; e.g. {1,2,2,3} gives {0.25,0.5,0.25}.
                if ( (ds[ind]>0)&&(ds[ind]!=misdatval) )
                    fb[ds[ind]-1]+=1.;
            }
            double fbsum = 0.;
            for(ind=0;ind<max;ind++) {
                fbsum+=fb[ind];
            }
            // If no entry was counted, fbsum stays 0 and every bin becomes NaN.
            for(ind=0;ind<max;ind++) {
                fb[ind]/=fbsum;
            }
            return fb;
        }

        // Bin width is max/50, e.g. max 100 gives 2.0.
        this.tbinwidth = new Integer(max).doubleValue()/50.;

        fb = new double[50];

        for(ind=0;ind<50;ind++) {
            fb[ind]=0.;
        }
        for(ind=0;ind<length;ind++) {
            if ( (ds[ind]>0)&&(ds[ind]!=misdatval) ) {
                // When max exceeds 50, degree d goes to bin ceil(50*d/max)-1, so max itself lands
                // in bin 49; e.g. max 100 and d 50 give bin 24.
                coord = new Double(Math.ceil(50.*new Integer(ds[ind]).doubleValue()
                        /new Integer(max).doubleValue())).intValue()-1;
                fb[coord]+=1.;
            }
        }
        double fbsum =0.;
        for(ind=0;ind<50;ind++) {
            fbsum+=fb[ind];
        }
        for(ind=0;ind<50;ind++) {
            fb[ind]/=fbsum;
        }

        return fb;
    }

    private void calcGroupFreqBins() {
        // make frequency bins for each degree sequence in gds

        int ng = Array.getLength(this.gds); // number of groups
        this.gfb = new double[ng][];

        for(int ind=0; ind<ng; ind++) {
            this.gfb[ind]=calcFreqBins(this.gds[ind],this.misdatval);
        }
    }

    private void calcTotalFreqBins() {
        this.tfb=calcFreqBins(this.tds,this.misdatval);
    }

    private int maxDegree(int[] ds, int misdatval) {
        // largest entry that is not the missing value, or 0 if there is none
        int max = 0;
        for (int i=0;i<Array.getLength(ds);i++) {
            if ( (ds[i]!=misdatval)&&(ds[i]>max) )
                max=ds[i];
        }
        return max;
    }

}
