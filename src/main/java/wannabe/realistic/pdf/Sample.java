/*
 * Holds one direction vector, set at construction and only read back.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Vector3D;

/**
 * One sampled direction.
 */
public class Sample {

	private Vector3D direction;

	public Sample(Vector3D direction) {
		this.direction = direction;
	}

	public Vector3D getDirection() {
		return direction;
	}
}
