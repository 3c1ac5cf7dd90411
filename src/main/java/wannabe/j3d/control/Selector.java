package wannabe.j3d.control;

import javax.media.j3d.Switch;

import wannabe.j3d.Mallas;

/**
 * Switch con las mallas de un modelo (hijo 0) y una caja de alambre que las rodea (hijo 1):
 * select(0) resalta el modelo entero, select(2) lo deja como estaba.
 */
public class Selector extends Switch {

	private Mallas mallas;

	public Selector(Mallas mallas) {
		this.mallas = mallas;
		setCapability(ALLOW_SWITCH_WRITE);
		setCapability(ALLOW_CHILDREN_READ);
		setWhichChild(CHILD_MASK);
		addChild(mallas);
		addChild(MultiShape.outline(mallas.getBounds()));
		select(2);
	}

	public Mallas getMallas() {
		return mallas;
	}

	public void select(int mode) {
		MultiShape.select(this, mode);
	}
}
