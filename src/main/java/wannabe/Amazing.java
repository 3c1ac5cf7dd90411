package wannabe;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import wannabe.converter.TextureCatalog;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.loaders.ModelLoader;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.APLib;
import wannabe.newgui.AppSpec;
import wannabe.newgui.Bar;
import wannabe.newgui.ESUtils;
import wannabe.newgui.ESZap;
import wannabe.newgui.EndZap;
import wannabe.newgui.FileManager;
import wannabe.newgui.GRFCreator;
import wannabe.newgui.Grid;
import wannabe.newgui.LayoutFile;
import wannabe.newgui.RecentFiles;
import wannabe.newgui.Status;
import wannabe.newgui.SysProps;
import wannabe.newgui.i18n.LocaleChooser;
import wannabe.realistic.FancySoft;

/**
 * Visor y editor de modelos. Its static state is set up when the class loads, so the windows that
 * read it (the BRDF editor, its catalogue, the parameter and energy windows) also run on their own;
 * main starts the main window and the 3D window, with a model file if one is given.
 */
public class Amazing {

	/** catalogo de las texturas de los modelos cargados */
	public static TextureCatalog texCollection = new TextureCatalog(false);

	/** The texts of every window, for the current language (en_US at start). */
	public static ResourceBundle mainBundle;

	/** The language menu; the windows register with it for locale changes. */
	public static LocaleChooser appLocaleChooser;

	/** The main window's component from which the language menu finds its frame (set by main). */
	public static java.awt.Component bar;

	/** The BRDF editor, with its catalogue of models filled. */
	public static FancySoft editor;

	static {
		mainBundle = ResourceBundle.getBundle("wannabe.newgui.i18n.i18n", new Locale("en", "US"));
		appLocaleChooser = new LocaleChooser();
		appLocaleChooser.init();
		editor = new FancySoft();
		editor.fillCatalog();
	}

	/** The frame icon, in wannabe/newgui/images. */
	public static String SYS_ICON = "icon.gif";

	public static Dimension screendim = Toolkit.getDefaultToolkit().getScreenSize();

	/** One group a loaded model, in Grid.models. */
	public static ArrayList<BranchGroup> graphs = new ArrayList<BranchGroup>();

	/** The universe of the 3D window (Grid's). */
	public static DevelopmentSimpleUniverse universe;

	/** The transform of the whole model (Model properties); parent of the loaded models. */
	public static SceneTransform amazingSceneTransform;

	/** The bounds of the loaded models, kept in this one object; valid while gotValidBounds. */
	public static BoundingSphere worldBounds = new BoundingSphere(new Point3d(), -1);
	public static boolean gotValidBounds;

	/** The axis the view looks along to show all: 0 X, 1 Y, 2 Z, 3 -X, 4 -Y, 5 -Z. */
	public static int showAllAxis = 2;

	/** The back clip distance that setViewpoint set, as text. */
	public static String clipText;

	/** Starts the viewer; args[0], if given, is a model file to open. */
	public static void main(String[] args) {
		SysProps.setDirs();
		try {
			Class.forName("javax.media.j3d.VirtualUniverse");
		} catch (Throwable e) {
			new EndZap(screendim);
			return;
		}
		if (!ESUtils.checkVersion())
			return;
		Bar b = new Bar();
		b.initAll();
		bar = b.getJMenuBar();
		new ESUtils();
		RecentFiles.load();
		FileManager.chooserdir = SysProps.CURR_DIR;
		FileManager.modeldir = SysProps.MODEL_DIR;
		boolean saved = SysProps.exists() && SysProps.setProps();
		Grid g = new Grid();
		if (!saved)
			SysProps.centerDialog(b.getSize(), g.getSize());
		b.setLocation(SysProps.getBarLoc());
		g.setLocation(SysProps.getGridLoc());
		Bar.setUntitled();
		b.setVisible(true);
		g.setVisible(true);
		if (args.length > 0) {
			File f = new File(args[0]);
			LayoutFile.setCurrappspec(new AppSpec(f));
			fileOpenAction(f);
		}
	}

