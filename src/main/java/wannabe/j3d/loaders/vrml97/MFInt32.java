/*
 * An integer list whose elements parse as SFInt32 values.
 */
package wannabe.j3d.loaders.vrml97;

public class MFInt32 extends MFType {
  public MFInt32() {
  }

  /**
   * Throws when n is out of range.
   */
  public int getElement(int n) {
    return ((SFInt32) elementAt(n)).value;
  }

  VRMLType element() {
    return new SFInt32();
  }
}
