package wannabe.j3d.plot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

import wannabe.realistic.brdf.*;
import wannabe.realistic.math.Util;

/**
 * Reads a .fit file, the sample text that BRDFInfo writes: a line "def <id> = brdf <name>
 * <parameters>" names the model (the name and parameters that its getName gives), and each line
 * "[theta_i,phi_i,theta_s,phi_s] value" is a sample, angles in radians. The viewer angles are
 * those of the first sample; other lines are ignored.
 */
public class BrdfFitData {
	private BRDF brdf;
	private float theta, phi;
	private Vector<FitData> data = new Vector<FitData>();

	/** Reads the file; a missing model, or a file that cannot be read, throws. */
	public BrdfFitData(File file) {
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("def ") && line.contains("= brdf "))
					brdf = model(line.substring(line.indexOf("= brdf ") + 7).trim().split("\\s+"));
				else if (line.startsWith("[")) {
					String[] a = line.substring(1, line.indexOf(']')).split(",");
					float value = Float.parseFloat(line.substring(line.indexOf(']') + 1).trim());
					if (data.isEmpty()) {
						theta = Float.parseFloat(a[0].trim());
						phi = Float.parseFloat(a[1].trim());
					}
					data.add(new FitData(Util.sphericalCoordsToVector(Float.parseFloat(a[2].trim()),
							Float.parseFloat(a[3].trim())), value));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (brdf == null)
			throw new IllegalArgumentException("no \"def <id> = brdf <name>\" line in " + file);
	}

	/** The model named by its catalog keyword, with its constructor parameters. */
	public static BRDF model(String[] w) {
		float[] p = new float[w.length - 1];
		for (int i = 0; i < p.length; i++)
			p[i] = Float.parseFloat(w[i + 1]);
		switch (w[0]) {
		case "diffuse": return new Diffuse_BRDF(p[0]);
		case "he":
			BRDF he = new He_BRDF(p[0], (int) p[1], p[2], p[3]);
			if (p.length > 4)
				he.setParam(p[0], p[4], p[5], p[6]);
			return he;
		case "lafortune": return new Lafortune_BRDF(p[0], p[1], p[2], p[3], p[4]);
		case "lewis": return new Lewis_BRDF((int) p[0], p[1], p[2]);
		case "blinn": return new Blinn_BRDF((int) p[0], p[1], p[2]);
		case "oren": return new ON_BRDF(p[0], p[1]);
		case "phong": return new Phong_BRDF((int) p[0], p[1], p[2]);
		case "poulin": return new Cyl_BRDF(p[0], p[1], (int) p[2], p[3], p[4]);
		case "schlick":
			Schlick_BRDF s = new Schlick_BRDF(p[0], p[1], p[2]);
			if (p.length > 3) {
				s.isDouble = true;
				s._C = p[3];
				s._r = p[4];
				s._p = p[5];
			}
			return s;
		case "strauss": return new Strauss_BRDF(p[0], p[1], p[2], p[3]);
		case "specular": return new Specular_BRDF(p[0]);
		case "torrance": return new TS_BRDF(p[0], p[1], p[2], p[3], p[4]);
		case "ward": return new Ward_BRDF(p[0], p[1], p[2], p[3]);
		case "coupled": return new Coupled_BRDF(p[0], p[1]);
		case "minnaert": return new Minnaert_BRDF(p[0], p[1]);
		case "beardmaxwell": return new BeardMaxwell_BRDF(p[0], p[1], p[2], p[3], p[4]);
		case "ashikhmin": return new Ashikhmin_BRDF((int) p[0], (int) p[1], p[2], p[3]);
		default: throw new IllegalArgumentException("unknown BRDF model " + w[0]);
		}
	}

	public BRDF getBrdf() {
		return brdf;
	}

	public float getTheta() {
		return theta;
	}

	public float getPhi() {
		return phi;
	}

	/** The samples, as FitData. */
	public Vector getData() {
		return data;
	}
}
