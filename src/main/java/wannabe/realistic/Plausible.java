/*
 * Shows a window that checks whether a BRDF conserves energy by comparing a reflected integral M
 * with an incident integral E and reporting whether M/E is at most 1. Callers hand in the model
 * with setModel and the incident angle and step with setAngleInc; the user can then change the
 * step, the scalar radiance Li, the normal N and the colour vector L from text fields. The Compute
 * button and the two checkboxes call evaluaIntegral, which stores its results in incidente and
 * reflejada and writes them to the status field. N and L are edited in two presses of their Set
 * buttons, through three shared input fields and the listo flag.
 */
package wannabe.realistic;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.model.Layout;

/**
* class Plausible. 
*
* Clase para visualizar los valores de la integral en el intervalo angular dado.
*/
   
public class Plausible extends JFrame 
    implements LocaleChangeListener

{
  
    // Li y N como campos globales
    
    public Vector3D L  = new Vector3D(0.0f,0.0f,0.0f);
    /**
     * Normal that evaluaIntegral dots with both sample directions; the default (0,1,0) is the +y
     * axis from which those directions tilt.
     */
    public Vector3D N  = new Vector3D(0.0f,1.0f,0.0f);
    /**
     * Scalar radiance that scales both sums in evaluaIntegral, so it cancels in M/E when nonzero;
     * at 0 both sums are 0 and the ratio is NaN.
     */
    public float   Li = 2.0f;
    
   
    // variables y campos globales de la clase
 
    private BRDF  modelo;
    /**
     * Incident angle in radians, set only by setAngleInc and passed straight to Util.sin/cos and
     * to modelo.eval.
     */
    private float c_Theta;
    /**
     * Sampling step for the theta sweeps, written by setAngleInc or by Enter in dTh_input; a value
     * of 0 or less makes the loops take no sample.
     */
    private float c_dTheta;
    /**
     * Last results of an evaluation, read back by the checkbox listeners to show one of them in
     * the status line.
     */
    private float incidente = 0.0f;
    private float reflejada = 0.0f;
    /**
     * True between the first and second press of a Set button; it is shared, so the next press of
     * either button commits the three fields into that button's vector.
     */
    private boolean listo   = false;

    // campos de la clase

    private JButton  cerrar;           
    private JButton  calc;        
    private JLabel   data;
    private JLabel   text1;
    private JLabel   text2;
    private JLabel   text3;

    /**
     * This one instance is set as the layout of the content pane and of all four panels.
     */
    private GridBagLayout my_layout  = new GridBagLayout();
    private Font     my_font         = new Font ("Helvetica",Font.BOLD,12);
    private Font     courier         = new Font ("Courier",Font.BOLD,12);

    private Panel      formula_panel  = new Panel();
    private Panel      fields_panel  = new Panel();
    private Panel      button_panel  = new Panel();
    private Panel      status_panel  = new Panel();

    public  TextField  status        = new TextField();
    private TextField  formula       = new TextField("");

    /**
     * create_formula joins these four strings to show which integrals are compared.
     */
    private String  initial_string   = "evaluar [";
    private String  reflejada_string = "reflejada (M = integral Fr Li (N*L)(N*V))";
    private String  incidente_string = "incidente (E = integral Li (N*L))";
    private String  final_string     = " ] <= 1";

    private Checkbox   enable_reflejada = new Checkbox ();
    private Checkbox   enable_incidente = new Checkbox ();

    /**
     * Starts at "2.0" to match the initial value of Li.
     */
    private TextField  I_Li_input   = new TextField("2.0");
    private TextField  I_Li_text    = new TextField("Li (R,G,B)");

    private JButton    N_set_button    = new JButton("Set N");
    private JButton    Li_set_button   = new JButton("Set Li");

    private TextField  dTh_input    = new TextField("");
    private TextField  dTh_text     = new TextField("dif-Theta (deg)");

    /**
     * These three pairs are reused for either N or the Li colour, depending on which Set button
     * opened them.
     */
    private TextField  Li_x_input   = new TextField("0.0");
    private TextField  Li_x_text    = new TextField();
    private TextField  Li_y_input   = new TextField("0.0");
    private TextField  Li_y_text    = new TextField();
    private TextField  Li_z_input   = new TextField("0.0");
    private TextField  Li_z_text    = new TextField();

  
   // Constructor
   
    public Plausible() {

	// The frame title comes from the application bundle, read once here.
	super (Amazing.mainBundle.getString("Plausible_title"));

	Amazing.appLocaleChooser.addLocaleChangeListener(this);

	// Closing only hides the window, so the same instance and its state survive for the next
	// showing.
	addWindowListener (new WindowAdapter() {
                         public void windowClosing (WindowEvent e) {
                           Plausible.this.setVisible(false);
	                 }
	             });

    	// create_layout must run first because it sets both checkboxes to checked, and
    	// create_formula reads those states to build the text.
    	create_layout();
	create_formula();
	pack();
	// The frame starts hidden; showing it is left to the caller.
	setVisible(false);
    }


   //------------------------------------------
   // Gestiona la interfaz grafica del usuario.
   
    private void create_layout() {

      // One listener serves five fields and tells them apart by event source; AWT fires it when
      // Enter is pressed in a field.
      TextListener masterTextListener = new TextListener();

      I_Li_input.addActionListener(masterTextListener);    
      dTh_input.addActionListener(masterTextListener);        
      Li_x_input.addActionListener(masterTextListener);             
      Li_y_input.addActionListener(masterTextListener); 
      Li_z_input.addActionListener(masterTextListener); 

	    getContentPane().setLayout(my_layout);

        formula_panel.setLayout(my_layout);
            fields_panel.setLayout(my_layout);
            button_panel.setLayout(my_layout);
            status_panel.setLayout(my_layout);

        Layout.constrain(getContentPane(),formula_panel,
		                 0,3,3,1,GridBagConstraints.HORIZONTAL,
		                 GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
        Layout.constrain(getContentPane(),fields_panel,
		                 0,4,3,1,GridBagConstraints.HORIZONTAL,
		                 GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);

        Layout.constrain(getContentPane(),button_panel,
		                 0,6,3,1,GridBagConstraints.HORIZONTAL,
		                 GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);

        Layout.constrain(getContentPane(),status_panel,
		                 0,7,3,1,GridBagConstraints.HORIZONTAL,
		                 GridBagConstraints.SOUTH,1.0,0.2,1,1,1,1);

	    
	    text1 = new JLabel(Amazing.mainBundle.getString("Plausible_lb1"));

	    text2 = new JLabel(Amazing.mainBundle.getString("Plausible_lb2"));
	    
	    text3 = new JLabel(Amazing.mainBundle.getString("Plausible_lb3"));

	 //  ---- primera linea ----------

        enable_reflejada.setLabel(Amazing.mainBundle.getString("Plausible_Lr"));

	    enable_reflejada.addItemListener(new ItemListener()
            {
                public void itemStateChanged (ItemEvent e)
        	    {                  
                    create_formula();
                    // Only checking a box evaluates; unchecking just rebuilds the formula.
                    // evaluaIntegral writes the ratio to status, which this line then replaces
                    // with the single reflected value.
                    if (enable_reflejada.getState())
                    {
                        evaluaIntegral();
                        status.setText(Amazing.mainBundle.getString("Plausible_Lr") + reflejada);
                    }
                }
            });

        enable_incidente.setLabel(Amazing.mainBundle.getString("Plausible_Li"));            

            enable_incidente.addItemListener(new ItemListener()
            {
                public void itemStateChanged (ItemEvent e)
                {                  
                    create_formula();
                    if (enable_incidente.getState())
                    {
                        evaluaIntegral();
                        // As above, the ratio written by evaluaIntegral is replaced by the
                        // incident value alone.
                        status.setText(Amazing.mainBundle.getString("Plausible_Li") + incidente);
                    }
                }
            });

         // ----  linea formula ----------------------

     Layout.constrain (formula_panel,formula,0,0,3,1,
		                    GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
         formula.setFont(courier);
         formula.setEditable(false);

     Layout.constrain (formula_panel,enable_reflejada,1,1,1,1,
		                    GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
         enable_reflejada.setFont(my_font);
         // AWT setState fires no ItemEvent, so no evaluation runs while the window is built.
         enable_reflejada.setState (true);

     Layout.constrain (formula_panel,enable_incidente,2,1,1,1,
                            GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,1.0,0.2,1,1,1,1);
         enable_incidente.setFont(my_font);
         enable_incidente.setState (true);



	// 2 linea de datos ----------------------------------
		
        I_Li_text.setFont(courier);
        I_Li_text.setEditable(false);
        I_Li_input.setFont(my_font);


	    dTh_text.setFont(courier);
        dTh_text.setEditable(false);
	    dTh_input.setFont(my_font);

        // segunda linea de datos

        Li_x_text.setFont(courier);
        Li_x_text.setEditable(false);
        // The x/y/z fields start disabled; only setN or setLi enable them.
        Li_x_text.setEnabled(false);
        Li_x_input.setFont(my_font);
        Li_x_input.setEnabled(false);

        Li_y_text.setFont(courier);
        Li_y_text.setEditable(false);
        Li_y_text.setEnabled(false);
        Li_y_input.setFont(my_font);
        Li_y_input.setEnabled(false);

		Li_z_text.setFont(courier);
        Li_z_text.setEditable(false);
        Li_z_text.setEnabled(false);
        Li_z_input.setFont(my_font);
        Li_z_input.setEnabled(false);


        // colocar los campos

	    Layout.constrain_field(fields_panel,dTh_text,0,0);
		Layout.constrain_field(fields_panel,dTh_input,1,0);

 	    Layout.constrain_field(fields_panel,I_Li_text,2,0);
        Layout.constrain_field(fields_panel,I_Li_input,3,0);

        Layout.constrain_field(fields_panel,N_set_button,4,0);
        Layout.constrain_field(fields_panel,Li_set_button,5,0);

		Layout.constrain_field(fields_panel,Li_x_text,0,1);
        Layout.constrain_field(fields_panel,Li_x_input,1,1);
		
        Layout.constrain_field(fields_panel,Li_y_text,2,1);
        Layout.constrain_field(fields_panel,Li_y_input,3,1);
		
		Layout.constrain_field(fields_panel,Li_z_text,4,1);
        Layout.constrain_field(fields_panel,Li_z_input,5,1);

	    
	       // tercera linea de botones --------------------
	    
        cerrar = new JButton(Amazing.mainBundle.getString("Plausible_close"));
        cerrar.addActionListener(new ActionListener() {
		public void actionPerformed (ActionEvent e) {
                           setVisible(false);
	    }});
	    cerrar.setFont(my_font);
	 
	    calc = new JButton(Amazing.mainBundle.getString("Plausible_compute"));
        calc.addActionListener (new ActionListener() {
           public void actionPerformed(ActionEvent e) {
              // Compute runs the single-plane evaluation only, not evaluaIntegralSinTerminar.
              evaluaIntegral();   
           }});
	    calc.setFont(my_font);

        N_set_button.addActionListener (new ActionListener() 
		{ 
          public void actionPerformed(ActionEvent e) 
		  { 
            // First press opens the fields with the current N; second press parses them into N,
            // disables them and restores the label.
            if(!listo) 
            {
              setN();
	    }
            else  
            {
              status.setText((" N ( ") +
							Li_x_input.getText() + 
							","+
							Li_y_input.getText() +
				    		","+
							Li_z_input.getText() +
				    		")"); 
              // getParameter writes into N in place; unparseable fields become 0.
              getParameter(N);
              listo();
           	  N_set_button.setText("Set N");
		    }
		  }});
        
	    N_set_button.setFont(my_font);

        Li_set_button.addActionListener (new ActionListener() { 
        public void actionPerformed(ActionEvent e){ 
           
		if(!listo) 
            {
              setLi();
	    }
            else  
            { 
              status.setText(" Li ( " + 
		                             Li_x_input.getText()+","+
					     Li_y_input.getText()+","+
					     Li_z_input.getText() + 
           	                             ")");

              // L is filled in place first, then the fields are closed, then colorIncidente clamps
              // L and recolours the Li field.
              getParameter(L);
              listo();
              colorIncidente();
	      
	       Li_set_button.setText("Set Li");
            };
	 }});

        Li_set_button.setFont(my_font);

	    data = new JLabel(Amazing.mainBundle.getString("Plausible_model"));
	
	 Layout.constrain_button (button_panel,text2,0,0);
         Layout.constrain_button(button_panel,text1,1,0);
         Layout.constrain_button(button_panel,calc,2,0);
         Layout.constrain_button(button_panel,data,0,1);
         Layout.constrain_button(button_panel,cerrar,2,1);

          // cuarta linea de status

	 status.setEditable(false);
	 status.setFont(my_font);

	Layout.constrain_field (status_panel,status, 0,0);
  }
               
   // ----------------------------------------------------------------
   // pone la formula a evaluar en funcion de las componentes activas 
             
    private void create_formula() {

	   // With both boxes checked the text is "evaluar [" + reflected + "  respecto  " + incident +
	   // " ] <= 1"; with neither checked only " ... " follows the opening bracket.
	   StringBuffer temp = new StringBuffer (initial_string);
	   
	   // formula reflejada
	   
	   if (enable_reflejada.getState()) 
	   	{
	       	temp.append(reflejada_string);
	       	if (enable_incidente.getState()) temp.append("  respecto  ");
	    }
        
	   // formula incidente
	    
	    if (enable_incidente.getState())
	    {
		temp.append(incidente_string);
	    };
	    
	    // formula final

	    if ( (temp.toString()).equals(initial_string) )  temp.append(" ... ");
	    else temp.append (final_string);
	    
	    	
		formula.setText(temp.toString());
	   	formula.setBackground(Color.lightGray);
	   
    }
  
   /**
    * Stores the BRDF that both evaluations call; it must be set before any evaluation, since both
    * call modelo.eval.
    */
   public void setModel (String name, String params, BRDF theBrdf) {

        modelo = theBrdf;
        setTitle (Amazing.mainBundle.getString("Plausible_current") + name);
        text2.setText (name);
	    data.setText(params);
    }

    
          
   // Fija el angulo a evaluar y su incremento.
     
    public void setAngleInc (float ang, float inc) {

        // The step is kept unrounded here; only the displayed copy below is rounded.
        c_Theta    = ang;
        c_dTheta   = inc;

	// Rounds the shown step to three decimals, e.g. 0.0174533 becomes 17.4533, then 17, then
	// 0.017.
	inc = inc*1000.0f;
	inc = Math.round(inc);
	inc = inc / 1000.0f;
	
	dTh_input.setText (Float.toString(inc));
    	
    }

    //-----------------------------------
    // Evalua las integrales incidente y reflejada
         
    public void evaluaIntegralSinTerminar () {

     // Estimates both integrals on uniform grids, weighting each sample by sin(theta) for solid
     // angle, then prints M/E. The four nested loops cost about (2π/s+1)²(π/s+1)² model calls for
     // step s; s = 0.1 gives 63·32·63·32, about four million.
     float brdf = 0.0f;
     float pimed = (float) (Math.PI / 2);
     reflejada = 0.0f;
     incidente = 0.0f;
     int nMuestras = 0;
     float theta_i;
    
     // evaluo integral incidente respecto al polo norte
     // E = Li\cdot (N \cdot L)

     // As in evaluaIntegral, a step of 0 or less takes no sample.
     for (theta_i = -pimed; theta_i <= pimed && c_dTheta > 0; theta_i+= c_dTheta) {
           nMuestras++;
           float cos_theta_i   = Util.cos(theta_i);
           // sin is taken as sqrt(1 - cos²), which is never negative, so negative angles
           // contribute the same as positive ones.
           float sin_theta_i   = Util.sqrt(1.0f - Util.sqr(cos_theta_i));
           incidente += cos_theta_i * sin_theta_i;
     }
     // E is the plain mean of cos·sin over the theta_i samples.
     incidente /= (float) nMuestras;     

     // evaluo integral reflejada respecto al polo norte
     // M = \int Fr Li (N\cdot V)(N\cdot L)

     float dospi = (float) (2 * Math.PI);
     nMuestras = 0;
     // The step check is only on the outermost loop; the inner loops run whenever it passes.
     for (float phi_r = 0; phi_r <= dospi && c_dTheta > 0; phi_r += c_dTheta) {
          for (float theta_r = -pimed; theta_r <= pimed; theta_r+= c_dTheta) {
                float cos_theta_r   = Util.cos(theta_r);
                float sin_theta_r   = Util.sqrt(1.0f - Util.sqr(cos_theta_r));
// Writes progress marks to standard output: a comma per reflected angle pair and a dot per counted
// sample.
System.out.print(",");
                for (float phi_i = 0; phi_i <= dospi; phi_i += c_dTheta) {
                     for (theta_i = -pimed; theta_i <= pimed; theta_i+= c_dTheta) {

                           // The model is called for every grid point, including those the cosine
                           // test below rejects.
                           brdf = modelo.eval (theta_i,phi_i,theta_r,phi_r);
                           float cos_theta_i = Util.cos(theta_i);
                           float sin_theta_i = Util.sqrt(1.0f - Util.sqr(cos_theta_i));
                           
                           // Only samples with both directions above the surface count, and only
                           // these add to nMuestras, so M is a mean over that upper subset.
                           if ((cos_theta_i>0.0) && (cos_theta_r>0.0)) {
                               nMuestras++;
                               reflejada += brdf * cos_theta_i * cos_theta_r * sin_theta_i * sin_theta_r;
System.out.print(".");
                            }
                          }
                    }
               }
          }

     reflejada /= (float) nMuestras;
     // If no sample passed the test, nMuestras is 0 and M, and so the ratio, becomes NaN, which
     // prints " no ".
     float albedo = reflejada / incidente;
     String plausible = (albedo <= 1.0f)?" yes ":" no ";
     status.setText( reflejada + " / " + incidente + "  <=1 ??" + plausible);
  }


  /**
   * Evaluates M and E in the single plane z = 0, holding the incident direction at c_Theta and
   * sweeping the outgoing angle; both sums are divided by the full sample count and the ratio is
   * written to status.
   */
  public void evaluaIntegral()
  {
    float brdf = 0.0f;
    float pimed = (float) (Math.PI / 2);
    float n=0.0f;

    reflejada = 0.0f;
    incidente = 0.0f;
    
     // evaluo integral incidente respecto al polo norte
     // E = \int Li\cdot (N \cdot L)
     // M = \int Fr Li (N\cdot V)(N\cdot L)

    // A step of 0 or less (typed, or unset) takes no sample, so the ratio is NaN.
    for (float theta = -pimed; theta <= pimed && c_dTheta > 0; theta+= c_dTheta) 
    {
      // wi does not depend on theta, so nl is the same for every sample; for c_Theta = π/4 and N =
      // (0,1,0), wi = (-0.707, 0.707, 0) and nl = 0.707.
      Vector3D wi = new Vector3D (-Util.sin(c_Theta), Util.cos(c_Theta),0.0f);
      Vector3D wr = new Vector3D (-Util.sin(theta), Util.cos(theta),0.0f);

      // Both azimuths are 0, matching the plane z = 0 of wi and wr.
      brdf = modelo.eval (c_Theta,0.0f,theta,0.0f);

      // n counts every sample, including those rejected below, so each sum is averaged over the
      // whole sweep.
      n++; 
      
      float nl = Vector3D.Dot (N,wi);
      float nv = Vector3D.Dot (N,wr);

      // M adds only when both directions lie on the side N points to; E needs only the incident
      // one.
      if ((nl>0.0) && (nv>0.0))
        reflejada += brdf * Li * nl * nv;

      if (nl>0.0) incidente += Li * nl;
      
    } 

    reflejada /= n;
    incidente /= n;
    
    // Example: N = (0,1,0), c_Theta = 0, Li = 2 and a constant BRDF f give E = 2 and M about
    // 2·f·2/π, the mean of cos over the sweep, so the ratio is about 0.64·f and reads yes for f up
    // to about 1.57.
    float albedo = reflejada / incidente;
    
    // A NaN ratio fails the comparison and reads " no ".
    String plausible = (albedo <= 1.0f)?" yes ":" no ";

    status.setText(reflejada + " / " + incidente + "  <=1 ??" + plausible);

  }
  

    // Establecer la normal

  public void setN()
  {

    // Opens the first phase of the N edit: relabels the button, enables the shared fields and
    // loads them with N.
    N_set_button.setText(Amazing.mainBundle.getString("Plausible_ready"));
    status.setText(Amazing.mainBundle.getString("Plausible_paramN"));

    listo=true;

	Li_x_text.setText("Normal[x]");
	Li_x_text.setEnabled(true);
	Li_x_input.setText (String.valueOf(N.x()));
	Li_x_input.setEnabled(true);

	Li_y_text.setText("Normal[y]");
	Li_y_text.setEnabled(true);
	Li_y_input.setText (String.valueOf(N.y()));
	Li_y_input.setEnabled(true);

	Li_z_text.setText("Normal[z]");
	Li_z_text.setEnabled(true);
	Li_z_input.setText (String.valueOf(N.z()));
	Li_z_input.setEnabled(true);
  }

   // Establecer la radiancia incidente 

  public void setLi()
  {
    // Same as setN, but loads the fields with the colour vector L and labels them as red, green
    // and blue.
    Li_set_button.setText(Amazing.mainBundle.getString("Plausible_ready"));
    listo=true;
    status.setText(Amazing.mainBundle.getString("Plausible_paramC"));

        Li_x_text.setText("Li [Red]");
	Li_x_text.setEnabled(true);
	Li_x_input.setText (String.valueOf(L.x()));
	Li_x_input.setEnabled(true);

	Li_y_text.setText("Li [Green]");
	Li_y_text.setEnabled(true);
	Li_y_input.setText (String.valueOf(L.y()));
	Li_y_input.setEnabled(true);

	Li_z_text.setText("Li [Blue]");
	Li_z_text.setEnabled(true);
	Li_z_input.setText (String.valueOf(L.z()));
	Li_z_input.setEnabled(true);
  }

  
            // Desactivar componentes

  public void listo()
  {
         // parametros al desactivado

        Li_x_text.setEnabled(false);
        // Closes the edit opened by setN or setLi; the field texts remain until the next opening
        // overwrites them.
        Li_x_input.setEnabled(false);

        Li_y_text.setEnabled(false);
        Li_y_input.setEnabled(false);

        Li_z_text.setEnabled(false);
        Li_z_input.setEnabled(false);

	listo=false;
  }

  /**
   * Caps each component of L at 1 and shows it as colour; the lower end is not limited, and
   * java.awt.Color rejects channels outside 0..255, so components must not be negative. Example: L
   * = (1.5, 0.5, 0) becomes (1, 0.5, 0) and Color(255, 127, 0).
   */
  public void colorIncidente()	      // limito los valores de L a 1
  {
	 Vector3D I = new Vector3D (Util.min(1.0f,L.x()), 
       				    Util.min(1.0f,L.y()),
	                		    Util.min(1.0f,L.z())); 
  
     // L is replaced by the clamped copy, so later reads of L see the capped values.
     L = I;
     
     Color c = new Color ( (int) (255 * I.x()), 
                           (int) (255 * I.y()), 
                           (int) (255 * I.z()) ); 
                           
     I_Li_text.setForeground (c);
     I_Li_input.setBackground(c);
  }

  /**
   * Parses the three shared fields into the given vector in place; any text Float.valueOf rejects,
   * including an empty field, becomes 0.
   */
  private void getParameter (Vector3D V) {

    float lx;
    try { lx = Float.valueOf(Li_x_input.getText()).floatValue(); }
    catch (Exception ex) { lx = 0.0f; }
    V.Setx (lx);
    

    float ly;
    try { ly = Float.valueOf(Li_y_input.getText()).floatValue(); }
    catch (Exception ex) { ly = 0.0f; }
    V.Sety (ly);

    float lz;
    try { lz = Float.valueOf(Li_z_input.getText()).floatValue(); }
    catch (Exception ex) { lz = 0.0f; }
    V.Setz (lz);
}

/**
 * Handles Enter in the five text fields: parses the text, falls back to 0 on any parse error,
 * writes the parsed value back as text and, for Li and the step, stores it.
 */
class TextListener implements ActionListener {
	
        public void actionPerformed(ActionEvent e) {
		
		float lz = 0.0f;   
		float ly = 0.0f;  
		float lx = 0.0f;   
		float dTh = 0.0f;   
		float I = 0.0f;   

                Vector3D V = new Vector3D();

  	    	// The cast holds because this listener is only added to TextFields in create_layout.
  	    	TextField source = (TextField) e.getSource ();
		String text = source.getText ();
		
           if (source == I_Li_input) {
		
		    try { I = Float.valueOf(text).floatValue();}
		    catch (Exception ex) { I = 0.0f; }
		    // Echoing the parsed value shows its normalized form, e.g. "2" becomes "2.0" and "abc"
		    // becomes "0.0".
		    I_Li_input.setText(Float.toString(I));
		    status.setText(Amazing.mainBundle.getString("Plausible_paramI"));
		    Li = I;
	   } 
	        else {
	   if (source == dTh_input) {
		    try { dTh = Float.valueOf(text).floatValue(); }
		    catch (Exception ex) { dTh = 0.0f; }
		    dTh_input.setText(Float.toString(dTh));
		    // The typed step is stored as entered, without the three-decimal rounding of
		    // setAngleInc; typing 0 makes the next evaluation take no sample.
		    c_dTheta = dTh;
		    status.setText(Amazing.mainBundle.getString("Plausible_paramT"));
	   } 
		else {
	      if (source == Li_x_input) {
		    try { lx = Float.valueOf(text).floatValue(); }
		    catch (Exception ex) { lx = 0.0f; }
		    Li_x_input.setText(Float.toString(lx));
		    // V is local to this call, so an x/y/z value reaches N or L only when the Set button's
		    // second press runs getParameter.
		    V.Setx (lx);
		}	
	     	else {
	          if (source == Li_y_input) {
		    try { ly = Float.valueOf(text).floatValue(); }
		    catch (Exception ex) { ly = 0.0f; }
		    Li_y_input.setText(Float.toString(ly));
		    V.Sety (ly);
		     }
	     else {
	          if (source == Li_z_input) {
		    try { lz = Float.valueOf(text).floatValue(); }
		    catch (Exception ex) { lz = 0.0f; }
		    Li_z_input.setText(Float.toString(lz));
		    V.Setz (lz);
		  }
        }

           }
        }
    }
}
}

/**
 * Registered as a listener in the constructor, but the body is empty, so labels keep the strings
 * read when the window was built.
 */
@Override
public void localeChanged(LocaleChangeEvent evt) {
	
}
          
// Punto de entrada de prueba

public static void main  (String[] args)
{						       
	// Shown for the editor's model in use, at the plots' incident angle.
	Amazing.editor.frPanel.showPlausible();
	
}}
