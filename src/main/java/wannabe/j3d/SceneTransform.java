package wannabe.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Transformacion de la escena: un TransformGroup cuyos hijos y transformacion se pueden leer
 * y cambiar con la escena viva.
 */
public class SceneTransform extends TransformGroup {

	public SceneTransform() {
		setCapability(ALLOW_TRANSFORM_READ);
		setCapability(ALLOW_TRANSFORM_WRITE);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
	}

	public SceneTransform(Transform3D t) {
		this();
		setTransform(t);
	}
}
