/*
 * Holds the parameters and sample data of the BRDF currently chosen in the editor's manager, read
 * through Amazing.editor.frManager. set() records an identifier, file and model type, then
 * setAllParams copies that model's fields into fixed slots of a 35-element array through
 * getParameter. resolution() sets the angle range and step that doSample() uses to append sampled
 * values to a text buffer. getBuffer() then appends a header made from the text readAllParams()
 * stores. The buffer only grows across calls.
 */
package wannabe.realistic;

import wannabe.Amazing;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.BeardMaxwell_BRDF;
import wannabe.realistic.brdf.Blinn_BRDF;
import wannabe.realistic.brdf.Combine_BRDF;
import wannabe.realistic.brdf.Cyl_BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.He_BRDF;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.brdf.Minnaert_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Schlick_BRDF;
import wannabe.realistic.brdf.Strauss_BRDF;
import wannabe.realistic.brdf.TS_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;

/**
 * Core de la nueva para interfaz. TODOS LOS PARAMETROS DE UN BRDF
 */
public class BRDFInfo
{
	/**
	 * Slots are indexed by parameter number, each number keeping one meaning across models, so a
	 * model fills only its own slots.
	 */
	private float[] params;
	/**
	 * The BRDF being read; replaced with the manager's current one on every setAllParams or
	 * doSample call.
	 */
	private BRDF base;
	
	private String id;
	private String typename;
	private String filename;
	private String txt;
	private boolean assigned;
	private int type;
	
	/**
	 * Collects all sample and header text; nothing here clears it.
	 */
	private StringBuffer dat = new StringBuffer(2048); //todos los datos
	/**
	 * Step in radians between sampled outgoing angles; only resolution sets it, and doSample's
	 * loop advances only by it, so resolution must run first.
	 */
	private float c_dTheta; //wi increment
	
	/**
	* mas o menos las coordenadas polares (en grados) donde llega al máximo el BRDF
	* tal y como lo pida el usuario.
	*/
	private float maxTh; //theta del máximo en grados
	
	
	/**
	 * Constructor base.
	 */
	public BRDFInfo ()
	{
		// 35 slots cover parameter numbers 0 to 34.
		this.params = new float[35];
		this.assigned = false;
	}
	
	/**
	 * Devuelve los parametros leidos.
	 */
	public float[] getParams()
	{
		return this.params;
	}
	
	/**
	 * Asigna los parametros leidos de fichero.
	 */
	public void setParams(float[] fromFile)
	{
		// Keeps the given array itself, so later changes to it show through getParams.
		this.params = fromFile;
	}
	/**
		Devuelve todos los datos 
	*/
	public String readAllParams()
	{
		// base must already be set by set(), setAllParams or doSample; the text stored here is
		// what getBuffer and getDescription use.
		txt = "def "+id+" = brdf ";
		txt += base.getName();
		return txt;
	}
	
