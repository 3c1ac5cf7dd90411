/*
 * Holds key, keyValue and set_fraction fields, all starting null. produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLPositionInterpolator extends VRMLNode implements ChildNode {
	MFFloat _key = null;

	MFVec3f _keyValue = null;

	SFFloat _set_fraction = null;

	@Override
	public Group produceChild() {
		return null;
	}
}
