package wannabe.converter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Conversor de 3DS a GRF.
 *
 * Lee el fichero .3ds, llena la tabla de apariencias y la lista de objetos, y escribe la
 * escena <nombre>.grf con las mallas, sus colores y las texturas usadas.
 *
 * Uso: java wannabe.converter.Loader3ds fichero.3ds [carpeta de salida]
 * Sin carpeta, el .grf se escribe junto al .3ds.
 */
public class Loader3ds extends Reader3ds {
	static String PRODUCT = " Wannabe 3ds ";
	static String baseName;                  //< carpeta de salida
	static TextureCatalog texCollection;
	static GRFCreator grfCreator;

	private AppearanceList al = new AppearanceList();
	private ObjectList ol = new ObjectList(al);
	private String material;
	private String object;

	protected void material(String name) {
		material = name;
		al.addAppearance(name);
	}

	protected void color(int id, float r, float g, float b) {
		Tuple3 c = new Tuple3(r, g, b);
		if (id == AMBIENT) al.setAmbient(material, c);
		else if (id == DIFFUSE) al.setDiffuse(material, c);
		else if (id == SPECULAR) al.setSpecular(material, c);
	}

	protected void percent(int id, float value) {
		if (id == SHININESS) al.setShininess(material, value);
		else if (id == TRANSPARENCY) al.setTransparency(material, value);
		else if (id == SELF_ILLUM) al.setEmissive(material, new Tuple3(value, value, value));
	}

	protected void twoSided() {
		al.setTwoSided(material, true);
	}

	protected void textureMap(String fileName) {
		al.setTexture(material, fileName);
	}

	protected void object(String name) {
		object = name;
	}

	// los puntos abren la malla del objeto
	protected void points(float[] xyz) {
		ol.addObject(object);
		Tuple3[] p = new Tuple3[xyz.length / 3];
		float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
		for (int i = 0; i < p.length; i++) {
			p[i] = new Tuple3(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]);
			max = Math.max(max, Math.max(p[i].x, Math.max(p[i].y, p[i].z)));
			min = Math.min(min, Math.min(p[i].x, Math.min(p[i].y, p[i].z)));
		}
		ol.setPoint(object, p, max, min);
	}

	protected void faces(int[] vertex, int[] flags) {
		Face[] f = new Face[flags.length];
		for (int i = 0; i < f.length; i++) {
			f[i] = new Face();
			System.arraycopy(vertex, 3 * i, f[i].vertex, 0, 3);
			f[i].flags = flags[i];
		}
		ol.setFaces(object, f);
		ol.setFlags(object, flags);
		ol.setNFaces(object, f.length);
	}

	protected void faceMaterial(String name, int[] faces) {
		ol.setMaterial(object, name);
	}

	protected void localAxes(float[][] matrix) {
		Mesh m = new Mesh();
		m.matrix = matrix;
		ol.setMesh(object, m);
	}

	/**
	 * Convierte file en outDir/<nombre sin extension>.grf
	 *
	 * @return true si se pudo escribir la escena
	 */
	public static boolean convert(File file, String outDir) throws IOException {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		baseName = outDir;
		texCollection = new TextureCatalog(false);
		grfCreator = new GRFCreator((dot > 0 ? name.substring(0, dot) : name) + ".grf");
		Loader3ds loader = new Loader3ds();
		loader.read(Files.readAllBytes(file.toPath()));
		loader.ol.createScene(loader.al, true);
		return grfCreator.doSave();
	}

	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			System.out.println("Uso: java wannabe.converter.Loader3ds fichero.3ds [carpeta de salida]");
			return;
		}
		File file = new File(args[0]);
		String outDir = args.length > 1 ? args[1] : file.getAbsoluteFile().getParent();
		if (!convert(file, outDir)) System.exit(1);
	}
}
