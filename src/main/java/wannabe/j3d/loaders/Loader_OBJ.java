/*
 * Parses a Wavefront OBJ stream with WavefrontReader, passing it the loader's base path and base
 * URL, and returns the Scene it builds.
 */
package wannabe.j3d.loaders;

import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;

import java.io.Reader;
import java.net.URL;

import wannabe.j3d.loaders.wavefront.WavefrontReader;

public class Loader_OBJ extends BasicLoader {

    WavefrontReader wavefrontreader;

    public Scene load(Reader reader) {
        Scene scene = null;
        try {
            String basePath = getBasePath();
            URL url = getBaseUrl();
            // Stays null when no base URL is set, so WavefrontReader receives null rather than a
            // string.
            String baseUrl = null;
            if (url != null) {
                baseUrl = url.toString();
            }
            wavefrontreader = new WavefrontReader(reader, basePath, baseUrl);
            scene = wavefrontreader.consume();
        } catch (Exception exception) {
            throw new ParsingErrorException("LoaderOBJ.load() exception" + exception.toString());
        }
        return scene;
    }
}
