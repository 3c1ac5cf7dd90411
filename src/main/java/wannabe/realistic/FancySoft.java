/*
 * Builds a frame that shows a BRDF model and lets the user plot it. The constructor creates the
 * BrdfFlavour manager first, then the 2D plot and its Details, the models panel and the 3D surface
 * plot, and finally lays them out. The left column of controls comes from getRender: the models
 * panel, the density choice with its scrollbars, the 2D/3D and coordinate choices, and an exit
 * button. The right side comes from getDraw: one tab holds the 2D plot and the other holds the 3D
 * plot. Each control forwards its value to frManager and repaints a plot. The static flags is3d
 * and standalone, and the two saved zoom levels, are shared by every instance and decide which
 * plot is used and whether closing the frame exits the JVM.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;
import wannabe.j3d.plot.SurfacePlot;
import wannabe.newgui.ColumnLayout;
import wannabe.newgui.CreateAsistant;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.realistic.model.Details;
import wannabe.realistic.model.Draw2D;
import wannabe.realistic.model.ModelsPanel;
import wannabe.realistic.model.ZoomPanel;

/**
 * It's the model's frame in charge of launch the catalog and do the function draw
 */
public class FancySoft extends JFrame
        implements BRDFViewer, LocaleChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Indexed by density number; seleccionFDensidad passes the index of the selected button to
     * frManager.newPdfInstance.
     */
    private JRadioButton[] pdfButton;   // list of radio buttons to select densities

    private JScrollBar pdfBar;          // bar to set the lobe exponent of the PDF
    private JScrollBar pdfBarNu, pdfBarNv;
    private JLabel expValue;            // current value for pdfBar
    private JLabel nuValue, nvValue;    // current values for pdfBarNu and pdfBarNv

    public BrdfFlavour frManager;       // reference to the BRDF handler
    private Details data;               // details of the graphic

    private CreateAsistant backdialog;   // background frame

    private Draw2D plot2d;                   //Info to print on draw
    private SurfacePlot plot3d;         //Info to print on 3D draw
    public Catalog models;
    public ModelsPanel frPanel;

    private JRadioButton cart;
    private JRadioButton pola;             //In both coordenates 2D
    private JTabbedPane bothPlots = new JTabbedPane();

    /**
     * Zoom levels for each coordinate system; when the user switches systems, the current zoom is
     * saved into one of these and the other is restored.
     */
    static private int zoomInCart = 26;
    static private int zoomInPolar = 70;
    /**
     * Set only by runStandalone; when true, closing the window or pressing exit calls System.exit,
     * and otherwise the frame is only hidden.
     */
    static private boolean standalone = false;
    /**
     * Chooses which plot getDrawTheta, getDrawDiffTheta and paintComponent use, and which tab is
     * enabled.
     */
    static private boolean is3d = false;

    private Dimension screendim;
    public static Dimension prefdim;
    
    /**
     * Points to the most recently constructed frame.
     */
    public static FancySoft handler;
  
    public FancySoft() {

        super(Amazing.mainBundle.getString("FancySoft_title") + " :: Wannabe Amazing"); 

        Amazing.appLocaleChooser.addLocaleChangeListener(this);

	handler = this;
	
	addWindowListener(new WindowAdapter() {//handle window closing
	    public void windowClosing(WindowEvent winEvent) {
		if (standalone) {
		    System.exit(0);
		} else {
		    setVisible(false);
		}
	    }
	});

	// Heavyweight popups let menus and tooltips appear above heavyweight components such as the
	// Java 3D canvas.
	JPopupMenu.setDefaultLightWeightPopupEnabled( false );
	ToolTipManager.sharedInstance().setLightWeightPopupEnabled( false );
	screendim = Toolkit.getDefaultToolkit().getScreenSize();
	// One third of the screen in each dimension; for example, a 1920x1080 screen gives 640x360.
	prefdim = new Dimension(1*screendim.width/3,1*screendim.height/3);
	setSize( prefdim );
	
	//create a BrdfFlavour object to set the current model and handling with BRDF requests
	frManager = new BrdfFlavour(this);

	// frManager must already exist here because the 2D plot is built on it.
	plot2d = new Draw2D(new Dimension(200, 300), frManager); //New 2D plot
	// The option is set to 0 before SetOptions so that SetOptions works from it.
	plot2d.option_active = 0;
	plot2d.SetOptions(); //Set draw stuff.
	//Create and init Details
	data = new Details(plot2d);
	// Details is initialised before plot2d.makeDetails receives it.
	data.init();
	//Create details's panels
	plot2d.makeDetails(data);
	//create the models's panel to show a particular model
	frPanel = new ModelsPanel(frManager);
	//create the JPanel for 3D render
	plot3d = new SurfacePlot(null, (float)(Math.PI/4.0), 0);
	//create all panels and show it
	buildContentPanel();
    }

    /**
	 * show current brdf info if 'only' is true, and show main window
	 * @param only 	boolean
	 */
    public void showEd(boolean only) {
	// pack resizes the frame to its components' preferred sizes, which replaces the one-third
	// screen size set in the constructor.
	pack();
    	setVisible(true);
    	// The flag is passed on unchanged to the models panel.
    	frPanel.comprobarModelo(only);
    }

    //show available models
    public void showCatalog() {
        // Builds a new Catalog on each call and replaces any earlier one held in models.
        models = new Catalog(this, frManager);
    }

    //creat the tabbed pane for draws
    public JTabbedPane getDraw() {

	JPanel p = new JPanel();
	p.setLayout(new BorderLayout());

	// The zoom controls sit above the 2D plot, and both share plot2d.
	ZoomPanel sup = new ZoomPanel(plot2d);
	p.add("North", sup);

	p.add("Center", plot2d);

	bothPlots.addTab("2D", p);
	bothPlots.addTab("3D", plot3d);
	// Only the tab that matches is3d is enabled, so the user cannot reach the plot that is not in
	// use.
	bothPlots.setEnabledAt(0, !is3d);
	bothPlots.setEnabledAt(1, is3d);
	bothPlots.setSelectedIndex(0);
	bothPlots.setTabPlacement(JTabbedPane.BOTTOM);
        return bothPlots;
    }

	//build the panel with three button groups
    public JPanel getRender() {
        JPanel opt = new JPanel();
 
 	// use a column layout to adjust heights automatically
 	opt.setLayout(new ColumnLayout()); 
	opt.add(frPanel);
	
 	JPanel auP = new JPanel();
	auP.setLayout(new ColumnLayout());
	auP.setBorder( new TitledBorder(Amazing.mainBundle.getString("FancySoft_coor")) );
	ButtonGroup aGr = new ButtonGroup();
	cart = new JRadioButton(Amazing.mainBundle.getString("FancySoft_carte"));
	pola = new JRadioButton(Amazing.mainBundle.getString("FancySoft_polar"));
 	
 	// The ButtonGroup keeps cartesian and polar mutually exclusive.
 	aGr.add(cart); aGr.add(pola);
	
	cart.addActionListener(
	    new ActionListener() {
	        public void actionPerformed(ActionEvent actionevent) {
	            coordenadas();
	        } });
	
	pola.addActionListener(
	    new ActionListener() {
	        public void actionPerformed(ActionEvent actionevent) {
	            coordenadas();
	        } });
	
	auP.add(cart); 
	auP.add(pola);
	
	// setSelected fires no action event, so coordenadas does not run here and the plot keeps its
	// own starting mode.
	cart.setSelected(false);
	pola.setSelected(true);
    
	// Options for paint on 2D or 3D
    	JPanel bP = new JPanel();
		bP.setLayout(new ColumnLayout());
		bP.setBorder(new TitledBorder(Amazing.mainBundle.getString("FancySoft_view")));
		ButtonGroup bGr = new ButtonGroup();
		JRadioButton d2d = new JRadioButton("2D");
		JRadioButton d3d = new JRadioButton("3D");
		bGr.add(d2d); bGr.add(d3d);
		d2d.addActionListener(
	    			new ActionListener() {
	        			public void actionPerformed(ActionEvent actionevent) {
					    // Coordinate buttons are enabled again because they only affect the 2D
					    // plot.
					    cart.setEnabled(true);
		    			    pola.setEnabled(true);
					    is3d = false;
					    bothPlots.setEnabledAt(0, !is3d);
					    bothPlots.setEnabledAt(1, is3d);
					    bothPlots.setSelectedIndex(0);
		    			    plot2d.repaint();
	   			} });
		d3d.addActionListener(
	    			new ActionListener() {
	        			public void actionPerformed(ActionEvent actionevent) {
					    // Coordinate buttons are disabled in 3D because coordenadas only changes
					    // plot2d.
					    cart.setEnabled(false);
		    			    pola.setEnabled(false);
					    is3d = true;
					    bothPlots.setEnabledAt(0, !is3d);
					    bothPlots.setEnabledAt(1, is3d);
					    bothPlots.setSelectedIndex(1);
					    // The canvas was sized while its tab was hidden, and Java 3D draws it only
					    // after a resize, so once it shows it is resized and laid out again.
					    javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
						// Shrinking the height by one pixel produces the resize that the comment
						// above requires.
						plot3d.setSize(plot3d.getWidth(), plot3d.getHeight() - 1);
						bothPlots.validate(); }});
		    			    // The 3D plot is redrawn with the BRDF that frManager currently uses.
		    			    plot3d.repaint(frManager.getBrdfUsed());
	   			} });	
		bP.add(d2d); bP.add(d3d);
		d3d.setSelected(false);
		d2d.setSelected(true);
    
    	//chose the BRDF function density
		JPanel ePlot = new JPanel();
		ePlot.setLayout(new ColumnLayout());
		ePlot.setBorder(new TitledBorder(Amazing.mainBundle.getString("FancySoft_density")));
		// One listener serves every density button; it finds the chosen one by scanning the
		// buttons, not by reading the event source.
		ActionListener seleccionador = new ActionListener() {
          	  public void actionPerformed(ActionEvent actionevent) {
               		seleccionFDensidad();
               		plot2d.repaint();
            		}};
		
		// list of radio buttons with the PDFs list
		ButtonGroup pdfGroup = new ButtonGroup();
		pdfButton = new JRadioButton[BrdfFlavour.nDENSITIES];
		for (byte i = 0; i < BrdfFlavour.nDENSITIES; i++) {
			pdfButton[i] = new JRadioButton(frManager.pdfType[i]);
			pdfButton[i].setSelected(false);
			pdfGroup.add(pdfButton[i]);
			pdfButton[i].addActionListener(seleccionador);
			ePlot.add(pdfButton[i]);
		}
		
		// The last density starts selected without firing the listener, so no scrollbar is enabled
		// and newPdfInstance is not called yet.
		pdfButton[BrdfFlavour.nDENSITIES-1].setSelected(true);
		
		// create a scrollbar to adjust the lobe exponent of the PDF
		pdfBar = new JScrollBar(JScrollBar.HORIZONTAL, 30, 1, 1, 240);
		pdfBar.setEnabled(false);
		pdfBar.addAdjustmentListener(
				new AdjustmentListener() {
					public void adjustmentValueChanged(AdjustmentEvent e) {
						// Fires on every adjustment, including during a drag, so the exponent, the
						// label and the plot stay in step.
						frManager.setLobeExponentForPDF(pdfBar.getValue());
						expValue.setText(Integer.toString(pdfBar.getValue()));
						plot2d.repaint(); }} );
		JPanel pdfParamLobe = new JPanel();
		pdfParamLobe.add(new JLabel(Amazing.mainBundle.getString("FancySoft_Lexp")));
		pdfParamLobe.add(pdfBar);
		
		// value of the current exponent
		expValue = new JLabel( Integer.toString(pdfBar.getValue()) );
		pdfParamLobe.add(expValue);
		ePlot.add(pdfParamLobe);
		
		// create and init the nu and nv scrollbars
		JPanel pdfParamNum = new JPanel();
		// Both bars start at 10, and with a visible amount of 1 their reachable values are 1 to
		// 999.
		pdfBarNu = new JScrollBar( JScrollBar.HORIZONTAL, 10, 1, 1, 1000);
		pdfBarNv = new JScrollBar( JScrollBar.HORIZONTAL, 10, 1, 1, 1000);
		pdfBarNu.setEnabled(false); pdfBarNv.setEnabled(false);
		pdfParamNum.add(new JLabel("nu"));
		pdfParamNum.add(pdfBarNu);
		nuValue = new JLabel( Integer.toString(pdfBarNu.getValue()) );
		pdfParamNum.add(nuValue);
		
		pdfParamNum.add(new JLabel("nv"));
		pdfParamNum.add(pdfBarNv);
		nvValue = new JLabel( Integer.toString(pdfBarNv.getValue()) );
		pdfParamNum.add(nvValue);
		
		pdfBarNu.addAdjustmentListener(
				new AdjustmentListener() {
					public void adjustmentValueChanged(AdjustmentEvent e) {
						// The stored numVpdf is passed back, so this bar changes only nu.
						frManager.setParamForPDF(pdfBarNu.getValue(), frManager.numVpdf);
						nuValue.setText( Integer.toString(pdfBarNu.getValue()) );
						plot2d.repaint();
					} } );
		
		pdfBarNv.addAdjustmentListener(
				new AdjustmentListener() {
					public void adjustmentValueChanged(AdjustmentEvent e) {
						// The stored numUpdf is passed back, so this bar changes only nv.
						frManager.setParamForPDF(frManager.numUpdf, pdfBarNv.getValue());
						nvValue.setText( Integer.toString(pdfBarNv.getValue()) );
						plot2d.repaint();
					} } );
		
		ePlot.add(pdfParamNum);
    	
		// exit when standalone, otherwise hide the frame
    	Button exit_button = new Button();
    	exit_button.setLabel(Amazing.mainBundle.getString("FancySoft_exit"));
    	exit_button.setFont( new Font("MonoSpaced", Font.BOLD | Font.ITALIC, 12) );
    	exit_button.setForeground(new Color(0xFFFF00)); 
    	exit_button.setBackground(new Color(0x808080));
    	exit_button.addActionListener(
			new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			        // Mirrors the window-closing handler; in addition, when not standalone, it
			        // updates the background dialog if one was set.
			        if( standalone)
					System.exit(0);
	     		        else {
					setVisible(false);
		        		// backdialog stays null unless setBackgroundFrame has been called.
		        		if(backdialog != null)
		        			backdialog.update();
				}
			    }
			});

	JPanel p = new JPanel();
	// One row with two columns and 2-pixel gaps: the coordinate group on the left and the view
	// group on the right.
	p.setLayout(new GridLayout(1, 2, 2, 2) );
	
	p.add( auP ); p.add(bP); 
	
	opt.add( ePlot );
	opt.add( p );
	opt.add( exit_button );
	
	return opt;
    }
    
    /**
     * Scans every button and acts on the selected one. Indices 1, 2, 5 and 6 enable the lobe
     * exponent bar, and index 3 enables the nu and nv bars. For example, if i is 3, pdfBar is
     * disabled, nu and nv are enabled, and newPdfInstance(3) is called.
     */
    protected void seleccionFDensidad() {
	for (int i = 0; i < BrdfFlavour.nDENSITIES; i++)
	    if(pdfButton[i].isSelected()) {
		if(i==5||i==2||i==6||i==1)
		    pdfBar.setEnabled(true);
		else pdfBar.setEnabled(false);
		if(i==3){
		    pdfBarNu.setEnabled(true);
		    pdfBarNv.setEnabled(true);
		} else {
		    pdfBarNu.setEnabled(false);
		    pdfBarNv.setEnabled(false);
		}
		frManager.newPdfInstance(i);
	    }
    }
    
    protected void buildContentPanel() {
	
	// Only the top part of this vertical split is filled; it holds a horizontal split with the
	// controls on the left and the plots on the right.
	JSplitPane content = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	content.setDoubleBuffered(true);
	content.setContinuousLayout(true);
	content.setOneTouchExpandable(true);
	JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	top.setMinimumSize( new Dimension(400, 300) );
	top.setDoubleBuffered(true);
	top.setContinuousLayout(true);
	top.setOneTouchExpandable(true);
	// getRender runs before getDraw and creates the cart and pola buttons that coordenadas reads
	// later.
	JPanel left = getRender();
	
	// Together with the 400x300 minimum of top, this keeps the controls from collapsing when the
	// divider moves.
	left.setMinimumSize(new Dimension(250, 300) );
	top.setLeftComponent(left);
	top.setRightComponent(getDraw());
	content.setTopComponent(top);
	getContentPane().add(content, BorderLayout.CENTER);
    }

    /**
     * Saves the polar zoom and then restores the cartesian one; on the first switch the zoom
     * becomes the initial 26.
     */
    private void pasarACartesianas() {
	zoomInPolar = plot2d.GetZoom();
	plot2d.SetZoom(zoomInCart);
	plot2d.SetCenter(plot2d.centerInCart);
	plot2d.paintPolar = false;
	plot2d.repaint();
    }

    /**
     * The reverse of pasarACartesianas; on the first switch back, the zoom becomes the initial 70
     * unless a zoom was saved earlier.
     */
    private void pasarAPolar() {
	zoomInCart = plot2d.GetZoom();
	plot2d.SetZoom(zoomInPolar);
	plot2d.SetCenter(plot2d.centerInPolar);
	plot2d.paintPolar = true;
	plot2d.repaint();
    }

    private void coordenadas() {
        // Both coordinate buttons call this, so the button that is now selected decides the
        // direction.
        if (cart.isSelected()) pasarACartesianas();
        else pasarAPolar();
    }

    /* catalog method */
    public String[] getCatalog() {
	// Copies the first nMODELS names from frManager.frName.
	String[] datos = new String[BrdfFlavour.nMODELS];
	for(int i=0; i<datos.length; i++)
	    datos[i] = frManager.frName[i];
	return datos;
    }
    
    public void setBackgroundFrame(CreateAsistant back) {
            backdialog = back;
    }

    //Set Draw theta if its possible
    public void setDrawTheta(float theta) {
	// Sets only the 2D angle, even when the 3D view is active.
	plot2d.c_theta = theta;
    }

    public float getDrawTheta() {
	// In 3D the angles come from the 3D viewer; otherwise they come from the 2D plot.
	if(is3d) return plot3d.viewer_theta;
	else return plot2d.c_theta;
    }

    public float getDrawDiffTheta() {
	if(is3d) return plot3d.viewer_phi;
	else return plot2d.c_dTheta;
    }

    //repaint draw
    public void paintComponent(){
	// Repaints only the plot that is active.
	if(is3d) plot3d.repaint(frManager.getBrdfUsed());
	else plot2d.repaint();
    }

    public void runStandalone() {
	// The catalogue is filled before standalone is set, so the first model is ready when showEd
	// runs.
	fillCatalog();
	standalone = true;
    }

    // create the BRDF's list and set the first model by default
    public void fillCatalog() {
	// Returns at once when BrdfFlavour.nMODELS is nonzero, and otherwise registers seventeen
	// models at indices 0 to 16.
	if (BrdfFlavour.nMODELS != 0) return; // If already filled do nothing.
	frManager.newBrdfInstance(0, "Diffuse BRDF", "diffuse");
	frManager.newBrdfInstance(1, "He-Torrance BRDF", "he");
	frManager.newBrdfInstance(2, "Lafortune BRDF", "lafortune");
	frManager.newBrdfInstance(3, "Lewis BRDF", "lewis");
	frManager.newBrdfInstance(4, "Blinn BRDF", "blinn");
	frManager.newBrdfInstance(5, "Oren-Nayar BRDF", "oren");
	frManager.newBrdfInstance(6, "Phong BRDF", "phong");
	frManager.newBrdfInstance(7, "Poulin-Fournier BRDF", "poulin");
	frManager.newBrdfInstance(8, "Schlick BRDF", "schlick");
	frManager.newBrdfInstance(9, "Strauss BRDF", "strauss");
	frManager.newBrdfInstance(10, "Specular BRDF", "specular");
	frManager.newBrdfInstance(11, "Torrance-Sparrow BRDF", "torrance");
	frManager.newBrdfInstance(12, "Ward BRDF", "ward");
	frManager.newBrdfInstance(13, "Shirley BRDF", "coupled");
    frManager.newBrdfInstance(14, "Minnaert_BRDF", "minnaert");
    frManager.newBrdfInstance(15, "Beard-Maxwell BRDF", "beardmaxwell");
    frManager.newBrdfInstance(16, "Ashikhmin-Shirley BRDF", "ashikhmin");
	// The diffuse model at index 0 becomes the current one and is also given to the static
	// SurfacePlot.frModel for the 3D view.
	frManager.setModelUsed(0);
	SurfacePlot.frModel = frManager.getBrdfUsed();
    }

    public void setStatusText() {
	frPanel.setStatusText();
    }

    /**
     * Returns the frame itself.
     */
    public JFrame getFrame() {
	return this;
    }

    static public void main(String[] args) {

	// The editor of Amazing, whose manager holds the catalogue.
	FancySoft wb = Amazing.editor;
        // runStandalone is called before showEd so that the catalogue exists and exiting ends the
        // JVM.
        wb.runStandalone();
        wb.showEd(true);
    }

	/**
	 * Does nothing, so labels keep the text they were given at construction.
	 */
	public void localeChanged(LocaleChangeEvent evt) {
	}

}
