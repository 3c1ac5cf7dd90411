package wannabe.j3d.loaders.wavefront;

import java.lang.reflect.Field;

/**
 * Materiales predefinidos en formato .mtl (amber, charcoal, lavendar...): son los del cargador
 * OBJ de Java 3D (j3dutils), cuya clase no es publica, y se leen de ella.
 */
class DefaultMaterials {

	String materials = "";

	DefaultMaterials() {
		try {
			Field f = Class.forName("com.sun.j3d.loaders.objectfile.DefaultMaterials")
				.getDeclaredField("materials");
			f.setAccessible(true);
			materials = (String) f.get(null);
		} catch (Exception e) {
			System.out.println("Sin materiales predefinidos: " + e);
		}
	}
}
