/*
 * Holds PointSet color and coordinate nodes, both null after construction, which also prints a
 * line. produceShape returns null, so no geometry is built.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLPointSet extends VRMLNode implements VRMLGeometry {
	VRMLColor _color;

	VRMLCoordinate _coord;

	public VRMLPointSet() {
		System.out.println("new PointSet");
		_color = null;
		_coord = null;
	}

	@Override
	public ToolkitShape produceShape(VRMLShape shape) {
		return null;
	}
}
