package wannabe.j3d.plot;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Vector3d;

/**
 * Moves a plot with the keyboard: the cursor keys translate it in x and y, a and z in z, by step
 * each press and within bound of the origin; r resets it to the transform it had when the
 * behaviour was made.
 */
public class PlotKeyNavigatorBehavior extends Behavior {
	private TransformGroup target;
	private float step, bound;
	private Transform3D initial = new Transform3D();
	private WakeupOnAWTEvent wakeup = new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED);

	public PlotKeyNavigatorBehavior(TransformGroup target, float step, float bound) {
		this.target = target;
		this.step = step;
		this.bound = bound;
		target.getTransform(initial);
	}

	public void initialize() {
		wakeupOn(wakeup);
	}

	public void processStimulus(Enumeration criteria) {
		for (AWTEvent e : wakeup.getAWTEvent())
			press(((KeyEvent) e).getKeyCode());
		wakeupOn(wakeup);
	}

	/** Applies the key with the given code to the target. */
	void press(int key) {
		Transform3D t = new Transform3D();
		target.getTransform(t);
		Vector3d v = new Vector3d();
		t.get(v);
		switch (key) {
		case KeyEvent.VK_LEFT: v.x -= step; break;
		case KeyEvent.VK_RIGHT: v.x += step; break;
		case KeyEvent.VK_UP: v.y += step; break;
		case KeyEvent.VK_DOWN: v.y -= step; break;
		case KeyEvent.VK_A: v.z += step; break;
		case KeyEvent.VK_Z: v.z -= step; break;
		case KeyEvent.VK_R: target.setTransform(initial); return;
		default: return;
		}
		v.set(clamp(v.x), clamp(v.y), clamp(v.z));
		t.setTranslation(v);
		target.setTransform(t);
	}

	private double clamp(double c) {
		return Math.max(-bound, Math.min(bound, c));
	}
}
