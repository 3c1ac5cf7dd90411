package wannabe.j3d.loaders.vrml97;

import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Group;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import wannabe.j3d.SceneTransform;

/**
 * This is the J3DText class, this class create an Shape3D with a Text2D object.
 *
 **/
  public class J3DText extends J3DShape{

    SceneTransform transGroup = null;
    Shape3D text = null;

    public J3DText(VRMLShape shape) {
      super(shape);

      VRMLText vrmlText = (VRMLText) geometry;
      MFString str = vrmlText.getString();
      // Only the first string of the field is shown; further strings are ignored.
      String string = str.getElement(0);

      Color3f textColor = null;

      if(this.appearance != null){
      	// text color extracted from the material of the shape containing it
      	VRMLMaterial material = appearance.getMaterial();
      	// With no material, or no appearance at all, the text is white (1, 1, 1).
      	if(material == null) textColor = new Color3f(1.0f, 1.0f, 1.0f);
      	else textColor = getColor3f(material.getDiffuseColor());
      }else {
    	  textColor = new Color3f(1.0f, 1.0f, 1.0f);
      }



      // The text is drawn in bold Serif at size 160.
      this.text = new Text2D(string, textColor, "Serif", 160, Font.BOLD);
      this.text.setUserData(new String(string));
      // A bounding sphere of radius zero at the origin is set on the text node.
      this.text.setBounds(new BoundingSphere(new Point3d(0,0,0), 0));


      this.text.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      this.text.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      this.text.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      this.text.setCapability(Shape3D.ENABLE_PICK_REPORTING);

      this.text.getBounds();

      Appearance shap = this.text.getAppearance();
      if(shap==null) shap = new Appearance();

      PolygonAttributes polyAttrbutes= shap.getPolygonAttributes();

      // Culling is turned off so the flat text also shows from behind.
      if(polyAttrbutes == null){

        polyAttrbutes = new PolygonAttributes();
        polyAttrbutes.setCullFace(PolygonAttributes.CULL_NONE);
        shap.setPolygonAttributes(polyAttrbutes);

      }else{
        polyAttrbutes.setCullFace(PolygonAttributes.CULL_NONE);
      }
    }

    /**
     * This method construct an Color3f object from VRML SFColor.
     * <p>
     * @param color the VRML color
     * @return Color3f produced object
     */

    public Color3f getColor3f(SFColor color){
      // The components are copied without change.
      return new Color3f(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * This method returns a SceneTransform holding the text object.
     * <p>
     * @return SceneTransform holding the text object.
     */

    public Group getShape() {
      // Each call adds the same text node to a new SceneTransform; Java3D lets a node have only
      // one parent, so a second call throws once the first is in use.
      Transform3D transform = new Transform3D();
      transform.setScale(1.0);
      SceneTransform trans = new SceneTransform(transform);
      trans.setCapability(Group.ALLOW_CHILDREN_READ);
      trans.addChild(text);

      return trans;
    }

  }
