/*
 * A CubeBox with three separate sides x, y and z, shown as properties 11, 12 and 13. The popup
 * menu, getProp and setProp all use those numbers. writeSubObj writes the BOX tag and then the
 * three floats; readSubObj reads back only the floats.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.Appearance;
import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.j3d.geometry.Box;

/** A box component with its three sides (properties 11, 12, 13). */
public class BoxBox extends CubeBox {

   /**
    * Each side defaults to 1, the size the no-argument constructor leaves.
    */
   float x = 1, y = 1, z = 1;

   /** The constructor for the box components. */
   BoxBox() {}

   public BoxBox(float x, float y, float z) {
      super(x);
      this.x = x; this.y = y; this.z = z;
   }

   Box newBox(Appearance a) {
      return new Box(x, y, z, 99, a);
   }

   void addToMenu(JPopupMenu m) {
      m.add(new FloatAdjust(11, Amazing.mainBundle.getString("BoxBox_x")));
      m.add(new FloatAdjust(12, Amazing.mainBundle.getString("BoxBox_y")));
      m.add(new FloatAdjust(13, Amazing.mainBundle.getString("BoxBox_z")));
   }

   public Object getProp(int prop) {
      switch (prop) {
      // Sides are returned as a Float, and setProp casts its value to Float.
      case 11: return new Float(x);
      case 12: return new Float(y);
      case 13: return new Float(z);
      default: return super.getProp(prop);
      }
   }

   public void setProp(int prop, Object pa) {
      switch (prop) {
      case 11: x = ((Float) pa).floatValue(); break;
      case 12: y = ((Float) pa).floatValue(); break;
      case 13: z = ((Float) pa).floatValue(); break;
      // Other properties go to CubeBox and return at once, so replaceCurrent below is not called
      // for them.
      default: super.setProp(prop, pa); return;
      }
      DataUtils.replaceCurrent(this);
   }

   void readSubObj(DataInputStream dis) throws IOException {
      x = dis.readFloat(); y = dis.readFloat(); z = dis.readFloat();
      // The child is built after the three sides are read, so it has the loaded size and a new
      // writable appearance.
      addChild(getNode(CUtils.initAppearance()));
   }

   void writeSubObj(DataOutputStream dos) throws IOException {
      dos.writeInt(BOX);
      // The sides are written in the order readSubObj reads them: x, y, z.
      dos.writeFloat(x); dos.writeFloat(y); dos.writeFloat(z);
   }
}
