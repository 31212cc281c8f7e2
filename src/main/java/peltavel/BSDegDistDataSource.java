package peltavel;

/**
 * Degree frequency bins from DegreeDistribution, spread evenly over min..max (0 to the largest
 * degree). The bins are returned as given, without rebinning.
 */
class BSDegDistDataSource extends BSDataSource
{

  BSDegDistDataSource(double[] bins, String title, double min, double max)
  {
    super(bins, title, min, max);
  }
}
