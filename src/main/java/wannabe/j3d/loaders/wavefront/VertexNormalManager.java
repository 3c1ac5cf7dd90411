package wannabe.j3d.loaders.wavefront;

import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * VertexNormalManager.java
 *
 * Maneja los vectores normales a los vertices
 */
public class VertexNormalManager extends Vector {

    /**
     * Añade un vector normal
     * @param p_point3d Point3d
     */
    public void add(Point3d p_point3d) {

        // Each normal is stored as a Vector3f, so double components are narrowed to float.
        addElement(new Vector3f(p_point3d));

    }

    /**
     * Devuelve un array con los vectores
     * @return Vector3f[]
     */
    public Vector3f[] getArray() {
        Vector3f Normales[] = new Vector3f[size()];
        int c = 0;
        Enumeration Eli = elements();
        while (Eli.hasMoreElements()) {
            Normales[c++] = (Vector3f) Eli.nextElement();
        }
        return Normales;
    }

    public Vector3f getNormal(int i) {
        try {
            // An index out of range prints the exception and returns null.
            return ( (Vector3f) elementAt(i));
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(e);
            return null;
        }
    }
}
