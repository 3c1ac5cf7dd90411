/*
 * Opens an AWT window that draws samples from a chosen distribution and plots them through a
 * RandomVariableGraph. The distribution is either one of seven statistical distributions or a BRDF
 * model wrapped in DBrdf. A Choice holds the selected index in tipoDist. Subtracting ownEx turns
 * that index into the case number used by two methods: build sets the visibility and range of six
 * reusable parameter sliders, and setDistribucion reads those sliders, creates a new
 * RandomVariable and installs it in the graph. Because of that, build must run before
 * setDistribucion for each type. Slider, choice and checkbox events call back into these methods,
 * and doExperiment draws one sample from the current variable each time it runs.
 */
package wannabe.statistic;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import wannabe.realistic.Material;
import wannabe.realistic.brdf.Ashikhmin_BRDF;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.BeardMaxwell_BRDF;
import wannabe.realistic.brdf.Blinn_BRDF;
import wannabe.realistic.brdf.Coupled_BRDF;
import wannabe.realistic.brdf.Cyl_BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.He_BRDF;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.brdf.Minnaert_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Schlick_BRDF;
import wannabe.realistic.brdf.Specular_BRDF;
import wannabe.realistic.brdf.Strauss_BRDF;
import wannabe.realistic.brdf.TS_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;
import wannabe.statistic.distributions.Beta;
import wannabe.statistic.distributions.ChiCuadrado;
import wannabe.statistic.distributions.DBrdf;
import wannabe.statistic.distributions.EjemploDistribucion;
import wannabe.statistic.distributions.Gamma;
import wannabe.statistic.distributions.LogNormal;
import wannabe.statistic.distributions.Normal;
import wannabe.statistic.distributions.RandomVariable;
import wannabe.statistic.distributions.Student;
import wannabe.statistic.graphics.ParameterScrollbar;
import wannabe.statistic.graphics.RandomVariableGraph;

/** 
 * @brief Metodo de Monte Carlo
 * @group	Experimentos
 **/
public class RejectionExperiment extends Experiment
{
	/**
	 * Index into the eleccion list. Indices 0–6 are the statistical distributions and 7 onward the
	 * BRDF models. build and setDistribucion switch on tipoDist - ownEx, so index 7 (Diffuse)
	 * becomes case 0 and index 0 (Normal) becomes case -7.
	 */
	private int tipoDist;
									// Componentes visuales
	private Panel 		toolbar = new Panel();
	/**
	 * The item order of this list must match the case numbers in build and setDistribucion,
	 * because itemStateChanged stores the selected index directly into tipoDist.
	 */
	private Choice 		eleccion = new Choice();
	/**
	 * Window owned by this experiment; the constructor adds this panel to it and shows it.
	 */
	private Frame 		f = new Frame();
	
	/**
	 * Read only when the window is closing: true ends the JVM, false disposes only this frame.
	 */
	private boolean standalone=false;
	
	/**
	 * Six reusable slider and label slots. Each type uses the first few slots, and build hides the
	 * rest. In every BRDF case the last visible slot sets the number of divisions passed to DBrdf.
	 */
	private ParameterScrollbar[] pScroll = new ParameterScrollbar[6]; 
	private Label[] pLabel = new Label[6];
	/**
	 * These checkboxes only switch graph display flags and never resample.
	 */
	private Checkbox doBars,doPoints, doLabel;
	/**
	 * Kept apart from the six parameter slots so that adjustmentValueChanged can tell the eps and
	 * sample-count sliders apart by event source.
	 */
	private ParameterScrollbar epsScroll, samplesScroll;
									// Datos a utilizar en el experimento
	private RandomVariable rv = new RandomVariable(new EjemploDistribucion(10),"X");
	/**
	 * The graph holds its own reference to a variable, which is why setDistribucion re-sets it
	 * after every rebuild.
	 */
	private RandomVariableGraph rvGraph = new RandomVariableGraph(rv);
	/**
	 * Current BRDF. The constructor may supply one, and every BRDF case in setDistribucion
	 * overwrites it with a new instance built from the slider readings.
	 */
	private BRDF fr = null;
	/**
	 * Static, so one value is shared by every instance. setSampleTama writes twice the slider
	 * reading here; a reading of 10 gives 20.
	 */
	public static int nsamples=20;

