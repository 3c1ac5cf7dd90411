package wannabe.j3d.loaders.wavefront;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

import wannabe.Amazing;

/**
 * Parses Wavefront .mtl text into a table of named materials and builds Java 3D Appearances from
 * them. The constructor first parses the DefaultMaterials text, so those names are available
 * before any file is read.
 */
public class FileMaterial extends ObjectReader implements ImageObserver {
	/**
	 * Auxiliar class for Material definition
	 */
	private class ObjectFileMaterial {
		ObjectFileMaterial() {
			Ka = null;
			Kd = null;
			Ks = null;
			// -1 means "not given". In that case assignMaterial leaves lighting at the Material
			// default.
			illum = -1; //shaded (default) :)
			// -1 means "not given". assignMaterial skips setShininess for it, and handleNs never
			// stores it because it clamps to 1..128.
			Ns = -1;
			texture = null;
			map = "";
		}


		/** General toString for the material "struct" */
		@Override
		public String toString() {
			return name + " is Material "+ Ka+" "+Kd+" "+Ks+" "+illum+" "+Ns+
			" t "+ texture+" file "+ map;

		}

		public Color3f Ka;
		public Color3f Kd;
		public Color3f Ks;
		public int illum;
		public float Ns;
		public Texture2D texture;
		public boolean transparent;
		public String name = "";
		public String map;
	}
	private boolean debug = false;

	private String curName = null;
	private ObjectFileMaterial cur = null;
	
	/**
	 * Keyed by material name. A repeated newmtl name replaces the earlier entry, including the
	 * defaults.
	 */
	private Hashtable materials = new Hashtable(50);
	private String basePath;

	private String current; 

	private String filename;
	private DataInputStream dis;
	private String grf;
	private Appearance appearance;
	private Material material;

	public FileMaterial () throws FileNotFoundException {
		super(new StringReader((new DefaultMaterials()).materials));
		create();
		curName = ""; // the built-in materials are there by name; none is the current one
	}

	/**
	 *  Loads a material file from a path. (Extracting the file name)
	 * @param path
	 * @param filename
	 * @throws FileNotFoundException - cannot find the file (moths in the hard disk ?)
	 */
	public void readFileMaterial(String path,String filename) throws FileNotFoundException {
		// Opens path+filename with a trailing .obj swapped for .mtl, e.g. "models/"+"cube.obj"
		// opens "models/cube.mtl".
		super.setReader(new BufferedReader(new FileReader(figureMaterialFilename(path+filename)))); //should be ok.

		this.filename = figureMaterialFilename(filename);
		// Texture file names in map_Kd lines are resolved against this prefix.
		basePath = path;

		if(debug){
			System.out.println("AppReader figMaterialName "+this.filename);
		}
		// New entries go into the same table, so default materials and those from earlier files
		// stay unless a name repeats.
		create();
		curName = ""; // faces before the first usemtl take the default material
	}

	/**
	 * reads from a URL.
	 * @param url -input Url
	 * @throws FileNotFoundException cannot join with the net.. or open the file..
	 */
	public void readFileMaterial(URL url) throws FileNotFoundException {
		try {
			// Only installs the tokenizer. Nothing is parsed until create() is called. Any failure
			// to open is reported as FileNotFoundException.
			init(new BufferedReader(new InputStreamReader(url.openStream())));
		} catch (Exception e) {
			System.out.println("Couldn't open stream to " +url);
			throw new FileNotFoundException();
		}
	}

	public Group consume() {
		if(debug){
			System.out.println("consume ");
		}
		return null;
	}

	/**
	 * reads a next token.. and interprets whatever is in the line...
	 * 
	 */
	public void create()  {
		try {
			while (!eof()) {
				String str = getWord();
				if (str != null) {
					if (str.equals("newmtl")) {
						handleNewMaterial();
					} else if (str.equals("Ka")) {
						handleKa();
					} else if (str.equals("Kd")) {
						handleKd();
					} else if (str.equals("Ks")) {
						handleKs();
					} else if (str.equals("illum")) {
						handleIllum();
					} else if (str.equals("Ns")) {
						handleNs();
					} else if (str.equals("map_Kd") || str.equals("refl")) {
						handleMapKd();
					}
				} //else ignore all the rest...
			}

		} catch (IOException e) {
			System.out.println("FileMaterial! -> "+ e);
		}
	}


	/**
	 * Returns a material filename from a wavefront obj filename
	 * @param filename input name (with .obj)
	 * @return the name with .mtl
	 */
	static String figureMaterialFilename(String filename) {
		String temp;

		// "a.obj" gives "a.mtl". indexOf finds the first ".obj", so "x.obj.obj" gives "x.mtl". Any
		// other name is returned unchanged.
		if (filename.endsWith(".mtl")) {
			return filename;
		} else if (filename.endsWith(".obj")) {
			temp = filename.substring(0,filename.indexOf(".obj"));
			temp += ".mtl";
		} else {
			temp = filename;
		}
		return temp;
	}


