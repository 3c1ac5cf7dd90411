/*
 * Turns indexed polygon faces into a Java 3D IndexedTriangleArray. The input is a point array plus
 * per-face index lists, with optional colors, normals and texture coordinates attached by the
 * setters. As a side effect it writes the same mesh as text: vertOut gets per-point normal, uv and
 * point lines, and faceOut gets one parenthesized index list per face. The two getTriangulated
 * methods fan-split each face into Triangle records through tesselate and add, then flatten them
 * into coordinate, color, normal and texture index arrays; getIndexedTriangleArray copies face
 * indices without splitting. Setters must run before the get method that reads their data, and
 * getBoundingBox or getData must run before getMin and getMax.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

import java.util.Vector;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.j3d.Vertex;
import wannabe.newgui.GRFCreator;

/**
   A polygon represented by nodes from two lists.
*/
public class IndexedPolygon {

  // Variables
  IndexedTriangleArray tri=null;
  Point3d []points = null;
  /**
   * Index arrays are per face: pointIndices[f][k] is the k-th point of face f, and colorIndices,
   * normalIndices and texIndices use the same [face][corner] shape, so each must match
   * pointIndices face for face.
   */
  int [][] pointIndices = null;
  Color3f []colors=null;
  int [][] colorIndices=null;
  Vector3f []normals=null;
  int [][] normalIndices=null;
  TexCoord2f []texCoords=null;
  int [][] texIndices=null;
  /**
   * Triangles from tesselate accumulate here; their count times three is the index count of the
   * array that is built.
   */
  private Vector vec=new Vector();
  static private int set=0;
  boolean smoothing=false;
  float creaseAngle=0;
  /**
   * Largest x, y or z among the points, never below its starting value of 1, since negative values
   * cannot raise it; used only to scale points for generated uv coordinates.
   */
  private float maxCoord=1.0f;
  private Transform3D frame=new Transform3D();
  
  private boolean debug=false;
  
  /**
   * Text output accumulated across calls: vertOut gets per-point lines and faceOut one line per
   * face; this class never clears either buffer.
   */
  public StringBuffer faceOut;
  public StringBuffer vertOut;
  
  /**
   * Filled by getBoundingBox; null until it runs, so getMin and getMax return null before then.
   */
  public Point3d bBox0;
  public Point3d bBox1;

  /**
   * The point array is kept by reference, so the in-place scaling in getTriangulatedArray also
   * changes the caller's points.
   */
  public IndexedPolygon (Point3d [] p, int [][] pI) {

    // save locally
    points = p;
    pointIndices = pI;

    // Example: points (2,0.5,-3) and (0,4,1) give maxCoord 4, while points all within [-5,1] leave
    // it at 1, since only values above the current maximum count.
    for (int i=0; i < p.length; i++) {
      if(p[i].x>maxCoord) maxCoord=(float)p[i].x;
      if(p[i].y>maxCoord) maxCoord=(float)p[i].y;
      if(p[i].z>maxCoord) maxCoord=(float)p[i].z;
    }
    faceOut=new StringBuffer(2048);
    vertOut=new StringBuffer(2048);
  }

  /**
   * Copies each Point3f into a new Point3d, so unlike the Point3d constructor the caller's array
   * is neither shared nor scaled later.
   */
  public IndexedPolygon (Point3f [] p, int [][] pI) {
    // save locally
    Point3d[] aux=new Point3d[p.length];
    for (int i=0; i < p.length; i++) {
      if(p[i].x>maxCoord) maxCoord=p[i].x;
      if(p[i].y>maxCoord) maxCoord=p[i].y;
      if(p[i].z>maxCoord) maxCoord=p[i].z;
      aux[i]=new Point3d(p[i]);
    }
    
    points = aux;
    pointIndices = pI;
    faceOut=new StringBuffer(2048);
    vertOut=new StringBuffer(2048);
  }

  /**
   * vec is never cleared, so each call to getTriangulatedArrayNoTexture or getTriangulatedArray
   * appends its triangles to those of earlier calls.
   */
  private void add(Triangle[] t)
  {
    for(int i=0; i<t.length; i++)
      vec.addElement(t[i]);
  }


