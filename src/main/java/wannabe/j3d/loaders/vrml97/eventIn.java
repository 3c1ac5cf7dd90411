/*
 * Writes an event-in declaration as one line: lead, myName, the field type's class name, the field
 * name, and an IS target when one is set.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

public class eventIn extends eventDeclaration
{
  public eventIn() 
  {
    super();
  }

  public void dump(PrintWriter out, String lead)
  {
    String s = fieldType.getClass().getName();
    if( IS != null )
      out.println(lead+myName+" "+s+" "+fieldName+" IS "+IS);
    else
      out.println(lead+myName+" "+s+" "+fieldName);
  }
}
