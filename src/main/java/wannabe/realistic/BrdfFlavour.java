package wannabe.realistic;

import java.lang.reflect.Field;
import java.util.Arrays;

import wannabe.Amazing;
import wannabe.realistic.brdf.*;

/**
 * The BRDF manager of a viewer: the catalogue of models (one instance, one BRDFInfo and one
 * "<id>: <long name>" entry each), the model in use, its parameters by the index table that
 * TheParams and BRDFInfo share, and the sampling densities drawn with the 2D plot.
 */
public class BrdfFlavour {

    /** Number of models registered; the catalogue is filled once (see FancySoft.fillCatalog). */
    public static int nMODELS = 0;

    public static final int nDENSITIES = 8;

    /** The short ids that newBrdfInstance knows; the position is the model type of BRDFInfo. */
    static final String[] SHORT = { "diffuse", "he", "lafortune", "lewis", "blinn", "oren",
	    "phong", "poulin", "schlick", "strauss", "specular", "torrance", "ward", "coupled",
	    "minnaert", "beardmaxwell", "ashikhmin", "combine" };

    /** The parameter indices of each model type, as BRDFInfo.setAllParams reads them. */
    static final int[][] PARAMS = { { 14 }, { 1, 2, 3, 9, 10 }, { 25, 26, 27, 28, 29 },
	    { 13, 11, 12 }, { 13, 11, 12 }, { 6, 14 }, { 13, 11, 12 }, { 15, 16, 17, 11, 12 },
	    { 14, 6, 20, 21, 22, 23, 24 }, { 18, 19, 11, 12 }, { 11 }, { 6, 9, 10, 11, 12 },
	    { 7, 8, 11, 12 }, { 14, 34 }, { 12, 14 }, { 16, 15, 9, 10, 14, 12, 31 },
	    { 32, 33, 11, 12 }, { 30 } };

    /** The field behind each parameter index; fieldOf names the models that differ. */
    static final String[] FIELD = { null, "sigma0", "tau", "lambda0", "dOmega", null, "s", "sx",
	    "sy", "n.re", "n.im", "ks", "kd", "n", "r", "d", "h", "n", "s", "m", "p", "isDouble",
	    "_C", "_r", "_p", "cx", "cy", "cz", "n", "k", "op", "rv", "nu", "nv" };

    public String[] pdfType = { "Uniform", "Phong lobe", "Blinn lobe", "Ashikhmin-Shirley",
	    "Cosine", "Cosine + Phong", "Cosine power", "None" };

    public int numUpdf = 10, numVpdf = 10;

    public String[] frName = new String[0];
    public BRDFInfo[] dataBRDF = new BRDFInfo[0];
    public BRDF[] theBRDF = new BRDF[0];

    /** True while the parameter window of this manager is shown. */
    public boolean pwinisopen = false;

    private BRDFViewer viewer;
    private int used = -1;
    private BRDF current;
    private int[] types = new int[0];
    private float theta = 45.0f;
    private int pdfUsed = nDENSITIES - 1;
    private int lobe = 30;

    public BrdfFlavour(BRDFViewer viewer) {
	this.viewer = viewer;
    }

    /**
     * Registers model `index` of the kind named by shortName with its default parameters.
     * BRDFInfo reads the model in use of the editor's manager, so the new model is in use there
     * while its entry is filled.
     */
    public void newBrdfInstance(int index, String longName, String shortName) {
	int type = Arrays.asList(SHORT).indexOf(shortName);
	if (index >= theBRDF.length) {
	    frName = Arrays.copyOf(frName, index + 1);
	    dataBRDF = Arrays.copyOf(dataBRDF, index + 1);
	    theBRDF = Arrays.copyOf(theBRDF, index + 1);
	    types = Arrays.copyOf(types, index + 1);
	}
	theBRDF[index] = create(type);
	types[index] = type;
	frName[index] = shortName + ": " + longName;
	BrdfFlavour ed = Amazing.editor == null ? this : Amazing.editor.frManager;
	BRDF keep = ed.current;
	ed.current = theBRDF[index];
	dataBRDF[index] = new BRDFInfo();
	dataBRDF[index].set(shortName, "", type, longName);
	ed.current = keep;
	nMODELS = Math.max(nMODELS, index + 1);
    }

    /** A model of the given type with the defaults of the parameter window. */
    static BRDF create(int type) {
	switch (type) {
	case 0: return new Diffuse_BRDF(0.4f);
	case 1: return new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
	case 2: return new Lafortune_BRDF(-1f, -1f, 1f, 20f, 0.7f);
	case 3: return new Lewis_BRDF(50, 0.4f, 0.6f);
	case 4: return new Blinn_BRDF(50, 0.4f, 0.6f);
	case 5: return new ON_BRDF(0.3f, 0.4f);
	case 6: return new Phong_BRDF(50, 0.4f, 0.6f);
	case 7: return new Cyl_BRDF(2f, 0.5f, 10, 0.4f, 0.6f);
	case 8: return new Schlick_BRDF(0.4f, 0.3f, 0.2f);
	case 9: return new Strauss_BRDF(0.75f, 0.5f, 0.4f, 0.6f);
	case 10: return new Specular_BRDF(0.4f);
	case 11: return new TS_BRDF(0.3f, 4f, 0f, 0.4f, 0.6f);
	case 12: return new Ward_BRDF(0.05f, 0.3f, 0.4f, 0.6f);
	case 13: return new Coupled_BRDF(0.4f, 0.05f);
	case 14: return new Minnaert_BRDF(0.4f, 0.6f);
	case 15: return new BeardMaxwell_BRDF(0.01f, 2f, 0.4f, 0.6f, 0.4f);
	case 16: return new Ashikhmin_BRDF(10, 10, 0.4f, 0.6f);
	case 17: return new Combine_BRDF(create(0), create(6), 0);
	default: throw new IllegalArgumentException("unknown BRDF model " + type);
	}
    }

