/*
 * Loads a scene file into a Java3D scene graph, shows it in a universe with a viewer placed on a
 * chosen axis, and converts the graph into input for a Monte Carlo path tracer, then renders it.
 * The constructor reads the options into fields and statics and calls setup, which loads the
 * scene, builds the universe and places the eye. It then either renders at once through goAhead or
 * opens an interactive frame. goAhead builds the camera from the view platform transform, then
 * findLights and findShape3D fill bpt.lightsources and bpt.world, which holds one Vector of
 * triangles per shape. goAhead and the handlers need bpt, which the constructor creates only when
 * method is true.
 */
package wannabe.path;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;
import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.IndexedTriangleFanArray;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.media.j3d.TriangleStripArray;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.j3d.UserData;
import wannabe.j3d.loaders.Loader_GRF;
import wannabe.j3d.loaders.ModelLoader;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.zeus.aspect.BRDF;
import wannabe.zeus.op.OptionsParser;

/**
 *  Walk is a Java3D based Monte Carlo path tracer.
 *
 */
public class Walk extends Applet {

	/////////////////////////////////////////////////////////////////////////
	// Animator
	/////////////////////////////////////////////////////////////////////////

	///////////////////////////// INSTANCE MEMBERS /////////////////////////

	/**
	 * True if we want to spin the objects, false otherwise.
	 */
	private boolean spin = false;

	/**
	 * Root of the loaded scene. findLights and findShape3D walk it, and its bounds decide where
	 * the eye goes.
	 */
	private BranchGroup scene;
	/**
	 * The universe that hosts the scene. Its setLive calls bracket capability changes and reads of
	 * the graph throughout this class.
	 */
	private DevelopmentSimpleUniverse u;
	private ViewingPlatform viewingPlatform;
	private ViewPlatform viewPlatform;
	/**
	 * Bounds of the loaded scene. Its centre is the look-at target, and its radius sets the eye
	 * distance in getViewTransform3D.
	 */
	private BoundingSphere worldBounds;
	/**
	 * Holds a start timestamp, then is overwritten with the elapsed milliseconds for the setup
	 * report and again for the render report.
	 */
	private long time;
	/**
	 * BRDF models read by a GRF loader. Triangles index into it with UserData.getModel(). It stays
	 * null when another loader is used.
	 */
	private Vector aspects;

	/**
	 * A sphere of radius Float.MAX_VALUE, so the lights and behaviours that use it act on the
	 * whole world.
	 */
	private BoundingSphere bigbounds = new BoundingSphere(new Point3d(),Float.MAX_VALUE);

	/**
	 * Eye position parsed from the "viewer" option. When set, it replaces the axis-based eye
	 * position but keeps that axis's up vector.
	 */
	private Point3f cmdEye = null;
	/**
	 * Created in the constructor only in immediate-render mode. Every handler appends to its world
	 * and lightsources.
	 */
	private BasicPathTracer bpt;
	/**
	 * Replaced on every handleView call and handed to the tracer by goAhead and rebuild.
	 */
	private Camera defCam;

	/////////////////////////////////////////////////////////////////////////
	// PathTracer
	/////////////////////////////////////////////////////////////////////////

	///////////////////////////// STATIC MEMBERS /////////////////////////////

	public static int width, height;

	/** Number of samples per primary-ray */
	public int samples;

	/** Used to print debug sheets */
	public static boolean debug;
	public int desplZ = 0;

	/** Renders to the fixed output name fileName_0.jpg */
	public static boolean planeColor;

	public static boolean autofinish;
	public static boolean showSlider;
	public static boolean showAxis;
	public static boolean showRender;
	/**
	 * Selects the viewing axis in getViewTransform3D: 0 to 2 are +x, +y and +z, and 3 to 5 are -x,
	 * -y and -z.
	 */
	public static int showAllAxis;

	///////////////////////////// INSTANCE MEMBERS /////////////////////////

	/** Max depth of the recursive path evaluation */
	private int depth;
	public static int initial = -10;

	/** true renders at once, false opens the interactive frame */
	private boolean method;

	/** String with file name */
	private String sceneFile;

	/** Scene description */
	private String des;

	/** Type of the BSDF pdf: 0 diffuse, 1 specular, 2 generic */
	public static int pdfType;

	/**
	 * -1 means the option was not given. getViewTransform3D then replaces it with fov, and
	 * handleView uses it only when it is above 0.1.
	 */
	private float cmdfov;
	/**
	 * Field of view of the universe's View, captured by setViewpoint before the eye is placed.
	 */
	private float fov;
	/**
	 * Distance from the scene centre to the eye. setViewpoint also uses it as a minimum back clip
	 * distance.
	 */
	private float eyeDist;

