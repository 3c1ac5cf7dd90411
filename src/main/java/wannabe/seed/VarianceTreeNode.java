package wannabe.seed;

import java.util.Vector;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;

/**
 * @see wannabe.seed.VarianceTree
 */
public class VarianceTreeNode {
	private TabularTarget target;
	public float u,v;         	// Corner of the region
	public float size;    			// size of the region to side
	public float unitX,unitY;
	private VarianceTreeNode[] children;
	public int level,num;		// Level of depth and Node number inside parent's children.
	public int N,NN;     		// Number of children [ N x N ]

	public float info_vM,info_uM,info_M,info_v2,info_v1,info_sigma;	// Info about the integral' region
	public float info_F[];  // Probabilities to send some samples  to each children
	public int info_ok; // How many pieces could are merged into one bigger

	public static int maxLevelOfDepth = 2;  
	public static float epsilon = 0.05f;  
	public static int integralResolution = 10; 
	/** Constructor */
	public VarianceTreeNode(float _u,float _v,float _size,TabularTarget _target) {
		u = _u; v = _v;
		size = _size; unitY = _size; unitX = _size;
		children = null;
		target=_target;
		info_vM=info_uM=info_M=info_v2=info_v1=0;
		info_ok = 0;
		// N=2^maxLevelOfDepth, so the default 2 gives a 4x4 grid of 16 children.
		N = (int)Math.pow(2,VarianceTreeNode.maxLevelOfDepth);
		NN = N*N;
	}
	
	private void average() {
		int n=0;
		float E = info_v1;
		float V= 0,value = 0,fr;
		float data[] = new float[integralResolution*integralResolution];
		float dx = unitX / integralResolution;
		float dy = unitY / integralResolution;
		float initX = dx / 2;
		float initY = dy / 2;
		for ( float x=initX;x<size;x+=dx ) {
			for ( float y=initY;y<size;y+=dy ) {
				fr = target.getValue(u + x,v + y);
				data[n]=fr;
				value=Math.abs(data[n] - E);
				V += Math.pow( value ,2);
				n++;
			}
		}
		V = V / n;
		// Standard deviation of the grid samples around the region mean. merge() and mark()
		// compare neighbouring regions by this value.
		info_sigma = (float)Math.sqrt(V);
	}
	/** Builds the NxN children of this node */
	protected void build() {			
		children = new VarianceTreeNode[NN];
		int k=0;
		float _u=u,_v=v,_size,N2= 2;			
		_size = N2 / N;
		for (int i = 0; i < N; i++) {
			for (int j = 0;j < N; j++) {
				k = index(i,j);
				// Children always tile the fixed square [-1,1]x[-1,1] in 2/N steps, whatever this
				// node's u and v are.
				_u = N2*i/N - 1;  
				// Row j counts downward: with N=4, _size=0.5 and row j starts at v=0.5-0.5j, so
				// row 0 spans [0.5,1] and row 3 spans [-1,-0.5].
				_v = 1 - N2*j/N - _size; 
				children[k] = new VarianceTreeNode(_u,_v,_size,target);
				children[k].level = level + 1;
				children[k].num = k;
				children[k].integrate();
				// average() reads info_v1 as the mean, so it must run after integrate().
				children[k].average();
			}
		}
	}

