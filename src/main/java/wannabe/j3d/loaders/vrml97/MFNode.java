package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.util.Vector;

import wannabe.j3d.ReaderTokenizer;

/**
 * A list of nodes: one node or "[ nodes ]". Each node is made by the node manager from its word
 * (a type, DEF, USE, NULL or a PROTO name).
 */
public class MFNode extends VRMLType {
  Vector value = new Vector();

  public MFNode() {
  }

  public int getSize() {
    return value.size();
  }

  public VRMLNode getElement(int n) {
    return (VRMLNode) value.elementAt(n);
  }

  /**
   * Needs the node manager. False when a node fails to parse; a NULL element is left out.
   */
  public boolean populate(ReaderTokenizer s) {
    value = new Vector();
    s.nextToken();
    if (s.ttype != '[') return add(s);
    while (true) {
      s.nextToken();
      if (s.ttype == ']') return true;
      if (!add(s)) return false;
    }
  }

  private boolean add(ReaderTokenizer s) {
    // -101: word token
    if (s.ttype != -101) {
      System.out.println("error on line " + s.lineno() + ": node expected");
      return false;
    }
    boolean isNull = s.sval.equals("NULL");
    VRMLNode n = nodeManager.createNode(s, s.sval);
    if (n != null) value.addElement(n);
    return n != null || isNull;
  }

  public void dump(PrintWriter s, String lead) {
    s.println("[");
    for (int i = 0; i < value.size(); i++)
      getElement(i).dump(s, lead + "  ");
    s.println(lead + "]");
  }
}
