/*
 * Builds a cube node whose three sides all equal width, then flattens the cube's faces into a text
 * mesh with shared vertices numbered once. getNode drives the work: it builds the Box, calls
 * geometryToString to fill vertBuf, faceBuf and the static hash, reads the bounds into bBox and
 * composes the info header. placeSubObj and getLimit read that state, so they give useful output
 * only after getNode has run. The width goes to and from binary streams through writeSubObj and
 * readSubObj, and property id 12 edits it from the popup menu.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.swing.JPopupMenu;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.geometry.Box;
import wannabe.newgui.i18n.event.LocaleChangeEvent;

/**
* A cube component.
*/


public class CubeBox extends ShellBox {

   /**
    * Above 0 prints triangle and vertex counts and the vertex table; above 1 also traces every
    * vertex and face as it is read.
    */
   private int debug=0;


   /** The width of the cube */
   float width = 1.0f;  

   Box box;
   /**
    * geometryToString reads this many faces from box.getFaces(), and info reports it as the face
    * count.
    */
   private int nShapes = 6;
   /**
    * Set again for each face in geometryToString, so afterwards it holds the vertex count of the
    * last face read, which is the value info prints.
    */
   private int nvert;
   /**
    * Static, so it is shared by every CubeBox; each geometryToString call replaces it with a new
    * table mapping each distinct coordinate to its index.
    */
   static Hashtable hash;
   /**
    * Filled by geometryToString and written out by placeSubObj; both stay null until getNode has
    * run.
    */
   public StringBuffer faceBuf, vertBuf;
   public String info;
   public BoundingBox bBox;
   public Bounds bounds;
   /**
    * Chooses whether getNode registers the box info through putComp or through putBox.
    */
   private boolean isComponent;

   /** The constructor for the cube components. */
   CubeBox() {
      isComponent = true;
   }

   /** The constructor for the cube floor. */
   public CubeBox(float _width) {
      width = _width;
      isComponent = false;
   }

   /** For components. */
   void addToMenu(JPopupMenu m) {
      // Id 12 is the same id that getProp and setProp use for the width.
      m.add(new FloatAdjust(12, "Lado"));// PENDIENTE desversalizar
   }


   public Node getNode(Appearance a) {

      // box must be assigned before geometryToString runs, because that method reads its faces.
      box = newBox(a);
      if(debug>0 ) System.out.println(
            "Tris ["+box.getNumTris()+"]"+
            " - Verts ["+box.getNumVerts()+
            "] Total Vertexs: "+ box.getNumVertices() );
            
      box.setCapability(Node.ALLOW_BOUNDS_READ);
      box.setCapability(Group.ALLOW_CHILDREN_READ); 
      geometryToString();
      if(debug>0 ) printHash();

      bounds= box.getBounds();
      bBox= new BoundingBox(bounds);
      Point3d low=new Point3d(); 
      Point3d up=new Point3d();
      bBox.getLower(low);
      bBox.getUpper(up);

System.out.println(bBox.toString() );

      // nvert here is the count for the last face only.
      info = "\n"+
         "// CubeBox : width ="+ width+"\n"+
         "// nvertexs="+nvert+" nfaces="+nShapes+"\n"+
         "// Bounding Box : Lower="+ low.toString()+"\n"+
         "//                Upper="+ up.toString()+"\n";
      if(isComponent)   
         GRFCreator.putComp(box.info);
      else    
         GRFCreator.putBox(box.info);

      return box;
   }
   
   
   /** A box of the current size; BoxBox gives its own three sides. */
   Box newBox(Appearance a) {
      return new Box(width, width, width, 99, a);
   }

