/*
 * Opens the QTree, GeoOpticsViewer and Generator windows and drives them only through their Swing
 * controls, which are found by type and button text. Clicks and slider moves run on the event
 * dispatch thread through invokeAndWait. Results are read back through the tree's getEncodedLeafs,
 * the static maxLevelOfDepth fields, and the private points fields by reflection. File dialogs are
 * answered by choose, which polls the open windows. closeWindows disposes every frame after each
 * test, since each viewer opens its own.
 */
package wannabe.zeus;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import wannabe.j3d.plot.BrdfFitData;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;
import wannabe.seed.Generator;
import wannabe.seed.VarianceTreeNode;
import wannabe.zeus.aspect.SampleQuadtreeNode;

/** The quadtree viewers and the seed generator, driven through their own controls */
public class ViewersTest {

	@Test
	public void qtreeRebuildsFromItsControlsAndReadsAFitFile() throws Exception {
		QTree q = new QTree();
		// The depth-3 radio starts selected, and the static depth agrees with it.
		assertTrue(button(q.getFrame(), "3").isSelected());
		assertEquals(3, SampleQuadtreeNode.maxLevelOfDepth);
		int leafs = leafs(q);
		click(button(q.getFrame(), "1"));
		assertEquals(1, SampleQuadtreeNode.maxLevelOfDepth);
		// Switching to depth 1 rebuilds the tree with fewer leaves.
		assertTrue(leafs(q) < leafs);
		SwingUtilities.invokeAndWait(() -> slider(q.getFrame()).setValue(7));
		// QTree keeps its points in a static field, whose size follows the slider.
		assertEquals(7, points(QTree.class).size());
		click(button(q.getFrame(), "Show Points of Max Value"));
		// Painting with the max-value points shown only has to complete without an exception.
		q.paint(q.getGraphics());
		// The path is relative to the working directory; the point count must equal the records
		// BrdfFitData reads from the same file.
		choose(button(q.getFrame(), "Read BRDF sample file (*.fit)"), new File("example.fit"));
		assertEquals(new BrdfFitData(new File("example.fit")).getData().size(), points(QTree.class).size());
	}

	@Test
	public void qtreeRegionsOfAnAnisotropicModelTurnWithThePhiRadio() throws Exception {
		QTree q = new QTree();
		String lewis = regions(q);
		click(button(q.getFrame(), "90"));
		// For the starting model, the 90 radio leaves the subdivision unchanged.
		assertEquals(lewis, regions(q));
		SwingUtilities.invokeAndWait(() -> find(q.getFrame(), JComboBox.class, null).setSelectedItem("ward: Ward BRDF"));
		click(button(q.getFrame(), "Update subdivision with the BRDF"));
		String ward90 = regions(q);
		click(button(q.getFrame(), "0"));
		// After the switch to Ward and a rebuild, the 90 and 0 radios give different leaves.
		assertNotEquals(ward90, regions(q));
	}

	@Test
	public void geoOpticsShowsTheSamplesOfItsControls() throws Exception {
		GeoOpticsViewer g = new GeoOpticsViewer();
		assertEquals(4, SampleQuadtreeNode.maxLevelOfDepth);
		SwingUtilities.invokeAndWait(() -> slider(g).setValue(9));
		// GeoOpticsViewer's points field belongs to the instance, so it is read from g.
		assertEquals(9, points(GeoOpticsViewer.class, g).size());
	}

	@Test
	public void generatorExportsItsSamples() throws Exception {
		new Generator();
		assertEquals(3, VarianceTreeNode.maxLevelOfDepth);
		for (String mode : new String[] { "At Leafs", "Single" }) { // Single: one per leaf, 4 < 10
			click(button(Generator.handler.getFrame(), mode));
			File out = File.createTempFile("seeds", ".txt");
			// createTempFile is used only for a unique name; the file is removed so that the
			// export writes it afresh.
			out.delete();
			choose(button(Generator.handler.getFrame(), "Export"), out);
			List<String> lines = Files.readAllLines(out.toPath());
			out.delete();
			// The export writes a "#count" header followed by one line per sample, each value
			// between 0 and 256.
			assertEquals("#" + Generator.nSamples, lines.get(0));
			assertEquals(Generator.nSamples + 1, lines.size());
			for (String l : lines.subList(1, lines.size()))
				for (String c : l.split(" "))
					assertTrue(Integer.parseInt(c) >= 0 && Integer.parseInt(c) <= 256);
		}
	}

	static int leafs(QTree q) {
		Vector<Object> v = new Vector<Object>();
		// The same vector receives the first two outputs, so its size is a combined count, used
		// only to compare depths.
		q.adaptive.getEncodedLeafs(v, v, new Vector<Object>(), new Vector<Object>());
		return v.size();
	}

	/** The tree's leaves (box and point of largest value) as text */
	static String regions(QTree q) {
		Vector<Vector4D> boxes = new Vector<Vector4D>();
		Vector<Vector2D> max = new Vector<Vector2D>();
		// boxes receives the first two outputs, and max receives the point of largest value in
		// each leaf.
		q.adaptive.getEncodedLeafs(boxes, boxes, max, new Vector<Object>());
		String s = "";
		for (Vector4D b : boxes)
			s += b.x() + " " + b.y() + " " + b.z() + " " + b.w() + ";";
		for (Vector2D m : max)
			s += m.x() + " " + m.y() + ";";
		return s;
	}

	static Vector<?> points(Class<?> c, Object o) throws Exception {
		// The field is private, so access is opened by reflection; for a static field, callers
		// pass null as the owner.
		Field f = c.getDeclaredField("points");
		f.setAccessible(true);
		return (Vector<?>) f.get(o);
	}

	static Vector<?> points(Class<?> c) throws Exception {
		return points(c, null);
	}

	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/** Presses the button, which opens a file chooser, and chooses f in it */
	static void choose(AbstractButton b, File f) throws Exception {
		// doClick opens a modal chooser and does not return until it is answered, so it runs
		// through invokeLater inside a FutureTask; invokeAndWait would block this thread.
		FutureTask<Void> click = new FutureTask<>(() -> b.doClick(), null);
		SwingUtilities.invokeLater(click);
		JFileChooser fc = null;
		while (fc == null && !click.isDone()) { // no deadline: the click waits for the answer
			Thread.sleep(100);
			// Every 100 ms, each showing window is searched; if the click ends without a chooser,
			// the loop stops with fc still null.
			for (Window w : Window.getWindows())
				if (w.isShowing() && fc == null)
					fc = find(w, JFileChooser.class, null);
		}
		JFileChooser chooser = fc;
		SwingUtilities.invokeAndWait(() -> {
			// An absolute file makes the result independent of the chooser's current directory.
			chooser.setSelectedFile(f.getAbsoluteFile());
			chooser.approveSelection();
		});
		// Waits for the click handler to finish after approval; an exception it threw comes back
		// wrapped in an ExecutionException.
		click.get();
	}

	static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, text);
	}

	static JSlider slider(Container c) {
		return find(c, JSlider.class, null);
	}

	static <T> T find(Component c, Class<T> type, String text) {
		// A text match casts to AbstractButton, so text must be null except for button types.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
			return type.cast(c);
		// Children are searched depth-first and the first match wins; null comes back when nothing
		// matches.
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	@After
	public void closeWindows() {
		// Disposes every frame of the JVM, so a window opened by one test cannot affect the next.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}
}