	/**
	 * Lee el parametro especificado de la clase BRDF correspondiente
	 */
	private float getParameter(int whichParam)
	{
		// The slot number picks a field, and one number maps to different fields by class. Slot
		// 14, for example, reads r of Diffuse or ON, C of Schlick, k of Minnaert or rs of
		// BeardMaxwell. Numbers with no case, or instanceof tests that match nothing, return 0,
		// and the direct casts throw ClassCastException for any other class.
		float ret = 0.0f;
		switch( whichParam ) {
		case 1:	ret = ((He_BRDF)base).sigma0;
				break;
		case 2:	ret = ((He_BRDF)base).tau;
				break;
		case 3:	ret = ((He_BRDF)base).lambda0;
				break;
		case 4:	ret = ((He_BRDF)base).dOmega;
				break;
		case 6:	
				if( base instanceof TS_BRDF )ret = ((TS_BRDF)base).s;
				if( base instanceof ON_BRDF )ret = ((ON_BRDF)base).s;
				if( base instanceof Schlick_BRDF )ret = ((Schlick_BRDF)base).r;
				break;
		case 7:	ret = ((Ward_BRDF)base).sx;
				break;
		case 8:	ret = ((Ward_BRDF)base).sy;
				break;
		case 9:	if( base instanceof TS_BRDF )ret = ((TS_BRDF)base).n.re;
				if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).n.re;
				break;
		case 10:
				if( base instanceof TS_BRDF )ret = ((TS_BRDF)base).n.im;
				if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).n.im;
				break;
		case 11:ret = base.ks;
				break;
		case 12:if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).rd;
				else ret = base.kd;
				break;
		case 13:if( base instanceof Phong_BRDF )ret = ((Phong_BRDF)base).n;
				if( base instanceof Blinn_BRDF )ret = ((Blinn_BRDF)base).n;
				if( base instanceof Lewis_BRDF ) ret=((Lewis_BRDF)base).n;
				break;
		case 14:if( base instanceof Diffuse_BRDF )ret = ((Diffuse_BRDF)base).r;
				if( base instanceof ON_BRDF )ret = ((ON_BRDF)base).r;
				if( base instanceof Schlick_BRDF )ret = ((Schlick_BRDF)base).C;
				if( base instanceof Minnaert_BRDF )ret = ((Minnaert_BRDF)base).k;
				if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).rs;
				break;
		case 15:if( base instanceof Cyl_BRDF )ret = ((Cyl_BRDF)base).d;
				if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).tau;
				break;
		case 16:if( base instanceof Cyl_BRDF )ret = ((Cyl_BRDF)base).h;
				if( base instanceof BeardMaxwell_BRDF )ret = ((BeardMaxwell_BRDF)base).omega;
				break;
		case 17:ret = ((Cyl_BRDF)base).n;
				break;
		case 18:ret = ((Strauss_BRDF)base).s;
				break;
		case 19:ret = ((Strauss_BRDF)base).m;
				break;
		case 20:ret = ((Schlick_BRDF)base).p;
				break;
		// A boolean stored as 1 for true and -1 for false so it fits the float array.
		case 21:ret = ((Schlick_BRDF)base).isDouble ? 1f : -1f;
				break;
		case 22:ret = ((Schlick_BRDF)base)._C;
				break;
		case 23:ret = ((Schlick_BRDF)base)._r;
				break;
		case 24:ret = ((Schlick_BRDF)base)._p;
				break;
		case 25:ret = ((Lafortune_BRDF)base).cx;
				break;
		case 26:ret = ((Lafortune_BRDF)base).cy;
				break;
		case 27:ret = ((Lafortune_BRDF)base).cz;
				break;
		case 28:ret = ((Lafortune_BRDF)base).n;
				break;
		case 29:ret = ((Lafortune_BRDF)base).k;
		case 30:ret = ((Combine_BRDF)base).op;
				break;
		
		case 31:ret = ((BeardMaxwell_BRDF)base).rv;
				break;
		}
		return ret;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	//						   Metodos de lectura/escritura Directa									 	//
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
		
	/**
		Lee los parametros del BRDF en uso segun el modelo indicado.
	*/
	public void setAllParams(int t_model)
	{
		//obtiene el BRDF en uso
		base = Amazing.editor.frManager.getBrdfUsed();
		
		// The model number picks which slots are refreshed; every other slot keeps whatever an
		// earlier model or setParams put there.
		switch( t_model )
			{
		case 0:
				params[14] = getParameter(14);
				break;
		case 1:
				params[1] = getParameter(1);
				params[2] = getParameter(2);
				params[3] = getParameter(3);
				params[9] = getParameter(9);
				params[10] = getParameter(10);
				break;
		case 2:
				params[25] = getParameter(25);
				params[26] = getParameter(26);
				params[27] = getParameter(27);
				params[28] = getParameter(28);
				break;
		case 3:
				params[13] = getParameter(13);
				params[11] = getParameter(11);
				params[12] = getParameter(12);				
				break;
		case 4:
				params[13] = getParameter(13);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 5:
				params[6] = getParameter(6);
				params[14] = getParameter(14);
				break;
		case 6:
				params[13] = getParameter(13);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 7:
				params[15] = getParameter(15);
				params[16] = getParameter(16);
				params[17] = getParameter(17);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 8:
				params[14] = getParameter(14);
				params[6] = getParameter(6);
				params[20] = getParameter(20);
				params[21] = getParameter(21);
				params[22] = getParameter(22);
				params[23] = getParameter(23);
				params[24] = getParameter(24);
				break;
		case 9:
				params[18] = getParameter(18);
				params[19] = getParameter(19);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
					break;
		case 10:
				params[11] = getParameter(11);
				break;
		case 11:
				params[6] = getParameter(6);
				params[9] = getParameter(9);
				params[10] = getParameter(10);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 12:
				params[7] = getParameter(7);
				params[8] = getParameter(8);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 13:
				params[14] = getParameter(14);
				params[34] = getParameter(34);
				break;
		case 14:
				params[12] = getParameter(12);
				params[14] = getParameter(14);
				break;
		case 15:
				params[16] = getParameter(16);
				params[15] = getParameter(15);
				params[9] = getParameter(9);
				params[10] = getParameter(10);
				params[14] = getParameter(14);
				params[12] = getParameter(12);
				params[31] = getParameter(31);
				break;
		case 16:
				params[32] = getParameter(32);
				params[33] = getParameter(33);
				params[11] = getParameter(11);
				params[12] = getParameter(12);
				break;
		case 17:
				params[30] = getParameter(30);
				break;
			}
	}
	
	/**
		Muestreo del brdf con la precision indicada (dTheta) 
	*/
	public void doSample ()
	{
		// Incident angle fixed at -pi/4, with azimuth 0 for both directions, so only one plane is
		// sampled.
		float c_theta = -(float)Math.PI/4;//wo incident
		int counter = 0;
		float hemi = (float)Math.toRadians(this.maxTh);
	
		base = Amazing.editor.frManager.getBrdfUsed();
		float samples = 0;
		dat.append("\n// Muestreando con incrementos de "+c_dTheta+" radianes\n");
		// Walks the outgoing angle from -hemi to +hemi. With maxTh 45 and a step near 0.00194 rad,
		// it covers 1.571 rad in about 811 samples.
		for( float c_thetaP=-hemi; c_thetaP<=hemi; c_thetaP+=this.c_dTheta )
		{
			samples = base.eval( c_theta, 0.0f, c_thetaP, 0.0f );
			// Values for model index 5 in the manager are scaled down by ten.
			if( Amazing.editor.frManager.getIndexUsed() == 5 ) samples *= 0.1f;
			dat.append("\n["+c_theta+",0,"+c_thetaP+",0] "+" "+samples);
			counter++;
		}
		dat.append( "\n\n// Generados "+counter+" valores\n" );
		System.out.println( "Muestreando "+counter+" valores con incrementos de "+c_dTheta+" radianes");
	}
	
	/**
	 * Intenta setear el brdf con el tipo pasado segun el manager
	 */
	public void set(String id, String filename, int type, String typename)
	{
		this.id = id;
		this.filename = filename;
		this.type = type;
		this.typename = typename;
		// type is used as the model number, so it must match one of setAllParams' cases, 0 to 17,
		// for any slot to be read.
		setAllParams(this.type);
	}
	
	/**
	 * Fija el angulo maximo y el incremento de muestreo.
	 */
	public void resolution (float wimax, float zimax, float wrmax, float zrmax, float inci, float incr)
	{
		this.maxTh = wimax; //in grados
		// Only wimax and inci are used: the step is inci/wimax degrees converted to radians, so 5
		// and 45 give 0.111 degrees, about 0.00194 rad.
		c_dTheta = (float) Math.toRadians(inci / wimax);
	}
	
	
	// INTERFAZ //	
	public String getShort(){ return id; }
	public String getLong(){ return typename; }
	public int getType(){ return type; }	
	public String getFile(){ return this.filename; }
	/**
	 * The flag is only stored here and read back by used().
	 */
	public void isUsed(boolean status){ this.assigned = status; }
	public boolean used(){ return this.assigned; }

	public StringBuffer getBuffer()
	{ 
		// Each call appends the header again and returns the same live buffer; txt stays null
		// until readAllParams runs.
		dat.append("\n"+txt+"\n");
		dat.append("\n// vars [theta_i,phi_i,theta_s,phi_s] brdf\n");
		dat.append("\nDATA\n");
		dat.append("\n//doSample()");
		return dat;
	}
	
	public String getDescription () { return txt; }
}
