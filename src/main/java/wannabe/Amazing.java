package wannabe;

import wannabe.converter.TextureCatalog;

/**
 * Visor y editor de modelos.
 */
public class Amazing {

	/** catalogo de las texturas de los modelos cargados */
	public static TextureCatalog texCollection = new TextureCatalog(false);
}
