/*
 * Holds Sound fields with defaults, for example direction (0,0,1), minimum distances 1 and maximum
 * distances 10 front and back, and no source. produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLSound extends VRMLNode implements ChildNode {
	SFVec3f _direction = new SFVec3f(0, 0, 1);

	SFFloat _intensity = new SFFloat(1.0);

	SFVec3f _location = new SFVec3f(0, 0, 0);

	SFFloat _maxBack = new SFFloat(10.0);

	SFFloat _maxFront = new SFFloat(10.0);

	SFFloat _minBack = new SFFloat(1.0);

	SFFloat _minFront = new SFFloat(1.0);

	SFFloat _priority = new SFFloat(0.0);

	VRMLSoundSource _source = null;

	SFBool _spatialize = new SFBool(true);

	@Override
	public Group produceChild() {
		return null;
	}
}
