package wannabe.newgui;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import wannabe.Amazing;
import wannabe.j3d.UserData;
import wannabe.realistic.BRDFInfo;

/**
 * Registro de lo que la escena guarda en GRF ademas de las figuras del editor: las mallas de
 * los modelos cargados (con su texto GRF), las escenas anteriores incluidas y los bloques
 * "begin" abiertos por texturas y transformaciones, que hay que cerrar.
 * No es wannabe.converter.GRFCreator, que escribe un fichero por conversion.
 */
public class GRFCreator {

	/** sangria de las lineas GRF que escriben los cargadores */
	public static String space = "";
	/** modelos cargados (mallas y cajas del editor) */
	public static int nModels = 0;
	/** bloques "begin" abiertos por texturas y transformaciones */
	static int openBlocks = 0;
	/** la ultima escena guardada antes de anadir un modelo se ha de incluir */
	static boolean doInclude = false;

	private static Vector infos = new Vector();
	private static int nComps = 0;
	private static Vector meshes = new Vector();
	private static Vector includes = new Vector();
	private static String saveName;
	private static boolean averagedNormals = false;

	/** registra un modelo por el comentario que lo describe */
	public static void putBox(String info) {
		infos.add(info);
		nModels++;
	}

	/** registra una figura del editor, que se guarda con los componentes */
	static void putComp(String info) {
		nComps++;
	}

	/** registra una malla cargada para guardarla con la escena */
	public static void putMesh(UserData mesh) {
		meshes.add(mesh);
	}

	/**
	 * Lo guardado hasta ahora esta en modelname.grf, que las proximas escenas incluyen; sus
	 * mallas ya no se escriben.
	 */
	static void include(String modelname) {
		includes.add(modelname + ".grf");
		meshes.clear();
		doInclude = true;
	}

	/** el fichero que se va a escribir, para no incluirlo en si mismo */
	static void fixPaths(String parentDir, String fileName) {
		saveName = fileName;
	}

	/**
	 * Escribe las inclusiones, las declaraciones de las texturas usadas, las mallas cargadas y
	 * los "end" de todos los bloques abiertos.
	 */
	static void placeSubObj(OutputStreamWriter out) throws IOException {
		out.write("\n");
		for (int i = 0; i < includes.size(); i++) {
			if (!includes.get(i).equals(saveName)) {
				out.write("include \"" + includes.get(i) + "\"\n");
			}
		}
		boolean defs = Amazing.texCollection.export(out);
		// the editor's catalogue, in order, when a mesh names a BRDF by its index in it
		for (int i = 0; i < meshes.size(); i++)
			if (((UserData) meshes.get(i)).getModel() >= 0) {
				for (BRDFInfo d : Amazing.editor.frManager.dataBRDF) out.write(d.readAllParams() + "\n");
				break;
			}
		for (int i = 0; i < meshes.size(); i++) {
			out.write(((UserData) meshes.get(i)).getGrf());
		}
		if (defs) out.write("end \n");
		for (; openBlocks > 0; openBlocks--) out.write("end\n");
	}

	/** una escena nueva (Abrir): se olvidan los modelos cargados y las inclusiones */
	public static void clear() {
		infos.clear();
		meshes.clear();
		includes.clear();
		nModels = 0;
		doInclude = false;
	}

	static void setModeNormals(boolean averaged) {
		averagedNormals = averaged;
	}

	static String makeStats() {
		StringBuilder b = new StringBuilder();
		b.append("Modelos: " + nModels + "  Componentes: " + nComps + "  Mallas: "
			+ meshes.size() + "\nNormales: " + (averagedNormals ? "promediadas" : "por cara")
			+ "\n");
		for (int i = 0; i < infos.size(); i++) b.append(infos.get(i));
		return b.toString();
	}
}