	/**
	 * Constructor.
	 */
	public Walk(OptionsParser op, String fileName) {
		// The clock starts here, so the setup time printed by goAhead includes loading the scene
		// file.
		time = System.currentTimeMillis();
		debug = op.getOptBool("verbose", false);
		width = op.getOptInt("width", 256);
		height = op.getOptInt("height", 256);
		samples = op.getOptInt("samples", 1);
		depth = op.getOptInt("depth", 10);
		cmdfov = op.getOptScalar("fov", -1.0f);
		method = op.getOptBool("method", true);
		planeColor = op.getOptBool("planecolor", false);
		showSlider = op.getOptBool("showslider", true);
		showAxis = op.getOptBool("showaxis", false);
		showRender = op.getOptBool("showrender", false);
		sceneFile = fileName;
		// 0, 1 and 2 name the default output file. Any other value leaves type empty, so the name
		// gets a double underscore. For example, file room.grf with pdftype 2 and 4 samples gives
		// room.grf_generic_4.jpg.
		pdfType = op.getOptInt("pdftype", 2);
		String type="";
		switch(pdfType) {
			case(0): type="difuse";break;
			case(1): type="specular";break;
			case(2): type="generic";break;
		}
		String outName = op.getOptString("fileOut",fileName+"_"+type+"_"+samples+".jpg");
		// planecolor overrides even an explicit fileOut.
		if(planeColor){
			outName=fileName+"_0.jpg";
		}
		// The value is read as "(x,y,z)": the first and last characters are dropped, and the
		// numbers are split at the first and last commas. For example, "(1,2.5,-3)" gives x=1,
		// y=2.5, z=-3. With only one comma the y substring is empty, and new Float throws
		// NumberFormatException.
		String eye = op.getOptString("viewer","");
		if(!eye.equals("")){
			int comma = eye.indexOf(",");
			int second = eye.lastIndexOf(",");
			float x = (new Float(eye.substring(1,comma))).floatValue();
			float y = (new Float(eye.substring(comma+1,second))).floatValue();
			float z = (new Float(eye.substring(second+1,eye.length()-1))).floatValue();
			System.out.println("eye "+x+" "+y+" "+z);
			cmdEye = new Point3f(x,y,z);
		}
		// The default 2 puts the eye on the +z axis.
		showAllAxis=op.getOptInt("viewfrom", 2);
		autofinish = op.getOptBool("autofinish",false);
		// Both modes need the loaded scene, the universe and the placed viewpoint, so setup runs
		// before the mode branch.
		setup();
		System.gc();
		if(method){
			bpt = new BasicPathTracer();
			// The tracer's static settings must be set before goAhead calls render.
			BasicPathTracer.nSample = samples;
			BasicPathTracer.maxDepth = depth;
			BasicPathTracer.capture = outName;
			BasicPathTracer.model = sceneFile;
			goAhead();
			// In autofinish mode the rendered image is saved through WalkViewer and the process
			// exits with status 0.
			if(autofinish){
				WalkViewer.save();
				System.exit(0);
			}
		} else {
			// Interactive mode hosts this applet in a 700 by 700 frame instead of rendering.
			new MainFrame(this,700,700);
		}
	}

	/**
	 * The order matters. handleView must set defCam before setCamera, and the lights and shapes
	 * must be in bpt before render traces them.
	 */
	public void goAhead(){
		handleView(viewingPlatform.getViewPlatform());
		findLights(scene);
		findShape3D(scene);
		bpt.setCamera(defCam);
		if(debug) System.out.println("Scene: "+des);
		// Prints each BRDF with its position in aspects, the same index a mesh's UserData model
		// refers to.
		if(aspects!=null && aspects.size()!=0){
			for(int i=0;i<aspects.size();i++)
				System.out.println(i + "# "+((BRDF)aspects.elementAt(i)).getName());
		}
		// Elapsed milliseconds. Dividing by 60000 gives minutes, so 90000 ms prints 1.5 min.
		time = System.currentTimeMillis() - time;
		System.out.println(
			"Setup time is "               + time + " miliseconds ("+((float)time)/60000f+" min.)");
		System.out.println("Rendering ...");
		/* PathTrace the Image */
		System.gc();
		time = System.currentTimeMillis();
		bpt.render();
		time = System.currentTimeMillis() - time;
		System.out.println("Done. Displaying Image");
		/* Dispaly Image */
		System.out.println("Runtime is " + time + " miliseconds ("+((float)time)/60000f+" min.)");
		// Paints the finished image straight into the tracer's component using its current
		// Graphics.
		bpt.viewScene.paint(bpt.viewScene.getGraphics());
	}

	/**
	 * Moves only the eye. The triangles and lights gathered by goAhead stay in bpt, so the scene
	 * is not converted again, only traced from the new camera.
	 */
	public void rebuild(){
		System.gc();
		// The eye follows the axis chosen in the viewer, and the tracer gets the new camera.
		viewingPlatform.getViewPlatformTransform().setTransform(getViewTransform3D());
		// handleView reads the platform transform that was just set, so the new camera follows the
		// chosen axis or cmdEye.
		handleView(viewingPlatform.getViewPlatform());
		bpt.camera = defCam;
		System.out.println("Rebuild and Render again ...");
		time = System.currentTimeMillis();
		bpt.render();
		time = System.currentTimeMillis() - time;
		System.out.println("Done. Displaying Image");
		/* Dispaly Image */
		System.out.println("Runtime is " + time + " miliseconds ("+((float)time)/60000f+" min.)");
		bpt.viewScene.paint(bpt.viewScene.getGraphics());
	}


	////////////////////////////////////////////////////////////////////////
	///////////////////////////// ANIMATOR  /////////////////////////////
	////////////////////////////////////////////////////////////////////
	/**
	 * Create the scene graph branch group by loading in the input file.
	 *
	 */
	private BranchGroup createSceneGraph() {

		// A load failure prints the exception and ends the process with status 1, so the rest of
		// the class can assume a scene exists.
		ModelLoader loader = new ModelLoader();
		Scene scene = null;
		BranchGroup branchgroup = null;

		try {
			scene = loader.load(sceneFile);
			branchgroup = scene.getSceneGroup();
		}
		catch (Exception ex) {
			System.out.println("Could not load file."+ex);
			System.exit(1);
		}

		// ModelLoader.basicloader holds the loader that actually read the file. Only the GRF
		// loader supplies BRDF definitions.
		if(ModelLoader.basicloader instanceof Loader_GRF ) {
			aspects = ((Loader_GRF)ModelLoader.basicloader).grfreader.getAspectBrdfModel();
			if(pdfType==2)	System.out.println("Found "+aspects.size()+" BRDFs definitions in "+sceneFile+" file.");
		}
		// With no BRDF to sample, pdftype 2 renders the meshes diffuse.
		if(pdfType==2 && (aspects==null || aspects.size()==0)) pdfType=0;

		// Falls back to the file name when the loader gives no description.
		des = scene.getDescription();
		if(des==null) des =sceneFile;

		loader = null;
		return branchgroup;
	}

