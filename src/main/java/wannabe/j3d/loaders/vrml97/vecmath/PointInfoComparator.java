package wannabe.j3d.loaders.vrml97.vecmath;

import java.util.Comparator;

import javax.vecmath.Point3d;

/**
   A PointInfo comparator based on the Point3d point value.
*/
public class PointInfoComparator implements Comparator
{
  /**
   * Orders by x, then y, then z, and returns 0 for equal coordinates whatever the index or
   * normals. A NaN coordinate falls through as equal.
   */
  public int compare(Object o1, Object o2)
  {
    PointInfo i1=(PointInfo)o1;
    PointInfo i2=(PointInfo)o2;
    
    Point3d p0=i1.getPoint();
    Point3d p1=i2.getPoint();

    // Test each coordinate.
    // Check x coordinate
    if(p0.x > p1.x) return 1;
    if(p0.x < p1.x) return -1;

    // else check y
    if(p0.y > p1.y) return 1;
    if(p0.y < p1.y) return -1;

    // else check z
    if(p0.z > p1.z) return 1;
    if(p0.z < p1.z) return -1;

    // Equal
    return 0;
  }
}