	/**
	 * Checks surroundings and merges neighbouring children whose sigma is close enough
	 */
	protected void collapse() { 
		int i,j,k,p0,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12;
		float currentValue;
		int incX = 0,incY = 0;
		boolean upperEdge,rightEdge,center;

		k=0;
		for (i = 0; i < N; i++) {
			for (j = 0;j < N; j++) {
				incX = incY = 0;
				p0=p1=p2=p3=p4=p5=p6=p7=p8=p9=p10=p11=p12=0;
				k = index(i,j);
				if ( (i >= N) || (j>= N) ) { break; }
				if ( ( children[k]  == null ) ) { continue;}
				// Vamos a ver con quién se lleva bien
				currentValue = children[k].info_sigma;
				System.out.print("[" + i + "][" + j + "] ");
				p0 = mark(i+1,j,currentValue);
				p1 = mark(i+2,j,currentValue);
		  	p2 = mark(i+3,j,currentValue);
		  	p3 = mark(i,j+1,currentValue);
		  	p4 = mark(i+1,j+1,currentValue);
		  	p5 = mark(i+2,j+1,currentValue);
		  	p6 = mark(i,j+2,currentValue);
		  	p7 = mark(i+1,j+2,currentValue);
		  	p8 = mark(i+2,j+2,currentValue);
		  	p9 = mark(i+3,j+2,currentValue);
	  	  p10 = mark(i,j+3,currentValue);
	  	  p11 = mark(i+2,j+3,currentValue);
	  	  p12 = mark(i+3,j+3,currentValue);
	  	  // The thirteen offsets cover the 4x4 block from (i,j) except (i,j) itself and (i+1,j+3).
	  	  // A fully similar block therefore scores 26.
	  	  children[k].info_ok = p0 + p1 + p2 +p3 + p4 + p5 +p6+p7+p8+p9+p10+p11+p12;
	  	  if ( children[k].info_ok  == 0 ) { continue; }  // ningun vecino nos puede mergear su territorio
	  	  upperEdge = ( (p10 > 0) && (p11 > 0) );
	  	  rightEdge = ( ( p9 > 0) && (p2 > 0) );
	  	  center = ( (p11 > 0) && (p9 > 0) && (p12 > 0) );
	  	  if ( 	(  upperEdge || rightEdge || center  )  &&
	  	  		 ( p5==2 && p7==2 && (children[k].info_ok > 9) ) ) 
	  	  { // merge top-right square. this is our territory
	  	  	if ( upperEdge && rightEdge && center && (children[k].info_ok > 12)) 
	  	  	{
	  	  		incX = 4; incY = 4;
	  	  	}else { 
  	  			if ( rightEdge && children[k].info_ok > 9 ) { incX = 4; incY = 3; }
  	  			else if ( upperEdge && (children[k].info_ok > 9 ) ) { incX = 3; incY = 4;}
	  		} 
	  	  }
	  	  if ( incX == 0 ) {	  	  	                     	
	  	  	if ( (p0 == 2)&&(p1==2)&&(p2==2) ) { // stecha expand
	  	  		incX = 4; 
	  	  		if ( (p3==2)&&(p4==2)&&(p5==2) ) { incY = 2;}
	  	  		else { incY = 1; }
	  	  	}	else  	  	  	                     	
	  	  	if ( (p3 == 2)&&(p6==2)&&(p10==2) ) { // stecha expand 2
	  	  		incY = 4; 
	  	  		if ( (p0==2)&&(p4==2)&&(p7==2) ) { incX = 2;}
	  	  		else { incX = 1; }
	  	  	}	else  	  	  	                     	
	 	  	  	if ( ( ( p1  != 2)&& (p5  != 2)&& (p6  != 2)&& (p7  != 2)&& (p8 != 2) ) ||
	 	  	  		 ( children[k].info_ok < 4) )
	 	  	  	{	
	 	  	  		if ( (p4==2) && (children[k].info_ok > 2) )
	 	  	  			{ incY = 2; incX = 2;
	 	  	  			}
	 	  	  		else if ( ( p0 == 2 ) ) 
	 	  	  			{incX = 2; incY = 1;
	 	  	  			}
	 	  	  		else if ( (p3==2) ) 
	 	  	  			{incX = 1; incY = 2;
	 	  	  			}
	 	  	  	}
 	  	  	else 	// 2 x 2 ( two levels of depth )
 	  	  	{
	 	  	  	upperEdge = (p6 > 0 && p7 > 0);
	 	  	  	rightEdge = (p1 > 0 && p5 > 0);
	 	  	  	center = (p4 > 0 && p8 > 0);
		 	  	  if (upperEdge && rightEdge && center && (children[k].info_ok > 3))
		 	  	  		{ incX = 3; incY = 3; 
		 	  	  		}
		 	  	  	else { 		
	 	  	  			if ( upperEdge && (p0==2) && (p4 == 2) ) 
	 	  	  				{incX = 2; incY = 3;
	 	  	  				}
	 	  	  			else if ( rightEdge && (p3 == 2) && (p4 == 2) ) 
 	 	  	  				{ incX = 3; incY = 2;
 	 	  	  				}	
	 	  	  	  	else if ( ( p3==2) && ( p6 == 2 ) ) 
 	 	  	  				{ incX = 1; incY = 3;
 	 	  	  				}	
	 	  	  	  	else if ( (p0 == 2) && (p1 == 2) ) 
 	 	  	  				{ incX = 3; incY = 1;
 	 	  	  				}
 	  	  		}
 	  	  	}
	  	  }
	  	  if ( incX == 0 )  continue; 
	  	  System.out.println(incX + " x " + incY + " #" + children[k].info_ok);
	  	  // Let’s collapse!
	  	  merge(i,j,incX,incY);
			}
		}
	}

	
	protected void collapseBig() { 
		int i,j,k,p0,p1,p2,p3,p4,p5,p6,p7,p8,p9;
		float currentValue;
		int incX = 0,incY = 0;
		boolean upperEdge,rightEdge,center;

		k=0;
		for (i = 0; i < N; i++) {
			for (j = 0;j < N; j++) {
				incX = incY = 0;
				k = index(i,j);
				if ( (i >= N) || (j>= N) ) { break; }
				if ( ( children[k]  == null ) ) { continue;}
				currentValue = children[k].info_sigma;
				
				p1 = near(i+1,j,currentValue);
	  	  	p2 = near(i,j+1,currentValue);
	  	  	p0 = p1 + p2;
	  	  	
	  	  	switch ( p0 ) {
	  	  		// A sum of 0 means no close neighbour to merge with. A sum of 1 means one is close (1)
	  	  		// and the other missing (0); 2 means both are close.
	  	  		case 0:
	  	  			continue;
	  	  		case 1:
	  	  			// When only the j+1 neighbour is close, the block grows along j alone.
	  	  			if (p2 > 0) { incX = 1; incY = 2; }
	  	  			else        { incY = 1; incX = 2; }
	  	  			break;
	  	  		case 2:
							p3 = near(i+2,j,currentValue);
					  	p4 = near(i,j+2,currentValue);
					  	p0 = p0 + p3 + p4;
						  if ( p0 == 4 ) {
								p3 = near(i+2,j+1,currentValue);
						  	p4 = near(i+1,j+2,currentValue);
						  	p0 = p0 + p3 + p4;
						  	if ( p0 == 6 ) { //2x2 o 3x3
						  		p5 = near(i,j+3,currentValue);
						  		p6 = near(i+2,j+3,currentValue);
						  		p7 = near(i+3,j+2,currentValue);
						  		p8 = near(i+3,j,currentValue);
						  		// la otra esquina
						  		p9 = near(i+3,j+3,currentValue);
					
									upperEdge = p5 > 0 && p6 > 0;
									rightEdge = p7 > 0 && p8 > 0;
									center = p6 > 0 && p7 > 0 && p9 > 0;
									if ( upperEdge ) { // alzado
										if ( center && rightEdge ) { incX = 4; incY = 4; }
										else                { incX = 3; incY = 4; }
									} else 
										if ( rightEdge && center ) { incY = 3; incX = 4; } // alzado
										else {
										  // si cerramos 3x3										
											p5 = near(i+2,j+2,currentValue);
											if ( p5 == 1 ) { incX = 3; incY = 3; }
											else { incY = 2; incX = 2; }
										}
						  	} else 
						  	if ( p0 == 4 ) {
						  		p5 = p0 + near(i+1,j+1,currentValue);
						  		if ( p5 == 5 ) { incX = 2; incY = 2; }
						  		else           { incX = 1; incY = 1; }
						  	} else if ( p3 > 0 ) { incX = 3; incY = 2; }
						  	else { incX = 2; incY = 3; }
	  	  			} else if (p0 == 2) {
	  	  				incX = 2; incY = 2;
	  	  			} else if (p3>0) { incX = 3; incY = 1;}
	  	  			else { incX = 1; incY = 3; }
	  	  			break;
	  	  		default:
	  	  			break;
	  	  			
	  	  	}
	  	  if ( incX == 0 )  continue;
	  	  merge(i,j,incX,incY);
			}
		}
	}

