package wannabe.j3d.loaders.vrml97.vecmath;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Normals of indexed polygons.
 */
public class PolygonTools {

  /**
   * One normal per point: the normals of the faces that use the point, added up and normalized.
   * Faces are runs of vertsPerFace indices, wound counter-clockwise; each face's normal comes from
   * its first three corners. A point no face uses keeps (0,0,0).
   */
  public static Vector3f[] calculateIndexedSurfaceNormals(Point3d[] points, int[] triIndices, int vertsPerFace) {
    Vector3d[] sum = new Vector3d[points.length];
    for (int i = 0; i < sum.length; i++)
      sum[i] = new Vector3d();
    Vector3d a = new Vector3d(), b = new Vector3d(), n = new Vector3d();
    for (int f = 0; f + vertsPerFace <= triIndices.length; f += vertsPerFace) {
      Point3d p0 = points[triIndices[f]];
      a.sub(points[triIndices[f + 1]], p0);
      b.sub(points[triIndices[f + 2]], p0);
      n.cross(a, b);
      if (n.length() > 0) n.normalize();
      for (int k = 0; k < vertsPerFace; k++)
        sum[triIndices[f + k]].add(n);
    }
    Vector3f[] out = new Vector3f[points.length];
    for (int i = 0; i < out.length; i++) {
      if (sum[i].length() > 0) sum[i].normalize();
      out[i] = new Vector3f(sum[i]);
    }
    return out;
  }
}
