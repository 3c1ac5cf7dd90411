package wannabe.j3d.loaders.wavefront;

import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3f;

/**
 * Vertex.java
 *
 * Contiene los datos necesarios para un vertice del fichero Wavefront OBJ
 * - color --> que color tiene
 * - normal --> vector normal en el vertice
 * - point3d --> posicion (x,y,z)
 * - point2f --> punto de texturas (u,v)
 */
public class Vertex {

    /**
     * ind is used only to label the vertex in toString.
     */
    int ind;

    Point3d point3d;
    Point2f point2f;
    Point3f color;
    Vector3f normal;

    public Vertex(int Ind) {
        this.ind = Ind;
        this.color = null;
        this.normal = null;
        this.point3d= null;
        this.point2f= null;
    }

    /**
     * @return get the color
     */
    public Point3f getColor( ) {
        return color;
    }

    /**
     * @return get the normal
     */
    public Vector3f getNormal( ) {
        return normal;
    }

    /**
     * @return get the point3d
     */
    public Point3d getPoint3d( ) {
        return point3d;
    }

    /**
     * @return get the point2f
     */
    public Point2f getPoint2f( ) {
        return point2f;
    }

    /**
     * @param Color: color in Point3f
     */
    public void setColor(Point3f Color) {
        if (debug) {
            System.out.println("Vertex color " + Color.toString());
        }
        this.color = Color;
    }

    /**
     * @param Normal: vector normal in Vector3f
     */
    public void setNormal(Vector3f Normal) {
        this.normal = Normal;
        if (debug) {
            System.out.println("Vertex normal " + Normal.toString());
        }
    }

    /**
     * @param P point3d: positon in Point3d (x,y,z)
     */
    public void setPoint3d(Point3d P) {
        this.point3d = P;
        if (debug) {
            System.out.println("Vertex pos " + P.toString());
        }
    }

    /**
     * @param tex point2f: texture in Point2f (u,v)
     */
    public void setPoint2f(Point2f tex) {
        if (debug) {
            System.out.println("Vertex tex " + tex.toString());
        }
        this.point2f = tex;
    }

    public String toString() {
        return "Vertex_" + ind +
            " [" + point3d +
            "|" + color +
            "|" + normal +
            "|" + point2f +
            "] .";
    }

    /**
     * Writes one line per attribute that is present, each indented by gap plus six spaces, with
     * the position always last. point3d must be set before this is called.
     */
    public String export(String gap) {
        String grf = "";
        if (normal != null) {
            grf += gap + "      normal" + normal.toString() + "\n";
        }
        if (color != null) {
            grf += gap + "      irrad" + color.toString() + "\n";
        }
        if (point2f != null) {
            grf += gap + "      uv" + point2f.toString() + "\n";
        }
        else {
          // Without a texture point, uv is taken from x and z scaled to unit length. For example,
          // x=3 and z=4 give (0.6, 0.8). With x=z=0 the normalized result is NaN.
          Vector2d texCoord = new Vector2d(point3d.x, point3d.z);
          texCoord.normalize();
          grf += gap + "      uv" + texCoord.toString() + "\n";
        }
        grf += gap + "      " + point3d.toString() + "\n";
        return grf;
    }

    /**
     * While false, the setters print nothing.
     */
    private boolean debug = false;
}
