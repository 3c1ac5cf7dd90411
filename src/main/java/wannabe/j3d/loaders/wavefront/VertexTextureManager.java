package wannabe.j3d.loaders.wavefront;

import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point2f;

/**
 * VertexTextureManager.java
 *
 * Administra un vector con las coordenadas de texturas (u,v)
 */
public class VertexTextureManager extends Vector {


    public VertexTextureManager() {
    }

    /**
     * Añade un punto a las coordenadas
     * @param p_point2f Point2f
     */
    public void add(Point2f p_point2f) {

        // The point is stored as given. WavefrontReader passes a freshly built Point2f each time.
        addElement(p_point2f);

    }

    /**
     * Devuelve el punto n'esimo de las coordenadas
     * @param i int
     * @return Object
     */
    public Object get(int i) {
        try {
            // An index out of range returns null silently, without printing.
            return ( (Point2f)elementAt(i));
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Devuelve un array con las coordenadas
     * @return Point2f[]
     */
    public Point2f[] getArray() {
        // Insertion order is kept, so array index i holds the point read at position i+1 in the
        // file.
        Point2f Texturas[] = new Point2f[size()];
        int c =0;
        Enumeration Eli = elements();
        while ( Eli.hasMoreElements() )
            Texturas[c++] = (Point2f)Eli.nextElement();
        return Texturas;
    }


}
