package wannabe.j3d;

import javax.media.j3d.Node;

import wannabe.j3d.control.Selector;

/**
 * Modelo cargado: los cargadores le agregan sus mallas y luego llaman a finish(), que las pasa
 * a un grupo Mallas dentro del Selector turn, con el que se resalta el modelo entero.
 */
public class ConjuntoMallas extends javax.media.j3d.BranchGroup {

	public Selector turn;

	public ConjuntoMallas() {
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_DETACH);
	}

	public void finish() {
		Mallas mallas = new Mallas();
		while (numChildren() > 0) {
			Node n = getChild(0);
			removeChild(0);
			mallas.addChild(n);
		}
		turn = new Selector(mallas);
		addChild(turn);
	}
}
