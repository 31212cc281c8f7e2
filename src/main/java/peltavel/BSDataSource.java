package peltavel;

import jas.hist.Rebinnable1DHistogramData;

/**
 * Precomputed frequency bins spread evenly over min..max, for example HistBSSim's 50 bootstrap
 * bins over 0..1. The bins are returned as given, without rebinning.
 */
class BSDataSource implements Rebinnable1DHistogramData
{

  BSDataSource(double[] bins, String title, double min, double max)
  {
    this.bins = bins;
    this.title = title;
    this.min = min;
    this.max = max;
  }

  public double[][] rebin(int rBins, double rMin, double rMax,
    boolean wantErrors, boolean hurry)
  {
    double[][] result = { bins };

    return result;
  }

  public String[] getAxisLabels()
  {
    return null;
  }

  public double getMin()
  {
    return min;
  }

  public double getMax()
  {
    return max;
  }

  public boolean isRebinnable()
  {
    return false;
  }

  public int getBins()
  {
    return bins.length;
  }

  public int getAxisType()
  {
    return DOUBLE;
  }

  public String getTitle()
  {
    return title;
  }

  private final double[] bins;
  private final String title;
  private final double min;
  private final double max;
}
