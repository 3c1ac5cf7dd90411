package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.util.Vector;

import wannabe.j3d.ReaderTokenizer;

/**
 * Base of the list field types whose elements are one SF type: a value is one bare element or
 * "[ e, e ... ]", maybe empty.
 */
abstract class MFType extends VRMLType {
  Vector value = new Vector();

  /**
   * A new, empty element of the list's type.
   */
  abstract VRMLType element();

  MFType() {
  }

  MFType(VRMLType v) {
    value.addElement(v);
  }

  public int getSize() {
    return value.size();
  }

  VRMLType elementAt(int n) {
    return (VRMLType) value.elementAt(n);
  }

  /**
   * Returns false, with the line, on an element that does not parse or a list cut short by the end
   * of the file.
   */
  public boolean populate(ReaderTokenizer s) {
    value = new Vector();
    s.nextToken();
    if (s.ttype != '[') {
      s.pushBack();
      return add(s);
    }
    while (true) {
      s.nextToken();
      if (s.ttype == ']') return true;
      s.pushBack();
      if (!add(s)) return false;
    }
  }

  private boolean add(ReaderTokenizer s) {
    VRMLType v = element();
    if (!v.populate(s)) return false;
    value.addElement(v);
    return true;
  }

  /**
   * Same layout as MFColor: " []", or " [" then one element a line, then lead and "]".
   */
  public void dump(PrintWriter s, String lead) {
    if (value.size() == 0) {
      s.println(" []");
      return;
    }
    s.println(" [");
    for (int i = 0; i < value.size(); i++)
      elementAt(i).dump(s, lead + "     ");
    s.println(lead + "]");
  }

  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && value.equals(((MFType) o).value);
  }

  public int hashCode() {
    return value.hashCode();
  }
}
