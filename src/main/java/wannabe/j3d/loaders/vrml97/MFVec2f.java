/*
 * A list of 2D vectors held as SFVec2f elements.
 */
package wannabe.j3d.loaders.vrml97;

public class MFVec2f extends MFType {
  public MFVec2f() {
  }

  public MFVec2f(SFVec2f v) {
    super(v);
  }

  /**
   * Takes flat x,y pairs.
   */
  public MFVec2f(double[] d) {
    // The i + 1 bound drops an unpaired last number, so {1, 2, 3} keeps only (1, 2).
    for (int i = 0; i + 1 < d.length; i += 2)
      value.addElement(new SFVec2f((float) d[i], (float) d[i + 1]));
  }

  public SFVec2f getElement(int n) {
    return (SFVec2f) elementAt(n);
  }

  VRMLType element() {
    return new SFVec2f();
  }
}
