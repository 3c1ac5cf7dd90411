package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

import wannabe.j3d.ReaderTokenizer;

/**
 *
 * This is the class representing field declarations.  It is in the
 * format "field-type field-name field-definition", as strings in
 * the VRML file.
 *
 */

public class Declaration implements Cloneable {


  /**
   * Ctor for Declaration object.
   */

  public Declaration() {
    // myName holds the runtime class name, so dump prints the subclass name when called on a
    // subclass.
    myName = getClass().getName();
  }
    
  String fieldName;
  VRMLType fieldType;

  String myName = null;
  String IS = null;
  boolean debug = false;

  public void Debug(String s) {
    if (debug)
      System.out.println(s);
  }

  /**
   * The advance(ReaderTokenizer s) method moves the ReaderTokenizer
   * up one token.
   *
   * @param s the ReaderTokenizer (file stream over which the
   * document is being read) that holds the word currently being
   * read.
   * @returns boolean true indicates success, false indicates an
   * exception has occured.
   */

  public boolean advance(ReaderTokenizer s) {
    // Any exception from nextToken is printed and turned into false, so callers test the result
    // instead of catching.
    try {
      s.nextToken();
      return true;
    } catch (Exception e) {
      System.out.println(e);
    }
    return false;
  }


  /**
   * The clone() method returns a copy of this Declaration-object,
   * including a copy of its VRMLType.
   *
   * @returns the Declaration-object representing a clone of this
   * Declaration-object.
   */


  public Object clone() {  
    // The name strings are shared with the copy and only fieldType is cloned; a null fieldType
    // throws inside the try and the method returns null.
    try {
      // Clone the Declaration object
      Declaration clone = (Declaration)super.clone();

      // Clone the VRMLType
      clone.fieldType = (VRMLType) fieldType.clone();

      return clone;
    } catch (Exception e) {
      System.out.println(e);
      return null;
    }
  }    

  /**
   * The dump(PrintWriter s, String tabstr) method prints the
   * contents of the declaration and it's constituent VRMLType object
   * to the PrintWriter s.
   * 
   * @param s the PrintWriter that will contain the String
   * representation of this Declaration-object.
   * @param tabstr the String, which could be null, that starts every
   * line.
   */

  public void dump(PrintWriter s, String tabstr) {
    // A declaration without a type can still be dumped: it shows "null" as the type and "NULL" as
    // the value.
    String type = (fieldType == null) ? "null" : fieldType.getClass().getName();

    // A null tabstr is printed as the text "null" by string concatenation.
    s.print(tabstr + myName + " " + type + " " + fieldName + " ");
    if (fieldType == null)
      s.println("NULL");
    else 
      fieldType.dump(s, " ");
  }

  /**
   * The dumpPartial(PrintWriter s, String tabstr) method prints the
   * contents of this Declaration object without the class and type
   * names.
   * 
   * @param s the PrintWriter that will contain the String
   * representation of this Declaration-object.
   * @param tabstr the String, which could be null, that starts every
   * line.
   */

  public void dumpPartial(PrintWriter s, String tabstr) {
    s.print(tabstr + fieldName + " ");
    if (fieldType == null)
      s.println("NULL");
    else 
      fieldType.dump(s, " ");
  }

  /**
   * The getName() method returns the name of the field.
   *
   * @returns String the name of the field.
   */

  public String getName() {
    return fieldName;
  }

  /**
   * The getType() method returns the VRMLType of this
   * declaration.
   *
   * @returns VRMLType the type of this declaration.
   */

  public VRMLType getType() {
    return fieldType;
  }

  /**
   * Returns a new copy of the next word, or null when the read fails or the next token is not a
   * word.
   */
  public String getWord(ReaderTokenizer s) {
    if (!advance(s))
      return null;
    // -101: word token
    if (s.ttype != -101) {
      System.out.println("syntax error on line " + s.lineno());
      return null;
    }
    return new String(s.sval);
  }
    
  /**
   * The populate(ReaderTokenizer s) method takes over as the
   * ReaderTokenizer traverses the Declaration and "fills it up" with
   * elements.  The ReaderTokenizer is currently at the start of the
   * declaration entry in VRML97 syntax.
   *
   * @param s the ReaderTokenizer (file stream over which the
   * document is being read) that holds the word currently being
   * read.
   * @returns boolean true indicates success, false indicates an
   * error has occured.
   */

  public boolean populate(ReaderTokenizer s) {
    // Reads in the order type word, field name, then the value, which the type parses itself.
    if (!advance(s))
      return false;
    // -101: word token
    if (s.ttype != -101) {
      System.out.println("error on line " + s.lineno());
      return false;
    }

    // s.sval is the field type VRMLType
    try {
      // The class name is myPackage followed by the word, so the word must exactly match a
      // VRMLType subclass; an unknown name or a class of another kind throws and returns false.
      fieldType = (VRMLType)
	(Class.forName(VRMLNodeManager.myPackage+ s.sval).
	 newInstance());
      if (fieldType == null) {
	System.out.println("Invalid type: \"" + s.sval + "\"" + 
			   "on line " + s.lineno());
	return false;
      }
    } catch (Exception e) {
      System.out.println(e);
      return false;
    }
    // Now the field name
    if ((fieldName = getWord(s)) == null) 
      return false;

    // Success of the whole declaration rests on the type's own populate.
    return fieldType.populate(s);
  }

}
