package wannabe.j3d.plot;

import wannabe.realistic.math.Vector3D;

/**
 * One BRDF sample: a unit direction (the normal being +z) and the value measured or fitted there.
 */
public class FitData {
	public Vector3D dir;
	public float value;

	public FitData(Vector3D dir, float value) {
		this.dir = dir;
		this.value = value;
	}
}
