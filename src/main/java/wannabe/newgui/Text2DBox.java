/*
 * Places flat text in the scene inside its own detachable branch group, with colour, font, size,
 * style and a sides setting editable from a popup menu. finalInit or readObj sets the text and
 * builds the Text2D child from the current fields. Property changes and the sides menu store the
 * new value and pass this object to DataUtils.replaceCurrent. Binary save and load mirror each
 * other, while the text export writes nothing.
 */
package wannabe.newgui;

import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransformGroup;
import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.j3d.SceneTransform;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

class Text2DBox extends TransformGroup implements CompType, Props, Selector, LocaleChangeListener {

  BranchGroup bg;
  String text, name;
  Text2D tobj;

  String fname = "Helvetica";
  int fstyle, fsize, sides, pos;
  Color color;

  /**
   * Defaults are bold, size 150, white and sides 1; the new BranchGroup wrapping this group is
   * what addTo attaches and detachIt detaches.
   */
  Text2DBox() { 
    Amazing.appLocaleChooser.addLocaleChangeListener( this );
    fstyle = Font.BOLD; fsize = 150; color = Color.white; sides = 1;
    // Capabilities are set before the node goes live so that its transform can be read and
    // written, picks reported and children read afterwards.
    setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
    setCapability(TransformGroup.ALLOW_TRANSFORM_READ); 
    setCapability(TransformGroup.ENABLE_PICK_REPORTING); 
    setCapability(TransformGroup.ALLOW_CHILDREN_READ); 
    bg = new BranchGroup();
    bg.setCapability(BranchGroup.ALLOW_DETACH); 
    bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ); 
    bg.addChild(this);
  }

  public void addTo(SceneTransform w) { w.addChild(bg); }

  public void callBack(SelectionCallingMenu menu) {
    // Stores the menu's selected state as the sides value that getText2D checks.
    sides = menu.getState();
    DataUtils.replaceCurrent(this);
  }

  public void detachIt() { bg.detach(); }

  public void finalInit(Object o) { 
    text = (String) o; 
    addChild( tobj = getText2D()); 
  }

  public Object getProp(int prop) {
    switch (prop) {
    case 22:
      return name; 
    case 24:
      // Property 24 always answers 4 for this type.
      return new Integer(4);
    case 8:
      return tobj.getAppearance();
    case 17:
      return new Integer(fstyle);
    case 18:
      return new Integer(fsize);
    case 5:
      return color;
    case 16:
      return fname;
    case 7:
      return new Integer(pos);
    }
    // Unknown property numbers return null.
    return null;
  }

  Text2D getText2D() {
    // This local shadows the tobj field; callers assign the result to the field themselves.
    Text2D tobj = new Text2D(
	   text, APLib.getColor(color), fname, fsize, fstyle);
    // ALLOW_INTERSECT lets picking test the text geometry, and the appearance flags let its
    // appearance be read and changed while live.
    tobj.getGeometry().setCapability(Geometry.ALLOW_INTERSECT); 
    tobj.setCapability(Text2D.ALLOW_APPEARANCE_READ); 
    tobj.setCapability(Text2D.ALLOW_APPEARANCE_WRITE); 
    // Only when sides is 1 is back-face culling turned off and back normals flipped, so the text
    // is drawn and lit from both sides; other values keep the default culling.
    if (sides == 1) {
      PolygonAttributes pa = new PolygonAttributes();
      pa.setCullFace(PolygonAttributes.CULL_NONE);
      pa.setBackFaceNormalFlip(true);
      tobj.getAppearance().setPolygonAttributes(pa);
    }
    return tobj;
  }

  /**
   * Reads in the same order writeObj writes after its name and type: transform, text, color, font
   * name, size, style, sides.
   */
  public void readObj(DataInputStream dis) throws IOException { 
    CUtils.readTransform(dis, this);
    text = dis.readUTF();
    color = CUtils.readColor(dis); fname = dis.readUTF();
    fsize = dis.readInt(); fstyle = dis.readInt();
    sides = dis.readInt();
    // The Text2D is built only after all fields are read, so it uses the loaded colour, font and
    // sides.
    addChild(tobj = getText2D()); 
  }

  public void setMenu(JPopupMenu m) { 
    m.add(new ColorAdjust());
    m.addSeparator();
    m.add(new TextAdjust());
    m.add(new FontMenu());
    // The three localized labels are passed with this object, whose callBack receives the chosen
    // state; setState preselects the current sides.
    SelectionCallingMenu sidesMenu = new SelectionCallingMenu(Amazing.mainBundle.getString("Text2DBox_sel0"), 
    Amazing.mainBundle.getString("Text2DBox_sel1"),Amazing.mainBundle.getString("Text2DBox_sel2"), this);
    sidesMenu.setState(sides);
    m.add(sidesMenu);
  }

  public void    setProp(int prop, Object val) {
    switch (prop) {
    case 22:
      // Name and position are stored without a replaceCurrent call; each other recognized property
      // triggers one.
      name = (String) val; break;
    case 4:
      text = (String) val;
      DataUtils.replaceCurrent(this);
      break;
    case 5:
      color = (Color) val;
      DataUtils.replaceCurrent(this);
      break;
    case 17:
        fstyle = ((Integer) val).intValue();
        DataUtils.replaceCurrent(this);
        break;
    case 18:
        fsize = ((Integer) val).intValue();
        DataUtils.replaceCurrent(this);
        break;
    case 16:
      fname = (String) val;
      DataUtils.replaceCurrent(this);
      break;
    case 7:
        pos = ((Integer) val).intValue(); break;
    default: 
    }
  }

  public void writeObj(DataOutputStream dos) throws IOException {
    // Drops the first 15 characters of the class name; for wannabe.newgui.Text2DBox that removes
    // wannabe.newgui. and leaves Text2DBox.
    dos.writeUTF(getClass().getName().substring(15));
    dos.writeUTF(name);
    dos.writeInt(ShellBox.TEXT2D);
    CUtils.writeTransform(dos, this);
    dos.writeUTF(text); CUtils.writeColor(dos, color);
    dos.writeUTF(fname); dos.writeInt(fsize); 
    dos.writeInt(fstyle); dos.writeInt(sides);
  }

  public void placeObj(OutputStreamWriter os) throws IOException {}

  /**
   * No bounds are provided for this type; callers receive null.
   */
  public BoundingBox getLimit() { return null; }

  public void localeChanged( LocaleChangeEvent evt ) {}
}
