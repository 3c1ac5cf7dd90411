package wannabe.j3d.loaders;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Carga un modelo con el cargador de su extension: fichero.obj con Loader_OBJ, fichero.dxf con
 * Loader_DXF, y asi cada Loader_EXT de este paquete.
 */
public class ModelLoader {

	/** el ultimo cargador usado */
	public static BasicLoader basicloader;
	/** carpeta del ultimo fichero cargado, terminada en separador; se fija antes de leerlo */
	public static String basePath = "";

	public Scene load(String fileName) throws FileNotFoundException {
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toUpperCase();
		try {
			basicloader = (BasicLoader) Class.forName(
				"wannabe.j3d.loaders.Loader_" + ext).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IncorrectFormatException("Formato no soportado: " + fileName);
		}
		basePath = new File(fileName).getAbsoluteFile().getParent() + File.separator;
		Scene scene = basicloader.load(fileName);
		if (scene == null || scene.getSceneGroup() == null) {
			throw new ParsingErrorException("No se pudo leer " + fileName);
		}
		return scene;
	}
}
