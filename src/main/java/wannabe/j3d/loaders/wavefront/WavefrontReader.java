package wannabe.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Group;
import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

/**
 * WavefrontReader.java
 *
 * Lector para el formato Wavefront OBJ
 * V --> Vertices
 * Vt --> Vertices de textura
 * Vn --> Vertices Normales
 * F --> Caras
 * Geometria de caras:
 *
 *  f 1 2 3 4         v1          v index
 *  f 1/1 2/3 3/4     v1/vt1      v index/vt index
 *  f 1//2 2//3 3//4  v1//vn1     v index//vn index
 *  f 1/1/3 2/2/3 3/4/3  v1/vt1/vn1     v index/vt index/vn index
 */
public class WavefrontReader extends GenReader {

  private VertexManager vm; //Manejador de coordenadas de vertices
  private VertexNormalManager vnm; //Manejador de vectores normales
  private VertexTextureManager vtm; //Manejador de coordenadas de texturas
  private SceneManager groupman; //Manejador de conjuntos de caras (vertices)
  private FileMaterial am; //Manejador de apariencias

  private Group group;
  private String groupname; //Nombre del grupo actual

  private String basePath = null; //Ruta base a partir de donde se buscan los ficheros de materiales

  private String baseUrl = null;

  private Vector v; //Contiene los indices del conjunto de vertices de la cara
  private Vector vt; //Contendra los indices del conjunto de vertices de texturas de la cara
  private Vector vn; //Contendra los indices del conjunto de vectores normales de la cara

  public WavefrontReader(Reader in, String base, String baseUrl) throws
      Exception {
    super(in);
    vm = new VertexManager();
    vnm = new VertexNormalManager();
    vtm = new VertexTextureManager();
    // Faces read before any group statement go to the group "default".
    groupname = "default";
    this.basePath = base;
    this.baseUrl = baseUrl;
    am = new FileMaterial();
    groupman = new SceneManager(vm, vnm, vtm, am);
    if (debug)
      System.out.println("new WavefrontReader base : "+base+"  " + baseUrl);
  }

  /**
   * Implementa el metodo consume de GenReader
   */
  public Scene consume() {
    // The scene is built only after super.consume() returns. The managers are then dropped, so the
    // reader cannot build a second scene, and later calls such as setAppearanceToGroupName fail.
    super.consume();

    Scene scene = groupman.getScene(); //Valor de retorno

    //Liberamos memoria
    vm = null;
    vnm = null;
    vtm = null;
    groupman = null;
    return scene;
  }

  /**
   * Implementacion de los metodos para leer una cara
   */
  protected void face(int v) {
    if (v < 0) {
      // A negative index counts back from the last vertex read so far, so -1 is the last one.
      v = vm.size() + 1 + v;
    }
    // File indices start at 1, so 1 is stored as 0. An index of 0 is stored as -1.
    this.v.addElement(new Integer(v - 1));
  }

  /**
   * This form adds only a normal index and leaves vt unchanged.
   */
  protected void faceIndex(int vn) {
    if (vn < 0) {
      vn = vnm.size() + 1 + vn;
    }
    this.vn.addElement(new Integer(vn - 1));
  }

  protected void faceIndex(int vt, int vn) {
    if (vt < 0) {
      vt = vtm.size() + 1 + vt;
    }
    if (vn < 0) {
      vn = vnm.size() + 1 + vn;
    }

    // Texture and normal indices are added together, so both lists stay the same length for a face
    // of this form.
    this.vt.addElement(new Integer(vt - 1));
    this.vn.addElement(new Integer(vn - 1));
  }