	/**
	 * Spreads the samples across wright smallest regions. To select regions, we use two criterions:
	 * 1) The integral's information to each region gives the percentagem of Samples(i,j)
	 * 2) The fine-integration on subregions, gives an approximate volume to the BRDF and 
	 * 			then gives the probabilistic way to select the regions.
	 * 
	 * @param Samp : Total number of samples previously reserved to the tree.
	 * @param base : Base number to traverse recursivelly the tree, to deliver samples
	 * @see VarianceTree
	 */

	protected void deliverFrom(int Samp,int base,Vector2D[] samps) {
		int k=0;
		int n[];

		if (children==null) {
			doSampling(Samp,base,samps);
		} else { 
			n = new int[NN];
			probabilisticSubdivision(Samp,n);
			for (int i = 0; i < NN ; i++) {
				if (n[i]>0) {
					// Each child writes a contiguous slice of samps starting at base+k. samps must
					// therefore hold at least base+Samp entries.
					children[i].deliverFrom(n[i],base+k,samps);
					k+=n[i]; 
				}
			}
		}
	}
	
	protected void deliverOne() {
		Sample one;
		float u,v;
		float p_sample,pdf = 0,weight;
		
		if (children==null) {
			Vector2D dir = doSampling();
			u = dir.x();
			v = dir.y();
			p_sample = target.getValue(u,v);
			pdf = p_sample / VarianceTree.vRoot;
			// Points where the density is nearly zero get weight 0 rather than a huge 1/pdf.
			weight = (pdf < 0.0001f) ? 0 : 1/pdf;
			one = new Sample();	
			one.setValue(dir,weight);
			VarianceTree.nleavesSamples.add(one);
		} else { 			
			for (int i = 0; i < NN ; i++) {
				children[i].deliverOne();
			}
		}
	}
	
