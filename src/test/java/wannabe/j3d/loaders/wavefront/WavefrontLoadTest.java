/*
 * Loads OBJ files through ModelLoader. The tests cover materials from an MTL file, a built-in
 * material fallback, a run-length SGI texture and the grf text each shape exports. They also cover
 * negative indices, texture coordinates given without normals, and files whose last line has no
 * newline. Each test writes its own files into a temporary file or directory.
 */
package wannabe.j3d.loaders.wavefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import org.junit.Test;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.ModelLoader;

public class WavefrontLoadTest {

  /** 2x2 RGB SGI image, RLE: the bottom row (first in the file) is (200,100,50), the top one grey */
  private static void writeRgb(File f) throws Exception {
    DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
    out.writeShort(474);
    out.writeByte(1);
    out.writeByte(1);
    // After the two header bytes come the shorts 3, 2, 2, 3; the 2, 2 and the last 3 give the 2x2,
    // three-channel size of the javadoc.
    for (int v : new int[] {3, 2, 2, 3}) out.writeShort(v);
    // Twelve bytes are written so far (2 + 1 + 1 + 8), so this pads the header to 512.
    out.write(new byte[512 - 12]);
    int[] bottom = {200, 100, 50};
    // There is one start offset per row and channel (2 rows x 3 channels = 6). The data begins
    // after the 512-byte header and the two 24-byte tables, at 560, and each row takes 3 bytes.
    for (int i = 0; i < 6; i++) out.writeInt(512 + 48 + 3 * i);
    for (int i = 0; i < 6; i++) out.writeInt(3);
    // Even i is the bottom row of channel i/2, so the channel values are 200, 100 and 50; odd i is
    // the top row, at 10. Each row is a count of 2, one value and a 0 end mark.
    for (int i = 0; i < 6; i++) out.write(new byte[] {2, (byte) (i % 2 == 0 ? bottom[i / 2] : 10), 0});
    out.close();
  }

  @Test
  public void loadsGroupsWithMaterialsTexturesAndGrfText() throws Exception {
    File dir = Files.createTempDirectory("obj").toFile();
    // The MTL file defines red and wood but not amber, which is used by group plain.
    Files.write(new File(dir, "m.mtl").toPath(), ("newmtl red\nKa 0.2 0 0\nKd 0.8 0.1 0.1\nillum 2\n"
        + "newmtl wood\nKd 1 1 1\nmap_Kd wood.rgb\n").getBytes());
    writeRgb(new File(dir, "wood.rgb"));
    File obj = new File(dir, "m.obj");
    Files.write(obj.toPath(), ("mtllib m.mtl\nv 0 0 0\nv 2 0 0\nv 2 2 0\nv 0 2 0\nv 0 0 2\n"
        + "g front\nusemtl red\nf 1 2 3 4\ng side\nusemtl wood\nf 1 2 5\ng plain\nusemtl amber\nf 2 3 5\n")
        .getBytes());
    ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(obj.getPath()).getSceneGroup();
    Group mallas = model.turn.getMallas();
    Map<String, Shape3D> shapes = new HashMap<>();
    for (int i = 0; i < mallas.numChildren(); i++) {
      Shape3D s = ((MultiShape) mallas.getChild(i)).getShape();
      // Shapes are keyed by the UserData name, which the assertions below expect to be the group
      // name.
      shapes.put(((UserData) s.getUserData()).getName(), s);
    }
    assertEquals(3, shapes.size());
    Color3f red = new Color3f();
    shapes.get("front").getAppearance().getMaterial().getDiffuseColor(red);
    assertEquals(new Color3f(0.8f, 0.1f, 0.1f), red);
    // amber is one of the built-in materials
    Color3f amber = new Color3f();
    shapes.get("plain").getAppearance().getMaterial().getDiffuseColor(amber);
    // Only the hue is checked: red above 0.5 and blue exactly 0.
    assertTrue(amber.toString(), amber.x > 0.5f && amber.z == 0);
    Texture wood = shapes.get("side").getAppearance().getTexture();
    // Row 1 of the decoded image is the file's first row, the bottom one, so its pixel is
    // (200,100,50), which is 0xC86432.
    int bottomLeft = ((javax.media.j3d.ImageComponent2D) wood.getImage(0)).getImage().getRGB(0, 1);
    assertEquals(0xC86432, bottomLeft & 0xFFFFFF);
    // the vertex (2,0,0) used by every group is exported as (1,0,0) each time
    for (String name : shapes.keySet()) {
      String grf = ((UserData) shapes.get(name).getUserData()).getGrf();
      assertTrue(grf, grf.contains(": " + name + " : nvertexs=") && grf.contains("      (1.0, 0.0, 0.0)\n"));
    }
    // The texture line is the map file name wood.rgb without its extension, prefixed with wb.
    assertTrue(((UserData) shapes.get("side").getUserData()).getGrf().contains("   texture wbwood\n"));
  }

