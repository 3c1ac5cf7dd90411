/*
 * Lambertian material. nextDirection draws cosine-weighted directions in a frame whose z axis is
 * the surface normal. getReflectance and getProbability both return Kd·cos/π for the outgoing
 * direction, so their ratio in the path tracer is 1. The three-argument nextDirection is a
 * separate sampler that writes the direction into its first argument and returns the density.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.realistic.math.Util;

public class DiffuseMaterial extends PDF {

    private float Kd;


    public DiffuseMaterial() {
        Kd = 1.0f;
    }

    public DiffuseMaterial(float val) {
        Kd = val;
    }


    public float getKd() {
        return Kd;
    }


    /**
     * For Kd 1 and out along the normal: 1/π ≈ 0.318.
     */
    public float getReflectance(Vector3f in, Vector3f normal, Vector3f out) {
        return (Kd * out.dot(normal)) / (float) Math.PI;
    }

    public Vector3f nextDirection(Vector3f in, Vector3f normal)
    {
        // Frame with z along the normal and y taken from in, made perpendicular by RefSystem3D.
        RefSystem3D localframe = new RefSystem3D(new Point3f(), in, normal);
        Vector3f dir = Vec.randVectorCosineZ();
        return localframe.localToWorld(dir);
    }

    public float nextDirection(Vector3f light, Vector3f normal, Vector3f viewer) {

        float u = (float) Math.random();
        float v = (float) Math.random();

        // asin(sqrt(u)) makes sin²θ uniform, i.e. density cosθ/π, the value returned below; u =
        // 0.5 gives θ = π/4.
        float theta = (float) Math.asin(Math.sqrt(u));
        float phi = (2 * (float) Math.PI) * v;

        Vector3f O = new Vector3f();
        Vector3f N = new Vector3f(normal);

        // O must be perpendicular to N; if N is parallel to z the cross product vanishes, so y is
        // used instead.
        O.cross(N, new Vector3f(0.0f, 0.0f, 1.0f));
        if (O.length() < 0.000001f) {
            O.cross(N, new Vector3f(0.0f, 1.0f, 0.0f));
        }
        O.normalize();

        Vector3f P = new Vector3f();

        P.cross(N, O);

        N.scale(Util.cos(theta));


        O.scale(Util.sin(theta) * Util.cos(phi));

        P.scale(Util.sin(theta) * Util.sin(phi));
        O.add(P);
        N.add(O);

        // Overwrites the caller's vector with the sampled direction.
        light.set(N);
        return Util.cos(theta) / (float) Math.PI;

    }

    public float getProbability(Vector3f w_in,
                                Vector3f normal,
                                Vector3f w_out) {
        float cosine = normal.dot(w_out);
        return (Kd * cosine) / (float) Math.PI;
    }

    float avgAlbedo(Vector3f normal, Vector3f dirIn) {
        return color.getLuminance() * (float) Math.PI;
    }

    public String toString() {
        return "diffuse " + Kd;
    }

}