  public void calculatePointNormals(boolean b)
  {
    if(b) {
      smoothing=true;
    }else{
      smoothing=false;
    }
  }

  /**
   * Each face's corners are wrapped in IndexedInfo objects carrying point, color and normal
   * indices, fan-split, and the resulting triangles are flattened three indices at a time. Color
   * and normal index arrays are read only when the matching data array was set, so setColors and
   * setNormals must be given index arrays shaped like pointIndices.
   */
  public IndexedTriangleArray getTriangulatedArrayNoTexture() {
    // Tesselate each polygon...
    for(int i=0; i< pointIndices.length; i++) {
      IndexedInfo[] ip=new IndexedInfo[pointIndices[i].length];
      
      int n=0;
      for(int m=0; m<pointIndices[i].length; m++) {
        ip[n]=new IndexedInfo(pointIndices[i][m]);
        if(colors!=null) ip[n].setColorIndex(colorIndices[i][m]);
        if(normals!=null) ip[n].setNormalIndex(normalIndices[i][m]);

        n++;
      }
      
      // A face of k corners yields k-2 triangles; a face with fewer than two corners makes
      // tesselate throw NegativeArraySizeException.
      Triangle[] segs=tesselate(ip);
      // Add those new segs...
      add(segs);
    }
    
    // Make an IndexedTriangleArray
    int vcount=vec.size()*3;
    int fmt =
      GeometryArray.COORDINATES |
      GeometryArray.NORMALS;
    if(colors!=null) fmt |= GeometryArray.COLOR_3;
    // The vertex count is the number of distinct points and the index count is the number of
    // triangle corners, so shared points are stored once and referenced by index.
    tri = new IndexedTriangleArray(points.length,fmt,vcount);
    // read capabilities for format, count, coordinates, colors, normals and their indices
    tri.setCapability(IndexedTriangleArray.ALLOW_FORMAT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COUNT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_INDEX_READ);
    
    // Indices to coordinates...
    int ind=0;
    // Corner order follows the triangle order in vec, so the coordinate, color and normal index
    // arrays line up position by position.
    int coordIndices[]=new int[vcount];
    for(int i=0; i< vec.size(); i++) {
      Triangle tr=(Triangle) vec.elementAt(i);
      coordIndices[ind++]=tr.first.getPoint3dIndex();
      coordIndices[ind++]=tr.second.getPoint3dIndex();
      coordIndices[ind++]=tr.third.getPoint3dIndex();
    }
    
    tri.setCoordinates(0,points);
    tri.setCoordinateIndices(0,coordIndices);

    if(colors!=null) {
      System.out.println("vrml.vecmath.indexedpolygon :: hay color por vertice :-) ");
      // Color info!
      ind=0;
      int colorIndices[]=new int[vcount];
      for(int i=0; i< vec.size(); i++) {
        Triangle tr=(Triangle) vec.elementAt(i);
        colorIndices[ind++]=tr.first.getColorIndex();
        colorIndices[ind++]=tr.second.getColorIndex();
        colorIndices[ind++]=tr.third.getColorIndex();
      }
      tri.setColors(0,colors);
      tri.setColorIndices(0,colorIndices);
    }

    if(normals!=null) {
      // Normal info!
      ind=0;
      int normalIndices[]=new int[vcount];
      // Indices to normals...
      for(int i=0; i< vec.size(); i++) {
        Triangle tr=(Triangle) vec.elementAt(i);
        normalIndices[ind++]=tr.first.getNormalIndex();
        normalIndices[ind++]=tr.second.getNormalIndex();
        normalIndices[ind++]=tr.third.getNormalIndex();
      }
      tri.setNormals(0,normals);
      tri.setNormalIndices(0,normalIndices);
    } else {
      // With no normals supplied, normals are computed from the coordinates and indexed like them;
      // vertOut then gets a normal line and a point line for each point, and faceOut gets the
      // original faces rather than the triangles.
      Vector3f[] aux;
      aux=PolygonTools.calculateIndexedSurfaceNormals(points,coordIndices,3);
      for(int j=0; j<aux.length; j++) {
        tri.setNormal(j,aux[j]);
        tri.setNormalIndices(0,coordIndices);
      }
      if(debug) {
        System.out.println(" point.length "+points.length+" pointIndices.lenght "+pointIndices.length+" normal.length "+aux.length+" normalInices.length "+coordIndices.length);
        StringBuffer unoBuf=new StringBuffer(12048);
        StringBuffer dosBuf=new StringBuffer(12048);
        StringBuffer output=new StringBuffer(12048);
        
        unoBuf.append("begin mesh\n");
        unoBuf.append("   begin vertexs\n");
        for(int j=0; j<points.length; j++) {
          unoBuf.append("      normal "+aux[j].toString()+"\n");
          unoBuf.append("      "+points[j].toString()+"\n");
        }
          
        aux=PolygonTools.calculateIndexedSurfaceNormals(points,coordIndices,3);
        dosBuf.append("begin mesh\n");
        dosBuf.append("   begin vertexs\n");
        for(int j=0; j<aux.length; j++) {
          dosBuf.append("      normal "+aux[j].toString()+"\n");
          dosBuf.append("      "+points[j].toString()+"\n");
        }
        
        output.append("   end vertexs\n");
        output.append("   begin faces\n");
        for(int j=0; j<pointIndices.length; j++) {
          output.append("      "+pointIndices[j].length);
          for(int k=0; k<pointIndices[j].length; k++) {
            output.append(" "+pointIndices[j][k]);
          }
          output.append("\n");
        }
        output.append("   end faces\n");
        output.append("end mesh\n");
        unoBuf.append(output.toString());
        dosBuf.append(output.toString());
        
      }
      

      int aditional=0;
      for(int j=0; j<points.length; j++) {
        vertOut.append("      normal "+aux[j].toString()+"\n");
        vertOut.append("      "+points[j].toString()+"\n");  
      }
      for(int j=0; j<pointIndices.length; j++) {
        faceOut.append("      (");
        for(int k=0; k<pointIndices[j].length; k++) {
          faceOut.append(pointIndices[j][k]);
          aditional++; 

          if (k==pointIndices[j].length -1) faceOut.append(")\n");
          else faceOut.append(",");
    
        }
      }
    }
    return tri;
  }