	/**
	 * Loads the scene, builds the universe with its lights and keyboard
	 * and orbit navigation, and places the viewer.
	 */
	public void setup() {

		/* Setup the graphics environment */
		setLayout(new BorderLayout());
		// Uses the preferred configuration of the default screen for the Java3D canvas.
		GraphicsConfiguration config =
			SimpleUniverse.getPreferredConfiguration();
			Canvas3D canvas = new Canvas3D(config);
		add("Center", canvas);

		/* Create the root of the branch graph */
		scene = createSceneGraph();

		/* Caluculates the limits of the Universe */
		worldBounds = (BoundingSphere)scene.getBounds(); // getBounds is only for Node
		// The scene's bounds are cast to a sphere, because getViewTransform3D needs a centre and a
		// radius.
		System.out.println("Bounding Sphere: "+worldBounds);

		/* Create a SimpleUniverse for the scene */
		u = new DevelopmentSimpleUniverse(canvas);
		u.addBranchGraph(scene);

		viewingPlatform = u.getViewingPlatform();

		/* Add lights to the scene */
		u.setLive(false);
		// Java3D rejects capability changes on live nodes, which is why this change sits between
		// setLive(false) and setLive(true).
		viewingPlatform.setCapability(Group.ALLOW_CHILDREN_READ);
		u.setLive(true);
		// These lights hang from the viewing platform, so they move with the eye. findLights walks
		// only the scene, so they light the Java3D preview but not the traced image.
		PlatformGeometry pg = new PlatformGeometry();
		Color3f ambientColor = new Color3f(0.1f, 0.1f, 0.1f);
		AmbientLight ambientLightNode = new AmbientLight(ambientColor);
		ambientLightNode.setInfluencingBounds(bigbounds);
		pg.addChild(ambientLightNode);

		Color3f light1Color = new Color3f(1.0f, 1.0f, 0.9f);
		Vector3f light1Direction = new Vector3f(1.0f, 1.0f, 1.0f);
		Color3f light2Color = new Color3f(1.0f, 1.0f, 1.0f);
		Vector3f light2Direction = new Vector3f(-1.0f, -1.0f, -1.0f);

		DirectionalLight light1
			= new DirectionalLight(light1Color, light1Direction);
		light1.setInfluencingBounds(bigbounds);
		pg.addChild(light1);

		DirectionalLight light2
			= new DirectionalLight(light2Color, light2Direction);
		light2.setInfluencingBounds(bigbounds);
		pg.addChild(light2);

		viewingPlatform.setPlatformGeometry(pg);

		/* This will move the ViewPlatform back a bit so the
		   objects in the scene can be viewed. */
		TransformGroup viewT = viewingPlatform.getViewPlatformTransform();

		u.setLive(false);
		viewT.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		viewT.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		u.setLive(true);

		Transform3D translation = new Transform3D();
		// This first offset of 30 along z is replaced by the transform that setViewpoint sets a
		// few steps later.
		translation.setTranslation(new Vector3f(0.0f, 0.0f, 30.0f));
		viewT.setTransform(translation);

		KeyNavigatorBehavior keyB;
		// Keyboard navigation drives the same view transform, from its own BranchGroup attached
		// under that transform.
		keyB = new KeyNavigatorBehavior(viewT);
		keyB.setSchedulingBounds(bigbounds);
		BranchGroup bgtmp;
		bgtmp = new BranchGroup();
		bgtmp.addChild(keyB);
		viewT.addChild(bgtmp);


		//------------------------------------
		// Compute the viewer transform
		//------------------------------------
		setViewpoint(viewT, u.getViewer().getView());

		//------------------------------------
		// Mouse orbit navigation
		//------------------------------------
		if (!spin) {
			// Mouse orbiting with all directions reversed is installed only when spin is false.
			OrbitBehavior orbit = new OrbitBehavior(canvas,
				OrbitBehavior.REVERSE_ALL);
				orbit.setSchedulingBounds(bigbounds);
			viewingPlatform.setViewPlatformBehavior(orbit);
		}

	}

	private Transform3D getViewTransform3D() {

		// lookAt builds the world-to-eye transform. invert() turns it into the eye-to-world
		// placement that a view platform transform needs.
		Transform3D viewTrans = new Transform3D();
		Point3d center = new Point3d();
		worldBounds.getCenter(center);
		double radius = worldBounds.getRadius();

		Point3d eyePos = new Point3d(center);
		Vector3d up = new Vector3d();


		// The first call adopts the View's field of view when no fov option was given. Later calls
		// keep that value.
		if(cmdfov==-1) cmdfov=fov;

		// Immediate mode puts the eye one radius from the centre. Interactive mode uses radius /
		// tan(fov/2), with fov in radians, so the bounding sphere fills the view. For example,
		// radius 10 and fov 0.785 give 10 / tan(0.3927) ≈ 24.14.
		if(method){
			eyeDist=(float)radius;
		} else {
			eyeDist = (float)(radius / Math.tan(cmdfov/2.0));
		}

		// For the y axes, up is -z, because a y up vector would be parallel to the viewing
		// direction.
		switch (showAllAxis) {
			case(0): eyePos.x +=eyeDist; up.y=1; break;
			case(1): eyePos.y +=eyeDist; up.z=-1; break;
			case(2): eyePos.z +=eyeDist; up.y=1; break;
			case(3): eyePos.x -=eyeDist; up.y=1; break;
			case(4): eyePos.y -=eyeDist; up.z=-1; break;
			case(5): eyePos.z -=eyeDist; up.y=1; break;
		}

		if(cmdEye!=null) eyePos.set(cmdEye);

		System.out.println("eye position="+eyePos+" fov "+cmdfov);

		viewTrans.lookAt(eyePos,center,up);
		viewTrans.invert();

		return viewTrans;
	}

