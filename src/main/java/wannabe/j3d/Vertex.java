package wannabe.j3d;

import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Vertice numerado de una malla (caras de polilineas DXF, poligonos VRML). Guarda su indice en
 * la malla y su posicion en simple precision, que sirve de clave en tablas; el resto de datos y
 * el texto GRF (export) son los del vertice Wavefront.
 */
public class Vertex extends wannabe.j3d.loaders.wavefront.Vertex {

	private int indice;
	private Point3f point3f;

	public Vertex(int index, Vector3f normal, Point3f point) {
		this(index, new Point3d(point));
		setNormal(normal);
	}

	public Vertex(int index, Point3d point) {
		super(index);
		indice = index;
		setPoint3d(point);
		point3f = new Point3f(point);
	}

	public int getIndice() {
		return indice;
	}

	public Point3f getPoint3f() {
		return point3f;
	}

	/**
	 * Coordenadas de textura a partir del punto escalado por 1/maxCoord, proyectado sobre el
	 * plano que mejor ve la normal: (x,z) si la normal tiene y, si no (y,z) si tiene x, si no (x,y).
	 */
	public void setPoint2fFrom(Point3f p, float maxCoord) {
		Point3f q = new Point3f(p);
		q.scale(1 / maxCoord);
		Vector3f n = getNormal();
		if (n.y != 0) {
			setPoint2f(new Point2f(Math.abs(q.x), Math.abs(q.z)));
		} else if (n.x != 0) {
			setPoint2f(new Point2f(Math.abs(q.y), Math.abs(q.z)));
		} else if (n.z != 0) {
			setPoint2f(new Point2f(Math.abs(q.x), Math.abs(q.y)));
		}
	}
}
