package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.util.Vector;

import wannabe.j3d.ReaderTokenizer;

/**
 * The MFColor class wraps the MFColor data structure, that is, a list
 * of RGB colors stored as SFColor elements.
 *
 */

public class MFColor extends VRMLType {

    /**
     * Stays null until populate or a value constructor runs; getSize and getElement need it set.
     */
    Vector value;

    /**
     * Ctor for MFColor.
     */

    public MFColor() {
    }

    /**
     * Ctor for MFColor.
     *
     * @param float r the red component of the MFColor object.
     * @param float g the green component of the MFColor object.
     * @param float b the blue component of the MFColor object.
     */

    public MFColor(float r, float g, float b) {
      initMFColor(new SFColor(r, g, b));
    }

    /**
     * Ctor for MFColor using a specified SFColor data element.
     *
     * @param v the SFColor rgb data enity.
     */

    public MFColor(SFColor v) {
      initMFColor(v);
    }

  /**
   * The dump(PrintWriter s, String tabstr) method prints the contents
   * of this MFColor-node.
   *
   * @param s the PrintWriter document that will contain the String
   * representation of this MFColor object.
   * @param tabstr the String that prefixes the element lines.
   * @returns void
   */

  public void dump(PrintWriter s, String tabstr) {
    // A null list and an empty list both print as " []".
    if (value == null) {
      s.println(" []");
      return;
    }
    if (value.size() == 0) {
      s.println(" []");
      return;
    }
    s.println(" [");
    // Each element line is indented five spaces past tabstr.
    for (int i=0; i < value.size(); i++) {
      ((SFColor) value.elementAt(i)).
	dump(s, tabstr + "     ");
    }
    s.println(tabstr + "]");
  }

  /**
   * The getElement(int n) method returns the n-th SFColor in the
   * MFColor data enity.
   *
   * @param n the element index.
   * @returns The desired SFColor element of the MFColor object.
   */

  public SFColor getElement(int n) {
    return (SFColor) value.elementAt(n);
  }


    /**
     * The getSize() method returns the number of colors in this
     * MFColor object.
     *
     * @returns the size of the MFColor object.
     */

    public int getSize() {
      return value.size();
    }

  /**
   * Replaces any list with a list of exactly one color.
   */
  private void initMFColor(SFColor v) {
    value = new Vector();
    value.addElement(v);
  }

  /**
   * The populate(ReaderTokenizer s) method stuffs the node with its
   * data element.  If the population is a success, populate returns
   * <code>true</code>; otherwise <code>false</code>.
   *
   * @param s the ReaderTokenizer document that is being traversed
   * through its parts to spin up this MFColor-object.
   * @returns Boolean indicating success:
   * <code>true</code> if successful
   * <code>false</code> if unsuccessful.
   */

  public boolean populate(ReaderTokenizer s) {
    // Is the next token a number or a '[' char?
    value = new Vector();
    try {
      s.nextToken();
    } catch (Exception e) {
      System.out.println("error on line " + s.lineno() + " " + e);
      return false;
    }

    // -102: number token
    if (s.ttype == -102) {
      // A single color
      s.pushBack();
      SFColor tf = new SFColor();
      tf.populate(s);
      value.addElement(tf);
      return true;
    }
      
    if (s.ttype != '[') {
      System.out.print("error on line " + s.lineno());
      System.out.println(" - Expected '['");
      return false;
    }
    // One more check
    try {
      // An empty "[ ]" consumes the ']' here and ends with no colors; otherwise the first
      // component is pushed back for SFColor.
      s.nextToken();
      if (s.ttype != ']') s.pushBack();
    } catch (Exception e) {
      // A read error here is printed but parsing goes on.
      System.out.println("error on line " + s.lineno() + " " + e);
    }

    // The look-ahead token is pushed back unless it closes the list, so each pass starts at the
    // next color.
    while (s.ttype != ']') {
      SFColor tf = new SFColor();
      if (!tf.populate(s)) return false;		// populates RGB values
      value.addElement(tf);
      try {
	s.nextToken();
	if (s.ttype != ']') s.pushBack();
      } catch (Exception e) {
	System.out.println("error on line " + s.lineno() + " " + e);
      }
    }	
    return true;
  }


}
