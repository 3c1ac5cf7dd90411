package wannabe.newgui;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.pickfast.PickCanvas;
import com.sun.j3d.utils.picking.PickTool;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.j3d.Root;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.tree.FancyPanel;

/**
 * The 3D window: the canvas with the scene tree beside it. The scene is objRoot, holding objScale
 * (the mouse turns, moves and zooms it; Options scales it), which holds the loaded models (models,
 * under Amazing.amazingSceneTransform), the components and the lights. A click on a component makes
 * it the current one; a right click opens its menu, or the delete menu over an empty place.
 */
public class Grid extends JFrame {

  public static Window handle;
  public static Canvas3D canvas;
  public static float scale = 1;
  public static BranchGroup objRoot;
  public static TransformGroup objScale;
  public static DevelopmentSimpleUniverse universe;
  public static FancyPanel fancyPanel;

  /** Parent of the loaded models (under Amazing.amazingSceneTransform), the scene tree's root. */
  public static Root models;
  /** Parent of the components. */
  static SceneTransform compRoot;
  static CompType current;
  static ModelProperties modelProperties;
  /** The component or light each pickable shape belongs to. */
  static Map<Node, Object> owners = new IdentityHashMap<Node, Object>();

  public Grid() {
    super(ESUtils.PRODUCT);
    handle = this;
    canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
    universe = new DevelopmentSimpleUniverse(canvas);
    fancyPanel = new FancyPanel();
    fancyPanel.getViewPanel().add(new MainPanel(canvas));
    setContentPane(fancyPanel);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    objRoot = new BranchGroup();
    objRoot.setCapability(BranchGroup.ALLOW_DETACH);
    objRoot.setCapability(Group.ALLOW_CHILDREN_READ);
    objRoot.setCapability(Group.ALLOW_CHILDREN_WRITE);
    objRoot.setCapability(Group.ALLOW_CHILDREN_EXTEND);
    objScale = new TransformGroup();
    for (int cap : new int[] { TransformGroup.ALLOW_TRANSFORM_READ, TransformGroup.ALLOW_TRANSFORM_WRITE,
        Group.ALLOW_CHILDREN_READ, Group.ALLOW_CHILDREN_WRITE, Group.ALLOW_CHILDREN_EXTEND })
      objScale.setCapability(cap);
    Transform3D t = new Transform3D();
    t.setScale(scale);
    objScale.setTransform(t);
    objRoot.addChild(objScale);

    Amazing.amazingSceneTransform = new SceneTransform();
    Amazing.amazingSceneTransform.addChild(models = new Root());
    compRoot = new SceneTransform();
    objScale.addChild(Amazing.amazingSceneTransform);
    objScale.addChild(compRoot);
    // a dim ambient light and a white light from the viewer's side, so that lit shapes show
    AmbientLight amb = new AmbientLight(new Color3f(0.3f, 0.3f, 0.3f));
    DirectionalLight head = new DirectionalLight(new Color3f(1, 1, 1), new Vector3f(-0.3f, -0.3f, -1));
    amb.setInfluencingBounds(DataUtils.bnds);
    head.setInfluencingBounds(DataUtils.bnds);
    objRoot.addChild(amb);
    objRoot.addChild(head);
    MouseRotate rot = new MouseRotate(objScale);
    MouseTranslate tr = new MouseTranslate(objScale);
    MouseZoom zoom = new MouseZoom(objScale);
    for (javax.media.j3d.Behavior b : new javax.media.j3d.Behavior[] { rot, tr, zoom }) {
      b.setSchedulingBounds(DataUtils.bnds);
      objRoot.addChild(b);
    }
    universe.getViewingPlatform().setNominalViewingTransform();
    universe.addBranchGraph(objRoot);
    Amazing.universe = universe;

    final PickCanvas pick = new PickCanvas(canvas, objRoot);
    pick.setMode(PickInfo.PICK_GEOMETRY);
    pick.setFlags(PickInfo.NODE);
    canvas.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        pick.setShapeLocation(e);
        PickInfo pi = pick.pickClosest();
        Object o = pi == null ? null : owners.get(pi.getNode());
        if (o instanceof LightBox)
          LightsMenu.selected((LightBox) o);
        else if (o != null)
          select((CompType) o);
        if (SwingUtilities.isRightMouseButton(e)) {
          if (o instanceof CompType) {
            PropsMenu.set();
            PropsMenu.handle.show(canvas, e.getX(), e.getY());
          } else if (o == null)
            DeleteMenu.handle.show(canvas, e.getX(), e.getY());
        }
      }
    });
    new DeleteMenu();
    MainPanel.handle.setSize(MainPanel.prefdim.width, MainPanel.prefdim.height);
  }

  /** The selected component, or the scene's properties when none is selected. */
  static CompType getCurrent() {
    return current != null ? current : modelProperties;
  }

  static void select(CompType c) {
    current = c;
    Status.setComponent(c);
  }

  static void setModelProperties(ModelProperties mp) {
    modelProperties = mp;
  }

  /** Hangs a component in the scene and makes its shapes pickable as its own. */
  static void attach(CompType c) {
    register((Node) c, c);
    c.addTo(compRoot);
    select(c);
  }

  /** Marks every shape under n as belonging to owner. n must not be live. */
  static void register(Node n, Object owner) {
    if (n instanceof Group) {
      Enumeration<?> e = ((Group) n).getAllChildren();
      while (e.hasMoreElements())
        register((Node) e.nextElement(), owner);
    } else {
      pickable(n);
      owners.put(n, owner);
    }
  }

  /** Lets the 3D window pick the shapes under n by their geometry. n must not be live. */
  public static void pickable(Node n) {
    if (n instanceof Group)
      for (Enumeration<?> e = ((Group) n).getAllChildren(); e.hasMoreElements();)
        pickable((Node) e.nextElement());
    else if (n instanceof Shape3D && ((Shape3D) n).getGeometry() != null && !((Shape3D) n).getGeometry().isLive())
      PickTool.setCapabilities(n, PickTool.INTERSECT_COORD); // a shared geometry has them from its first shape
  }

  static void deleteCurrent() {
    if (current == null)
      return;
    DataUtils.remove(current);
    owners.values().removeIf(o -> o == current);
    current = null;
    Status.setOrig();
  }

  public static void deleteAll() {
    while (!DataUtils.comps.isEmpty()) {
      current = DataUtils.comps.firstElement();
      deleteCurrent();
    }
  }
}
