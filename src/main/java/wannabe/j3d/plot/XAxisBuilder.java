package wannabe.j3d.plot;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The x axis, along the front bottom edge of the plot box.
 */
public class XAxisBuilder extends AxisBuilder {

	public XAxisBuilder(String label, String[] labels, double[] ticks) {
		super(label, labels, ticks);
	}

	protected Point3d position(double c) {
		return new Point3d(c, -1, 0);
	}

	protected Vector3d tickDirection() {
		return new Vector3d(0, -0.04, 0);
	}
}
