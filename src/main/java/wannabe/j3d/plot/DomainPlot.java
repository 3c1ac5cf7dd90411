/*
 * Plots a BRDF over the unit hemisphere of directions, adding a line toward the viewer and
 * reference axes. Plot3D.init calls createPlot and then createViewer, so the builder, the Switch
 * and the viewer line exist only once that has run. The angles, the sample points, the model and
 * the handle are static, so every instance shares them and the last constructed one owns handle.
 * changeViewer, setTheta, setPhi and drawDirections all need init to have run already. main loads
 * a fit file and starts the plot in a window.
 */
package wannabe.j3d.plot;

import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Switch;
import javax.swing.JFileChooser;
import javax.vecmath.Color3f;

import wannabe.j3d.geometry.AnnotationLine;
import wannabe.j3d.geometry.Hemisphere;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;

public class DomainPlot extends Plot3D {
	private static final long serialVersionUID = 1L;
	public SurfaceBuilder builder;
	private Node plot;
	private AnnotationLine viewer;
	private float eps = 0.005f;

	private Switch selector;
	public static boolean drawDirs;
	/**
	 * Each point is the x and y of a sample direction; drawDirections replaces the set.
	 */
	static Vector<Vector2D> data;

	/**
	 * Angles are in radians because they go straight into Math.sin and Math.cos.
	 */
	public static float viewer_theta, viewer_phi;
	public static DomainPlot handle;

	/**
	 * The model goes into the static Plot3D.frModel, so it replaces the model of any other plot.
	 */
	public DomainPlot( BRDF function, float utheta, float uphi) {
		Plot3D.frModel = function;
		this.viewer_theta = utheta;
		this.viewer_phi = uphi;
		this.drawDirs = false;
		handle = this;
		
	}
	
	public DomainPlot( BRDF function, float utheta, float uphi, Vector info) {
		this( function, utheta, uphi);
		this.data =  info;
	}


	@Override
	protected Node createPlot() {
		// With no model there is no plot node, and Plot3D then adds a null child.
		if (frModel == null) return null;
		builder = new SurfaceBuilder(this);
		Node hemisphere = new Hemisphere(new Color3f(0.5f, 0.5f, 0.5f));
		plot = builder.buildContent();
		selector = new Switch();
		selector.setCapability(Switch.ALLOW_CHILDREN_WRITE);
		selector.setCapability(Switch.ALLOW_CHILDREN_READ);
		selector.setCapability(Switch.ALLOW_SWITCH_WRITE);
		
		selector.addChild( hemisphere);
		selector.addChild( plot);
		// Child 0 is the grey hemisphere and child 1 is the surface, so only the surface shows at
		// first.
		selector.setWhichChild(1);
		
		return selector; 
	}
	

	@Override
	protected Node createViewer() {
		Group node = new Group();

		node.setCapability(Group.ALLOW_CHILDREN_WRITE);

		// Spherical to Cartesian: theta 0 gives (0,0,1), the normal; theta π/2 with phi 0 gives
		// (1,0,0), along the x axis line.
		double theta = this.viewer_theta;
		double phi = this.viewer_phi;
		float vx = (float) (Math.sin(theta) * Math.cos(phi));
		float vy = (float) (Math.sin(theta) * Math.sin(phi));
		float vz = (float) Math.cos(theta);
		viewer = new AnnotationLine( vx, vy, vz);
		viewer.setLineColor(0.5f, 0.8f, 0.8f);
		viewer.setLineWidth(2.0f);
		node.addChild( viewer);

		// The z axis marks the surface normal and the x axis marks where phi is zero.
		AnnotationLine normal = new AnnotationLine(0,0,1);
		normal.setLineColor(0.2f, 0.8f, 0.3f);
		normal.setLineWidth(2.0f);
		node.addChild( normal);
		
		AnnotationLine origin = new AnnotationLine(1,0,0);
		origin.setLineColor(0.2f, 0.8f, 0.3f);
		origin.setLineWidth(2.0f);
		node.addChild( origin);
		
		Appearance planeAp = new Appearance();
		PolygonAttributes polyAttrib = new PolygonAttributes();
		polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		planeAp.setPolygonAttributes(polyAttrib);
		ColoringAttributes colAtt = new ColoringAttributes(new Color3f(0.2f,0.2f,0.8f), ColoringAttributes.SHADE_FLAT);
		planeAp.setColoringAttributes(colAtt);
		
		Plane bottom = new Plane(1f, 1f, 0f, planeAp);
		node.addChild(bottom);
		
		return node;
	}

