package wannabe.statistic.distributions;

import wannabe.realistic.brdf.BRDF;

public class DBrdf extends Distribucion {
	private float left, right;
	private float M;
	private float parts;
	private float pimed;
    private BRDF fr;
    
	public DBrdf(BRDF theBrdf,int inc) 
	{
        this.setParameters(inc);
        fr=theBrdf;
	}

	/**
	 * Define los parámetros de la distribución
	 * 
	 * @param inc
	 *            número de intervalos para el muestreo
	 */
	public void setParameters(int inc) {
		 parts=1f/inc;
         // This is π/2 in float, so x in [-1, 1] maps to [-π/2, π/2].
         pimed=(float) (Math.PI / 2);
         left=-1.0f;
         right=1.0f;
         // Fixed bound returned by getMaxDensity whatever fr evaluates to.
         M=1.5f;
		// Domain cell width, e.g. inc 4 gives 0.5 over [-1, 1].
		float width = (right - left) / inc;
		this.setDominio(left, right, width, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		
		x *=pimed;
		return fr.eval(parts,0f,x,0f);
	}

	@Override
	public float getMaxDensity() {
		return M;
	}

	@Override
	public float getMean() {
		return super.getMean();
	}

	@Override
	public float getVariance() {
		return super.getVariance();
	}

	/**
	 * Calcula el momento n-ésimo
	 * 
	 * @param n
	 *            número de momento
	 */
	@Override
	public float getMoment(int n) {
		return beta(left + n, right) / beta(left, right);
	}

	/**
	 * Calcula la función de distribución acumulativa para un punto, x
	 */
	@Override
	public float getCDF(float x) {
		return betaCDF(x, left, right);
	}

	// //////////////////////////////////////////////////////////////////////////
	// Creación de valores según esta distribución
	// //////////////////////////////////////////////////////////////////////////
	
	/**
	 * Devuelve la densidad de la distribución en el valor u
	 */
	
	public float simulate(float u) {
		
		return getDensity(u);
		
	}
	
	
	@Override
	public void simulate(float left, float right, RandomCoord p) {
		p.x = (float) Math.random() * (right - left) + left;
		// y is the density at x, unlike ChiCuadrado, which draws it.
		p.y = getDensity(p.x);

	}


}
