package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Two catalog models combined by an operator: op 0 adds them, 1 subtracts the second from the
 * first, 2 multiplies them. nm1 and nm2 are the catalog ids of b1 and b2.
 */
public class Combine_BRDF extends BRDF {
	public BRDF b1, b2;
	public String nm1, nm2;
	public int op;

	public Combine_BRDF(BRDF b1, BRDF b2, int op) {
		this.b1 = b1;
		this.b2 = b2;
		this.op = op;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		float f1 = b1.evalLocal(in, out), f2 = b2.evalLocal(in, out);
		switch (op) {
		case 1:
			return f1 - f2;
		case 2:
			return f1 * f2;
		default:
			return f1 + f2;
		}
	}

	public String getName() {
		return "combine " + op + " " + nm1 + " " + nm2;
	}
}