    /** Makes model i the one in use; an index out of the catalogue keeps the current model. */
    public void setModelUsed(int i) {
	if (i < 0 || i >= theBRDF.length || theBRDF[i] == null) return;
	used = i;
	current = theBRDF[i];
	viewer.paintComponent();
    }

    public BRDF getBrdfUsed() {
	return current;
    }

    public int getIndexUsed() {
	return used;
    }

    public BRDFInfo getBrdfInfoUsed() {
	return used < 0 ? null : dataBRDF[used];
    }

    /** The parameter indices of the model in use (see PARAMS). */
    public int[] getParamsUsed() {
	return used < 0 ? new int[0] : PARAMS[types[used]];
    }

    /**
     * Writes parameter `which` of the model in use. Index 0 is the incident angle of the plots, in
     * degrees; the viewers take radians.
     */
    public void setParameter(int which, float value) {
	if (which == 0) {
	    theta = value;
	    viewer.setDrawTheta((float) Math.toRadians(value));
	} else
	    access(which, true, value);
	viewer.paintComponent();
	viewer.setStatusText();
    }

    public float getParameter(int which) {
	return which == 0 ? theta : access(which, false, 0);
    }

    private String fieldOf(int which) {
	int type = types[used];
	if (type == 13 && (which == 14 || which == 34)) return which == 14 ? "Rm" : "R0";
	if (type == 8 && which == 6) return "r";
	if (type == 8 && which == 14) return "C";
	if (type == 14 && which == 14) return "k";
	if (type == 15 && which >= 12 && which <= 16)
	    return new String[] { "rd", null, "rs", "tau", "omega" }[which - 12];
	return which < FIELD.length ? FIELD[which] : null;
    }

    /** Reads or writes the public field behind a parameter; a model without it gives 0. */
    private float access(int which, boolean write, float value) {
	String name = used < 0 ? null : fieldOf(which);
	if (name == null) return 0.0f;
	try {
	    Object o = current;
	    if (name.indexOf('.') > 0) {
		o = o.getClass().getField(name.substring(0, name.indexOf('.'))).get(o);
		name = name.substring(name.indexOf('.') + 1);
	    }
	    Field f = o.getClass().getField(name);
	    Class<?> t = f.getType();
	    float nm = which == 3 ? 1000f : 1f; // He keeps lambda in um, the window shows nm
	    if (write) {
		value /= nm;
		if (t == boolean.class) f.setBoolean(o, value > 0);
		else if (t == int.class) f.setInt(o, Math.round(value));
		else f.setFloat(o, value);
	    }
	    if (t == boolean.class) return f.getBoolean(o) ? 1f : -1f;
	    return f.getFloat(o) * nm;
	} catch (NoSuchFieldException e) {
	    return 0.0f;
	} catch (IllegalAccessException e) {
	    throw new IllegalStateException(e);
	}
    }

    // densities

    public void newPdfInstance(int i) {
	pdfUsed = i;
    }

    public void setLobeExponentForPDF(int n) {
	lobe = n;
    }

    public void setParamForPDF(int nu, int nv) {
	numUpdf = nu;
	numVpdf = nv;
    }

    /** False while the last density, "None", is chosen. */
    public boolean hasDensity() {
	return pdfUsed != nDENSITIES - 1;
    }

    /**
     * Value of the chosen density for the outgoing angle thetaOut, given the incident angle
     * thetaIn, both in the plane of incidence (radians from the normal, negative on the mirrored
     * side).
     */
    public float pdf(float thetaIn, float thetaOut) {
	double cosO = Math.cos(thetaOut);
	if (cosO <= 0) return 0.0f;
	double twoPi = 2.0 * Math.PI;
	// mirror direction of the incident one is -thetaIn; the half vector lies at the mean angle
	double cosA = Math.max(0.0, Math.cos(thetaOut + thetaIn));
	double cosH = Math.cos((thetaOut + thetaIn) / 2.0);
	double oh = Math.max(1e-6, Math.cos((thetaOut - thetaIn) / 2.0));
	double phong = (lobe + 1) / twoPi * Math.pow(cosA, lobe);
	switch (pdfUsed) {
	case 0: return (float) (1.0 / twoPi);
	case 1: return (float) phong;
	case 2: return (float) ((lobe + 1) / twoPi * Math.pow(cosH, lobe) / (4.0 * oh));
	case 3: // in the plane of incidence the half vector has phi 0, so only nu counts
	    return (float) (Math.sqrt((numUpdf + 1.0) * (numVpdf + 1.0)) / twoPi
		    * Math.pow(cosH, numUpdf) / (4.0 * oh));
	case 4: return (float) (cosO / Math.PI);
	case 5: return (float) (0.5 * cosO / Math.PI + 0.5 * phong);
	case 6: return (float) ((lobe + 1) / twoPi * Math.pow(cosO, lobe));
	default: return 0.0f;
	}
    }
}
