/*
 * Holds center, size and enabled fields with defaults, size being zero on all three axes.
 * produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLProximitySensor extends VRMLNode implements ChildNode {
	SFVec3f _center = new SFVec3f(0, 0, 0);

	SFVec3f _size = new SFVec3f(0, 0, 0);

	SFBool _enabled = new SFBool(true);

	@Override
	public Group produceChild() {
		return null;
	}
}
