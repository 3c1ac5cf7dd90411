package wannabe.converter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  GRFCreator
 */
public class GRFCreator {
	/**
	 * Each entry is the text of one mesh from IndexedMesh.export, written in the order added.
	 */
	private Vector meshes = new Vector();  //*< Vector de mallas agregadas con "addMesh" 
	private String fileName;
	
	public GRFCreator(String filename) {
		fileName = filename;
	}

    public void addMesh(StringBuffer m){
        meshes.add(m);
    }
    
    ///@param textureName: nombre de la textura a usar.
    public void useTexture(String textureName){
    	
    }
    
    // Escribe las texturas usadas y cada una de las mallas en el fichero resultante
    public void placeSubObj(OutputStreamWriter out) throws IOException{
    	// Declaracion de texturas
    	boolean close = Loader3ds.texCollection.export(out);
    	StringBuffer cad = new StringBuffer();
    	
        for (Enumeration e = meshes.elements() ; e.hasMoreElements() ;) {
        	StringBuffer cadm = (StringBuffer) e.nextElement();
        	cad.append(cadm.toString());
        }
        
        out.write(cad.toString());
        if (close) {
        	out.write("end \n");
        }
    }
	
    /**
	 * Exporta el contenido de la escena a un fichero de escena.
	 * 
	 *  Escribe una cabecera con el producto y la fecha y despues
	 *  las mallas del Vector meshes mediante placeSubObj.
	 *
	 * @return true si se pudo escribir el fichero
	 */
	boolean doSave() {
		File file;
		Date currentTime = new Date();
		// "hh" is a 12-hour clock, and the pattern has no AM/PM marker.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm");
		StringBuffer sb = new StringBuffer(256);
		
		sb.append("//"+Loader3ds.PRODUCT);
		sb.append(" ");
		sb.append(formatter.format(currentTime));
		sb.append("\n");

		// The scene file is written inside the Loader3ds.baseName directory.
		file = new File(Loader3ds.baseName, fileName);
		
		// Write the scene to the specified location.
		try {
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
			out.write(sb.toString());

			// Escribe cada una de las mallas en el fichero resultante
			placeSubObj(out);
			
			out.close();
		}
		catch (IOException e) {
			System.out.println(e);
			System.out.println("Error '" + e.getMessage() + "'escribiendo en el fichero de escena.");
			// Any error while opening or writing the header or the meshes gives false.
			return false;
		}

		return true;
	}


}