	/** Adds the model of a file (any format ModelLoader reads) to the scene and shows it all. */
	public static void load(String path) {
		BranchGroup bg;
		try {
			bg = new ModelLoader().load(path).getSceneGroup();
		} catch (Exception e) {
			new ESZap(mainBundle.getString("Amazing_loadError") + " " + path);
			return;
		}
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		bg.setCapability(Group.ALLOW_CHILDREN_READ);
		bg.setCapability(Node.ALLOW_BOUNDS_READ);
		Grid.pickable(bg); // a click on a model picks it, before what it hides
		Grid.models.addChild(bg);
		graphs.add(bg);
		gotValidBounds = false;
		setViewpoint();
		Grid.fancyPanel.updateTree(Grid.models);
		Status.set(mainBundle.getString("Amazing_loaded") + " " + new File(path).getName());
	}

	/** Replaces the scene, components included, with the model of a file. */
	public static void fileOpenAction(File f) {
		clearGeometry();
		Grid.deleteAll();
		load(f.getPath());
		RecentFiles.addFile(f);
	}

	/** Takes every loaded model out of the scene. */
	public static void clearGeometry() {
		for (BranchGroup bg : graphs)
			bg.detach();
		graphs.clear();
		GRFCreator.clear();
		gotValidBounds = false;
	}

	/**
	 * The bounds of the loaded models as the view sees them (through the model's and the
	 * window's transforms), recomputed in worldBounds itself when they are not valid.
	 */
	public static void computeWorldBounds() {
		if (gotValidBounds)
			return;
		BoundingSphere all = new BoundingSphere(new Point3d(), -1);
		for (BranchGroup bg : graphs)
			all.combine(bg.getBounds());
		Transform3D t = new Transform3D(), s = new Transform3D();
		Grid.objScale.getTransform(t);
		amazingSceneTransform.getTransform(s);
		t.mul(s);
		worldBounds.set(all);
		if (all.getRadius() > 0)
			worldBounds.transform(all, t);
		gotValidBounds = true;
	}

	/**
	 * Places the view platform vp so that the sphere b fills the view, looking at its centre along
	 * showAllAxis, and fits the clip distances to it.
	 */
	public static void setViewpoint(TransformGroup vp, BoundingSphere b, View v) {
		Point3d centre = new Point3d();
		b.getCenter(centre);
		double r = b.getRadius() > 0 ? b.getRadius() : 1;
		double dist = r / Math.sin(v.getFieldOfView() / 2);
		int sign = showAllAxis < 3 ? 1 : -1, axis = showAllAxis % 3;
		Vector3d dir = new Vector3d(axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
		Vector3d up = axis == 1 ? new Vector3d(0, 0, -sign) : new Vector3d(0, 1, 0);
		Point3d eye = new Point3d(dir);
		eye.scaleAdd(dist, centre);
		Transform3D t = new Transform3D();
		t.lookAt(eye, centre, up);
		t.invert();
		vp.setTransform(t);
		v.setBackClipDistance(dist + 2 * r);
		v.setFrontClipDistance((dist + 2 * r) / 1000);
		clipText = Double.toString(dist + 2 * r);
	}

	/** Shows all the models in the 3D window, after a change of the scene or its transform. */
	public static void setViewpoint() {
		gotValidBounds = false;
		computeWorldBounds();
		setViewpoint(universe.getViewingPlatform().getViewPlatformTransform(), worldBounds,
				universe.getViewer().getView());
	}

	/** The Java and Java 3D versions and properties, and the memory in use. */
	public static String getVMInfo() throws IOException {
		StringBuilder sb = new StringBuilder();
		Runtime rt = Runtime.getRuntime();
		sb.append("Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor")
				+ ") on " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + "\n");
		sb.append("Memory: " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " KB used of "
				+ rt.totalMemory() / 1024 + " KB, at most " + rt.maxMemory() / 1024 + " KB\n\nJava 3D:\n");
		for (Map<?, ?> m : new Map<?, ?>[] { VirtualUniverse.getProperties(), Grid.canvas.queryProperties() })
			for (Object k : m.keySet())
				sb.append(k + " = " + m.get(k) + "\n");
		return sb.toString();
	}

	/** Saves the settings, clears the temporary files and exits. */
	public static void closeIt() {
		SysProps.writeProps();
		APLib.clearTempFiles();
		System.exit(0);
	}
}
