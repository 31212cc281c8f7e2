/*
 * Exposes a fixed 2-D array to the jas histogram library as non-rebinnable data: rebin hands back
 * the stored array whatever bin count or range is asked for.
 */
package peltavel;

import jas.hist.Rebinnable1DHistogramData;

class EstimatesDataSource implements Rebinnable1DHistogramData
{

  /**
   * Creates a new EstimatesDataSource object.
   */
  EstimatesDataSource(double[][] data)
  {
    this(data, "Estimates Data Source");
  }

  /**
   * Creates a new EstimatesDataSource object.
   */
  EstimatesDataSource(double[][] data, String name)
  {
    this.data = data;
    this.name = name;
  }

  public double[][] rebin(int rBins, double rMin, double rMax,
    boolean wantErrors, boolean hurry)
  {
    return data;
  }

  public String[] getAxisLabels()
  {
    return null;
  }

  public double getMin()
  {
    return 0.0;
  }

  /**
   * getMax and getBins both use the length of the first row, so 12 values give 12 bins over 0 to
   * 12; data needs at least one row.
   */
  public double getMax()
  {
    return data[0].length;
  }

  public boolean isRebinnable()
  {
    return false;
  }

  public int getBins()
  {
    return data[0].length;
  }

  public int getAxisType()
  {
    return 1;
  }

  public String getTitle()
  {
    return name;
  }

  private final double[][] data;
  private final String name;
}
