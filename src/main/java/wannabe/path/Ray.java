/*
 * Ray with origin org and direction dir, both copied in the constructor; pointAtParameter returns
 * org + t·dir with near-zero coordinates snapped to 0.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Ray {
    public Point3f org; //origin point
    public Vector3f dir;

    public Ray() {
        org = new Point3f();
        dir = new Vector3f();
    }

    public Ray(Point3f pos, Vector3f w) {
        this();
        org.set(pos);
        dir.set(w);
    }

    public Point3f pointAtParameter(float t) {
        Point3f p = new Point3f(dir);
        p.scale(t);
        p.add(org);
        // Coordinates within 1e-6 of zero become exactly 0, e.g. 3e-7 becomes 0.
        if (Math.abs(p.x) < 0.000001f) p.x = 0;
        if (Math.abs(p.y) < 0.000001f) p.y = 0;
        if (Math.abs(p.z) < 0.000001f) p.z = 0;
        return p;
    }

    public String toString() {
        return org + " ---> " + dir;
    }
}
