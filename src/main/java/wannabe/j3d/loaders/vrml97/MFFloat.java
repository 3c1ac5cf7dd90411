/*
 * A float list whose elements MFType parses and stores as SFFloat values.
 */
package wannabe.j3d.loaders.vrml97;

public class MFFloat extends MFType {
  public MFFloat() {
  }

  public MFFloat(float[] f) {
    // Wraps each float in its own SFFloat.
    for (int i = 0; i < f.length; i++)
      value.addElement(new SFFloat(f[i]));
  }

  VRMLType element() {
    return new SFFloat();
  }
}
