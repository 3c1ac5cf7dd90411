/*
 * Drives the whole program through its real windows. A class setup starts it once, with the
 * working directory moved to a temporary folder; each test then clicks menus, opens dialogs and
 * reads the static state the program keeps (scene graphs, component count, recent files, settings,
 * locale). All tests share that state, so each one puts back what it changes, for example the
 * scene graph it added or the locale. The helpers find menus by class, items by their text in the
 * current language, visible windows by class, and components by a recursive search.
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
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.Plausible;

/** The model viewer as its user drives it: start, menus, files, view, options, language. */
public class ViewerTest {

  /**
   * Temporary folder that serves as the working directory, so saved scenes and settings are
   * written there.
   */
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("viewer").toFile();
    // Must be set before main runs, so that the paths the program builds from user.dir resolve
    // into the temporary folder.
    System.setProperty("user.dir", dir.getPath());
    Amazing.main(new String[0]);
  }

  /**
   * Looks the key up in the bundle of the current language and matches the displayed text, so it
   * still finds the item after a language switch; if nothing matches it throws AssertionError
   * rather than returning null.
   */
  static JMenuItem item(JMenu m, String key) {
    String text = Amazing.mainBundle.getString(key);
    for (Component c : m.getMenuComponents())
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    throw new AssertionError("no item " + text);
  }

  /**
   * Matches the menu by its class, so it works in any language.
   */
  static JMenu menu(Class<?> type) {
    for (Component c : Bar.handle.getJMenuBar().getComponents())
      if (type.isInstance(c))
        return (JMenu) c;
    throw new AssertionError("no menu " + type);
  }

  /** The newest window of a type, or null. */
  static <T> T window(Class<T> type) {
    T found = null;
    // Hidden windows are skipped, and each later visible match overwrites the earlier one, so the
    // last match in the list is returned.
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isVisible())
        found = type.cast(w);
    return found;
  }

  /**
   * Depth-first search: a direct child of the right type wins, and when a subtree holds a match
   * that subtree is searched a second time to return it.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      if (k instanceof Container && find((Container) k, type) != null)
        return find((Container) k, type);
    }
    return null;
  }

  @Test
  public void startShowsBothWindowsOnOneUniverse() {
    assertTrue(Bar.handle.isVisible());
    assertTrue(Grid.handle.isVisible());
    // The menu bar holds exactly ten menus after startup.
    assertEquals(10, Bar.handle.getJMenuBar().getMenuCount());
    assertSame(Grid.universe, Amazing.universe);
    assertSame(ModelProperties.handle, Grid.getCurrent());
  }

  @Test
  public void saveWritesTheComponentsAsGrf() throws Exception {
    CubeBox cube = new CubeBox();
    // Property 22 names the cube and property 0 sets its colour. The red colour is then expected
    // in the file as rgb(1.0, 0.0, 0.0), and the cube's faces as four-index faces such as
    // (0,1,2,3).
    cube.setProp(22, "cube");
    DataUtils.add(cube, null);
    cube.setProp(0, Color.red);
    File f = new File(dir, "scene.grf");
    assertTrue(LayoutFile.doSave(f));
    String grf = new String(Files.readAllBytes(f.toPath()));
    assertTrue(grf.contains("begin mesh") && grf.contains("rgb(1.0, 0.0, 0.0)") && grf.contains("(0,1,2,3)"));
    // A successful save puts the file at the head of the recent-files list.
    assertEquals(f.getAbsolutePath(), RecentFiles.list.elementAt(0));
    Grid.deleteAll();
    assertEquals(0, DataUtils.nComponent);
    // Reopening the saved file yields a single scene graph, and bounds with a radius above 0.8
    // show that the cube came back with its size.
    Amazing.fileOpenAction(f);
    assertEquals(1, Amazing.graphs.size());
    assertTrue(Amazing.worldBounds.getRadius() > 0.8);
  }

  @Test
  public void openReplacesTheSceneAndAddAddsToIt() throws Exception {
    File obj = new File(dir, "tri.obj");
    Files.write(obj.toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes());
    Amazing.fileOpenAction(obj);
    DataUtils.add(new CubeBox(), null);
    // Trace: opening the obj gives one model; adding a cube makes one component; load adds the obj
    // again as a second child of models. Opening it once more then replaces everything, leaving
    // one child and no components.
    Amazing.load(obj.getPath());
    assertEquals(2, Grid.models.numChildren());
    assertEquals(1, DataUtils.nComponent);
    Amazing.fileOpenAction(obj);
    assertEquals(1, Amazing.graphs.size());
    assertEquals(1, Grid.models.numChildren());
    assertEquals(0, DataUtils.nComponent);
    assertEquals(obj.getAbsolutePath(), RecentFiles.list.elementAt(0));
  }

  @Test
  public void settingsComeBackOnTheNextStart() {
    Grid.scale = 2.5f;
    // The scale is written as 2.5, reset to 1 in memory and read back, so the 2.5 can only have
    // come from the file.
    SysProps.writeProps();
    Grid.scale = 1;
    assertTrue(SysProps.exists() && SysProps.setProps());
    assertEquals(2.5f, Grid.scale, 0);
    File props = SysProps.PROPS_FILE;
    SysProps.PROPS_FILE = dir; // there but not readable: the defaults
    assertFalse(SysProps.exists());
    SysProps.PROPS_FILE = props;
    assertEquals(Bar.handle.getLocation(), SysProps.getBarLoc());
    // Clearing temporary files must leave the settings file in place.
    APLib.clearTempFiles();
    assertTrue(SysProps.PROPS_FILE.exists());
  }

  @Test
  public void viewPreferencesSetThePolygonMode() {
    BranchGroup bg = new BranchGroup();
    bg.addChild(new Shape3D());
    Amazing.graphs.add(bg);
    // The first item of the View menu opens the preferences dialog. The scene graph added above
    // lets the test see that choosing index 1 of the first combo box switches every shape to line
    // polygons.
    menu(ViewMenu.class).getItem(0).doClick();
    EditPrefs prefs = window(EditPrefs.class);
    find(prefs, JComboBox.class).setSelectedIndex(1);
    assertEquals(PolygonAttributes.POLYGON_LINE,
        ((Shape3D) bg.getChild(0)).getAppearance().getPolygonAttributes().getPolygonMode());
    prefs.closeDialog();
    Amazing.graphs.remove(bg);
  }

  @Test
  public void eachOptionReachesItsOwnJob() {
    JMenu options = menu(OptionsMenu.class);
    item(options, "OptionsMenu_NORMALFACE").doClick();
    assertEquals(1, OptionsMenu.info.getState());
    item(options, "OptionsMenu_NORMALPROMED").doClick();
    assertEquals(0, OptionsMenu.info.getState());
    // The last component of the Options menu is the submenu holding the model and JVM information
    // items.
    JMenu info = (JMenu) options.getMenuComponent(options.getMenuComponentCount() - 1);
    item(info, "OptionsMenu_MODEL").doClick();
    ESDialog stats = window(ESDialog.class);
    // Only the first five characters are compared with freshly made statistics.
    assertTrue(find(stats, JTextArea.class).getText().startsWith(GRFCreator.makeStats().substring(0, 5)));
    stats.closeDialog();
    item(info, "OptionsMenu_JVM").doClick();
    ESDialog jvm = window(ESDialog.class);
    assertTrue(find(jvm, JTextArea.class).getText().startsWith("Java "));
    jvm.closeDialog();
    item(options, "OptionsMenu_EXACT").doClick();
    CustomSize size = window(CustomSize.class);
    assertNotNull(size);
    size.closeDialog();
  }

  @Test
  public void itemsWorkAfterALanguageSwitch() {
    // Switching the locale relabels the menus. The items are then found by their Spanish text, and
    // the Save As item still carries the very same action command string.
    Amazing.appLocaleChooser.setLocale(new Locale("es", "ES"));
    try {
      JMenuItem save = item(MBar.file, "MBar_SAVE_AS");
      assertSame(MBar.SAVE_AS, save.getActionCommand());
      item(menu(OptionsMenu.class), "OptionsMenu_NORMALFACE").doClick();
      assertEquals(1, OptionsMenu.info.getState());
      assertTrue(item(menu(LightsMenu.class), "LightsMenu_ALL").getText().startsWith("Borrar todas"));
      item(menu(HelpMenu.class), "HelpMenu_about").doClick();
      AboutBox about = window(AboutBox.class);
      assertTrue(about.getTitle().startsWith(Amazing.mainBundle.getString("AboutBox_title")));
      about.closeDialog();
    } finally {
      // Restored in finally, so a failure here cannot leave the following tests with Spanish
      // labels.
      Amazing.appLocaleChooser.setLocale(new Locale("en", "US"));
    }
    assertEquals("File", MBar.file.getText());
    assertTrue(item(menu(LightsMenu.class), "LightsMenu_ALL").getText().startsWith("Delete all"));
  }

  @Test
  public void plausibilityTestOpensOnTheEditorsModel() {
    // The plausibility window's title is the bundle's prefix followed by the name of the model the
    // editor is using.
    item(menu(ToolsMenu.class), "ToolsMenu_plausible").doClick();
    Plausible p = window(Plausible.class);
    assertEquals(Amazing.mainBundle.getString("Plausible_current")
        + Amazing.editor.frManager.frName[Amazing.editor.frManager.getIndexUsed()], p.getTitle());
    p.dispose();
  }
}
