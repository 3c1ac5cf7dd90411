/*
 * Holds a sphere radius, 1.0 by default, and builds its shape by passing the enclosing shape to
 * the inherited impl.produceSphere.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLSphere extends VRMLNode implements VRMLGeometry {
	SFFloat _radius = new SFFloat(1.0);

	public SFFloat getRadius() {
		return (_radius);
	}

	@Override
	public ToolkitShape produceShape(VRMLShape s) {
		return impl.produceSphere(s);
	}
}
