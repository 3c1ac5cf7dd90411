/*
 * A three-float vector field for points, normals, sizes and translations; its public components
 * are read directly or copied out.
 */
package wannabe.j3d.loaders.vrml97;

import javax.vecmath.Vector3f;

public class SFVec3f extends SFNumbers {
  public float x, y, z;

  public SFVec3f() {
  }

  public SFVec3f(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getZ() {
    return z;
  }

  /**
   * Returns a new Vector3f on each call, so changing it leaves this field unchanged.
   */
  public Vector3f getVector3f() {
    return new Vector3f(x, y, z);
  }

  double[] get() {
    return new double[] {x, y, z};
  }

  void set(double[] d) {
    x = (float) d[0];
    y = (float) d[1];
    z = (float) d[2];
  }
}