  /**
   * Same as getTriangulatedArrayNoTexture, but also sets texture coordinates, and always writes
   * vertOut and faceOut.
   */
  public IndexedTriangleArray getTriangulatedArray() {
    // Tesselate each polygon...
    for(int i=0; i< pointIndices.length; i++) {
      // The texture index comes from texIndices[face][corner], in the same position as the point
      // index.
      IndexedInfo[] ip=new IndexedInfo[pointIndices[i].length];
      
      int n=0;
      for(int m=0; m<pointIndices[i].length; m++) {
        ip[n]=new IndexedInfo(pointIndices[i][m]);
        if(colors!=null) ip[n].setColorIndex(colorIndices[i][m]);
        if(normals!=null) ip[n].setNormalIndex(normalIndices[i][m]);
        if(texCoords!=null) ip[n].setTexIndex(texIndices[i][m]);

        n++;
      }
      
      Triangle[] segs=tesselate(ip);
      // Add those new segs...
      add(segs);
    }
    
    // Make an IndexedTriangleArray
    int vcount=vec.size()*3;
    int fmt =
      GeometryArray.COORDINATES |
      GeometryArray.NORMALS;
    if(colors!=null) fmt |= GeometryArray.COLOR_3;
    // TEXTURE_COORDINATE_2 is added only when texCoords is set, matching the setTextureCoordinates
    // call below.
    if(texCoords!=null) fmt |= GeometryArray.TEXTURE_COORDINATE_2;
    tri = new IndexedTriangleArray(points.length,fmt,vcount);
    // read capabilities for format, count, coordinates, colors, normals and their indices
    tri.setCapability(IndexedTriangleArray.ALLOW_FORMAT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COUNT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_INDEX_READ);
    
    // Indices to coordinates...
    int ind=0;
    int coordIndices[]=new int[vcount];
    for(int i=0; i< vec.size(); i++) {
      Triangle tr=(Triangle) vec.elementAt(i);
      coordIndices[ind++]=tr.first.getPoint3dIndex();
      coordIndices[ind++]=tr.second.getPoint3dIndex();
      coordIndices[ind++]=tr.third.getPoint3dIndex();
    }
    if(debug)
      System.out.println(vcount+" : vec "+vec.size()+" points "+points.length);
    tri.setCoordinates(0,points);
    tri.setCoordinateIndices(0,coordIndices);

    if(colors!=null) {
      if(debug)
        System.out.println("vrml.vecmath.indexedpolygon :: hay color por vertice :-) ");
      // Color info!
      ind=0;
      int colorIndices[]=new int[vcount];
      for(int i=0; i< vec.size(); i++) {
        Triangle tr=(Triangle) vec.elementAt(i);
        colorIndices[ind++]=tr.first.getColorIndex();
        colorIndices[ind++]=tr.second.getColorIndex();
        colorIndices[ind++]=tr.third.getColorIndex();
      }
      tri.setColors(0,colors);
      tri.setColorIndices(0,colorIndices);
    }
    
    // Allocated in both branches so the text output below can look up a normal for each corner,
    // whether normals were supplied or computed.
    int[] normalIndices=new int[vcount];
    if(normals!=null) {
      // Normal info!
      ind=0;
      // An index at or past normals.length is reported on standard output but is still stored and
      // passed to setNormalIndices.
      int max=normals.length;
      // Indices to normals...
      for(int i=0; i< vec.size(); i++) {
        Triangle tr=(Triangle) vec.elementAt(i);
        normalIndices[ind]=tr.first.getNormalIndex();
        if(normalIndices[ind]>=max) System.out.println("Que te sales!1!");
        ind++;
        normalIndices[ind]=tr.second.getNormalIndex();
        if(normalIndices[ind]>=max) System.out.println("Que te sales!2!");
        ind++;
        normalIndices[ind]=tr.third.getNormalIndex();
        if(normalIndices[ind]>=max) System.out.println("Que te sales!3!");
        ind++;
      }
      if(debug)
        System.out.println(vcount+" : vec "+vec.size()+" normals "+normals.length);

      tri.setNormals(0,normals);
      tri.setNormalIndices(0,normalIndices);
    } else {
      // Computed normals are stored in the normals field, which the text output below reads; the
      // normal indices reuse the coordinate indices, so these normals are indexed by point.
      normals=PolygonTools.calculateIndexedSurfaceNormals(points,coordIndices,3);
      if(debug)
        System.out.println(" calculated normals nï¿½ "+normals.length);
      for(int j=0; j<normals.length; j++) {
        tri.setNormal(j,normals[j]);
        tri.setNormalIndices(0,coordIndices);
      }
      for(int j=0; j<coordIndices.length; j++) {
        normalIndices[j]=coordIndices[j];
      }
    }
    
    // Texture indices stay zero when texCoords is null, and they are read only when texCoords is
    // set.
    int[] texIndices=new int[vcount];
    if(texCoords!=null) {
      if(debug)
        System.out.println("vrml.vecmath.indexedpolygon :: hay coords de texturas por vertice :-) ");
      // Textures coords info!
      ind=0;
      for(int i=0; i< vec.size(); i++) {
        Triangle tr=(Triangle) vec.elementAt(i);
        texIndices[ind++]=tr.first.getTexIndex();
        texIndices[ind++]=tr.second.getTexIndex();
        texIndices[ind++]=tr.third.getTexIndex();
      }
      System.out.println(texCoords[0]+" set texture coordinates con "+set);
      tri.setTextureCoordinates(0,0,texCoords);
      tri.setTextureCoordinateIndices(0,0,texIndices);
    }

    String s=GRFCreator.space;
    // normalIndices and texIndices go per triangle corner: point i takes those of a corner on it
    int[] corner=new int[points.length];
    // Later corners overwrite earlier ones, so each point takes its last corner: coordIndices
    // {0,1,2,0,2,3} give corner {3,1,4,5}, and a point used by no triangle keeps corner 0.
    for(int j=0; j<vcount; j++) corner[coordIndices[j]]=j;
    // points and normals are written in the frame given by setFrame
    Transform3D frameNormals=new Transform3D(frame);
    // Normals go through the inverse transpose of the frame, which keeps them perpendicular to the
    // surface under non-uniform scaling; each is then renormalized unless its length is zero.
    frameNormals.invert();
    frameNormals.transpose();
    for(int i=0; i<points.length; i++) {
      if(normals!=null) {
        Vector3f n=new Vector3f(normals[normalIndices[corner[i]]]);
        frameNormals.transform(n);
        if(n.length()>0) n.normalize();
        vertOut.append(s+"      normal"+n.toString()+"\n");
      }
      Point3d p=new Point3d(points[i]);
      // The written point is a transformed copy; this branch leaves points[i] itself untouched.
      frame.transform(p);
      if(texCoords!=null) {
        // With texture coordinates each point writes a normal line, then a uv line from its
        // corner's texture index, then the transformed point.
        vertOut.append(s+"      uv"+texCoords[texIndices[corner[i]]].toString()+"\n");
        vertOut.append(s+"      "+p.toString()+"\n");
      }
      else {
        // With no texture coordinates, each point is scaled in place by 1/maxCoord and uv is
        // |x|,|z| of the result (the point written is not scaled). For example, with maxCoord 4,
        // point (2,1,-3) becomes (0.5,0.25,-0.75) and gives uv(0.5,0.75).
        points[i].scale(1/maxCoord); 
        float u=(points[i].x>=0)?(float)points[i].x:(float)-points[i].x;
        float v=(points[i].z>=0)?(float)points[i].z:(float)-points[i].z; 
        vertOut.append(s+"      uv("+u+","+v+")\n");
        vertOut.append(s+"      "+p.toString()+"\n");
      }
    }
    
    int aditional=0;
    // faceOut lists the original faces, not the triangles, as (a,b,c,...) lines prefixed by
    // GRFCreator.space.
    for(int i=0; i<pointIndices.length; i++) {
      faceOut.append(s+"      (");
      for(int j=0; j<pointIndices[i].length; j++) {
        faceOut.append(pointIndices[i][j]);
        aditional++; 
        if (j==pointIndices[i].length -1) faceOut.append(")\n");
        else faceOut.append(",");
      }
    }
    if(debug)
      System.out.println(" pointIndices tama total = "+aditional+"MAX COORD "+maxCoord);
    return tri;
  }
  
