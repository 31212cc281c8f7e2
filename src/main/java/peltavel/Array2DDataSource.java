package peltavel;

import jas.hist.Rebinnable2DHistogramData;

/** This is an object that implements the Rebinnable2DHistogramData interface.
 *  It is supplied with a 2D array of data values. The rebin() method does not
 *  do any real re-binning, it merely ignores the bin specifications and returns
 *  the square data array rotated by a quarter turn, with none of its elements
 *  scaled.
 *
 * 
 *  @param convertedData is the 2D array to be supplied to 2D histogram to be 
 *		displayed.
 */

class Array2DDataSource implements Rebinnable2DHistogramData {

    private final double[][] data;
    private final String name;

    Array2DDataSource(double[][] convertedData) {
        this(convertedData, "2D Array Data Source");
    }

    Array2DDataSource(double[][] convertedData, String nameOfTheData) {
        data = convertedData;
        name = nameOfTheData;
    }

    @Override
    public double[][][] rebin(int xbins, double xmin, double xmax, 
                                int ybins, double ymin, double ymax, 
                                boolean wantErrors, boolean hurry, 
                                boolean overflow) {
        // Both dimensions use data.length, so the data must be square: shorter rows throw and
        // longer rows are cut off. The bin arguments are ignored.
        double[][] map = new double[data.length][data.length];
        for (int ind = 0; ind < data.length; ind++) {
            for (int ind2 = 0; ind2 < data.length; ind2++) {
                // Quarter turn: data {{a,b},{c,d}} gives map {{c,a},{d,b}}.
                map[ind][ind2] = data[data.length - 1 - ind2][ind];
            }
        }
        // Only one plane is returned, so no error values come back even when wantErrors is set.
        double[][][] result = {map};
        return result;
    }

    @Override
    public double getXMin() {
        return 0.0;
    }

    @Override
    public double getXMax() {
        // Each axis runs from 0 to the array size with one unit per bin; 10 rows give the range 0
        // to 10 in 10 bins.
        return data.length;
    }

    @Override
    public double getYMin() {
        return 0.0;
    }

    @Override
    public double getYMax() {
        return data.length;
    }

    @Override
    public int getXBins() {
        return data.length;
    }

    @Override
    public int getYBins() {
        return data.length;
    }

    @Override
    public boolean isRebinnable() {
        return false;
    }

    @Override
    public int getXAxisType() {
        return 1;
    }

    @Override
    public int getYAxisType() {
        return 1;
    }

    @Override
    public String[] getXAxisLabels() {
        return null;
    }

    @Override
    public String[] getYAxisLabels() {
        return null;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
