package wannabe.zeus.aspect;

/**
 * A BRDF model as the sampling code sees it: the wrapper around one
 * wannabe.realistic.brdf.BRDF, the element type of a GRF scene's BRDF list.
 */
public class BRDF {

	public wannabe.realistic.brdf.BRDF instance;

	public BRDF(wannabe.realistic.brdf.BRDF instance) {
		this.instance = instance;
	}

	public String getName() {
		return instance.getName();
	}
}
