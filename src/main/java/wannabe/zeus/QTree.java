/*
 * Draws, on an AWT canvas inside a Swing window, a top-down view of hemisphere directions that a
 * BRDF-driven quadtree picks for one observer: each direction is plotted by its x and y inside a
 * unit circle, optionally with the quadtree's leaf rectangles, bounding boxes and maximum-value
 * points. A constructor fills five static lists, builds the 3D surface plot and model panel, then
 * runs init, which lays out the controls and shows the frame, and then setQuadtree, which rebuilds
 * the tree and refills the lists. The sample slider and the depth, theta and phi buttons call
 * setQuadtree and then repaint, while the check boxes only flip flags that paint reads.
 * loadBRDFSampling instead fills the point list from a .fit file and builds no tree. setQuadtree
 * reads the check boxes and plot3d, so it can run only after init.
 */
package wannabe.zeus;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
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
import wannabe.j3d.plot.FitData;
import wannabe.j3d.plot.SurfacePlot;
import wannabe.realistic.BRDFViewer;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.math.Vector4D;
import wannabe.realistic.model.ModelsPanel;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.aspect.BRDF;
import wannabe.zeus.aspect.Hemisphere;
import wannabe.zeus.aspect.SampleQuadtree;
import wannabe.zeus.aspect.SampleQuadtreeNode;
import wannabe.zeus.base.NormalizedVector;
import wannabe.newgui.ColumnLayout;

public class QTree extends Canvas implements KeyListener, BRDFViewer {
	private static final long serialVersionUID = 68522838333043891L;
	private JFrame frame;
	/**
	 * Set by main after construction; decides whether closing the window ends the JVM or only
	 * hides it.
	 */
	private boolean standalone = false;

	// plot variables
	private Point graphsize = new Point(0, 0), base = new Point(0, 0);
	/**
	 * pointSize is both the side of each drawn dot and the offset subtracted from every corner in
	 * drawRegion and the circle, and the margins shrink the drawable area on each side.
	 */
	private int pointSize = 2, leftMargin, rightMargin, topMargin,
			bottomMargin;
	/**
	 * Graph-space bounds, fixed at [-1,1] on both axes by the constructors, which getXGraph and
	 * getYGraph map onto the canvas.
	 */
	private float xMin, xMax, yMin, yMax;
	/**
	 * These lists are static, so each new QTree replaces the lists that any earlier instance
	 * paints from.
	 */
	private static Vector<Vector2D> points; // random samples
	private static Vector<Vector4D> regions, corners, bounding; // regions on leafs of quadtree
	private static Vector<Vector2D> maxpoints; // points of the largest value on the leafs
	/**
	 * Null after a file is loaded through loadBRDFSampling, since that path builds no tree.
	 */
	public SampleQuadtree adaptive; // quadtree
	/**
	 * normal stays (0,0,1); observer is rebuilt from the plot's angles in setQuadtree or from the
	 * file's angles in loadBRDFSampling.
	 */
	NormalizedVector normal, observer;
	BRDF model; // fixed params for brdf model
	Lewis_BRDF lewis = new Lewis_BRDF();

	// for 3d test
	private SurfacePlot plot3d;

	// for brdf management
	public BrdfFlavour frManager;
	public ModelsPanel frPanel;

	// gui paint - generate quadtree and signals
	private JCheckBox showMaxPoints, showRedSamples, showCorners,
			showBounding;
	private JSlider guiNSamples, maxDepth;
	private JRadioButton[] thetaOption, phiOption;
	private JLabel samplesText = new JLabel(), depthText = new JLabel(),
			thetaText = new JLabel(), phiText = new JLabel();
	private JButton brdfButton;
	/**
	 * Copies of the check box states; setQuadtree re-reads them from the boxes, whereas
	 * loadBRDFSampling sets them directly without changing the boxes.
	 */
	protected boolean showSamples = true, showMax = false,
			showAllRegions = true, showBox = false;
	private JButton loadButton;
	private JRadioButton[] depthOption;

	/**
	 * Static and shared; starts the slider at 100 and sizes the direction array in setQuadtree.
	 */
	public static int nSamples = 100;

