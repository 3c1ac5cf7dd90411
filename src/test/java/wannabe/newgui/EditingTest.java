/*
 * Exercises the viewer's editing features by driving its real Swing menus, buttons, dialogs and
 * adjuster panels. Each test then checks the Java 3D scene graph, the static fields of the GUI
 * classes, or the GRF text that LayoutFile.doSave writes. The viewer starts at most once and keeps
 * its static state between tests, so several tests first clear components, geometry or lights left
 * by others. Helpers walk component trees for widgets, answer modal dialogs from the test thread
 * while a click blocks the event thread, and gather the Shape3D leaves of a scene in child order.
 */
package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import wannabe.Amazing;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.loaders.Loader_GRF;
import wannabe.j3d.loaders.ModelLoader;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.Catalog;
import wannabe.zeus.aspect.BRDF;

/** The viewer's editing jobs, driven through their menus, buttons and panels. */
public class EditingTest {

  /**
   * Temporary directory for every image, model and GRF file the tests write; it also becomes
   * user.dir when this class starts the viewer itself.
   */
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("editing").toFile();
    // A non-null Bar.handle means a viewer is already running in this JVM, so it is reused and
    // user.dir is left as it was.
    if (Bar.handle == null) {
      System.setProperty("user.dir", dir.getPath());
      Amazing.main(new String[0]);
    }
  }

  @AfterClass
  public static void end() {
    // Clears models and grid components so whatever runs next in the shared viewer starts without
    // this class's leftovers.
    Amazing.clearGeometry();
    Grid.deleteAll();
  }

  /**
   * Depth-first search returning the first descendant of the given type, in component order, or
   * null; c itself is never tested. A JMenu keeps its items in its popup, so getMenuComponents is
   * walked there instead of getComponents.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      T t = k instanceof Container ? find((Container) k, type) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  /**
   * Clicks b on the event thread and answers the modal dialog it opens: a file chooser with the
   * file v, else a colour chooser with the colour v or an input pane with the text v, then OK.
   * Waits for as long as the click has not returned.
   */
  static void answer(final Object v, final AbstractButton b) throws Exception {
    // The click is wrapped in a FutureTask posted with invokeLater, so this thread can keep
    // polling isDone while the modal dialog the click opens blocks doClick on the event thread.
    FutureTask<Void> click = new FutureTask<Void>(new Runnable() {
      public void run() { b.doClick(); }
    }, null);
    SwingUtilities.invokeLater(click);
    // Every 100 ms, each visible modal JDialog is answered by a task run on the event thread,
    // until the click returns.
    while (!click.isDone()) {
      for (final Window w : Window.getWindows())
        if (w instanceof JDialog && ((JDialog) w).isModal() && w.isVisible())
          SwingUtilities.invokeAndWait(new Runnable() { // the dialog's own loop runs this
            public void run() {
              JFileChooser fc = find(w, JFileChooser.class);
              if (!w.isVisible()) // closed as the click returned
                return;
              if (fc != null) {
                // A file chooser is answered by approving the selection, not through an OK button;
                // v must then be a File.
                fc.setSelectedFile((File) v);
                fc.approveSelection();
              } else {
                // Without a file chooser, a Color value goes into the dialog's JColorChooser and
                // any other value is cast to String for its first text field; either way the OK
                // button commits it.
                if (v instanceof Color)
                  find(w, JColorChooser.class).setColor((Color) v);
                else
                  find(w, JTextField.class).setText((String) v);
                ok(w).doClick();
              }
            }
          });
      Thread.sleep(100);
    }
    // Rethrows, wrapped in an ExecutionException, anything doClick threw on the event thread.
    click.get();
  }

  /**
   * Depth-first search for the first AbstractButton whose text is exactly OK, or null; unlike find
   * it does not open JMenu popups.
   */
  static AbstractButton ok(Container c) {
    for (Component k : c.getComponents()) {
      AbstractButton b = k instanceof AbstractButton && "OK".equals(((AbstractButton) k).getText())
          ? (AbstractButton) k : k instanceof Container ? ok((Container) k) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  /** The item of a menu or popup whose text is the bundle's text for key. */
  static JMenuItem item(Container m, String key) {
    String text = Amazing.mainBundle.getString(key);
    for (Component c : m instanceof JMenu ? ((JMenu) m).getMenuComponents() : m.getComponents())
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    // Fails the test at once, naming the missing text, rather than returning null.
    throw new AssertionError("no item " + text);
  }

  /** Opens an adjuster of the current component's popup, steps it and commits it. */
  static void adjust(String key, int steps) {
    // PropsMenu is refreshed for the current component before its item is looked up by bundle key.
    PropsMenu.set();
    item(PropsMenu.handle, key).doClick();
    // The sign of steps picks plus or minus and its size the number of clicks: 3 gives three plus
    // clicks, -2 two minus clicks, 0 none, before set commits.
    for (int i = 0; i < Math.abs(steps); i++)
      (steps > 0 ? PressPanel.plus : PressPanel.minus).doClick();
    PressPanel.set.doClick();
  }

  /**
   * Collects Shape3D leaves depth-first in child order, recursing through every Group and skipping
   * other nodes; later assertions depend on that order, pairing the i-th shape with the i-th
   * colour.
   */
  static void shapes(Node n, List<Shape3D> out) {
    if (n instanceof Shape3D)
      out.add((Shape3D) n);
    else if (n instanceof Group)
      for (Enumeration<?> e = ((Group) n).getAllChildren(); e.hasMoreElements();)
        shapes((Node) e.nextElement(), out);
  }

  @Test
  public void theSetButtonCommitsOnce() {
    // A one-element array so the anonymous Adjuster can increment it.
    final int[] commits = { 0 };
    // A stub adjuster that only counts setValue calls, so the assertion sees exactly how often one
    // set click commits.
    PressPanel.panelOn(new Adjuster() {
      public String alterValue(int d) { return ""; }
      public void setValue() { commits[0]++; }
    });
    PressPanel.set.doClick();
    assertEquals(1, commits[0]);
    FlashButton plus = PressPanel.plus; // held down, it repeats every 30 ms after the first 300
    // The press starts the repeat timer; calling actionPerformed once stands in for its first
    // tick, after which the initial delay is expected to have dropped to 30 ms.
    plus.processMouseEvent(new MouseEvent(plus, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    plus.actionPerformed(null);
    assertEquals(30, plus.timer.getInitialDelay());
    // Releasing stops the repeat, and the panel is switched off before other tests use PressPanel.
    plus.processMouseEvent(new MouseEvent(plus, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    PressPanel.off();
  }

  @Test
  public void componentsAreMadeEditedSavedAndOpenedAgain() throws Exception {
    Amazing.clearGeometry(); // a model left by another test would be saved with the components
    Grid.deleteAll();
    // Clicks every toolbar button once, each making one component; the six results are the entries
    // the test later uses as sphere (0), cube (1) and text (5).
    for (Component b : find(Bar.handle.getContentPane(), ToolBar.class).getComponents())
      ((AbstractButton) b).doClick();
    assertEquals(6, DataUtils.nComponent);
    // With no current component and the nominal view, the centre click below has to select through
    // picking rather than through Grid.select.
    Grid.current = null;
    Grid.universe.getViewingPlatform().setNominalViewingTransform();
    // Gives the canvas time to render the new components before the pick.
    Thread.sleep(1000);
    Grid.canvas.dispatchEvent(new MouseEvent(Grid.canvas, MouseEvent.MOUSE_CLICKED, 0, 0,
        Grid.canvas.getWidth() / 2, Grid.canvas.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
    assertSame(DataUtils.comps.get(0), Grid.current); // the sphere, in front of the others inside it
    Color[] colors = { Color.red, Color.green, Color.blue, Color.yellow, Color.cyan };
    // Each of the first five components gets its own colour through the diffuse submenu of its
    // popup.
    for (int i = 0; i < 5; i++) {
      ShellBox c = (ShellBox) DataUtils.comps.get(i);
      Grid.select(c);
      PropsMenu.set();
      JMenu diffuse = (JMenu) find(PropsMenu.handle, CompColor.class).getMenuComponent(0);
      // Diffuse items from index 2 on are named colours; the one whose action command
      // MBar.getColor maps to the wanted colour is clicked.
      for (int k = 2; k < diffuse.getMenuComponentCount(); k++)
        if (colors[i].equals(MBar.getColor(((JMenuItem) diffuse.getMenuComponent(k)).getActionCommand())))
          ((JMenuItem) diffuse.getMenuComponent(k)).doClick();
      assertEquals(colors[i], c.diffuse);
    }
    ShellBox sphere = (ShellBox) DataUtils.comps.get(0);
    Grid.select(sphere);
    // Three plus steps on the ShellBox_trans adjuster must leave property 10 at 3, and five radius
    // steps must leave property 11 at 1.5.
    adjust("ShellBox_trans", 3);
    assertEquals(3, sphere.getProp(10));
    adjust("SphereBox_radius", 5);
    assertEquals(1.5f, (Float) sphere.getProp(11), 1e-6);
    // After the radius change, the diffuse colour, property 10 and the diffuse of the Material
    // held as property 23 must still be what was set before.
    assertEquals(Color.red, sphere.diffuse);
    assertEquals(3, sphere.getProp(10));
    Color3f c = new Color3f();
    ((Material) sphere.getProp(23)).getDiffuseColor(c);
    assertEquals(new Color3f(1, 0, 0), c);

    ShellBox cube = (ShellBox) DataUtils.comps.get(1);
    Grid.select(cube);
    PropsMenu.set();
    File jpg = new File(dir, "tex.jpg");
    // An 8x8 black JPEG written on the spot; only its path matters here.
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
    // In a component's popup, the texture menu's second item opens the file chooser that answer
    // fills.
    answer(jpg, (JMenuItem) find(PropsMenu.handle, TextureMenu.class).getMenuComponent(1));
    assertEquals(jpg, cube.texture.path);

    File f = new File(dir, "comps.grf");
    assertTrue(LayoutFile.doSave(f));
    String grf = new String(Files.readAllBytes(f.toPath()));
    // The saved GRF must declare the cube's texture as textype1.
    assertTrue(grf, grf.contains("\ndef textype1 = texture"));
    // The regex matches a parenthesised list beginning with four comma-terminated integers, that
    // is, a face of five or more indices, and none may occur.
    assertFalse(grf, grf.matches("(?s).*\\((\\d+,){4}.*")); // the sphere's faces are its quads
    Text2DBox text = (Text2DBox) DataUtils.comps.get(5);
    Grid.select(text);
    PropsMenu.set();
    // Two dialogs in turn: the TextAdjust item takes a string and the ColorAdjust item a colour.
    answer("hello", find(PropsMenu.handle, TextAdjust.class));
    answer(Color.red, find(PropsMenu.handle, ColorAdjust.class));
    assertEquals("hello", text.text);
    assertEquals(Color.red, text.getProp(5));
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // A serialised Text2DBox record is expected to start with its class name as a UTF string.
    text.writeObj(new DataOutputStream(b));
    assertEquals("Text2DBox", new DataInputStream(new ByteArrayInputStream(b.toByteArray())).readUTF());
    // Delete removes only the selected Text2DBox, leaving five; deleteAll then removes the rest.
    item(DeleteMenu.handle, "DeleteMenu_delete").doClick();
    assertEquals(5, DataUtils.nComponent);
    item(DeleteMenu.handle, "DeleteMenu_deleteAll").doClick();
    assertEquals(0, DataUtils.nComponent);
    // The file saved earlier, reopened as a model, must yield five shapes whose diffuse colours
    // follow colors in order; grf is passed as the message so a failure shows the file.
    Amazing.fileOpenAction(f);
    List<Shape3D> shapes = new ArrayList<Shape3D>();
    shapes(Amazing.graphs.get(0), shapes);
    assertEquals(grf, 5, shapes.size());
    for (int i = 0; i < 5; i++) {
      shapes.get(i).getAppearance().getMaterial().getDiffuseColor(c);
      assertEquals(grf, new Color3f(colors[i]), c);
    }
  }

  @Test
  public void aSecondSphereOfTheSameSizeIsMade() throws Exception {
    Grid.deleteAll();
    // Component 0 of the toolbar is the button the test uses as the sphere maker.
    AbstractButton sphere = (AbstractButton) find(Bar.handle.getContentPane(), ToolBar.class).getComponent(0);
    sphere.doClick();
    sphere.doClick(); // while the first, made from the same cached buffer, is in the live scene
    assertEquals(2, DataUtils.nComponent);
    Grid.deleteAll();
  }

  @Test
  public void modelPropertiesColourAndTransformTheModelAsSaved() throws Exception {
    File obj = new File(dir, "tri.obj");
    // A one-triangle OBJ: three vertices and one face, with no texture coordinates or normals.
    Files.write(obj.toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes());
    Amazing.fileOpenAction(obj);
    Grid.deleteAll();
    JMenu mp = ViewerTest.menu(ModelProperties.class);
    JMenu diffuse = (JMenu) find(mp, CompColor.class).getMenuComponent(0);
    ((JMenuItem) diffuse.getMenuComponent(2 + 5)).doClick(); // the sixth named colour
    List<Shape3D> shapes = new ArrayList<Shape3D>();
    shapes(Amazing.graphs.get(0), shapes);
    Color3f c = new Color3f();
    shapes.get(0).getAppearance().getMaterial().getDiffuseColor(c);
    assertEquals(new Color3f(MBar.getColor("5")), c);
    File jpg = new File(dir, "model.jpg");
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
    // Here the texture menu's first item opens the chooser, unlike the component popup, where it
    // is the second.
    answer(jpg, (JMenuItem) find(mp, TextureMenu.class).getMenuComponent(0));
    assertNotNull(shapes.get(0).getAppearance().getTexture());
    Amazing.universe.setLive(false); // the image spread over a mesh without texture coordinates
    // The read runs while the universe is not live, since Java 3D checks capabilities only on live
    // nodes; liveness is restored before the assertion.
    Object gen = shapes.get(0).getAppearance().getTexCoordGeneration();
    Amazing.universe.setLive(true);
    assertNotNull(gen);
    JMenu tm = find(mp, TransfModel.class);
    // Rows give the three fields for items 0, 1, 1 and 2, as i < 2 ? i : i - 1 maps i; item 1 is
    // used twice.
    String[] v = { "0 0 1.5", "1 0 0", "1 0 0", "2 2 2" };
    for (int i = 0; i < 4; i++) {
      tm.getItem(i < 2 ? i : i - 1).doClick();
      VectorAdjuster va = ViewerTest.window(VectorAdjuster.class);
      for (int k = 0; k < 3; k++)
        va.tf[k].setText(v[i].split(" ")[k]);
      ((AbstractButton) va.jp.getComponent(6)).doClick();
      va.closeDialog();
    }
    Transform3D shown = new Transform3D();
    Amazing.amazingSceneTransform.getTransform(shown);
    // Expected: (1,0,0) scaled by 2 is (2,0,0), turned 1.5 radians about z is (2cos1.5, 2sin1.5,
    // 0), and moved 2 along x by the two "1 0 0" rows gives the point asserted.
    Point3d p = new Point3d(1, 0, 0);
    shown.transform(p);
    assertTrue(p.toString(), p.epsilonEquals(new Point3d(2 + 2 * Math.cos(1.5), 2 * Math.sin(1.5), 0), 1e-6));
    File f = new File(dir, "model.grf");
    assertTrue(LayoutFile.doSave(f));
    // Opening through the menu resets the scene transform to identity, while the loaded model's
    // first TransformGroup must carry the transform shown before saving.
    answer(f, item(MBar.file, "MBar_OPEN"));
    Transform3D now = new Transform3D();
    Amazing.amazingSceneTransform.getTransform(now);
    assertEquals(new Transform3D(), now);
    Node n = Amazing.graphs.get(0);
    // Follows first children down to the first TransformGroup of the loaded model.
    while (!(n instanceof TransformGroup))
      n = ((Group) n).getChild(0);
    Transform3D saved = new Transform3D();
    ((TransformGroup) n).getTransform(saved);
    assertTrue(saved + "" + shown, saved.epsilonEquals(shown, 1e-6));
  }

  /**
   * Flattens a container's whole tree into out in pre-order and returns out; JMenu popups are not
   * opened.
   */
  static List<Component> all(Container c, List<Component> out) {
    for (Component k : c.getComponents()) {
      out.add(k);
      if (k instanceof Container)
        all((Container) k, out);
    }
    return out;
  }

  /**
   * Sends n clicks inside the row's bounds with click counts 1 to n, so n = 2 ends in a double
   * click; dispatchEvent delivers each one synchronously.
   */
  static void click(JTree t, int row, int n) {
    Rectangle r = t.getRowBounds(row);
    for (int i = 1; i <= n; i++)
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 3, i, false, MouseEvent.BUTTON1));
  }

  @Test
  public void theTreeAndWorksFrameGiveAMeshItsNameColourBrdfAndTexture() throws Exception {
    File jpg = new File(dir, "wood.jpg");
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
    // Adds the image through the TextureAsistant; it becomes the last texture, catalogued as the
    // file name without its extension, then ::, then the path.
    item(MBar.grf, "MBar_TEX").doClick();
    TextureAsistant ta = ViewerTest.window(TextureAsistant.class);
    answer(jpg, ta.browse);
    ta.add.doClick();
    ta.closeDialog();
    int tex = Amazing.texCollection.getNumberTextures() - 1;
    assertEquals("wood::" + jpg.getPath(), Amazing.texCollection.getCatalog()[tex]);
    item(MBar.grf, "MBar_CAT2").doClick();
    JFrame catalogue = ViewerTest.window(JFrame.class);
    // Column 1 of the catalogue table shows the texture's name on the texture's row.
    assertEquals("wood", find(catalogue, JTable.class).getValueAt(tex, 1));
    catalogue.dispose();

    File obj = new File(dir, "tri.obj");
    Files.write(obj.toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes());
    Amazing.fileOpenAction(obj);
    JTree tree = find(Grid.fancyPanel, JTree.class);
    // With rows 0 to 2 expanded, the last row is taken as the mesh node.
    for (int i = 0; i < 3; i++)
      tree.expandRow(i);
    click(tree, 1, 1); // the model's node selects it whole
    Amazing.universe.setLive(false);
    // Bit 1 of turn's child mask is expected on once the model is selected; read while not live,
    // as above.
    assertTrue(((ConjuntoMallas) Amazing.graphs.get(0)).turn.getChildMask().get(1));
    Amazing.universe.setLive(true);
    // A double click on the last row opens the WorksFrame for that mesh.
    click(tree, tree.getRowCount() - 1, 2);
    WorksFrame wf = ViewerTest.window(WorksFrame.class);
    List<JTextField> fields = new ArrayList<JTextField>();
    List<JComboBox> combos = new ArrayList<JComboBox>();
    List<JButton> apply = new ArrayList<JButton>();
    // Widgets are collected in tree order, and the indices below rely on it: field 0 the name,
    // combo 0 the BRDF model, combo 1 the texture, each combo followed by its own Apply button.
    for (Component k : all(wf, new ArrayList<Component>()))
      if (k instanceof JTextField)
        fields.add((JTextField) k);
      else if (k instanceof JComboBox)
        combos.add((JComboBox) k);
      else if (k instanceof JButton && ((JButton) k).getText().equals(Amazing.mainBundle.getString("WorksFrame_apply")))
        apply.add((JButton) k);
    fields.get(0).setText("tri");
    // postActionEvent fires the field's action listeners as Enter would, so the typed value is
    // taken.
    fields.get(0).postActionEvent();
    fields.get(4).setText("0.25"); // diffuse red
    fields.get(4).postActionEvent();
    combos.get(0).setSelectedIndex(6);
    apply.get(0).doClick();
    combos.get(1).setSelectedIndex(tex);
    apply.get(1).doClick();
    wf.OKPressed();
    List<Shape3D> shapes = new ArrayList<Shape3D>();
    shapes(Amazing.graphs.get(0), shapes);
    assertNotNull(shapes.get(0).getAppearance().getTexture());

    File f = new File(dir, "materials.grf");
    assertTrue(LayoutFile.doSave(f));
    String grf = new String(Files.readAllBytes(f.toPath()));
    // Reopening the saved GRF must restore the name, model 6, diffuse red 0.25 and the texture.
    Amazing.fileOpenAction(f);
    shapes.clear();
    shapes(Amazing.graphs.get(0), shapes);
    UserData ud = (UserData) shapes.get(0).getUserData();
    assertEquals(grf, "tri", ud.getName());
    assertEquals(grf, 6, ud.getModel());
    Color3f c = new Color3f();
    shapes.get(0).getAppearance().getMaterial().getDiffuseColor(c);
    assertEquals(grf, 0.25f, c.x, 1e-6);
    assertNotNull(grf, shapes.get(0).getAppearance().getTexture());
    tree = find(Grid.fancyPanel, JTree.class); // the GRF mesh: Apply keeps the BRDF shown, OK sets the colour
    for (int i = 0; i < 3; i++)
      tree.expandRow(i);
    click(tree, tree.getRowCount() - 1, 2);
    wf = ViewerTest.window(WorksFrame.class);
    fields.clear();
    apply.clear();
    for (Component k : all(wf, new ArrayList<Component>()))
      if (k instanceof JTextField)
        fields.add((JTextField) k);
      else if (k instanceof JButton && ((JButton) k).getText().equals(Amazing.mainBundle.getString("WorksFrame_apply")))
        apply.add((JButton) k);
    String def = ((UserData) shapes.get(0).getUserData()).getDef(); // brdf NAME, its file's own
    // Apply on the unchanged BRDF combo, then a new diffuse red: the model stays 6, the def stays
    // as the file gave it, and red becomes 0.5.
    apply.get(0).doClick();
    fields.get(4).setText("0.5");
    fields.get(4).postActionEvent();
    wf.OKPressed();
    assertEquals(6, ((UserData) shapes.get(0).getUserData()).getModel());
    assertEquals(def, ((UserData) shapes.get(0).getUserData()).getDef());
    shapes.get(0).getAppearance().getMaterial().getDiffuseColor(c);
    assertEquals(0.5f, c.x, 1e-6);

    BranchGroup bare = new BranchGroup(); // a shape with no name
    // Capabilities are set while the group is not yet attached: children read lets the tree walk
    // it, and detach lets the test remove it at the end.
    bare.setCapability(Group.ALLOW_CHILDREN_READ);
    bare.setCapability(BranchGroup.ALLOW_DETACH);
    bare.addChild(new Shape3D());
    Grid.models.addChild(bare);
    Grid.fancyPanel.updateTree(Grid.models);
    tree = find(Grid.fancyPanel, JTree.class);
    for (int i = 0; i < 5; i++)
      tree.expandRow(i);
    click(tree, tree.getRowCount() - 1, 2);
    wf = ViewerTest.window(WorksFrame.class);
    // A shape without user data gets a title containing NoName.
    assertTrue(wf.getTitle().contains("NoName"));
    wf.CancelPressed();
    bare.detach();
  }

  @Test
  public void anOpenedGrfIsSavedWithItsTextureAndBrdfAndImportAddsNoMesh() throws Exception {
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "grain.png"));
    File plank = new File(dir, "plank.grf"), brdfs = new File(dir, "brdfs.grf"), f = new File(dir, "plank2.grf");
    // One uv-mapped triangle shared by both files; in brdfs.grf the replace turns every vertex's z
    // into 7.5, which makes an imported mesh visible in saved text.
    String mesh = "begin vertexs\nuv(0,0) (0,0,0)\nuv(1,0) (1,0,0)\nuv(0,1) (0,1,0)\nend vertexs\n"
        + "begin faces\n(0,1,2)\nend faces\nend mesh\n";
    Files.write(plank.toPath(), ("def grain = texture \"grain.png\"\nbegin\ndef phong = brdf phong 20.0 0.5 0.3\n" // the catalogue's name
        + "begin mesh\ntexture grain\nbrdf phong\n" + mesh + "end\n").getBytes());
    Files.write(brdfs.toPath(), ("def velvet = brdf oren 0.7 0.35\nbegin mesh\n" + mesh.replace(",0)\n", ",7.5)\n")).getBytes());
    Amazing.fileOpenAction(plank);
    // The BRDF count before the import gives the row of the first imported definition and is
    // restored afterwards.
    int n = BrdfFlavour.nMODELS;
    // Importing brdfs.grf through the chooser opens the catalogue.
    answer(brdfs, item(MBar.grf, "MBar_IMP"));
    Catalog cat = ViewerTest.window(Catalog.class);
    assertEquals("velvet", find(cat, JTable.class).getValueAt(n, 1)); // the file's name
    cat.dispose();
    // Puts the count back, so later code sees the models from before the import.
    BrdfFlavour.nMODELS = n;
    assertTrue(LayoutFile.doSave(f));
    String grf = new String(Files.readAllBytes(f.toPath()));
    // The texture is saved as wbgrain and no z of 7.5 appears, so the import added no mesh to the
    // saved scene.
    assertTrue(grf, grf.contains("wbgrain = texture \"grain.png\"") && !grf.contains("7.5)"));
    Amazing.fileOpenAction(f);
    List<Shape3D> shapes = new ArrayList<Shape3D>();
    shapes(Amazing.graphs.get(0), shapes);
    assertEquals(grf, 1, shapes.size());
    assertNotNull(grf, shapes.get(0).getAppearance().getTexture());
    int model = ((UserData) shapes.get(0).getUserData()).getModel();
    // The reopened mesh's model index points into the GRF reader's BRDF list at an entry whose
    // name carries the file's phong parameters.
    BRDF b = (BRDF) ((Loader_GRF) ModelLoader.basicloader).grfreader.getAspectBrdfModel().get(model);
    assertEquals(grf, "phong 20.0 0.5 0.3", b.getName());
  }

  @Test
  public void lightsAreAddedAlteredSelectedAndDeleted() throws Exception {
    JMenu lights = ViewerTest.menu(LightsMenu.class);
    JMenu dir = (JMenu) lights.getMenuComponent(0), point = (JMenu) lights.getMenuComponent(1),
        spot = (JMenu) lights.getMenuComponent(2);
    // objScale's child count before any light is added; deletions must bring it back.
    int n = Grid.objScale.numChildren();
    // A red directional light; one left arrow step must give it a negative x direction, and
    // deleting it restores the count.
    answer(Color.red, item(dir, "LightsMenu_DADD"));
    Color3f c = new Color3f();
    LightsMenu.direct.light.getColor(c);
    assertEquals(new Color3f(1, 0, 0), c);
    item(dir, "LightsMenu_DALTER").doClick();
    ArrowPanel.left.doClick();
    Vector3f d = new Vector3f();
    ((DirectionalLight) LightsMenu.direct.light).getDirection(d);
    assertTrue(d.x < 0);
    item(dir, "LightsMenu_DDEL").doClick();
    assertEquals(n, Grid.objScale.numChildren());

    for (int i = 0; i < 2; i++) {
      answer(Color.green, item(point, "LightsMenu_POINT"));
    }
    // Two green point lights are added and SELECTP clicked, then the first light is chosen
    // directly through selected.
    item(point, "LightsMenu_SELECTP").doClick();
    LightsMenu.selected((LightBox) LightsMenu.plights.get(0)); // as a pick in the 3D window
    item(point, "LightsMenu_PATTN").doClick();
    AttnBox attn = ViewerTest.window(AttnBox.class);
    attn.con.curr = 100; // its maximum
    // One step up from the maximum must leave the value at 100.
    attn.con.adjust(null, 1);
    assertEquals(100, attn.con.curr, 0);
    // Committing 2 with the SET button must make it the constant attenuation, the x of Java 3D's
    // attenuation point.
    attn.con.curr = 2;
    for (Component k : all(attn, new ArrayList<Component>()))
      if (k instanceof JButton && ((JButton) k).getText().equals(attn.SET))
        ((JButton) k).doClick();
    Point3f at = new Point3f();
    ((PointLight) LightsMenu.currp.light).getAttenuation(at);
    assertEquals(2, at.x, 0);
    // Deleting the selected light leaves null in its plights slot instead of shifting the list,
    // and only the second light remains under objScale.
    item(point, "LightsMenu_DELETEP").doClick();
    assertEquals(null, LightsMenu.plights.get(0));
    assertEquals(n + 1, Grid.objScale.numChildren());

    for (int i = 0; i < 2; i++) // the second one selected
      answer(Color.blue, item(spot, "LightsMenu_SPOT"));
    SpotLight sl = (SpotLight) LightsMenu.currs.light;
    item(spot, "LightsMenu_SANGLE").doClick(); // 44 degrees (45, truncated)
    // Five plus steps from 44 give 49 degrees, stored in radians as the spread angle.
    for (int i = 0; i < 5; i++)
      PressPanel.plus.doClick();
    PressPanel.set.doClick();
    assertEquals(49 * Math.PI / 180, sl.getSpreadAngle(), 1e-5);
    item(spot, "LightsMenu_SCONCEN").doClick();
    // The test expects twenty plus steps to leave the concentration at exactly 2.
    for (int i = 0; i < 20; i++)
      PressPanel.plus.doClick();
    PressPanel.set.doClick();
    assertEquals(2, sl.getConcentration(), 0);
    item(spot, "LightsMenu_SDIR").doClick();
    VectorAdjuster va = ViewerTest.window(VectorAdjuster.class);
    // Only x and z are typed, so the result (1,0,0) requires the y field to show 0 already.
    va.tf[0].setText("1");
    va.tf[2].setText("0");
    ((AbstractButton) va.jp.getComponent(6)).doClick();
    va.closeDialog();
    sl.getDirection(d);
    assertEquals(new Vector3f(1, 0, 0), d);
    // After HIDE and then ALL, objScale must be back to its child count from before the lights.
    item(lights, "LightsMenu_HIDE").doClick();
    item(lights, "LightsMenu_ALL").doClick();
    assertEquals(n, Grid.objScale.numChildren());

    // point lights read from a stream: type, ARGB colour, position
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    // Each record is the type byte 2, the colour written by CUtils.writeColor, then x, y and z; z
    // is 0 in the first record and 1 in the second.
    for (int i = 0; i < 2; i++) {
      out.write(2);
      CUtils.writeColor(out, Color.orange);
      out.writeFloat(0);
      out.writeFloat(1);
      out.writeFloat(i);
    }
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b.toByteArray()));
    // Each addLight call reads exactly one record, so two calls consume both; the second light's
    // pos is expected to be 1.
    LightsMenu.addLight(in);
    LightsMenu.addLight(in);
    LightBox second = (LightBox) LightsMenu.plights.get(1);
    assertEquals(1, second.pos);
    second.light.getColor(c);
    assertEquals(new Color3f(Color.orange), c);
    // Removes the lights so other tests start without them.
    LightsMenu.deleteAll();
  }

  @Test
  public void backgroundColourAmbientFogAndImage() throws Exception {
    JMenu back = ViewerTest.menu(BackgroundMenu.class);
    JMenu screen = (JMenu) back.getMenuComponent(0), ambient = (JMenu) back.getMenuComponent(1),
        fog = (JMenu) back.getMenuComponent(2);
    Color3f c = new Color3f();
    // Item 0 of the screen and ambient submenus sets a colour through the chooser; item 1 removes
    // it and leaves the static group null.
    answer(Color.orange, screen.getItem(0));
    ((Background) ScreenColor.bg.getChild(0)).getColor(c);
    assertEquals(new Color3f(Color.orange), c);
    screen.getItem(1).doClick(); // remove
    assertEquals(null, ScreenColor.bg);
    answer(Color.gray, ambient.getItem(0));
    ((AmbientLight) AmbientColor.bg.getChild(0)).getColor(c);
    assertEquals(new Color3f(Color.gray), c);
    ambient.getItem(1).doClick();
    assertEquals(null, AmbientColor.bg);
    answer(Color.white, fog.getItem(0));
    fog.getItem(1).doClick(); // density
    // The test expects five minus steps to leave FogColor.ef's density at 0.95.
    for (int i = 0; i < 5; i++)
      PressPanel.minus.doClick();
    PressPanel.set.doClick();
    assertEquals(0.95f, FogColor.ef.getDensity(), 1e-6);
    fog.getItem(2).doClick();
    assertEquals(null, FogColor.bg);
    File jpg = new File(dir, "back.jpg");
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
    MultiSelectionMenu image = (MultiSelectionMenu) back.getMenuComponent(3);
    // Modes 1 to 3 each load the image: mode 1 keeps its width of 8, while modes 2 and 3 give an
    // image as wide as MainPanel; item 0 removes the background.
    for (int mode = 1; mode <= 3; mode++) {
      answer(jpg, image.items[mode]);
      int w = ((Background) BackgroundMenu.bg.getChild(0)).getImage().getWidth();
      assertEquals(mode == 1 ? 8 : MainPanel.handle.getWidth(), w);
    }
    image.items[0].doClick();
    assertEquals(null, BackgroundMenu.bg);
    image.setState(0); // as it is: the next choice still reaches the menu
    answer(jpg, image.items[1]);
    assertNotNull(BackgroundMenu.bg);
    image.items[0].doClick();
  }

  @Test
  public void customSizeSetsTheCanvasSize() throws Exception {
    Dimension before = MainPanel.handle.getSize();
    item(ViewerTest.menu(OptionsMenu.class), "OptionsMenu_EXACT").doClick();
    CustomSize cs = ViewerTest.window(CustomSize.class);
    // rb10 selects the step of 10 used by the minus buttons below.
    cs.rb10.doClick();
    cs.rn = 5;
    cs.rp.minus.doClick(); // below the step of 10: kept
    assertEquals(5, cs.rn);
    // With the height starting at the panel's own, one minus on cp and one on rp should make both
    // sides 10 smaller, which CONTINUE applies to the panel.
    cs.rn = before.height;
    cs.cp.minus.doClick();
    cs.rp.minus.doClick();
    for (Component k : all(cs, new ArrayList<Component>()))
      if (k instanceof JButton && ((JButton) k).getText().equals(cs.CONTINUE))
        ((JButton) k).doClick();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} }); // the split pane's layout
    assertEquals(new Dimension(before.width - 10, before.height - 10), MainPanel.handle.getSize());
  }
}
