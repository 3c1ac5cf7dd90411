/*
 * Builds a shape from its geometry: produceChild calls produceShape, which returns null when there
 * is no geometry and otherwise passes this shape to the geometry's produceShape. A non-null result
 * is cast to J3DShape to get its group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLShape extends VRMLNode implements ChildNode {
	VRMLAppearance _appearance = null;

	VRMLGeometry _geometry = null;

	public VRMLAppearance getAppearance() {
		return (_appearance);
	}

	public VRMLGeometry getGeometry() {
		return (_geometry);
	}

	@Override
	public Group produceChild() {
		ToolkitShape t = produceShape();
		return t == null ? null : ((J3DShape) t).getShape();
	}

	public ToolkitShape produceShape() {
		if (_geometry == null) {
			return null;
		}
		return _geometry.produceShape(this);
	}
}
