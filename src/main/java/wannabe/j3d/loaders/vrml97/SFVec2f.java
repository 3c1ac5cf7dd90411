/*
 * A two-float vector field whose public x and y are read directly, as texture coordinates are.
 */
package wannabe.j3d.loaders.vrml97;

public class SFVec2f extends SFNumbers {
  public float x, y;

  public SFVec2f() {
  }

  public SFVec2f(float x, float y) {
    this.x = x;
    this.y = y;
  }

  double[] get() {
    return new double[] {x, y};
  }

  void set(double[] d) {
    x = (float) d[0];
    y = (float) d[1];
  }
}