	/**
	 * Runs once from setup. It must capture fov before getViewTransform3D reads it through cmdfov.
	 */
	private void setViewpoint(TransformGroup tg,View view){
		fov = (float)view.getFieldOfView();

		// This call also sets eyeDist, which the clip check below relies on.
		Transform3D viewTrans = getViewTransform3D();

		// Move the view backclip to contain the object
		if(view.getBackClipDistance()<eyeDist) view.setBackClipDistance(eyeDist);

		tg.setTransform(viewTrans);
	}


	/**
	 * this routine return the composed tranformation for the node wich is the
	 * product of all the transformations up to the root of the tree
	 */
	private Transform3D getTransform(Node node) {

		// use postmultiply
		// in order: p is a node
		// T3Dtotal = p.T3D * p.parent.T3D * .... p.parent.parent....parent.T3D
		// instead   p.parent.parent....parent.T3D * p.parent.parent...parent.T3D * ... p.T3D
		Transform3D res = new Transform3D();
		// The loop climbs from the node to the root. At each TransformGroup T it forms T * res, so
		// the result is root-side transforms times node-side ones. For a node under A under root
		// B, res = B * A.
		Transform3D tmp = new Transform3D();

		// The parent chain is read while the universe is not live.
		u.setLive(false);
		Node tran;
		for (tran=node; tran!=null; tran = tran.getParent() )
			if (tran instanceof TransformGroup) {
				((TransformGroup)tran).getTransform(tmp);
				tmp.mul(res);
				res.set(tmp);
			}
		u.setLive(true);

		return res;
	}


	///////////////////////////////////////////////////////////////////////////
	// HANDLERS  OF  J3D  NODES
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Gathers TriangleArray as Triangles.
	 */
	private void handleTriArray(Shape3D shape3d) {

		Vector triArray = new Vector();
		Point3f []tri = new Point3f[3];
		Vector3f []normal = new Vector3f[3];

		TriangleArray trianglearray;
		trianglearray = (TriangleArray)shape3d.getGeometry();
		Appearance appearance = shape3d.getAppearance();

		// Three vertices per triangle. Leftover vertices beyond a multiple of three are ignored.
		int j = trianglearray.getVertexCount();
		j /= 3;

		String name="";
		UserData ud = (UserData)shape3d.getUserData();
		if(ud!=null) name = ud.getName();
		System.out.println("Reading Shape3D-" + name
			+ "\tConverting " + j + " triangles from Triangle Array.");

		Transform3D t = getTransform(shape3d);

		for (int i = 0; i < j; i++) {

			// Fresh point and normal objects are allocated for each triangle before reading.
			tri[0] = new Point3f();
			normal[0] = new Vector3f();
			tri[1] = new Point3f();
			normal[1] = new Vector3f();
			tri[2] = new Point3f();
			normal[2] = new Vector3f();

			trianglearray.getCoordinate(3 * i, tri[0]);
			trianglearray.getNormal(3*i, normal[0]);
			trianglearray.getCoordinate(3 * i + 1, tri[1]);
			trianglearray.getNormal(3 * i +1, normal[1]);
			trianglearray.getCoordinate(3 * i + 2, tri[2]);
			trianglearray.getNormal(3 * i+2, normal[2]);

			// Only positions go to world space. Normals are passed on exactly as read from the
			// geometry.
			t.transform(tri[0]);
			t.transform(tri[1]);
			t.transform(tri[2]);

			// pdfType chooses how this triangle's surface is sampled.
			Triangle triangle = new Triangle(appearance, tri,normal,pdfType);

			// ud.getModel() is an index into aspects, or -1 for a mesh without a BRDF.
			if(ud!=null && ud.getModel()>=0) triangle.setBrdf((BRDF)aspects.elementAt(ud.getModel()));

			triArray.addElement(triangle);

		}
		// Each shape adds one Vector of triangles to world, so world holds one entry per converted
		// shape.
		bpt.world.addElement(triArray);
	}

