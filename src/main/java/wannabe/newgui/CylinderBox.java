/*
 * Wraps a Cylinder with editable height, radius and x and y division counts. getNode builds the
 * Cylinder from these fields and registers its info; getProp, setProp and addToMenu expose them
 * under ids 11 to 14. The fields go to and from binary streams in a fixed order, and placeSubObj
 * writes a text mesh from the cylinder's own info, vertBuf and faceBuf. getProp for id 8,
 * placeSubObj and getLimit read cylinder, so they need getNode to have run first.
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
import wannabe.j3d.geometry.Cylinder;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/** A cylinder component. */
public class CylinderBox extends ShellBox implements LocaleChangeListener {

   /**
    * Above 0 traces addToMenu and getProp calls.
    */
   private int debug=0;
   /**
    * -1 means no primitive flags were given; getNode then passes 99 to Cylinder.
    */
   private int primflags=-1;

   float height = 1.0f;
   float radius = 1.0f;
   /**
    * addToMenu passes 5 and 1000 to the IntAdjust for each of these.
    */
   int xdivisions=20, ydivisions=20; //Num divisiones en x e y  
   
   Cylinder cylinder;
   private boolean isComponent;

   CylinderBox() {
      isComponent = true;
      Amazing.appLocaleChooser.addLocaleChangeListener(this);
   }

   public CylinderBox(float _height, float _radius, int primflags, int xdiv, int ydiv)  {    
      height = _height;
      radius = _radius;
      this.primflags = primflags;
      xdivisions= xdiv;
      ydivisions= ydiv;
      // Both constructors set this to true, so getNode always takes the putComp branch.
      isComponent = true;
      Amazing.appLocaleChooser.addLocaleChangeListener(this);
   }
    /**
     * Si override even addToMenu, getProp, and setProp, then the cylinder has
     * those props. addToMenu appends the menu items..., which are actually
     * object wrappers for the Adjusters and Botons.
     */
    void addToMenu(JPopupMenu m) {
       if(debug>0)System.out.println("Cylinder.addToMenu");
       m.add(new FloatAdjust(
           11,Amazing.mainBundle.getString("CylinderBox_height")));
       m.add(new FloatAdjust(
           12,Amazing.mainBundle.getString("CylinderBox_radius")));
       // Ids 11 to 14 match the cases in getProp and setProp.
       m.add(new IntAdjust(13,
           Amazing.mainBundle.getString("CylinderBox_Xdiv"),5,1000));
       m.add(new IntAdjust(14,
           Amazing.mainBundle.getString("CylinderBox_Ydiv"),5,1000));
    }
     
    public Node getNode(Appearance a) {
      // The default primflags of -1 is replaced by 99; any other value is passed through
      // unchanged.
      if(primflags == -1 )
         cylinder = new Cylinder( radius, height,
         99, 
         xdivisions, ydivisions, a);
      else
         cylinder = new Cylinder( radius, height,
         primflags, xdivisions, ydivisions, a);
  
      cylinder.setCapability(Node.ALLOW_BOUNDS_READ);
      cylinder.setCapability(Group.ALLOW_CHILDREN_READ); 

      if(isComponent)   
         GRFCreator.putComp(cylinder.info);
      else    
         GRFCreator.putBox(cylinder.info);
      return cylinder;
   }

   /**
    * Ids 11 to 14 return boxed copies of the fields, and id 8 needs cylinder to have been built;
    * all other ids go to ShellBox.
    */
   public Object getProp(int prop){
      if(debug>0)System.out.println("Cylinder.getProp(i) : "+prop);
      switch(prop){
      case 8:
      	return cylinder.getAppearance();
      case 11:
          return new Float(height);
      case 12:
          return new Float(radius);
      case 13:
          return new Integer(xdivisions);
      case 14:
          return new Integer(ydivisions);
      default: return super.getProp(prop);
      }  
    }  
      
      
    /**
     * Reads in the order writeSubObj writes, after its leading 4. primflags is not stored, so a
     * cylinder read back keeps this instance's primflags.
     */
    void readSubObj(DataInputStream dis) throws IOException {
        // Radius comes before height here, matching writeSubObj; the constructor takes them the
        // other way round.
        radius = dis.readFloat();
        height = dis.readFloat();
        xdivisions = dis.readInt();
        ydivisions = dis.readInt();
        addChild(getNode(CUtils.initAppearance()));
   }
      
      
   /**
    * Ids 11 and 12 need a Float and ids 13 and 14 an Integer, or the cast throws
    * ClassCastException; each case stores the value and then calls DataUtils.replaceCurrent.
    */
   public void setProp(int prop, Object pa){
      switch(prop){
      
      case 11:
          height = ((Float)pa).floatValue();
          DataUtils.replaceCurrent(this);
          break;
                 
      case 12:
              radius = ((Float)pa).floatValue();
              DataUtils.replaceCurrent(this);
              break;
      
      case 13:
            xdivisions = ((Integer)pa).intValue();
            DataUtils.replaceCurrent(this);
            break;
      
      case 14: 
            ydivisions = ((Integer)pa).intValue();
            DataUtils.replaceCurrent(this);
            break;
                 
      default: super.setProp(prop, pa);
      }
   }

   
   /**
    * Field order must match readSubObj: tag, radius, height, xdivisions, ydivisions.
    */
   void writeSubObj(DataOutputStream dos) throws IOException {
       dos.writeInt(CYLINDER);
       dos.writeFloat(radius);
       dos.writeFloat(height);
       dos.writeInt(xdivisions);
       dos.writeInt(ydivisions);
   }
   

   /**
    * Unlike CubeBox, the header and both buffers come from the Cylinder object, not from fields of
    * this class.
    */
   void placeSubObj(OutputStreamWriter dos) throws IOException {
        dos.write(cylinder.info);
        dos.write( "begin mesh\n");
        dos.write( "   begin vertexs\n");
        dos.write(cylinder.vertBuf.toString() );
        dos.write( "   end vertexs\n");
        dos.write( "   begin faces\n");
        CUtils.placeColor(dos, diffuse, "      ");
        dos.write(cylinder.faceBuf.toString());
        dos.write( "   end faces\n");
        dos.write( "end mesh\n");
   }   
   
   
   /**
    * Reads the bounding box from cylinder, so getNode must have run.
    */
   public BoundingBox getLimit(){
      return cylinder.bBox;
   }
 
   public void localeChanged(LocaleChangeEvent evt){}
   
}
