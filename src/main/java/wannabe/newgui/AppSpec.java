package wannabe.newgui;

import java.awt.Dimension;
import java.io.File;
import java.util.Date;

/**
 * Structure containing information (name, dimension, file) about model
 * to be used.
 * 
 */
public class AppSpec {

  static final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  String name; // application or file
  public File file; // File
  Dimension dim; // Dimension
  String mainclass; // main class
  boolean plugin; // if a file or plugin
  String dataname; // data file name
  boolean nohtml; // no html document

  /**
   * Construct empty AppSpec.
   */
  public AppSpec() {
  }

  /**
   * Creates copy of file and plugin flag of passed AppSpec.
   */
  public AppSpec(AppSpec that) {
    // Only the file and plugin flag are copied. Name, dimension and the other fields keep their
    // defaults.
    file = that.file;
    plugin = that.plugin;
  }

  /**
   * Build AppSpec from file, named after it without extension.
   * 
   * @param f as file
   */
  public AppSpec(File f) {
    file = f;
    String temp = f.getName();
    // Cuts at the first dot, so "model.v2.dat" gives "model".
    int dot = temp.indexOf(".");
    name = dot < 0 ? temp : temp.substring(0, dot);
  }

  static int count = 0;

  /**
   * Builds a data name from a rotating letter and the current time.
   */
  static String getDataName() {
    // Drops the first two digits of the millisecond time and prefixes a letter cycling A to Z. For
    // example, 1712345678901 with count 0 gives "A12345678901".
    String rn = String.valueOf((new Date()).getTime());
    rn = ABC.charAt(count) + rn.substring(2);
    count++;
    if (count == 26)
      count = 0;
    return (rn);
  }

  String setDataName() {
    dataname = getDataName();
    return (dataname);
  }

  public String getName() {
    return (name);
  }

}