	/**
	 * Gathers QuadArray as Triangles, two per quad.
	 */
	private void handleQuadArray(Shape3D shape3d) {

		Vector qArray = new Vector();
		Point3f []tri = new Point3f[3];
		Vector3f []normal = new Vector3f[3];

		QuadArray quadarray;
		quadarray = (QuadArray)shape3d.getGeometry();
		Appearance appearance = shape3d.getAppearance();

		// Four vertices per quad. Each quad becomes two triangles, so the printed count is 2*j.
		int j = quadarray.getVertexCount();
		j /= 4;

		String name="";
		UserData ud = (UserData)shape3d.getUserData();
		if(ud!=null) name = ud.getName();
		System.out.println("Reading Shape3D-" + name
			+ "\tConverting " + 2*j + " trianges of Quad Array.");

		Transform3D t = getTransform(shape3d);

		// Quad i uses vertices 4i to 4i+3 and is split along the diagonal v0 to v2. For example,
		// quad 2 gives triangles (8,9,10) and (8,10,11).
		for (int i = 0; i < j; i++) {

		tri[0] = new Point3f();
			normal[0] = new Vector3f();
			tri[1] = new Point3f();
			normal[1] = new Vector3f();
			tri[2] = new Point3f();
			normal[2] = new Vector3f();

			quadarray.getCoordinate(4 * i , tri[0]);
			quadarray.getNormal(4*i, normal[0]);
			quadarray.getCoordinate(4 * i + 1, tri[1]);
			quadarray.getNormal(4 * i +1, normal[1]);
			quadarray.getCoordinate(4 * i + 2, tri[2]);
			quadarray.getNormal(4 * i+2, normal[2]);

			t.transform(tri[0]);
			t.transform(tri[1]);
			t.transform(tri[2]);

			Triangle triangle = new Triangle(appearance,tri,normal,pdfType);
			if(ud!=null && ud.getModel()>=0) triangle.setBrdf((BRDF)aspects.elementAt(ud.getModel()));
			qArray.addElement(triangle);

			// The second half reloads v0 and then takes v2 and v3 into the same arrays.
			quadarray.getCoordinate(4 * i , tri[0]);
			quadarray.getNormal(4*i, normal[0]);
			quadarray.getCoordinate(4 * i + 2, tri[1]);
			quadarray.getNormal(4 * i +2, normal[1]);
			quadarray.getCoordinate(4 * i + 3, tri[2]);
			quadarray.getNormal(4 * i+3, normal[2]);

			t.transform(tri[0]);
			t.transform(tri[1]);
			t.transform(tri[2]);

			triangle = new Triangle(appearance,tri,normal,pdfType);
			if(ud!=null && ud.getModel()>=0) triangle.setBrdf((BRDF)aspects.elementAt(ud.getModel()));
			qArray.addElement(triangle);

		}

		bpt.world.addElement(qArray);
	}


	/**
	 * Gathers TriangleStripAray
	 */
	private void handleTriStripArray(Shape3D shape3d) {

		Vector triS = new Vector();
		Point3f []tri = new Point3f[3];
		Vector3f []normal = new Vector3f[3];

		TriangleStripArray trianglestriparray;
		trianglestriparray = (TriangleStripArray)shape3d.getGeometry();
		Appearance appearance = shape3d.getAppearance();

		// Each strip's vertex count comes from getStripVertexCounts. The strips lie one after
		// another in the vertex list.
		int j = trianglestriparray.getNumStrips();

		int []vCount = new int[j];
		trianglestriparray.getStripVertexCounts(vCount);

		String name="";
		UserData ud = (UserData)shape3d.getUserData();
		if(ud!=null) name = ud.getName();
		System.out.println("Reading Shape3D-" + name + "\tConverting " + j + " strips of Triangle Strip Array.");


		Transform3D t = getTransform(shape3d);

		tri[0] = new Point3f();
		normal[0] = new Vector3f();
		tri[1] = new Point3f();
		normal[1] = new Vector3f();
		tri[2] = new Point3f();
		normal[2] = new Vector3f();

		// cont is the index of the first vertex of the current strip. It advances by that strip's
		// count after each strip.
		int cont=0;
		for(int i=0;i<j;i++){

			// A strip of k vertices yields k-2 triangles, and strips with fewer than three
			// vertices yield none.
			for(int n=2;n<vCount[i];n++){

				// On odd steps the last two vertices are swapped so all triangles keep the same
				// winding. For example, strip vertices 0 to 4 give (0,1,2), (1,3,2) and (2,3,4).
				if  ( n %2 == 0)
				{
					trianglestriparray.getCoordinate(cont + n - 2, tri[0]);
					trianglestriparray.getNormal(cont + n -2, normal[0]);
					trianglestriparray.getCoordinate(cont + n-1, tri[1]);
					trianglestriparray.getNormal(cont + n-1, normal[1]);
					trianglestriparray.getCoordinate(cont + n, tri[2]);
					trianglestriparray.getNormal(cont + n, normal[2]);
				}
				else
				{
					trianglestriparray.getCoordinate(cont + n - 2, tri[0]);
					trianglestriparray.getNormal(cont + n -2, normal[0]);
					trianglestriparray.getCoordinate(cont+ n - 1, tri[2]);
					trianglestriparray.getNormal(cont + n -1, normal[2]);
					trianglestriparray.getCoordinate(cont + n, tri[1]);
					trianglestriparray.getNormal(cont + n, normal[1]);
				}

				t.transform(tri[0]);
				t.transform(tri[1]);
				t.transform(tri[2]);

				Triangle triangle = new Triangle(appearance, tri, normal,pdfType);
				if(ud!=null && ud.getModel()>=0) triangle.setBrdf((BRDF)aspects.elementAt(ud.getModel()));
				triS.addElement(triangle);

			}
			cont+=vCount[i];
		}
		bpt.world.addElement(triS);
	}

