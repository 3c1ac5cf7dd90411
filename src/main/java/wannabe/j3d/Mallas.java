package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Grupo con las mallas de un modelo cargado (ver ConjuntoMallas).
 */
public class Mallas extends BranchGroup {

	public Mallas() {
		setCapability(ALLOW_CHILDREN_READ);
	}
}
