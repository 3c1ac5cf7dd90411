/*
 * Parses GRF text into a Java 3D scene graph. load creates a fresh GrfReader, which first splits
 * the whole text into tokens. It then walks them with one position, pos, descending recursively
 * through statements, transform blocks and meshes. Transform blocks become TransformGroups, and
 * meshes become Shape3Ds added to the group being filled. Texture and BRDF definitions are stored
 * as they are met, so a mesh can use only definitions read before it, and included files are
 * tokenized into the same list at the current position.
 */
package wannabe.j3d.loaders;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;
import com.sun.j3d.utils.image.TextureLoader;

import wannabe.Amazing;
import wannabe.j3d.UserData;
import wannabe.j3d.plot.BrdfFitData;
import wannabe.newgui.GRFCreator;
import wannabe.zeus.aspect.BRDF;

/**
 * Loader of the GRF scene text (its grammar is in the README). Each mesh becomes a Shape3D
 * with normals, a Material from its rgb colour and a UserData with its name and BRDF index;
 * light meshes are IndexedTriangleArrays, every other mesh a TriangleArray.
 */
public class Loader_GRF extends BasicLoader {

	/**
	 * Replaced on each load; afterwards it gives the BRDFs and their names read from the file.
	 */
	public GrfReader grfreader;
	/** false: the meshes are not kept for the viewer's Save (GRF > Import reads the definitions alone) */
	public boolean toSave = true;

	public Scene load(Reader reader) throws FileNotFoundException {
		// A new reader each time, so tokens, position and definitions never carry over from an
		// earlier file.
		grfreader = new GrfReader(getBasePath());
		// Copied before parsing starts, since definitions and mesh consult it.
		grfreader.toSave = toSave;
		SceneBase scene = new SceneBase();
		try {
			scene.setSceneGroup(grfreader.read(reader));
		} catch (IOException e) {
			// Read errors are wrapped in the same unchecked ParsingErrorException that the parser
			// throws for bad syntax.
			throw new ParsingErrorException(e.toString());
		}
		return scene;
	}

	/**
	 * Reads one GRF text, with the files it includes, into a scene graph, and keeps the BRDFs
	 * it defines.
	 */
	public static class GrfReader {

		/**
		 * Prefix for relative include and texture paths; it is empty when there is no base path,
		 * so such paths then resolve against the working directory.
		 */
		private String base;
		/**
		 * Parallel to lines: lines.get(k) is the source line of tokens.get(k), used only in error
		 * messages, and tokens of an included file carry that file's own line numbers.
		 */
		private ArrayList<String> tokens = new ArrayList<String>();
		private ArrayList<Integer> lines = new ArrayList<Integer>();
		/**
		 * Index of the next token to read; parsing advances it through next.
		 */
		private int pos;
		/**
		 * Text of the latest comment statement; the next mesh takes its name from it and clears
		 * it.
		 */
		private String comment;
		private int nMeshes;
		private HashMap<String,String> textures = new HashMap<String,String>();
		private Vector<String> brdfNames = new Vector<String>();
		/**
		 * Parallel to brdfNames: entry k is the BRDF defined under brdfNames.get(k), and k is the
		 * model index that meshes store.
		 */
		private Vector brdfs = new Vector();
		private boolean toSave = true;

		public GrfReader(String basePath) {
			base = basePath == null ? "" : basePath;
		}

		/** The BRDFs of the "def NAME = brdf ..." lines, as zeus.aspect.BRDF, in file order. */
		public Vector getAspectBrdfModel() {
			return brdfs;
		}

		/** The NAMEs of those lines, in the same order. */
		public Vector<String> getBrdfNames() {
			return brdfNames;
		}

		public BranchGroup read(Reader reader) throws IOException {
			// The whole text is tokenized before parsing starts; include later splices more tokens
			// in.
			tokenize(reader, 0);
			BranchGroup root = new BranchGroup();
			root.setCapability(Group.ALLOW_CHILDREN_READ);
			// a stray "end" closes nothing at the top
			while (pos < tokens.size()) statements(root);
			return root;
		}

