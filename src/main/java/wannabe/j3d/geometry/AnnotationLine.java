package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;

/**
 * A line segment drawn in a flat colour, for directions and markers in the plots.
 */
public class AnnotationLine extends Shape3D {
	private ColoringAttributes color = new ColoringAttributes();
	private LineAttributes attributes = new LineAttributes();

	/** The segment from the origin to (x, y, z). */
	public AnnotationLine(float x, float y, float z) {
		this(0, 0, 0, x, y, z);
	}

	/** The segment from (x1, y1, z1) to (x2, y2, z2). */
	public AnnotationLine(float x1, float y1, float z1, float x2, float y2, float z2) {
		LineArray line = new LineArray(2, LineArray.COORDINATES);
		line.setCoordinate(0, new Point3f(x1, y1, z1));
		line.setCoordinate(1, new Point3f(x2, y2, z2));
		setGeometry(line);
		Appearance ap = new Appearance();
		attributes.setLineAntialiasingEnable(true);
		ap.setColoringAttributes(color);
		ap.setLineAttributes(attributes);
		setAppearance(ap);
	}

	public void setLineColor(float r, float g, float b) {
		color.setColor(r, g, b);
	}

	public void setLineWidth(float width) {
		attributes.setLineWidth(width);
	}
}