	public void repaint(BRDF actualModel) {
		this.frModel = actualModel;
		// The builder is created inside createPlot, so init must run before updatePlot can be
		// reached.
		if (!init) init();
		builder.updatePlot();
	}

	/**
	 * The universe is taken off-line while the old line is swapped for one at the current angles,
	 * then the surface is rebuilt for the new viewer.
	 */
	public void changeViewer() {
		universe.setLive(false);

		((Group) observer).removeChild( viewer);

		float vx = (float) (Math.sin(viewer_theta) * Math.cos(viewer_phi));
		float vy = (float) (Math.sin(viewer_theta) * Math.sin(viewer_phi));
		float vz = (float) Math.cos(viewer_theta);
		viewer = new AnnotationLine( vx, vy, vz);
		viewer.setLineColor(0.5f, 0.8f, 0.5f);
		viewer.setLineWidth(2);
		((Group) observer).addChild( viewer);
		
		universe.setLive(true);
		
		builder.updatePlot();
		
	}

	public void setTheta(float c_theta) {
		viewer_theta = c_theta;
		changeViewer();
	}

	public void setPhi(float c_phi) {
		viewer_phi = c_phi;
		changeViewer();
	}
	
	@Override
	public float getTheta() {
		return viewer_theta;
	}
	
	@Override
	public float getPhi() {
		return viewer_phi;
	}
	
	/**
	 * Uses the same formula as createViewer, so callers get the unit vector of the line that is
	 * drawn.
	 */
	public static Vector3D getObserver() {
		return new Vector3D(Util.sin(viewer_theta)*Util.cos(viewer_phi),
				Util.sin(viewer_theta)*Util.sin(viewer_phi),
				Util.cos(viewer_theta));
	}
	
	public static void main(String[] args) {

		Applet applet = new Applet();
		applet.setLayout(new BorderLayout());
		File file = null;
		int returnVal;

		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));

		returnVal = fc.showOpenDialog(applet);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			System.out.println("Opening: " + file.getName() + ".");
		} else {
			System.out.println("Open command cancelled by user.");
		}

		if (file == null)
			System.exit(1);

		BrdfFitData parser = new BrdfFitData(file);

		Vector<Vector2D> points = new Vector<Vector2D>(); // the domain points of the sample directions
		// Only x and y of each direction are kept, which places it in the domain disc.
		for (Object p : parser.getData()) points.add(new Vector2D(((FitData) p).dir.x(), ((FitData) p).dir.y()));
		DomainPlot sp = new DomainPlot(parser.getBrdf(), parser.getTheta(), parser.getPhi(), points );
		applet.add("Center", sp);
		System.out.println("BRDF 3D plot ... " + sp);

		new MainFrame(applet, 512, 512).setTitle("BRDF 3D plot");
		sp.builder.select(sp.builder.Children_01); // the surface and the sample directions
		
	}

	/**
	 * Both the surface and the extras are rebuilt from the new points while the universe is
	 * off-line.
	 */
	public void drawDirections(Vector<Vector2D> points) {
		this.data = points;
		// refresh plot content
		universe.setLive(false);
		builder.updatePlot();
		builder.updatePlotExtras();
		universe.setLive(true);
	}

	/**
	 * CHILD_ALL shows the hemisphere and the surface together; otherwise only the surface (child
	 * 1) is shown.
	 */
	public void selectWitchView( boolean showSphere) {
		if(  showSphere) {
			selector.setWhichChild(Switch.CHILD_ALL);			
		} else {
			selector.setWhichChild(1);
		}
	}
}
