package wannabe.j3d.loaders.vrml97;

public class MFString extends MFType {
  public MFString() {
  }

  public MFString(String a, String b) {
    value.addElement(new SFString(a));
    value.addElement(new SFString(b));
  }

  public String getElement(int n) {
    return ((SFString) elementAt(n)).value;
  }

  public String[] getString() {
    String[] s = new String[value.size()];
    for (int i = 0; i < s.length; i++)
      s[i] = getElement(i);
    return s;
  }

  /**
   * The first string alone (a texture's url is read this way), or "" for an empty list.
   */
  public String toString() {
    return value.size() == 0 ? "" : getElement(0);
  }

  VRMLType element() {
    return new SFString();
  }
}
