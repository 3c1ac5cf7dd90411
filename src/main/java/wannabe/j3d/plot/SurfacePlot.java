/*
 * A Plot3D subclass that shows one BRDF as a 3D surface inside a box with axes, plus a viewer
 * scene holding the incident direction, the surface normal, fitted sample points and a base plane.
 * The constructors put the model into the shared frModel, which Surface evaluates, and the
 * incident angles into viewer_theta and viewer_phi, which Surface reads back through getTheta and
 * getPhi. createPlot creates the SurfaceBuilder and the axes, so the label setters need it to have
 * run. setAxes waits for init, and repaint calls init itself. Changing theta or phi replaces the
 * viewer line and re-evaluates the whole surface.
 */
package wannabe.j3d.plot;

import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.swing.JFileChooser;
import javax.vecmath.Color3f;

import wannabe.j3d.geometry.AnnotationLine;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 * <p>visualising BRDF's</p>
 * <p>functions are limited by the surface (0 <= theta <= Pi/2, 0 <= phi < 2*Pi)
 */
public class SurfacePlot extends Plot3D {
  // attributes
  private SurfaceBuilder builder;

  private Node plot;

  private AnnotationLine viewer;

  private AxisBuilder xAxis, yAxis;
  private ZAxisBuilder zAxis;

  private String xAxisLabel = "X Axe";
  private String yAxisLabel = "Y Axe";
  private String zAxisLabel = "Z Axe";

  /**
   * Length along each axis of the small segments that mark sample values in createViewer.
   */
  private float eps=0.005f;

  /**
   * Static flag: true draws the unit direction of each sample, false marks each sample at its
   * direction scaled by its value.
   */
  public static boolean drawDirs;

  /**
   * FitData samples from the input file, or null when the three-argument constructor is used.
   */
  private Vector data;
  public float viewer_theta;
  public float viewer_phi;

  /**
   * Holds the most recently constructed plot; each constructor call replaces it.
   */
  public static SurfacePlot handle;

  public SurfacePlot(BRDF function, float utheta, float uphi) {
    super();
    // frModel is the static field that Surface.buildGeometry evaluates, so every plot shares it.
    frModel = function;
    viewer_theta = utheta;
    viewer_phi = uphi;
    drawDirs = false;
    handle= this;
  }

  public SurfacePlot(BRDF function, float utheta, float uphi, Vector info) {
    this(function, utheta, uphi);
    data = info;
  }

  /**
   * Rebuilds the labels and ticks of the axes and forces an
   * update of the visuals.
   */
  public void setAxes() 
  {
    if (init)
    {
      // Axes are redrawn for the 0 to 1 range, then the surface is re-evaluated.
      xAxis.createLabelsNTicks(0.0, 1.0);
      xAxis.apply();
      yAxis.createLabelsNTicks(0.0, 1.0);
      yAxis.apply();
      zAxis.createLabelsNTicks(0.0, 1.0, false);
      zAxis.apply();
      builder.updatePlot();
    }
  }

  public String getXAxisLabel()
  {
    return xAxisLabel;
  }

  public void setXAxisLabel(String label)
  {
    xAxisLabel = label;
    // xAxis exists only after createPlot; before that this call hits a null axis.
    xAxis.setLabel(label);
    xAxis.apply();
  }
  
  public String getYAxisLabel()
  {
    return yAxisLabel;
  }

  public void setYAxisLabel(String label)
  {
    yAxisLabel = label;
    yAxis.setLabel(label);
    yAxis.apply();
  }

  public String getZAxisLabel()
  {
    return zAxisLabel;
  }

  public void setZAxisLabel(String label)
  {
    zAxisLabel = label;
    zAxis.setLabel(label);
    zAxis.apply();
  }

