package wannabe.j3d.tools;

import java.util.ArrayList;

import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;

/**
 * Changes the texture of every Shape3D under a graph that is not live.
 */
public class ChangeTextureAttributes {

    /** Switches the texture of every shape on or off; shapes without a texture are left. */
    public static void setTextureEnable(Group bg, boolean enable) {
        for (Shape3D s : ChangeMaterial.shapes(bg, new ArrayList<Shape3D>())) {
            Texture t = s.getAppearance() == null ? null : s.getAppearance().getTexture();
            if (t != null)
                t.setEnable(enable);
        }
    }

    public static void setNewTexture(Group bg, Texture tex, TextureAttributes attr) {
        for (Shape3D s : ChangeMaterial.shapes(bg, new ArrayList<Shape3D>())) {
            ChangeMaterial.appearance(s).setTexture(tex);
            ChangeMaterial.appearance(s).setTextureAttributes(attr);
        }
    }
}
