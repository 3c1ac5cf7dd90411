/*
 * Stores cone fields with defaults of radius 1, height 2, and side and bottom on, and exposes them
 * through getters. produceShape hands the enclosing shape to the toolkit's produceCone.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLCone extends VRMLNode implements VRMLGeometry
{
  SFFloat     _bottomRadius = new SFFloat(1.0);
  SFFloat     _height       = new SFFloat(2.0);
  SFBool      _side         = new SFBool(true);
  SFBool      _bottom       = new SFBool(true);

    public SFBool getBottom() {
	return _bottom;
    }

    public SFFloat getHeight() {
	return _height;
    }

    /**
     * Returns the bottomRadius field; the getter name drops the word bottom.
     */
    public SFFloat getRadius() {
	return _bottomRadius;
    }

    public SFBool getSide() {
	return _side;
    }

   public ToolkitShape produceShape(VRMLShape vshape) {
	   // impl is set by setVRMLNodeManager, which must run before this.
	   return impl.produceCone(vshape);
   }

}
