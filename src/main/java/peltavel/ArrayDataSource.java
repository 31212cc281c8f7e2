package peltavel;

/**
 * One bin per array element, over the x range 0 to the array length. Like EstimatesDataSource it
 * does no rebinning: rebin returns the values as given.
 */
class ArrayDataSource extends BSDataSource
{

  ArrayDataSource(double[] values)
  {
    super(values, "Array Data Source", 0.0, values.length);
  }
}
