package peltavel;

import jas.hist.Rebinnable1DHistogramData;

/**
 * One bin per array element, over the x range 0 to the array length. Like EstimatesDataSource it
 * does no rebinning: rebin returns the values as given.
 */
class ArrayDataSource implements Rebinnable1DHistogramData
{

  ArrayDataSource(double[] values)
  {
    this.values = values;
  }

  public double[][] rebin(int rBins, double rMin, double rMax,
    boolean wantErrors, boolean hurry)
  {
    double[][] result = { values };

    return result;
  }

  public String[] getAxisLabels()
  {
    return null;
  }

  public double getMin()
  {
    return 0.0;
  }

  public double getMax()
  {
    return values.length;
  }

  public boolean isRebinnable()
  {
    return false;
  }

  public int getBins()
  {
    return values.length;
  }

  public int getAxisType()
  {
    return DOUBLE;
  }

  public String getTitle()
  {
    return "Array Data Source";
  }

  private final double[] values;
}
