/*
 * Holds PointLight fields with their defaults, for example attenuation (1,0,0), white color and
 * radius 100. produceChild returns null, so this node contributes no Java 3D group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLPointLight extends VRMLNode implements ChildNode {
	SFFloat _ambientIntensity = new SFFloat(0.0);

	SFVec3f _attenuation = new SFVec3f(1, 0, 0);

	SFColor _color = new SFColor(1.0, 1.0, 1.0);

	SFFloat _intensity = new SFFloat(1.0);

	SFVec3f _location = new SFVec3f(0, 0, 0);

	SFBool _on = new SFBool(true);

	SFFloat _radius = new SFFloat(100.0);

	@Override
	public Group produceChild() {
		return null;
	}
}
