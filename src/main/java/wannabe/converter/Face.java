package wannabe.converter;

/**
 * A face holds the three indices into the vertex array
 * and an additional flags word.
 **/
class Face {
	/**
	 * Indices into the object's point array. ObjectList casts them to short when building the
	 * mesh, so only values up to 32767 keep their meaning.
	 */
	public int [] vertex = new int[3]; // Vertex indices
	public int flags;         // Additional flags for edges
	
	/**
	returns the vertex indices as a string
	**/
	public String toString() {
		return "("+new Integer(vertex[0]).toString()+", "
		+new Integer(vertex[1]).toString()+", "+new Integer(vertex[2]).toString()+")";                           
	}

	/**
	 * function getNormal
	 * 
	 * Calcula la normal de la cara definida por los tres puntos
	 * (producto vectorial de second-orgn por third-orgn).
	 * Si su longitud al cuadrado difiere de 1 en mas de 0.001,
	 * se normaliza. 
	 * Retorna la tupla normal resultante.
	 *
	 * @param orgn
	 * @param second
	 * @param third
	 * @return Tupla resultante
	 */
	public Tuple3 getNormal (Tuple3 orgn, Tuple3 second, Tuple3 third) {
		float nx;
		float ny;
		float nz;
	  
		nx = (second.y - orgn.y) * (third.z - orgn.z) -
				(third.y - orgn.y) * (second.z - orgn.z);

		ny = (second.z - orgn.z) * (third.x - orgn.x) -
				(third.z - orgn.z) * (second.x - orgn.x);

		nz = (second.x - orgn.x) * (third.y - orgn.y) -
				(third.x - orgn.x) * (second.y - orgn.y);

		// Squared length; normalizing is skipped when it is already within 0.001 of 1.
		double nrm = nx * nx + ny * ny + nz * nz;
		if (Math.abs(nrm - 1.)>0.001) {
			// The 1e-7 keeps collinear points (length 0) from dividing by zero, so they give
			// (0,0,0). Example: (3,0,4) has squared length 25 and becomes about (0.6, 0, 0.8).
			nrm = Math.sqrt(nrm) + 1e-7;
			nx = (float) (nx / nrm);
			ny = (float) (ny / nrm);
			nz = (float) (nz / nrm);
		}

		return new Tuple3(nx, ny, nz);
	}

}
