package wannabe.j3d.plot;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;

/**
 * Base of the plot builders: the plot content, inside the box from (-1, -1, 0) to (1, 1, 1).
 */
public abstract class AbstractPlotBuilder {

	public abstract Group buildContent();

	/** The twelve edges of the box around the plot, in grey. */
	public Node buildOutsideBox() {
		LineArray lines = new LineArray(24, LineArray.COORDINATES);
		int v = 0;
		for (int a = 0; a < 3; a++)
			for (int s = -1; s <= 1; s += 2)
				for (int t = -1; t <= 1; t += 2) {
					float[] p = new float[3], q = new float[3];
					p[(a + 1) % 3] = q[(a + 1) % 3] = s;
					p[(a + 2) % 3] = q[(a + 2) % 3] = t;
					p[a] = -1;
					q[a] = 1;
					lines.setCoordinate(v++, box(p));
					lines.setCoordinate(v++, box(q));
				}
		Appearance ap = new Appearance();
		ap.setColoringAttributes(new ColoringAttributes(0.5f, 0.5f, 0.5f, ColoringAttributes.FASTEST));
		return new Shape3D(lines, ap);
	}

	/** Maps -1..1 on every axis to the box, whose height goes from 0 to 1. */
	private static Point3f box(float[] p) {
		return new Point3f(p[0], p[1], (p[2] + 1) / 2);
	}
}
