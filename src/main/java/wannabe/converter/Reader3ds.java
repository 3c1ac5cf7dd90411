package wannabe.converter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Lector de los chunks binarios de un fichero 3DS (little-endian).
 *
 * Recorre el arbol de chunks una sola vez y entrega cada dato, en el orden del fichero, al
 * metodo correspondiente. Lo extienden los dos Loader3ds: el conversor a GRF
 * (wannabe.converter) y el cargador de Java 3D (wannabe.j3d.loaders.k3ds).
 */
public abstract class Reader3ds {
	public static final int AMBIENT = 0xA010;
	public static final int DIFFUSE = 0xA020;
	public static final int SPECULAR = 0xA030;
	public static final int SHININESS = 0xA040;
	public static final int TRANSPARENCY = 0xA050;
	public static final int SELF_ILLUM = 0xA084;

	private ByteBuffer buf;

	/**
	 * Lee el contenido entero de un fichero 3DS.
	 */
	public void read(byte[] data) {
		buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		readChunks(data.length, 0);
	}

	/**
	 * Lee los chunks hasta la posicion end; parent es el id del chunk que los contiene.
	 */
	private void readChunks(int end, int parent) {
		while (buf.position() + 6 <= end) {
			int start = buf.position();
			Chunk c = new Chunk(buf.getShort() & 0xFFFF, buf.getInt());
			int next = (c.length < 6 || start + c.length > end) ? end : start + c.length;
			switch (c.id) {
			case 0x4D4D: case 0x3D3D: case 0x4100: case 0xAFFF: case 0xA200:
			case AMBIENT: case DIFFUSE: case SPECULAR:
			case SHININESS: case TRANSPARENCY: case SELF_ILLUM:
				readChunks(next, c.id);
				break;
			case 0x4000:
				object(readString());
				readChunks(next, c.id);
				break;
			case 0x4110:
				points(readFloats(3 * (buf.getShort() & 0xFFFF)));
				break;
			case 0x4120: {
				int n = buf.getShort() & 0xFFFF;
				int[] vertex = new int[3 * n];
				int[] flags = new int[n];
				for (int i = 0; i < n; i++) {
					for (int k = 0; k < 3; k++)
						vertex[3 * i + k] = buf.getShort() & 0xFFFF;
					flags[i] = buf.getShort() & 0xFFFF;
				}
				faces(vertex, flags);
				readChunks(next, c.id);
				break;
			}
			case 0x4130: {
				String name = readString();
				int[] list = new int[buf.getShort() & 0xFFFF];
				for (int i = 0; i < list.length; i++)
					list[i] = buf.getShort() & 0xFFFF;
				faceMaterial(name, list);
				break;
			}
			case 0x4140:
				texCoords(readFloats(2 * (buf.getShort() & 0xFFFF)));
				break;
			case 0x4160: {
				float[][] m = new float[4][];
				for (int i = 0; i < 4; i++)
					m[i] = readFloats(3);
				localAxes(m);
				break;
			}
			case 0xA000:
				material(readString());
				break;
			case 0x0010: {
				float[] f = readFloats(3);
				color(parent, f[0], f[1], f[2]);
				break;
			}
			case 0x0011:
				color(parent, (buf.get() & 0xFF) / 255f, (buf.get() & 0xFF) / 255f, (buf.get() & 0xFF) / 255f);
				break;
			case 0x0030:
				percent(parent, buf.getShort() / 100f);
				break;
			case 0x0031:
				percent(parent, buf.getFloat() / 100f);
				break;
			case 0xA081:
				twoSided();
				break;
			case 0xA300:
				if (parent == 0xA200) textureMap(readString());
				break;
			}
			buf.position(next);
		}
	}

	private String readString() {
		StringBuilder s = new StringBuilder();
		for (byte b; (b = buf.get()) != 0; )
			s.append((char) (b & 0xFF));
		return s.toString();
	}

	private float[] readFloats(int n) {
		float[] f = new float[n];
		for (int i = 0; i < n; i++)
			f[i] = buf.getFloat();
		return f;
	}

	/** Un objeto (chunk 0x4000) con su nombre; sus datos llegan a continuacion. */
	protected void object(String name) {}
	/** Coordenadas x, y, z de los vertices de la malla. */
	protected void points(float[] xyz) {}
	/** Tres indices de vertice por cara, y los flags de cada cara. */
	protected void faces(int[] vertex, int[] flags) {}
	/** Las caras de la malla que usan el material. */
	protected void faceMaterial(String material, int[] faces) {}
	/** Coordenadas u, v de los vertices. */
	protected void texCoords(float[] uv) {}
	/** Ejes locales: tres vectores y el origen. */
	protected void localAxes(float[][] matrix) {}
	/** Un material con su nombre; sus datos llegan a continuacion. */
	protected void material(String name) {}
	/** Color AMBIENT, DIFFUSE o SPECULAR del material, entre 0 y 1. */
	protected void color(int id, float r, float g, float b) {}
	/** SHININESS, TRANSPARENCY, SELF_ILLUM o la intensidad del mapa (0xA200), entre 0 y 1. */
	protected void percent(int id, float value) {}
	/** El material se ve por las dos caras. */
	protected void twoSided() {}
	/** Fichero del mapa de textura del material. */
	protected void textureMap(String fileName) {}
}
