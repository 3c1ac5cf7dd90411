/*
 * Holds cylinder-sensor fields with defaults such as maxAngle -1 and diskAngle 0.262; produceChild
 * builds nothing and returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLCylinderSensor extends VRMLNode implements VRMLSensor,ChildNode
{
  SFBool  _autoOffset = new SFBool(true);
  SFFloat _diskAngle = new SFFloat(0.262);
  SFBool  _enabled = new SFBool(true);
  SFFloat _maxAngle = new SFFloat(-1.0);
  SFFloat _minAngle= new SFFloat(0.0);
  SFFloat _offset = new SFFloat(0.0);


public Group produceChild() {
	return null;
}

};
