/*
 * Orders PointInfo objects by ascending array index and returns 0 for equal indices; any other
 * type fails the cast.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

import java.util.Comparator;

public class PointInfoIndexComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    PointInfo i1=(PointInfo)o1;
    PointInfo i2=(PointInfo)o2;
    
    int p0=i1.getIndex();
    int p1=i2.getIndex();

    // test indexes
    if(p0 > p1) return 1;
    if(p0 < p1) return -1;
    
    // Equal indexes? Return equality
    return 0;
  }
}
