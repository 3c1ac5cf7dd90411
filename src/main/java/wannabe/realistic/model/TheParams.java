/*
 * Builds a Swing window with one row per enabled BRDF parameter (name label, slider, text field,
 * unit label) and keeps each row in step with a BrdfFlavour manager by integer index. Each
 * setVariables overload flags indices in showParam and calls init, which builds the theta row
 * whatever the flags say, then the other flagged rows in a fixed order on one shared
 * GridBagConstraints, and then packs. A slider move maps the integer position linearly into the
 * parameter's range, shows the value and sends it to the manager. Enter in a text field parses and
 * clamps the text, moves the slider and sends the value too. updateParams pulls values back from
 * the manager through update.
 */
package wannabe.realistic.model;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.Combine_BRDF;

/**
 * This window holds one row per BRDF parameter: a label, a slider, a text field and a unit label.
 * Each row sends its value to manager under the parameter's index, which is the same index used
 * in showParam and in update.
 */
public class TheParams extends JFrame implements WinParam, LocaleChangeListener {
	 /** a window with the BRDF for showing the parameters*/
	 
	JSlider sb_theta, sb_sigma, sb_tau, sb_lambda, sb_dOmega, sb_dTheta,
		sb_roughS, sb_roughD, sb_roughX, sb_roughY, sb_nreal, sb_nimag;
	/**
	 * Sliders hold an integer position, 0 to 100 for most rows and 0 to 10000 for sb_roughX and
	 * sb_roughY. SliderListener turns a position into the real value, and TextListener and update
	 * turn a value back into a position.
	 */
	JSlider sb_espec, sb_diff, sb_expon, sb_reflecS, sb_reflecD, sb_dist, sb_altura, sb_brillo,sb_smooth,sb_metal;   
	JSlider sb_anisotrS, sb_anisotrD,sb_paramcx, sb_paramcy, sb_paramcz, sb_coslobe, sb_coef,sb_rvol,sb_numu,sb_numv;
	/**
	 * Name labels start each row. initSecondLayer reassigns nl_rough, nl_reflec and nl_anisotr, so
	 * after it runs they refer to the labels of its own rows.
	 */
	JLabel  nl_theta, nl_sigma, nl_tau, nl_lambda, nl_dOmega, nl_dTheta, 
			nl_rough, nl_roughX, nl_roughY, nl_nreal, nl_nimag, nl_espec;
    JLabel  nl_diff, nl_expon, nl_reflec, nl_dist, nl_altura, nl_brillo,nl_smooth,nl_metal,nl_anisotr;  
    JLabel nl_paramcx,nl_paramcy,nl_paramcz,nl_coslobe, nl_coef,nl_b1,nl_b2,nl_rvol,nl_numu,nl_numv;    
	/**
	 * Unit labels end each row. They are added with gridwidth REMAINDER, and that is what closes
	 * the row in the grid.
	 */
	JLabel  ul_theta, ul_sigma, ul_tau, ul_lambda, ul_dOmega, ul_dTheta, 
			ul_rough, ul_roughX, ul_roughY, ul_nreal, ul_nimag, ul_espec;
    JLabel  ul_diff, ul_expon, ul_reflec, ul_dist, ul_altura, ul_brillo,ul_smooth,ul_metal,ul_anisotr,ul_paramcx,ul_paramcy,ul_paramcz,ul_coslobe, ul_coef,ul_rvol,ul_numu,ul_numv;    
    /**
     * Text fields show the current value and take typed input on Enter. Every field shares
     * masterTextListener, which finds the row by comparing the event source with these fields.
     */
    JTextField tf_theta, tf_sigma, tf_tau, tf_lambda, tf_dOmega, tf_dTheta,
                tf_roughS, tf_roughD, tf_roughX, tf_roughY, tf_nreal, tf_nimag;
    JTextField tf_espec, tf_diff, tf_expon, tf_reflecS, tf_reflecD, tf_dist, tf_altura, tf_brillo,tf_smooth,tf_metal, tf_anisotrS, tf_anisotrD, tf_paramcx, tf_paramcy, tf_paramcz,tf_coslobe, tf_coef,tf_rvol,tf_numu,tf_numv;
    /**
     * Check box built by initSecondLayer. Its state enables or disables the second-layer rows and
     * sends 1 or -1 under index 21.
     */
    JCheckBox cb_layer;
    
    /**
     * Holds the three operator radio buttons, so selecting one deselects the others.
     */
    ButtonGroup buttongroup = new ButtonGroup();
    /**
     * Three operator buttons built by initAritmetica. The array index of the chosen one, 0 to 2,
     * is the value sent under index 30.
     */
    JRadioButton[] rb_operator;
    /**
     * Combo boxes listing manager.frName. Each chosen entry sets one operand of the manager's
     * Combine_BRDF.
     */
    JComboBox cb_ins1,cb_ins2;
    JButton btn_reset;
    /**
     * Receives every value through setParameter(index, value) and gives values back through
     * getParameter. ComboListener also reads its model lists and the BRDF in use.
     */
    BrdfFlavour manager;
    
    /**
     * Null until init runs. getMinimumSize and getPreferredSize both return it, so it fixes the
     * size that pack gives the window.
     */
    Dimension minsize;

    /**
     * One flag per parameter index, 0 to 34. setVariables sets them, init builds a row for each
     * flagged index, and updateParams refreshes the same rows. An index of 35 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    boolean [] showParam= new boolean[35];
    
	/** Listeners */
	SliderListener masterSlideListener;
	/**
	 * One shared instance of each listener serves every widget of its kind. Each one tells widgets
	 * apart by identity with the event source.
	 */
	TextListener masterTextListener;
	RadioListener masterRadioListener;
	ComboListener masterComboListener;
 
	/** The layout manager.*/
	GridBagConstraints c = new GridBagConstraints();
	/**
	 * c is reused for every component. Any field one init method sets, such as weightx or
	 * gridwidth, therefore carries into the next row until it is changed. The constructor sets
	 * fill to HORIZONTAL once and nothing resets it.
	 */
	Container pane;
	GridBagLayout gridbag = new GridBagLayout();
	
	
	/**
	 * Constructor of the class
	 * @param BrdfFlavour manager: the BRDF manager
	 * @param String modelname: the name of the model: "Ward","Oren", etc.
	 */
	public TheParams(BrdfFlavour manager, String modelname) {
		super();
		setTitle("BRDF - " + modelname);
		// Registration happens only when the application's locale chooser exists. localeChanged is
		// the callback it reaches.
		if (Amazing.appLocaleChooser != null) {
			Amazing.appLocaleChooser.addLocaleChangeListener(this);
		}
		this.manager = manager;
		
		// Every row is appended to the content pane, which gridbag lays out in the order the
		// components are added.
		pane = getContentPane();
		pane.setLayout(gridbag);
		addWindowListener(new CloseListener());
		
		
		// The listeners must exist before init runs, because each init method attaches them to the
		// widgets it creates.
		this.masterSlideListener = new SliderListener();
		this.masterTextListener = new TextListener();
		this.masterRadioListener = new RadioListener();
		this.masterComboListener = new ComboListener();
		
		// HORIZONTAL fill stretches each component to the width of its grid cell, and this holds
		// for every row built later.
		c.fill = GridBagConstraints.HORIZONTAL;
		// Every index starts unflagged, so only the theta row is built until a setVariables call.
		for (int i=0;i<showParam.length;i++) showParam[i] =false;

	}
	
	// Methods for setting variables - one for each param
	/**
	 * For parameters with one BRDF parameter
	 */
	@Override
	public void setVariables(int uno) {
		// Flags stay set across calls, and init adds widgets each time it runs. A second
		// setVariables call therefore adds every flagged row to the pane again, beside the first
		// copies.
		showParam[uno] =true;
		init();
	}
	/**
	 * For parameters with two BRDF parameter
	 */
	@Override
	public void setVariables(int uno, int dos) {
		showParam[uno] =true;
		showParam[dos] =true;
		init();
	}
	/**
	 * For parameters with three BRDF parameter
	 */
	@Override
	public void setVariables(int uno, int dos, int tres) {
		showParam[uno] =true;
		showParam[dos] =true;
		showParam[tres] =true;
		init();
	}
	/**
	 * For parameters with four BRDF parameter
	 */
	@Override
	public void setVariables(int uno, int dos, int tres, int cuatro) {
		showParam[uno] =true;
		showParam[dos] =true;
		showParam[tres] =true;
		showParam[cuatro] =true;
		init();
	}
	/**
	 * For parameters with five BRDF parameter
	 */
	@Override
	public void setVariables(int uno, int dos, int tres, int cuatro, int cinco) {
		showParam[uno] =true;
		showParam[dos] =true;
		showParam[tres] =true;
		showParam[cuatro] =true;
		showParam[cinco] =true;
		init();
	}
	/**
	 * For parameters with seven BRDF parameter
	 */
	public void setVariables(int uno, int dos, int tres, int cuatro, int cinco,int seis, int siete) {
		// Works like the shorter overloads, for seven indices. Repeated indices just set the same
		// flag twice.
		showParam[uno] =true;
		showParam[dos] =true;
		showParam[tres] =true;
		showParam[cuatro] =true;
		showParam[cinco] =true;
		showParam[seis] =true;
		showParam[siete] =true;
		init();
	}
	
