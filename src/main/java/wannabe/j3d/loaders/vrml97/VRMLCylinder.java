/*
 * Stores cylinder fields, by default radius 1, height 2 and every part on, with getters for height
 * and radius. produceShape passes the enclosing shape to the toolkit's produceCylinder.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLCylinder extends VRMLNode implements VRMLGeometry
{
  SFBool  _bottom = new SFBool(true);
  SFFloat _height = new SFFloat(2.0);
  SFFloat _radius = new SFFloat(1.0);
  SFBool  _side   = new SFBool(true);
  SFBool  _top    = new SFBool(true);

    public SFFloat getHeight() {
	return _height;
    }

    public SFFloat getRadius() {
	return _radius;
    }

      public ToolkitShape produceShape(VRMLShape vshape) {
 	    return impl.produceCylinder(vshape);
      }

};
