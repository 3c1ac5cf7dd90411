/*
 * Reader3ds.read walks the chunks and calls back into the protected methods here. Material,
 * colour, percent, two-sided and texture callbacks build Appearances by name, each changing the
 * latest one. Object, point, face, face-material and texture-coordinate callbacks build Mesh
 * records, each after the point callback applying to the last mesh. So a material or point chunk
 * must come before the chunks that change it. After reading, Load3ds makes one shape per material
 * face list of each mesh, plus one for the faces no list names.
 */
package wannabe.j3d.loaders.k3ds;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.converter.Reader3ds;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.newgui.GRFCreator;

/**
 * Carga un fichero 3D Studio en un ConjuntoMallas: una MultiShape por malla y material, con su
 * UserData y el texto GRF de la malla. Los chunks los lee Reader3ds, el mismo lector del
 * conversor a GRF.
 */
public class Loader3ds extends Reader3ds {
	private Hashtable materials = new Hashtable();	// nombre -> Appearance
	private Vector meshes = new Vector();
	/**
	 * The Appearance that colour, percent, two-sided and texture callbacks change.
	 */
	private Appearance current;
	private String currentName;
	/**
	 * Latest object name, given to the next mesh.
	 */
	private String object;
	private String basePath;
	private boolean verbose;

	class Mesh {
		String name;
		float[] points;
		float[] uv;
		/**
		 * Three vertex indices per triangle; a mesh without a face chunk keeps this empty array
		 * and yields no shapes.
		 */
		int[] faces = new int[0];
		Vector materials = new Vector();	// nombres de material
		/**
		 * One face list per entry of materials, holding triangle numbers into faces.
		 */
		Vector lists = new Vector();		// caras de cada material
	}

