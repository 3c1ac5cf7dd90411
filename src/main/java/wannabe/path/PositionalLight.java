/*
 * Point light at pos. getLightDir gives the unit vector from x toward the light, and Le divides
 * intensity by 4π times the squared distance, e.g. intensity/(4π) at distance 1.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A point light source.
 */
public class PositionalLight {
    private Spectrum intensity = new Spectrum();
    Point3f pos;

    public PositionalLight(Point3f p, Spectrum inten) {
        // intensity keeps the caller's Spectrum reference, while pos gets its own copy.
        intensity = inten;
        pos = new Point3f(p);
        if (Walk.debug) System.out.println("L");
    }

    public Point3f getPosition() {
        return pos;
    }

    public Vector3f getLightDir(Point3f x) {
        Vector3f dir = new Vector3f(pos);
        dir.sub(x);
        dir.normalize();
        return dir;
    }

    public Spectrum Le(Point3f x, Vector3f wo) {
        Vector3f p = new Vector3f(pos);
        p.sub(x);
        return intensity.div(p.dot(p) * 4.0f * (float) Math.PI);

    }
}
