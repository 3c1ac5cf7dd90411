package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Raiz de la escena: el arbol de la escena la muestra aunque este vacia. Se le pueden
 * agregar y quitar ramas con la escena viva.
 */
public class Root extends BranchGroup {

	public Root() {
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
	}
}
