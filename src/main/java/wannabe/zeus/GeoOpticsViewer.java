/*
 * Builds a Swing window that shows how an adaptive quadtree spreads sample directions over the
 * hemisphere for a chosen BRDF and viewer direction, drawn as points on a disk in a 3D plot. The
 * constructor registers the BRDF catalog, wraps the selected BRDF, builds a first sample set,
 * creates the plot over the shared points list, then lays out the controls. The sample slider, the
 * depth, theta and phi buttons and the update button all rebuild through setQuadtree, which
 * refills that same list and hands it to the plot. The view toggles only switch the plot's surface
 * builder mode or sphere display.
 */
package wannabe.zeus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.j3d.plot.BrdfFitData;
import wannabe.j3d.plot.DomainPlot;
import wannabe.j3d.plot.FitData;
import wannabe.j3d.plot.SurfaceBuilder;
import wannabe.realistic.BRDFViewer;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.model.ModelsPanel;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.aspect.BRDF;
import wannabe.zeus.aspect.Hemisphere;
import wannabe.zeus.aspect.SampleQuadtree;
import wannabe.zeus.aspect.SampleQuadtreeNode;
import wannabe.zeus.base.NormalizedVector;
import wannabe.newgui.ColumnLayout;

/**
 * Frame that passes itself to its BrdfFlavour catalog as the viewer and listens to its own key
 * events for Escape.
 */
