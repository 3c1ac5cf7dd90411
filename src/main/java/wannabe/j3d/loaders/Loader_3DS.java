/*
 * Loads a 3DS model from a Reader by passing it and the loader's base path to Loader3ds, then
 * returns the resulting ConjuntoMallas as the scene group of a new SceneBase.
 */
package wannabe.j3d.loaders;

import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.Reader;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.loaders.k3ds.Loader3ds;

public class Loader_3DS extends BasicLoader {

    public SceneBase scenebase;
    Loader3ds loader3ds;

    public Scene load(Reader reader) {
        // Cleared first, so a load that throws leaves this field null rather than holding the
        // previous scene.
        scenebase = null;
        try {

            String basePath = getBasePath();
            loader3ds = new Loader3ds();

            ConjuntoMallas branchgroup = loader3ds.Load3ds(reader, false, basePath);

            scenebase = new SceneBase();
            scenebase.setSceneGroup(branchgroup);
        } catch (Exception exception) {
            throw new ParsingErrorException(exception.toString());
        }
        return scenebase;

    }
}
