package wannabe.j3d.plot;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.geometry.Text2D;

/**
 * An axis of a plot: a line through the tick values, a tick mark at each value, the labels spread
 * evenly from the first tick to the last, and the axis name past the end. createLabelsNTicks sets
 * where the values go, apply builds the axis again and puts it in the node, also when the scene is
 * live.
 */
public abstract class AxisBuilder {
	private static final Color3f BLACK = new Color3f(0.1f, 0.1f, 0.1f);
	protected String label;
	protected String[] labels;
	protected double[] ticks;
	/** A value v is drawn at axis coordinate offset + scale v. */
	protected double offset = 0, scale = 1;
	/** Whether the tick marks cross the axis to both sides. */
	protected boolean both;
	private BranchGroup node = new BranchGroup();

	protected AxisBuilder(String label, String[] labels, double[] ticks) {
		this.label = label;
		this.labels = labels;
		this.ticks = ticks;
		node.setCapability(Group.ALLOW_CHILDREN_WRITE);
		node.setCapability(Group.ALLOW_CHILDREN_EXTEND);
	}

	/** Point of the axis at coordinate c. */
	protected abstract Point3d position(double c);

	/** Direction and length of a tick mark. */
	protected abstract Vector3d tickDirection();

	public void createLabelsNTicks(double offset, double scale) {
		this.offset = offset;
		this.scale = scale;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Node getNode() {
		return node;
	}

	/** Builds the axis from the current values and replaces the previous one. */
	public void apply() {
		BranchGroup axis = new BranchGroup();
		axis.setCapability(BranchGroup.ALLOW_DETACH);
		LineArray lines = new LineArray(2 + 2 * ticks.length, LineArray.COORDINATES);
		double first = offset + scale * ticks[0], last = offset + scale * ticks[ticks.length - 1];
		lines.setCoordinate(0, position(first));
		lines.setCoordinate(1, position(last));
		Vector3d dir = tickDirection();
		for (int i = 0; i < ticks.length; i++) {
			Point3d p = position(offset + scale * ticks[i]), q = new Point3d(p);
			q.add(dir);
			if (both)
				p.sub(dir);
			lines.setCoordinate(2 + 2 * i, p);
			lines.setCoordinate(3 + 2 * i, q);
		}
		Appearance ap = new Appearance();
		ap.setColoringAttributes(new ColoringAttributes(BLACK, ColoringAttributes.FASTEST));
		axis.addChild(new Shape3D(lines, ap));
		for (int i = 0; i < labels.length; i++) {
			double c = labels.length == 1 ? first : first + (last - first) * i / (labels.length - 1);
			axis.addChild(text(labels[i], position(c), 3));
		}
		axis.addChild(text(label, position(last + 0.15 * (last - first)), 2));
		node.removeAllChildren();
		node.addChild(axis);
	}

	/** A text placed past the tick marks at p, moved that many tick lengths out. */
	private Node text(String s, Point3d p, int ticksOut) {
		Vector3d out = tickDirection();
		out.scale(ticksOut);
		p.add(out);
		Transform3D t = new Transform3D();
		t.setTranslation(new Vector3d(p));
		TransformGroup tg = new TransformGroup(t);
		tg.addChild(new Text2D(s, BLACK, "SansSerif", 20, Font.PLAIN));
		return tg;
	}

}
