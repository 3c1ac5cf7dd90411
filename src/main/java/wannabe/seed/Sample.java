package wannabe.seed;

import wannabe.realistic.math.Vector2D;

/**
 * A point of [-1,1]x[-1,1] drawn from an image, with its weight 1/pdf
 * @see VarianceTree
 */
public class Sample {
	private Vector2D direction;
	private float weight;

	public void setValue(Vector2D dir, float w) {
		direction = dir;
		weight = w;
	}

	public Vector2D getDirection() {
		return direction;
	}
}
