/*
 * Holds url and bounding-box fields; produceChild returns null, so no group is built.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLInline extends VRMLNode implements ChildNode
{
  MFString _url = null;
  SFVec3f     _bboxCenter = new SFVec3f((float)0.0, (float)0.0, (float)0.0);
  SFVec3f     _bboxSize =   new SFVec3f((float)-1.0, (float)-1.0, (float)-1.0);

public Group produceChild() {
	return null;
}
};
