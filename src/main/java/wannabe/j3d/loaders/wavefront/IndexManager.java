package wannabe.j3d.loaders.wavefront;

import java.util.Hashtable;

/** 
 * Hashtable key triple vertex/vtexture/vnormal
 * asociated id (index) in the output
 */
public class IndexManager extends Hashtable {
	/**
	 * Next index to assign. It always equals the number of distinct keys.
	 */
	private int vertex;
	private boolean export; //indicates that this is a new vertex !!

	/** start with 0 vertex */
	public IndexManager() {
		vertex = 0;
		export = true;
	}

	/** adds a vertex if it is not already in the hastable
	 * @param hashname triple vertex/vtexture/vnormal
	 * @return index assigned */
	public int addVertex(String hashname) {
		// "1/2/3" gives 0, then "4/5/6" gives 1, then "1/2/3" again gives 0 with haveToExport()
		// false.
		Integer num = new Integer(vertex);
		if (containsKey(hashname)) {
			num = (Integer) get(hashname);
			export = false; //dont export the vertex
		} else {
			put(hashname,num);
			vertex++;
			export = true; // add indices
		}
		return num;
	}

	/**tells if the current vertex was added (.. have to export the vertex)
	 *  returns true if it have added it
	 * @return boolean
	 */
	public boolean haveToExport() {
		// Reflects only the most recent addVertex call.
		return export;
	}

	/** returns the number of vertices used
	 * @return number of vertices
	 */
	public int vertexUsed() {
		return vertex;
	}
}
