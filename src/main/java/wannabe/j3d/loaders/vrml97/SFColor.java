/*
 * An RGB colour field whose three numbers SFNumbers reads and writes through get and set.
 */
package wannabe.j3d.loaders.vrml97;

/**
 * An RGB colour, each component from 0 to 1.
 */
public class SFColor extends SFNumbers {
  float r, g, b;

  public SFColor() {
  }

  public SFColor(double r, double g, double b) {
    this.r = (float) r;
    this.g = (float) g;
    this.b = (float) b;
  }

  public float getRed() {
    return r;
  }

  public float getGreen() {
    return g;
  }

  public float getBlue() {
    return b;
  }

  double[] get() {
    return new double[] {r, g, b};
  }

  /**
   * Expects at least three entries, in the red, green, blue order of the file.
   */
  void set(double[] d) {
    r = (float) d[0];
    g = (float) d[1];
    b = (float) d[2];
  }
}
