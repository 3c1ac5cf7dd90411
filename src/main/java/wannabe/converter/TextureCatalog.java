package wannabe.converter;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.j3d.Texture;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import wannabe.j3d.loaders.ModelLoader;

/**
 * 
 * Catalogo de texturas
 *
 */
public class TextureCatalog {

	private boolean tryAllTextures;
	private int	capacity	=	100;
	private int	increment	=	10;

	final String[] names = {"Numero", "Identificador", "Fichero", 
	"Usado"};
	Object[][] data = null;
	/**
	 * Parallel vectors: index i describes one texture in all three, and nTEXTURES equals their
	 * size.
	 */
	Vector manageNames = new Vector(capacity, increment);
	Vector manageResources = new Vector(capacity, increment);
	Vector manageUses = new Vector(capacity, increment);

	private int	nTEXTURES = 0;
	
	public TextureCatalog(boolean tryAllTextures) {
		this.tryAllTextures=tryAllTextures;
	}

	/**
	 * Agrega una textura al catálogo de ellas
	 * 
	 * @param name  Nombre del objeto
	 * @param textureFile  Nombre del archivo de textura
	 * 
	 * @return Nombre de la textura agregada
	 */
	public String addTexture(String name, String textureFile) {
		String nombre=ensurePortable(name);
		// The raw name is stored, and duplicates are allowed; lastIndexOf lookups find the latest
		// entry. The portable form is applied only on export.
		manageNames.add(name);
		// File names are stored in lower case.
		manageResources.add(textureFile.toLowerCase());
	    // Use flags are the strings "true" or "false", parsed back with Boolean.
	    manageUses.add("false"); // no usada inicialmente
	    
		nTEXTURES++;
		System.out.println("Add to catalog "+nombre);
		return nombre;
	}


	/**
	 * Marca como usada una textura previamente agregada al catalogo.
	 * 
	 * @param name
	 * @return true si la textura no existe y se deben probar todas las texturas
	 */
	public boolean activate(String name){
	    boolean forzar=false;
		
		// Se fija si existe la textura en algun lado del vector
		int indx=manageNames.lastIndexOf(name);
		// A missing name returns true only when tryAllTextures is set, so the caller can add a
		// placeholder; otherwise it is only logged.
		if (indx<0){
			if (tryAllTextures) {
				forzar=true;						
			} else {
				System.out.println("ERROR no existe la textura "+name);
			}
		} else {
	        // la usa, si no lo ha hecho antes
	        Boolean usada = new Boolean((String)manageUses.elementAt(indx));
	        if (!usada) {
	          manageUses.set(indx, "true");
			}
		}
		return forzar;
	}

	/**
	 * Marca como usada la textura indx y carga su imagen, buscada tal cual o en la carpeta del
	 * ultimo modelo cargado.
	 *
	 * @return la textura, o null si no se pudo leer la imagen
	 */
	public Texture activate(int indx) {
		manageUses.set(indx, "true");
		File file = new File(getResource(indx));
		if (!file.exists()) file = new File(ModelLoader.basePath, getResource(indx));
		try {
			BufferedImage image = ImageIO.read(file);
			if (image != null) return new TextureLoader(image).getTexture();
		} catch (IOException e) {
			System.out.println(e);
		}
		System.out.println("ERROR no se pudo leer la textura " + file);
		return null;
	}

	/**
	 * Muestra el catalogo en una tabla: numero, identificador, fichero y si se usa.
	 */
	public void showCatalog() {
		data = new Object[nTEXTURES][];
		for (int i = 0; i < nTEXTURES; i++) {
			data[i] = new Object[] {i, manageNames.elementAt(i), manageResources.elementAt(i),
				manageUses.elementAt(i)};
		}
		JFrame frame = new JFrame("Catalogo de texturas");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(new JTable(data, names)));
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Obtiene el catalogo.
	 * Devuelve cada una de las nTEXTURES texturas en la forma:
	 * 		nombre::fichero
	 * 
	 * @return String[] con una textura por posicion
	 */

