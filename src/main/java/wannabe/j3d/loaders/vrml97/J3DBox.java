package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

import wannabe.j3d.geometry.Box;
import wannabe.newgui.BoxBox;

/**
 * This is the Java3D box built from a VRMLBox geometry.
 *
 */


public class J3DBox extends J3DShape {

    private boolean debug = false;

    Box box;
    BoxBox wbBox;

    public J3DBox(VRMLShape shape) {
      super(shape);

      VRMLBox vrmlBox = (VRMLBox) geometry;

      if (debug)
	System.out.println(" *** box geometry *** " + geometry);

      // Set geometry of this box
      SFVec3f vec = vrmlBox.getSize();
      // Any size component at or below zero, e.g. 2 0 1, leaves box null, so getShape returns
      // null.
      if (vec.x <= 0.0f || vec.y <= 0.0f || vec.z <= 0.0f) {
	box = null;
	return;
      } else {
	wbBox = new BoxBox(vec.x, vec.y, vec.z);
	
	// app was set up by the J3DShape constructor, which runs first through super.
	box = (Box)wbBox.getNode(app);
      }
    }
      
    public Group getShape() {
      return box;
    }
}
