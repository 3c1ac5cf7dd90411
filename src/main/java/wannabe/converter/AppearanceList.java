package wannabe.converter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Management of the appearance table
 */
class AppearanceList extends Hashtable {
	private boolean debug = false;
	private static final long serialVersionUID = 7547020007248062172L;
	/**
	 * Shared cursor: lookups, additions and setTexture/export/hasTexture all move it, and FindName
	 * returns it even when the lookup fails.
	 */
	private Nodes Current;

	class Nodes {
	  public Tuple3 app;          
	  public String name;
	  public String textureId = "none";

	  Nodes(Tuple3 a, String s) { // initialize the links
		name = s;
		app = a;
	  }
	}        

	public int nNodes;

	/**
 	 * Constructor
 	 */     
	public AppearanceList() {
		Current = null;
		nNodes = 0;
	}


	/**
	 * Su metodo privado FindName(String)
	 * busca el nombre recibido dentro de la tabla.
	 * Si el nombre no es null y existe en la tabla, actualiza la 
	 * propiedad Current con ese nodo.
	 * Devuelve siempre Current.
	 */
	private Nodes FindName(String nombre) {
		// A null or unknown name leaves Current unchanged, so the result is the last node found or
		// added, or null if there is none yet.
		if (nombre!=null && this.containsKey(nombre)) {
			Current = (Nodes)this.get(nombre);
		}
		return Current;
  	}

	/**
	 * Print all the appearances, one per node
	 */
	public void PrintAppearanceList() {
		Tuple3 t3 = new Tuple3();
		for (Enumeration e = elements(); e.hasMoreElements();) {
		  Nodes r = (Nodes)e.nextElement();
		  System.out.print("\nPrintAppearanceList nodo: "+r.name);
		  t3 = r.app;
		  System.out.print("\n difuso ("+ t3.x + ", " + t3.y + ", " + t3.z + ")");
		  System.out.println();
		}
	}


	/**
	 * addAppearance
	 * 	busca con el parametro AppearName  la apariencia 
	 * 	y, si no existe, la agrega con sus componentes por default. 
	 * 
	 * @param AppearName
	 * @return Tuple3: apariencia encontrada o agregada.
	 */
	public Tuple3 addAppearance(String AppearName) {
		
		// Si el objeto apariencia ya existe, lo reutiliza;
		// si no, lo agrega con sus caracteristicas por default
		if (this.containsKey(AppearName)) {
			Current = (Nodes) this.get(AppearName);
		} else {
			if (debug) {
				System.out.println("nuevo defult app" + AppearName);
			}
			// New appearances default to mid grey (0.5, 0.5, 0.5) with textureId "none".
			Current = new Nodes(new Tuple3((float) 0.5, (float) 0.5, (float) 0.5), 
									AppearName);
			this.put(AppearName, Current);
			// Counts only new names; asking again for an existing name leaves nNodes as is.
			nNodes++;
		}

		return Current.app;
	}
	
	
	public Tuple3 getAppearance(String N) {
		// A null name gets a fresh Tuple3 without any lookup; an unknown non-null name returns
		// whatever Current holds.
		if (N == null) {
			return new Tuple3();
		} else
			return FindName(N).app;
	}


	public void setAmbient(String N, Tuple3 C) {
	  if (debug) System.out.println("set Ambient " + C);
	}


	public void setDiffuse(String N, Tuple3 C) {
	  if (debug) System.out.println(N + " set Diffuse " + C);
	  addAppearance(N).set(C);
	}


	public void setEmissive(String N, Tuple3 C) {
	  if (debug) System.out.println("set Emissive "+C);
	}


	public void setShininess(String N, float Sh) {
	  if (debug) System.out.println("set Shineness "+Sh); 
	}


	public void setSpecular(String N, Tuple3 C) {
	  if (debug) System.out.println("set Specular "+C);
	}


	public void setTransparency(String N, float T) {
	  if (debug) System.out.println("set Transparency "+T);
	}


	public void setTwoSided(String nm, boolean B) {
	  if (debug) System.out.println("setTwoSided "+B);
	}


	public void setTexture(String nom, String textureFile) {
		// The catalog keeps the raw name, but the portable form it returns (prefixed "wb",
		// punctuation removed) becomes textureId.
		String nombreTex = Loader3ds.texCollection.addTexture(nom, textureFile);
		Current = FindName(nom);
		Current.textureId = nombreTex;
	}

	public String export(String AppName) {
		Current = FindName(AppName);
		return Current.textureId;
	}

	public boolean hasTexture(String AppName) {
		if (AppName == null){
			return false;
		}
		Current = FindName(AppName);
		// "none" is the value every node starts with, meaning no texture.
		if (Current.textureId.equals("none")){
			return false;
		}
		return true;
	}

	public void useTexture(String nombre) {
		if (!hasTexture(nombre)) return;
	    // activate returns true only when the name is not in the catalog and the catalog tries all
	    // textures. A placeholder entry is then added and activated again so it gets marked as
	    // used.
	    boolean forzar = Loader3ds.texCollection.activate(nombre);
	    if (forzar) { 
	        // La textura no estaba en el catalogo: se registra una imagen generica y se activa
	        setTexture(nombre, "wbSomeImage");
	        Loader3ds.texCollection.activate(nombre);
	    }
		
	}
}
