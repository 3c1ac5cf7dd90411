/*
 * Wraps this group node in a J3DGroup and returns its Java 3D Group with children readable.
 * produceChild and produceGroup do the same thing, and each call replaces j3dgroup with a new
 * wrapper.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLGroup extends VRMLNode implements GroupingNode, ChildNode
{
  MFNode   _children=null;
  SFVec3f     _bboxCenter = new SFVec3f((float)0.0, (float)0.0, (float)0.0);
  SFVec3f     _bboxSize =   new SFVec3f((float)-1.0, (float)-1.0, (float)-1.0);
  J3DGroup    j3dgroup;

    public MFNode getChildren() {
	return _children;
    }

public Group produceChild() {
	j3dgroup = new J3DGroup(this);
	Group gv = j3dgroup.getGroup();
	// ALLOW_CHILDREN_READ lets the children be read once the group is live or compiled.
	gv.setCapability(Group.ALLOW_CHILDREN_READ);
	return gv;
}

public Group produceGroup() {
	j3dgroup = new J3DGroup(this);
	Group gv = j3dgroup.getGroup();
	gv.setCapability(Group.ALLOW_CHILDREN_READ);
	return gv;
}


};