	void handleIllum() throws IOException {
		// Truncates, e.g. "illum 2.7" stores 2.
		cur.illum = (int) getDouble();
	}

	void handleKa() throws IOException {
		cur.Ka = new Color3f((float) getDouble(),(float) getDouble(),(float) getDouble());
	}

	void handleKd() throws IOException {
		cur.Kd= new Color3f((float) getDouble(),(float) getDouble(),(float) getDouble());
	}

	void handleKs() throws IOException {
		cur.Ks= new Color3f((float) getDouble(),(float) getDouble(),(float) getDouble());
	}

	void handleNewMaterial() throws IOException {
		// Joins the rest of the line with no separators. Numbers become integers, e.g. "wood 2"
		// gives "wood2" and "1.5" gives "1". An empty line gives "", which is stored under that
		// key.
		curName = getWordWithNumbers();
		if(debug){
			System.out.println(" new material (curName) "+curName);
		}
		cur = new ObjectFileMaterial();
		if (curName !=null) 
			materials.put(curName,cur);
	}

	void handleNs() throws IOException {
		// Java 3D Material accepts shininess only in 1..128, e.g. 200 becomes 128 and 0 becomes 1.
		float shine = (float) getDouble();

		//clamp the shininess to the range 1..128
		if (shine <1) shine = 1;
		else if (shine >128) shine =128;

		cur.Ns = shine;
	}

	void handleMapKd() throws IOException { //very weak....
		String fich = "";
		String str = getWord();
		// Loads the image into cur.texture before the name is recorded.
		readMapKd(str);
		cur.map = str;
		if(debug){
			System.out.println(curName+" (curName) map file "+fich+" HANDLE");
		}

		// Registered under the name of the most recent newmtl.
		Amazing.texCollection.addTexture(curName,str); //always apply to the previous mtl definition
	}

	/**
	 * Reads a texture from disk.
	 * @param str
	 */
	public void readMapKd(String str) {
		if(debug){
			System.out.println("read MapKd "+ str );
		}

		// The extension picks the decoder. Unlisted extensions load no texture and leave no trace.
		if (str.endsWith(".jpg") || str.endsWith(".gif")   || str.endsWith(".jpeg") ||
				str.endsWith(".jpe") || str.endsWith(".xbm") ) {
			Image[] img = new Image[1];
			Toolkit tk = Toolkit.getDefaultToolkit();

			final String fullName = basePath+str;	

			AccessController.doPrivileged(
					new PrivilegedAction() {
						public Object run() {
							img[0] = tk.getImage(fullName);
							return null; //nothing to return
						}
					}
			);

			tk.prepareImage(img[0],-1,-1,this);
			boolean imageOK = false;
			int check = 0; //nothing interesting at the moment)
			try {
				// Polls every 10 ms until loading completes, aborts or fails. An interrupt leaves
				// the loop early with imageOK false, so no texture is built.
				do {
					check = tk.checkImage(img[0],-1,-1,this);
					imageOK = (check & (ALLBITS | ABORT | ERROR)) != 0;
					Thread.sleep(10); //do nothing
				} while (!imageOK);		
			} catch (InterruptedException e) { // do nothing
			}
			boolean error= (check & (ABORT | ERROR)) != 0;
			if (imageOK && !error) {
				int width =img[0].getWidth(this);
				int height = img[0].getHeight(this);
				//pretty slow, but it doesn't work in any other way...
				BufferedImage bufferedImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
				int [] pixels = ((DataBufferInt)bufferedImage.getRaster().getDataBuffer()).getData();
				PixelGrabber pixelgrabber =new PixelGrabber (img[0],0,0,width,height,pixels,0,width);
				try {
					pixelgrabber.grabPixels();
					// These formats always load as plain RGB, without luminance or alpha.
					scaleAndLoad(bufferedImage,false,false);
				} catch (InterruptedException ign) { /* do nothing */}
			}

		} else if (str.endsWith(".int") || str.endsWith(".inta") || str.endsWith(".rgb") || str.endsWith(".rgba") || str.endsWith(".bw")
				|| str.endsWith(".sgi")) {
			try {
				RgbFile rgb = new RgbFile(basePath+str);
				if(debug){
					System.out.println(" textureloader "+str);
				}

				BufferedImage bufferedImage= rgb.getImage();
				// Only .inta and .rgba carry alpha. Only .int and .inta are luminance, so .inta
				// gives LUM8_ALPHA8.
				cur.transparent = str.endsWith(".inta") || str.endsWith(".rgba");
				if (bufferedImage!=null)
					scaleAndLoad(bufferedImage,str.endsWith(".int") || str.endsWith(".inta"),cur.transparent);

			} catch (FileNotFoundException e) {
				// A missing file is only printed. The material keeps no texture.
				System.out.println(e);
			}
		}
	}

