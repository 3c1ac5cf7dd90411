package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.util.Arrays;

import wannabe.j3d.ReaderTokenizer;

/**
 * Base of the field types made of a fixed count of numbers (SFFloat, SFVec3f, SFRotation...).
 * Subclasses hand their numbers out and take them back as a double array.
 */
abstract class SFNumbers extends VRMLType {

  /**
   * The current numbers, in file order; the array length is the count a value takes.
   */
  abstract double[] get();

  abstract void set(double[] d);

  /**
   * Reads the numbers of one value; false, with the line, when a token is not a number.
   */
  public boolean populate(ReaderTokenizer s) {
    double[] d = get();
    for (int i = 0; i < d.length; i++) {
      s.nextToken();
      // -102: number token
      if (s.ttype != -102) {
        System.out.println("error on line " + s.lineno() + ": number expected");
        return false;
      }
      d[i] = s.nval;
    }
    set(d);
    return true;
  }

  /**
   * Prints lead, then the numbers separated by spaces; whole numbers print without a fraction.
   */
  public void dump(PrintWriter out, String lead) {
    double[] d = get();
    StringBuffer b = new StringBuffer(lead);
    for (int i = 0; i < d.length; i++) {
      if (i > 0) b.append(' ');
      if (d[i] == Math.rint(d[i]) && Math.abs(d[i]) < 1e9) b.append((long) d[i]);
      else b.append((float) d[i]);
    }
    out.println(b);
  }

  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Arrays.equals(get(), ((SFNumbers) o).get());
  }

  public int hashCode() {
    return Arrays.hashCode(get());
  }
}
