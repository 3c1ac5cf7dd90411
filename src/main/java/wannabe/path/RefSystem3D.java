/*
 * Orthonormal frame built from an origin, a y hint and a z axis. The constructor copies its
 * inputs, and makeOrthonormal normalizes z, removes z's component from y, falls back to a
 * coordinate axis when y is nearly parallel to z, and sets x = y × z. localToWorld maps points
 * (with the origin added) and vectors (without it) into world space, and worldToLocal projects a
 * world vector onto the axes. A failed consistency check only prints diagnostics; the frame is
 * kept.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class RefSystem3D {

    Point3f origin;
    Vector3f vX;      //local axis in world notation
    Vector3f vY;
    Vector3f vZ;


    public RefSystem3D(Point3f pOrigin, Vector3f pVY, Vector3f pVZ) {
        origin = new Point3f(pOrigin);
        vZ = new Vector3f(pVZ);
        vY = new Vector3f(pVY);
        makeOrthonormal();
    }

    private void makeOrthonormal() {
        // This function "adjusts" vY and vZ to make
        // an orthonormal system (taking vZ as fixed)
        // that is, the cross product vX=vY x vZ
        // will have norm=1

        // normalizing Z
        float modVZ = vZ.length();
        if (modVZ == 0.0) System.out.println("vZ has zero-length when creating a RefSystem3D");
        vZ.scale(1 / modVZ);
        // adjusting Y
        float cosZY = vZ.dot(vY);
        // Gram–Schmidt step vY −= (vZ·vY)·vZ; with vZ = (0,0,1) and vY = (0,1,1) the dot is 1 and
        // vY becomes (0,1,0).
        if (cosZY != 0.0) {
            Vector3f tt = new Vector3f(vZ);
            tt.scale(cosZY);
            vY.sub(tt);
        }
        float modVY = vY.length();
        // The hint was (nearly) parallel to vZ, so pick a coordinate axis with |dot| ≤ 0.75
        // against vZ. A unit vZ cannot exceed 0.75 on all three axes, because 3·0.5625 > 1, so the
        // innermost message is not reached for a unit vZ.
        if (Math.abs(modVY) < 0.0001) {
            Vector3f tmp = new Vector3f(1, 0, 0); //UNITX
            if (Math.abs(tmp.dot(vZ)) > 0.75) {
                tmp = new Vector3f(0, 1, 0); //UNITY;
                if (Math.abs(tmp.dot(vZ)) > 0.75) {
                    tmp = new Vector3f(0, 0, 1); //UNITZ;
                    if (Math.abs(tmp.dot(vZ)) > 0.75) {
                        System.out.println("I shouldn't enter this line!");
                    }
                }
            }
            vY.cross(vZ, tmp);
            modVY = vY.length();
            if (modVY == 0.0) {
                System.out.println("*** ERROR:  vY = " + vY + " vZ = " + vZ + " tmp = " + tmp);
                System.out.println("incorrect value for vY when creating a RefSystem3D");
            }
        }
        vY.scale(1 / modVY);
        // computing X
        // we calculate vX = vY x vZ (in this order, to have a
        // right-handed system)

        vX = new Vector3f();
        // vY × vZ keeps the frame right-handed; vY = (0,1,0) and vZ = (0,0,1) give vX = (1,0,0),
        // already unit because both inputs are unit and perpendicular.
        vX.cross(vY, vZ);

        // Checks all six dot products against 1e-6; on failure it only prints which axes are off,
        // and nothing is thrown.
        if ((Math.abs(vY.dot(vZ)) > 1e-6)
                || (Math.abs(vX.dot(vY)) > 1e-6)
                || (Math.abs(vX.dot(vZ)) > 1e-6)
                || (Math.abs(vX.dot(vX) - 1) > 1e-6)
                || (Math.abs(vY.dot(vY) - 1) > 1e-6)
                || (Math.abs(vZ.dot(vZ) - 1) > 1e-6)) {
            System.out.println("** ERROR Creando Sistema de Referencia 3D: "
                    + "\n  vZ = " + vZ
                    + "\n  vY|vZ = " + vY.dot(vZ)
                    + "\n  vX|vY = " + vX.dot(vY)
                    + "\n  vX|vZ = " + vX.dot(vZ)
                    + "\n\n  vY|vY = " + vY.dot(vY)
                    + "\n  vX|vX = " + vX.dot(vX)
                    + "\n  vZ|vZ = " + vZ.dot(vZ)
                    + "\n\n sis ref = " + this);
            if (vX.dot(vX) == 1 && vY.dot(vY) == 1 && vZ.dot(vZ) == 1) {
                if (vY.dot(vZ) == 0 && vX.dot(vY) == 0 && vX.dot(vZ) == 0)
                    System.out.println("Jarl !!!");
                else System.out.println("\n Error: *** un par de componentes no perpendiculares");
            } else {
                System.out.print("\n Error: *** una componente no normalizada\t");
                if (vX.dot(vX) != 1) System.out.println("(X)");
                if (vY.dot(vY) != 1) System.out.println("(Y)");
                if (vZ.dot(vZ) != 1) System.out.println("(Z)");
            }
            System.out.println("ERROR Invalid reference system");
        }
    }

    /**
     * Point version: adds the origin to the weighted sum of the axes.
     */
    public Point3f localToWorld(Point3f pLocal) {
        Point3f ret = new Point3f(origin);
        //ret += pLocal.x * vX;
        Point3f a = new Point3f(vX);
        a.scale(pLocal.x);
        ret.add(a);
        //ret += pLocal.y * vY;
        Point3f b = new Point3f(vY);
        b.scale(pLocal.y);
        ret.add(b);
        //ret += pLocal.z * vZ;
        Point3f c = new Point3f(vZ);
        c.scale(pLocal.z);
        ret.add(c);
        return ret;
    }

    /**
     * Vector version: ignores the origin, so directions are unaffected by the frame's position.
     */
    public Vector3f localToWorld(Vector3f vLocal) {
        Vector3f ret = new Vector3f();
        //ret += vLocal.x * vX;
        Vector3f a = new Vector3f(vX);
        a.scale(vLocal.x);
        ret.add(a);
        //ret += vLocal.y * vY;
        Vector3f b = new Vector3f(vY);
        b.scale(vLocal.y);
        ret.add(b);
        //ret += vLocal.z * vZ;
        Vector3f c = new Vector3f(vZ);
        c.scale(vLocal.z);
        ret.add(c);
        return ret;
    }

    /**
     * Inverse of the vector localToWorld, valid because the axes are orthonormal: each local
     * component is the dot product with one axis.
     */
    public Vector3f worldToLocal(Vector3f vWorld) {
        return new Vector3f(vWorld.dot(vX), vWorld.dot(vY), vWorld.dot(vZ));
    }

    public String toString() {
        return "\n origin  = " + origin
                + "\n axes  x = " + vX
                + "\n       y = " + vY
                + "\n       z = " + vZ
                + "\n";
    }
}
