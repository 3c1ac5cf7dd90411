package wannabe.converter;

/**
 * 
 * Clase para manejar la lista de Objetos.
 * Cada objeto tiene los puntos, caras, indexes y material asociados.
 * Se encarga además de exportarlos todos al GRFCreator.
 *
 */
class ObjectList  {

	public Nodes Head;      //< Pointer to head (first) element
	/**
	 * Cursor moved by every getter and setter through FindName; the set* methods return its name.
	 */
	public Nodes Current;     //< Current pointer 	
	private boolean debug = false;
	
	class Nodes {
		public String material;
		public Tuple3[] point;
		public int[] flags;
		public Mesh mesh;
		public Face[] faceArray;
		public int nfaces;
		public String name;	
		public Nodes next;

		/* initialize nodes */
		Nodes(Tuple3[] r, int[] sh, Mesh ms, Face[] fc, String s, Nodes n, int nface) {
			point = r;
			flags = sh;
			mesh = ms;
			faceArray = fc;
			name  = s;
			next	= n;
			material = null;
			nfaces = nface;
		}
	}
	
	int nNodes;
	private float maxCoord = 1;
	AppearanceList al;

	/**
	 * Constructor
	 * 
	 * Inicializa Head y Current a null hasta que se inserte algun objeto.
	 */
	public ObjectList(AppearanceList ap) {
		Head = null;
		Current  = null;
		nNodes = 0;
		if(debug) System.out.println("object list");
		al=ap;
	}


	/**
	 * Private FindName
	 * Busca en la lista el objeto cuyo nombre coincide con el 
	 * recibido y lo deja en Current. Si no existe, lo crea.
	 * 
	 * @param SearchName
	 * @return el nodo encontrado o creado
	 */
	private Nodes FindName( String SearchName ) {
		// A null name is treated as "", so it finds or creates an object named "".
		if ( SearchName == null )  { SearchName = new String("");}
		// Fast path: repeated calls with the same name skip the list walk.
		if( Current!=null && SearchName.compareTo(Current.name)==0 )
		{
			return Current;
		}
		Current = Head;
		while( Current!=null && SearchName.compareTo(Current.name)!=0 )
		{
			Current = Current.next;
		}
		if (Current==null){
			// Unknown names are created on lookup, so getters never get a null node, but its
			// fields stay null until set.
			addObject(SearchName);
		}
		return Current;
	}


	/**
	 * Agrega un nuevo objeto con ese nombre al principio de la lista
	 */
	public String addObject(String name) {
		// New objects go to the head, so createScene visits them newest first.
		Head = new Nodes(null, null, null, null, name, Head,0);
		nNodes++;
		if(debug) System.out.println("addObject "+nNodes);
	 	Current = Head;
	 	return (Current.name);
	}

	
	/**
	 * 
	 * @param al				
	 * @param escritorGrf	imprime los corchetes de progreso
	 */
	public void createScene(AppearanceList al, boolean escritorGrf) {
		IndexedMesh imesh;
		
		if(escritorGrf) System.out.print("[");
		
		Nodes current = this.Head;
		this.al=al;
		
		System.out.println("creator "+Loader3ds.grfCreator);
		while (current!=null)
		{
			imesh=createMesh(current,al);
			// Objects without a faceArray give no mesh and are left out of the scene.
			if(imesh==null) {
				System.out.println("Joorrr no se puede exportar este mesh");
			}else{
				Loader3ds.grfCreator.addMesh(imesh.export());
			}
			// preparo al siguiente objeto
			current=current.next;
		}
		
		if(escritorGrf) System.out.print("]");
		
	  }


	/**
	 * Crea la malla triangular correspondiente
	 * a un objeto o nodo
	 * 
	 * @param current
	 * @param al
	 * 
	 * @return imesh				Malla triangular generada
	 * 
	 */
	
	private IndexedMesh createMesh(Nodes current,AppearanceList al) 
	{
		IndexedMesh imesh;
		
		FindName(current.name); // Encuentra la posicion deseada, o la crea
		this.al=al;
		
		if(current.faceArray == null)
			return null;
		
		// copiar los indices de vertices de cada cara
		short v[][]=new short[current.faceArray.length][3]; // [3] triangulos
		for (int i=0; i < current.faceArray.length; i++){
			v[i][0]=(short)current.faceArray[i].vertex[0];
			v[i][1]=(short)current.faceArray[i].vertex[1];
			v[i][2]=(short)current.faceArray[i].vertex[2];
		}
		//Crea el mesh de los puntos y los indices
		imesh = new IndexedMesh(current.point, v, maxCoord);

		// poner los componentes de color
		Tuple3 ap = al.getAppearance(current.material);  

		imesh.setColor(ap);
		
		String info = current.name + " : nvertexs=" + 
		  current.point.length + " nfaces=" + current.faceArray.length+"\n";
		imesh.setInfo(info);
		
		// hasTexture returns false for a null material.
		boolean exists = al.hasTexture(current.material);
		if(exists){
			String nomTex = al.export(current.material);
			imesh.setTexture(nomTex);
		}
		return imesh;
	}
	
	public Face[] getFaces(String name) {return FindName(name).faceArray;}
	public int[] getFlags(String name) {return FindName(name).flags;}
	public Mesh getMesh(String name) { return FindName(name).mesh;}
	public int getNFaces(String name) { return FindName(name).nfaces;}
	public Tuple3[] getPoint(String name) { return FindName(name).point;}

	public String setFaces(String name, Face[] faceArray) {
		FindName(name).faceArray = faceArray;
		return Current.name;
	};
	
	public String setFlags(String name, int[] flag) {
		FindName(name).flags = flag;
		return Current.name;
	}
	
	public String setMaterial(String name, String m) {
		FindName(name).material = m;
		if(debug) System.out.println("ObjectList.setMaterial " + m + " for " + name
				+ " and use it");
		// Marks the material's texture as used in the catalog, so it is declared in the output.
		al.useTexture(m);
		return Current.name;
	}

	public String setMesh(String name, Mesh mesh) {
		FindName(name).mesh = mesh;
		return Current.name;
	}
	
	public String setNFaces(String name, int nfaces) {
		if(debug) System.out.println("setNFaces "+nfaces+"current " +nNodes);
		FindName(name).nfaces = nfaces;
		return Current.name;
	}
	
	/**
	 * setPoint - asigna los puntos del objeto y actualiza la coordenada maxima
	 * 
	 * @param name
	 * @param p
	 * @param max
	 * @param min
	 * 
	 * @return Current.name		nombre del objeto
	 */
	public String setPoint(String name, Tuple3[] p, float max, float min) {
		FindName(name).point = p;
		// min is ignored, and maxCoord only ever grows.
		maxCoord = max > maxCoord ? max : maxCoord;
		return Current.name;
	}
}
