/*
 * Holds the key and color keyValue fields; produceChild returns no group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLColorInterpolator extends VRMLNode implements ChildNode
{
  MFFloat _key = null;
  MFColor _keyValue = null;   

public Group produceChild() {
	return null;
}

 
};
