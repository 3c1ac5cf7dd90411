/*
 * Pairs a public integer id with a length, both assigned by the one constructor.
 */
package wannabe.converter;

class Chunk {
	public int id;
	public int length;

	public Chunk (int id, int length) {
		this.id	= id;
		this.length	= length;
	}
}
