/*
 * Holds key and keyValue float lists, both starting null. produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLScalarInterpolator extends VRMLNode implements ChildNode {
	MFFloat _key = null;

	MFFloat _keyValue = null;

	@Override
	public Group produceChild() {
		return null;
	}
}
