/*
 * Holds appearance and geometry references, both starting null. produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLSeparator extends VRMLNode implements ChildNode {
	VRMLAppearance _appearance = null;

	VRMLGeometry _geometry = null;

	@Override
	public Group produceChild() {
		return null;
	}
}
