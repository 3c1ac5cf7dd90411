/*
 * A time field kept as a double, so set stores the parsed number without narrowing it to float.
 */
package wannabe.j3d.loaders.vrml97;

/**
 * A time in seconds.
 */
public class SFTime extends SFNumbers {
  double value;

  public SFTime() {
  }

  public SFTime(double v) {
    value = v;
  }

  double[] get() {
    return new double[] {value};
  }

  void set(double[] d) {
    value = d[0];
  }
}
