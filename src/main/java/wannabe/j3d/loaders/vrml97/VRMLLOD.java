/*
 * Holds level, center and range fields; produceChild returns null instead of a group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLLOD extends VRMLNode implements ChildNode
{

  MFNode           _level = null;
  SFVec3f          _center = new SFVec3f((float)0.0, (float)0.0, (float)0.0);
  MFFloat          _range = null;  

public Group produceChild() {
	return null;
}

  
};
