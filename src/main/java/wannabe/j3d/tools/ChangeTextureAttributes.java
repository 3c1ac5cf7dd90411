package wannabe.j3d.tools;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TexCoordGeneration;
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

    /** A shape whose geometry has no texture coordinates gets them generated, as UserData.useTexture does. */
    public static void setNewTexture(Group bg, Texture tex, TextureAttributes attr) {
        for (Shape3D s : ChangeMaterial.shapes(bg, new ArrayList<Shape3D>())) {
            ChangeMaterial.appearance(s).setTexture(tex);
            ChangeMaterial.appearance(s).setTextureAttributes(attr);
            if (!(s.getGeometry() instanceof GeometryArray) || (((GeometryArray) s.getGeometry()).getVertexFormat()
                    & (GeometryArray.TEXTURE_COORDINATE_2 | GeometryArray.TEXTURE_COORDINATE_3 | GeometryArray.TEXTURE_COORDINATE_4)) == 0)
                ChangeMaterial.appearance(s).setTexCoordGeneration(new TexCoordGeneration());
        }
    }
}
