package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3d;

import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

/**
 * J3DShape is the superclass for all visual geometry objects, i.e.
 * anything that inherits from VRMLShape.  It contains code which
 * sets the Appearance properties of the Shape.
 *
 */

public class J3DShape implements ToolkitShape {

    private int debug = 0;

    Shape3D shape3D;

    MultiShape group;

    GeometryArray g;
    Appearance app;

    VRMLAppearance appearance;
    public J3DAppearance j3dappearance;
    VRMLGeometry geometry;
    String defName;


    /**
     * Ctor for J3DShape.
     */

    public J3DShape() {
      this.shape3D = null;
      this.g = null;
      this.app = null;

     appearance = null;
     geometry = null;

     defName = null;
    }

    /**
     * Subclasses read app and geometry right after super(shape), so produceShape must run here
     * before the constructor returns.
     */
    public J3DShape(VRMLShape shape) {
      if (debug >0)
	System.out.println("new J3DShape + produceShape(vrmlShape)");

      this.shape3D = null;
      this.g = null;
      this.app = null;

      appearance = null;
      geometry = null;

      defName = null;

      produceShape(shape);
    }



    /**
     * Returns null when there is no geometry array or it has no vertices.
     */
    public BoundingBox getBoundingBox() {
      if (debug > 0)
	System.out.println("getBoundingBox con g un " + g);

      if (g == null)
	return null;

      int v = g.getVertexCount();

      if (v <= 0) 
	return null;

      // getCoordinates fills existing Point3d objects, so every slot is allocated first.
      Point3d varray[] = new Point3d[v];
      for (int i = 0; i < v; i++) 
	varray[i] = new Point3d();
      g.getCoordinates(0, varray);
      // The box starts as a single point at the origin, so it always contains it: vertices (1,1,1)
      // and (2,3,4) give (0,0,0) to (2,3,4).
      BoundingBox bbox = new BoundingBox(new Point3d(0.0, 0.0, 0.0), 
					 new Point3d(0.0, 0.0, 0.0));
      for (int i =0; i < v; i++) 
	bbox.combine(varray[i]);
      return bbox;
    }


    /**
     * The getDefName() method returns the defName of this shape.
     *
     * @returns String the defName of this J3DShape.
     */

    public String getDefName() {
      return defName;
    }




    /**
     * The getShape() method returns the Java3D node for this J3DShape.
     *
     * @returns Group the Java3D node for this J3DShape object.
     */

    public Group getShape() {
     // Each call wraps shape3D in a new MultiShape and replaces the group field; shape3D stays
     // null unless a subclass sets it.
     group = new MultiShape();

      group.addNode(shape3D);

      return group;
    }


    /**
     * The getVRMLGeometry() method returns the VRMLGeometry node for this J3DShape.
     *
     * @returns VRMLGeometry the VRMLGeometry node for this J3DShape object.
     */

    public VRMLGeometry getVRMLGeometry() {
      return geometry;
    }


    /**
     * The produceShape method sets up the Appearance, geometry and
     * DEF name of this shape from the VRML shape.
     *
     * @param obj the VRML shape to convert.
     */

    public void produceShape(VRMLShape obj) {
      if (debug > 0) {
	System.out.println("J3DShape.produceShape()");
      }

      // Appearance
      appearance = obj.getAppearance();

      // Without an appearance node a plain Appearance is used.
      if (appearance != null) {
	j3dappearance = new J3DAppearance(appearance);
    	if (j3dappearance == null) {
    	    app = new Appearance();
    	    app.setCapability(Appearance.ALLOW_MATERIAL_READ);
    	    app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
    	    app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
    	    app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
    	}else{
    	    app = j3dappearance.getAppearance();
    	}
      } else
	app = new Appearance();

      // These capabilities are set on every Appearance, whichever branch produced it.
      app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
      app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

      // Transparency can be read and changed independently of the colour
      TransparencyAttributes tAtt = app.getTransparencyAttributes();

      // An existing TransparencyAttributes is reused and attached again; either way it ends up
      // with the same two capabilities.
      if (tAtt == null) {
        tAtt = new TransparencyAttributes();
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        app.setTransparencyAttributes(tAtt);
      } else {
        
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        app.setTransparencyAttributes(tAtt);
      }

      // Subclasses cast geometry to their own VRML type, so the shape's geometry must match the
      // subclass or the cast throws.
      geometry = obj.getGeometry();

      defName = obj.getDefName();
    }





}