	/**
	 * Builds an Appearance from the named material (or the current one if null)
	 * @param nombre material name
	 * @return the appearance
	 */
	Appearance assignMaterial(String nombre)   {
		if(debug){
			System.out.println(" assignMaterial "+ nombre+ " curName "+curName + " current "+current);
		}
		// With no name, curName: "" (the default Material) once a material file has been read.
		if (nombre==null) nombre = curName; //change the current (if no parameter :) )
		grf ="";

		ObjectFileMaterial mat = null;
		Material material = new Material();
		material.setCapability(Material.ALLOW_COMPONENT_READ);
		material.setCapability(Material.ALLOW_COMPONENT_WRITE);
		// An unknown name returns an Appearance with a default Material.
		mat = (ObjectFileMaterial) materials.get(nombre); //get the name

		Appearance app = new Appearance();
		app.setCapability(Appearance.ALLOW_MATERIAL_READ);
		app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		if (mat !=null) {
			if(debug){
				System.out.println(" siendo: "+mat);
			}
			if (mat.Ka != null ) material.setAmbientColor(mat.Ka); //ambient color
			if (mat.Kd != null) material.setDiffuseColor(mat.Kd);  //diffuse color
			// illum 1 forces a black specular color even when Ks is given.
			if (mat.Ks != null && mat.illum != 1)
				material.setSpecularColor(mat.Ks); //specular color (even if it is a texture)
			else if ( mat.illum ==1 ) material.setSpecularColor(0,0,0); 

			// Negative values other than 0 leave lighting at the Material default.
			if (mat.illum >=1)
				material.setLightingEnable(true);
			else if (mat.illum == 0 )
				material.setLightingEnable(false);
			if (mat.Ns != -1) material.setShininess(mat.Ns);  // shininess value
			if (mat.texture !=null) {
				if(debug){
					System.out.println(nombre+" app setTexture "+mat.texture+" and generate it");
				}
				app.setTexture(mat.texture);

				// Default coordinate generation, so texture coordinates are generated rather than
				// taken from the geometry.
				TexCoordGeneration tcg = new TexCoordGeneration(); //default texture coordinate generation
				app.setTexCoordGeneration(tcg);
				// export() returns this. It is reset to "" on every call and set only for textured
				// materials.
				grf=current; //not the nicest code neither
			}
			if (mat.transparent) {
				// A uniform transparency of 0 keeps the surface opaque, so blending comes from the
				// texture's alpha.
				app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST,0.0f));
			}
		}

		app.setMaterial(material);
		return app;
	}

	/**
	 * Function that constructs a texture from a buffered Image
	 * @param bufferedImage Image source
	 * @param luminance luminance image
	 * @param alpha image with alpha channel
	 */
	private void scaleAndLoad(BufferedImage bufferedImage,boolean luminance, boolean alpha)  {
		// Luminance plus alpha gives LUM8_ALPHA8, luminance alone gives LUMINANCE, alpha alone
		// gives RGBA, and otherwise RGB.
		String format =null;
		if (luminance && alpha) {
			format ="LUM8_ALPHA8";
		} else if (luminance) {
			format ="LUMINANCE";
		} else if(alpha) {
			format ="RGBA";
		} else {
			format = "RGB";
		}
		//request mipmap generation.
		TextureLoader tl = new TextureLoader(bufferedImage,format,TextureLoader.GENERATE_MIPMAP);
		cur.texture = (Texture2D) tl.getTexture();
		// MULTI_LEVEL_LINEAR samples mipmap levels, which GENERATE_MIPMAP supplies.
		cur.texture.setMinFilter(Texture.MULTI_LEVEL_LINEAR);
		if(debug){
			System.out.println(" scale and load with texture loader "+format);
		}
	}

	/**
	 * Asks for more updates until ALLBITS or ABORT arrives. ERROR alone is caught by the
	 * checkImage loop in readMapKd.
	 */
	public boolean imageUpdate(Image img, int infoflags,
			int x, int y, int width, int height) {
		if ((infoflags & (ALLBITS | ABORT)) == 0)
			return true;  //can get more update stuff

		return false; //magic says that doesnt want more updates
	}


	public void use(String name) { //basic method
		current = name;
		if(debug){
			System.out.println("use (current)"+ name);
		}
	}

	public String getName() {
		if(debug){
			System.out.println("getName (current)= "+ current);
		}
		return current;
	}

	/**
	 * Builds the Appearance for the name set by use(). A null name gives the default Material.
	 */
	public Appearance get() {
		if(debug){
			System.out.println("current = "+current);

		}

		return assignMaterial(current);
	}

	public String export() {
		return grf;
	}
}
