package wannabe.realistic.math;

/**
 * A float point or vector in 2D.
 */
public class Vector2D {
	protected float x, y;

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}
}
