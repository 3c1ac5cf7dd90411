package wannabe.path;

import javax.vecmath.Vector3f;

/**
 * Base for surface aspects: a sampling density, a reflectance and a reflectivity colour.
 */
public abstract class PDF {
    public static final int TYPE_DIFFUSE = 0;
    public static final int TYPE_SPECULAR = 1;
    public static final int TYPE_GENERIC = 2;
    public static final int TYPE_LUMINARY = 3;
    /**
     * Stays null until setReflectivity unless a subclass assigns it, as Luminary does.
     */
    protected Spectrum color;

    public void setReflectivity(Spectrum reflectivity) {
        this.color = new Spectrum(reflectivity);
    }

    /**
     * Returns the stored object itself, so changes made by callers alter the material.
     */
    public Spectrum getReflectivity() {
        return color;
    }

    /**
     * return reflectance for specific dirIn and dirOut pair
     */
    abstract public float getReflectance(Vector3f w_in, Vector3f normal, Vector3f w_out);

    /**
     * return the new direction param
     */
    abstract public Vector3f nextDirection(Vector3f w_in, Vector3f normal);

    /**
     * return the probability of choosing w_out
     */
    abstract public float getProbability(Vector3f w_in, Vector3f normal, Vector3f w_out);


    public abstract String toString();
}