  /**
   * <p> Creates the content for this plot and returns it as a Node.</p>
   *
   * @return a node for the object to be viewed
   */
  protected Node createPlot() {
    // Without a model, no plot is built and builder stays unset.
    if (frModel == null) return null;

    // Creating the builder makes this plot SurfaceBuilder.master before buildContent evaluates the
    // surface.
    builder = new SurfaceBuilder (this);
    
    Node box = builder.buildOutsideBox();
    plot = builder.buildContent();

    // z ticks step 0.1 over 0 to 1, while x and y ticks step 0.2 over -1 to 1. Each label array
    // has six entries, one for every second tick, for example -1.0, -0.6, … for x and y.
    double[] tick1 = {
                        0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1.0
                    };
    double[] tick2 = {
                       -1, -0.8, -0.6, -0.4, -0.2, 0, 0.2, 0.4, 0.6, 0.8, 1.0
                    };


    String[] labels1 = {"0.0", "0.2", "0.4", "0.6", "0.8", "1.0"};
    String[] labels2 = {"-1.0", "-0.6", "-0.2", "0.2", "0.6", "1.0"};

    xAxis = new XAxisBuilder( xAxisLabel, labels2, tick2 );
    yAxis = new YAxisBuilder( yAxisLabel, labels2, tick2 );
    zAxis = new ZAxisBuilder( zAxisLabel, labels1, tick1 );
  
    xAxis.createLabelsNTicks(0.0, 1.0);
    yAxis.createLabelsNTicks(0.0, 1.0);
    zAxis.createLabelsNTicks(0.0, 1.0, false);
  
    xAxis.apply();
    yAxis.apply();
    zAxis.apply();
    
    // Children are added in this order: box, surface switch, then the three axes.
    Group g = new Group();
    g.addChild(box);
    g.addChild(plot);
    g.addChild(xAxis.getNode());
    g.addChild(yAxis.getNode());
    g.addChild(zAxis.getNode());

    return g;
  }

  /**
   * <p> Creates the content for the Viewer and returns it as a Node.</p>
   *
   * @return a node for the object to be viewed
   */
  protected Node createViewer() 
  {
    Group node = new Group ();
    node.setCapability (Group.ALLOW_CHILDREN_WRITE);

	// Spherical angles become a unit vector: theta = 0 gives (0, 0, 1), the same line as the
	// normal, and theta = π/2 with phi = 0 gives (1, 0, 0).
	double theta = viewer_theta;
	double phi = viewer_phi;
    // viewing vector
    float vx = (float) (Math.sin(theta) * Math.cos(phi));
    float vy = (float) (Math.sin(theta) * Math.sin(phi));
    float vz = (float) (Math.cos(theta));
    viewer = new AnnotationLine(vx, vy, vz);
    viewer.setLineColor(0.5f, 0.8f, 0.5f);
    viewer.setLineWidth(2.0f);
    node.addChild(viewer);

    if (data != null) {
      Enumeration enumeration = data.elements();

      while (enumeration.hasMoreElements()) {
        FitData fr_point = (FitData) enumeration.nextElement();
        // v is the sample direction scaled by its value, so its distance from the origin shows
        // that value.
        Vector3D v = fr_point.dir.times(fr_point.value);
        AnnotationLine dir = null;

        if (drawDirs) {
          dir = new AnnotationLine(fr_point.dir.x(), fr_point.dir.y(), fr_point.dir.z());
        }
        else {
          // Only an eps-sized segment is drawn, acting as a point-like mark at v.
          dir = new AnnotationLine(v.x(), v.y(), v.z(), v.x()+eps, v.y()+eps, v.z()+eps);
        }
        dir.setLineColor(0.2f, 0.8f, 0.3f);
        dir.setLineWidth(2.0f);
        node.addChild(dir);

      }
    }

    // The normal line runs along the +z axis.
    AnnotationLine normal      = new AnnotationLine (0.0f, 0.0f, 1.0f);
    normal.setLineColor(0.8f, 0.2f, 0.3f);
    normal.setLineWidth(2.0f);
    node.addChild(normal);

    // add a bottom to the solid (semisphere)
    Appearance planeAp = new Appearance();
    PolygonAttributes polyAttrib = new PolygonAttributes();
    polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
    polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_FILL);
    