	/**
	 * Gathers IndexedTriangleArrays as light emitting Triangles (pdf type 3).
	 */
	private void handleIndexedLightShape(Shape3D shape3d) {

		Vector triArray = new Vector();
		Point3f []tri = new Point3f[3];
		Vector3f []normal = new Vector3f[3];

		IndexedTriangleArray trianglearray;
		trianglearray = (IndexedTriangleArray)shape3d.getGeometry();
		Appearance appearance = shape3d.getAppearance();

		// The index count divided by three gives the number of triangles. Each triangle's corners
		// are looked up through getCoordinateIndex.
		int j = trianglearray.getIndexCount();
		j /= 3;

		String name="";
		UserData ud = (UserData)shape3d.getUserData();
		if(ud!=null) name = ud.getName();
		System.out.println("Reading Shape3D-" + name + " ... Converting " + j + " triangles from IndexedTriangleArray.");

		Transform3D t = getTransform(shape3d); // save on matrix the composition of all transformations

		for (int i = 0; i < j; i++) {

			tri[0] = new Point3f();
			normal[0] = new Vector3f();
			tri[1] = new Point3f();
			normal[1] = new Vector3f();
			tri[2] = new Point3f();
			normal[2] = new Vector3f();

			trianglearray.getCoordinate(trianglearray.getCoordinateIndex(3 * i), tri[0]);
			trianglearray.getCoordinate(trianglearray.getCoordinateIndex(3 * i + 1), tri[1]);
			trianglearray.getCoordinate(trianglearray.getCoordinateIndex(3 * i + 2), tri[2]);

			trianglearray.getNormal(trianglearray.getCoordinateIndex(3*i), normal[0]);
			trianglearray.getNormal(trianglearray.getCoordinateIndex(3*i+1), normal[1]);
			trianglearray.getNormal(trianglearray.getCoordinateIndex(3*i+2), normal[2]);

			t.transform(tri[0]);
			t.transform(tri[1]);
			t.transform(tri[2]);

			// Every triangle of this geometry type is built as an emitter. UserData's BRDF index
			// is not consulted here.
			Triangle triangle = new Triangle(appearance,tri,normal,SurfaceElement.EMITTER);
			System.out.println(tri[0]+" "+tri[1]+" "+tri[2]+" for lum ");
			triArray.addElement(triangle);
		}
		bpt.world.addElement(triArray);

	}

	/**
	 * Gathers IndexedTriangleFanArrays
	 */
	private void handleIndexedTriangleFanArray(Shape3D shape3d) {

		Vector triArray = new Vector();
		Point3f []tri = new Point3f[3];
		Vector3f []normal = new Vector3f[3];

		IndexedTriangleFanArray trianglearray;
		trianglearray = (IndexedTriangleFanArray)shape3d.getGeometry();
		Appearance appearance = shape3d.getAppearance();

		Transform3D t = getTransform(shape3d); // save on matrix the composition of all transformations

		// Each fan's index count is read into vCount, and the fans lie one after another in the
		// index list.
		int s = trianglearray.getNumStrips();

		int []vCount = new int[s];
		trianglearray.getStripIndexCounts(vCount);

		int counts=0;

		String name="";
		UserData ud = (UserData)shape3d.getUserData();
		if(ud!=null) name = ud.getName();

		// cont is the index of the current fan's hub. It advances by that fan's index count after
		// each fan.
		int cont=0,j;
		for(int k=0;k<s;k++){

			j=vCount[k];
			// A fan of j indices yields j-2 triangles, each made of index i, index i-1 and the
			// hub. For example, a fan of five indices at offset 0 gives (2,1,0), (3,2,0) and
			// (4,3,0).
			for(int i=2;i<j;i++){

				tri[0] = new Point3f();
				normal[0] = new Vector3f();
				tri[1] = new Point3f();
				normal[1] = new Vector3f();
				tri[2] = new Point3f();
				normal[2] = new Vector3f();

				trianglearray.getCoordinate(trianglearray.getCoordinateIndex(cont  + i), tri[0]);
				trianglearray.getCoordinate(trianglearray.getCoordinateIndex(cont  + i-1), tri[1]);
				trianglearray.getCoordinate(trianglearray.getCoordinateIndex(cont), tri[2]);

				trianglearray.getNormal(trianglearray.getCoordinateIndex(cont+i), normal[0]);
				trianglearray.getNormal(trianglearray.getCoordinateIndex(cont+i-1), normal[1]);
				trianglearray.getNormal(trianglearray.getCoordinateIndex(cont), normal[2]);

				t.transform(tri[0]);
				t.transform(tri[1]);
				t.transform(tri[2]);

				Triangle triangle = new Triangle(appearance,tri,normal,pdfType);

				if(ud!=null && ud.getModel()>=0) triangle.setBrdf((BRDF)aspects.elementAt(ud.getModel()));

				triArray.addElement(triangle);
				counts++;

			}
			cont+=j;
		}

		bpt.world.addElement(triArray);

		// Printed after the loop, because the triangle total is known only once every fan has been
		// walked.
		System.out.println("Reading Shape3D-" + name + " ... Converting " + counts + " triangles from IndexedTriangleFanArray.");
	}

	private void handleShape3D(Shape3D shape3d) {

		// Dispatches on the geometry class. IndexedTriangleArray goes to the emitter handler, and
		// any other type is only reported and adds nothing to world.
		Geometry geometry = shape3d.getGeometry(); // Object in a Shape3D
		if (geometry instanceof TriangleArray) {
			handleTriArray(shape3d);
		} else if (geometry instanceof TriangleStripArray) {
			handleTriStripArray(shape3d);
		} else if (geometry instanceof QuadArray) {
			handleQuadArray(shape3d);
		} else if (geometry instanceof IndexedTriangleArray) {
			handleIndexedLightShape(shape3d);
		} else if (geometry instanceof IndexedTriangleFanArray) {
			handleIndexedTriangleFanArray(shape3d);
		} else {
			System.out.println("Unsupported Geometry Type! -> "+geometry);
		}
	}

