package wannabe.j3d.loaders.vrml97;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import wannabe.j3d.ReaderTokenizer;
import wannabe.j3d.loaders.vrml97.util.ToolkitImpl;

/**
 * Makes the nodes of a file by their type words and keeps what the parse shares: the DEF names,
 * the PROTO definitions and the list of top-level nodes.
 */
public class VRMLNodeManager {

  public static String myPackage = "wannabe.j3d.loaders.vrml97.";

  ToolkitImpl impl;
  boolean debug = false;
  Hashtable defs = new Hashtable();
  Hashtable protos = new Hashtable();
  Vector nodes = new Vector();

  public VRMLNodeManager(ToolkitImpl impl) {
    this.impl = impl;
  }

  public String getPackageName() {
    return myPackage;
  }

  public ToolkitImpl getToolkitImpl() {
    return impl;
  }

  public boolean isDebug() {
    return debug;
  }

  public void setDebug(boolean b) {
    debug = b;
  }

  /**
   * The top-level nodes, in file order; the Parser adds them.
   */
  public Vector getNodes() {
    return nodes;
  }

  /**
   * The Java field "_"+name of the node's class or its superclasses, or null when there is none.
   */
  public Field getField(VRMLNode node, String name) {
    for (Class c = node.getClass(); c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField("_" + name);
      } catch (NoSuchFieldException e) {
      }
    }
    return null;
  }

  /**
   * The node named by DEF, or null when the name is unknown.
   */
  public VRMLNode getDEF(String name) {
    return (VRMLNode) defs.get(name);
  }

  public void setDEF(String name, VRMLNode node) {
    if (name != null && node != null) defs.put(name, node);
  }

  /**
   * Makes the node that starts at the current token, word, and reads it up to its last token.
   * Handles DEF, USE, NULL, PROTO, ROUTE, PROTO instances and node types; returns null on NULL and
   * on any error, which is printed with its line.
   */
  public VRMLNode createNode(ReaderTokenizer st, String word) {
    if (debug) System.out.println("Debug: " + word + " on line " + st.lineno());
    if (word.equals("NULL")) return null;
    if (word.equals("DEF") || word.equals("USE")) {
      st.nextToken();
      // -101: word token
      if (st.ttype != -101) return error(st, "name expected after " + word);
      String name = st.sval;
      if (word.equals("USE")) {
        VRMLNode def = getDEF(name);
        if (def == null) return error(st, "USE of unknown name " + name);
        VRMLNode copy = (VRMLNode) def.clone();
        copy.setUSE(name);
        return copy;
      }
      st.nextToken();
      if (st.ttype != -101) return error(st, "node type expected after DEF " + name);
      VRMLNode n = createNode(st, st.sval);
      if (n != null) n.setDefName(name);
      setDEF(name, n);
      return n;
    }
    if (word.equals("PROTO")) {
      VRMLPROTO p = new VRMLPROTO();
      p.setVRMLNodeManager(this);
      if (p.initialize(st) == null) return error(st, "bad PROTO");
      protos.put(p.getName(), p);
      return p;
    }
    VRMLNode n;
    if (word.equals("ROUTE")) {
      n = new VRMLROUTE();
    } else if (protos.containsKey(word)) {
      n = (VRMLNode) ((VRMLPROTO) protos.get(word)).clone();
    } else {
      try {
        n = (VRMLNode) Class.forName(myPackage + "VRML" + word).newInstance();
      } catch (Exception e) {
        return error(st, "unknown node " + word);
      }
    }
    n.setVRMLNodeManager(this);
    n = n.consume(st);
    if (n == null) return error(st, "bad " + word + " node");
    return n;
  }

  private VRMLNode error(ReaderTokenizer st, String text) {
    System.out.println("Syntax error on line " + st.lineno() + ": " + text);
    return null;
  }
}