	public void init() {
		// The theta row is built whatever showParam[0] holds, so every window has at least this
		// row.
		initTheta();
		// The order of these calls is the top-to-bottom order of the rows, since each method
		// appends its row to the pane.
		if (showParam[1]) initSigma();
		if (showParam[2]) initTau();
		if (showParam[3]) initLambda();
		if (showParam[4]) initOmega();
			
		if (showParam[6]) initRough();
		if (showParam[7]) initRoughX();
		if (showParam[8]) initRoughY();
        	
		if (showParam[9]) initReal();
		if (showParam[10]) initImag();
        	
		if (showParam[11]) initEspecular();
		if (showParam[12]) initDifusa();
		if (showParam[13]) initExponente();
		if (showParam[14]) initReflectividad();
		if (showParam[15]) initDistancia();
		if (showParam[16]) initAltura() ;
		if (showParam[17]) initBrillo();
		if (showParam[18]) initSmooth();
		if (showParam[19]) initMetal();
		if (showParam[20]) initAnisotropia();        	 
		// The rows for indices 22 to 24 and the layer check box all come from this one call under
		// index 21.
		if (showParam[21]) initSecondLayer();
		
		// The rows for indices 26 and 27 are built here as well, under index 25.
		if (showParam[25]) initCosineParams();
		if (showParam[28]) initCosineLobe();
		if (showParam[29]) initCoeficientCosineLobe();
		if (showParam[30]) initAritmetica();
		if (showParam[31]) initVolumetrica();
		if (showParam[32]) initAshikhminNU();
		if (showParam[33]) initAshikhminNV();
		
		
		
		// minsize must be set before pack. pack reads getPreferredSize, which returns minsize, so
		// the window becomes 400 by 250 whatever the rows need.
		minsize = new Dimension(400,250);
		pack();

	}
	
