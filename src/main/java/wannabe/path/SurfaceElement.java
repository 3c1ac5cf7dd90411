/*
 * Base for scene primitives; the constructor picks a PDF material from a type code, and a type
 * code outside the four constants leaves material null. Subclasses assign aspect and then call
 * init. init reads the Java 3D Material colours into the material's reflectivity or the emitted
 * spectrum, and into averaged diffuse and specular values. Intersection and normals are left to
 * subclasses.
 */
package wannabe.path;

import javax.media.j3d.Appearance;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

abstract class SurfaceElement {
	public SurfaceElement( int type ) {
		
		matType = type;
		switch( matType ) {
			case DIFFUSE: { material = new wannabe.path.DiffuseMaterial(); } break;
			case SPECULAR: { material = new wannabe.path.SpecularMaterial(); } break;
			case REFLECTANCE: { material = new wannabe.path.ReflectancePDF(); } break;
			case EMITTER: { 
				material = new wannabe.path.Luminary(); }
				break;
			default: { }
		}
	}

	protected void init() {
		Color3f
		color_D = new Color3f(),
		color_S = new Color3f(),
		color_A = new Color3f(),
		color_E = new Color3f();
		try {
			aspect.getMaterial().getDiffuseColor( color_D );
			aspect.getMaterial().getSpecularColor( color_S );
			aspect.getMaterial().getAmbientColor( color_A );
		} catch( java.lang.NullPointerException plumaRoja ) {
			// Reached when there is no appearance or it has no Material; every colour then falls
			// back to (0,0,1).
			color_A.z=1.0F;
			color_E.z=1.0F;
			color_S.z=1.0F;
			color_D.z=1.0F;
		} 
		// For emitters the diffuse colour becomes the emitted spectrum; for every other type it is
		// passed to the material as reflectivity.
		if ( matType != EMITTER ) material.setReflectivity( new Spectrum( color_D ) ); else {
			emitter = new Spectrum( color_D );
			emits = true;
		}
		// Averages the RGB components, so (0.6,0.3,0.0) gives 0.3.
		diffuseValue = (color_D.x + color_D.y + color_D.z)/3.0F;
		specularValue = (color_S.x + color_S.y + color_S.z)/3.0F;
		// Any element whose appearance has a material is marked as emitting here, even when its
		// emissive color is black; an emitter then keeps its diffuse color.
		try {
			aspect.getMaterial().getEmissiveColor( color_E );
			if ( matType != EMITTER || color_E.x + color_E.y + color_E.z > 0 ) emitter = new Spectrum( color_E );
			emits = true;
		} catch( java.lang.NullPointerException plumaRoja ) {
		}	
	}

	public abstract float intersect( wannabe.path.Ray element ) ;

	public abstract float intersectDebug( wannabe.path.Ray element ) ;

	public abstract Vector3f normalAt( Point3f x ) ;

	public Spectrum getLuminance() { 
		// Returns the stored emitter object itself, so a caller that changes it changes this
		// element's emission.
		if ( emits )
			return emitter;
		else return new Spectrum();
	}

	public PDF getAspect() {
		return material;
	}
	public String toString() {
		return " #"+material+" Le "+emitter;
	}

	public Spectrum emitter = null;
	private boolean emits = false;
	
	public int matType;
	public float t;
	public Appearance aspect;
	public PDF material;
	public Vector3f center;
	protected static final int DIFFUSE = 0;
	protected static final int SPECULAR = 1;
	protected static final int REFLECTANCE = 2;
	protected static final int EMITTER = 3;
	public float diffuseValue, specularValue;
};
