package wannabe.path;

import java.awt.Color;

import javax.vecmath.Color3f;

/**
 * An RGB color used as a spectrum. times multiplies a copy, component-wise or by a factor, and
 * timesEq does the same in place.
 */
public class Spectrum extends Color3f {

	// Constructors
	public Spectrum() { super( 0.0F, 0.0F, 0.0F ); }
	
	public Spectrum( float x, float y, float z ) { super( x, y, z ); }
	
	public Spectrum( float gray ) {
		super( gray, gray, gray );
	}
	
	public Spectrum( Color3f m ) { super( m.x, m.y, m.z ); }
	
	public float getIntensity( int l ) { return (float)(get().getRed()); }
	
	// Binary operators

	public Spectrum times( float s ) {
		// Returns a copy scaled by s and leaves this unchanged.
		Spectrum res = new Spectrum( this );
		res.scale( s );
		return res;
	}  
	
	public Spectrum times( Spectrum m ) {
		Spectrum res = new Spectrum( this );
		res.x *= m.x;
		res.y *= m.y;
		res.z *= m.z;
		return res;
	}
	
	/**
	 * Scales in place, the same as times(float) but without a copy.
	 */
	public void timesEq( float s ) { scale( s ); }

	public void timesEq( Spectrum m ) {
		x *= m.x;
		y *= m.y;
		z *= m.z;
	}

	public Spectrum div( float d ) {
		Spectrum res = new Spectrum( this );
		res.scale( 1 / d );
		return res;
	}

	/**
	 * d = 0 gives infinite components, which isValid reports as false.
	 */
	public void divEq( float d ) { scale( 1 / d ); }

	/**
	 * Unweighted mean of the three channels.
	 */
	public float getLuminance() {
		float sum = 0;
		sum += x;
		sum += y;
		sum += z;
		return sum/3;
	}

	public boolean differs( float c ) {
		if ( c != getLuminance()	) return true; else return false;
	}
	
	public Color colorMatch( float lambda ) { return get(); }

	public float getRed() { return (float)(get().getRed()); }
	
	public float getGreen() { return (float)(get().getGreen()); }

	public float getBlue() { return (float)(get().getBlue()); }

	/**
	 * Channels above 1 saturate. new Color(int,int,int) means components of 1 out of 255. That
	 * value is kept when a channel is below 0, which java.awt.Color rejects.
	 */
	public int rgb() { 
		int color = new Color(1,1,1).getRGB();
		try {
			color = new Color( Math.min( x, 1.0F ), Math.min( y, 1.0F ), Math.min( z, 1.0F ) ).getRGB(); 
		} catch ( java.lang.IllegalArgumentException ollarg ) {
		}
		return color;
	}
	
	/**
	 * False if any channel is NaN or infinite.
	 */
	public boolean isValid() {
		if(
		  Float.isNaN( x ) ||
		  Float.isNaN( y ) ||
		  Float.isNaN( z ) ||
		  Float.isInfinite( x ) ||
		  Float.isInfinite( y ) ||
		  Float.isInfinite( z )
		) return false;
		return true;
	}

} // class Spectrum
