package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.io.Reader;

import wannabe.j3d.ReaderTokenizer;

/**
 * Reads a VRML97 file into the node manager: every top-level statement is made by the manager
 * and added to its node list. The first error stops the parse. In debug mode the nodes are then
 * written back out.
 */
public class Parser {
  VRMLNodeManager manager;

  public Parser(VRMLNodeManager manager) {
    this.manager = manager;
  }

  public void parse(Reader reader) {
    ReaderTokenizer st = new ReaderTokenizer(reader);
    // Commas are blanks, and words such as Box_01 or TS.fraction_changed keep their '_'.
    st.whitespaceChar(',');
    st.wordChars('_', '_');
    while (true) {
      st.nextToken();
      // -103: end of file
      if (st.ttype == -103) break;
      if (st.ttype != -101) {
        System.out.println("Syntax error on line " + st.lineno() + ": node expected");
        break;
      }
      boolean isNull = st.sval.equals("NULL");
      VRMLNode n = manager.createNode(st, st.sval);
      if (n == null && !isNull) break;
      if (n != null) manager.getNodes().addElement(n);
    }
    if (manager.isDebug()) {
      PrintWriter out = new PrintWriter(System.out, true);
      for (int i = 0; i < manager.getNodes().size(); i++)
        ((VRMLNode) manager.getNodes().elementAt(i)).dump(out, "");
      out.flush();
    }
  }
}
