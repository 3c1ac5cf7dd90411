/*
 * Samples reflected directions and weights colours for a surface with a BRDF supplied through
 * setBrdf. setBrdf must be called first, since it sets the BRDF, hemisphere coder and cell grid
 * that the other methods use. Each reflect call builds a fresh SampleQuadtree from the incoming
 * direction and normal, samples a direction from the region it picks, and stores that direction's
 * density in probability. getProbability returns that stored value whatever its arguments.
 * getReflectance sums the integrals of a 6 by 6 grid of cells and returns the inverse of that sum.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.realistic.brdf.BRDF;
import wannabe.zeus.aspect.Cell;
import wannabe.zeus.aspect.Hemisphere;
import wannabe.zeus.aspect.SampleQuadtree;
import wannabe.zeus.aspect.SampleQuadtreeNode;
import wannabe.zeus.base.NormalizedVector;

public class ReflectancePDF extends PDF {

	public ReflectancePDF() {
		selectedMaterial = false;
	}
	
	/**
	 * Replaces all sampling state for the new BRDF, and clears qt so that no quadtree built for an
	 * earlier BRDF survives.
	 */
	public void setBrdf( wannabe.zeus.aspect.BRDF actual ) {
		instance = actual.instance;
		selectedMaterial = true;
		zone = new Cell[resol][resol];
		dirCoder = new Hemisphere();
		aspect = actual;
		qt = null;
	}
	
	public void setReflectivity( Spectrum reflectivity ) {
		super.setReflectivity( reflectivity );
		// base is a separate copy, so the writes that reflect makes into color during
		// nextDirection never change the colour the next call starts from.
		base = new Spectrum( reflectivity );
	}

	public float evaluate( NormalizedVector in, NormalizedVector normal, NormalizedVector out ){
		return instance.eval( in, normal, out );
	}
	
	public NormalizedVector reflect( NormalizedVector in, Spectrum c_in, NormalizedVector normal, Spectrum c_out ){
		// The quadtree depends on in and normal, so it is rebuilt on every call rather than
		// reused.
		qt = new SampleQuadtree( in, normal, aspect, dirCoder );
		region = qt.getRegion();
		if ( region == null ) { 
			System.out.println( "ERROR : region nula!!" );
			return null;
		}
		NormalizedVector out = region.doSampling();
		probability = qt.getPdf( out );
		if ( out == null ) { //failure
			System.out.println( "ERROR : no devuelve direccion!!" );
			return null;
		}
		// timesEq(float) scales, so c_out ends up as c_in multiplied by the BRDF value.
		c_out.set( c_in );
		// The BRDF is evaluated on out after dirCoder.toWorld, while the vector returned is the
		// unconverted one.
		c_out.timesEq( evaluate( in, normal, dirCoder.toWorld( out ) ) );
		return out;
	}
	
	public boolean reflect( NormalizedVector in, Spectrum c_in, NormalizedVector normal,NormalizedVector out, Spectrum c_out ){
		qt = new SampleQuadtree( in, normal, aspect, dirCoder );
		region = qt.getRegion();
		if ( region == null ) return false;
		NormalizedVector vout = region.doSampling();
		probability = qt.getPdf( vout );
		if ( vout == null ) {//failure
			return false;
		}
		// Copies component by component because out belongs to the caller; a false return leaves
		// it unchanged.
		out.Setx( vout.x() ); out.Sety( vout.y() ); out.Setz( vout.z() );
		c_out.set( c_in );
		c_out.timesEq( evaluate( in, normal, dirCoder.toWorld( out ) ) );
		return true;
	}
	
	public String getName() {
		return instance.getName();
	}
	
	/** Integral de la función brdf respecto al ángulo sólido del hemisferio
	 */
	private float integralBrdf(){
		float integral = 0.0F;
		// Cell width: [-1,1] split into resol (6) cells; cell i starts at -1 + i/3, so i = 5
		// starts at 2/3.
		float sz = 2.0F / resol;
	
		for ( int i = 0; i < resol; ++i )
			for ( int j = 0; j < resol; ++j ) {
				zone[i][j] = new Cell(
					-1.0F + sz*i, -1.0F + sz*j,
					sz, dirCoder, aspect
				);
				zone[i][j].init();
				integral += zone[i][j].getIntegral();
			}
		return integral;
	}

	public float getReflectance( Vector3f in, Vector3f normal, Vector3f out ) {
		NormalizedVector win = new NormalizedVector( in.x, in.y, in.z );
		NormalizedVector n = new NormalizedVector( normal.x, normal.y, normal.z );
		dirCoder.setViewer( win );
		dirCoder.setNormal( n );
		// The viewer and normal must be set before integralBrdf, because every Cell built there
		// reads dirCoder. An integral of 0 gives infinity by float division.
		reflectance = 1.0F / integralBrdf();
		return reflectance;
	}

	public float getProbability( Vector3f win, Vector3f n, Vector3f wout ) {
		return probability;
	}

	public Vector3f nextDirection( Vector3f in, Vector3f normal ) {
		NormalizedVector win = new NormalizedVector( in.x, in.y, in.z );
		NormalizedVector n = new NormalizedVector( normal.x, normal.y, normal.z );
		if ( selectedMaterial ) {
			// color becomes the material's own colour scaled by the BRDF value of this direction.
			NormalizedVector wout = reflect( win, base, n, color );
			if ( wout == null ) return null;
			Vector3f out = new Vector3f( wout.x(), wout.y(), wout.z() );
			RefSystem3D localframe = new RefSystem3D( new Point3f(), in, normal );
			return localframe.localToWorld( out );
		} else {
			System.out.println( "Not here please -> no fr!! "+instance);
		}
		return null;
	}

	public String toString() {
		return " Generic "+instance.getName();
	}

public int number = 0;

	private BRDF instance;
	private wannabe.zeus.aspect.BRDF aspect;
	private Cell[][] zone;
	private Hemisphere dirCoder;
	private final int resol = 6;
	private float reflectance;
	/**
	 * Starts at 1, so getProbability returns 1 until a reflect call has sampled a direction.
	 */
	private float probability = 1;
	private SampleQuadtree qt;
	private SampleQuadtreeNode region;
	
	private boolean selectedMaterial;
	private Spectrum base;
} // ReflectancePDF
