package wannabe.j3d.control;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Point3d;

import java.util.BitSet;

/**
 * Una malla que se puede resaltar: un Switch con la forma (hijo 0) y una caja de alambre
 * alrededor de ella (hijo 1). select(0) muestra la caja, cualquier otro valor (2) la quita.
 */
public class MultiShape extends Switch {

	private Shape3D shape;

	public MultiShape() {
		setCapability(ALLOW_SWITCH_WRITE);
		setCapability(ALLOW_CHILDREN_READ);
		setWhichChild(CHILD_MASK);
	}

	public void addNode(Shape3D shape) {
		this.shape = shape;
		addChild(shape);
		if (shape != null) addChild(outline(shape.getBounds()));
		select(2);
	}

	public Shape3D getShape() {
		return shape;
	}

	public void select(int mode) {
		select(this, mode);
	}

	/** muestra el hijo 0 y, si mode es 0, tambien la caja (hijo 1) */
	static void select(Switch s, int mode) {
		BitSet mask = new BitSet(2);
		mask.set(0);
		if (mode == 0) mask.set(1);
		s.setChildMask(mask);
	}

	/** caja de alambre amarilla con las aristas de los limites dados */
	static Shape3D outline(Bounds b) {
		BoundingBox box = new BoundingBox(b);
		Point3d lo = new Point3d(), up = new Point3d();
		box.getLower(lo);
		box.getUpper(up);
		LineArray lines = new LineArray(24, LineArray.COORDINATES);
		int n = 0;
		for (int i = 0; i < 8; i++) {
			Point3d p = corner(i, lo, up);
			// each edge joins a corner with the one that differs in a single axis, listed once
			for (int axis = 1; axis < 8; axis <<= 1) {
				if ((i & axis) == 0) {
					lines.setCoordinate(n++, p);
					lines.setCoordinate(n++, corner(i | axis, lo, up));
				}
			}
		}
		Appearance ap = new Appearance();
		ap.setColoringAttributes(new ColoringAttributes(1f, 1f, 0f, ColoringAttributes.FASTEST));
		Shape3D s = new Shape3D(lines, ap);
		s.setPickable(false);
		return s;
	}

	private static Point3d corner(int i, Point3d lo, Point3d up) {
		return new Point3d((i & 1) == 0 ? lo.x : up.x, (i & 2) == 0 ? lo.y : up.y,
			(i & 4) == 0 ? lo.z : up.z);
	}
}
