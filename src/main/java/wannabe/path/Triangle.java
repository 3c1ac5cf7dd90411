/*
 * A triangle primitive. The constructors store the vertices, then init derives the centroid,
 * edges, unit face normal and area, and rescales the diffuse and specular weights to sum to 1.
 * intersect runs the Möller–Trumbore test against those edges. It returns 0 when it rejects the
 * ray and t otherwise, leaving the barycentric u and v of the hit in public fields. setBrdf
 * forwards a BRDF to the material only when the material is a ReflectancePDF.
 */
package wannabe.path;

import javax.media.j3d.Appearance;
import javax.vecmath.Matrix3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.zeus.aspect.BRDF;

public class Triangle extends SurfaceElement {

	/**
	 * Copies each vertex and its per-vertex normal; c and n need at least three entries.
	 */
	public Triangle( Appearance a, Point3f[] c, Vector3f[] n , int type ) {
		super( type );
		aspect = a;
		vertex = new Vector3f[3];
		normal = new Vector3f[3];
		for ( int v = 0; v<3; v++ ) {
			vertex[v] = new Vector3f(c[v]);
			normal[v] = new Vector3f(n[v]);
		}
		init();
	}

	public Triangle( Appearance a, Point3f v0, Point3f v1, Point3f v2 , int type ) {
		super( type );
		aspect = a;
		vertex = new Vector3f[3];
		vertex[0] = new Vector3f( v0 );
		vertex[1] = new Vector3f( v1 );
		vertex[2] = new Vector3f( v2 );
		init();
	}

	/**
	 * Keeps the caller's vectors themselves, so later changes to them alter vertex but not the
	 * edges, normal or area computed in init.
	 */
	public Triangle( Appearance a, Vector3f[] c, int type ) {
		super( type );
		aspect = a;
		vertex = new Vector3f[3];
		for ( int v = 0; v<3; v++ ) vertex[v] = c[v];
		init();
	}

	protected void init() {
		super.init();
		faceNormal = new Vector3f(); pvec = new Vector3f(); tvec = new Vector3f(); qvec = new Vector3f();
		edge1 = new Vector3f(); edge2 = new Vector3f(); center = new Vector3f();
		for ( int v = 0; v < 3; v++ ) {
			center.x += vertex[v].x;
			center.y += vertex[v].y;
			center.z += vertex[v].z;
		}
		center.x /= 3; center.y /= 3; center.z /= 3;
		// Normalises the pair, so 0.6 and 0.2 become 0.75 and 0.25; a zero sum leaves both at 0.
		double porc = (diffuseValue+specularValue);
		if ( porc != 0 ) {
			diffuseValue = (float)(diffuseValue/porc);
			specularValue = (float)(specularValue/porc);
		}
		edge1.sub( vertex[1], vertex[0] );
		edge2.sub( vertex[2], vertex[0] );
		// The length of the cross product is twice the triangle's area, so area is taken before
		// normalize.
		faceNormal.cross( edge1, edge2 ); area = 0.5f*(faceNormal.length()); faceNormal.normalize();
	}

	/**
	 * pvec, tvec and qvec are per-instance scratch vectors, so concurrent calls on one triangle
	 * would overwrite each other's values.
	 */
	public float intersect( Ray r ) {
		pvec.cross( r.dir, edge2 );
		float	det = edge1.dot( pvec );
		float	inv_det = 1.0f / det;

		if ( testCull ) { // sólo caras frontales
			if ( det < 1e-06F ) return 0.0f;
			tvec.sub( r.org, vertex[0] );
			u = tvec.dot( pvec );
			if ( u < 0.0f || u > det ) return 0.0f;
			qvec.cross( tvec, edge1 );
			v = r.dir.dot( qvec );
			if ( (v <0.0f)||(u+v > det) ) return 0.0f;
			t = edge2.dot( qvec );
			t *= inv_det; u *= inv_det; v *= inv_det;
		} else {
			// A determinant near zero means the ray runs parallel to the plane. In this branch u
			// and v are scaled by inv_det before their range checks.
			if ( det>-1e-06F && det<1e-06F ) return 0.0f;
			tvec.sub( r.org, vertex[0] );
			u = (inv_det * tvec.dot( pvec ));
			if ( u < 0.0f || u > 1 ) return 0;
			qvec.cross( tvec, edge1 );
			v = (inv_det * r.dir.dot( qvec ));
			if ( (v <0.0)||(u+v > 1.0) ) return 0;
			t = inv_det * edge2.dot( qvec );
		}
		return t;
	}

	public float intersectDebug( Ray r ) {
		pvec.cross( r.dir, edge2 );
		float	det = edge1.dot( pvec );
		float inv_det = 1.0f / det;
		// tvec and qvec are printed before this call sets them, so they show values left by the
		// previous call.
		System.out.println("Triangle "+edge1+" x "+edge2+"\n"+	"\tP "+pvec+" Q "+qvec+" T "+tvec+"\n\tDet "+det +" inv "+inv_det );
		if ( det>-1e-06F && det<1e-06F ) return 0.0f;
		tvec.sub( r.org, vertex[0] );
		u = (inv_det * tvec.dot( pvec ));
		System.out.println("\tT "+tvec+" u "+ u);
		if ( u < 0.0f || u > 1 ) return 0;
		qvec.cross( tvec, edge1 );
		v = (inv_det * r.dir.dot( qvec ));
		System.out.println( "\tQ "+qvec+" v "+v );
		if ( (v <0.0)||(u+v > 1.0) ) return 0;
		t = inv_det * edge2.dot( qvec );
		System.out.println( "return  "+ t );
		return t;
	}

	public void setBrdf( wannabe.zeus.aspect.BRDF brdf ) {
		instance = brdf;
		if ( material instanceof ReflectancePDF ) ((ReflectancePDF)material).setBrdf( instance );
	}

	/**
	 * Flat shading: the per-vertex normals are not used, and the shared faceNormal object is
	 * returned.
	 */
	public Vector3f normalAt( Point3f x ) { return faceNormal; }

	public String toString() {
		return "Triangle n="+faceNormal+" "+ super.toString();
	}
	
public int number = 0;

	private boolean testCull = false;
	private BRDF instance;
	public float u, v, area;
	public Vector3f vertex[], normal[];
	private Vector3f faceNormal;
	public Vector3f edge1, edge2;
	private Vector3f tvec, pvec, qvec;
	public Matrix3f aligntonormal;

}; // class Triangle