	/**
	 * @param r         el fichero, leido como ISO-8859-1 (cada caracter es un byte)
	 * @param verbose   imprime cada malla leida
	 * @param basePath  carpeta de las texturas, con separador al final
	 */
	public ConjuntoMallas Load3ds(Reader r, boolean verbose, String basePath) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int c; (c = r.read()) != -1; )
			bytes.write(c);
		this.basePath = basePath == null ? "" : basePath;
		this.verbose = verbose;
		read(bytes.toByteArray());
		ConjuntoMallas root = new ConjuntoMallas();
		for (int i = 0; i < meshes.size(); i++) {
			Mesh m = (Mesh) meshes.get(i);
			// Marks the faces some material list claims; a face in two lists appears in two
			// shapes.
			boolean[] used = new boolean[m.faces.length / 3];
			for (int j = 0; j < m.materials.size(); j++) {
				int[] list = (int[]) m.lists.get(j);
				for (int f : list)
					used[f] = true;
				root.addChild(shape(m, list, (String) m.materials.get(j)));
			}
			int n = 0;
			int[] rest = new int[used.length];
			// Unclaimed faces go into one shape with a null material, which gets a default
			// appearance.
			for (int f = 0; f < used.length; f++)
				if (!used[f]) rest[n++] = f;
			if (n > 0)
				root.addChild(shape(m, java.util.Arrays.copyOf(rest, n), null));
		}
		root.finish();
		return root;
	}

	protected void material(String name) {
		currentName = name;
		current = new Appearance();
		current.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		Material mat = new Material();
		mat.setCapability(Material.ALLOW_COMPONENT_READ);
		mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
		current.setMaterial(mat);
		materials.put(name, current);
	}

	protected void color(int id, float r, float g, float b) {
		Material mat = current.getMaterial();
		if (id == AMBIENT) mat.setAmbientColor(r, g, b);
		else if (id == DIFFUSE) mat.setDiffuseColor(r, g, b);
		else if (id == SPECULAR) mat.setSpecularColor(r, g, b);
	}

	protected void percent(int id, float value) {
		Material mat = current.getMaterial();
		if (id == SHININESS) {
			// Maps 0..1 to 1..128; example 0.5 gives 64.5.
			mat.setShininess(1 + 127 * value);
		} else if (id == TRANSPARENCY && value > 0) {
			current.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, value));
		} else if (id == SELF_ILLUM) {
			// Emissive is the diffuse colour scaled by the percent, so it uses the diffuse set
			// before this chunk.
			Color3f c = new Color3f();
			mat.getDiffuseColor(c);
			c.scale(value);
			mat.setEmissiveColor(c);
		}
	}

	protected void twoSided() {
		// No culling, so both sides are drawn.
		current.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0));
	}

	protected void textureMap(String fileName) {
		File file = new File(basePath + fileName);
		// The name as given is tried first, then in lower case; example "WOOD.JPG" then
		// "wood.jpg".
		if (!file.exists()) file = new File(basePath + fileName.toLowerCase());
		Texture t = file.exists() ? new TextureLoader(file.getPath(), new Label()).getTexture() : null;
		// On failure the material stays untextured.
		if (t == null) {
			System.out.println("Loader3ds: no se pudo leer la textura " + file);
			return;
		}
		current.setTexture(t);
		current.setTextureAttributes(new TextureAttributes());
		// Catalogued under the material name, which shape passes to useTexture.
		Amazing.texCollection.addTexture(currentName, fileName);
	}

	protected void object(String name) {
		object = name;
	}

	protected void points(float[] xyz) {
		Mesh m = new Mesh();
		m.name = object;
		m.points = xyz;
		meshes.add(m);
		if (verbose) System.out.println("Loader3ds: malla " + object + ", " + xyz.length / 3 + " vertices");
	}

	protected void faces(int[] vertex, int[] flags) {
		((Mesh) meshes.lastElement()).faces = vertex;
	}

	protected void faceMaterial(String material, int[] faces) {
		Mesh m = (Mesh) meshes.lastElement();
		m.materials.add(material);
		m.lists.add(faces);
	}

	protected void texCoords(float[] uv) {
		((Mesh) meshes.lastElement()).uv = uv;
	}

	// las caras list de la malla m, con el material dado
	private MultiShape shape(Mesh m, int[] list, String material) {
		// A null material looks up the key "".
		Appearance app = (Appearance) materials.get(material == null ? "" : material);
		if (app == null) {
			app = new Appearance();
			app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
			app.setMaterial(new Material());
		}
		// Texturing needs both a texture and the mesh's texture coordinates.
		boolean textured = app.getTexture() != null && m.uv != null;
		int[] idx = new int[3 * list.length];
		for (int i = 0; i < idx.length; i++)
			idx[i] = m.faces[3 * list[i / 3] + i % 3];
		GeometryInfo info = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
		info.setCoordinates(m.points);
		info.setCoordinateIndices(idx);
		if (textured) {
			info.setTextureCoordinateParams(1, 2);
			info.setTextureCoordinates(0, m.uv);
			// Texture coordinates are per vertex, so they share the vertex indices.
			info.setTextureCoordinateIndices(0, idx);
		}
		new NormalGenerator().generateNormals(info);

		// texto GRF: cada vertice usado una vez, y las caras con los indices nuevos
		String space = GRFCreator.space;
		Vector3f[] normals = info.getNormals();
		int[] ni = info.getNormalIndices();
		// 0 means not yet written; otherwise the new index plus one. Example: idx {7,2,7} sets
		// local[7]=1 and local[2]=2, and the face text is "(0,1,0)".
		int[] local = new int[m.points.length / 3];
		int n = 0;
		StringBuffer vnBuf = new StringBuffer();
		StringBuffer faceBuf = new StringBuffer();
		for (int c = 0; c < idx.length; c++) {
			int v = idx[c];
			if (local[v] == 0) {
				local[v] = ++n;
				Point3f p = new Point3f(m.points[3 * v], m.points[3 * v + 1], m.points[3 * v + 2]);
				// Only the normal of a vertex's first corner is written, through the
				// corner-to-normal indices.
				vnBuf.append(space + "      normal" + normals[ni[c]] + "\n");
				// Without texture coordinates, |x| and |z| are written as uv.
				vnBuf.append(space + "      uv(" + (m.uv != null ? m.uv[2 * v] + "," + m.uv[2 * v + 1]
						: Math.abs(p.x) + "," + Math.abs(p.z)) + ")\n");
				vnBuf.append(space + "      " + p + "\n");
			}
			faceBuf.append((c % 3 == 0 ? space + "      (" : ",") + (local[v] - 1) + (c % 3 == 2 ? ")\n" : ""));
		}

		Shape3D shape = new Shape3D(info.getGeometryArray(), app);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
		// n counts the distinct vertices written.
		String inf = "\n\n" + "//object#" + GRFCreator.nModels + ": " + m.name + " : nvertexs=" + n
				+ " nfaces=" + list.length + "\n";
		GRFCreator.putBox(inf);
		UserData udat = new UserData(m.name);
		udat.setGeometryData(inf, faceBuf, vnBuf, space);
		if (app.getTexture() != null) {
			udat.useTexture(material);
		}
		udat.setAppearanceData(app);
		shape.setUserData(udat);
		MultiShape multi = new MultiShape();
		multi.addNode(shape);
		return multi;
	}
}