   /**
    * Each new coordinate gets the next index and writes one normal line and one coordinate line to
    * vertBuf, so line pairs in vertBuf are in index order; a repeated coordinate reuses its index.
    * Example: faces (A,B,C,D) then (B,E,F,C) give "(0,1,2,3)" and "(1,4,5,2)". For a shared corner
    * only the normal seen first is kept.
    */
   public void geometryToString(){
      QuadArray ga;
      Point3f coord [];
      Vector3f norm;
      Shape3D caras[]= box.getFaces();  
      int order = 0;  
      faceBuf = new StringBuffer();
      vertBuf = new StringBuffer();
      hash = new Hashtable(); 
      
      for (int i=0; i < nShapes; i++) {
          // Throws ClassCastException if a face's geometry is not a QuadArray.
          ga = (QuadArray)caras[i].getGeometry();
          ga.setCapability(QuadArray.ALLOW_INTERSECT);
          ga.setCapability(12); 
          nvert=ga.getVertexCount();
          if (debug>1 )System.out.println(" Shape "+i+" totalVertex "+nvert );
          faceBuf.append( "      (");
          // Point3f compares and hashes by value, so equal coordinates from different faces find
          // the same table entry; matching needs exact float equality.
          coord = new Point3f [nvert];
          // One normal object per face, overwritten by each getNormal call, so it is appended as a
          // string before the next vertex is read.
          norm=new Vector3f();
          
          for(int j=0; j< nvert;j++){ 
             coord[j] = new Point3f();
             ga.getCoordinate(j,coord[j] );
             ga.getNormal(j, norm);
             Integer pos;
             
             if(debug>1 ) System.out.println(
                 "                    *  "+ coord[j].toString() );
                  
             if( hash.containsKey(coord[j]) ) {
                pos = (Integer)hash.get(coord[j]) ;       
                if(debug>1 ) System.out.println(
                   "contains: "+coord[j].toString()+" pos "+ pos.toString());
                }
             else{
                 pos = new Integer(order);   
                 order ++;  
                 if(debug>1) System.out.println(
                 "no contains: "+coord[j].toString()+ 
                 " pos "+ pos.toString());
                 vertBuf.append("      normal"+norm.toString()
                 +"\n");
                 vertBuf.append("      "+coord[j].toString()+"\n");
                 
             }
             hash.put(coord[j],pos ); 
             faceBuf.append( pos );
             // The last index of a face closes its parenthesis and ends the line; every other
             // index is followed by a comma.
             if( j == nvert -1) 
               faceBuf.append(")\n");
             else faceBuf.append(",");        
            }   
         }
          
   }
   
   /**
    * Prints all keys, then all stored indices, reading the table that the last geometryToString
    * call built.
    */
   private void printHash(){
      if(debug>1)System.out.println("\n     hash: "+hash);
      Enumeration enumeracion;
      enumeracion = hash.keys();
      System.out.println("vertices: ");
      while (enumeracion.hasMoreElements())
         System.out.print(enumeracion.nextElement()+" ");
     
      System.out.println("\nposicion: ");
      enumeracion = hash.elements();
      while (enumeracion.hasMoreElements())
         System.out.print(enumeracion.nextElement()+" ");
      System.out.println();
   }
   

   /**
    * Id 8 reads box, which getNode sets, so it needs a built node; any id other than 8 or 12 goes
    * to ShellBox.
    */
   public Object getProp(int prop){
      switch(prop){
      case 8:
       	return box.getAppearance();
      case 12:
         return new Float(width);
      default: return super.getProp(prop);
      }  
   }   
   
   
   /**
    * Reads only the width, so the CUBE tag that writeSubObj writes first must already have been
    * consumed by the caller; then builds a fresh node and adds it as a child.
    */
   void readSubObj(DataInputStream dis) throws IOException {
      width = dis.readFloat();
      addChild(getNode(CUtils.initAppearance()));
   }


   public void setProp(int prop, Object pa){
      switch(prop){
      case 12: 
         // pa must be a Float for id 12, or the cast throws ClassCastException.
         width = ((Float)pa).floatValue();
         DataUtils.replaceCurrent(this);
         break;

      default: super.setProp(prop, pa);
      }
   }


   /**
    * Writes the type tag, then the width, which is the same order readSubObj expects once the tag
    * is read.
    */
   void writeSubObj(DataOutputStream dos) throws IOException {
      dos.writeInt(CUBE);
      dos.writeFloat(width);
   }


   /**
    * Null until getNode has set bBox.
    */
   public BoundingBox getLimit(){
      return bBox;
   }


   /**
    * Output order is the info header, then a mesh with a vertexs block and a faces block; the
    * colour from diffuse comes before the face lines.
    */
   void placeSubObj(OutputStreamWriter dos) throws IOException {

      dos.write(info);
      dos.write(  "begin mesh\n");
      dos.write(  "   begin vertexs\n");
      dos.write(vertBuf.toString() );
      dos.write(  "   end vertexs\n");

      dos.write(  "   begin faces\n");
      CUtils.placeColor(dos, diffuse, "      ");
      dos.write(faceBuf.toString());
      dos.write( "   end faces\n");
      dos.write(  "end mesh\n");
   }
      
   public void localeChanged(LocaleChangeEvent evt){}
   
}