  /**
   * Builds the array from the faces without splitting them, so each face is taken as a triangle.
   * It reads normals, normalIndices, texCoords and texIndices with no null checks, so setNormals
   * and setTexture must run first. The point lines come from one Vertex object per point.
   */
  public IndexedTriangleArray getIndexedTriangleArray() {
    
    // The index count is the number of faces times the length of the first face, e.g. 4 triangle
    // faces give 12, so every face is expected to have that same length.
    int vcount=pointIndices.length*pointIndices[0].length;
    // Indices to coordinates...
    int[] coordIndices=new int[vcount];
    int[] normalIndices=new int[vcount];
    int[] texIndices=new int[vcount];
    
    int fmt =
      GeometryArray.COORDINATES |
      GeometryArray.NORMALS;
    if(colors!=null) fmt |= GeometryArray.COLOR_3;
    if(texCoords!=null) fmt |= GeometryArray.TEXTURE_COORDINATE_2;
    tri = new IndexedTriangleArray(points.length,fmt,vcount);
    // read capabilities for format, count, coordinates, colors, normals and their indices
    tri.setCapability(IndexedTriangleArray.ALLOW_FORMAT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COUNT_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COLOR_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_NORMAL_INDEX_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_READ);
    tri.setCapability(IndexedTriangleArray.ALLOW_COORDINATE_INDEX_READ);
    
    // Indices to coordinates...
    int faces=pointIndices.length;
    int nPoints=points.length;
    Vertex[] vertex=new Vertex[nPoints];
    for(int j=0; j<nPoints; j++) {
      vertex[j]=new Vertex(j,points[j]);  
    }
    Point2f uv;
    int e=0;
    String s=GRFCreator.space;
    // A point used by several faces keeps the normal and uv set by the last face visited.
    for(int i=0; i<faces; i++) {
      faceOut.append(s+"      (");
      for(int j=0; j<pointIndices[i].length; j++) {
        
        coordIndices[e]=pointIndices[i][j];
        normalIndices[e]=this.normalIndices[i][j];
        texIndices[e]=this.texIndices[i][j];
        
        e++;
        
        faceOut.append(pointIndices[i][j]);
        
        uv=new Point2f(texCoords[this.texIndices[i][j]]);
        
        vertex[pointIndices[i][j]].setNormal(normals[this.normalIndices[i][j]]);
        vertex[pointIndices[i][j]].setPoint2f(uv);
        
        if (j==pointIndices[i].length -1) faceOut.append(")\n");
        else faceOut.append(",");
      }
    }
    for(int j=0; j<nPoints; j++)  
      vertOut.append(vertex[j].export(s));
    
    tri.setCoordinates(0,points);
    tri.setCoordinateIndices(0,coordIndices);
    
    tri.setNormals(0,normals);
    tri.setNormalIndices(0,normalIndices);

    tri.setTextureCoordinates(0,0,texCoords);
    tri.setTextureCoordinateIndices(0,0,texIndices);
    
    return tri;
  }
  
  
  /**
   * Calls getBoundingBox, so it also fills bBox0 and bBox1 for getMin and getMax.
   */
  public String getData() {
    return " nvertexs="+points.length+" nfaces="+pointIndices.length+"\n"+GRFCreator.space+getBoundingBox();
  }
  