	/** Constructor. */
	public QTree() {
		// Same setup as the other constructor, but this one registers its own BRDF catalog first.
		points = new Vector<Vector2D>();
		regions = new Vector<Vector4D>();
		corners = new Vector<Vector4D>();
		maxpoints = new Vector<Vector2D>();
		bounding = new Vector<Vector4D>();

		bottomMargin = topMargin = rightMargin = leftMargin = 2;
		yMin = xMin = -1.0f;
		yMax = xMax = 1.0f;

		frManager = new BrdfFlavour(this);
		// Runs before the plot and the BRDF wrapper are built, so getBrdfUsed below returns the
		// model that fillCatalog selects.
		fillCatalog();

		plot3d = new SurfacePlot(frManager.getBrdfUsed(),
				(float) (0.25 * Math.PI), 1.0f);// fake model (user's initial
		// choice)

		frPanel = new ModelsPanel(frManager);
		model = new BRDF(frManager.getBrdfUsed());
		normal = new NormalizedVector(0.0f, 0.0f, 1.0f);

		// init must precede setQuadtree, which reads the check boxes init creates; init also shows
		// the frame, so the window appears before the first tree is built.
		init();

		setQuadtree();

		System.out.println("nleafs nodes " + (regions.size() + corners.size()));
	}

	/** Constructor. */
	public QTree(BrdfFlavour waManager) {
		// Uses a caller-supplied manager without calling fillCatalog, so whichever BRDF that
		// manager already has selected drives the plot and the tree.
		points = new Vector<Vector2D>();
		regions = new Vector<Vector4D>();
		corners = new Vector<Vector4D>();
		maxpoints = new Vector<Vector2D>();
		bounding = new Vector<Vector4D>();

		bottomMargin = topMargin = rightMargin = leftMargin = 2;
		yMin = xMin = -1.0f;
		yMax = xMax = 1.0f;

		frManager = waManager;
		plot3d = new SurfacePlot(frManager.getBrdfUsed(),
				(float) (0.25 * Math.PI), 1.0f); // fake model (user's initial
		// choice)

		frPanel = new ModelsPanel(frManager);
		model = new BRDF(frManager.getBrdfUsed());

		System.out.println("get brdf in use " + frManager.getBrdfUsed());

		normal = new NormalizedVector(0.0f, 0.0f, 1.0f);

		init();

		setQuadtree();

		System.out.println("nleafs nodes " + (regions.size() + corners.size()));
	}

