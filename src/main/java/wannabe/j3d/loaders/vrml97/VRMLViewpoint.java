/*
 * Holds viewpoint fields. getViewpoint turns them into a Viewpoint scene transform, while
 * produceChild itself adds no group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLViewpoint extends VRMLNode implements ChildNode
{
  SFFloat 	_fieldOfView 		= new SFFloat(0.785398); 
  SFBool 		_jump 					= new SFBool(true); 
  SFRotation 	_orientation	= new SFRotation(0,0,1,0);
  SFVec3f 	_position 			= new SFVec3f(0.0f, 0.0f, 10.0f); 
  SFString 	_description 	= null; 

  public VRMLViewpoint() 
  {
    super();
  }

  public String getDescription() 
  { 
    // _description starts out null, so this check lets callers get null for an unnamed viewpoint
    // instead of an exception.
    if( _description == null ) return( null );
    return( _description.getValue() ); 
  }

  /**
   * The float field is returned as a double.
   */
  public double getFieldOfView() { return _fieldOfView.getValue(); }
  public SFRotation getOrientation() { return _orientation; }
  public SFVec3f getPosition() { return _position; }

  public Viewpoint getViewpoint()
  {
    return( new Viewpoint(this) );
  }

	public Group produceChild()
	{
	  return null;
	}
}