	public String[] getCatalog() {
		String[] datos = new String[nTEXTURES];
		
		for(int i=0; i<nTEXTURES;i++){
		  datos[i]=manageNames.elementAt(i)+ "::"+manageResources.elementAt(i);
		}
		return datos;
	}

	/**
	 * Toma el nombre de la textura en el catalogo
	 * y la devuelve en el formato de la escena
	 * Ejemplo: nombre = texture "fichero"
	 * 
	 * @param indx
	 * @return String
	 */
		
	public String export(int indx){
		String nombre = ensurePortable((String)manageNames.elementAt(indx));
		return "    " + nombre + " = texture \"" 
				+ manageResources.elementAt(indx)+"\""+"\n";
	}
	
	/**
	 * Devuelve el nombre del recurso pedido al vector
	 * @param i
	 * 
	 * @return nombre del indice i
	 */
	public String getName(int i){
		return (String)manageNames.elementAt(i);
	}
	
	/**
	 * Devuelve el indice del nombre buscado
	 * 
	 * @param name
	 * @return indice
	 */
	public int getIndex(String name){
		name=ensurePortable(name);
		int v=manageNames.size()-1;
		while(v>=0 && !ensurePortable((String)manageNames.elementAt(v)).equals(name)) v--;
		return v;
	}
	
	/**
	 * Devuelve la ruta del recurso pedido al vector
	 * @param i
	 * 
	 * @return ruta del recurso
	 */
	public String getResource(int i){
		return (String)manageResources.elementAt(i);
	}
	
	/**
	 * export texture catalog
	 * 
	 * Exporta todas las texturas que han sido utilizadas.
	 * Son las que tienen valor "true" en su posición de 
	 * manageUses, es decir, las marcadas por el método activate.
	 * 
	 * @param out			Archivo de escritura
	 * 
	 * @return true/false	Indica si se declaro alguna textura.
	 */
	public boolean export(OutputStreamWriter out){
		boolean used = false;
		StringBuffer cad = new StringBuffer();
		
		for(int i=0; i<nTEXTURES;i++){
	      Boolean b = new Boolean((String)manageUses.elementAt(i));
	      if (b) {
	        used = true;
	        cad.append(export(i));
	      }
		}
		// Only used textures are declared. A write error is printed but not passed on, and true is
		// still returned.
		if (used) { 
			try {
				out.write("def\n"+cad.toString()+"begin\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return used;
	}

	/**
	 * Quita los caracteres '_', '#', ' ', ',' y '-' del nombre
	 * y le antepone "wb".
	 * 
	 * @param name
	 * @return nombre portable
	 */
	public String ensurePortable(String name) {
		StringBuffer cad = new StringBuffer(name);
		
		// Every occurrence of each character is removed; "my_tex #1" becomes "wbmytex1".
		while(cad.lastIndexOf("_")>=0){
			cad.deleteCharAt(cad.lastIndexOf("_"));
		}
		while(cad.lastIndexOf("#")>=0){
			cad.deleteCharAt(cad.lastIndexOf("#"));
		}
		while(cad.lastIndexOf(" ")>=0){
			cad.deleteCharAt(cad.lastIndexOf(" "));
		}
		while(cad.lastIndexOf(",")>=0){
			cad.deleteCharAt(cad.lastIndexOf(","));
		}
		while(cad.lastIndexOf("-")>=0){
			cad.deleteCharAt(cad.lastIndexOf("-"));
		}
		
		// The prefix is always added, so even an empty name gives "wb".
		cad=new StringBuffer("wb")
				.append(cad);
		return cad.toString();
	}

	public int getNumberTextures(){
		return nTEXTURES;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// Only constructs a catalog; it produces no output.
		new TextureCatalog(false);
	}

}
