/*
 * Loads VRML97 files through ModelLoader and inspects the Java 3D graph under the ConjuntoMallas
 * root, together with the GRF text each shape's UserData produces.
 */
package wannabe.j3d.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

import com.sun.j3d.loaders.SceneBase;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;

public class Loader_WRLTest {

  /**
   * Depth-first search for the first Shape3D at or below n, in child order; null when there is
   * none.
   */
  private static Shape3D firstShape(Node n) {
    if (n instanceof Shape3D) return (Shape3D) n;
    if (n instanceof Group)
      for (int i = 0; i < ((Group) n).numChildren(); i++) {
        Shape3D s = firstShape(((Group) n).getChild(i));
        if (s != null) return s;
      }
    return null;
  }

  @Test
  public void theExampleLoadsWithItsShapesLightViewAndBackground() throws Exception {
    // The example is a test resource beside this class, under vrml97.
    String file = new File(getClass().getResource("vrml97/scene.wrl").toURI()).getPath();
    SceneBase scene = (SceneBase) new ModelLoader().load(file);
    assertEquals(1, scene.getLightNodes().length);
    assertEquals(1, scene.getViewGroups().length);
    assertEquals(1, scene.getBackgroundNodes().length);
    Group root = ((ConjuntoMallas) scene.getSceneGroup()).turn.getMallas();
    // T1, the textured quad and the collision; the PROTO instance, the sensor and the route give nothing
    assertEquals(3, root.numChildren());
    assertNotNull(firstShape(root.getChild(2)));
    TransformGroup t1 = (TransformGroup) root.getChild(0);
    Transform3D m = new Transform3D();
    t1.getTransform(m);
    Vector3d v = new Vector3d();
    m.get(v);
    // m.get(v) reads the translation part of T1's matrix.
    assertEquals(new Vector3d(0, 1, 0), v);
    // box, sphere, USE of the box, and the nested transform scaled by 2
    Group children = (Group) t1.getChild(0);
    assertEquals(4, children.numChildren());
    TransformGroup inner = (TransformGroup) children.getChild(3);
    inner.getTransform(m);
    // getScale reports the scale of the matrix: 2 for the nested transform.
    assertEquals(2.0, m.getScale(), 1e-6);
    // the cylinder is 3 high and 0.5 in radius
    BoundingBox b = new BoundingBox(firstShape(((Group) inner.getChild(0)).getChild(1)).getBounds());
    Point3d hi = new Point3d();
    b.getUpper(hi);
    assertEquals(1.5, hi.y, 1e-6);
    assertEquals(0.5, hi.x, 1e-6);
    // the sphere shares the box's appearance through USE A1
    Color3f c = new Color3f();
    // Child 1 of T1's group is the sphere.
    Material red = firstShape(children.getChild(1)).getAppearance().getMaterial();
    red.getDiffuseColor(c);
    assertEquals(new Color3f(1, 0, 0), c);
    Shape3D quad = firstShape(root.getChild(1));
    assertNotNull(quad.getAppearance().getTexture());
    // point 3, (0, 1, 0), takes texture coordinate 0 through texCoordIndex
    String grf = ((UserData) quad.getUserData()).getGrf();
    // The GRF text writes each vertex's uv line before its point.
    assertTrue(grf, grf.contains("uv(0.0, 0.0)\n      (0.0, 1.0, 0.0)"));
  }

  @Test
  public void aDefShapeUsedUnderTwoTransformsIsNamedAndPlacedInEachGrfText() throws Exception {
    File f = File.createTempFile("use", ".wrl");
    Files.write(f.toPath(), ("#VRML V2.0 utf8\nTransform { translation -3 0 0 children [ DEF Ground Shape {\n"
        + " geometry IndexedFaceSet { coord Coordinate { point [ 0 0 0, 0 1 0, 2 0 2 ] } coordIndex [ 0 1 2 ] } } ] }\n"
        + "Transform { translation 3 0 0 scale 2 1 1 children [ USE Ground ] }").getBytes());
    // One child per top-level Transform of the file.
    Group root = ((ConjuntoMallas) new ModelLoader().load(f.getPath()).getSceneGroup()).turn.getMallas();
    UserData left = (UserData) firstShape(root.getChild(0)).getUserData();
    // The right copy is scaled by 2 in x, then moved by 3: (2,0,2) becomes (4,0,2), then (7,0,2);
    // the edges (0,1,0) and (2,0,2) give normal (2,0,-2), which under the inverse scale becomes
    // (1,0,-2) and normalises to about (0.447, 0, -0.894).
    String right = ((UserData) firstShape(root.getChild(1)).getUserData()).getGrf();
    assertEquals("Ground", left.getName());
    // The left copy only moves by -3 in x: (2,0,2) becomes (-1,0,2).
    assertTrue(left.getGrf(), left.getGrf().contains("(-1.0, 0.0, 2.0)"));
    // the normal of the plane x = z, stretched along x, leans towards z
    assertTrue(right, right.contains("(7.0, 0.0, 2.0)") && right.contains("normal(0.44721362, 0.0, -0.89442724)"));
  }
}
