/*
 * A single float field; SFNumbers reads one number because get returns one entry.
 */
package wannabe.j3d.loaders.vrml97;

public class SFFloat extends SFNumbers {
  float value;

  public SFFloat() {
  }

  public SFFloat(double v) {
    value = (float) v;
  }

  public float getValue() {
    return value;
  }

  double[] get() {
    return new double[] {value};
  }

  void set(double[] d) {
    value = (float) d[0];
  }
}