    planeAp.setPolygonAttributes(polyAttrib);

    ColoringAttributes colAtt = new ColoringAttributes (new Color3f (.2f, .2f, .8f),
                                                        ColoringAttributes.SHADE_FLAT);
    planeAp.setColoringAttributes(colAtt);

    // Base plane, shaded flat in blue with culling off so both faces are drawn.
    Plane bottom = new Plane(1.0f, 1.0f, 0.0f, planeAp);
    node.addChild(bottom);

    return node;
  }

  /**
   * re-paint the BRDF surface without exiting the applet
   */
  public void repaint(BRDF actualModel) {
    frModel = actualModel;
    // init runs on the first repaint, then the surface is re-evaluated for the new model.
    if (!init) {
      init();
    }
    
    builder.updatePlot();
  }

  /**
   * Returns information about the class in a string.
   */
  public String toString()
  {
    return "usage:" +
      "\n\tmouse right clic - translate" +
      "\n\tmouse left clic - rotate" +
      "\n\tcursor keys + a/z - translate" +
      "\n\tr key - reset viewer" +
      "\n";
  }

  public void changeViewer() {
   
    universe.setLive(false); //make changes safely
    
    ((Group) observer).removeChild(viewer);
 
	
	// viewing vector
    float vx = (float) (Math.sin(viewer_theta) * Math.cos(viewer_phi));
    float vy = (float) (Math.sin(viewer_theta) * Math.sin(viewer_phi));
    float vz = (float) (Math.cos(viewer_theta));
    
	viewer = new AnnotationLine(vx, vy, vz);
    viewer.setLineColor(0.5f, 0.8f, 0.5f);
    viewer.setLineWidth(2.0f);
    ((Group) observer).addChild(viewer);

 
    universe.setLive(true);      // and before leaving; let's go again
    
    // Surface values depend on the incident angles, so the mesh is rebuilt on every change.
    builder.updatePlot();
  }

  /**
   * Each setter triggers a viewer swap and a full surface rebuild, so setting both angles rebuilds
   * twice.
   */
  public void setTheta(float c_theta) {
    viewer_theta = c_theta;
    changeViewer();
  }

  public void setPhi(float c_phi) {
    viewer_phi = c_phi;
    changeViewer();
  }

  public float getTheta() {
    return viewer_theta;
  }
  
  public float getPhi() {
    return viewer_phi;
  }

  public Vector3D getObserver() {
    // Gives the same unit direction as the viewer line, computed in float with Util trigonometry.
    return (new Vector3D(Util.sin(viewer_theta) * Util.cos(viewer_phi), Util.sin(viewer_theta) * Util.sin(viewer_phi), Util.cos(viewer_theta)));
  }
    /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    Applet applet = new Applet();

    applet.setLayout(new BorderLayout());
    
    File file = null;

    // The dialog opens in the working directory. A cancelled dialog leaves file null, and the
    // program ends with exit status 1.
    JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
    int returnVal = fc.showOpenDialog(applet);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      file = fc.getSelectedFile();
      System.out.println("Opening: " + file.getName() + ".");
    } else {
      System.out.println("Open command cancelled by user.");
    }
    if (file == null)
      System.exit(1);

    // The parsed file supplies the model, the incident angles and the FitData samples.
    BrdfFitData parser = new BrdfFitData (file);

    SurfacePlot sp = new SurfacePlot(parser.getBrdf(), parser.getTheta(), parser.getPhi(), parser.getData());

    sp.setAxes();
    
    applet.add("Center", sp);
    System.out.println("BRDF 3D plot ... " + sp);

    // MainFrame runs the applet in a 512 × 512 window.
    MainFrame mainFrame = new MainFrame(applet, 512, 512);
    mainFrame.setTitle("BRDF 3D plot");
  }

}
