/*
 * Holds navigation fields with their defaults; produceChild returns null, so no group is built.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLNavigationInfo extends VRMLNode implements  ChildNode
{
    MFFloat _avatarSize = null;
    SFBool _headlight = new SFBool(true);
    SFFloat	_speed = new SFFloat(1.0);
    MFString _type = new MFString("WALK","ANY");
    SFFloat _visibilityLimit = new SFFloat(0.0);  

    /**
     * The avatar size default is built here because MFFloat is given a float array; it becomes
     * 0.25, 1.6, 0.75.
     */
    public VRMLNavigationInfo() {
      float sz[] = new float[3];

    sz[0] = (float)0.25;
    sz[1] = (float)1.6;
    sz[2] = (float)0.75;

    _avatarSize = new MFFloat(sz);
    }

public Group produceChild() {
	return null;
}
  
};
