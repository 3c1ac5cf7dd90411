package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Rama de un objeto de la escena (un bloque DXF, una figura del editor), que se puede
 * recorrer y quitar de la escena viva.
 */
public class Objeto extends BranchGroup {

	public Objeto() {
		setCapability(ALLOW_DETACH);
		setCapability(ALLOW_CHILDREN_READ);
	}
}