	private void init() {
		frame = new JFrame("BRDF Adaptive Subdivision");
		// Closing ends the program only when standalone is true, otherwise the frame is just
		// hidden and can be shown again through getFrame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvent) {
				if (standalone)
					System.exit(0);
				else
					frame.setVisible(false);
			}
		});
		// The canvas listens for keys itself; paint requests focus so Escape reaches keyTyped.
		addKeyListener(this);
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());

		JPanel lines = new JPanel();
		lines.setLayout(new ColumnLayout());

		// samples parameters
		JPanel p_one = new JPanel();
		p_one.add(new JLabel("Samples "));
		// Samples range from 1 to 1000; every slider move rebuilds the whole tree with the new
		// count.
		guiNSamples = new JSlider(JSlider.HORIZONTAL, 1, 1000, nSamples);
		Rectangle dim = guiNSamples.getBounds();
		guiNSamples.setBounds(dim.x, dim.y, (int) (0.5f * dim.width),
				dim.height);
		guiNSamples.setPaintLabels(true);
		guiNSamples.setPaintTicks(true);
		guiNSamples.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				nSamples = guiNSamples.getValue();
				samplesText.setText(Integer.toString(nSamples));
				setQuadtree();
				repaint();
			}
		});
		p_one.add(guiNSamples);
		samplesText.setText(Integer.toString(nSamples));
		p_one.add(samplesText);
		lines.add(p_one);

		// depth parameters
		JPanel p_two = new JPanel();
		p_two.add(new JLabel("Depth "));
		ButtonGroup depthGroup = new ButtonGroup();
		depthOption = new JRadioButton[5];

		// Button i stands for depth i + 1, so the five buttons give depths 1 to 5, and choosing
		// one rebuilds the tree at that depth.
		ActionListener seleccionador = new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				for (int i = 0; i < 5; i++) {
					if (depthOption[i].isSelected()) {
						SampleQuadtreeNode.maxLevelOfDepth = i + 1;
						setQuadtree();
						repaint();
					}
				}
			}

		};
		depthOption[0] = new JRadioButton("1");
		depthOption[0].setSelected(false);
		depthGroup.add(depthOption[0]);
		depthOption[0].addActionListener(seleccionador);
		p_two.add(depthOption[0]);
		depthOption[1] = new JRadioButton("2");
		depthOption[1].setSelected(false);
		depthGroup.add(depthOption[1]);
		depthOption[1].addActionListener(seleccionador);
		p_two.add(depthOption[1]);
		depthOption[2] = new JRadioButton("3");
		depthOption[2].setSelected(true);
		depthGroup.add(depthOption[2]);
		depthOption[2].addActionListener(seleccionador);
		p_two.add(depthOption[2]);
		depthOption[3] = new JRadioButton("4");
		depthOption[3].setSelected(true);
		depthGroup.add(depthOption[3]);
		depthOption[3].addActionListener(seleccionador);
		p_two.add(depthOption[3]);
		depthOption[4] = new JRadioButton("5");
		depthOption[4].setSelected(true);
		depthGroup.add(depthOption[4]);
		depthOption[4].addActionListener(seleccionador);
		p_two.add(depthOption[4]);
		// The depth in force starts as the one shown selected ("3": ButtonGroup.add unselects
		// a selected button once the group has a selection)
		for (int i = 0; i < 5; i++)
			if (depthOption[i].isSelected())
				SampleQuadtreeNode.maxLevelOfDepth = i + 1;
		lines.add(p_two);

		// theta parameters
		JPanel p_three = new JPanel();
		// The theta button index is the plot's theta in whole degrees divided by 10, e.g. 45
		// degrees gives index 4, the 40-degree button; this needs theta below 100 degrees to stay
		// within the ten buttons.
		int selected = (int) Math.toDegrees(plot3d.getTheta());
		thetaText
				.setText("theta " + selected);
		selected = selected / 10;
		p_three.add(thetaText);
		ButtonGroup thetaGroup = new ButtonGroup();
		thetaOption = new JRadioButton[10];

		// The ten theta buttons carry no text: button i means i * 10 degrees, 0 to 90, and picking
		// one updates the label, the plot's theta and the tree.
		ActionListener optionRadio1 = new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				for (int i = 0; i < 10; i++)
					if (thetaOption[i].isSelected()) {

						thetaText.setText("theta "
								+ (i * 10));
						float theta = (float) Math.toRadians(i * 10);
						plot3d.setTheta(theta);
						setQuadtree();
						repaint();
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
		// setSelected fires no action event, so the label keeps the plot's exact starting degrees
		// until the user picks a button.
		thetaOption[selected].setSelected(true);
		lines.add(p_three);

		// phi parameters
		JPanel p_four = new JPanel();
		p_four.add(new JLabel("phi_vu "));
		ButtonGroup phiGroup = new ButtonGroup();
		phiOption = new JRadioButton[4];
		// Phi button i means i * 90 degrees; changing phi also changes the observer that
		// setQuadtree reads from the plot.
		ActionListener optionRadio2 = new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				for (int i = 0; i < 4; i++)
					if (phiOption[i].isSelected()) {
						float phi = (float) Math.toRadians(i * 90);
						plot3d.setPhi(phi);
						setQuadtree();
						repaint();
					}
			}
		};

		phiOption[0] = new JRadioButton("0");
		// Button 0 is shown selected without calling setPhi, so the phi in force is whatever the
		// plot starts with.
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

		// Checked shows every leaf region in black; unchecked shows only the corner regions, in
		// orange.
		showCorners = new JCheckBox();
		showCorners.setText("all regions");
		showCorners.setSelected(showAllRegions);
		showCorners.setToolTipText("on/off corner vs all regions");
		showCorners.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeRegions();
			}
		});
		lines.add(showCorners);
		showRedSamples = new JCheckBox();
		showRedSamples.setToolTipText("on/off show random samples");
		showRedSamples.setSelected(showSamples);
		showRedSamples.setText("Show Samples");
		showRedSamples.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changePoints();
			}
		});
		lines.add(showRedSamples);
		showMaxPoints = new JCheckBox();
		showMaxPoints.setToolTipText("on/off max points on leafs");
		showMaxPoints.setSelected(showMax);
		showMaxPoints.setText("Show Points of Max Value");
		showMaxPoints.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeMaxPoints();
			}
		});
		lines.add(showMaxPoints);
		showBounding = new JCheckBox();
		showBounding.setToolTipText("on/off bounds on region");
		showBounding.setSelected(showBox);
		showBounding.setText("Show Bounding region");
		showBounding.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeBounding();
			}
		});
		lines.add(showBounding);

		lines.setBorder(new TitledBorder("Quadtree parameters"));

		// The model panel changes the BRDF only in the manager; this button is what wraps the new
		// model and rebuilds the tree.
		brdfButton = new JButton("Update subdivision with the BRDF");
		brdfButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				changeBRDF();
			}
		});
		loadButton = new JButton("Read BRDF sample file (*.fit)");
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				loadBRDFSampling();
			}
		});

		JPanel plotter = new JPanel();
		plotter.add(frPanel);
		plotter.add(brdfButton);
		plotter.add(loadButton);
		plotter.add(plot3d);

		frame.setPreferredSize(new Dimension(710, 670));
		setMinimumSize(new Dimension(340, 340));
		setPreferredSize(new Dimension(400, 350));
		lines.setMaximumSize(new Dimension(300, 250));
		frPanel.setPreferredSize(new Dimension(300, 200));
		plot3d.setPreferredSize(new Dimension(350, 350));
		plotter.setPreferredSize(new Dimension(350, 550));

		// The canvas takes the centre, the quadtree controls go below it, and the BRDF panel,
		// buttons and 3D plot go on the right.
		container.add(this, BorderLayout.CENTER);
		container.add(lines, BorderLayout.SOUTH);
		container.add(plotter, BorderLayout.EAST);

		frame.getContentPane().add(container);
		frame.pack();
		centerDialog();
	}

	protected void changeDepth() {
		SampleQuadtreeNode.maxLevelOfDepth = maxDepth.getValue();
		depthText.setText(Integer.toString(SampleQuadtreeNode.maxLevelOfDepth));
		setQuadtree();
		repaint();
	}

	/**
	 * The check box handlers only copy a flag and repaint; the tree and the lists are left as they
	 * are.
	 */
	protected void changeRegions() {
		showAllRegions = showCorners.isSelected();
		repaint();
	}

	protected void changePoints() {
		showSamples = showRedSamples.isSelected();
		repaint();
	}

	protected void changeMaxPoints() {
		showMax = showMaxPoints.isSelected();
		repaint();
	}

	protected void changeBounding() {
		showBox = showBounding.isSelected();
		repaint();
	}

	/**
	 * Wraps whatever BRDF the manager now holds, rebuilds the tree with it, then redraws both the
	 * 3D plot and the canvas.
	 */
	void changeBRDF() {
		// brdf has changed
		model = new BRDF(frManager.getBrdfUsed());
		setQuadtree();
		paintComponent();
	}

	/**
	 * Rebuilds everything paint draws: the lists are emptied, the observer is taken from the
	 * plot's angles, a new tree is built for that observer, the fixed normal and the current
	 * model, and its directions and leaf data are stored.
	 */
	protected void setQuadtree() {

		adaptive = null;
		points.clear();
		regions.clear();
		corners.clear();
		maxpoints.clear();
		bounding.clear();
		System.gc();

		Vector3D v = plot3d.getObserver();
		observer = new NormalizedVector(v);

		// Flags are re-read from the boxes here, undoing the values that loadBRDFSampling forced.
		showAllRegions = showCorners.isSelected();
		showSamples = showRedSamples.isSelected();
		showMax = showMaxPoints.isSelected();
		showBox = showBounding.isSelected();

		adaptive = new SampleQuadtree(observer, normal, model, new Hemisphere());
		// getNSamples has to fill all nSamples slots, since the loop below reads every entry.
		Sample[] dirs = new Sample[nSamples];
		adaptive.getNSamples(plot3d.getPhi(), nSamples, dirs);

		for (int i = 0; i < nSamples; i++) {
			Vector3D p = dirs[i].getDirection();
			// Keeps only x and y, a straight-down projection, so a unit direction on the
			// hemisphere lands inside the unit circle that paint draws.
			points.add(new Vector2D(p.x(), p.y()));
		}

		// generate quadtree samples
		adaptive.getEncodedLeafs(regions, corners, maxpoints, bounding);
	}

	/**
	 * Replaces the plotted samples with directions from a chosen .fit file; a cancel or a parser
	 * exception returns with the current tree and lists unchanged.
	 */
	protected void loadBRDFSampling() {
		File file = null;

		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			System.out.println("Opening: " + file.getName() + ".");
		} else
			System.out.println("Open command cancelled by user.");

		if (file == null)
			return;

		BrdfFitData parser = null;
		try {
			parser = new BrdfFitData(file);
		} catch (Exception e) {
			System.out.println(e);
		}

		if (parser != null) {

			adaptive = null;
			regions.clear();
			corners.clear();
			maxpoints.clear();
			bounding.clear();
			points.clear();
			System.gc();

			// Leaf lists are now empty, so only the loaded samples are drawn; the check boxes are
			// not updated to match.
			showBox = false;
			showMax = false;
			showAllRegions = false;
			showSamples = true;

			float theta = parser.getTheta();
			float phi = parser.getPhi();

			Vector data = parser.getData();
			// This local count shadows the static nSamples, so the slider and later rebuilds keep
			// their own value.
			int nSamples = data.size();
			System.out.println("BRDF " + parser.getBrdf().getName()
					+ " for viewer(" + theta + "," + phi + ") with "
					+ nSamples + " samples");

			// Observer comes from the file's theta and phi rather than from the plot, though only
			// the point list uses the file here.
			Vector3D v = Util.sphericalCoordsToVector(theta, phi);
			observer = new NormalizedVector(v);
			Enumeration enumeration = data.elements();
			while (enumeration.hasMoreElements()) {

				Vector3D p = ((FitData) enumeration.nextElement()).dir;
				points.add(new Vector2D(p.x(), p.y()));
			}
			repaint();
		}
	}

	/**
	 * Centres the frame by halving the screen size and the canvas size, e.g. a 1920x1080 screen
	 * and a 400x350 canvas give x = 960 - 200 = 760 and y = 540 - 175 = 365; it also makes the
	 * frame visible.
	 */
	protected void centerDialog() {
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension size = getSize();
		screenSize.height = screenSize.height / 2;
		screenSize.width = screenSize.width / 2;
		size.height = size.height / 2;
		size.width = size.width / 2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		frame.setLocation(x, y);
		frame.setVisible(true);
	}

	/**
	 * Draws through getGraphics rather than the passed context, in layers: white fill, regions,
	 * corners, bounding boxes, samples, max points and finally the circle on top.
	 */
	public void paint(Graphics _graphics) {
		requestFocus();
		Graphics graphics = getGraphics();
		Dimension dim = getSize();
		graphsize.x = dim.width;
		graphsize.y = dim.height;

		if (graphsize.x < 1 || graphsize.y < 1) {
			return; // not ready to draw
		}

		base.x = graphsize.x / 2; // new origin
		base.y = graphsize.y / 2;
		graphics.setColor(Color.white);
		graphics.fillRect(0, 0, graphsize.x, graphsize.y);

		// Orange marks the corner regions when drawn alone; with all regions on, the corners turn
		// black like the rest.
		Color selected = Color.ORANGE;
		Enumeration enumeration;
		// draw quadtree subdivision
		if (showAllRegions) {
			selected = Color.BLACK;
			enumeration = regions.elements();
			while (enumeration.hasMoreElements())
				drawRegion(graphics, (Vector4D) enumeration.nextElement(),
						selected);
		}
		enumeration = corners.elements();
		while (enumeration.hasMoreElements())
			drawRegion(graphics, (Vector4D) enumeration.nextElement(), selected);

		if (showBox) { // bounding box for each cell
			enumeration = bounding.elements();
			while (enumeration.hasMoreElements())

				drawRegion(graphics, (Vector4D) enumeration.nextElement(),
						Color.CYAN);
		}

		// draw random samples
		if (showSamples) {
			enumeration = points.elements();
			while (enumeration.hasMoreElements())
				drawPoint(graphics, (Vector2D) enumeration.nextElement(), true);
		}

		// draw max points
		if (showMax) {
			enumeration = maxpoints.elements();
			while (enumeration.hasMoreElements())
				drawPoint(graphics, (Vector2D) enumeration.nextElement(), false);
		}

		// draw circling
		graphics.setColor(Color.blue);
		// With margins of 2 and pointSize 2, x1 and y1 both come to 1 and x2, y2 come to width - 3
		// and height - 3, which drawArc takes as width and height, so the ellipse spans pixels 1
		// to width - 2, about the [-1,1] square.
		int x1 = getXGraph(-1.0f) - pointSize / 2;
		int y1 = getYGraph(1.0f) - pointSize / 2;
		int x2 = getXGraph(1.0f) - pointSize / 2;
		int y2 = getYGraph(-1.0f) - pointSize / 2;
		graphics.drawArc(x1, y1, x2, y2, 0, 360);

	}// fin paint

	// mapping values to [-1,1] (Poincare) graph space
	public int getXGraph(float x) {
		// Linear map from [xMin,xMax] onto the width between the margins, e.g. width 400 maps x =
		// 0 to 2 + (int)(0.5 * 396) = 200.
		return leftMargin
				+ (int) ((x - xMin) / (xMax - xMin) * (getSize().width
						- leftMargin - rightMargin));
	}

	public int getYGraph(float y) {
		// Same map as getXGraph but measured up from the bottom margin so +1 is at the top, e.g.
		// height 350 maps y = 0 to 350 - 2 - 173 = 175.
		return getSize().height
				- bottomMargin
				- (int) ((y - yMin) / (yMax - yMin) * (getSize().height
						- bottomMargin - topMargin));
	}

	public void drawPoint(Graphics g, Vector2D p, boolean nomax) {
		if (nomax)
			g.setColor(Color.red);
		else
			g.setColor(Color.green);
		// Red dots mark samples and green dots mark maximum points, each a pointSize square
		// centred on the mapped position.
		g.fillRect(getXGraph(p.x()) - pointSize / 2, getYGraph(p.y())
				- pointSize / 2, pointSize, pointSize);
	}

	/**
	 * Reads p as (x, y, width z, height w) with (x, y) the top-left corner in graph space, since
	 * the bottom is at y - w; each corner shifts by the same pointSize / 2, so the size of the
	 * rectangle does not change.
	 */
	public void drawRegion(Graphics g, Vector4D p, Color c) {
		int x = getXGraph(p.x()) - pointSize / 2;
		int y = getYGraph(p.y()) - pointSize / 2;
		int right = getXGraph(p.x() + p.z()) - pointSize / 2;
		int bottom = getYGraph(p.y() - p.w()) - pointSize / 2;
		g.setColor(c);
		g.drawRect(x, y, right - x, bottom - y);
	}

	public void keyTyped(KeyEvent keyevent) {
		char c = keyevent.getKeyChar();
		// The Escape character disposes of the frame in either mode, without checking standalone.
		if (c == '\033')
			frame.dispose();
	}

	public void keyPressed(KeyEvent keyevent) {
	}

	public void keyReleased(KeyEvent keyevent) {
	}

	/**
	 * Registers 17 BRDF models under indices 0 to 16, selects index 3, the Lewis model, and passes
	 * it to the surface plot's static model field.
	 */
	public void fillCatalog() {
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

		frManager.setModelUsed(3);

		SurfacePlot.frModel = frManager.getBrdfUsed();

	}

	public void setDrawTheta(float c_theta) {
		plot3d.setTheta(c_theta);
	}

	/**
	 * Returns the plot's phi, which the phi buttons set in steps of 90 degrees.
	 */
	public float getDrawDiffTheta() {
		return plot3d.getPhi();
	}

	@Override
	public void paintComponent() {
		// Viewer callback: redraws the 3D plot with the current BRDF and repaints the canvas, but
		// does not rebuild the tree; only changeBRDF does that.
		if (plot3d != null)
			plot3d.repaint(frManager.getBrdfUsed());

		repaint();
	}

	@Override
	public void setStatusText() {
		frPanel.setStatusText();
	}

	public static void main(String[] args) {
		System.out
				.println("Wannabe LSI Software - Alex Sample (01/08/2007)");
		QTree wf = new QTree();
		// Set only after the constructor has already shown the window; it matters only when the
		// window is later closed.
		wf.standalone = true;
	}

	public JFrame getFrame() {
		return frame;
	}

}// fin QTree
