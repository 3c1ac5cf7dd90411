/*
 * A boolean field read from the words TRUE and FALSE and written back the same way.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

import wannabe.j3d.ReaderTokenizer;

public class SFBool extends VRMLType {
  boolean value;

  public SFBool() {
  }

  public SFBool(boolean v) {
    value = v;
  }

  public boolean getValue() {
    return value;
  }

  /**
   * Reads the word TRUE or FALSE.
   */
  public boolean populate(ReaderTokenizer s) {
    s.nextToken();
    // -101: word token
    if (s.ttype == -101 && (s.sval.equals("TRUE") || s.sval.equals("FALSE"))) {
      value = s.sval.equals("TRUE");
      return true;
    }
    // Anything else, lower-case true included, is an error, and the token is consumed rather than
    // pushed back.
    System.out.println("error on line " + s.lineno() + ": TRUE or FALSE expected");
    return false;
  }

  public void dump(PrintWriter out, String lead) {
    out.println(lead + (value ? "TRUE" : "FALSE"));
  }

  public boolean equals(Object o) {
    return o instanceof SFBool && ((SFBool) o).value == value;
  }

  public int hashCode() {
    // Matches equals: equal values share the hash 1 or 0.
    return value ? 1 : 0;
  }
}
