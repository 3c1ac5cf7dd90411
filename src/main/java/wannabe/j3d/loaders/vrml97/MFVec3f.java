/*
 * A list of 3D vectors held as SFVec3f elements, as a Coordinate node's point field uses.
 */
package wannabe.j3d.loaders.vrml97;

public class MFVec3f extends MFType {
  public MFVec3f() {
  }

  /**
   * Takes flat x,y,z triples.
   */
  public MFVec3f(double[] d) {
    // An incomplete last triple is dropped, so five numbers give one vector.
    for (int i = 0; i + 2 < d.length; i += 3)
      value.addElement(new SFVec3f((float) d[i], (float) d[i + 1], (float) d[i + 2]));
  }

  public SFVec3f getElement(int n) {
    return (SFVec3f) elementAt(n);
  }

  VRMLType element() {
    return new SFVec3f();
  }
}
