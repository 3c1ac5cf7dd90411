/*
 * Holds autoOffset, enabled and offset fields, with offset defaulting to SFRotation(0, 1, 0, 0).
 * produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLSphereSensor extends VRMLNode implements ChildNode {
	SFBool _autoOffset = new SFBool(true);

	SFBool _enabled = new SFBool(true);

	SFRotation _offset = new SFRotation(0, 1, 0, 0);

	@Override
	public Group produceChild() {
		return null;
	}
}
