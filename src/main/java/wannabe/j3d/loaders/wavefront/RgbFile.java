package wannabe.j3d.loaders.wavefront;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Imagen SGI (.rgb .rgba .bw .int .inta .sgi): cabecera de 512 bytes (numero magico 474,
 * almacenamiento 0 literal o 1 RLE, 1 byte por canal, ancho, alto y 1 a 4 canales), filas de
 * abajo arriba. Se decodifica al construirla; la usan FileMaterial y el lector de texturas FLT.
 */
public class RgbFile {

	private BufferedImage image;
	private int channels;

	public RgbFile(String path) throws FileNotFoundException {
		try (InputStream in = new FileInputStream(path)) {
			decode(in);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			System.out.println(path + ": " + e);
		}
	}

	public RgbFile(InputStream in) throws IOException {
		decode(in);
	}

	/** la imagen en ARGB (los grises repetidos en r, g y b), o null si no se pudo leer */
	public BufferedImage getImage() {
		return image;
	}

	/** canales del fichero: 1 gris, 2 gris y alfa, 3 RGB, 4 RGBA */
	public int getChannels() {
		return channels;
	}

	private void decode(InputStream in) throws IOException {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) all.write(buf, 0, n);
		byte[] d = all.toByteArray();
		if (d.length < 512 || u16(d, 0) != 474) throw new IOException("no es una imagen SGI");
		boolean rle = d[2] == 1;
		if (d[3] != 1) throw new IOException("SGI de " + d[3] + " bytes por canal");
		int w = u16(d, 6), h = u16(d, 8);
		channels = u16(d, 4) < 3 ? 1 : Math.min(Math.max(u16(d, 10), 1), 4);
		int[] argb = new int[w * h];
		java.util.Arrays.fill(argb, 0xFF000000);
		byte[] row = new byte[w];
		for (int z = 0; z < channels; z++) {
			for (int y = 0; y < h; y++) {
				if (rle) {
					unpack(d, s32(d, 512 + 4 * (y + z * h)), row);
				} else {
					System.arraycopy(d, 512 + (z * h + y) * w, row, 0, w);
				}
				int base = (h - 1 - y) * w;
				for (int x = 0; x < w; x++) {
					argb[base + x] = put(argb[base + x], z, row[x] & 0xFF);
				}
			}
		}
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, w, h, argb, 0, w);
	}

	/** pone el valor v del canal z en el pixel p */
	private int put(int p, int z, int v) {
		if (channels < 3) {
			return z == 0 ? (p & 0xFF000000) | v << 16 | v << 8 | v : (p & 0xFFFFFF) | v << 24;
		}
		int shift = z == 3 ? 24 : 16 - 8 * z;
		return (p & ~(0xFF << shift)) | v << shift;
	}

	/** fila RLE: cada paquete es un contador (bit 7: literal) seguido de datos, 0 termina */
	private static void unpack(byte[] d, int at, byte[] row) {
		int x = 0;
		while (x < row.length) {
			int c = d[at++] & 0xFF, n = c & 0x7F;
			if (n == 0) break;
			if ((c & 0x80) != 0) {
				for (; n > 0 && x < row.length; n--) row[x++] = d[at++];
			} else {
				byte v = d[at++];
				for (; n > 0 && x < row.length; n--) row[x++] = v;
			}
		}
	}

	private static int u16(byte[] d, int at) {
		return (d[at] & 0xFF) << 8 | (d[at + 1] & 0xFF);
	}

	private static int s32(byte[] d, int at) {
		return u16(d, at) << 16 | u16(d, at + 2);
	}
}
