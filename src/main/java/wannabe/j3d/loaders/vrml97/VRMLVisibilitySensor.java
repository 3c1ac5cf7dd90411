/*
 * Holds a visibility sensor's center, enabled flag and size, all starting at zero or true;
 * produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLVisibilitySensor extends VRMLNode implements ChildNode
{
  SFVec3f 	_center = new SFVec3f(0.0f, 0.0f, 0.0f);
  SFBool 		_enabled = new SFBool(true); 
  SFVec3f 	_size = new SFVec3f(0.0f, 0.0f, 0.0f);

  public VRMLVisibilitySensor() {}

	public Group produceChild()
	{
	  return null;
	}
}
