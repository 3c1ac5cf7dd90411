package wannabe.realistic;

/**
 * Optical constants of materials for the physical BRDF models.
 */
public class Material {
	/** Wavelength in nm at which the aluminium constants below hold. */
	public static final float LAMBDA_ALUMINIUM = 550f;
	/** Refractive index and extinction index of aluminium at 550 nm. */
	public static final float IOR_ALUMINIUM = 0.96f;
	public static final float IOE_ALUMINIUM = 6.69f;
}