	/**
	 * Builds the index 0 row. Its slider gets weightx 1, and GridBagLayout gives a column the
	 * largest weightx of its single-column components, so this widens the slider column for all
	 * rows. Position 50 maps in SliderListener to 0.5*89.999 = 44.9995, while the field starts at
	 * 45.0. Building a row sends nothing to manager; the first value goes only after the user
	 * moves the slider or edits the field.
	 */
	public void initTheta() {
		// Theta: slider from 0 to 90
        sb_theta = new JSlider(JSlider.HORIZONTAL,  0, 100, 50);
	    sb_theta.addChangeListener(masterSlideListener);
        nl_theta = new JLabel("Theta:", SwingConstants.LEFT);
        tf_theta = new JTextField(Float.toString(45.0f), 8);
	    tf_theta.addActionListener(masterTextListener);
        ul_theta = new JLabel("deg", SwingConstants.CENTER);
		
		// gridwidth 1 places the next components side by side. The REMAINDER set before the unit
		// label closes the row.
		c.gridwidth=1;	
        c.gridheight=1;
        c.weightx = 0.0;
		gridbag.setConstraints(nl_theta, c);
		pane.add(nl_theta);
		// Only the slider gets weight, so extra window width goes to the slider column. weightx
		// returns to 0 before the field.
		c.weightx = 1.0;
		gridbag.setConstraints(sb_theta, c);
		pane.add(sb_theta);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_theta, c);
		pane.add(tf_theta);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_theta, c);
		pane.add(ul_theta);
		
	}
	
	/**
	 * Builds the index 1 row. No weightx is set here, so the row keeps the 0 that each earlier row
	 * leaves behind. The slider column still widens through the theta row. Position p maps to
	 * p/10, so 25 gives 2.5.
	 */
	public void initSigma() {
		// Sigma: slider from 0 to 10
        sb_sigma = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_sigma.addChangeListener(masterSlideListener);
        nl_sigma = new JLabel("Sigma:", SwingConstants.LEFT);
        tf_sigma = new JTextField(Float.toString(0.4f), 8);
	    tf_sigma.addActionListener(masterTextListener);
        ul_sigma = new JLabel("um", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_sigma, c);
		pane.add(nl_sigma);
		gridbag.setConstraints(sb_sigma, c);
		pane.add(sb_sigma);
		gridbag.setConstraints(tf_sigma, c);
		pane.add(tf_sigma);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_sigma, c);
		pane.add(ul_sigma);		
	}
	/**
	 * Builds the index 2 row with the same mapping as sigma: position p gives p/10, so 40 gives
	 * 4.0.
	 */
	public void initTau() {
		// Tau: slider from 0 to 10
        sb_tau = new JSlider(JSlider.HORIZONTAL,  0, 100, 2);
	    sb_tau.addChangeListener(masterSlideListener);
        nl_tau = new JLabel("Tau:", SwingConstants.LEFT);
        tf_tau = new JTextField(Float.toString(1.77f), 8);
	    tf_tau.addActionListener(masterTextListener);
        ul_tau = new JLabel("um", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_tau, c);
		pane.add(nl_tau);
		gridbag.setConstraints(sb_tau, c);
		pane.add(sb_tau);
		gridbag.setConstraints(tf_tau, c);
		pane.add(tf_tau);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_tau, c);
		pane.add(ul_tau);
	}		
	/**
	 * Builds the index 3 row. Position p maps to 380 + 4.2p, so 50 gives 590. Typing 550 puts the
	 * slider at (int)(100*170/420) = 40.
	 */
	public void initLambda() {
		// Lambda: slider from 380 to 800
        sb_lambda = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_lambda.addChangeListener(masterSlideListener);
        nl_lambda = new JLabel("Lambda:", SwingConstants.LEFT);
        tf_lambda = new JTextField(Float.toString(550.0f), 8);
	    tf_lambda.addActionListener(masterTextListener);
        ul_lambda = new JLabel("nm", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_lambda, c);
		pane.add(nl_lambda);
		gridbag.setConstraints(sb_lambda, c);
		pane.add(sb_lambda);
		gridbag.setConstraints(tf_lambda, c);
		pane.add(tf_lambda);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_lambda, c);
		pane.add(ul_lambda);		
	}
	/**
	 * Builds the index 4 row. Position p maps to 0.001 + 0.00999p, so 0 gives 0.001 and 100 gives
	 * 1.0. Typing 0.1 puts the slider at (int)(100*0.099/0.999) = 9.
	 */
	public void initOmega() {
		// DOmega: slider from 0.001 to 1
        sb_dOmega = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_dOmega.addChangeListener(masterSlideListener);
        nl_dOmega = new JLabel("dOmega:", SwingConstants.LEFT);
        tf_dOmega = new JTextField(Float.toString(0.1f), 8);
	    tf_dOmega.addActionListener(masterTextListener);
        ul_dOmega = new JLabel("ster", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_dOmega, c);
		pane.add(nl_dOmega);
		gridbag.setConstraints(sb_dOmega, c);
		pane.add(sb_dOmega);
		gridbag.setConstraints(tf_dOmega, c);
		pane.add(tf_dOmega);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_dOmega, c);
		pane.add(ul_dOmega);
		
	}
	/**
	 * Builds a row for index 5. Position p maps to 0.1 + 0.449p, so 100 gives 45.0. update leaves
	 * index 5 untouched.
	 */
	public void initDTheta() {   	
		// DTheta: slider from 0.1 to 45
        sb_dTheta = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_dTheta.addChangeListener(masterSlideListener);
        nl_dTheta = new JLabel("dTheta:", SwingConstants.LEFT);
        tf_dTheta = new JTextField(Float.toString(1.0f), 8);
	    tf_dTheta.addActionListener(masterTextListener);
        ul_dTheta = new JLabel("deg", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_dTheta, c);
		pane.add(nl_dTheta);
		gridbag.setConstraints(sb_dTheta, c);
		pane.add(sb_dTheta);
		gridbag.setConstraints(tf_dTheta, c);
		pane.add(tf_dTheta);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_dTheta, c);
		pane.add(ul_dTheta);
	}
	
    /**
     * Builds the index 14 row. The label text is read from Amazing.mainBundle by key, and
     * getString throws MissingResourceException if the bundle lacks the key. Position p gives
     * p/100, so 40 gives 0.4, the field's start value.
     */
    public void initReflectividad() {
		// Reflectividad: slider from 0 to 1.0
        sb_reflecS = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
	    sb_reflecS.addChangeListener(masterSlideListener);
        nl_reflec = new JLabel(Amazing.mainBundle.getString("TheParams_refl"), SwingConstants.LEFT);
        tf_reflecS = new JTextField(Float.toString(0.4f), 8);
	    tf_reflecS.addActionListener(masterTextListener);
        ul_reflec = new JLabel("*", SwingConstants.CENTER);
		// weightx 0 also stays for this row's slider, since this method never raises it. The
		// column still widens through rows that do.
		c.weightx = 0;			
		c.gridwidth=1;	
        c.gridheight=1;
		c.gridwidth=1;	
		gridbag.setConstraints(nl_reflec, c);
		pane.add(nl_reflec);
		gridbag.setConstraints(sb_reflecS, c);
		pane.add(sb_reflecS);
		gridbag.setConstraints(tf_reflecS, c);
		pane.add(tf_reflecS);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_reflec, c);
		pane.add(ul_reflec);
    }

    /**
     * Builds the index 13 row. Position p maps to 2.5p, so the start position 20 gives 50, the
     * field's start value. Typing 50 returns the slider to (int)(100*50/250) = 20.
     */
    public void initExponente() {
		// Exponente: slider from 0 to 250
        sb_expon = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
	    sb_expon.addChangeListener(masterSlideListener);
        nl_expon = new JLabel(Amazing.mainBundle.getString("TheParams_exp"), SwingConstants.LEFT);
        tf_expon = new JTextField(Float.toString(50.0f), 8);
	    tf_expon.addActionListener(masterTextListener);
        ul_expon = new JLabel("*", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
        c.gridheight=1;
		gridbag.setConstraints(nl_expon, c);
		pane.add(nl_expon);
		// Weight 1 goes to the slider only and is reset to 0 before the field, so the next row
		// starts at 0 again.
		c.weightx = 1;			
		gridbag.setConstraints(sb_expon, c);
		pane.add(sb_expon);
		c.weightx = 0;			
		gridbag.setConstraints(tf_expon, c);
		pane.add(tf_expon);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_expon, c);
		pane.add(ul_expon);
    }
	
    /**
     * Builds the index 11 row. Position p gives p/100, so 40 gives 0.4, the field's start value.
     */
    public void initEspecular() {
		// Especular: slider from 0 to 1.0
        sb_espec = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
	    sb_espec.addChangeListener(masterSlideListener);
        nl_espec = new JLabel(Amazing.mainBundle.getString("TheParams_spe"), SwingConstants.LEFT);
        tf_espec = new JTextField(Float.toString(0.4f), 8);
	    tf_espec.addActionListener(masterTextListener);
        ul_espec = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_espec, c);
		pane.add(nl_espec);
		gridbag.setConstraints(sb_espec, c);
		pane.add(sb_espec);
		gridbag.setConstraints(tf_espec, c);
		pane.add(tf_espec);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_espec, c);
		pane.add(ul_espec);
    }
	
    /**
     * Builds the index 12 row. Position 60 gives 0.6, matching the field.
     */
    public void initDifusa() {
		// Difusa: slider from 0 to 1.0
        sb_diff = new JSlider(JSlider.HORIZONTAL, 0, 100, 60);
	    sb_diff.addChangeListener(masterSlideListener);
        nl_diff = new JLabel(Amazing.mainBundle.getString("TheParams_dif"), SwingConstants.LEFT);
        tf_diff = new JTextField(Float.toString(0.6f), 4);
	    tf_diff.addActionListener(masterTextListener);
        ul_diff = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_diff, c);
		pane.add(nl_diff);
		gridbag.setConstraints(sb_diff, c);
		pane.add(sb_diff);
		gridbag.setConstraints(tf_diff, c);
		pane.add(tf_diff);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_diff, c);
		pane.add(ul_diff);
    }
	/**
	 * Builds the index 6 row. Position 100 gives 1.0, matching the field. initSecondLayer later
	 * reuses nl_rough and ul_rough for its own row.
	 */
	public void initRough() {
		// Rough: slider from 0 to 1.0
        sb_roughS = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
	    sb_roughS.addChangeListener(masterSlideListener);
        nl_rough = new JLabel(Amazing.mainBundle.getString("TheParams_rough"), SwingConstants.LEFT);
        tf_roughS = new JTextField(Float.toString(1.0f), 4);
	    tf_roughS.addActionListener(masterTextListener);
        ul_rough = new JLabel("*", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
        c.gridheight=1;
		gridbag.setConstraints(nl_rough, c);
		pane.add(nl_rough);
		c.weightx = 1;			
		gridbag.setConstraints(sb_roughS, c);
		pane.add(sb_roughS);
		c.weightx = 0;			
		gridbag.setConstraints(tf_roughS, c);
		pane.add(tf_roughS);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_rough, c);
		pane.add(ul_rough);
	}
    /**
     * Builds the index 9 row. SliderListener maps position p to -40 + 0.8p, and update maps a
     * value v back to (int)(100*(v+40)/80). The field's start value 4.0 therefore sits at position
     * 55.
     */
    public void initReal() {
		// Real: slider from 40 to 120
        sb_nreal = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_nreal.addChangeListener(masterSlideListener);
        nl_nreal = new JLabel("N (real):", SwingConstants.LEFT);
        tf_nreal = new JTextField(Float.toString(4.0f), 4);
	    tf_nreal.addActionListener(masterTextListener);
        ul_nreal = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_nreal, c);
		pane.add(nl_nreal);
		gridbag.setConstraints(sb_nreal, c);
		pane.add(sb_nreal);
		gridbag.setConstraints(tf_nreal, c);
		pane.add(tf_nreal);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_nreal, c);
		pane.add(ul_nreal);
		
	}

    /**
     * Builds the index 10 row with the same -40 to 40 mapping as index 9. Position 75 gives 20.
     */
    public void initImag() {
		// Imaginario: slider fron -40 to 40
        sb_nimag = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
	    sb_nimag.addChangeListener(masterSlideListener);
        nl_nimag = new JLabel("N (imag):", SwingConstants.LEFT);
        tf_nimag = new JTextField(Float.toString(4.0f), 4);
	    tf_nimag.addActionListener(masterTextListener);
        ul_nimag = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_nimag, c);
		pane.add(nl_nimag);
		gridbag.setConstraints(sb_nimag, c);
		pane.add(sb_nimag);
		gridbag.setConstraints(tf_nimag, c);
		pane.add(tf_nimag);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_nimag, c);
		pane.add(ul_nimag);
    }    


    /**
     * Builds the index 7 row. The slider runs to 10000, so the value moves in steps of 0.0001. The
     * start position 500 gives 500/10000 = 0.05, the field's start value.
     */
    public void initRoughX() {
		// RoughX: slider from 0 to 1.0
        sb_roughX = new JSlider(JSlider.HORIZONTAL, 0, 10000, 500);
	    sb_roughX.addChangeListener(masterSlideListener);
        nl_roughX = new JLabel("Rug.X:", SwingConstants.LEFT);
        tf_roughX = new JTextField(Float.toString(0.05f), 4);
	    tf_roughX.addActionListener(masterTextListener);
        ul_roughX = new JLabel("*", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
        c.gridheight=1;
		gridbag.setConstraints(nl_roughX, c);
		pane.add(nl_roughX);
		c.weightx = 1;						
		gridbag.setConstraints(sb_roughX, c);
		pane.add(sb_roughX);
		c.weightx = 0;						
		gridbag.setConstraints(tf_roughX, c);
		pane.add(tf_roughX);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_roughX, c);
		pane.add(ul_roughX);
    }
    /**
     * Builds the index 8 row on the same 0 to 10000 scale. Position 3000 gives 0.3, matching the
     * field.
     */
    public void initRoughY() {
		// Rough: slider from 0 to 1.0
        sb_roughY = new JSlider(JSlider.HORIZONTAL, 0, 10000, 3000);
	    sb_roughY.addChangeListener(masterSlideListener);
        nl_roughY = new JLabel("Rug.Y:", SwingConstants.LEFT);
        tf_roughY = new JTextField(Float.toString(0.3f), 4);
	    tf_roughY.addActionListener(masterTextListener);
        ul_roughY = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_roughY, c);
		pane.add(nl_roughY);
		gridbag.setConstraints(sb_roughY, c);
		pane.add(sb_roughY);
		gridbag.setConstraints(tf_roughY, c);
		pane.add(tf_roughY);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_roughY, c);
		pane.add(ul_roughY);
	}

	
    /**
     * Builds the index 15 row. Position p gives p/10, so the start position 20 gives 2.0, the
     * field's start value.
     */
    public void initDistancia() {
        sb_dist = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
	    sb_dist.addChangeListener(masterSlideListener);
        nl_dist = new JLabel(Amazing.mainBundle.getString("TheParams_dist"), SwingConstants.LEFT);
        tf_dist = new JTextField(Float.toString(2.0f), 4);
	    tf_dist.addActionListener(masterTextListener);
        ul_dist = new JLabel("*", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
        c.gridheight=1;
		gridbag.setConstraints(nl_dist, c);
		pane.add(nl_dist);
		c.weightx = 1;			
		gridbag.setConstraints(sb_dist, c);
		pane.add(sb_dist);
		c.weightx = 0;			
		gridbag.setConstraints(tf_dist, c);
		pane.add(tf_dist);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_dist, c);
		pane.add(ul_dist);
	}
	
    /**
     * Builds the index 16 row. Position p gives p/100, so position 1 gives 0.01.
     */
    public void initAltura() {
        sb_altura = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	    sb_altura.addChangeListener(masterSlideListener);
        nl_altura = new JLabel(Amazing.mainBundle.getString("TheParams_heigh"), SwingConstants.LEFT);
        tf_altura = new JTextField(Float.toString(0.01f), 4);
	    tf_altura.addActionListener(masterTextListener);
        ul_altura = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_altura, c);
		pane.add(nl_altura);
		gridbag.setConstraints(sb_altura, c);
		pane.add(sb_altura);
		gridbag.setConstraints(tf_altura, c);
		pane.add(tf_altura);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_altura, c);
		pane.add(ul_altura);										
	}
	
    /**
     * Builds the index 17 row. Position p gives 2.5p, so the start position 4 gives 10.0. Typing
     * 10 moves the slider to (int)(100*10/250) = 4.
     */
    public void initBrillo() {
        sb_brillo = new JSlider(JSlider.HORIZONTAL,0, 100, 4);
	    sb_brillo.addChangeListener(masterSlideListener);
        nl_brillo = new JLabel(Amazing.mainBundle.getString("TheParams_shiny"), SwingConstants.LEFT);
        tf_brillo = new JTextField(Float.toString(10.0f), 4);
	    tf_brillo.addActionListener(masterTextListener);
        ul_brillo = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_brillo, c);
		pane.add(nl_brillo);
		gridbag.setConstraints(sb_brillo, c);
		pane.add(sb_brillo);
		gridbag.setConstraints(tf_brillo, c);
		pane.add(tf_brillo);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_brillo, c);
		pane.add(ul_brillo);							
	}	
    /**
     * Builds the index 18 row. Position 75 gives 0.75, matching the field.
     */
    public void initSmooth() {
		// Smooth: slider from 0 to 1.0
        sb_smooth = new JSlider(JSlider.HORIZONTAL, 0, 100, 75);
	    sb_smooth.addChangeListener(masterSlideListener);
        nl_smooth = new JLabel(Amazing.mainBundle.getString("TheParams_smooth"), SwingConstants.LEFT);
        tf_smooth = new JTextField(Float.toString(0.75f), 4);
	    tf_smooth.addActionListener(masterTextListener);
        ul_smooth = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_smooth, c);
		pane.add(nl_smooth);
		gridbag.setConstraints(sb_smooth, c);
		pane.add(sb_smooth);
		gridbag.setConstraints(tf_smooth, c);
		pane.add(tf_smooth);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_smooth, c);
		pane.add(ul_smooth);
    }
 	
	/**
	 * Builds the index 19 row. Position 50 gives 0.5, matching the field.
	 */
	public void initMetal() {
		// Metal: slider from 0 to 1.0
        sb_metal = new JSlider(JSlider.HORIZONTAL, 0, 100, 50);
	    sb_metal.addChangeListener(masterSlideListener);
        nl_metal = new JLabel(Amazing.mainBundle.getString("TheParams_metal"), SwingConstants.LEFT);
        tf_metal = new JTextField(Float.toString(0.5f), 4);
	    tf_metal.addActionListener(masterTextListener);
        ul_metal = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_metal, c);
		pane.add(nl_metal);
		gridbag.setConstraints(sb_metal, c);
		pane.add(sb_metal);
		gridbag.setConstraints(tf_metal, c);
		pane.add(tf_metal);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_metal, c);
		pane.add(ul_metal);
	}
	/**
	 * Builds the index 20 row. Position 20 gives 0.2. initSecondLayer later reuses nl_anisotr and
	 * ul_anisotr.
	 */
	public void initAnisotropia() {
		// Anisotropia: slider from 0 to 1.0
        sb_anisotrS = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
	    sb_anisotrS.addChangeListener(masterSlideListener);
        nl_anisotr = new JLabel(Amazing.mainBundle.getString("TheParams_ani"), SwingConstants.LEFT);
        tf_anisotrS = new JTextField(Float.toString(0.2f), 4);
	    tf_anisotrS.addActionListener(masterTextListener);
        ul_anisotr = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_anisotr, c);
		pane.add(nl_anisotr);
		gridbag.setConstraints(sb_anisotrS, c);
		pane.add(sb_anisotrS);
		gridbag.setConstraints(tf_anisotrS, c);
		pane.add(tf_anisotrS);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_anisotr, c);
		pane.add(ul_anisotr);
	}	
    /**
     * Builds three rows that send under indices 23, 22 and 24, top to bottom, then a label and the
     * cb_layer check box. The rows start disabled to match the unchecked box, and only the box's
     * listener enables them.
     */
    public void initSecondLayer() {
		// SURFACE 2
		// Rough: slider from 0 to 1.0
		sb_roughD = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		sb_roughD.addChangeListener(masterSlideListener);
		sb_roughD.setEnabled(false);
		// This assignment, like those for ul_rough, nl_reflec, ul_reflec, nl_anisotr and
		// ul_anisotr below, replaces the field's reference to a label built earlier by initRough,
		// initReflectividad or initAnisotropia. Those earlier labels stay in the pane.
		nl_rough = new JLabel(Amazing.mainBundle.getString("TheParams_rough"), SwingConstants.LEFT);
		tf_roughD = new JTextField(Float.toString(1.0f), 4);
		tf_roughD.addActionListener(masterTextListener);
		tf_roughD.setEnabled(false);
		ul_rough = new JLabel("D", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
		c.gridheight=1;
		gridbag.setConstraints(nl_rough, c);
		pane.add(nl_rough);
		c.weightx = 1;			
		gridbag.setConstraints(sb_roughD, c);
		pane.add(sb_roughD);
		c.weightx = 0;			
		gridbag.setConstraints(tf_roughD, c);
		pane.add(tf_roughD);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_rough, c);
		pane.add(ul_rough);
		
		// Reflectividad: slider from 0 to 1.0
		sb_reflecD = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
		sb_reflecD.addChangeListener(masterSlideListener);
		sb_reflecD.setEnabled(false);
		nl_reflec = new JLabel(Amazing.mainBundle.getString("TheParams_refl"), SwingConstants.LEFT);
		tf_reflecD = new JTextField(Float.toString(0.4f), 4);
		tf_reflecD.addActionListener(masterTextListener);
		tf_reflecD.setEnabled(false);
		ul_reflec = new JLabel("D", SwingConstants.CENTER);
		c.weightx = 0;			
		c.gridwidth=1;	
		c.gridheight=1;
		c.gridwidth=1;	
		gridbag.setConstraints(nl_reflec, c);
		pane.add(nl_reflec);
		gridbag.setConstraints(sb_reflecD, c);
		pane.add(sb_reflecD);
		gridbag.setConstraints(tf_reflecD, c);
		pane.add(tf_reflecD);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_reflec, c);
		pane.add(ul_reflec);
		
		// Anisotropia: slider from 0 to 1.0
		sb_anisotrD = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
		sb_anisotrD.addChangeListener(masterSlideListener);
		sb_anisotrD.setEnabled(false);
		nl_anisotr = new JLabel(Amazing.mainBundle.getString("TheParams_ani"), SwingConstants.LEFT);
		tf_anisotrD = new JTextField(Float.toString(0.2f), 4);
		tf_anisotrD.addActionListener(masterTextListener);
		tf_anisotrD.setEnabled(false);
		ul_anisotr = new JLabel("D", SwingConstants.CENTER);
		c.gridwidth=1;	
		gridbag.setConstraints(nl_anisotr, c);
		pane.add(nl_anisotr);
		gridbag.setConstraints(sb_anisotrD, c);
		pane.add(sb_anisotrD);
		gridbag.setConstraints(tf_anisotrD, c);
		pane.add(tf_anisotrD);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_anisotr, c);
		pane.add(ul_anisotr);
		
		JLabel type = new JLabel(Amazing.mainBundle.getString("TheParams_surf"),SwingConstants.LEFT);
		cb_layer = new JCheckBox(Amazing.mainBundle.getString("TheParams_2"),false);
		cb_layer.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent ev) {
				// A ChangeListener on a check box runs on every button-model change, such as
				// pressing or hovering, not only on selection, and it re-sends the same value each
				// time. Reading isSelected keeps the result tied to the box state.
				boolean status=cb_layer.isSelected();
				sb_roughD.setEnabled(status);
				tf_roughD.setEnabled(status);
				sb_reflecD.setEnabled(status);
				tf_reflecD.setEnabled(status);
				sb_anisotrD.setEnabled(status);
				tf_anisotrD.setEnabled(status);
				// Index 21 carries 1.0 for checked and -1.0 for unchecked.
				if (status) manager.setParameter(21,1.0f);
				else manager.setParameter(21,-1.0f);
			}
		});
		// These two components end with gridwidth 1, not REMAINDER, so the next component added
		// continues on this line.
		c.gridwidth=1;	
		gridbag.setConstraints(type, c);
		pane.add(type);
		gridbag.setConstraints(cb_layer, c);
		pane.add(cb_layer);
    }
	
	/**
	 * Builds three rows for indices 25, 26 and 27. SliderListener maps position p to -1 + p/50. Cx
	 * and Cy start at position 0, which is -1, and Cz at 100, which is 1, matching their fields.
	 */
	public void initCosineParams() {
		// cx: slider from -1 to 1
        sb_paramcx = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	    sb_paramcx.addChangeListener(masterSlideListener);
        nl_paramcx = new JLabel("Cx:", SwingConstants.LEFT);
        tf_paramcx = new JTextField(Float.toString(-1.0f), 4);
	    tf_paramcx.addActionListener(masterTextListener);
        ul_paramcx = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_paramcx, c);
		pane.add(nl_paramcx);
		gridbag.setConstraints(sb_paramcx, c);
		pane.add(sb_paramcx);
		gridbag.setConstraints(tf_paramcx, c);
		pane.add(tf_paramcx);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_paramcx, c);
		pane.add(ul_paramcx);
		
		sb_paramcy = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	    sb_paramcy.addChangeListener(masterSlideListener);
        nl_paramcy = new JLabel("Cy:", SwingConstants.LEFT);
        tf_paramcy = new JTextField(Float.toString(-1.0f), 4);
	    tf_paramcy.addActionListener(masterTextListener);
        ul_paramcy = new JLabel("*", SwingConstants.CENTER);
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_paramcy, c);
		pane.add(nl_paramcy);
		gridbag.setConstraints(sb_paramcy, c);
		pane.add(sb_paramcy);
		gridbag.setConstraints(tf_paramcy, c);
		pane.add(tf_paramcy);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_paramcy, c);
		pane.add(ul_paramcy);
		
		sb_paramcz =  new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
	    sb_paramcz.addChangeListener(masterSlideListener);
        nl_paramcz = new JLabel("Cz:", SwingConstants.LEFT);
        tf_paramcz = new JTextField(Float.toString(1.0f), 8);
	    tf_paramcz.addActionListener(masterTextListener);
        ul_paramcz = new JLabel("*", SwingConstants.CENTER);		
		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_paramcz, c);
		pane.add(nl_paramcz);
		gridbag.setConstraints(sb_paramcz, c);
		pane.add(sb_paramcz);
		gridbag.setConstraints(tf_paramcz, c);
		pane.add(tf_paramcz);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_paramcz, c);
		pane.add(ul_paramcz);
	}
	
	/**
	 * Builds the index 28 row. Position p gives 1.8p, so the start position 11 gives 19.8. Typing
	 * 20 puts the slider at (int)(100*20/180) = 11.
	 */
	public void initCosineLobe() {
		// Exponente: slider from 0 to 180
        sb_coslobe = new JSlider(JSlider.HORIZONTAL, 0, 100, 11);
	    sb_coslobe.addChangeListener(masterSlideListener);
        nl_coslobe = new JLabel(Amazing.mainBundle.getString("TheParams_exp"), SwingConstants.LEFT);
        tf_coslobe = new JTextField(Float.toString(20.0f), 4);
	    tf_coslobe.addActionListener(masterTextListener);
        ul_coslobe = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_coslobe, c);
		pane.add(nl_coslobe);
		gridbag.setConstraints(sb_coslobe, c);
		pane.add(sb_coslobe);
		gridbag.setConstraints(tf_coslobe, c);
		pane.add(tf_coslobe);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_coslobe, c);
		pane.add(ul_coslobe);
    }
	/**
	 * Builds the index 29 row. Position p gives p/100. Typing 0.7 gives (int)(100.0*0.7f) = 69,
	 * because 0.7f is slightly below 0.7 and the cast truncates.
	 */
	public void initCoeficientCosineLobe() {
		// Coeficiente: slider from 0 to 1.0
        sb_coef = new JSlider(JSlider.HORIZONTAL, 0, 100, 69);
	    sb_coef.addChangeListener(masterSlideListener);
        nl_coef = new JLabel(Amazing.mainBundle.getString("TheParams_coef"), SwingConstants.LEFT);
        tf_coef = new JTextField(Float.toString(0.7f), 4);
	    tf_coef.addActionListener(masterTextListener);
        ul_coef = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_coef, c);
		pane.add(nl_coef);
		gridbag.setConstraints(sb_coef, c);
		pane.add(sb_coef);
		gridbag.setConstraints(tf_coef, c);
		pane.add(tf_coef);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_coef, c);
		pane.add(ul_coef);
    }
	
	/**
	 * Builds two combo boxes listing manager.frName for indices below BrdfFlavour.nMODELS, plus
	 * three operator radio buttons. No gridwidth is set first, so each label and combo box takes
	 * the gridwidth left by the previous call. After a normal row that is REMAINDER, which puts
	 * each one on a line of its own.
	 */
	public void initAritmetica() {
		nl_b1 =  new JLabel("BRDF 1: ", SwingConstants.LEFT);
		nl_b2 =  new JLabel("BRDF 2: ", SwingConstants.LEFT);	
		JLabel b3 = new JLabel(Amazing.mainBundle.getString("TheParams_op"), SwingConstants.LEFT);
		// The listener is added before the items. Adding the first item to an empty combo box
		// selects it and already runs ComboListener, so the manager's current BRDF must be a
		// Combine_BRDF by the time init runs.
		cb_ins1 =new JComboBox();
		cb_ins1.addActionListener(masterComboListener);
		cb_ins2 =new JComboBox();
		cb_ins2.addActionListener(masterComboListener);
		int tama = BrdfFlavour.nMODELS;
		for (int i=0;i<tama;i++) {
			cb_ins1.addItem(manager.frName[i] );
			cb_ins2.addItem(manager.frName[i] );
		}
		
		gridbag.setConstraints(nl_b1, c);
		pane.add(nl_b1);
		gridbag.setConstraints(cb_ins1, c);
		pane.add(cb_ins1);
		
		gridbag.setConstraints(nl_b2, c);
		pane.add(nl_b2);
		gridbag.setConstraints(cb_ins2, c);
		pane.add(cb_ins2);
		gridbag.setConstraints(b3, c);
		pane.add(b3);
		
     	// The radio buttons get gridwidth 1, and none of them closes the row.
     	rb_operator = new JRadioButton[3];
		rb_operator[0] = new JRadioButton(Amazing.mainBundle.getString("TheParams_op0"));
		rb_operator[1] = new JRadioButton(Amazing.mainBundle.getString("TheParams_op1"));
		rb_operator[2] = new JRadioButton(Amazing.mainBundle.getString("TheParams_op2"));
		for (int i=0; i< 3; i++) {
			c.gridwidth=1;
			gridbag.setConstraints(rb_operator[i], c);
			pane.add(rb_operator[i]);
			rb_operator[i].addActionListener(masterRadioListener);
			buttongroup.add(rb_operator[i]);
			// No button starts selected, so index 30 is sent only after the user picks one.
			rb_operator[i].setSelected(false);
		}
	}
	
	/**
	 * Builds the index 31 row. Position 40 gives 0.4, matching the field.
	 */
	public void initVolumetrica() {
		// Volumetrico: slider from 0 to 1.0
        sb_rvol = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
	    sb_rvol.addChangeListener(masterSlideListener);
        nl_rvol = new JLabel(Amazing.mainBundle.getString("TheParams_vol"), SwingConstants.LEFT);
        tf_rvol = new JTextField(Float.toString(0.4f), 4);
	    tf_rvol.addActionListener(masterTextListener);
        ul_rvol = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_rvol, c);
		pane.add(nl_rvol);
		gridbag.setConstraints(sb_rvol, c);
		pane.add(sb_rvol);
		gridbag.setConstraints(tf_rvol, c);
		pane.add(tf_rvol);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_rvol, c);
		pane.add(ul_rvol);
    }
	
    /**
     * Builds the index 32 row. The range 0 to 100 spans 100 steps, so the value equals the
     * position, and the start position 10 gives 10.0.
     */
    public void initAshikhminNU() {
		// Ashikhmin-Shirley NU: slider from 0 to 100
        sb_numu = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
	    sb_numu.addChangeListener(masterSlideListener);
        nl_numu = new JLabel(Amazing.mainBundle.getString("TheParams_Unum"), SwingConstants.LEFT);
        // The int 10 widens to float, so the field shows 10.0.
        tf_numu = new JTextField(Float.toString(10), 4);
	    tf_numu.addActionListener(masterTextListener);
        ul_numu = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_numu, c);
		pane.add(nl_numu);
		gridbag.setConstraints(sb_numu, c);
		pane.add(sb_numu);
		gridbag.setConstraints(tf_numu, c);
		pane.add(tf_numu);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_numu, c);
		pane.add(ul_numu);
    }
	
    /**
     * Builds the index 33 row, mapped the same way as index 32.
     */
    public void initAshikhminNV() {
		// Ashikhmin-Shirley NV: slider from 0 to 100
        sb_numv = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
	    sb_numv.addChangeListener(masterSlideListener);
        nl_numv = new JLabel(Amazing.mainBundle.getString("TheParams_Vnum"), SwingConstants.LEFT);
        tf_numv = new JTextField(Float.toString(10), 4);
	    tf_numv.addActionListener(masterTextListener);
        ul_numv = new JLabel("*", SwingConstants.CENTER);		
		c.gridwidth=1;	
		gridbag.setConstraints(nl_numv, c);
		pane.add(nl_numv);
		gridbag.setConstraints(sb_numv, c);
		pane.add(sb_numv);
		gridbag.setConstraints(tf_numv, c);
		pane.add(tf_numv);
		c.gridwidth=GridBagConstraints.REMAINDER;	
		gridbag.setConstraints(ul_numv, c);
		pane.add(ul_numv);
    }	
    @Override
    public Dimension getPreferredSize() {
	// Returning the minimum size makes the preferred size equal minsize, so pack in init sizes the
	// window to 400 by 250. Before init runs, both methods return null.
	return getMinimumSize();
    }

    @Override
    public synchronized Dimension getMinimumSize() {
	return minsize;
    }	
	
	/**
	 * Prints a new param value
	 * @param whichParam int: position of the param
	 * @param arg float: the value of the param
	 */
	@Override
	public void setParameter(int whichParam,float arg) {
		// This only prints. Actual value changes go to manager.setParameter from the listeners.
		System.out.println("param " + whichParam + " con " + arg);
	}
	
	
	class CloseListener extends WindowAdapter { 
	   @Override
	   public void windowClosing(WindowEvent e) {
		 // The window is hidden rather than disposed, so its widgets and values survive. The flag
		 // tells the manager this window is no longer showing.
		 setVisible(false);
	     manager.pwinisopen = false;
	   }
	}
	
	/**
	 *  Listener for the JSliders
	 */
	class SliderListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Each branch maps position p to min + (p/100)*(max - min), or p/10000 for sb_roughX
			// and sb_roughY. It then writes the value to the row's field and sends it to manager
			// under the row's index. Rows never built leave their fields null, and null never
			// equals the source, so those branches are skipped.
			JSlider source = (JSlider)e.getSource();
			if (source == sb_theta) {
			    float arg = sb_theta.getValue();
				// The top of the range is 90 - 0.001, so position 100 gives 89.999 and the value
				// stays just under 90.
				arg = 0.0f + (arg/100.0f)*(90.0f-0.0f-0.001f);
				tf_theta.setText(Float.toString(arg));
				manager.setParameter(0,arg);
			} else 	if (source == sb_sigma) {
			    float arg = sb_sigma.getValue();
				arg = 0.0f + (arg/100.0f)*(10.0f-0.0f);
				tf_sigma.setText(Float.toString(arg));
				manager.setParameter(1,arg);
			} else 	if (source == sb_tau) {
			    float arg = sb_tau.getValue();
				arg = 0.0f + (arg/100.0f)*10.0f;
				tf_tau.setText(Float.toString(arg));
				manager.setParameter(2,arg);
			} else 	if (source == sb_lambda) {
			    float arg = sb_lambda.getValue();
				// Position 0 gives 380 and position 100 gives 800.
				arg = 380.0f + (arg/100.0f)*(800.0f-380.0f);
				tf_lambda.setText(Float.toString(arg));
				manager.setParameter(3,arg);
			} else 	if (source == sb_dOmega) {
			    float arg = sb_dOmega.getValue();
				// The floor is 0.001, so position 0 sends 0.001, not zero.
				arg = 0.001f + (arg/100.0f)*(1.0f-0.001f);
				tf_dOmega.setText(Float.toString(arg));
				manager.setParameter(4,arg);
			} else 	if (source == sb_dTheta) {
			    float arg = sb_dTheta.getValue();
				arg = 0.1f + (arg/100.0f)*(45.0f-0.1f);
				tf_dTheta.setText(Float.toString(arg));
				manager.setParameter(5,arg);
			} else 	if (source == sb_reflecS) {
			    float arg = sb_reflecS.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_reflecS.setText(Float.toString(arg));
				manager.setParameter(14,arg);
			} else 	if (source == sb_reflecD) {
			    float arg = sb_reflecD.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_reflecD.setText(Float.toString(arg));
				manager.setParameter(22,arg);
			} else 	if (source == sb_expon) {
			    float arg = sb_expon.getValue();
				// Position 20 gives 50.0, and position 100 gives 250.
				arg = 0.0f + (arg/100.0f)*(250.0f-0.0f);
				tf_expon.setText(Float.toString(arg));
				manager.setParameter(13,arg);
			} else 	if (source == sb_espec) {
			    float arg = sb_espec.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_espec.setText(Float.toString(arg));
				manager.setParameter(11,arg);
			} else 	if (source == sb_diff) {
			    float arg = sb_diff.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_diff.setText(Float.toString(arg));
				manager.setParameter(12,arg);
			} else 	if (source == sb_roughS) {
			    float arg = sb_roughS.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_roughS.setText(Float.toString(arg));
				manager.setParameter(6,arg);
			} else 	if (source == sb_roughD) {
			    float arg = sb_roughD.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_roughD.setText(Float.toString(arg));
				manager.setParameter(23,arg);
			} else 	if (source == sb_nreal) {
			    float arg = sb_nreal.getValue();
				// The range is symmetric, as for the text field, so position 50 gives 0.
				arg = -40.0f + (arg/100.0f)*(40.0f-(-40.f));
				tf_nreal.setText(Float.toString(arg));
				manager.setParameter(9,arg);
			} else 	if (source == sb_nimag) {
			    float arg = sb_nimag.getValue();
				arg = -40.0f + (arg/100.0f)*(40.0f-(-40.f));
				tf_nimag.setText(Float.toString(arg));
				manager.setParameter(10,arg);
			} else 	if (source == sb_roughX) {
			    float arg = sb_roughX.getValue();
				// Divides by 10000 to match the slider's range, so position 500 gives 0.05.
				arg = 0.0f + (arg/10000.0f)*(1.0f-0.0f);
				tf_roughX.setText(Float.toString(arg));
				manager.setParameter(7,arg);
			} else 	if (source == sb_roughY) {
			    float arg = sb_roughY.getValue();
				arg = 0.0f + (arg/10000.0f)*(1.0f-0.0f);
				tf_roughY.setText(Float.toString(arg));
				manager.setParameter(8,arg);
			} else 	if (source == sb_dist) {
			    float arg = sb_dist.getValue();
				arg = 0.0f + (arg/100.0f)*(10.0f-0.0f);
				tf_dist.setText(Float.toString(arg));
				manager.setParameter(15,arg);
			} else 	if (source == sb_altura) {
			    float arg = sb_altura.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_altura.setText(Float.toString(arg));
				manager.setParameter(16,arg);
			} else 	if (source == sb_brillo) {
			    float arg = sb_brillo.getValue();
				// Uses the same 0 to 250 scale as sb_expon, so position 4 gives 10.0.
				arg = 0.0f + (arg/100.0f)*(250.0f-0.0f);
				tf_brillo.setText(Float.toString(arg));
				manager.setParameter(17,arg);
			} else 	if (source == sb_smooth) {
			    float arg = sb_smooth.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_smooth.setText(Float.toString(arg));
				manager.setParameter(18,arg);
			} else 
			if (source == sb_metal) {
			    float arg = sb_metal.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_metal.setText(Float.toString(arg));
				manager.setParameter(19,arg);
			} else 
			if (source == sb_anisotrS) {
			    float arg = sb_anisotrS.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_anisotrS.setText(Float.toString(arg));
				manager.setParameter(20,arg);
			} else 
			if (source == sb_anisotrD) {
			    float arg = sb_anisotrD.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_anisotrD.setText(Float.toString(arg));
				manager.setParameter(24,arg);
			}
			else 
			if (source == sb_paramcx) {
			    float arg = sb_paramcx.getValue();
				// Position 0 gives -1, position 50 gives 0 and position 100 gives 1.
				arg = -1.0f + (arg/100.0f)*(1.0f-(-1.0f));
				tf_paramcx.setText(Float.toString(arg));
				manager.setParameter(25,arg);
			} else 
			if (source == sb_paramcy) {
			    float arg = sb_paramcy.getValue();
				arg = -1.0f + (arg/100.0f)*(1.0f-(-1.0f));
				tf_paramcy.setText(Float.toString(arg));
				manager.setParameter(26,arg);
			} else 
			if (source == sb_paramcz) {
			    float arg = sb_paramcz.getValue();
				arg = -1.0f + (arg/100.0f)*(1.0f-(-1.0f));
				tf_paramcz.setText(Float.toString(arg));
				manager.setParameter(27,arg);
			} else 
			if (source == sb_coslobe) {
			    float arg = sb_coslobe.getValue();
				// Position 11 gives 19.8, and position 100 gives 180.
				arg = 0.0f + (arg/100.0f)*(180.0f-0.0f);
				tf_coslobe.setText(Float.toString(arg));
				manager.setParameter(28,arg);
			} else 
			if (source == sb_coef) {
			    float arg = sb_coef.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_coef.setText(Float.toString(arg));
				manager.setParameter(29,arg);
			} else 
			if (source == sb_rvol) {
			    float arg = sb_rvol.getValue();
				arg = 0.0f + (arg/100.0f)*(1.0f-0.0f);
				tf_rvol.setText(Float.toString(arg));
				manager.setParameter(31,arg);
			} else 
			if (source == sb_numu) {
			    float arg = sb_numu.getValue();
				// With 100 steps over 0 to 100, the value equals the position.
				arg = 0.0f + (arg/100.0f)*(100.0f-0.0f);
				tf_numu.setText(Float.toString(arg));
				manager.setParameter(32,arg);
			} else 
			if (source == sb_numv) {
			    float arg = sb_numv.getValue();
				arg = 0.0f + (arg/100.0f)*(100.0f-0.0f);
				tf_numv.setText(Float.toString(arg));
				manager.setParameter(33,arg);
			}
		}
	}
	
	/**
	 *  Listener for the JTextFields
	 */
	class TextListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Each branch parses the text and falls back to the range's lower end when parsing
			// fails. It then clamps to the range, writes the clamped value back, moves the slider
			// and sends the value to manager.
			JTextField source = (JTextField)e.getSource();
			String text = source.getText();
			if (source == tf_theta) {
			    float arg;
				try {
			        // Float.valueOf throws NumberFormatException on text such as an empty field or
			        // letters, and the catch turns that into 0.
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				// Typing 120 is clamped to 89.999, and the slider goes to (int)(100*89.999/89.999)
				// = 100.
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 90.0f-0.001f);
				tf_theta.setText(Float.toString(arg));
				// When the position changes, setValue fires SliderListener synchronously. That
				// listener rewrites the field with the value of the truncated position and sends
				// it, and then the next line sends the typed value, so manager keeps the typed
				// value. For example, typing 30 gives position (int)33.33 = 33. The field then
				// reads about 29.70, and manager gets 30.0.
				sb_theta.setValue((int) (100.0 * (arg - 0.0f) / (90.0f-0.0f-0.001f)));
				manager.setParameter(0,arg);
			} else 	if (source == tf_sigma) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 10.0f);
				tf_sigma.setText(Float.toString(arg));
				sb_sigma.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				manager.setParameter(1,arg);
			} else 	if (source == tf_tau) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 10.0f);
				tf_tau.setText(Float.toString(arg));
				sb_tau.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				manager.setParameter(2,arg);
			} else 	if (source == tf_lambda) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					// A failed parse falls back to 380, the lower end of this range, instead of 0.
					arg = 380.0f;
				}
				arg = Math.max(arg, 380.0f);
				arg = Math.min(arg, 800.0f);
				tf_lambda.setText(Float.toString(arg));
				// Typing 550 gives (int)(100*170/420) = 40.
				sb_lambda.setValue((int) (100.0 * (arg - 380.0f) / (800.0f-380.0f)));
				manager.setParameter(3,arg);
			} else 	if (source == tf_dOmega) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.001f;
				}
				arg = Math.max(arg, 0.001f);
				arg = Math.min(arg, 1.0f);
				tf_dOmega.setText(Float.toString(arg));
				// Typing 0.1 gives (int)(100*0.099/0.999) = 9.
				sb_dOmega.setValue((int) (100.0 * (arg - 0.001f) / (1.0f-0.001f)));
				manager.setParameter(4,arg);
			} else 	if (source == tf_dTheta) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.1f;
				}
				arg = Math.max(arg, 0.1f);
				arg = Math.min(arg, 45.0f);
				tf_dTheta.setText(Float.toString(arg));
				sb_dTheta.setValue((int) (100.0 * (arg - 0.1f) / (45.0f-0.1f)));
				manager.setParameter(5,arg);
			} else 	if (source == tf_reflecS) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_reflecS.setText(Float.toString(arg));
				sb_reflecS.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(14,arg);
			} else 	if (source == tf_reflecD) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_reflecD.setText(Float.toString(arg));
				sb_reflecD.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(22,arg);
			} else 	if (source == tf_expon) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 250.0f);
				tf_expon.setText(Float.toString(arg));
				sb_expon.setValue((int) (100.0 * (arg - 0.0f) / (250.0f-0.0f)));
				manager.setParameter(13,arg);
			} else 	if (source == tf_espec) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_espec.setText(Float.toString(arg));
				sb_espec.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(11,arg);
			} else 	if (source == tf_diff) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_diff.setText(Float.toString(arg));
				sb_diff.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(12,arg);
			} else 	if (source == tf_roughS) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_roughS.setText(Float.toString(arg));
				sb_roughS.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(6,arg);
			} else 	if (source == tf_roughD) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_roughD.setText(Float.toString(arg));
				sb_roughD.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(23,arg);
			} else 	if (source == tf_nreal) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					// The fallback is -40, the lower end, so text that cannot be parsed puts the
					// slider at position 0.
					arg = -40.0f;
				}
				arg = Math.max(arg, -40.0f);
				arg = Math.min(arg, 40.0f);
				tf_nreal.setText(Float.toString(arg));
				// Typing 4.0 gives (int)(100*44/80) = 55, and typing 0 gives 50.
				sb_nreal.setValue((int) (100.0 * (arg - (-40.0f)) / (40.0f-(-40.0f))));
				manager.setParameter(9,arg);
			} else 	if (source == tf_nimag) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = -40.0f;
				}
				arg = Math.max(arg, -40.0f);
				arg = Math.min(arg, 40.0f);
				tf_nimag.setText(Float.toString(arg));
				sb_nimag.setValue((int) (100.0 * (arg - (-40.0f)) / (40.0f-(-40.0f))));
				manager.setParameter(10,arg);
			} else 	if (source == tf_roughX) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_roughX.setText(Float.toString(arg));
				// Scaled by 10000 to match the slider, so typing 0.3 gives 3000.
				sb_roughX.setValue((int) (10000.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(7,arg);
			} else 	if (source == tf_roughY) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_roughY.setText(Float.toString(arg));
				sb_roughY.setValue((int) (10000.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(8,arg);
			} else 	if (source == tf_dist) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 10.0f);
				tf_dist.setText(Float.toString(arg));
				sb_dist.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				manager.setParameter(15,arg);
			} else 	if (source == tf_altura) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_altura.setText(Float.toString(arg));
				sb_altura.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(16,arg);
			} else 	if (source == tf_brillo) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 250.0f);
				tf_brillo.setText(Float.toString(arg));
				// Typing 10 gives (int)(100*10/250) = 4.
				sb_brillo.setValue((int) (100.0 * (arg - 0.0f) / (250.0f-0.0f)));
				manager.setParameter(17,arg);
			
			} else 	if (source == tf_smooth) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_smooth.setText(Float.toString(arg));
				sb_smooth.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(18,arg);
			} else 	if (source == tf_metal) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_metal.setText(Float.toString(arg));
				sb_metal.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(19,arg);
			} 
			else 	if (source == tf_anisotrS) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_anisotrS.setText(Float.toString(arg));
				sb_anisotrS.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(20,arg);
			} 
			else 	if (source == tf_anisotrD) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_anisotrD.setText(Float.toString(arg));
				sb_anisotrD.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(24,arg);
			} 
			else 	if (source == tf_paramcx) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					// The fallback is -1, which maps to slider position 0.
					arg = -1.0f;
				}
				arg = Math.max(arg, -1.0f);
				arg = Math.min(arg, 1.0f);
				tf_paramcx.setText(Float.toString(arg));
				// Typing 0 gives (int)(100*1/2) = 50.
				sb_paramcx.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				manager.setParameter(25,arg);
			} 
			else 	if (source == tf_paramcy) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = -1.0f;
				}
				arg = Math.max(arg, -1.0f);
				arg = Math.min(arg, 1.0f);
				tf_paramcy.setText(Float.toString(arg));
				sb_paramcy.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				manager.setParameter(26,arg);
			} 
			else 	if (source == tf_paramcz) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = -1.0f;
				}
				arg = Math.max(arg, -1.0f);
				arg = Math.min(arg, 1.0f);
				tf_paramcz.setText(Float.toString(arg));
				sb_paramcz.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				manager.setParameter(27,arg);
			} 
			else 	if (source == tf_coslobe) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 180.0f);
				tf_coslobe.setText(Float.toString(arg));
				// Typing 20 gives (int)11.11 = 11.
				sb_coslobe.setValue((int) (100.0 * (arg - 0.0f) / (180.0f-0.0f)));
				manager.setParameter(28,arg);
			} 
			else 	if (source == tf_coef) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_coef.setText(Float.toString(arg));
				// Typing 0.7 gives 69, not 70, because 0.7f is slightly below 0.7 and the cast
				// truncates.
				sb_coef.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(29,arg);
			} 
			else 	if (source == tf_rvol) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 1.0f);
				tf_rvol.setText(Float.toString(arg));
				sb_rvol.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				manager.setParameter(31,arg);
			} 
			else 	if (source == tf_numu) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 100.0f);
				tf_numu.setText(Float.toString(arg));
				// Value and position are equal here, so typing 37.5 gives 37.
				sb_numu.setValue((int) (100.0 * (arg - 0.0f) / (100.0f-0.0f)));
				manager.setParameter(32,arg);
			} 
			else 	if (source == tf_numv) {
			    float arg;
				try {
			        arg = (Float.valueOf(text)).floatValue();
				} catch (Exception ex) {
					arg = 0.0f;
				}
				arg = Math.max(arg, 0.0f);
				arg = Math.min(arg, 100.0f);
				tf_numv.setText(Float.toString(arg));
				sb_numv.setValue((int) (100.0 * (arg - 0.0f) / (100.0f-0.0f)));
				manager.setParameter(33,arg);
			} 

		} // fin action performed
	} // fin text listener
	
	class RadioListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Finds which of the three buttons fired and sends its array index, 0 to 2, as a float
			// under index 30.
			JRadioButton source = (JRadioButton)e.getSource();
			for (int i=0;i<3;i++) {
				if (source == rb_operator[i]) {
					manager.setParameter(30,i);
				}
			}			
		}
	}
	
	class ComboListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox source = (JComboBox)e.getSource();
			String name = "";
			
			if (source == cb_ins1) {
				name = (String) cb_ins1.getSelectedItem();
			} else if (source == cb_ins2) {
				name = (String) cb_ins2.getSelectedItem();
			}
			// Entries are read as an id, a colon, a space and a name. The id is the text before
			// the first colon, and the name starts two characters after it, so "id: name" yields
			// "id" and "name". Text with no colon makes indexOf return -1, and substring then
			// throws StringIndexOutOfBoundsException.
			String id = name.substring(0,name.indexOf(":"));
			name =name.substring(name.indexOf(":")+2, name.length());
			
			Combine_BRDF aritBRDF;
			// The manager's current BRDF must be a Combine_BRDF, since this cast throws
			// ClassCastException otherwise. This listener only runs from the arithmetic rows,
			// which index 30 creates.
			aritBRDF = (Combine_BRDF) manager.getBrdfUsed();
			int nm =BrdfFlavour.nMODELS;
			// Compares the name with each model's long name. A match stores that model and the id
			// as the first or second operand of the combination. With no match nothing changes,
			// and with several matches the last one wins.
			for (int i=0; i< nm;i++) {
				if (name.equals(manager.dataBRDF[i].getLong())) {
					if (source == cb_ins1) {
						aritBRDF.b1 = manager.theBRDF[i]; 
						aritBRDF.nm1 = id;
					} else {
						aritBRDF.b2 = manager.theBRDF[i]; 
						aritBRDF.nm2 = id;
					}
				}
			}	
		}
	}
					
	@Override
	public void updateParams() {
		// Only rows that were built are refreshed, and each one pulls its current value from the
		// manager. Indices with no row have null widgets, so a flag must never be true for a row
		// that init did not build.
		for (int i=0; i< showParam.length;i++) {
			if (showParam[i]) 
				update(i,manager.getParameter(i));
		}
	}
	
	/**
	 * Update the parameter's position of the sliders
	 * @param whichParam int: the number of the param (0,1,...)
	 * @param arg flot: the new value of the param
	 */
	private void update(int whichParam,float arg) {
		// This maps a stored value back to a slider position using the same range as
		// SliderListener. Indices 0, 5 and 28 do nothing, and indices with no case, such as 21 to
		// 24 and 29, are ignored. When setValue moves a slider, it fires SliderListener, which
		// rewrites the text from the slider position and sends the value to the manager again.
		switch (whichParam) {
			case 0:
				break;
			case 1: 
				tf_sigma.setText(Float.toString(arg));
				sb_sigma.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				break;
			case 2:
				tf_tau.setText(Float.toString(arg));
				sb_tau.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				break;
			case 3:
				tf_lambda.setText(Float.toString(arg));
				// A value of 590 gives (int)(100*210/420) = 50.
				sb_lambda.setValue((int) (100.0 * (arg - 380.0f) / (800.0f-380.0f)));
				break;
			case 4:
				tf_dOmega.setText(Float.toString(arg));
				sb_dOmega.setValue((int) (100.0 * (arg - 0.001f) / (1.0f-0.001f)));
				break;
			case 5:
				break;
			case 6:
				tf_roughS.setText(Float.toString(arg));
				sb_roughS.setValue((int) (100.0 * (arg - 0.0f) /(1.0f-0.0f)));
				break;
			case 7:
				tf_roughX.setText(Float.toString(arg));
				// these sliders run from 0 to 10000
				sb_roughX.setValue((int) (10000.0 * (arg - 0.0f) /(1.0f-0.0f)));			
				break;
			case 8:
				tf_roughY.setText(Float.toString(arg));
				sb_roughY.setValue((int) (10000.0 * (arg - 0.0f) /(1.0f-0.0f)));
				break;
			case 9:
				tf_nreal.setText(Float.toString(arg));
				// A value of 0 gives (int)(100*40/80) = 50, the middle of the slider.
				sb_nreal.setValue((int) (100.0 * (arg - (-40.0f)) / (40.0f-(-40.0f))));
				break;
			case 10:				
				tf_nimag.setText(Float.toString(arg));
				sb_nimag.setValue((int) (100.0 * (arg - (-40.0f)) / (40.0f-(-40.0f))));
				break;
			case 11:
				tf_espec.setText(Float.toString(arg));
				sb_espec.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 12:
				tf_diff.setText(Float.toString(arg));
				sb_diff.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 13:
				tf_expon.setText(Float.toString(arg));
				// A value of 50 gives (int)(100*50/250) = 20.
				sb_expon.setValue((int) (100.0 * (arg - 0.0f) / (250.0f-0.0f)));
				break;
			case 14:
				tf_reflecS.setText(Float.toString(arg));
				sb_reflecS.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 15:
				tf_dist.setText(Float.toString(arg));
				sb_dist.setValue((int) (100.0 * (arg - 0.0f) / (10.0f-0.0f)));
				break;
			case 16:
				{
					tf_altura.setText(Float.toString(arg));
					sb_altura.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				}
				break;
			case 17:
				tf_brillo.setText(Float.toString(arg));
				// A value of 10 gives (int)(100*10/250) = 4.
				sb_brillo.setValue((int) (100.0 * (arg - 0.0f) / (250.0f-0.0f)));
				break;
			case 18:
				tf_smooth.setText(Float.toString(arg));
				sb_smooth.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 19:
				tf_metal.setText(Float.toString(arg));
				sb_metal.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 20:
				tf_anisotrS.setText(Float.toString(arg));
				sb_anisotrS.setValue((int) (100.0 * (arg - 0.0f) / (1.0f-0.0f)));
				break;
			case 25:
				tf_paramcx.setText(Float.toString(arg));
				// A value of 0 gives (int)(100*1/2) = 50.
				sb_paramcx.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				break;
			case 26:
				tf_paramcy.setText(Float.toString(arg));
				sb_paramcy.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				break;
			case 27:
				tf_paramcz.setText(Float.toString(arg));
				sb_paramcz.setValue((int) (100.0 * (arg - (-1.0f)) / (1.0f-(-1.0f))));
				break;				
			case 28:
				break;
			case 30:
 				System.out.println("The params 2151 - not yet implemented");
				break;
			case 31: 
				tf_rvol.setText(Float.toString(arg));
				sb_rvol.setValue((int) (100.0 * (arg - 0.0f) /(1.0f-0.0f)));
				break;
			case 32:
				tf_numu.setText(Float.toString(arg));
				// Value and position are equal here, so a value of 10 gives position 10.
				sb_numu.setValue((int) (100.0 * (arg - 0.0f) /(100.0f-0.0f)));			
				break;
			case 33:
				tf_numv.setText(Float.toString(arg));
				sb_numv.setValue((int) (100.0 * (arg - 0.0f) /(100.0f-0.0f)));			
				break;
		}
	}
	
	@Override
	public void localeChanged(LocaleChangeEvent evt) {
	}
}
