/*
 * A list of SFRotation values; the one-argument constructor starts it with one element.
 */
package wannabe.j3d.loaders.vrml97;

public class MFRotation extends MFType {
  public MFRotation() {
  }

  public MFRotation(SFRotation r) {
    super(r);
  }

  VRMLType element() {
    return new SFRotation();
  }
}
