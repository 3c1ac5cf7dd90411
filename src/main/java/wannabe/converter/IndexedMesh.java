package wannabe.converter;

/**
 * 
 * Genera la malla de triangulos a partir del arreglo de puntos y
 * de los indices de los puntos conectados entre si.
 * 
 * Las caras degeneradas (normal nula) se descartan en treeFacets.
 * 
 *   facets son las caras con 
 *       ->index, normal
 *       ->indices vertices
 * 
 * Se le llama desde el metodo privado: createMesh 
 *
 */
public class IndexedMesh {

  private String tab = ""; // sangria de cada linea
  private String texture = ""; // declaracion de textura, vacia si no tiene
  private float maxValue;
  
  private int nVertex;
  private int nFaces;
  private String info;
  private String rgb;

  // indexes into the arrays
  static final byte X = 0;
  static final byte Y = 1;
  static final byte Z = 2;
  static final byte S = 0;
  static final byte T = 1;

  // 3D vertices
  float xVerts[];   // array de valores x a cada vertice
  float yVerts[];
  float zVerts[];
  
  MeshPolygon facets[]; 
  MeshPolygon treeFacets[];
  
  short[][] vertexIndexes;// indices Max Verts X 3

  // per-vertex normals for smooth shading.
  Tuple3 vertexNormals[];
  // which type of normals do we do?
  boolean smooth = false;


  /**
   * A triangular face with its index, normal and vertex indices.
   */
  private class MeshPolygon {

    short index;
    Tuple3 n;
    short[] indexes;


    MeshPolygon(short i, Tuple3 n0, short[] indx) {
      index   = i;
      n       = n0;
      // Indice a los puntos de los vertices
      indexes = indx;
    }

    
    public String toString() {
      return "("+indexes[0]+","+indexes[1]+","+indexes[2]+")";
    }
  }

  
  /**
   *  Convenience function.
   */
  public IndexedMesh(Tuple3[] pnts, short[][] idxA, float maxVal) { 
    maxValue = maxVal;
    // This constructor always builds smooth per-vertex normals.
    init(pnts, idxA, true); 
  }

  
  public IndexedMesh(Tuple3[] pnts, short[][] idxA, boolean smooth) {
    maxValue = 1;
    init(pnts, idxA, smooth);
  }

  
  /**
   *  Convenience function.
   */
  protected void init(Tuple3[] pnts, short[][] idxA, boolean smooth) {
    this.smooth = smooth;
    init(pnts, idxA);
  }
  
  
  /**
   * 
   * Inicializa el indexed mesh.
   * 
   * @param vert			vertices
   * @param idxFacets		indices de los vertices de cada cara
   */
  protected void init(Tuple3[] vert, short[][] idxFacets) {
    nVertex = vert.length;    // calcula la longitud del arreglo de puntos recibido
    nFaces  = idxFacets.length;
  
    vertexIndexes = idxFacets;
    
    xVerts = new float[nVertex];
    yVerts = new float[nVertex];
    zVerts = new float[nVertex];
    
    // Coordinates are scaled by maxValue; with maxValue 10, (5, -2, 10) becomes (0.5, -0.2, 1.0).
    for (int i = 0; i != nVertex; i++) {
      // Por cada vertice, guarda las coordenadas divididas por maxValue
      xVerts[i] = vert[i].x/maxValue;
      yVerts[i] = vert[i].y/maxValue;
      zVerts[i] = vert[i].z/maxValue;
    }
    
    int nullCount = 0;
    facets     = new MeshPolygon[idxFacets.length];
    // treeFacets stays the same array as facets unless degenerate faces are pruned below.
    treeFacets = facets;

    if (smooth) {
      // Accumulator to build normals as we build facets.
      vertexNormals = new Tuple3[vert.length];
      for (int i = 0; i != vertexNormals.length; i++)
        vertexNormals[i] = new Tuple3();
    }
    
    for (int i = 0; i != nFaces; i++) {
      
      short[] idxv = idxFacets[i];
    
      //build the poly's, compute the normals for gouraud light
      facets[i] = makePoly(i, idxv);           
      if (facets[i] == null)
        nullCount++;
      else
      if (smooth)
        for (int k = 0; k != idxv.length; k++)
          vertexNormals[idxv[k]].add(facets[i].n); 
    }

    // averaging the normals...
    if (smooth)
      for (int i = 0; i != vertexNormals.length; i++) {
        Tuple3 n = vertexNormals[i];
        // Vertices touched only by degenerate faces, or by none, keep (0,0,0), because normalizing
        // a zero vector is skipped.
        if (n.x != 0 || n.y != 0 || n.z != 0)
          n.normalize();
      }
    
    if (nullCount != 0) {
      // need to prune...
      int newFacetIndx = 0;
      
      // Pruning keeps the original order, and each MeshPolygon keeps its original face number in
      // index.
      treeFacets = new MeshPolygon[idxFacets.length - nullCount];
      
      for (int i = 0; i != idxFacets.length; i++)
        if (facets[i] != null)
          treeFacets[newFacetIndx++] = facets[i];
      
    }
    
    // genera el mesh
    export();

  }


