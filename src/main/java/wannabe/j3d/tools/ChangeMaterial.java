package wannabe.j3d.tools;

import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * Changes the material of every Shape3D under a graph. The graph must not be live, or the shapes
 * must allow their appearance and material to be written (see DevelopmentSimpleUniverse.setLive).
 */
public class ChangeMaterial {

    public static void setDiffuseColor(Group bg, Color3f c) {
        for (Material m : materials(bg))
            m.setDiffuseColor(c);
    }

    public static void setSpecularColor(Group bg, Color3f c) {
        for (Material m : materials(bg))
            m.setSpecularColor(c);
    }

    public static void setEmissiveColor(Group bg, Color3f c) {
        for (Material m : materials(bg))
            m.setEmissiveColor(c);
    }

    public static void setAmbientColor(Group bg, Color3f c) {
        for (Material m : materials(bg))
            m.setAmbientColor(c);
    }

    /** Every shape gets its own copy of the material. */
    public static void setNewMaterial(Group bg, Material mat) {
        for (Shape3D s : shapes(bg, new java.util.ArrayList<Shape3D>()))
            appearance(s).setMaterial((Material) mat.cloneNodeComponent(true));
    }

    /** The material of each shape, created where a shape has none. */
    static java.util.List<Material> materials(Group bg) {
        java.util.List<Material> out = new java.util.ArrayList<Material>();
        for (Shape3D s : shapes(bg, new java.util.ArrayList<Shape3D>())) {
            Appearance ap = appearance(s);
            if (ap.getMaterial() == null)
                ap.setMaterial(new Material());
            out.add(ap.getMaterial());
        }
        return out;
    }

    /** The appearance of a shape, created where it has none. */
    static Appearance appearance(Shape3D s) {
        if (s.getAppearance() == null)
            s.setAppearance(new Appearance());
        return s.getAppearance();
    }

    /** Collects the Shape3D nodes under a node, depth first. */
    static java.util.List<Shape3D> shapes(Node n, java.util.List<Shape3D> out) {
        if (n instanceof Shape3D)
            out.add((Shape3D) n);
        else if (n instanceof Group) {
            Enumeration<?> e = ((Group) n).getAllChildren();
            while (e.hasMoreElements())
                shapes((Node) e.nextElement(), out);
        }
        return out;
    }
}