	/**
	 * Number of statistical entries before the first BRDF entry in eleccion. Adding a statistical
	 * distribution means raising this and shifting every case number in both switches.
	 */
	private int ownEx = 7; // 7 distribuciones estadisticas antes de las BRDF
										// Constructor
	public RejectionExperiment(int distrib, BRDF th, boolean alone)
	{
		// The listener reads standalone only when the window closes, so assigning standalone a few
		// lines later is enough.
		f.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent event) 
		{ if(standalone) System.exit(0); else f.dispose();	} });

		// distrib counts from the first BRDF: 0 selects Diffuse (index 7), 16 selects Ashikhmin
		// (index 23), and -7 selects Normal (index 0).
		tipoDist = (ownEx+distrib);
		fr = th;
   		standalone=alone;
   		// init must run after fr and tipoDist are assigned. It uses fr to choose between build()
   		// and build(fr), and it reads tipoDist to lay out the sliders.
   		init();
		f.add(this);
		f.setTitle("Rejection Sampling Experiment");
		f.setSize(300,300);
		// pack resizes the frame to its components' preferred sizes, so the window ends up at that
		// size rather than at the 300 by 300 set just before.
		f.pack();
		f.setVisible(true);
	}
	/** 
	 * @brief Inicializa los componentes visuales
	 **/
	public void init()
	{
		super.init();
		setName("Variables Aleatorias");
		eleccion.addItemListener(this);
	
		// The slots must exist before build, because every case there sets visibility or a range
		// on slot indices 0 to 5.
		for(int i=0; i<6; i++)
		{
			pLabel[i] = new Label();	
			pScroll[i] = new ParameterScrollbar();	
			pScroll[i].addAdjustmentListener(this);
		}

		// When a BRDF was supplied, build(fr) starts the sliders at positions taken from that
		// object's fields; otherwise build uses fixed starting values.
		if(fr == null)
			build();
		else
			build(fr);
		
		// Runs after build so that the sliders already hold the starting values it reads into the
		// distribution.
		setDistribucion();

		// These 24 entries define the index-to-case mapping. The seven statistical names map to
		// cases -7 through -1, and the BRDF names map to cases 0 through 16 in this exact order.
		eleccion.addItem("Normal");
		eleccion.addItem("Gamma");
		eleccion.addItem("Chi-Cuadrado");
		eleccion.addItem("Student");
		eleccion.addItem("Beta");
		eleccion.addItem("Lognormal");
		eleccion.addItem("Ejemplo");

		eleccion.addItem("Diffuse");
		eleccion.addItem("He");
		eleccion.addItem("Lafortune");
		eleccion.addItem("Lewis");
		eleccion.addItem("Blinn");
		eleccion.addItem("Oren-Nayar");
		eleccion.addItem("Phong");
		eleccion.addItem("Poulin-Fournier");
		eleccion.addItem("Schlick");
		eleccion.addItem("Strauss");
		eleccion.addItem("Specular");
		eleccion.addItem("Torrance-Sparrow");
		eleccion.addItem("Ward");
		eleccion.addItem("Coupled");
		eleccion.addItem("Minnaert");
		eleccion.addItem("Beard-Maxwell");
		eleccion.addItem("Ashikhmin");
		
		// Only makes the shown entry match tipoDist. The slider layout and the distribution were
		// already prepared above for the same index.
		eleccion.select(tipoDist);
	
		// Panel con el slider
		toolbar.setLayout(new GridLayout(2,6,10,10));
		// A GridLayout of 2 rows by 6 columns fills row by row. The first row therefore holds
		// slider/label pairs 0–2 and the second row pairs 3–5.
		for(int i=0; i<6; i++)
		{
			toolbar.add(pScroll[i]);
			toolbar.add(pLabel[i]);
		}

		// Panel con las opciones
		Panel options = new Panel();
		options.setBackground(Color.white);
		// Turns interval bars on or off in the graph; the listener only sets the flag and
		// repaints, leaving the samples unchanged.
		doBars = new Checkbox("Ver intervalos",false);
		doBars.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
			{
				rvGraph.showBars(((Checkbox)e.getSource()).getState());
				rvGraph.repaint();
			}
			});
		options.add(doBars);

		// Turns the plotted sample points on or off, again without drawing new samples.
		doPoints = new Checkbox("Ver muestras",false);
		doPoints.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
			{
				rvGraph.showPoints(((Checkbox)e.getSource()).getState());
				rvGraph.repaint();
			}
			});
		options.add(doPoints);

		// Drives the graph's showReject flag in the same way as the other two checkboxes.
		doLabel = new Checkbox("Ver rechazados",false);
		doLabel.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
			{
				rvGraph.showReject(((Checkbox)e.getSource()).getState());
				rvGraph.repaint();
			}
			});

		// The handler doubles this reading, so the sample count is always even: a reading of 5
		// gives 10 samples and 100 gives 200.
		samplesScroll = new ParameterScrollbar();
		samplesScroll.addAdjustmentListener(this);
		samplesScroll.setRange(5, 100, 1, 10);
		options.add(samplesScroll);
		options.add(new Label("nSamples"));

		// setLimits divides this reading by 1000, so readings of 5 to 100 give eps from 0.005 to
		// 0.1; a reading of 10 gives 0.01.
		epsScroll = new ParameterScrollbar();
		epsScroll.addAdjustmentListener(this);
		epsScroll.setRange(5, 100, 1, 10);
		options.add(epsScroll);
		options.add(new Label("eps."));


		// Panel con los controles
		Panel pp = new Panel();
		// The choice goes at the top, the six parameter slots in the centre and the display
		// options at the bottom.
		pp.setLayout(new BorderLayout());
		pp.setBackground(Color.white);
		pp.add("North",eleccion);
		pp.add("Center",toolbar);
		pp.add("South",options);

		addToolbar(pp);
		addGraph(rvGraph);
		
		// Runs last so the variable and the graph intervals start from a cleared state once
		// everything is laid out.
		reset();
	}
	/** 
	 * @brief Realiza el experimento 
	 **/
	public void doExperiment()
	{
		// The superclass step runs first, then one sample is drawn from whatever variable
		// setDistribucion last installed.
		super.doExperiment();
		
		rv.sample();

	}
	/** 
	 * @brief Cambia el tipo de distribucion
	 **/
	public void itemStateChanged(ItemEvent event)
	{ 
		// Only events from the distribution list are handled here; events from any other source go
		// to the superclass.
		if(event.getSource()==eleccion)
		{
			tipoDist=eleccion.getSelectedIndex();
			// Calls build() rather than build(fr), so picking from the list always starts from
			// fixed slider values, even when a BRDF was passed to the constructor.
			build();
			setDistribucion();
		}
		else super.itemStateChanged(event);
	}
	/** 
	 * @brief Actualiza los parametros
	 **/
	public void adjustmentValueChanged(AdjustmentEvent event)
	{
		// The eps slider only rebuilds the graph intervals. The sample slider changes nsamples and
		// refreshes. Any other source, meaning one of the six parameter slots, rebuilds the whole
		// distribution, and that also resets the samples.
		if(event.getSource() ==epsScroll)			setLimits();
		else if(event.getSource() ==samplesScroll)		{ setSampleTama(2*(int)samplesScroll.getParameter()); update(); }
		else setDistribucion();
	}
	/** 
	 * @brief Actualiza el experimento
	 **/
	public void update()
	{
		// The superclass update runs first, then the graph repaints with the current state.
		super.update();
		rvGraph.repaint();
	}
	/** 
	 * @brief Resetea el experimento
	 **/
	public void reset()
	{
		// The variable is reset before construyeInt, so the intervals are rebuilt for the variable
		// now installed.
		super.reset();
		rv.reset();
		rvGraph.construyeInt();
	}

	/** 
	 * @brief Selecciona el tipo de distribucion para el experimento
	 **/
	public void setDistribucion()
	{
		int tipo;
		
		// Uses the same offset as build, so a slot read here has the meaning build gave it for
		// that type.
		tipo = tipoDist - ownEx;

		switch (tipo)
	   	{
		case -7: // Normal
		{
		    	float mu = pScroll[0].getParameter(); pLabel[0].setText("mu = " + format(mu));
		    	float sigma = pScroll[1].getParameter(); pLabel[1].setText("sigma = " + format(sigma)); 
		    	// The division count is truncated to a whole number; a reading of 50.5 would give
		    	// 50.
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("div = " + inc); 
		    	
			// A new RandomVariable is built on every slider change instead of changing the old
			// one. That is why the graph is handed the new object after the switch.
			rv = new RandomVariable(new Normal(mu,sigma,inc),"X");
		};
		break;

		case -6: // Gamma
		{
		    	float k = pScroll[0].getParameter(); pLabel[0].setText("shape = " + format(k));
		    	float b = pScroll[1].getParameter(); pLabel[1].setText("scala = " + format(b)); 
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("div = " + inc); 
		    	
			rv = new RandomVariable(new Gamma(k,b,inc),"X");
		};
		break;

		case -5: // Chi-square
		{
		    	// Degrees of freedom are truncated to an integer before ChiCuadrado is built.
		    	int n = (int) pScroll[0].getParameter(); pLabel[0].setText("n = " + n);
		    	int inc = (int)pScroll[1].getParameter(); pLabel[1].setText("div = " + inc); 
		    	
			rv = new RandomVariable(new ChiCuadrado(n,inc),"X");
		};
		break;

		case -4: // Student
		{
		    	int n = (int) pScroll[0].getParameter(); pLabel[0].setText("n = " + n);
		    	int inc = (int)pScroll[1].getParameter(); pLabel[1].setText("div = " + inc); 
		    	
			rv = new RandomVariable(new Student(n,inc),"X");
		};
		break;

		case -3: // Beta
		{
		    	float a = pScroll[0].getParameter(); pLabel[0].setText("a = " + format(a));
		    	float b = pScroll[1].getParameter(); pLabel[1].setText("b = " + format(b)); 
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("div = " + inc); 
		    	
			rv = new RandomVariable(new Beta(a,b,inc),"X");
		};
		break;

		case -2: // LogNormal
		{
		    	float mu = pScroll[0].getParameter(); pLabel[0].setText("mu = " + format(mu));
		    	float sigma = pScroll[1].getParameter(); pLabel[1].setText("sigma = " + format(sigma)); 
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("div = " + inc); 
		    	
			rv = new RandomVariable(new LogNormal(mu,sigma,inc),"X");
		};
		break;

		case -1: // Ejemplo
		{
		    	// Ejemplo takes only a division count, so it reads slot 0, which build leaves as
		    	// the single visible slot.
		    	int inc = (int)pScroll[0].getParameter(); pLabel[0].setText("Div = " + inc); 
		    	
			rv = new RandomVariable(new EjemploDistribucion(inc),"X");
		};
		break;

		case 0: // Diffuse
		{
		    	// BRDF coefficient slots run over whole readings and are divided by 100 here; a
		    	// reading of 20 gives kd = 0.2.
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	int inc = (int)pScroll[1].getParameter(); pLabel[1].setText("Div = " + inc); 
		    	
		    	fr = new Diffuse_BRDF(kd);
			rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 1: // He
		{
		    	float lambda = pScroll[0].getParameter(); pLabel[0].setText("lambda = " + format(lambda));
		    	// sigma is truncated to an integer before dividing by 100.0F, so a reading of 40
		    	// gives 0.4. tau is divided as a float, so 177 gives 1.77.
		    	float sigma = (int)pScroll[1].getParameter()/100.0F; pLabel[1].setText("sigma = " +sigma);
		    	float tau = pScroll[2].getParameter()/100; pLabel[2].setText("tau = " + format(tau));
		    	float omega = (int)pScroll[3].getParameter()/100.0F; pLabel[3].setText("omega = " + omega);
		    	int inc = (int)pScroll[4].getParameter(); pLabel[4].setText("Div = " + inc); 
		    	
		    	System.out.println("HE omega " + omega);
		    	// The object is first built with the aluminium material constants from Material
		    	// and 32. setParam then replaces lambda, sigma, tau and omega with the slider
		    	// values, so the order of these two lines matters.
		    	fr = new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
		    	fr.setParam(lambda, sigma, tau, omega);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;
		
		case 2: // Lafortune
		{
		    	// Cx, Cy and Cz are divided by 100, so readings of -100 to 100 give -1 to 1. n and
		    	// kp are passed undivided; a kp reading of 99 stays 99.
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("Cx = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("Cy = " + format(b));
		    	float c = pScroll[2].getParameter()/100; pLabel[2].setText("Cz = " + format(c));
		    	float k = pScroll[3].getParameter(); pLabel[3].setText("n = " + k);
		    	float kd = pScroll[4].getParameter(); pLabel[4].setText("kp = " + kd);
		    	int inc = (int)pScroll[5].getParameter(); pLabel[5].setText("Div = " + inc); 
		    	
		    	fr = new Lafortune_BRDF(a,b,c,k,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;
		
		case 3: // Lewis
		{
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	float ks = pScroll[1].getParameter()/100; pLabel[1].setText("ks = " + format(ks));
		    	int n = (int)pScroll[2].getParameter(); pLabel[2].setText("n = " + n);
		    	int inc = (int)pScroll[3].getParameter(); pLabel[3].setText("Div = " + inc); 
		    	
		    	// The constructor takes (n, ks, kd), the reverse of the slot order kd, ks, n;
		    	// Blinn and Phong below use the same order.
		    	fr = new Lewis_BRDF(n,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 4: // Blinn
		{
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	float ks = pScroll[1].getParameter()/100; pLabel[1].setText("ks = " + format(ks));
		    	int n = (int)pScroll[2].getParameter(); pLabel[2].setText("n = " + n);
		    	int inc = (int)pScroll[3].getParameter(); pLabel[3].setText("Div = " + inc); 
		    	
		    	fr = new Blinn_BRDF(n,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 5: // ON
		{
		    	// Roughness and reflectance readings are both scaled by 1/100 before ON_BRDF is
		    	// built.
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("Rough = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("Reflec = " + format(b));
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("Div = " + inc); 
		    	
		    	fr = new ON_BRDF(a,b);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 6: // Phong
		{
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	float ks = pScroll[1].getParameter()/100; pLabel[1].setText("ks = " + format(ks));
		    	int n = (int)pScroll[2].getParameter(); pLabel[2].setText("n = " + n);
		    	int inc = (int)pScroll[3].getParameter(); pLabel[3].setText("Div = " + inc); 
		    	
		    	fr = new Phong_BRDF(n,ks,kd);
					
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 7: // Poulin-Fournier
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("Dist = " + format(a));
		    	// Alt is divided by 1000 rather than 100, so a reading of 10 gives 0.01;
		    	// build(BRDF) multiplies h by 1000 to reverse this.
		    	float b = pScroll[1].getParameter()/1000; pLabel[1].setText("Alt = " + format(b));
		    	int n = (int)pScroll[2].getParameter(); pLabel[2].setText("Brillo = " + n);
		    	float kd = pScroll[3].getParameter()/100; pLabel[3].setText("kd = " + format(kd));
		    	float ks = pScroll[4].getParameter()/100; pLabel[4].setText("ks = " + format(ks));
		    	int inc = (int)pScroll[5].getParameter(); pLabel[5].setText("Div = " + inc); 
		    	
		    	fr = new Cyl_BRDF(a,b,n,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 8: // Schlick
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("C = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("r = " + format(b));
		    	// p is truncated to a whole number but kept as a float for the Schlick_BRDF
		    	// constructor.
		    	float k = (int)pScroll[2].getParameter(); pLabel[2].setText("p = " + k);
		    	int inc = (int)pScroll[3].getParameter(); pLabel[3].setText("Div = " + inc); 
		    	
		    	fr = new Schlick_BRDF(a,b,k);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 9: // Strauss
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("suav = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("met = " + format(b));
		    	float kd = pScroll[2].getParameter()/100; pLabel[2].setText("kd = " + kd);
		    	float ks = pScroll[3].getParameter()/100; pLabel[3].setText("ks = " + format(ks));
		    	int inc = (int)pScroll[4].getParameter(); pLabel[4].setText("Div = " + inc); 
		    	
		    	// Slots run smoothness, metalness, kd, ks, but the constructor receives ks before
		    	// kd.
		    	fr = new Strauss_BRDF(a,b,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 10: // Specular
		{
		    	float ks = pScroll[0].getParameter()/100; pLabel[0].setText("ks = " + format(ks));
		    	int inc = (int)pScroll[1].getParameter(); pLabel[1].setText("Div = " + inc); 
		    	
		    	fr = new Specular_BRDF(ks);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 11: // TS
		{
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	float ks = pScroll[1].getParameter()/100; pLabel[1].setText("ks = " + format(ks));
		    	float a = pScroll[2].getParameter()/100; pLabel[2].setText("m = " + format(a));
		    	int inc = (int)pScroll[3].getParameter(); pLabel[3].setText("Div = " + inc); 
		    	
		    	// Only m, ks and kd come from the sliders; 1.6f and -0.2f are fixed constructor
		    	// arguments.
		    	fr = new TS_BRDF(a,1.6f,-0.2f,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 12: // Ward
		{
		    	float kd = pScroll[0].getParameter()/100; pLabel[0].setText("kd = " + format(kd));
		    	float ks = pScroll[1].getParameter()/100; pLabel[1].setText("ks = " + format(ks));
		    	float sx = pScroll[2].getParameter()/100; pLabel[2].setText("sx = " + format(sx));
		    	float sy = pScroll[3].getParameter()/100; pLabel[3].setText("sy = " + format(sy));
		    	int inc = (int)pScroll[4].getParameter(); pLabel[4].setText("Div = " + inc); 
		    	
		    	// Ward_BRDF takes the two roughness values first and the coefficients in ks, kd
		    	// order, the reverse of the slot order.
		    	fr = new Ward_BRDF(sx,sy,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;
		
		case 13: // Coupled
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("Rm = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("Ro = " + format(b));
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("Div = " + inc); 
		    	
		    	fr = new Coupled_BRDF(a,b);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 14: // Minnaert
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("exp = " + format(a));
		    	float kd = pScroll[1].getParameter()/100; pLabel[1].setText("kd = " + format(kd));
		    	int inc = (int)pScroll[2].getParameter(); pLabel[2].setText("Div = " + inc); 
		    	
		    	fr = new Minnaert_BRDF(a,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

		case 15: // Beard-Maxwell
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("Om = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("Tau = " + format(b));
		    	float c = pScroll[2].getParameter()/100; pLabel[2].setText("rv = " + format(c));
		    	float ks = pScroll[3].getParameter()/100; pLabel[3].setText("ks = " + ks);
		    	float kd = pScroll[4].getParameter()/100; pLabel[4].setText("kd = " + kd);
		    	int inc = (int)pScroll[5].getParameter(); pLabel[5].setText("Div = " + inc); 
		    	
		    	// The rv slot (slot 2) is passed last, after ks and kd.
		    	fr = new BeardMaxwell_BRDF(a,b,ks,kd,c);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;
		
		case 16: // Ashikhmin
		{
		    	float a = pScroll[0].getParameter()/100; pLabel[0].setText("u = " + format(a));
		    	float b = pScroll[1].getParameter()/100; pLabel[1].setText("v = " + format(b));
		    	float ks = pScroll[2].getParameter()/100; pLabel[2].setText("ks = " + ks);
		    	float kd = pScroll[3].getParameter()/100; pLabel[3].setText("kd = " + kd);
		    	int inc = (int)pScroll[4].getParameter(); pLabel[4].setText("Div = " + inc); 
		    	// Ashikhmin exponents are the reading divided by 100 and then multiplied by 1000,
		    	// so u = reading × 10. A reading of 20 gives 0.2 and then 200, and build(BRDF)
		    	// divides nu by 10 to get back to 20.
		    	int u = (int)(a*1000);
		    	int v = (int)(b*1000);
		    	
		    	System.out.println(u +" " + v);
		    	fr = new Ashikhmin_BRDF(u, v,ks,kd);
		    	rv = new RandomVariable(new DBrdf(fr,inc),"X");
		};
		break;

	    }

		// Runs for every tipo. A tipo with no case leaves rv as it was, and the same variable is
		// handed to the graph and reset again.
		rvGraph.setRandomVariable(rv);
		// Clears earlier samples and rebuilds the graph intervals for the newly installed
		// variable.
		reset();
	}
	/**
	 * Shows a slot's label and slider together, so the pair always changes visibility at the same
	 * time.
	 */
	private void visible(int i)
	{
		pLabel[i].setVisible(true);
		pScroll[i].setVisible(true);
	}
	/**
	 * Hides a slot's label and slider together, for slots the current type does not read.
	 */
	private void invisible(int i)
	{
		pLabel[i].setVisible(false);
		pScroll[i].setVisible(false);
	}
	/** 
	 * @brief Crea los componentes graficos 
	 **/
	private void build()
	{
		// Sets only the visibility and ranges of the slots. Because the same six slots serve every
		// type, each case hides the slots its type does not read, so sliders from the previous
		// type do not stay on screen.
		int tipo;
		
		tipo = tipoDist - ownEx;

		switch (tipo)
	   	{
		case -7: // Normal
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(-5,5,0.5,0);
		    visible(1); pScroll[1].setRange(0.5,5,0.5,1);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case -6: // Gamma
			invisible(3);
			invisible(4);
			invisible(5);
			
		    visible(0); pScroll[0].setRange(1,5,0.5,1);
		    visible(1); pScroll[1].setRange(0.5,5,0.5,1);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case -5: // Chi-square
		    visible(0); pScroll[0].setRange(1,20,1,2);
		    visible(1); pScroll[1].setRange(1,100,1,50);

			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
		break;

		case -4: // Student
			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
			
		    visible(0); pScroll[0].setRange(1,50,1,3);
		    visible(1); pScroll[1].setRange(1,100,1,50);
		break;

		case -3: // Beta
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0.5,5,0.5,1);
		    visible(1); pScroll[1].setRange(0.5,5,0.5,1);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case -2: // LogNormal
			invisible(3);
			invisible(4);
			invisible(5);
			
		    visible(0); pScroll[0].setRange(-2,2,1,0);
		    visible(1); pScroll[1].setRange(0.5,2,1,0.5);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case -1: // Ejemplo
			invisible(1);
			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(1,100,1,50);
		break;

		case 0: // Diffuse
		    // Coefficient slots span 0 to 100 because setDistribucion divides them by 100, which
		    // gives coefficients from 0 to 1.
		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(1,100,1,50);
		    
		    	invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
			
		break;

		case 1: // He
			invisible(5);

		    // The wavelength slot is the one BRDF slot that setDistribucion passes unscaled, as
		    // lambda.
		    visible(0); pScroll[0].setRange(380,800,1,550);
		    visible(1); pScroll[1].setRange(0,100,1,40);
		    visible(2); pScroll[2].setRange(0,1000,1,177);
		    visible(3); pScroll[3].setRange(0,100,1,1);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;
		
		case 2: // Lafortune
		    visible(0); pScroll[0].setRange(-100,100,1,-100);
		    visible(1); pScroll[1].setRange(-100,100,1,-100);
		    visible(2); pScroll[2].setRange(-100,100,1,95);
		    visible(3); pScroll[3].setRange(0,500,1,20);
		    visible(4); pScroll[4].setRange(0,100,1,99);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;
		
		case 3: // Lewis
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(0,100,1,20);
		    visible(2); pScroll[2].setRange(0,250,1,20);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 4: // Blinn
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(0,100,1,20);
		    visible(2); pScroll[2].setRange(0,250,1,20);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 5: // ON
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,30);
		    visible(1); pScroll[1].setRange(0,100,1,99);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case 6: // Phong
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,0);
		    visible(1); pScroll[1].setRange(0,100,1,0);
		    visible(2); pScroll[2].setRange(0,250,1,20);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 7: // Poulin-Fournier
		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(0,1000,1,10);
		    visible(2); pScroll[2].setRange(0,100,1,10);
		    visible(3); pScroll[3].setRange(0,100,1,20);
		    visible(4); pScroll[4].setRange(0,100,1,20);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;

		case 8: // Schlick
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,50);
		    visible(1); pScroll[1].setRange(0,100,1,50);
		    visible(2); pScroll[2].setRange(0,100,1,50);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 9: // Strauss
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,50);
		    visible(1); pScroll[1].setRange(0,100,1,50);
		    visible(2); pScroll[2].setRange(0,100,1,40);
		    visible(3); pScroll[3].setRange(0,100,1,60);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;

		case 10: // Specular
		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(1,100,1,50);

			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
		break;

		case 11: // TS
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,60);
		    visible(1); pScroll[1].setRange(0,100,1,40);
		    visible(2); pScroll[2].setRange(0,100,1,8);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 12: // Ward
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,60);
		    visible(1); pScroll[1].setRange(0,100,1,40);
		    visible(2); pScroll[2].setRange(0,100,1,40);
		    visible(3); pScroll[3].setRange(0,100,1,40);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;

		case 13: // Coupled
		    visible(0); pScroll[0].setRange(0,100,1,80);
		    visible(1); pScroll[1].setRange(0,100,1,10);
		    visible(2); pScroll[2].setRange(1,100,1,50);

			invisible(3);
			invisible(4);
			invisible(5);
		break;

		case 14: // Minnaert
		    visible(0); pScroll[0].setRange(0,100,1,80);
		    visible(1); pScroll[1].setRange(0,100,1,50);
		    visible(2); pScroll[2].setRange(1,100,1,50);

			invisible(3);
			invisible(4);
			invisible(5);
		break;

		case 15: // Beard-Maxwell
		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(0,100,1,20);
		    visible(2); pScroll[2].setRange(0,100,1,20);
		    visible(3); pScroll[3].setRange(0,100,1,20);
		    visible(4); pScroll[4].setRange(0,100,1,20);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;

		case 16: // Ashikhmin
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,20);
		    visible(1); pScroll[1].setRange(0,100,1,20);
		    visible(2); pScroll[2].setRange(0,100,1,20);
		    visible(3); pScroll[3].setRange(0,100,1,20);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;

		case 17:
		visible(0); pScroll[0].setRange(1,100,1,50);
		invisible(1);
		invisible(2);
		invisible(3);
		invisible(4);
		invisible(5);
		break;
	    }
	}
	/**
	 * Lays out the same slots as build for the BRDF types, but sets each starting position from a
	 * field of fr, scaled by the inverse of setDistribucion's scaling. A round trip therefore
	 * rebuilds the same parameters: Diffuse kd 0.35 becomes a reading of 35 and then 0.35 again.
	 * The casts apply to the field fr, which init sets to the object passed in. That object must
	 * belong to the class matching the case, or the cast throws ClassCastException.
	 */
	private void build(BRDF theBrdf)
	{
		int tipo;
		
		tipo = tipoDist - ownEx;

		switch (tipo)
	   	{
		case -1: // Ejemplo
			invisible(1);
			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(1,100,1,50);
		break;

		case 0: // Diffuse
		    visible(0); pScroll[0].setRange(0,100,1,((Diffuse_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(1,100,1,50);
		    
		    	invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
			
		break;

		case 1: // He
			invisible(5);

		    visible(0); pScroll[0].setRange(380,800,1,((He_BRDF)fr).lambda0*1000);
		    visible(1); pScroll[1].setRange(0,100,1,((He_BRDF)fr).sigma0*100);
		    visible(2); pScroll[2].setRange(0,1000,1,((He_BRDF)fr).tau*100);
		    visible(3); pScroll[3].setRange(0,100,1,((He_BRDF)fr).dOmega*100);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;
		
		case 2: // Lafortune
		    visible(0); pScroll[0].setRange(-100,100,1,((Lafortune_BRDF)fr).cx*100);
		    visible(1); pScroll[1].setRange(-100,100,1,((Lafortune_BRDF)fr).cy*100);
		    visible(2); pScroll[2].setRange(-100,100,1,((Lafortune_BRDF)fr).cz*100);
		    visible(3); pScroll[3].setRange(0,500,1,((Lafortune_BRDF)fr).n);
		    visible(4); pScroll[4].setRange(0,100,1,((Lafortune_BRDF)fr).k*100);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;
		
		case 3: // Lewis
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Lewis_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Lewis_BRDF)fr).ks*100);
		    visible(2); pScroll[2].setRange(0,250,1,((Lewis_BRDF)fr).n);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 4: // Blinn
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Blinn_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Blinn_BRDF)fr).ks*100);
		    visible(2); pScroll[2].setRange(0,250,1,((Blinn_BRDF)fr).n);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 5: // ON
			invisible(3);
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((ON_BRDF)fr).s*100);
		    visible(1); pScroll[1].setRange(0,100,1,((ON_BRDF)fr).r*100);
		    visible(2); pScroll[2].setRange(1,100,1,50);
		break;

		case 6: // Phong
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Phong_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Phong_BRDF)fr).ks*100);
		    visible(2); pScroll[2].setRange(0,250,1,((Phong_BRDF)fr).n);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 7: // Poulin-Fournier
		    visible(0); pScroll[0].setRange(0,100,1,((Cyl_BRDF)fr).d*100);
		    visible(1); pScroll[1].setRange(0,1000,1,((Cyl_BRDF)fr).h*1000);
		    visible(2); pScroll[2].setRange(0,250,1,((Cyl_BRDF)fr).n);
		    visible(3); pScroll[3].setRange(0,100,1,((Cyl_BRDF)fr).kd*100);
		    visible(4); pScroll[4].setRange(0,100,1,((Cyl_BRDF)fr).ks*100);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;

		case 8: // Schlick
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Schlick_BRDF)fr).C*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Schlick_BRDF)fr).r*100);
		    visible(2); pScroll[2].setRange(0,100,1,((Schlick_BRDF)fr).p);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 9: // Strauss
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Strauss_BRDF)fr).s*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Strauss_BRDF)fr).m*100);
		    visible(2); pScroll[2].setRange(0,100,1,((Strauss_BRDF)fr).kd*100);
		    visible(3); pScroll[3].setRange(0,100,1,((Strauss_BRDF)fr).ks*100);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;

		case 10: // Specular
		    visible(0); pScroll[0].setRange(0,100,1,((Specular_BRDF)fr).ks*100);
		    visible(1); pScroll[1].setRange(1,100,1,50);

			invisible(2);
			invisible(3);
			invisible(4);
			invisible(5);
		break;

		case 11: // TS
			invisible(4);
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((TS_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(0,100,1,((TS_BRDF)fr).ks*100);
		    visible(2); pScroll[2].setRange(0,100,1,((TS_BRDF)fr).s*100);
		    visible(3); pScroll[3].setRange(1,100,1,50);
		break;

		case 12: // Ward
			invisible(5);

		    visible(0); pScroll[0].setRange(0,100,1,((Ward_BRDF)fr).kd*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Ward_BRDF)fr).ks*100);
		    visible(2); pScroll[2].setRange(0,100,1,((Ward_BRDF)fr).sx*100);
		    visible(3); pScroll[3].setRange(0,100,1,((Ward_BRDF)fr).sy*100);
		    visible(4); pScroll[4].setRange(1,100,1,50);
		break;

		case 13: // Coupled
		    visible(0); pScroll[0].setRange(0,100,1,((Coupled_BRDF)fr).Rm*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Coupled_BRDF)fr).R0*100);
		    visible(2); pScroll[2].setRange(1,100,1,50);

			invisible(3);
			invisible(4);
			invisible(5);			
		break;

		case 14: // Minnaert
		    visible(0); pScroll[0].setRange(0,100,1,((Minnaert_BRDF)fr).k*100);
		    visible(1); pScroll[1].setRange(0,100,1,((Minnaert_BRDF)fr).kd*100);
		    visible(2); pScroll[2].setRange(1,100,1,50);

			invisible(3);
			invisible(4);
			invisible(5);			
		break;

		case 15: // Beard-Maxwell
		    visible(0); pScroll[0].setRange(0,100,1,((BeardMaxwell_BRDF)fr).omega*100);
		    visible(1); pScroll[1].setRange(0,100,1,((BeardMaxwell_BRDF)fr).tau*100);
		    visible(2); pScroll[2].setRange(0,100,1,((BeardMaxwell_BRDF)fr).rv*100);
		    visible(3); pScroll[3].setRange(0,100,1,((BeardMaxwell_BRDF)fr).rs*100);
		    visible(4); pScroll[4].setRange(0,100,1,((BeardMaxwell_BRDF)fr).rd*100);
		    visible(5); pScroll[5].setRange(1,100,1,50);
		break;

		case 16: // Ashikhmin
		    visible(0);
		    visible(1);
		    visible(2);
		    visible(3);
		    visible(4);
		    invisible(5);

		    // nu/10 undoes setDistribucion's u = reading × 10, so nu 200 places slider 0 at 20.
		    pScroll[0].setRange(0,100,1,((Ashikhmin_BRDF)fr).nu/10f);
		    pScroll[1].setRange(0,100,1,((Ashikhmin_BRDF)fr).nv/10f);
		    pScroll[2].setRange(0,100,1,((Ashikhmin_BRDF)fr).ks*100);
		    pScroll[3].setRange(0,100,1,((Ashikhmin_BRDF)fr).kd*100);
		    pScroll[4].setRange(1,100,1,50);
		break;

	    }
    
	}
	/**
	* @brief Cambia los intervalos de puntos
	**/
	public void setLimits()
	{
		// The reading is divided by 1000, so 10 gives eps = 0.01. construyeInt must rebuild the
		// intervals with the new eps before repaint, or the old bars would be drawn again.
		rvGraph.eps = epsScroll.getParameter()/1000;
		rvGraph.construyeInt();
		rvGraph.repaint();
	}
	/**
	* @brief Cambia el tamaño de la muestra, debe ser entero par
	**/
	public void setSampleTama(int nmuestras)
	{    
        // Stores the value as given; keeping it even is left to the caller, and
        // adjustmentValueChanged passes twice the slider reading.
        nsamples = nmuestras;
	}
	/**
	* @brief Obtiene los datos de la muestra
	**/
	public void getSampleData()
	{    
         // Row 0 of muestras holds the angles and row 1 the matching fr values, printed pair by
         // pair. The loop bound comes from row 0, so row 1 must be at least as long.
         int l = rvGraph.muestras[0].length;

	 for(int i=0; i < l; i++)
           {
             System.out.println(" Ang "+ rvGraph.muestras[0][i] + " fr "+ rvGraph.muestras[1][i] +" *");
           }
    }
	/** 
	 * @brief Cambia la BRDF
	 **/
	public void useBrdf(BRDF theBrdf)
	{
		// Only replaces the field. The sliders and rv stay as they are, and the next BRDF case in
		// setDistribucion overwrites fr with a new instance.
		fr = theBrdf;
	}
	/** 
	 * @brief Funcion main
	 **/
	public static void main( String[] args)
	{
	    int d;
	    
	    // With no argument the window opens on Diffuse (0). Otherwise the argument is parsed as an
	    // integer counting from the first BRDF, so "-7" opens Normal; a non-numeric argument makes
	    // parseInt throw NumberFormatException.
	    if(args.length <=0)
	    	d = 0;
	    else
	    	d =Integer.parseInt(args[0]);
		// With a null BRDF the sliders start from build()'s fixed values, and standalone is true,
		// so closing the window ends the program.
		new RejectionExperiment(d, null,true);
	}	

}
