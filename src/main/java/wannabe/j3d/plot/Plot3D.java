package wannabe.j3d.plot;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.realistic.brdf.BRDF;

/**
 * A 3D plot is basically a Canvas3D hosted in a SimpleUniverse, enriched with a
 * plot and an observer. In order to have a 3D plot, your code should do the following:
 * <ol>
 * <li>Extends this class and implement the methods <code>createPlot()</code> and <code>createViewer()</code>
 * <li>Instantiate an object of your specific class
 * <li>Add the created 3D plot to an <code>Applet</code> or an <code>AppFrame</code>.
 * </ol>
 */
public abstract class Plot3D extends Canvas3D {
	/**
	 * Guards the one-time scene construction, because both addNotify and subclasses may call init.
	 */
	protected boolean init = false;
	protected Node observer;
	protected Node plot;
	protected BranchGroup scene;
	protected boolean parallelProjection = false;
	protected DevelopmentSimpleUniverse universe;
	private Bounds bounds;
	public static BRDF frModel;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	Plot3D() {
		super(SimpleUniverse.getPreferredConfiguration());
	}

	/**
	 *  A plot is usually built in different steps.
	 *  Child classes should implement the following methods:
	 *  <ol>
	 *  <li><code>createPlot()</code>. Creates the specific 3D plot that must
	 *  be a <code>Node</code>.
	 *  <li><code>createViewer()</code>. Creates the 3D object representing the viewer.
	 *  <li><code>defineMouseBehaviour</code>. Manages the user behaviour. Note
	 *  that default behaviours are implemented in the present class, so code
         *  in the child classes are used to tailor such interactions, but it can
         *  do nothing.
	 *  </ol>
	 */
        protected void init() {
            // Build the scene graph
            plot = createPlot();
	    // The order matters. plot and observer must exist before defineMouseBehaviour attaches
	    // them, and that call also caches the bounds field through getDefaultBounds.
	    observer = createViewer();
            scene = defineMouseBehaviour();
            setupLights(scene);
            Background background = new Background(new Color3f(0.9f, 0.9f, 0.9f));
            // Here bounds is non-null only because defineMouseBehaviour or setupLights has already
            // called getDefaultBounds.
            background.setApplicationBounds(bounds);
	    scene.addChild(background);
			
            // Connect the scene graph to the virtual universe
	    universe = new DevelopmentSimpleUniverse(this);
            universe.getViewingPlatform().setNominalViewingTransform();
	    universe.addBranchGraph(scene);
	    	    
	    // Perspective is the default, so the policy is set here only for parallel projection.
	    if (parallelProjection) {
                setProjectionPolicy(universe.getViewer().getView(), parallelProjection);
	    }
            init = true;
	}

	@Override
	public void addNotify() {
		// Builds the scene before the canvas gets its peer.
		if (!init) init();
		super.addNotify();
	}

	/**
	 * Returns a flag telling whether the parallel projection policy
	 * is used. If not, perspective projection is used.
	 */
	public boolean getParallelProjection() {
		return parallelProjection;
	}

	/**
	 * Sets the projection policy. If <code>b == true</code> uses
	 * the parallel policy, otherwise perspective projection is used.
	 */
	public void setParallelProjection(boolean b) {
		// Needs init to have run when the value actually changes, because universe is created
		// there.
		if (parallelProjection != b) {
			parallelProjection = b;
			setProjectionPolicy(universe.getViewer().getView(), parallelProjection);
		}
	}

	protected abstract Node createPlot();
	
	protected abstract Node createViewer();
	
	public abstract float getTheta();
	public abstract float getPhi();
	
	/**
	 * Defines the behaviour of the mouse. The default implementation
	 * allows using the left button to rotate the object, the right button
	 * to translate it and the middle button to zoom in and out.
	 */
	protected BranchGroup defineMouseBehaviour() {
		BranchGroup bg = new BranchGroup();
		// This local shadows the field, but getDefaultBounds caches into the field, so both refer
		// to the same sphere.
		Bounds bounds = getDefaultBounds();
		TransformGroup objTransform = new TransformGroup();
		objTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		objTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		// Plot and observer share one TransformGroup, so mouse and key input move them together.
		objTransform.addChild(plot);
		objTransform.addChild(observer);
		bg.addChild(objTransform);

		// Adds the mouse rotate behaviour
		MouseRotate mouseRotate = new MouseRotate();
		mouseRotate.setTransformGroup(objTransform);
		mouseRotate.setSchedulingBounds(bounds);
		bg.addChild(mouseRotate);

		// Adds the mouse translate behaviour
		MouseTranslate mouseTranslate = new MouseTranslate();
		mouseTranslate.setTransformGroup(objTransform);
		mouseTranslate.setSchedulingBounds(bounds);
		bg.addChild(mouseTranslate);

		// Adds the mouse zoom behaviour
		MouseZoom mouseZoom = new MouseZoom();
		mouseZoom.setTransformGroup(objTransform);
		mouseZoom.setSchedulingBounds(bounds);
		bg.addChild(mouseZoom);

		// give some default orientation to the model
		Transform3D trans = createDefaultOrientation();
		objTransform.setTransform(trans);

		// Handling the keyboard
		Behavior keyBehavior =
			new PlotKeyNavigatorBehavior(objTransform, 0.1f, 10f);
		objTransform.addChild(keyBehavior);
		keyBehavior.setSchedulingBounds(bounds);
		
		return bg;
	}

	protected void setupLights(BranchGroup root) {
		// Create and add lights to the scene
		DirectionalLight lightD = new DirectionalLight();
		// Two opposite directional lights, so that faces turned either way are lit.
		lightD.setDirection(new Vector3f(0, -0.7f, -0.7f));
		lightD.setInfluencingBounds(getDefaultBounds());
		root.addChild(lightD);
		DirectionalLight lightD1 = new DirectionalLight();
		lightD1.setDirection(new Vector3f(0, 0.7f, 0.7f));
		lightD1.setInfluencingBounds(getDefaultBounds());
		root.addChild(lightD1);
		AmbientLight lightA = new AmbientLight();
		lightA.setInfluencingBounds(getDefaultBounds());
		root.addChild(lightA);
	}

	/**
	 * Returns the default initial orientation of the 3D plot.
	 * Child class may redefine this method.
	 */
	protected Transform3D createDefaultOrientation() {
		Transform3D trans = new Transform3D();
		trans.setIdentity();
		// rotX replaces the whole matrix, so the translation must be set after it.
		trans.rotX(-Math.PI / 4.0d );
		trans.setTranslation( new Vector3f( 0f, -0.3f, -1.0f ) );

		return trans;
	}
	
	protected void setProjectionPolicy(View view, boolean parallelProjection) {
		if (parallelProjection) {
			view.setProjectionPolicy(View.PARALLEL_PROJECTION);
		} else {
			view.setProjectionPolicy(View.PERSPECTIVE_PROJECTION);
		}
	}

	/**
	 * Created lazily and then reused. Behaviors and lights outside this radius-10 sphere around
	 * the origin are inactive.
	 */
	protected Bounds getDefaultBounds() {
		if (bounds == null) {
			Point3d center = new Point3d(0.0, 0.0, 0.0);
			bounds = new BoundingSphere(center, 10.0);
		}

		return bounds;
	}
}
