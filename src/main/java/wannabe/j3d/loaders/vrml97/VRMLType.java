package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

import wannabe.j3d.ReaderTokenizer;

/* This is an abstract class for all VRML types: subclasses
   will correspond to each of the VRML types.
*/
public abstract class VRMLType implements Cloneable
{
  VRMLNodeManager nodeManager;
  boolean debug = false;
  String IS = null;

  /**
   * Prints only when debug is set.
   */
  public void Debug( String s)
  {
    if( debug )
      System.out.println( s );
  }

  /**
   * Shallow copy through Object.clone; returns null if cloning fails.
   */
  public Object clone() 
  {
    Debug("Default clone; this="+this);
    try
    {
      return super.clone();
    }
    catch( Exception e)
    {
      System.out.println(e);
    }
    return null;
  }

	public abstract void dump(PrintWriter out, String lead);

  public String getIS()
  {
    return IS;
  }

  public abstract boolean populate(ReaderTokenizer in);

  /**
   * IS holds the name given in an IS clause, or null when there is none.
   */
  public void setIS(String is) 
  {
    this.IS = is;
  }

  public void setVRMLNodeManager( VRMLNodeManager nm)
  {
    nodeManager = nm;
  }
}