  @Test
  public void facesWithoutAMaterialAreNotDrawnBlackNorInTheMtlFilesLast() throws Exception {
    File obj = File.createTempFile("bare", ".obj");
    // The MTL file takes the OBJ's temporary name with its extension changed.
    File mtl = new File(obj.getPath().replace(".obj", ".mtl"));
    Files.write(mtl.toPath(), "newmtl brick\nKd 0.7 0.1 0.1\nnewmtl gold\nKd 1 0.8 0\n".getBytes());
    // no .mtl file, then a .mtl file but no usemtl before the face
    for (String head : new String[] {"", "mtllib " + mtl.getName() + "\n"}) {
      Files.write(obj.toPath(), (head + "v 0 0 0\nv 1 0 0\nv 1 1 0\nf 1 2 3\n").getBytes());
      ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(obj.getPath()).getSceneGroup();
      Color3f c = new Color3f();
      ((MultiShape) model.turn.getMallas().getChild(0)).getShape().getAppearance().getMaterial().getDiffuseColor(c);
      // Every channel above 0.5 rules out black, brick (blue 0.1) and gold (blue 0), the last
      // material in the file.
      assertTrue(c.toString(), c.x > 0.5f && c.y > 0.5f && c.z > 0.5f);
    }
  }

  @Test
  public void negativeIndicesCountBackFromTheLastRead() throws Exception {
    File obj = File.createTempFile("rel", ".obj");
    // With four vertices read, -3, -2 and -1 pick (0,0,0), (2,0,0) and (2,2,0); the normal -1 is
    // (0,0,1), and the texture coordinate -1 is (1,1).
    Files.write(obj.toPath(), ("v 0 0 1\nv 0 0 0\nv 2 0 0\nv 2 2 0\nvt 0 0\nvt 1 0\nvt 1 1\nvn 0 0 -1\nvn 0 0 1\n"
        + "f -3/-3/-1 -2/-2/-1 -1/-1/-1\n").getBytes());
    ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(obj.getPath()).getSceneGroup();
    String grf = ((UserData) ((MultiShape) model.turn.getMallas().getChild(0)).getShape().getUserData()).getGrf();
    // The vertex (2,2,0) appears as (1.0, 1.0, 0.0) with its normal and uv; the unused first
    // vertex must not appear, as its halved form (0.0, 0.0, 0.5) would.
    assertTrue(grf, grf.contains("normal(0.0, 0.0, 1.0)\n      uv(1.0, 1.0)\n      (1.0, 1.0, 0.0)\n")
        && !grf.contains("(0.0, 0.0, 0.5)"));
  }

  @Test
  public void facesWithTextureButNoNormalIndicesKeepTheirTextureCoordinates() throws Exception {
    File obj = File.createTempFile("tex", ".obj");
    Files.write(obj.toPath(), "v 0 0 0\nv 2 0 0\nv 2 2 0\nv 0 2 0\nvt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\nf 1/1 2/2 3/3 4/4\n".getBytes());
    ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(obj.getPath()).getSceneGroup();
    GeometryArray g = (GeometryArray) ((MultiShape) model.turn.getMallas().getChild(0)).getShape().getGeometry();
    // The quad is split into two triangles, three vertices each.
    assertEquals(6, g.getVertexCount());
    Point3f p = new Point3f();
    TexCoord2f t = new TexCoord2f();
    for (int i = 0; i < 6; i++) {
      g.getCoordinate(i, p);
      g.getTextureCoordinate(0, i, t);
      // Each vt is its vertex's x and y halved, so every coordinate must map back to the same uv
      // after triangulation.
      assertEquals(new TexCoord2f(p.x / 2, p.y / 2), t);
    }
  }

  @Test(timeout = 60000)
  public void filesWhoseLastLineHasNoNewlineLoad() throws Exception {
    File obj = File.createTempFile("last", ".obj");
    // Both the MTL file and the OBJ file end without a newline, on "newmtl plain" and "f 1 2 3".
    Files.write(new File(obj.getPath().replace(".obj", ".mtl")).toPath(), "newmtl red\nKd 1 0 0\nnewmtl plain".getBytes());
    Files.write(obj.toPath(), ("mtllib " + obj.getName().replace(".obj", ".mtl") + "\nv 0 0 0\nv 1 0 0\nv 1 1 0\nusemtl red\nf 1 2 3").getBytes());
    ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(obj.getPath()).getSceneGroup();
    Color3f c = new Color3f();
    ((MultiShape) model.turn.getMallas().getChild(0)).getShape().getAppearance().getMaterial().getDiffuseColor(c);
    // The final face still gets red, so usemtl red was applied and the face read.
    assertEquals(new Color3f(1, 0, 0), c);
  }
}
