package wannabe.zeus.aspect;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.path.RefSystem3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * Local frame of a surface point: z is the normal and y follows the incoming direction, the
 * same frame as path.RefSystem3D(origin, in, normal).
 */
public class DirCoder {

	protected NormalizedVector normal, viewer;
	private RefSystem3D frame;

	public DirCoder(NormalizedVector normal, NormalizedVector in) {
		this.normal = normal;
		this.viewer = in;
	}

	private RefSystem3D frame() {
		if (frame == null)
			frame = new RefSystem3D(new Point3f(), vector(viewer), vector(normal));
		return frame;
	}

	/** Drops the frame, so the next use rebuilds it from normal and viewer. */
	protected void reset() {
		frame = null;
	}

	public NormalizedVector toLocal(NormalizedVector world) {
		return normalized(frame().worldToLocal(vector(world)));
	}

	public NormalizedVector toWorld(NormalizedVector local) {
		return normalized(frame().localToWorld(vector(local)));
	}

	private static Vector3f vector(NormalizedVector v) {
		return new Vector3f(v.x(), v.y(), v.z());
	}

	private static NormalizedVector normalized(Vector3f v) {
		return new NormalizedVector(v.x, v.y, v.z);
	}
}