		/**
		 * Splits the text into words, numbers, "quoted strings", the marks ( ) , = and
		 * "//comments", inserted at index at.
		 */
		private void tokenize(Reader reader, int at) throws IOException {
			BufferedReader in = new BufferedReader(reader);
			ArrayList<String> t = new ArrayList<String>();
			ArrayList<Integer> l = new ArrayList<Integer>();
			String line;
			// n counts source lines from 1.
			for (int n = 1; (line = in.readLine()) != null; n++) {
				for (int i = 0; i < line.length();) {
					char c = line.charAt(i);
					int j = i + 1;
					if (Character.isWhitespace(c)) {
						i++;
						continue;
					} else if (line.startsWith("//", i)) {
						j = line.length();
					} else if (c == '"') {
						// A quoted string keeps its quotes; with no closing quote, indexOf gives
						// -1, so j becomes 0 and the string runs to the end of the line.
						j = line.indexOf('"', j) + 1;
						if (j == 0) j = line.length();
					} else if ("(),=".indexOf(c) < 0) {
						// Any other word runs up to whitespace, a mark or a quote, while a mark is
						// a one-character token, so normal(0,1,0) gives normal ( 0 , 1 , 0 ).
						while (j < line.length() && !Character.isWhitespace(line.charAt(j))
								&& "(),=\"".indexOf(line.charAt(j)) < 0) j++;
					}
					String word = line.substring(i, j);
					// "uv1.0" (no parenthesis) is the keyword and a number
					for (String key : new String[] {"normal", "irrad", "irad", "uv", "rgb"})
						if (word.length() > key.length() && word.startsWith(key)
								&& "-.0123456789NI".indexOf(word.charAt(key.length())) >= 0) {
							t.add(key);
							l.add(n);
							word = word.substring(key.length());
							break;
						}
					t.add(word);
					l.add(n);
					i = j;
				}
			}
			// Inserted at index at, which is pos for an include, so the included tokens are the
			// next ones read.
			tokens.addAll(at, t);
			lines.addAll(at, l);
		}

		private String peek() {
			// At the end it returns an empty string, so lookahead comparisons fail instead of
			// throwing.
			return pos < tokens.size() ? tokens.get(pos) : "";
		}

		private String next() {
			if (pos >= tokens.size()) throw error("unexpected end of file");
			return tokens.get(pos++);
		}

		private void expect(String word) {
			if (!next().equals(word)) throw error("\"" + word + "\" expected");
		}

		private ParsingErrorException error(String what) {
			int at = Math.min(Math.max(pos - 1, 0), lines.size() - 1);
			return new ParsingErrorException("GRF line " + (at < 0 ? 0 : lines.get(at)) + ": " + what
					+ (pos > 0 && pos <= tokens.size() ? " at \"" + tokens.get(pos - 1) + "\"" : ""));
		}

		/** Reads statements into g up to the "end" that closes them. */
		private void statements(Group g) throws IOException {
			// A bare begin opens a nested block that adds to the same group and returns at its own
			// end.
			while (pos < tokens.size()) {
				String t = next();
				// Comments do not become nodes; only the latest one is kept, to name the next
				// mesh.
				if (t.startsWith("//")) comment = t.substring(2).trim();
				else if (t.equals("end")) return;
				else if (t.equals("def")) definitions();
				else if (t.equals("transform")) transform(g);
				else if (t.equals("include")) include();
				else if (t.equals("begin") && peek().equals("mesh")) {
					next();
					mesh(g);
				} else if (!t.equals("begin")) throw error("unknown statement");
				else statements(g);
			}
		}

		/** NAME = texture "file" | NAME = brdf MODEL numbers..., one or more. */
		private void definitions() {
			// Keeps going while the token after next is "=", so one def can introduce several NAME
			// = ... pairs.
			do {
				String name = next();
				expect("=");
				String kind = next();
				if (kind.equals("texture")) {
					textures.put(name, next().replace("\"", ""));
					// in the viewer's catalogue, from which Save defines the textures its meshes use
					if (toSave) Amazing.texCollection.addTexture(name, textures.get(name));
				}
				else if (kind.equals("brdf")) brdf(name);
				else throw error("texture or brdf expected");
			} while (pos + 1 < tokens.size() && tokens.get(pos + 1).equals("="));
		}

		/** MODEL and its parameters, as a BRDF's getName gives them ("phong 20.0 0.5 0.3"). */
		private void brdf(String name) {
			ArrayList<String> words = new ArrayList<String>();
			// The model word, then every following numeric token, stopping at the first
			// non-number.
			words.add(next());
			while (isNumber(peek())) words.add(next());
			try {
				// Any RuntimeException from BrdfFitData.model or BRDF becomes a parse error that
				// names the words.
				brdfs.add(new BRDF(BrdfFitData.model(words.toArray(new String[0]))));
			} catch (RuntimeException e) {
				throw error("BRDF " + words + ": " + e.getMessage());
			}
			// The name is added only after the BRDF is built, so brdfNames and brdfs stay the same
			// length.
			brdfNames.add(name);
		}

