package wannabe.j3d.plot;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The z axis, up the front left edge of the plot box.
 */
public class ZAxisBuilder extends AxisBuilder {

	public ZAxisBuilder(String label, String[] labels, double[] ticks) {
		super(label, labels, ticks);
	}

	/** As the other axes, and with both set the tick marks cross the axis to both sides. */
	public void createLabelsNTicks(double offset, double scale, boolean both) {
		createLabelsNTicks(offset, scale);
		this.both = both;
	}

	protected Point3d position(double c) {
		return new Point3d(-1, -1, c);
	}

	protected Vector3d tickDirection() {
		return new Vector3d(-0.04, 0, 0);
	}
}
