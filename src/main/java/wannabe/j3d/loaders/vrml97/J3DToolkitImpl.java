package wannabe.j3d.loaders.vrml97;

import java.util.Arrays;
import java.util.Vector;

import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.j3d.UserData;
import wannabe.j3d.loaders.vrml97.util.ToolkitImpl;
import wannabe.j3d.loaders.vrml97.util.ToolkitShape;
import wannabe.j3d.loaders.vrml97.vecmath.IndexedPolygon;
import wannabe.newgui.GRFCreator;

/**
 * Builds Java 3D shapes for the geometry nodes: the primitives through the J3D* classes, face
 * and line sets here. It makes no Java 3D object until a shape is asked for.
 */
public class J3DToolkitImpl implements ToolkitImpl {

  public J3DToolkitImpl() {
  }

  public ToolkitShape produceBox(VRMLShape shape) {
    return new J3DBox(shape);
  }

  public ToolkitShape produceCone(VRMLShape shape) {
    return new J3DCone(shape);
  }

  public ToolkitShape produceCylinder(VRMLShape shape) {
    return new J3DCylinder(shape);
  }

  public ToolkitShape produceSphere(VRMLShape shape) {
    return new J3DSphere(shape);
  }

  public ToolkitShape produceText(VRMLShape shape) {
    return new J3DText(shape);
  }

  /**
   * Triangulates the faces through IndexedPolygon, with the normals, colours and texture
   * coordinates the node gives (normals are computed when it has none). The Shape3D carries a
   * UserData with the mesh's GRF text, as the other loaders give, with the enclosing Transforms
   * applied. Null without coordinates.
   */
  public ToolkitShape produceIndexedFaceSet(VRMLShape shape) {
    VRMLIndexedFaceSet ifs = (VRMLIndexedFaceSet) shape.getGeometry();
    if (ifs.getCoordinate() == null || ifs.getCoordinate()._point == null || ifs.getCoordIndex() == null)
      return null;
    J3DShape js = new J3DShape(shape);
    int[][] faces = split(ifs.getCoordIndex());
    IndexedPolygon ip = new IndexedPolygon(points(ifs.getCoordinate()._point), faces);
    VRMLNormal n = ifs.getNormal();
    if (n != null && n._vector != null) {
      Vector3f[] v = new Vector3f[n._vector.getSize()];
      for (int i = 0; i < v.length; i++)
        v[i] = n._vector.getElement(i).getVector3f();
      ip.setNormals(v, indices(ifs.getNormalIndex(), ifs.getNormalPerVertex(), faces));
    }
    VRMLColor c = ifs.getColor();
    if (c != null && c._color != null)
      ip.setColors(colors(c._color), indices(ifs.getColorIndex(), ifs.getColorPerVertex(), faces));
    VRMLTextureCoordinate t = ifs.getTextureCoordinate();
    if (t != null && t._point != null) {
      TexCoord2f[] uv = new TexCoord2f[t._point.getSize()];
      for (int i = 0; i < uv.length; i++)
        uv[i] = new TexCoord2f(t._point.getElement(i).x, t._point.getElement(i).y);
      ip.setTexture(uv, indices(ifs.getTexCoordIndex(), true, faces));
    }
    ip.setCreaseAngle(ifs._creaseAngle.getValue());
    ip.setFrame(J3DTransform.world);
    js.g = ip.getTriangulatedArray();
    js.shape3D = shape3D(js, js.g);
    if (!ifs.getSolid()) {
      PolygonAttributes pa = new PolygonAttributes();
      pa.setCullFace(PolygonAttributes.CULL_NONE);
      js.app.setPolygonAttributes(pa);
    }
    String name = shape.getDefName();
    String inf = "\n\n//object#" + GRFCreator.nModels + ": " + name + " :" + ip.getData();
    GRFCreator.putBox(inf);
    UserData udat = new UserData(name);
    udat.setGeometryData(inf, ip.faceOut, ip.vertOut, GRFCreator.space);
    udat.setAppearanceData(js.app);
    js.shape3D.setUserData(udat);
    return js;
  }

