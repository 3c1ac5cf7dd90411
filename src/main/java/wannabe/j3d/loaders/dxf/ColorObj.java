package wannabe.j3d.loaders.dxf;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;

/**
 * Apariencias de los colores DXF (indice de color de AutoCAD, ACI). Las caras (tex) se
 * iluminan con un material cuya parte difusa es la fraccion shadedif del color y la ambiente
 * el resto; las lineas se pintan del color entero, sin iluminacion.
 */
class ColorObj {

	private static final float[] VALUES = {1f, 0.65f, 0.5f, 0.3f, 0.15f};

	/** apariencia de una entidad con el color de su capa */
	static Appearance getColor(Appearance layer, boolean tex) {
		Color3f ambient = new Color3f(), diffuse = new Color3f();
		layer.getMaterial().getAmbientColor(ambient);
		layer.getMaterial().getDiffuseColor(diffuse);
		return make(ambient, diffuse, tex);
	}

	static Appearance getColor(int aci, float shadedif, boolean tex) {
		Color3f c = aci(Math.abs(aci) % 256);
		Color3f diffuse = new Color3f(c), ambient = new Color3f(c);
		diffuse.scale(shadedif);
		ambient.scale(1 - shadedif);
		return make(ambient, diffuse, tex);
	}

	private static Appearance make(Color3f ambient, Color3f diffuse, boolean tex) {
		Material m = new Material(ambient, new Color3f(), diffuse, new Color3f(0.2f, 0.2f, 0.2f),
			16f);
		m.setLightingEnable(tex);
		Appearance ap = new Appearance();
		ap.setMaterial(m);
		if (!tex) {
			Color3f full = new Color3f(ambient);
			full.add(diffuse);
			ap.setColoringAttributes(new ColoringAttributes(full, ColoringAttributes.NICEST));
		}
		return ap;
	}

	/**
	 * 1-9 colores basicos y grises (0, BYBLOCK, como 7), 10-249 una rueda de 24 tonos con
	 * cinco brillos, saturados los pares y a medias los impares, 250-255 grises.
	 */
	static Color3f aci(int i) {
		switch (i) {
			case 1: return new Color3f(1, 0, 0);
			case 2: return new Color3f(1, 1, 0);
			case 3: return new Color3f(0, 1, 0);
			case 4: return new Color3f(0, 1, 1);
			case 5: return new Color3f(0, 0, 1);
			case 6: return new Color3f(1, 0, 1);
			case 8: return new Color3f(0.5f, 0.5f, 0.5f);
			case 9: return new Color3f(0.75f, 0.75f, 0.75f);
		}
		if (i >= 10 && i < 250) {
			int k = i - 10;
			float sat = k % 2 == 0 ? 1f : 0.5f;
			return new Color3f(new Color(Color.HSBtoRGB(k / 10 / 24f, sat, VALUES[k % 10 / 2])));
		}
		if (i >= 250 && i < 255) {
			float g = (51 + 41 * (i - 250)) / 255f;
			return new Color3f(g, g, g);
		}
		return new Color3f(1, 1, 1);
	}
}
