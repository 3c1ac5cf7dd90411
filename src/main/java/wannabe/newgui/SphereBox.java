/*
 * Wraps a sphere primitive as an editable box whose radius and division count can be changed from
 * a popup menu, read from or written to a binary stream, and exported as a text mesh block.
 * getNode builds the sphere and keeps it in the sphere field, which getProp, placeSubObj and
 * getLimit then read, so getNode must run before those. Changing either value through setProp
 * stores it and hands the box to DataUtils.replaceCurrent.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.j3d.geometry.Sphere;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class SphereBox extends ShellBox implements LocaleChangeListener {
  
  private int debug = 0;

  float radius;
  int   divisions;
  private boolean isComponent;
  Sphere sphere;

  /**
   * Package-private constructor with radius 1 and 40 divisions; it marks the sphere as a
   * component, which decides in getNode whether its info goes to putComp or putBox.
   */
  SphereBox() {
    radius = 1;
    divisions = 40;
    isComponent = true;
    Amazing.appLocaleChooser.addLocaleChangeListener( this );
  }

  /**
   * Public constructor with a caller-given radius and 30 divisions; it registers as a box rather
   * than a component.
   */
  public SphereBox(float rad) {
    radius = rad;
    divisions = 30;
    isComponent = false;
    Amazing.appLocaleChooser.addLocaleChangeListener( this );
  }

  void addToMenu(JPopupMenu m) {
    // Adjusters use the same property numbers as getProp and setProp: 11 for radius and 13 for
    // divisions, the latter passing bounds 5 and 1000 to IntAdjust.
    m.add(new FloatAdjust(11, Amazing.mainBundle.getString("SphereBox_radius")));
    m.add(new IntAdjust(13, Amazing.mainBundle.getString("SphereBox_div"), 5, 1000));
  }

  public Node getNode(Appearance a) {
    // 99: generation flags of the sphere primitive
    sphere = new Sphere(radius, 99, divisions, a);
    // Capabilities have to be set before the node becomes live in Java 3D; they let its bounds and
    // children be read afterwards.
    sphere.setCapability(Node.ALLOW_BOUNDS_READ);
    sphere.setCapability(Group.ALLOW_CHILDREN_READ);
    // Each call records the new sphere's info text with GRFCreator, as a component or as a box
    // depending on which constructor built this object.
    if (isComponent) GRFCreator.putComp(sphere.info);
    else GRFCreator.putBox(sphere.info);
    return sphere;
  }

  public Object getProp(int prop) {
    switch (prop) {
    case 8:
      return sphere.getAppearance();
    case 22:
      return Amazing.mainBundle.getString("SphereBox_name");
    case 11:
      // Values are boxed to match the casts in setProp: Float for 11, Integer for 13.
      return new Float(radius);
    case 13:
      return new Integer(divisions);
    }
    // Any other property number is answered by ShellBox.
    return super.getProp(prop);
  }

  void readSubObj(DataInputStream in) throws IOException 
  { 
    // Reads radius and then divisions, the order writeSubObj writes them after the SPHERE tag,
    // then builds and attaches a fresh sphere with a default appearance.
    radius = in.readFloat(); 
    divisions = in.readInt();
    addChild(getNode(CUtils.initAppearance()));
  }
  
  public void setProp(int prop, Object val) {
    switch (prop) {
    case 11: 
      radius = ((Float) val).floatValue();
      // The existing sphere is not touched here; only the stored value changes before
      // replaceCurrent is given this box.
      DataUtils.replaceCurrent(this);
     break;
    case 13:
      divisions = ((Integer) val).intValue();
      DataUtils.replaceCurrent(this);
      break;
    default:
      super.setProp(prop, val);
    }
  }

    void placeSubObj( OutputStreamWriter os  ) throws IOException 
    {
	// Writes the info text, then a mesh block whose vertex and face sections come from the
	// sphere's buffers; the diffuse colour is placed inside the faces section, before the face
	// list, indented six spaces.
	os.write(sphere.info);
	os.write("begin mesh\n");
	os.write("   begin vertexs\n");
	os.write(sphere.vertBuf.toString());
	os.write("   end vertexs\n");
	os.write("   begin faces\n");
	CUtils.placeColor( os, diffuse, "      " );
	os.write(sphere.faceBuf.toString());
	os.write("   end faces\n");
	os.write("end mesh\n");
    }
    
    void writeSubObj( DataOutputStream os ) throws IOException 
    {
	// Layout is the SPHERE tag, float radius, int divisions; readSubObj reads the last two in the
	// same order.
	os.writeInt( SPHERE );
	os.writeFloat(radius); 
	os.writeInt(divisions);
    }  

  /**
   * Returns the bounding box of the last sphere built by getNode.
   */
  public BoundingBox getLimit() { return sphere.bBox; }

  public void localeChanged( LocaleChangeEvent evt ) {}
}