  /**
   * One line strip per polyline of coordIndex, coloured by the Color node or else, unlit, by the
   * material's emissive colour (white without a material). Null without coordinates.
   */
  public ToolkitShape produceIndexedLineSet(VRMLShape shape) {
    VRMLIndexedLineSet ils = (VRMLIndexedLineSet) shape.getGeometry();
    if (ils.getCoordinate() == null || ils.getCoordinate()._point == null || ils.getCoordIndex() == null)
      return null;
    J3DShape js = new J3DShape(shape);
    int[][] lines = split(ils.getCoordIndex());
    int total = 0, strips = 0;
    for (int i = 0; i < lines.length; i++)
      if (lines[i].length > 1) {
        total += lines[i].length;
        strips++;
      }
    if (strips == 0) return null;
    int[] counts = new int[strips];
    int[] coordIdx = new int[total];
    int[] colorIdx = new int[total];
    int[][] colorFaces = ils.getColor() == null ? null : indices(ils.getColorIndex(), ils.getColorPerVertex(), lines);
    for (int i = 0, s = 0, k = 0; i < lines.length; i++) {
      if (lines[i].length < 2) continue;
      counts[s++] = lines[i].length;
      for (int j = 0; j < lines[i].length; j++, k++) {
        coordIdx[k] = lines[i][j];
        if (colorFaces != null) colorIdx[k] = colorFaces[i][j];
      }
    }
    Point3f[] p = points(ils.getCoordinate()._point);
    IndexedLineStripArray la = new IndexedLineStripArray(p.length,
        GeometryArray.COORDINATES | (colorFaces != null ? GeometryArray.COLOR_3 : 0), total, counts);
    la.setCoordinates(0, p);
    la.setCoordinateIndices(0, coordIdx);
    if (colorFaces != null) {
      la.setColors(0, colors(ils.getColor()._color));
      la.setColorIndices(0, colorIdx);
    }
    if (js.app.getMaterial() != null) {
      Color3f e = new Color3f();
      js.app.getMaterial().getEmissiveColor(e);
      js.app.getMaterial().setLightingEnable(false);
      js.app.setColoringAttributes(new ColoringAttributes(e, ColoringAttributes.SHADE_GOURAUD));
    }
    js.g = la;
    js.shape3D = shape3D(js, la);
    return js;
  }

  private static Shape3D shape3D(J3DShape js, GeometryArray g) {
    Shape3D s = new Shape3D(g, js.app);
    s.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    s.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    s.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    s.setCapability(Shape3D.ENABLE_PICK_REPORTING);
    return s;
  }

  private static Point3f[] points(MFVec3f v) {
    Point3f[] p = new Point3f[v.getSize()];
    for (int i = 0; i < p.length; i++)
      p[i] = new Point3f(v.getElement(i).x, v.getElement(i).y, v.getElement(i).z);
    return p;
  }

  private static Color3f[] colors(MFColor c) {
    Color3f[] out = new Color3f[c.getSize()];
    for (int i = 0; i < out.length; i++)
      out[i] = new Color3f(c.getElement(i).r, c.getElement(i).g, c.getElement(i).b);
    return out;
  }

  /**
   * The index list cut at each -1; the last run may lack its -1.
   */
  static int[][] split(MFInt32 idx) {
    Vector runs = new Vector();
    int start = 0;
    for (int i = 0; i <= idx.getSize(); i++) {
      if (i < idx.getSize() && idx.getElement(i) != -1) continue;
      if (i > start) {
        int[] run = new int[i - start];
        for (int j = 0; j < run.length; j++)
          run[j] = idx.getElement(start + j);
        runs.addElement(run);
      }
      start = i + 1;
    }
    int[][] out = new int[runs.size()][];
    runs.copyInto(out);
    return out;
  }

  /**
   * Per-corner indices shaped like faces: the list itself (or the coordinate indices when it is
   * absent) per vertex; else each face's own entry (or the face's number) on all its corners.
   */
  static int[][] indices(MFInt32 idx, boolean perVertex, int[][] faces) {
    if (perVertex) return idx == null || idx.getSize() == 0 ? faces : split(idx);
    int[][] out = new int[faces.length][];
    for (int f = 0; f < faces.length; f++) {
      out[f] = new int[faces[f].length];
      Arrays.fill(out[f], idx == null || idx.getSize() == 0 ? f : idx.getElement(f));
    }
    return out;
  }
}
