/*
 * A perfect mirror material: directions are reflected about the normal, the probability is always
 * 1, and the reflectance is Ks times the cosine between out and normal.
 */
package wannabe.path;

import javax.vecmath.Vector3f;

public class SpecularMaterial extends PDF {

	public SpecularMaterial() {
		Ks = 1.0f;
		shine = 10.0f;		
	}
	
	public SpecularMaterial(float k, float exp) {
		Ks = k;
		shine = exp;
	}
	
	public float getKs() {
		return Ks;	
	}
	
	public float getExp() {
		return shine;
	}
	
	public float getReflectance(Vector3f in, Vector3f normal, Vector3f out) {
		float cosWeight = out.dot(normal);
		return Ks * cosWeight;
	}
	
	public Vector3f nextDirection(Vector3f in, Vector3f normal) {
		return Vec.reflectedOn(in, normal); 
	}
	
	public float nextDirection(Vector3f reflect, Vector3f normal, Vector3f in) {
		// Writes 2(in·n)n − in into reflect. With n = (0,1,0) and in = (-0.56,0.33,0.75), as in
		// main, tmp = 0.66 and reflect = (0.56,0.33,-0.75).
		float tmp = 2.0f * in.dot(normal);
		reflect.set(normal);
		reflect.scale(tmp);
		reflect.sub(in);
		// FIXME: calcula la probabilidad??
		return 1.0f;
	}
	
	public float getProbability(Vector3f in, Vector3f normal, Vector3f out) {
		// siempre 1.0
		return 1.0f;
	}

	public float avgAlbedo(Vector3f normal, Vector3f viewer) {
		// color is inherited from PDF; the result scales its luminance by the cosine between
		// normal and viewer.
		return color.getLuminance() * normal.dot(viewer);
	}
	
	public String toString() {
		return "Specular";
	}


public static void main(String args[]) {
	Vector3f r = new Vector3f();
	Vector3f n = new Vector3f( 0.0f, 1.0f, -0.0f );
	Vector3f in = new Vector3f( -0.56f, 0.33f, 0.75f );
	SpecularMaterial test = new SpecularMaterial();
	test.nextDirection( r, n, in );
	System.out.println(" r "+r);
}


	private float Ks;
	private float shine;
	
} // class SpecularMaterial