	/**
	 * Do a samples in the area delimited by this VarianceTreeNode
	 * @see VarianceTree
	 */
	protected void doSampling(int Samp, int base, Vector2D samps[]) {
	  for(int i = 0; i < Samp; i++) {
		  samps[base+i] = doSampling();		  	  
	  }
	}

	protected Vector2D doSampling() {
		Vector2D pnt;
		float z,fr = 0;
		do {
		 	pnt = this.pointInRegion();
		  // Rejection sampling: a uniform point is kept with probability fr/info_M. When info_M is
		  // 0, z is 0 and the first point with fr >= 0 is accepted.
		  z = info_M * VarianceTree.rand.nextFloat();
	  	fr = target.getValue(pnt.x(),pnt.y());
		} while ( fr < z);
	  return pnt;
	}

	/** Search the inner VarianceTreeNode that contains the point(x,y) 
		* @see VarianceTree
		*/
	protected VarianceTreeNode findRegion(float x,float y) {
		VarianceTreeNode reg=null;
		if (children==null) { return this; }
		else { 
			for (int i = 0; i < NN; i++) {
				reg = children[i];
				// Edges are closed, so a point on a shared border goes to the first matching child
				// in array order. If no child matches, the last child is returned without
				// descending.
				if ((reg.u <= x) && (x <=  reg.u + reg.unitX) && 
					  (reg.v <= y) && (y <=  reg.v + reg.unitY) ) {
					return reg.findRegion(x,y); 
				}
			}
			return reg;
		}
	} 