public class GeoOpticsViewer
  extends JFrame
  implements KeyListener, BRDFViewer
  {

	private static final long serialVersionUID = 68522838333043891L;
	/**
	 * When true, closing the window ends the JVM, otherwise it only hides it; it is read only at
	 * closing time, so main can set it after the constructor has already shown the window.
	 */
	private boolean standalone = false;
    private boolean init = false;

    /**
     * Quadtree from the last setQuadtree call; set to null before each rebuild and by
     * loadBRDFSampling, which does not build a new one.
     */
    public SampleQuadtree adaptive ;
    /**
     * Surface normal, fixed at +z by the constructor and passed to every quadtree.
     */
    NormalizedVector normal;
    /**
     * Viewer direction, computed from theta and phi in setQuadtree or from a loaded sampling file.
     */
    NormalizedVector observer;
    /**
     * A new wrapper around the catalog's selected BRDF is made only in the constructor and
     * changeBRDF, so the quadtree uses the BRDF chosen when one of those last ran.
     */
    BRDF model;
    Lewis_BRDF lewis = new Lewis_BRDF( 50, 0.6f, 0 );
    private DomainPlot plot3d;
    public BrdfFlavour frManager;
    public ModelsPanel frPanel;

    // Sliders
    private JSlider guiNSamples;

    // Depth
    private JCheckBox showTheModel;
    /**
     * Button at index i selects quadtree depth i + 1, so the five buttons give depths 1 to 5.
     */
    private JRadioButton[] depthOption;

    // Theta
    private JRadioButton[] thetaOption, phiOption;
    private JLabel samplesText	= new JLabel();
    private JLabel thetaText	= new JLabel();
    private JLabel phiText	= new JLabel();
    private JButton brdfButton;
    private JRadioButton[] viewOption;

    // Model to be shown
    protected boolean showBrdf = true;

    // Points
    private Vector<Vector2D> points;

    // Values
    public static int nSamples	= 6;		// quantity
    /**
     * Viewer angles in radians: theta is measured from the +z normal and phi is the azimuth, as in
     * setQuadtree's spherical formula.
     */
    private float theta, phi;
    private JCheckBox showTheSphere;
	private boolean showSphere = false;

    /**
     * Order matters here: the catalog is filled before the panel and model read the selected BRDF,
     * and setQuadtree runs before plot3d exists, so its null check skips drawing and only fills
     * points.
     */
    public GeoOpticsViewer()
      {
        super("Hemisphere / Disk Viewer");

        // Initialize
        points	= new Vector<Vector2D>();

        // Initialize the Brdf dialog
	frManager = new BrdfFlavour(this);
	// Selects catalog entry 3, which getBrdfUsed returns on the next lines.
	fillCatalog();
        this.frPanel = new ModelsPanel(frManager);

        // Get parameters
        model	= new BRDF(frManager.getBrdfUsed());
        // The normal stays +z for the life of the frame; no control changes it.
        normal	= new NormalizedVector(0,0,1);
        theta = (float)Math.PI/4;		// 45 grades
        phi = 0.005f;

        // Initialize
        setQuadtree();
        // The plot keeps the same points list that setQuadtree clears and refills, so later
        // rebuilds reach the plot through this shared list.
        plot3d = new DomainPlot(frManager.getBrdfUsed(), theta, phi, points);
        init();
      }

    /**
     * Lays out the controls to the west and the plot in the centre, wiring each control to the
     * shared state; it needs plot3d already built, since it reads theta and phi back from it.
     */
    private void init()
    {
        addWindowListener(
          new WindowAdapter()
          {
            public void windowClosing(WindowEvent winEvent)
            {
              // Hides rather than disposes when embedded, so the frame can be shown again with its
              // state intact.
              if (standalone)
                System.exit(0);
              else
                setVisible(false);
            }
          });

        // Key events reach this frame only while it holds focus; Escape then disposes it.
        addKeyListener(this);

        JPanel lines = new JPanel();
        lines.setLayout(new ColumnLayout());
        JPanel p_one = new JPanel();
        p_one.add(new JLabel("Samples "));
        // Slider range 1 to 20 samples, starting at the static nSamples value.
        guiNSamples = new JSlider(1, 20, nSamples);
        Rectangle dim = guiNSamples.getBounds();
        guiNSamples.setBounds(dim.x,dim.y,(int)(0.5f*dim.width),dim.height);
        guiNSamples.setPaintLabels(true);
        guiNSamples.setPaintTicks(true);
        // A JSlider change listener fires on every value change, including each step while
        // dragging, and each one rebuilds the quadtree.
        guiNSamples.addChangeListener(
          new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
              // nSamples is static, so the slider changes the count for every instance and for any
              // later frame.
              nSamples = guiNSamples.getValue();
              samplesText.setText(Integer.toString(nSamples));
              setQuadtree();
            }
          });

        p_one.add(guiNSamples);
        samplesText.setText(Integer.toString(nSamples));
        p_one.add(samplesText);
        lines.add(p_one);

        // Depth options
        JPanel p_two = new JPanel();
        p_two.add(new JLabel("Depth "));
        ButtonGroup depthGroup = new ButtonGroup();
        depthOption = new JRadioButton[5];
        ActionListener optionRadio = new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Only the button the group has selected acts, so whichever button fires, the depth
            // becomes that of the selected one.
            for (int i = 0; i < 5; i++)
            {
              if (depthOption[i].isSelected())
                {
                  // maxLevelOfDepth is a static on the node class, so the new depth applies to
                  // every quadtree built afterwards, not only to this frame's.
                  SampleQuadtreeNode.maxLevelOfDepth = i + 1;
                  setQuadtree();
                }
            }
          }
        };
        // setSelected fires no ActionEvent, so these starting selections do not rebuild the
        // quadtree; the loop below sets maxLevelOfDepth from them.
        depthOption[0] = new JRadioButton("1");
        depthOption[0].setSelected(false);
        depthGroup.add(depthOption[0]);
        depthOption[0].addActionListener(optionRadio);
        p_two.add(depthOption[0]);
        depthOption[1] = new JRadioButton("2");
        depthOption[1].setSelected(false);
        depthGroup.add(depthOption[1]);
        depthOption[1].addActionListener(optionRadio);
        p_two.add(depthOption[1]);
        depthOption[2] = new JRadioButton("3");
        depthOption[2].setSelected(false);
        depthGroup.add(depthOption[2]);
        depthOption[2].addActionListener(optionRadio);
        p_two.add(depthOption[2]);
        depthOption[3] = new JRadioButton("4");
        depthOption[3].setSelected(true);
        depthGroup.add(depthOption[3]);
        depthOption[3].addActionListener(optionRadio);
        p_two.add(depthOption[3]);
        depthOption[4] = new JRadioButton("5");
        depthOption[4].setSelected(false);
        depthGroup.add(depthOption[4]);
        depthOption[4].addActionListener(optionRadio);
        p_two.add(depthOption[4]);
        // The depth in force starts as the one shown selected
        for (int i = 0; i < 5; i++)
          if (depthOption[i].isSelected())
            SampleQuadtreeNode.maxLevelOfDepth = i + 1;
        lines.add(p_two);

        // Theta options
        JPanel p_three = new JPanel();
        // Theta is read back from the plot so the label, the buttons and the field start from the
        // plot's value.
        theta = plot3d.getTheta();
        // Truncates to whole degrees then divides by 10 for the button index: 45 degrees gives the
        // label "theta 45" and index 4; a theta of 100 degrees or more would give an index past
        // the ten buttons.
        int selected = (int) Math.toDegrees(plot3d.getTheta());
        thetaText.setText("theta "+selected);
        selected /= 10;
        p_three.add(thetaText);
        ButtonGroup thetaGroup = new ButtonGroup();
        // Ten unlabeled buttons stand for 0 to 90 degrees in steps of 10; thetaText shows the
        // chosen value instead.
        thetaOption = new JRadioButton[10];
        ActionListener optionRadio1 = new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            for (int i = 0; i < 10; i++)
            {
              if (thetaOption[i].isSelected())
                {
                  // Index 3, for example, shows "theta 30" and sets theta to about 0.5236 radians
                  // before the plot and quadtree are updated.
                  thetaText.setText("theta "+(i*10));
                  theta = (float) Math.toRadians(i*10);
                  plot3d.setTheta(theta);
                  setQuadtree();
                }
            }
          }
        };
        thetaOption[0] = new JRadioButton();
        thetaGroup.add(thetaOption[0]);
        thetaOption[0].addActionListener(optionRadio1);
        p_three.add(thetaOption[0]);
        thetaOption[1] = new JRadioButton();
        thetaGroup.add(thetaOption[1]);
        thetaOption[1].addActionListener(optionRadio1);
        p_three.add(thetaOption[1]);
        thetaOption[2] = new JRadioButton();
        thetaGroup.add(thetaOption[2]);
        thetaOption[2].addActionListener(optionRadio1);
        p_three.add(thetaOption[2]);
        thetaOption[3] = new JRadioButton();
        thetaGroup.add(thetaOption[3]);
        thetaOption[3].addActionListener(optionRadio1);
        p_three.add(thetaOption[3]);
        thetaOption[4] = new JRadioButton();
        thetaGroup.add(thetaOption[4]);
        thetaOption[4].addActionListener(optionRadio1);
        p_three.add(thetaOption[4]);
        thetaOption[5] = new JRadioButton();
        thetaGroup.add(thetaOption[5]);
        thetaOption[5].addActionListener(optionRadio1);
        p_three.add(thetaOption[5]);
        thetaOption[6] = new JRadioButton();
        thetaGroup.add(thetaOption[6]);
        thetaOption[6].addActionListener(optionRadio1);
        p_three.add(thetaOption[6]);
        thetaOption[7] = new JRadioButton();
        thetaGroup.add(thetaOption[7]);
        thetaOption[7].addActionListener(optionRadio1);
        p_three.add(thetaOption[7]);
        thetaOption[8] = new JRadioButton();
        thetaGroup.add(thetaOption[8]);
        thetaOption[8].addActionListener(optionRadio1);
        p_three.add(thetaOption[8]);
        thetaOption[9] = new JRadioButton();
        thetaGroup.add(thetaOption[9]);
        thetaOption[9].addActionListener(optionRadio1);
        p_three.add(thetaOption[9]);
        // setSelected fires no action, so theta keeps the plot's value; with 45 degrees the 40
        // button is shown while 45 stays in force until a button is clicked.
        thetaOption[selected].setSelected(true);
        lines.add(p_three);

        // Phi options
        JPanel p_four = new JPanel();
        p_four.add(new JLabel("phi "));
        // The 0 button starts selected without firing, so phi keeps the plot's value until a phi
        // button is clicked.
        phi = plot3d.getPhi();
        ButtonGroup phiGroup = new ButtonGroup();
        phiOption = new JRadioButton[4];
        ActionListener optionRadio2 = new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            for (int i = 0; i < 4; i++)
            {
              if (phiOption[i].isSelected())
                {
                  // Index times 90 degrees: index 2 sets phi to pi radians.
                  phi = (float) Math.toRadians(i*90);
                  plot3d.setPhi(phi);
                  setQuadtree();
                }
            }
          }
        };
        phiOption[0] = new JRadioButton("0");
        phiOption[0].setSelected(true);
        phiGroup.add(phiOption[0]);
        phiOption[0].addActionListener(optionRadio2);
        p_four.add(phiOption[0]);
        phiOption[1] = new JRadioButton("90");
        phiOption[1].setSelected(false);
        phiGroup.add(phiOption[1]);
        phiOption[1].addActionListener(optionRadio2);
        p_four.add(phiOption[1]);
        phiOption[2] = new JRadioButton("180");
        phiOption[2].setSelected(false);
        phiGroup.add(phiOption[2]);
        phiOption[2].addActionListener(optionRadio2);
        p_four.add(phiOption[2]);
        phiOption[3] = new JRadioButton("270");
        phiOption[3].setSelected(false);
        phiGroup.add(phiOption[3]);
        phiOption[3].addActionListener(optionRadio2);
        p_four.add(phiOption[3]);
        lines.add(p_four);
        lines.setBorder(new TitledBorder("Quadtree parameters"));

        // Final Panel
        JPanel options = new JPanel();
        options.setLayout (new ColumnLayout ());
        options.add(frPanel);	// brdf parameters
        options.add(lines);	// quadtree parameters

        // Update button
        brdfButton = new JButton("Update subdivision with the BRDF");
        // Rebuilds the model from the catalog's current choice and its quadtree, then syncs
        // showBrdf with the checkbox and redraws the directions.
        brdfButton.addActionListener(
          new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
            {
              changeBRDF();
              changePoints();
            }
          });
        options.add(brdfButton);

        // Show on/off
        JPanel viewPanel = new JPanel();
        viewPanel.setLayout (new ColumnLayout ());
        viewPanel.setBorder(new TitledBorder("View options"));
        showTheModel = new JCheckBox();
        showTheModel.setToolTipText("on/off BRDF geometry");
        showTheModel.setSelected(showBrdf);
        showTheModel.setText("Show the BRDF");
        showTheModel.addActionListener(
          new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
            {
              // The builder mode depends on both this toggle and the view buttons, so it is
              // recomputed from both.
              showBrdf = showTheModel.isSelected();
              selectWitchView();
            }
          });
        viewPanel.add(showTheModel);
        
        showTheSphere = new JCheckBox();
        showTheSphere.setToolTipText("on/off Hemisphere geometry");
        showTheSphere.setSelected(showSphere);
        showTheSphere.setText("Show the Hemisphere");
        showTheSphere.addActionListener(
          new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
            {
              showSphere = showTheSphere.isSelected();
              // The sphere toggle goes straight to the plot and does not touch the builder mode
              // set by selectWitchView.
              plot3d.selectWitchView(showSphere);
            }
          });
        viewPanel.add(showTheSphere);        
        

        // View mode
        ButtonGroup viewGroup = new ButtonGroup();
        viewOption = new JRadioButton[3];
        JPanel temp = new JPanel();
        // All three view buttons share one listener, which reads the group's current selection.
        ActionListener seleccionador = new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
              {
                selectWitchView();
              }
          };
        viewOption[0] = new JRadioButton("Directions");
        viewOption[0].setSelected(false);
        viewGroup.add(viewOption[0]);
        viewOption[0].addActionListener(seleccionador);
        temp.add(viewOption[0]);
        viewOption[1] = new JRadioButton("Points");
        viewOption[1].setSelected(false);
        viewGroup.add(viewOption[1]);
        viewOption[1].addActionListener(seleccionador);
        temp.add(viewOption[1]);
        viewOption[2] = new JRadioButton("None");
        viewOption[2].setSelected(true);
        viewGroup.add(viewOption[2]);
        viewOption[2].addActionListener(seleccionador);
        temp.add(viewOption[2]);
        viewPanel.add(temp);
        options.add(viewPanel);

        // Caps the option column at 290 by 200 pixels and asks for a 450 by 250 plot before pack
        // sizes the frame.
        options.setMaximumSize(new Dimension(290,200));
        frPanel.setMaximumSize(new Dimension(290,200));
        plot3d.setPreferredSize(new Dimension(450,250));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(plot3d,BorderLayout.CENTER);
        getContentPane().add(options,BorderLayout.WEST);
        // pack sizes the frame from the preferred sizes, then resizing is locked so that layout
        // stays fixed.
        pack();
        setResizable(false);
        setVisible(true);
        init = true;
      }

    // Selects the surface builder mode from the view option and the BRDF toggle
    protected void selectWitchView() {
      SurfaceBuilder builder = plot3d.builder;
      // Maps view option and BRDF toggle to a builder mode: Directions gives 5 with the BRDF or 3
      // without, Points gives 6 or 4, and None gives 2 or 1.
      if (viewOption[0].isSelected()) {
        if (showBrdf) builder.select(5);
        else builder.select(3);
      } else if (viewOption[1].isSelected()) {
        if (showBrdf) builder.select(6);
        else builder.select(4);
      } else {
        if (showBrdf) builder.select(2);
        else builder.select(1);
      }
    }

    /**
     * Redraws the current points without rebuilding the quadtree, after taking the BRDF toggle
     * from the checkbox.
     */
    protected void changePoints()
    {
      showBrdf = showTheModel.isSelected();
      plot3d.drawDirections(points);
    }
    void changeBRDF()
      {
		// Takes the BRDF now selected in the catalog, so parameter changes in the panel reach the
		// quadtree through this rebuild.
		model = new BRDF(frManager.getBrdfUsed());
		setQuadtree();
      }

    protected void setQuadtree()
      {
	// Drops the old tree and empties the shared list first, so the plot never mixes old and new
	// directions.
	adaptive = null;
        points.clear();
        System.gc();
	// Spherical to Cartesian with the normal along +z: theta 45 degrees and phi 0 give about
	// (0.707, 0, 0.707).
	Vector3D v = new Vector3D(Util.sin(theta)*Util.cos(phi), Util.sin(theta)*Util.sin(phi), Util.cos(theta));
        observer = new NormalizedVector(v);
        // The same coder is passed to the tree and then used to map each sample back to world
        // space, so both use one frame.
        Hemisphere coder = new Hemisphere ();
        adaptive = new SampleQuadtree(observer,normal,model,coder);

        // The array holds exactly nSamples entries and every one is read below, so getNSamples
        // must fill all slots.
        Sample[] dirs = new Sample[nSamples];
        adaptive.getNSamples(phi, nSamples, dirs);
        for (int i = 0; i < nSamples; i++)
          {
			// The tree samples in its local frame (viewer along +y); the plot draws world directions
			Vector3D p = coder.toWorld(new NormalizedVector(dirs[i].getDirection()));
                        // Keeps only x and y, projecting each unit direction onto the disk below
                        // the hemisphere.
                        points.add(new Vector2D(p.x(), p.y()));
          }
        // The controls' rebuilds show their new directions in the plot too
        if (plot3d != null)
          plot3d.drawDirections(points);
      }

    /**
     * Replaces the shown points with directions read from a sampling file chosen in a file dialog;
     * nothing changes if the dialog is cancelled or the file fails to parse.
     */
    protected void loadBRDFSampling()
      {
        JFileChooser fc;
        File file= null;

	// Get config file
	fc = new JFileChooser(System.getProperty("user.dir"));
	int returnVal = fc.showOpenDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION)
          {
            file = fc.getSelectedFile();
            System.out.println("Opening: " + file.getName() + "." );
          }
        else
          {
            System.out.println("Open command cancelled by user." );
          }
	// A cancelled dialog leaves file null and returns here, so the parser is never built.
	if (file == null) return;

        // Get the sampling
        BrdfFitData parser = null;
        // Any exception from parsing is printed and leaves parser null, so the current points are
        // kept.
        try {
	  parser= new BrdfFitData(file);
        } catch (Exception e) {
	  System.out.println(e);
	}

        // Draw the directions
        if (parser != null) {
	  adaptive = null;
          points.clear();
          System.gc();
          showBrdf = true;
          // These locals shadow the fields, so the loaded viewer angles and sample count are
          // printed and used for observer only; the theta, phi and nSamples fields stay as they
          // were.
          float theta = parser.getTheta();
          float phi = parser.getPhi();
          Vector data = parser.getData();
          int nSamples = data.size();
          System.out.println("BRDF " + parser.getBrdf().getName() + " for viewer(" + theta + "," + phi + ")" + " with " + nSamples + " samples");
	  // The observer comes from the file's angles, but no quadtree is built from it; adaptive
	  // stays null.
	  Vector3D v = Util.sphericalCoordsToVector(theta, phi);
          observer = new NormalizedVector(v);
          Enumeration enumeration = data.elements();
          Vector3D p;
          while (enumeration.hasMoreElements()) {
            // Stored directions are projected to x and y as they are, with no Hemisphere toWorld
            // step like the one setQuadtree applies.
            p = ((FitData)enumeration.nextElement ()).dir;
            points.add(new Vector2D(p.x(), p.y()));
          }
          // Repaints the frame; the list itself is the one the plot holds, so its contents are
          // already replaced.
          repaint();
	}
  }

    /**
    * Centre this dialog according to the default windowing system.
    */
    protected void centerDialog()
    {
        // Halves both sizes and subtracts: a 1280 by 1024 screen and a 700 by 500 window give x =
        // 640 - 350 = 290 and y = 512 - 250 = 262.
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension size = this.getSize();
        screenSize.height = screenSize.height/2;
        screenSize.width = screenSize.width/2;
        size.height = size.height/2;
        size.width = size.width/2;
        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;
        this.setLocation(x,y);
        this.setVisible(true);
    }

    public void keyTyped(KeyEvent keyevent)
    {
        char c = keyevent.getKeyChar();
        // '\033' is the Escape character; it disposes the frame whether or not it runs standalone.
        if (c == '\033')
        dispose();
    }

    public void keyPressed(KeyEvent keyevent)
    {
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

  /**
   * Fill the catalog with BRDF
   */
    public void fillCatalog(){
        // Registers 17 BRDFs under indices 0 to 16, each with a display name and a short key.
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
        // Index 3 is the Lewis entry, so that BRDF is the one in use at start.
        frManager.setModelUsed(3);
        // DomainPlot.frModel is static, so this sets the BRDF for every plot, including the one
        // created later in the constructor.
        DomainPlot.frModel = frManager.getBrdfUsed();
    }
    
    public void setDrawTheta(float c_theta) {
      plot3d.setTheta(c_theta);
    }
    
    /**
     * Returns the plot's phi, not a theta value.
     */
    public float getDrawDiffTheta() {
      return plot3d.getPhi();
    }
    
    /**
     * A no-argument method, not Swing's paintComponent(Graphics); it has the plot redraw with the
     * catalog's current BRDF, then repaints the frame.
     */
    public void paintComponent()
      {
        if (plot3d != null)
          plot3d.repaint(frManager.getBrdfUsed());
        this.repaint();
      }  
 
    public void setStatusText() 
    {
	// Delegates status text updates to the models panel.
	frPanel.setStatusText(); 
    }
    
    // Shared main method
    public static void main(String[] args)
      {
		// Msg
		System.out.println("Wannabe LSI Software - Alex Sample (22-may-2008)");
		// The constructor builds and shows the window, so the frame is visible before standalone
		// is set; closing reads the flag only later.
		GeoOpticsViewer wf= new GeoOpticsViewer();
		wf.standalone = true;
      }
	public JFrame getFrame() {return this;};
  }