  public void setColors(Color3f[] c, int[][] i) {
    colors=c;
    colorIndices=i;
  }
  
  public void setCreaseAngle(float f) {
    creaseAngle=f; 
  }

  /**
   * The frame of the GRF text (vertOut): the transforms around the polygon. Identity by default.
   */
  public void setFrame(Transform3D t) {
    frame=t;
  }

  public void setNormals(Vector3f[] c, int[][] i) {
    normals=c;
    normalIndices=i;
  }
  
  public void setTexture(TexCoord2f[] c, int[][] i) {
    texCoords=c;
    texIndices=i;
  }
  
  /**
   * Fan split from the first corner: corners 0..4 of a pentagon give (0,1,2), (0,2,3) and (0,3,4).
   * The triangles cover the face exactly when it is convex, and triangles share the same
   * IndexedInfo objects.
   */
  private Triangle[] tesselate(IndexedInfo[] pi) {
  
    // Create new segs...
    Triangle[] segs=new Triangle[pi.length-2];
    for(int i=0; i< segs.length; i++)
      segs[i]=new Triangle(pi[0],pi[i+1],pi[i+2]);

    return segs;
  }

  /**
   * Recomputed on every call from the current points, which getTriangulatedArray may have scaled
   * by 1/maxCoord; with no points the box stays at Double.MAX_VALUE for the minimum and
   * -Double.MAX_VALUE for the maximum.
   */
  public String getBoundingBox() {
    bBox0=new Point3d(Double.MAX_VALUE,Double.MAX_VALUE,Double.MAX_VALUE);
    bBox1=new Point3d(-Double.MAX_VALUE,-Double.MAX_VALUE,-Double.MAX_VALUE);
    
    for (int i=0; i < points.length; i++) {
      if(points[i].x < bBox0.x) bBox0.x=points[i].x;
      if(points[i].y < bBox0.y) bBox0.y=points[i].y;
      if(points[i].z < bBox0.z) bBox0.z=points[i].z;
      if(points[i].x > bBox1.x) bBox1.x=points[i].x;
      if(points[i].y > bBox1.y) bBox1.y=points[i].y;
      if(points[i].z > bBox1.z) bBox1.z=points[i].z;
    }
    
    return "// Bounding box: "+ bBox0.toString()+"    "+bBox1.toString()+"\n";
  }
  
  /**
   * Null until getBoundingBox or getData has run.
   */
  public Point3d getMin() {
    return bBox0;
  }
  
  public Point3d getMax() {
    return bBox1;
  }
}
