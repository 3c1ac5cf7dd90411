/*
 * Holds a single enabled flag, initially true; produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLTouchSensor extends VRMLNode implements ChildNode
{
  SFBool 	_enabled  = new SFBool(true); 

  public VRMLTouchSensor() {}

	public Group produceChild()
	{
	  return null;
	}
}