		/** brdf NAME (its last def), or brdf N (the index, as UserData.getDef words it). */
		private int brdfIndex(String brdf) {
			int model = brdfNames.lastIndexOf(brdf);
			// A name takes precedence over a number; a numeric reference is truncated, so 1.0
			// means index 1.
			if (model < 0 && isNumber(brdf)) model = (int) Float.parseFloat(brdf);
			if (model < 0 || model >= brdfs.size()) throw error("BRDF " + brdf + " not defined");
			return model;
		}

		private static boolean isNumber(String s) {
			try {
				// Float.parseFloat also accepts NaN and Infinity, which therefore count as numbers
				// here.
				Float.parseFloat(s);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		/** include "file": the file's text is read in place of the statement. */
		private void include() throws IOException {
			String name = next().replace("\"", "");
			// Relative paths resolve against base, which stays the same inside included files.
			File f = new File(name);
			tokenize(new FileReader(f.isAbsolute() ? f : new File(base + name)), pos);
		}

		/** [scale T] [translation T] [rotation T] begin ... end: scale, then Rx Ry Rz, then move. */
		private void transform(Group g) throws IOException {
			Transform3D all = new Transform3D(), t = new Transform3D();
			Vector3d move = new Vector3d();
			double[] scale = {1, 1, 1};
			// Reads keyword and tuple pairs until begin; a later scale or translation replaces an
			// earlier one, while rotations compose.
			for (String w = next(); !w.equals("begin"); w = next()) {
				float[] v = tuple();
				if (v.length != 3) throw error("three numbers expected");
				if (w.equals("scale")) scale = new double[] {v[0], v[1], v[2]};
				else if (w.equals("translation")) move.set(v[0], v[1], v[2]);
				else if (w.equals("rotation")) {
					// Angles are in radians, as Transform3D's rotX, rotY and rotZ take them; each
					// rotation line makes all become all·Rx·Ry·Rz.
					t.rotX(v[0]);
					all.mul(t);
					t.rotY(v[1]);
					all.mul(t);
					t.rotZ(v[2]);
					all.mul(t);
				} else throw error("scale, translation or rotation expected");
			}
			t.setIdentity();
			t.setScale(new Vector3d(scale[0], scale[1], scale[2]));
			// The scale, multiplied on the right, acts on points first, and setTranslation then
			// changes only the translation, so p maps to R·S·p + move; for example scale (2,2,2)
			// and translation (1,0,0) send (1,0,0) to (3,0,0).
			all.mul(t);
			all.setTranslation(move);
			TransformGroup tg = new TransformGroup(all);
			tg.setCapability(Group.ALLOW_CHILDREN_READ);
			// mesh reads these transforms when it writes the mesh's points.
			tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
			g.addChild(tg);
			// The block's statements go into tg until its end.
			statements(tg);
		}

		/** ( n, n, ... ), or the numbers alone. */
		private float[] tuple() {
			ArrayList<Float> v = new ArrayList<Float>();
			// Parentheses are optional, but numbers must be separated by commas either way, so 1 2
			// 3 gives just {1}.
			boolean open = peek().equals("(");
			if (open) next();
			do {
				String s = next();
				if (!isNumber(s)) throw error("number expected");
				v.add(Float.parseFloat(s));
			} while (peek().equals(",") && next() != null);
			if (open) expect(")");
			float[] r = new float[v.size()];
			for (int i = 0; i < r.length; i++) r[i] = v.get(i);
			return r;
		}

		private void mesh(Group g) {
			// The name is the comment's text before its first colon, so a comment //chair :
			// nvertexs=8 names the mesh chair.
			String name = comment != null && comment.length() > 0 ? comment.split(":")[0].trim() : "mesh#" + nMeshes;
			comment = null;
			nMeshes++;
			String texture = null;
			// the first BRDF, unless the mesh names one
			int model = Math.min(0, brdfs.size() - 1);
			boolean light = false;
			Color3f rgb = null;
			ArrayList<float[]> points = new ArrayList<float[]>(), normals = new ArrayList<float[]>(),
					uvs = new ArrayList<float[]>(), faces = new ArrayList<float[]>();
			while (true) {
				String t = next();
				if (t.equals("texture")) texture = next();
				else if (t.equals("brdf")) model = brdfIndex(next());
				else if (t.equals("light")) light = true;
				else if (t.equals("begin") && peek().equals("vertexs")) {
					next();
					// A normal or uv applies to the next point only and is then reset.
					float[] normal = null, uv = null;
					for (t = next(); !t.equals("end"); t = next()) {
						if (t.equals("normal")) normal = tuple();
						else if (t.equals("uv")) uv = tuple();
						else if (t.equals("irrad") || t.equals("irad")) tuple();
						else if (t.equals("(")) {
							// Puts the ( back so tuple reads the whole parenthesised point.
							pos--;
							points.add(tuple());
							normals.add(normal);
							uvs.add(uv);
							normal = uv = null;
						} else if (!t.startsWith("//")) throw error("vertex expected");
					}
					expect("vertexs");
				} else if (t.equals("begin") && peek().equals("faces")) {
					next();
					for (t = next(); !t.equals("end"); t = next()) {
						if (t.equals("rgb")) {
							float[] c = tuple();
							// A mesh has one colour; a later rgb line replaces an earlier one.
							rgb = new Color3f(c[0], c[1], c[2]);
						} else if (t.equals("(")) {
							pos--;
							faces.add(tuple());
						} else if (!t.startsWith("//")) throw error("face expected");
					}
					expect("faces");
				} else if (t.equals("end")) {
					expect("mesh");
					break;
				} else if (!t.startsWith("//")) throw error("unknown mesh line");
			}
			Shape3D shape = new Shape3D(geometry(points, normals, uvs, faces, light, texture != null),
					appearance(rgb, light, texture));
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			UserData ud = new UserData(name);
			ud.setModelParams(model);
			ud.setMeshLight(light);
			// the mesh's GRF text, for the viewer's Save: points and normals in the file's frame
			Transform3D w = new Transform3D(), t = new Transform3D();
			// Walks up from the parent group and premultiplies each TransformGroup's transform, so
			// w = T_outer···T_inner maps mesh coordinates to the root's frame.
			for (Node n = g; n != null; n = n.getParent())
				if (n instanceof TransformGroup) {
					((TransformGroup) n).getTransform(t);
					w.mul(t, w);
				}
			Transform3D wn = new Transform3D(w);
			wn.invert();
			// Normals take the inverse transpose so they stay perpendicular to the surface under
			// non-uniform scale.
			wn.transpose();
			StringBuffer vb = new StringBuffer(), fb = new StringBuffer();
			for (int i = 0; i < points.size(); i++) {
				Vector3f nv = normals.get(i) == null ? null : new Vector3f(normals.get(i));
				if (nv != null) wn.transform(nv);
				// A zero-length normal is written as it is, since normalize would divide by zero.
				if (nv != null && nv.length() > 0) nv.normalize();
				if (nv != null) vb.append("      normal" + nv + "\n");
				if (uvs.get(i) != null) vb.append("      uv(" + uvs.get(i)[0] + ", " + uvs.get(i)[1] + ")\n");
				Point3f q = new Point3f(points.get(i));
				w.transform(q);
				vb.append("      " + q + "\n");
			}
			for (float[] f : faces) {
				fb.append("      (");
				// Face indices are written as integers, unchanged, since the points keep their
				// order.
				for (int k = 0; k < f.length; k++) fb.append((k > 0 ? "," : "") + (int) f[k]);
				fb.append(")\n");
			}
			String inf = "\n\n//object#" + GRFCreator.nModels + ": " + name + " : nvertexs=" + points.size()
					+ " nfaces=" + faces.size() + "\n";
			// Runs only when a BRDF exists; otherwise model is -1.
			if (model >= 0) ud.setFileBrdf(brdfNames.get(model), ((BRDF) brdfs.get(model)).getName());
			// Without toSave, the mesh carries no GRF text and no texture name.
			if (toSave) {
				GRFCreator.putBox(inf);
				ud.setGeometryData(inf, fb, vb, "");
				if (texture != null) ud.useTexture(texture);
			}
			ud.setAppearanceData(shape.getAppearance());
			shape.setUserData(ud);
			g.addChild(shape);
		}

		/**
		 * The faces, split into fans of triangles. Each corner keeps its vertex normal if it has
		 * a usable one, else takes the face's normal. Indices below 0 (DXF) are skipped.
		 */
		private GeometryArray geometry(ArrayList<float[]> points, ArrayList<float[]> normals,
				ArrayList<float[]> uvs, ArrayList<float[]> faces, boolean light, boolean textured) {
			// corners lists the vertex index of each triangle corner, and faceNormals holds the
			// matching face normal.
			ArrayList<Integer> corners = new ArrayList<Integer>();
			ArrayList<Vector3f> faceNormals = new ArrayList<Vector3f>();
			for (float[] face : faces) {
				ArrayList<Integer> f = new ArrayList<Integer>();
				for (float i : face) {
					if ((int) i >= points.size()) throw error("vertex " + (int) i + " does not exist");
					if (i >= 0) f.add((int) i);
				}
				// A fan from the face's first index turns (0,1,2,3) into (0,1,2) and (0,2,3); a
				// face with fewer than three usable indices adds nothing.
				for (int k = 1; k + 1 < f.size(); k++) {
					int[] tri = {f.get(0), f.get(k), f.get(k + 1)};
					float[] a = points.get(tri[0]), b = points.get(tri[1]), c = points.get(tri[2]);
					Vector3f n = new Vector3f(), e = new Vector3f(c[0] - a[0], c[1] - a[1], c[2] - a[2]);
					n.set(b[0] - a[0], b[1] - a[1], b[2] - a[2]);
					// n = (b - a) x (c - a); a degenerate triangle keeps a zero normal.
					n.cross(n, e);
					if (n.lengthSquared() > 0) n.normalize();
					for (int i : tri) {
						corners.add(i);
						faceNormals.add(n);
					}
				}
			}
			int count = corners.size();
			int format = GeometryArray.COORDINATES | GeometryArray.NORMALS
					| (textured ? GeometryArray.TEXTURE_COORDINATE_2 : 0);
			// No vertices are shared: each corner is its own vertex, count in all, and a light
			// mesh gets an indexed array whose indices are 0, 1, 2 and so on, set below.
			GeometryArray ga = light ? new IndexedTriangleArray(count, format, count) : new TriangleArray(count, format);
			for (int k = 0; k < count; k++) {
				int i = corners.get(k);
				ga.setCoordinate(k, points.get(i));
				float[] n = normals.get(i);
				// A vertex normal is used only if it has three components, none of them NaN, and a
				// non-zero length; otherwise the triangle's normal is used.
				boolean usable = n != null && n.length == 3 && !Float.isNaN(n[0] + n[1] + n[2])
						&& n[0] * n[0] + n[1] * n[1] + n[2] * n[2] > 0;
				ga.setNormal(k, usable ? new Vector3f(n) : faceNormals.get(k));
				float[] uv = uvs.get(i);
				// A missing or malformed uv leaves that corner's texture coordinate unset.
				if (textured && uv != null && uv.length == 2 && !Float.isNaN(uv[0] + uv[1]))
					ga.setTextureCoordinate(0, k, uv);
				if (light) {
					((IndexedGeometryArray) ga).setCoordinateIndex(k, k);
					((IndexedGeometryArray) ga).setNormalIndex(k, k);
				}
			}
			ga.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
			ga.setCapability(GeometryArray.ALLOW_NORMAL_READ);
			ga.setCapability(GeometryArray.ALLOW_COUNT_READ);
			ga.setCapability(GeometryArray.ALLOW_FORMAT_READ);
			if (light) ga.setCapability(IndexedGeometryArray.ALLOW_COORDINATE_INDEX_READ);
			return ga;
		}

		/** Diffuse and ambient colour rgb, also emitted by a light mesh, and the texture. */
		private Appearance appearance(Color3f rgb, boolean light, String texture) {
			Appearance app = new Appearance();
			Material mat = new Material();
			if (rgb != null) {
				mat.setDiffuseColor(rgb);
				mat.setAmbientColor(rgb);
				// The emissive colour lets a light mesh show its colour without any scene light.
				if (light) mat.setEmissiveColor(rgb);
			}
			mat.setCapability(Material.ALLOW_COMPONENT_READ);
			app.setMaterial(mat);
			app.setCapability(Appearance.ALLOW_MATERIAL_READ);
			app.setCapability(Appearance.ALLOW_TEXTURE_READ);
			if (texture != null) {
				String file = textures.get(texture);
				// An undefined texture name is a parse error, but an image that fails to load only
				// prints a message and leaves the mesh untextured.
				if (file == null) throw error("texture " + texture + " not defined");
				try {
					File f = new File(file);
					// Relative texture paths resolve against base, like includes.
					Texture tex = new TextureLoader(ImageIO.read(f.isAbsolute() ? f : new File(base + file))).getTexture();
					app.setTexture(tex);
				} catch (Exception e) {
					System.out.println("GRF: texture " + file + " not loaded: " + e);
				}
			}
			return app;
		}
	}
}
