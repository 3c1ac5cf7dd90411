/*
 * Rectangular area light spanned by edgeU and edgeV from origin. As a PDF it reports reflectance
 * and probability of 1, so a bounce off it has weight 1. set builds localRefSys with z along edgeU
 * × edgeV. nextDirection and emitteRay both sample cosine-weighted directions in that frame, so
 * they need set to have run; the no-argument constructor calls it.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * this is a rough rectangular luminary
 */
public class Luminary extends PDF {

    /**
     * Returned by getArea; Le does not use it.
     */
    private float area;
    public Point3f origin;
    public Vector3f edgeU;
    public Vector3f edgeV;
    RefSystem3D localRefSys;

    public Luminary() { //init
        color = new Spectrum(1, 1, 1);
        area = 1.0f;
        origin = new Point3f(0, 0, 0); //in world
        edgeU = new Vector3f(1, 0, 0);    //edge in world
        edgeV = new Vector3f(0, 1, 0);
        set();
    }

    public Luminary(Point3f p, Spectrum inten, float cArea) {
        color = new Spectrum(inten);
        origin = new Point3f(p); //in world
        area = cArea;
        System.out.println("Light in " + p);
    }

    public void set()
    {
        Vector3f normal = new Vector3f();
        normal.cross(edgeU, edgeV);
        // y comes from edgeV and z from the rectangle normal; RefSystem3D makes them orthonormal.
        localRefSys = new RefSystem3D(new Point3f(0, 0, 0), edgeV, normal);
        System.out.println(this);
    }

    public Point3f getPosition() {
        return origin;
    }

    public float getArea() {
        return area;
    }

    /**
     * Point-source falloff measured from origin: color/(4π·d²); at distance 2 that is color/(16π)
     * ≈ color/50.3.
     */
    public Spectrum Le(Point3f x, Vector3f wo) {
        Vector3f p = new Vector3f(origin);
        p.sub(x);
        return color.div(p.dot(p) * 4.0f * (float) Math.PI);
    }

    public Vector3f nextDirection(Vector3f in, Vector3f normal)
    {
        return localRefSys.localToWorld(Vec.randVectorCosineZ());
    }

    public Ray emitteRay() {
        System.out.println("Emite ray...........................................");
        Vector3f direction = localRefSys.localToWorld(Vec.randVectorCosineZ());
        Vector3f a = new Vector3f(edgeU);
        // The start point is uniform over the parallelogram origin + a·edgeU + b·edgeV with a and
        // b in [0,1).
        a.scale((float) Math.random());
        Vector3f b = new Vector3f(edgeV);
        b.scale((float) Math.random());
        Point3f pos = new Point3f(origin);

        pos.add(a);
        pos.add(b);

        return new Ray(pos, direction);
    }

    public float getReflectance(Vector3f w_in,
                                Vector3f normal,
                                Vector3f w_out) {
        return 1.0f;
    }

    public float getProbability(Vector3f w_in,
                                Vector3f normal,
                                Vector3f w_out) {
        return 1.0f;
    }

    @Override
    public String toString() {
        return "grf light \n\t" + origin + "\n\t" + edgeU + "\n\t" + edgeV + "\n\trgb" + color + "\nend light";
    }
}
