/*
 * A single integer field, read as one number token by SFNumbers.
 */
package wannabe.j3d.loaders.vrml97;

public class SFInt32 extends SFNumbers {
  int value;

  public SFInt32() {
  }

  public SFInt32(int v) {
    value = v;
  }

  public int getValue() {
    return value;
  }

  double[] get() {
    return new double[] {value};
  }

  void set(double[] d) {
    // The cast truncates toward zero, so a token read as 2.7 stores 2.
    value = (int) d[0];
  }
}