  protected void faceEnd() {
    int[] arrv, arrvn, arrvt;
    int p_v = 0, p_vn = 0, p_vt = 0;

    arrv = new int[v.size()];
    arrvt = new int[vt.size()];
    arrvn = new int[vn.size()];

    Enumeration Eli = v.elements();
    while (Eli.hasMoreElements()) {
      arrv[p_v++] = ( (Integer) Eli.nextElement()).intValue();
    }
    Eli = vt.elements();
    while (Eli.hasMoreElements()) {
      arrvt[p_vt++] = ( (Integer) Eli.nextElement()).intValue();
    }
    Eli = vn.elements();
    while (Eli.hasMoreElements()) {
      arrvn[p_vn++] = ( (Integer) Eli.nextElement()).intValue();
    }
    if (debug)
       System.out.println(" v "+p_v+" vt "+p_vt+" vn "+p_vn);
    // Texture indices take precedence. When they are present the normal indices are passed as
    // well, even if that list is empty.
    if (arrvt.length > 0)
       groupman.addFace(new Face(arrv, arrvt, arrvn), groupname);
    else if (arrvn.length > 0)
       groupman.addFace(new Face(arrv, null, arrvn), groupname);
    else
       groupman.addFace(new Face(arrv, null, null), groupname);
  }

  protected void faceStart() {
    // These lists must be created before face() or faceIndex() is called, and faceEnd() reads
    // them. Each face starts with empty lists.
    v = new Vector();
    vt = new Vector();
    vn = new Vector();
  }

  /**
   * Implementacion de los metodos para leer un grupo
   */
  protected void group(String name) {
    // These names are skipped, so the current group name stays in effect and their faces join that
    // group.
    if (name.equals("default") || name.equals("shape") || name.equals("all") ||
        name.equals("link") || name.equals("copy")) {
      return;

    }
    else {
      groupname = name;
    }
  }

  protected void groupEnd() {
  }

  protected void groupStart() {
    // Resets the current group to "default". group() may then replace it.
    groupname = "default";
  }

  /**
   * Lee el nombre del fichero de materiales (mtllib) y carga sus materiales
   */
   void handleMtllib() {
     // Forzamos a que consideren esos caracteres como letras
   int dotType = this.charType('.');
   // The current types of these characters are saved so they can be restored once the file name
   // has been read.
   int slashType = this.charType('/');
   int backslashType = this.charType('\\');
   // Treating '.', '/' and '\\' as word characters makes a path such as dir/file.mtl come back as
   // a single token.
   this.wordChars('.','.');
   this.wordChars('/','/');
   this.wordChars('\\','\\');

   // Only when nextToken returns -101 is sval used as the material file name.
   if (this.nextToken() == -101) {
       try {
         am.readFileMaterial(this.basePath,this.sval);
         this.groupman.setAppearanceManager(am);
       } catch (FileNotFoundException e) {
         // A missing material file is reported, and parsing goes on with the materials already
         // loaded.
         System.out.println(e+"\n No se ha encontrado el fichero");
       }
     }

   // The old types are restored so that later tokens, such as face indices separated by '/', are
   // split as before.
   this.setType('.',dotType);
     this.setType('/',slashType);
     this.setType('\\',backslashType);
   }

  /**
   * Implementacion de los metodos para leer un material
   */
  protected void material(String name) {
    // The material is selected first. Then the current group is recolored, but only if it already
    // has faces.
    am.use(name);

    this.groupman.changeColor(groupname, name);

  }

  /**
   * This affects only groups whose first face comes after the call.
   */
  public void setAppearanceToGroupName() {
    groupman.setAppearanceToGroupName();
  }

  /**
   * Implementacion de los metodos para leer un vertice
   */
  protected void vertex(Point3d V) {
    // A null vertex is skipped. Later vertices then take its slot, shifting every index that
    // follows.
    if (V != null) {
      vm.add(V);

    }
  }

  protected void vertexNormal(Vector3d V) {
    if (V != null) {
      vnm.add(new Point3d(V));

    }
  }

  protected void vertexTexture(Vector2d V) {
    if (V != null) {
      vtm.add(new Point2f(V));

    }
  }

  private boolean debug = false;
}