	private void handleView(ViewPlatform viewplatform) {
		Vector3f pos = new Vector3f();
		Vector3f look = new Vector3f(0f,0f,-1f);
		Vector3f up = new Vector3f(0f,1f,0f);
		// A new View is used only to read a field of view. If attaching the platform throws
		// IllegalStateException, the error is ignored and the default value is still read.
		View view = new View();

		try{
			view.attachViewPlatform(viewplatform);
		}catch(IllegalStateException ise){}
		float fov = (float)view.getFieldOfView();
		// A fov option above 0.1 replaces the View's value for the camera.
		if(cmdfov>0.1f) fov=cmdfov;
		// Full transform of the platform up to the root, so the camera sits in world space.
		Transform3D t1 = getTransform(viewplatform);

		//translation (refers to +z)
		t1.get(pos);

		//rotation (refers to -z)
		Vector3f toz = look;
		// Transforming vectors applies rotation and scale but not translation, so the -z look
		// direction and the +y up direction are just turned to match the platform.
		t1.transform(toz);
		t1.transform(up);

		toz.normalize();
		up.normalize();

		System.out.println("camera "+pos+" from clip "+fov);

		// The camera renders an image of width by height pixels and keeps a back-reference to this
		// object in mainApp.
		defCam = new Camera("Default", new Point3f(pos), toz, up, fov, width, height, fov);
		defCam.mainApp = this;
	}

	/**
	 * Recurses through groups. Each ViewPlatform found rebuilds defCam, so the last one visited
	 * wins.
	 */
	private void findViews(Node node) {
		if(node instanceof Group) {
			Group group = (Group) node;
			Enumeration e = group.getAllChildren();// Solo para Group
			while (e.hasMoreElements())
				findViews((Node)(e.nextElement()));
		}
		else if(node instanceof ViewPlatform) {handleView((ViewPlatform)node); }
	}

	/**
	 * findLights() finds all SpotLight and PointLight nodes, following
	 * Links, and adds them to the path tracer as positional light sources.
	 */
	private void findLights(Node node) {
		// Follows Links into their shared groups. Only SpotLight and PointLight nodes become
		// tracer lights, and other light types are passed over.
		if(node instanceof Group) {
			Group group = (Group) node;
			u.setLive(false);
			Enumeration e = group.getAllChildren();
			u.setLive(true);
			while (e.hasMoreElements())
				findLights((Node)(e.nextElement()));
		} else if(node instanceof Link) {
			findLights(((Link)node).getSharedGroup());
		} else if (node instanceof SpotLight) {
			handleLight((SpotLight)node);
		} else if (node instanceof PointLight) {
			handleLight((PointLight)node);
		}
	}


	/**
	 * Builds a 2 by 2 square centred on center that faces the normal. Its local y axis is mapped
	 * onto the normal and its x and z axes onto perpendicular directions.
	 */
	private Point3f []constructLight(Point3f center,Vector3f normal){
		//Diamond light shape
		Point3f [] light = new Point3f[4];
		light[0]=new Point3f(-1f,0f,-1f);
		light[1]=new Point3f(-1f,0f,1f);
		light[2]=new Point3f(1f,0f,1f);
		light[3]=new Point3f(1f,0f,-1f);

		Vector3f n0 = new Vector3f(normal);
		n0.normalize();

		Vector3f n1;
		// Picks a helper axis that is not parallel to a +y normal, so the cross products below
		// give nonzero vectors.
		if(n0.epsilonEquals(new Vector3f(0f,1f,0f),0.001f)) {
			n1 = new Vector3f(1f,0f,0f);
		} else {
			n1 = new Vector3f(0f,1f,0f);
		}

		Vector3f n2 = new Vector3f();
		n2.cross(n0,n1);
		Vector3f n3 = new Vector3f();
		n3.cross(n2,n0);

		// The columns map local x to n2, y to n0 and z to n3. For normal (0,0,1): n2 = (-1,0,0)
		// and n3 = (0,1,0), so the corner (-1,0,-1) becomes (1,-1,0) before center is added.
		Matrix3f mat3f = new Matrix3f();
		mat3f.setColumn(0,n2);
		mat3f.setColumn(1,n0);
		mat3f.setColumn(2,n3);

		for(int i=0;i<4;i++){
			mat3f.transform(light[i]);
			light[i].add(center);
		}
		return light;
	}

	/**
	 * Four points at unit distance around center, with one on +z and three in the z=0 plane at
	 * 120° apart. They are not oriented to any direction.
	 */
	private Point3f []constructLight(Point3f center){
		//Tetrahedron light shape
		Point3f [] light = new Point3f[4];
		light[0]=new Point3f(0f,0f,1f);
		light[1]=new Point3f(1f,0f,0f);
		light[2]=new Point3f(-0.5f,0.866f,0f);
		light[3]=new Point3f(-0.5f,-0.866f,0f);

		for(int i=0;i<4;i++)
			light[i].add(center);
		return light;
	}

	/**
	 * Covers the square with two emitter triangles, (0,1,2) and (0,2,3). Every colour of the
	 * material is set to the light colour.
	 */
	private void generateLight(Color3f color,Point3f center, Vector3f normal){

		Vector lights = new Vector();
		Point3f []light = constructLight(center, normal);

		Appearance appear = new Appearance();
		Material mat = new Material(color,color,color,color,1.0f);
		appear.setMaterial(mat);

		Triangle tri = new Triangle(appear,light[0],light[1],light[2],SurfaceElement.EMITTER);
		lights.addElement(tri);
		tri = new Triangle(appear,light[0],light[2],light[3],SurfaceElement.EMITTER);
		lights.addElement(tri);

		bpt.world.addElement(lights);
		System.out.println("a\u00ef\u00bf\u00bdadiendo fuentes de luz de Java3D ");
	}