	protected float findTotalPdf() {
		float sum = 0;
		if ( children==null ) { return getPdf(); }
		else {
			for (int i = 0; i < NN; i++) { 
				sum +=children[i].findTotalPdf();
			}
			return sum;
		}
	}		

	/**
		Delivers the integral of the BRDF
	*/
	protected float findTotalVolume() {
		float sum = 0;
		if ( children==null ) { return info_v1; }
		else {
			for (int i = 0; i < NN; i++) { 
				sum +=children[i].findTotalVolume();
			}
			return sum;
		}
	}		

	/**
		Print the data found on the node
	*/
	protected void getInformed() {
		System.out.println("Inform: Node[" + this.level + "," + this.num + "] [" + this.u + "," + this.v + "," + this.unitX + "x" + this.unitY + "] with M=" + this.info_M);
	}

	/**
	 @param regions
	 @param maximos
	 @param values
	 */
	protected void getLeafAs(Vector<Vector4D> regions, Vector<Vector2D> maximos, Vector<Float> values) {
		if (children==null) {
			// The rectangle is reported from its upper corner, v+unitY.
			regions.add(new Vector4D(u,v + unitY,unitX,unitY));
			maximos.add(new Vector2D(info_uM,info_vM));
			values.add(info_sigma);
		} else { 
			for (int i = 0; i < NN; i++) {
				children[i].getLeafAs(regions,maximos,values);
			}
		}
	}
	
	protected VarianceTreeNode getMostImportantRegion() {
		float r;
		float F1 = 0,F2 = 0;
		VarianceTreeNode reg = null;
		if (children == null) { return this; }
		r = VarianceTree.rand.nextFloat();
		for (int i = 0; i < NN; i++) {
			reg = children[i];
			F2 = F1 + info_F[i];
			// Picks a child with probability info_F[i] using the running interval (F1,F2]. If r
			// exceeds the total, this node itself is returned.
			if ( (F1 < r) && (r <= F2) ) { return reg.getMostImportantRegion(); } 
			F1 = F2;
		}
		return this;
	}

	/** Probability assigned to region when sampling */
	protected float getPdf() {
		if (children==null) {
			// For a leaf, the sampling weight is its sigma.
			return this.info_sigma;
		} else { return 0; }
	}

	/** Maps the point (i,j) to a position inside a linear vector of data  */
	private int index(int i,int j) { 
		int k;
		// Returns -1 for out-of-range cells, so mark() and merge() can treat neighbours beyond the
		// grid as absent.
		if ( (i >= N) || (j>= N) ) { return -1; }
		k = i * N + j;
		return k;
	}

	/** Make a calculation volumen under the BRDF in the current region */
	private float integrate() {
		float x,y,fr,max = 0;
		float dx = unitX / integralResolution;
		float dy = unitY / integralResolution;
		int tama = integralResolution * integralResolution;
		float initX = dx / 2;
		float initY = dy / 2;
		// Midpoint rule: with unitX=0.5 and resolution 10, dx=0.05 and samples fall at 0.025,
		// 0.075, and so on.
		for ( x=initX; x<unitX; x+=dx ) {
			for ( y=initY; y<unitY; y+=dy ) {
				fr = target.getValue(u + x, v + y);
				if (fr > max) { max = fr; info_uM = (u + x); info_vM = (v + y); }
				// Accumulates onto info_v1, which only starts from zero because the constructor
				// sets it.
				info_v1 +=  fr;
			}
		}
		info_v1 = info_v1 / tama;
		// Area times peak bounds the volume under the function, and rebuild() weights children by
		// it. The peak info_M is also the rejection ceiling in doSampling().
		info_v2 = unitX * unitY * max;
		info_M = max;
		return max;
	}

