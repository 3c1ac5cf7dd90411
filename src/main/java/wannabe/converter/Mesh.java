/*
 * Holds a zero-filled 4-by-3 float matrix that each ObjectList node can store.
 */
package wannabe.converter;

class Mesh {
	public float[][] matrix = new float[4][3];
}
