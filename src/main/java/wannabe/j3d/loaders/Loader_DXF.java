/*
 * Loads a DXF drawing from a Reader through DXFLoader and returns its ConjuntoMallas as the scene
 * group of a new SceneBase.
 */
package wannabe.j3d.loaders;

import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.Reader;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.loaders.dxf.DXFLoader;

public class Loader_DXF extends BasicLoader {

    DXFLoader dxfloader;

    public Scene load(Reader reader) {
        SceneBase scenebase = null;
        try {
            dxfloader = new DXFLoader();
            ConjuntoMallas branchgroup = dxfloader.LoadDXF(reader);

            scenebase = new SceneBase();

            scenebase.setSceneGroup(branchgroup);
        } catch (Exception exception) {
            throw new ParsingErrorException(exception.toString());
        }

        return scenebase;
    }
}
