package wannabe.j3d.tools;

import java.util.ArrayList;

import javax.media.j3d.Group;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;

/**
 * Changes the polygon mode of every Shape3D under a graph that is not live.
 */
public class ChangePolygonAttributes {

    /**
     * mode is a PolygonAttributes mode. With create, shapes without polygon attributes get them;
     * without it they are left as they are.
     */
    public static void setPolygonMode(Group bg, int mode, boolean create) {
        for (Shape3D s : ChangeMaterial.shapes(bg, new ArrayList<Shape3D>())) {
            PolygonAttributes pa = s.getAppearance() == null ? null : s.getAppearance().getPolygonAttributes();
            if (pa == null && create)
                ChangeMaterial.appearance(s).setPolygonAttributes(pa = new PolygonAttributes());
            if (pa != null)
                pa.setPolygonMode(mode);
        }
    }
}
