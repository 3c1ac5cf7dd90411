/*
 * Holds world information lines and a title. Each getter returns null when its field was never
 * set, and otherwise the wrapped value.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLWorldInfo extends VRMLNode implements ChildNode
{
  MFString _info 		 = null;
  SFString _title    = null;

  public VRMLWorldInfo() {}

  public String[] getInfo() 
  {
    if( _info == null ) return( null );
    return _info.getString();
  }

  public String getTitle() 
  { 
    if( _title == null ) return( null );
    return _title.getValue();
  }

	public Group produceChild()
	{
	  return null;
	}
}
