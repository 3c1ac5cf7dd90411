/*
 * A string field read from one quoted token and written back between quotes.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

import wannabe.j3d.ReaderTokenizer;

public class SFString extends VRMLType {
  String value;

  public SFString() {
  }

  public SFString(String v) {
    value = v;
  }

  public String getValue() {
    return value;
  }

  /**
   * Reads one quoted string.
   */
  public boolean populate(ReaderTokenizer s) {
    s.nextToken();
    if (s.ttype != '"') {
      System.out.println("error on line " + s.lineno() + ": string expected");
      return false;
    }
    value = s.sval;
    return true;
  }

  /**
   * Writes the value between quotes, with its quotes and backslashes escaped.
   */
  public void dump(PrintWriter out, String lead) {
    // Backslashes are doubled first, so the backslashes then added before quotes are not doubled
    // again; the value a"b is written as "a\"b".
    out.println(lead + "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
  }

  public boolean equals(Object o) {
    // String.valueOf lets two null values compare equal, and hashCode follows the same rule so
    // equal strings share a hash.
    return o instanceof SFString && String.valueOf(value).equals(String.valueOf(((SFString) o).value));
  }

  public int hashCode() {
    return String.valueOf(value).hashCode();
  }
}