  // produce the mesh in the scene text format
  StringBuffer export() { 

    // Only an initial capacity; the buffer grows as needed.
    StringBuffer cad = new StringBuffer(nVertex*3 + nFaces + 100);

    // Start a verbose header.
    cad.append("\n\n"+tab+"// "+info+"\n");
    cad.append(tab + "begin mesh"+"\n");        
    // With no texture this writes an empty line. setTexture also sets tab, indenting the whole
    // block.
    cad.append(tab + texture+"\n");
    cad.append(tab + "   begin vertexs"+"\n");
    
    for (int i = 0; i != nVertex; i++) {
    	if (smooth) cad.append(tab + "       normal"+vertexNormals[i]+"\n");
    	// UVs are the absolute scaled x and z; vertex (-0.5, 0.2, 0.3) gives uv(0.5,0.3).
    	cad.append(tab + "       uv(" 
    			+Math.abs(xVerts[i])+","
    			+Math.abs(zVerts[i])+")"+"\n");
        cad.append(tab + "       ("+xVerts[i]+","+yVerts[i]+","+zVerts[i]+")"+"\n");
   }
   
    cad.append(tab + "   end vertexs"+"\n");
    cad.append(tab + "   begin faces"+"\n");
    // A single colour line covers every face of the mesh.
    cad.append(tab + "       rgb"+rgb+"\n");
    
    int i;
    for (i = 0; i != treeFacets.length; i++) {
      // write the 3 vertex indices for each facet
      cad.append(tab + "       "+treeFacets[i]+"\n");
    }
    
    cad.append(tab + "   end faces"+"\n");
    cad.append(tab + "end mesh"+"\n");
    return cad;
  }
  

  /**
   * Genera el MeshPolygon y la normal de la misma.
   *	
   * @param i			Indice de la cara
   * @param idx			Indice a los vertices del MeshPolygon
   * @return MeshPolygon		Polígono, o null si es degenerado
   */
  private MeshPolygon makePoly(int i, short[] idx) {
    Tuple3 e1 = new Tuple3();
    Tuple3 e2 = new Tuple3();
    Tuple3 n0 = new Tuple3();

    // aristas del triangulo
    e1.x = xVerts[idx[1]] - xVerts[idx[0]];
    e1.y = yVerts[idx[1]] - yVerts[idx[0]];
    e1.z = zVerts[idx[1]] - zVerts[idx[0]];
    e2.x = xVerts[idx[2]] - xVerts[idx[1]];
    e2.y = yVerts[idx[2]] - yVerts[idx[1]];
    e2.z = zVerts[idx[2]] - zVerts[idx[1]];

    //calculate the cross product vectors
    n0.cross(e1, e2); 

    // Do we need to prune this facet?
    if (n0.x == 0 && n0.y == 0 && n0.z == 0) // degenerate, zero-area
      return null;

    // otherwise, the normal is good.
    n0.normalize();
    // crea MeshPolygon con los índices
    return new MeshPolygon((short) i, n0, idx);
     
  }
  
  /**
   *  Returns the x and y components of the given tuple
   *  as texture coordinates.
   */
  public Tuple2 getST(Tuple3 n) {
    return new Tuple2(n.x, n.y);
  }
  
  
  /**
   *  Convenience function.
   */
  protected short[][] vertexIndexes() {
    return vertexIndexes;
  }


  /**
   * Extract the color info from the appearance
   * 
   * @param clor
   */
  public void setColor( Tuple3 clor){
    rgb = clor.toString();
  }
  
  
  /**
   *  Save object info for debugging/processing.
  */
  public void setInfo(String n) {
    info = n;
  }
  
  
  public void setTexture(String name) {
    texture = "texture "+name;
    tab = "   ";
  }
}
