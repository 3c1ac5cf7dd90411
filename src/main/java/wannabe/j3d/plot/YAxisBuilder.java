package wannabe.j3d.plot;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The y axis, along the left bottom edge of the plot box.
 */
public class YAxisBuilder extends AxisBuilder {

	public YAxisBuilder(String label, String[] labels, double[] ticks) {
		super(label, labels, ticks);
	}

	protected Point3d position(double c) {
		return new Point3d(-1, c, 0);
	}

	protected Vector3d tickDirection() {
		return new Vector3d(-0.04, 0, 0);
	}
}