	/** Estado marcar ( check si estas un pelin cerquita del vecino, y de esa distancia en sigma )  */
  private int mark(int i,int j,float value) {
    int l;
    float dif,sigma;
    l = index(i,j);
    if (l==-1) { return 0; }
    if (children[l]==null) { return 0; }
    sigma = children[l].info_sigma; 
    dif = Math.abs(sigma - value);
    // Neighbour codes are 2 for a sigma within epsilon, 0 for outside the grid or already merged,
    // and -1 for too far. Sums such as info_ok add 2 per close neighbour and subtract 1 per far
    // one.
    if ( dif <= VarianceTreeNode.epsilon) { return 2; }   // vecino pegadito    
    return -1; // Vecino muy lejano
  }
  /** mark() on the scale collapseBig counts with: 1 close, 0 absent, -1 far */
  private int near(int i,int j,float value) { return Math.min(mark(i,j,value),1); }
	private void merge(int i,int j,int incX,int incY) {
		int x,y,z=0;
		float avg = 0, v1 = 0, v2 = 0;
		int n=0;
		VarianceTreeNode top = children[index(i,j)];
    for (x=0;x<incX;x++) { for (y=0;y<incY;y++) {
    	z = index(i + x,j + y);
    	if ( ( z != -1 ) && ( children[z] != null )) {
    		avg += children[z].info_sigma; n++;
    		v1 += children[z].info_v1; v2 += children[z].info_v2;
    		if (children[z].info_M > top.info_M) { top = children[z]; }
    	}
    }} 
    // Averages sigma over the cells of the block that still exist. The block then collapses into
    // cell (i,j), which takes their summed means and bound and their peak, so findTotalVolume(),
    // rebuild() and doSampling() count, weigh and bound the whole block.
    avg = avg / n;
    z = index(i,j); 
    children[z].info_sigma = avg;
    children[z].info_v1 = v1; children[z].info_v2 = v2;
    children[z].info_M = top.info_M; children[z].info_uM = top.info_uM; children[z].info_vM = top.info_vM;
    // incX scales along i (the u axis) and incY along j (the v axis).
    children[z].unitX *= incX;
    children[z].unitY *= incY;
    if (incY > 1){
    	// Rows below (larger j) have smaller v, so the corner moves down. For incY=2 at row 0:
    	// v=0.5+0.5-1.0=0, covering [0,1].
    	children[z].v = children[z].v + children[z].size - children[z].unitY;
    }
    // eliminar hijos
   	for (x=0;x<incX;x++) {   // Puede que se pueda gestionar mal algún bordecito de los hijos ... viendo la expresión.
        for (y=0;y<incY;y++) {
		  	if ( (x != 0) || (y != 0) ) {
		    	z = index(i + x ,j + y); 
		    	if (z != -1) { children[z] = null; }
		    }
    	}
		}
	} 

	/** Delivers a point with uniform probability inside the region */  
	private Vector2D pointInRegion() {
		float x = this.u + this.unitX * VarianceTree.rand.nextFloat(); 
		float y = this.v + this.unitY * VarianceTree.rand.nextFloat(); 
		return new Vector2D(x,y); 
	}

	/** Spreads Nsam samples over children by probabilistic way 
	 * @param n receives the number of samples per region
	 */
	protected void probabilisticSubdivision(int Nsamples,int n[]) {

		int faltan = Nsamples;
		float frac[] = new float[NN];
		float resto[]= new float[NN];
		
    // parte entera para cada children
		for (int i=0;i<NN;i++) {
			// Each child first gets the floor of its share. The remaining samples go one at a time
			// to children picked with probability proportional to their fractional parts. For
			// example, shares 3.3/3.3/3.4 of 10 give 3/3/3, and the one left over is picked with
			// weights 0.3/0.3/0.4.
			frac[i] = info_F[i] * Nsamples;
			n[i] = (int) Math.floor(frac[i]);
			faltan -= n[i];  // quitamos del global
		}
    // The guard is needed because the do-while below decrements before testing. Starting it at 0
    // would never reach 0 again.
    if (faltan > 0) { 
      // quedan Samps por asignar
      for (int i=0;i<NN;i++) {
      	resto[i] = frac[i] - n[i];
      }
      do { n[selN(resto)]++; } while ( --faltan != 0 );
    }
	}
	
