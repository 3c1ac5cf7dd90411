/*
 * Builds the unit hemisphere over the z = 0 plane as 30 quad strips in a GeomBuffer, running from
 * the pole to the equator, and shows it with normals and a diffuse Material.
 */
package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * The unit hemisphere above the z = 0 plane, lit in the given colour.
 */
public class Hemisphere extends Shape3D {
	private static final int DIVISIONS = 30;

	public Hemisphere(Color3f color) {
		// Each strip holds 31 vertex pairs, 62 vertices, which GeomBuffer turns into 30 quads.
		GeomBuffer gbuf = new GeomBuffer(DIVISIONS * (DIVISIONS + 1) * 2);
		double dalpha = Math.PI / 2 / DIVISIONS, dbeta = 2 * Math.PI / DIVISIONS;
		for (int i = 0; i < DIVISIONS; i++) {
			gbuf.begin(GeomBuffer.QUAD_STRIP);
			for (int j = 0; j <= DIVISIONS; j++)
				for (int k = 0; k < 2; k++) {
					double alpha = (i + k) * dalpha, beta = j * dbeta;
					// alpha runs down from +z; on a unit sphere the normal equals the position.
					double x = Math.sin(alpha) * Math.cos(beta), y = Math.sin(alpha) * Math.sin(beta), z = Math.cos(alpha);
					gbuf.normal3d(x, y, z);
					gbuf.vertex3d(x, y, z);
				}
			gbuf.end();
		}
		setGeometry(gbuf.getGeom(GeomBuffer.GENERATE_NORMALS));
		Appearance ap = new Appearance();
		Material material = new Material();
		material.setDiffuseColor(color);
		ap.setMaterial(material);
		setAppearance(ap);
	}
}
