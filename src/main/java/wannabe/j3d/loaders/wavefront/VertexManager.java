package wannabe.j3d.loaders.wavefront;

import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point3d;

/**
 * VertexManager.java
 *
 * Maneja un vector con las posiciones de los vertices de la malla
 */
public class VertexManager extends Vector {

    int nVertex;

    /**
     * Construye el manejador
     */
    public VertexManager() {
        nVertex = 0;
    }

    /**
     * Añade un nuevo vertice
     * @param p_point3d Point3d
     */
    public void add(Point3d p_point3d) {

        // maxCoord is the largest single component over x, y and z together, not per axis. Points
        // (1,5,-2) and (4,2,3) give 5. Since it starts at 0.0, a mesh with only negative
        // coordinates reports 0.
        if (p_point3d.x > maxCoord) {
            maxCoord = p_point3d.x;
        }
        if (p_point3d.y > maxCoord) {
            maxCoord = p_point3d.y;
        }
        if (p_point3d.z > maxCoord) {
            maxCoord = p_point3d.z;
        }

        addElement(p_point3d);
        // nVertex counts only calls to this method. Elements added through inherited Vector
        // methods change size() but not getVertexCount().
        nVertex++;
    }

    /**
     * Devuelve el vertice con el indice indicado
     * @param i int
     * @return Object
     */
    public Object get(int i) {
        try {
            // An index out of range, including a negative one, returns null instead of throwing.
            return ( (Point3d) elementAt(i));
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Devuelve un array con los vertices
     * @return Point3d[]
     */
    public Point3d[] getArray() {
        Point3d vertices[] = new Point3d[size()];
        int c = 0;
        Enumeration Eli = elements();
        while (Eli.hasMoreElements()) {
            vertices[c++] = (Point3d) Eli.nextElement();
        }
        return vertices;
    }

    /**
     * Devuelve el numero de vertices del fichero
     * @return int
     */
    public int getVertexCount() {
        return nVertex;
    }

    public double getMaxValue() {
        return maxCoord;
    }

    double maxCoord = 0.0;
}