	public void rebuild() {
		float data_u[],data_v[];
		float data_uX[],data_uY[];
		float data_uM[],data_vM[],data_M[],
			data_sigma[],data_v1[],data_v2[],acumSum=0;
		int data_ok[];
		int count=0;
		
		for (int i=0;i<NN;i++) {
			// Merged-away cells are null. They are skipped here, and NN shrinks to the number of
			// survivors.
			if (this.children[i]==null) { continue; } 
			count++;
			acumSum += this.children[i].info_v2;
		}
		data_u    = new float[count];
		data_v    = new float[count];
		data_uX   = new float[count];
		data_uY   = new float[count];
		data_uM   = new float[count];
		data_vM   = new float[count];
		data_M    = new float[count];
		data_sigma= new float[count];
		data_v1   = new float[count];
		data_v2   = new float[count];
		data_ok   = new int[count];
		count=0;
		for (int i=0;i<NN;i++) {
			if (this.children[i]==null) { continue; } 
			data_u[count] = this.children[i].u;
			data_v[count] = this.children[i].v;
			data_uX[count] = this.children[i].unitX;
			data_uY[count] = this.children[i].unitY;
			data_uM[count] = this.children[i].info_uM;
			data_vM[count] = this.children[i].info_vM;
			data_M[count] = this.children[i].info_M;
			data_sigma[count] = this.children[i].info_sigma;
			data_v1[count]    = this.children[i].info_v1;
			data_v2[count]    = this.children[i].info_v2;
			data_ok[count]    = this.children[i].info_ok;
			this.children[i] = null;
			count++;
		}
		this.children = null;
		this.NN = count;
		this.children = new VarianceTreeNode[this.NN];
		this.info_F = new float[this.NN];
		for (int i=0;i<this.NN;i++) {				
			// setData() restores the merged extent, so the 0.5 size passed here only serves as the
			// base that merge() would build on.
			this.children[i] = new VarianceTreeNode(data_u[i],data_v[i],0.5f,this.target);
			this.children[i].setData(data_uX[i],data_uY[i],data_M[i],
						data_uM[i],data_vM[i],data_sigma[i],data_v1[i],data_v2[i],data_ok[i]);
			// A survivor's selection probability is its share of the summed area-times-peak
			// bounds.
			this.info_F[i] = (this.children[i].info_v2 / acumSum);
		}
		data_u=data_v=data_uX=data_uY=data_uM=data_vM=
			data_M=data_sigma=data_v1=data_v2=null;
	}
	
	/**  Returns the n'th element getting out this probability */
	protected int selN(float[] q) {
		float r,sum=0;
		float s=0;
		for (int i=0;i<NN;i++) { sum += q[i];}
		r = VarianceTree.rand.nextFloat() * sum;
		for (int i=0;i<NN;i++) { s += q[i]; if ( r <= s ) { return i; } }
		// Reached only when rounding leaves r above the last running sum.
		return NN-1;
	} 

	/** Just a setter */
	private void setData(float unitXValue,float unitYValue,float mValue,
							float uMValue,float vMValue,float sigmaValue,float v1Value,float v2Value,int okValue) {
		this.unitX=unitXValue;this.unitY=unitYValue;
		this.info_M=mValue;this.info_uM=uMValue;this.info_vM=vMValue;
		this.info_sigma=sigmaValue;this.info_v1=v1Value;this.info_v2=v2Value;this.info_ok=okValue;
	}
}
