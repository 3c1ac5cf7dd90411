package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.ReaderTokenizer;

/** This is a superclass that defines the Event that is shared in
  * event ins and outs
*/
public class eventDeclaration extends Declaration
{
  public eventDeclaration() 
  {
    super();
  }

  /**
   * Parses type, name and an optional IS clause; prints a message and returns false on any parse
   * error.
   */
  public boolean populate(ReaderTokenizer in)
  {
    Debug("1 st.sval = "+in.sval);
    if( advance(in) == false ) return false;
    Debug("2 st.sval = "+in.sval);

    /* Extract the field type; -101 is the tokenizer's word token */
    if( in.ttype == -101 ) 
    {
      try
      {
        // The type token is turned into a class name in this package and instantiated by
        // reflection.
        fieldType = (VRMLType )Class.forName(VRMLNodeManager.myPackage+in.sval).newInstance();
        if( fieldType == null ) {
          System.out.println("Invalid type: \""+in.sval+"\""+"on line "+in.lineno());
          return( false );
        }
      }
      catch( Exception e)
      {
        System.out.println(e);
        return( false );
      }
    }
    else
    {
      System.out.println("error on line "+in.lineno());
          return( false );
    }

    Debug("trying to get fieldName");

    /* Extract the field name */
    if( (fieldName = getWord(in)) == null ) return( false );

    if( advance(in) == false ) return( false );

    /* Look for the possible IS clause */
    if( in.ttype == -101 && in.sval.equals("IS") ) 
    {
      if( advance(in) == false )  return( false );
      if( in.ttype == -101 ) 
      {
        IS = new String(in.sval);
        return( true );
      }
      else
      {
        return false;
      }
    }
    else
    {
      // Any other token is pushed back so the caller reads it next.
      in.pushBack();
    }

    Debug("fieldName ="+fieldName);
    return true;
  }
}
