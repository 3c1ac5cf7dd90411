package wannabe.j3d.loaders.vrml97;

import javax.vecmath.AxisAngle4f;

/**
 * A rotation: the axis x y z, then the angle in radians.
 */
public class SFRotation extends SFNumbers {
  float x, y, z, angle;

  public SFRotation() {
  }

  public SFRotation(float x, float y, float z, float angle) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.angle = angle;
  }

  public AxisAngle4f getAxisAngle4f() {
    return new AxisAngle4f(x, y, z, angle);
  }

  double[] get() {
    return new double[] {x, y, z, angle};
  }

  void set(double[] d) {
    x = (float) d[0];
    y = (float) d[1];
    z = (float) d[2];
    angle = (float) d[3];
  }
}
