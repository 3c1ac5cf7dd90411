package wannabe.realistic.brdf;

/**
 * A complex number, for the complex index of refraction n = re + i im of conductors.
 */
public class Complex {
	public float re, im;

	public Complex(float re, float im) {
		this.re = re;
		this.im = im;
	}

	Complex plus(Complex c) {
		return new Complex(re + c.re, im + c.im);
	}

	Complex minus(Complex c) {
		return new Complex(re - c.re, im - c.im);
	}

	Complex times(Complex c) {
		return new Complex(re * c.re - im * c.im, re * c.im + im * c.re);
	}

	Complex div(Complex c) {
		float d = c.re * c.re + c.im * c.im;
		return new Complex((re * c.re + im * c.im) / d, (im * c.re - re * c.im) / d);
	}

	Complex sqrt() {
		double m = Math.hypot(re, im);
		float a = (float) Math.sqrt((m + re) / 2);
		float b = (float) Math.sqrt((m - re) / 2);
		return new Complex(a, im < 0 ? -b : b);
	}

	float abs2() {
		return re * re + im * im;
	}

	/** Fresnel reflectance of unpolarised light at incidence cosine cos, from air into index this. */
	public float fresnel(float cos) {
		Complex c = new Complex(cos, 0);
		Complex n2 = times(this);
		Complex t = n2.minus(new Complex(1 - cos * cos, 0)).sqrt();
		Complex n2c = n2.times(c);
		float rs = c.minus(t).div(c.plus(t)).abs2();
		float rp = n2c.minus(t).div(n2c.plus(t)).abs2();
		return (rs + rp) / 2;
	}
}
