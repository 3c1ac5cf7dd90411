package wannabe.j3d.tools;

import java.util.ArrayList;

import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;

import wannabe.Amazing;
import wannabe.j3d.UserData;

/**
 * Gives every Shape3D under a graph that is not live the same BRDF model and texture (index in
 * Amazing.texCollection, -1 for none) in its UserData; a shape without one gets one.
 */
public class ChangeUserData {

    public static void setModelParams(Group bg, int model, int texture) {
        Texture tex = texture < 0 ? null : Amazing.texCollection.activate(texture);
        String grf = texture < 0 ? null : Amazing.texCollection.export(texture);
        for (Shape3D s : ChangeMaterial.shapes(bg, new ArrayList<Shape3D>())) {
            UserData ud = (UserData) s.getUserData();
            if (ud == null)
                s.setUserData(ud = new UserData("NoName"));
            ud.setModelParams(model);
            if (texture >= 0)
                ud.useTexture(texture, ud.getTextureGrf(), grf, tex);
        }
    }
}
