package wannabe.path;

import javax.vecmath.Point2f;
import javax.vecmath.Vector3f;

public class Vec {

	/** reflejo respecto de la normal
	 *  @param v: vector entrante 
	 *  @param normal: vector normal respecto del cuál calcularemos la reflexión
	 */
	public static Vector3f reflectedOn(Vector3f v, Vector3f normal) {
		// Computes ((n·v)n − v)·2 + v = 2(n·v)n − v, the mirror of v about a unit normal. With n =
		// (0,1,0) and v = (1,1,0) the result is (-1,1,0).
		Vector3f result = new Vector3f(normal);
		result.scale( normal.dot( v ));		
		result.sub(v);
		result.scale( 2 );
		result.add( v );
		return result;
	}

	/** refractándose en base al coeficiente de refracción o reflexión
	 *  @param v: vector entrante
	 *  @param normal: vector normal sobre la cuál se refracta la luz
	 *  @param irf: coeficiente de refracción
	 */
	public static Vector3f refractedOn(Vector3f v, Vector3f normal, float irf) {
		// v points toward the surface, so ci is the cosine of incidence. irf is the index ratio.
		float ci = -(v.dot(normal));
		float a = 1.0f + irf*irf*(ci*ci - 1.0f);
		// A negative a means total internal reflection, signalled by the zero vector.
		if ( a < 0.0 ) {
			return new Vector3f(0.0F, 0.0F, 0.0F);
		}
		float b = irf*ci - (float)Math.sqrt(a);
		Vector3f result = new Vector3f(v);
		result.scale( irf );
		Vector3f tmp = new Vector3f(normal);
		tmp.scale( b );
		result.add(tmp);
		return result;
	}

	/** devuelve si dos vectores son iguales en todas sus componentes
	 *  @param c: vector 1
	 *  @param v: vector 2
	 */
	public static boolean equals(Vector3f c, Vector3f v) {
		if ( (c.x == v.x) && (c.y == v.y) && (c.z == v.z) )
			return true;
		return false;
	}

	/** devuelve un punto aleatorio sobre la superficie de la esfera
	 */
	public static Vector3f randPointOnSphere() {
		Vector3f v;
		float m;
		do {
			// A point of the cube [-1,1)^3, kept only inside the unit ball so that the directions are
			// uniform. m > 0 rules out dividing the zero vector.
			v = new Vector3f( 2*(float)Math.random()-1, 2*(float)Math.random()-1, 2*(float)Math.random()-1 );
			m = v.length();
		} while ( ! ( (m > 0.0) && (m <= 1.0 ) ) );
		v.scale( 1/m );
		return v;
	}

	/** Computes a random vector around Z by lifting a random point of the unit disc onto the hemisphere.
	 */
	public static Vector3f randVectorCosineZ() {
		Point2f p = randPointOnCircle();
		float xx = p.x;
		float yy = p.y;
		// Lifting a uniform disc point to the hemisphere gives a cosine-weighted direction about
		// +Z.
		float zz = (float)Math.sqrt( 1.0 - p.x*p.x - p.y*p.y );
		if ( xx != xx || yy != yy || zz != zz ) 
			System.out.println(
				 "\twarning: not a number in RandVectorCosineZ\n"+
				 "\t xx == "+xx+"   yy == "+yy+"  zz == "+zz+"\n" +
				 "\t p[u] == "+p.x+"   p[v] == "+p.y+"\t r= "+(p.x*p.x)+(p.y*p.y)+"\n"
			);
		return new Vector3f( xx, yy, zz );
	}

	public static Vector3f randVectorPhongZ( float n ) {
		float uu = (float)Math.random();
		float vv = (float)Math.random();
		// sin(beta) = (1 − uu)^(1/(n+1)), which is also z. With n = 1 and uu = 0.75, z = 0.5;
		// larger n pulls samples toward +Z.
		float beta = (float)((Math.PI / 2.0 - Math.acos( Math.pow( 1.0 - uu, 1.0 / (n + 1.0) ) )));
		float alfa = (float)(2.0 * Math.PI) * vv;
		return new Vector3f(
				(float)( Math.cos( alfa ) * Math.cos( beta ) ),
				(float)( Math.sin( alfa ) * Math.cos( beta ) ),
				(float)( Math.sin( beta ) )
			);
	}
	 
	public static Point2f randPointOnCircle() {
		float	  r, uu, vv;
		do {
			float alfa = (float)(Math.random()*2.0*Math.PI);
			// The square root of a uniform number makes points uniform by area. radius is below 1,
			// so the loop repeats only if rounding reaches the unit circle.
			float radius = (float)Math.sqrt( Math.random() );
			if ( alfa != alfa || radius != radius) System.out.println("\talfa or radius not a number in 'RandPointOnCircle'");
			uu = radius*(float)Math.cos( alfa );
			vv = radius*(float)Math.sin( alfa );
			if ( uu != uu || vv != vv) System.out.println( "\tuu or vv not a number in 'RandPointOnCircle'" );
			r = uu*uu + vv*vv;
		} while ( r >= 1.0 ); // inicia de nuevo si no es un punto válido
		return new Point2f( uu, vv );
	}

}; // class Vec
