/*
 * Holds PlaneSensor fields with their defaults, such as offset (0,0,0). produceChild builds no
 * group and returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLPlaneSensor extends VRMLNode implements ChildNode {
	SFBool _autoOffset = new SFBool(true);
	SFBool _enabled = new SFBool(true);
	SFVec2f _maxPosition = new SFVec2f(-1, -1);
	SFVec2f _minPosition = new SFVec2f(0, 0);
	SFVec3f _offset = new SFVec3f(0, 0, 0);

	@Override
	public Group produceChild() {
		return null;
	}
}
