package wannabe.j3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.newgui.GRFCreator;

/**
 * Datos de una malla de la escena, guardados como UserData de su Shape3D: nombre, modelo de
 * BRDF y textura asignados, apariencia, si es una fuente de luz, y el texto GRF de su geometria
 * cuando la ha creado un cargador.
 */
public class UserData {

	private String name;
	private int model = -1;
	private int texture = -1;
	private String textureGrf = "";
	private String textureName;
	private Boolean meshLight = Boolean.FALSE;
	private String info, space;
	private String brdfName, brdf;
	private StringBuffer faces, vertexs;

	/** apariencia de la malla; con una textura asignada lleva esa textura */
	public Appearance aspect;

	public UserData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** indice del modelo de BRDF asignado, -1 si no tiene */
	public int getModel() {
		return model;
	}

	public void setModelParams(int model) {
		this.model = model;
		brdfName = brdf = null;
	}

	/** el modelo asignado es el BRDF name de su fichero GRF, brdf ("phong 20.0 0.5 0.3"); getGrf lo define */
	public void setFileBrdf(String name, String brdf) {
		brdfName = name;
		this.brdf = brdf;
	}

	/** referencia GRF al modelo de BRDF asignado: su nombre en su fichero GRF, o su indice */
	public String getDef() {
		return "brdf " + (brdfName != null ? brdfName : model);
	}

	public boolean hasTexture() {
		return texture != -1;
	}

	/** indice en el catalogo de texturas de la textura asignada, -1 si no tiene */
	public int getTexture() {
		return texture;
	}

	/** declaracion GRF de la textura asignada */
	public String getTextureGrf() {
		return textureGrf;
	}

	public void setAppearanceData(Appearance ap) {
		aspect = ap;
	}

	public void setMeshLight(Boolean light) {
		meshLight = light;
	}

	/**
	 * Asigna la textura id del catalogo, con su declaracion GRF, y deja en aspect una apariencia
	 * nueva con el material y atributos de la anterior y esa textura.
	 */
	public void useTexture(int id, String previous, String grf, Texture t) {
		texture = id;
		textureGrf = grf;
		textureName = Amazing.texCollection.getName(id);
		Appearance ap = new Appearance();
		if (aspect != null) {
			ap.setMaterial(aspect.getMaterial());
			ap.setPolygonAttributes(aspect.getPolygonAttributes());
			ap.setTransparencyAttributes(aspect.getTransparencyAttributes());
		}
		ap.setTexture(t);
		ap.setTexCoordGeneration(new TexCoordGeneration());
		ap.setCapability(Appearance.ALLOW_MATERIAL_READ);
		ap.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		ap.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		aspect = ap;
	}

	/** la malla usa la textura del catalogo de ese nombre (la marca como usada) */
	public void useTexture(String textureName) {
		this.textureName = textureName;
		Amazing.texCollection.activate(textureName);
	}

	/**
	 * Guarda la geometria en texto GRF (comentario, caras y vertices, sangria) y registra la
	 * malla en GRFCreator para que se guarde con la escena.
	 */
	public void setGeometryData(String info, StringBuffer faces, StringBuffer vertexs,
			String space) {
		this.info = info;
		this.faces = faces;
		this.vertexs = vertexs;
		this.space = space;
		GRFCreator.putMesh(this);
	}

	/** bloque "begin mesh ... end mesh" de la malla (vacio si no tiene geometria) */
	public String getGrf() {
		if (faces == null) return "";
		StringBuilder b = new StringBuilder(info);
		// the BRDF of the mesh's GRF file, defined with it (Loader_GRF takes a name's last def)
		if (brdfName != null) b.append(space).append("def " + brdfName + " = brdf " + brdf + "\n");
		// the last comment before a mesh is its name for Loader_GRF
		b.append(space).append("// ").append(name).append("\n");
		b.append(space).append("begin mesh\n");
		if (textureName != null) {
			b.append(space).append("   texture ")
				.append(Amazing.texCollection.ensurePortable(textureName));
		}
		// the line that marks an emitting mesh for Loader_GRF
		if (Boolean.TRUE.equals(meshLight)) b.append("\n").append(space).append("   light");
		// the BRDF assigned in WorksFrame, by its index in the catalogue that GRFCreator defines,
		// or by its name for the BRDF of its GRF file
		if (model >= 0) b.append("\n").append(space).append("   ").append(getDef());
		b.append("\n").append(space).append("   begin vertexs\n").append(vertexs);
		b.append(space).append("   end vertexs\n").append(space).append("   begin faces\n");
		Material m = aspect == null ? null : aspect.getMaterial();
		if (m != null) {
			Color3f c = new Color3f();
			m.getDiffuseColor(c);
			b.append(space).append("      rgb").append(c).append("\n");
		}
		b.append(faces).append(space).append("   end faces\n");
		return b.append(space).append("end mesh\n").toString();
	}
}
