/*
 * Wraps an FltLoader in the loader interface. The constructor sets the load flags and then builds
 * one FltLoader that is given this loader. Each boolean query reports one bit of loadFlags.
 * Loading by file name or URL runs FltLoader.loadMain and stores its result in a single SceneBase
 * that is reused across loads, while loading from a Reader only prints a message.
 */
package wannabe.j3d.loaders;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.net.URL;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.loaders.flt.FltLoader;

public class Loader_FLT extends BasicLoader {

    /**
     * Created once per loader and returned by every load method, so a later load replaces the
     * scene group of a SceneBase that an earlier call already returned.
     */
    public SceneBase sceneBase = new SceneBase();
    FltLoader fltLoader;

    public Loader_FLT() {
        // Starts the flags at the bit that useDOFs tests and then ORs in the bit that useTextures
        // tests, so both report true by default; the result of the showStats call below is
        // discarded.
        setFlags(0x4000);
        setFlags(getFlags() | 0x100000);
        showStats();
        fltLoader = new FltLoader(this);
        isFill = true;
    }

    public boolean colorStrips() {
        if ((loadFlags & 0x800) == 0x800) {
            return true;
        } else {
            return false;
        }
    }

    public boolean forceLoad() {
        if ((loadFlags & 0x1000000) == 0x1000000) {
            return true;
        } else {
            return false;
        }
    }

    public Scene load(Reader reader) throws FileNotFoundException,
            IncorrectFormatException, ParsingErrorException {

        // Reader input is not parsed: the method prints a message and returns the shared sceneBase
        // as it stands, which stays empty unless an earlier load filled it.
        System.out.println("throw new NotImplementedException(");
        return sceneBase;
    }

    public Scene load(String filname) throws FileNotFoundException,
            IncorrectFormatException, ParsingErrorException {

        // All three catch clauses rethrow the same exception, so these errors reach the caller
        // unchanged, and sceneBase is updated only when loadMain returns normally.
        try {

            ConjuntoMallas scene = FltLoader.loadMain(fltLoader, filname);
            sceneBase.setSceneGroup(scene);
        } catch (FileNotFoundException filenotfoundexception) {
            throw filenotfoundexception;
        } catch (IncorrectFormatException incorrectformatexception) {
            throw incorrectformatexception;
        } catch (ParsingErrorException parsingerrorexception) {
            throw parsingerrorexception;
        }

        return sceneBase;
    }

    public Scene load(URL url) throws FileNotFoundException,
            IncorrectFormatException, ParsingErrorException {
        ConjuntoMallas scene = FltLoader.loadMain(fltLoader, url);
        // A null result leaves the previous scene group in place; both branches return the same
        // shared sceneBase.
        if (scene != null) {
            sceneBase.setSceneGroup(scene);
            return sceneBase;
        } else {
            return sceneBase;
        }
    }

    public boolean makeDOFDetachable() {
        if ((loadFlags & 0x2000) == 0x2000) {
            return true;
        } else {
            return false;
        }
    }

    public boolean showStats() {
        return (loadFlags & 0x10000000) == 0x10000000;
    }

    public boolean useBestPerspective() {
        if ((loadFlags & 0x400) == 0x400) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useDOFs() {
        if ((loadFlags & 0x4000) == 0x4000) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useFLTAxis() {
        if ((loadFlags & 0x1000) == 0x1000) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useFLTObjects() {
        if ((loadFlags & 0x10000) == 0x10000) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useFastTextures() {
        if ((loadFlags & 0x200) == 0x200) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useLODs() {
        // The test is inverted: LODs are used when bit 0x10 is clear, so a freshly constructed
        // loader reports true here.
        if ((loadFlags & 0x10) != 0x10) {
            return true;
        } else {
            return false;
        }
    }

    public boolean useTextures() {
        if ((loadFlags & 0x100000) == 0x100000) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isFill;
}