	/**
	 * The four faces of the tetrahedron give an emitter that can be seen from any side.
	 */
	private void generateLight(Color3f color,Point3f center){

		Vector lights = new Vector();
		Point3f []light = constructLight(center);

		Appearance appear = new Appearance();
		Material mat = new Material(color,color,color,color,1.0f);
		appear.setMaterial(mat);

		Triangle tri = new Triangle(appear,light[0],light[1],light[2],SurfaceElement.EMITTER);
		lights.addElement(tri);
		tri = new Triangle(appear,light[0],light[2],light[3],SurfaceElement.EMITTER);
		lights.addElement(tri);
		tri = new Triangle(appear,light[0],light[3],light[1],SurfaceElement.EMITTER);
		lights.addElement(tri);
		tri = new Triangle(appear,light[3],light[2],light[1],SurfaceElement.EMITTER);
		lights.addElement(tri);

		bpt.world.addElement(lights);
	}

	/**
	 * Direction is read and printed, but the tracer light gets only position and colour, so a
	 * spotlight is traced like a point light.
	 */
	private void handleLight(SpotLight node) {

		Color3f color = new Color3f();
		Point3f position = new Point3f();
		Vector3f direction = new Vector3f();

		node.getColor(color);
		node.getPosition(position);
		node.getDirection(direction);

		System.out.println("Spotlight:");
		System.out.println("\tColor    :" + color.toString());
		System.out.println("\tPosition :" + position.toString());
		System.out.println("\tDirection:" + direction.toString());

		Spectrum c = new Spectrum(color);
		PositionalLight pl = new PositionalLight(position, c);
			bpt.lightsources.addElement(pl);
	}

	/**
	 * Colour and position become a PositionalLight, the same kind that handleLight makes for a
	 * spotlight.
	 */
	private void handleLight(PointLight node) {

		Color3f color = new Color3f();
		Point3f position = new Point3f();

		node.getColor(color);
		node.getPosition(position);

		System.out.println("PointLight:" + '\n');
		System.out.println("\tColor    :" + color.toString());
		System.out.println("\tPosition :" + position.toString());

		Spectrum c = new Spectrum(color);
		PositionalLight pl = new PositionalLight(position, c);
			bpt.lightsources.addElement(pl);
	}

	/**
	 * findShape3D() finds all Shapes3D and use handlers who deljet them depending on the
	 * Geometry classes of the objects they wish to translate.
	 */
	private void findShape3D(Node node) {

		// Only groups and Shape3D nodes are visited. Unlike findLights, Links are not followed
		// into shared groups.
		if (node instanceof Group) {
			Group group = (Group)node;
			u.setLive(false);
			Enumeration e = group.getAllChildren(); // Solo para Group
			u.setLive(true);
			while (e.hasMoreElements()) {
				findShape3D((Node)(e.nextElement()));
			}
		} else if (node instanceof Shape3D) {
				handleShape3D((Shape3D)node);
		}
	}


	/**
	 * objectnum is the number of keeped object assigned from the process
	 * of handling the scene.
	 *
	 */
	private void gatherLights() {

		// For the first objectNum shapes in world, copies each element's emissive colour into its
		// reflectivity. An element whose emissive colour differs from black by more than 0.01 in
		// some channel adds a light at its centre. For example, (0.005,0,0) counts as black.
		Color3f black = new Color3f(0.0f,0.0f,0.0f);
		Color3f emit = new Color3f();


		for(int j=0;j<bpt.objectNum;j++){
			Vector one = (Vector) bpt.world.elementAt(j);
			int nTri=one.size();
			for(int i=0;i<nTri;i++){
				SurfaceElement s=(SurfaceElement)one.elementAt(i);
					s.aspect.getMaterial().getEmissiveColor(emit);
					s.material.setReflectivity((Spectrum) emit);
					if(!emit.epsilonEquals(black, 0.01f)){
						Spectrum c = new Spectrum(emit);
						PositionalLight pl = new PositionalLight(new Point3f(s.center), c);
						bpt.lightsources.addElement(pl);
					}
			}
		}
	}

	//////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////


	public void test()
	{
		// Prints the current tracer, camera, option and scene state to the console.
		System.out.println("Actually I have: ");
		System.out.println("\t.."+bpt.camera);
		System.out.println("\t.. shapes "+bpt.objectNum);
		System.out.println("\t      with a total of "+bpt.primitiveNum()+" primitives.");
		System.out.println("\t.. lights "+bpt.lightsources.size());
		System.out.println("\t.. width  "+width);
		System.out.println("\t.. height "+height);
		System.out.println("\t.. depth  "+depth);
		System.out.println("\t.. sample "+samples);
		System.out.println("\t.. FOV    "+cmdfov);
		System.out.println("\t.. debug  "+debug);
		System.out.println("\t.. scene  "+sceneFile);
		System.out.println("\t.. des    "+des);
		System.out.println("\t.. spin   "+spin);
		System.out.println("\t.. scene  "+scene);
		System.out.println("\t.."+u);
		System.out.println("\t.."+viewingPlatform);
		System.out.println("\t.."+viewPlatform);
		System.out.println("\t.. bounds "+worldBounds);
	}

	public static void main(String[] args) {
		System.out.println("Walk\tA Java3D based Monte Carlo path tracer.\n");
		// The options file is required. With exactly two arguments the second names the scene, and
		// any other count reads fileIn, which defaults to in.grf.
		if(args.length<1){
			System.out.println(" sintaxis:\n\t walk optionsfile ");
			System.exit(1);
		}
		OptionsParser op = new OptionsParser(args[0]);
		if(args.length==2){
			new Walk(op,args[1]);
		} else {
			String f = op.getOptString("fileIn","in.grf");
			new Walk(op,f);
		}
	}
}
