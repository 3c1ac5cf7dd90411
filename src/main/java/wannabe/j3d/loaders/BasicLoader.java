package wannabe.j3d.loaders;

import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base de los cargadores de modelos: load(String) y load(URL) fijan la ruta base (terminada
 * en separador) y pasan el contenido a load(Reader). Los ficheros se leen como ISO-8859-1, un
 * caracter por byte, asi que los formatos binarios reciben todos sus bytes.
 */
public abstract class BasicLoader extends LoaderBase {

	public Scene load(String fileName) throws FileNotFoundException {
		File file = new File(fileName).getAbsoluteFile();
		setBasePath(file.getParent() + File.separator);
		return read(new FileInputStream(file));
	}

	public Scene load(URL url) throws FileNotFoundException {
		try {
			setBaseUrl(new URL(url, "."));
			if (url.getProtocol().equals("file")) {
				setBasePath(new File(url.toURI()).getParent() + File.separator);
			}
			return read(url.openStream());
		} catch (FileNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new FileNotFoundException(url + ": " + e);
		}
	}

	private Scene read(InputStream in) throws FileNotFoundException {
		Reader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
		try {
			return load(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
}
