/*
 * Pinhole camera that turns pixel coordinates into jittered primary rays. The constructor keeps
 * the caller's location, look and up objects and calls recalc. recalc normalizes up and look in
 * place, derives right from up × look, rescales up by the aspect ratio and puts screenorg at a
 * corner of an image plane one unit wide. getRay maps a pixel to flipped normalized coordinates,
 * and getScreenPos turns them into a point on that plane. The static fields and the three change
 * handlers hold interactive view settings.
 */
package wannabe.path;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Camera {

    public String name;

    public Point3f location;
    public Vector3f look;
    public Vector3f up;
    /**
     * Starts as the zero vector and is filled by recalc.
     */
    public Vector3f right = new Vector3f();

    public float fov;

    public float frontclip;

    /**
     * computed
     */
    public float aspect;
    public int width;
    public int height;

    public Vector3f screenorg;

    private float invWidth, invHeight;

    public Camera(String name,
                  Point3f location,
                  Vector3f loolat,
                  Vector3f up,
                  float fov,
                  int width,
                  int height,
                  float frontclip) {
        this.name = name;
        this.location = location;
        this.look = loolat;
        this.up = up;
        this.fov = fov;
        this.width = width;
        this.height = height;
        this.frontclip = frontclip;
        recalc();
    }

    public void print() {
        System.out.println("Camera - Camera: " + name);
        System.out.println("  Field of view : " + fov);
        System.out.println("  Location      : " + location.toString());
        System.out.println("  Points to     : " + look.toString());
        System.out.println("  Up vector     : " + up.toString());
        System.out.println("  Right vector  : " + right.toString());

        System.out.println("  Front clip    : " + frontclip);
        System.out.println("  Screen Width  : " + width);
        System.out.println("  Screen Height : " + height);
        System.out.println("  Screen Origin : " + screenorg.toString());
        System.out.println("  Aspect Ratio  : " + aspect);
    }

    /**
     * Returns screenorg + xscr·right + yscr·up; after recalc right is unit and up has length
     * aspect, so xscr and yscr in [0,1] cover the whole plane.
     */
    public Vector3f getScreenPos(float xscr, float yscr) {
        Vector3f v = new Vector3f(up);
        Vector3f r = new Vector3f(right);
        r.scale(xscr);
        v.scaleAdd(yscr, r);
        v.add(screenorg);
        return v;
    }

    public void recalc() {
        //compute some things
        aspect = (float) height / width;
        up.normalize();
        look.normalize();
        right.cross(up, look);
        right.normalize();

        screenorg = new Vector3f(look);
        // The screen centre lies 0.5/tan(fov/2) along look, fov being the whole angle in radians.
        // For fov = 0.5 that is about 1.958.
        screenorg.scaleAdd(0.5f / (float) Math.tan(fov / 2), location);
        Vector3f v = new Vector3f();
        // up is scaled in place, so after recalc its length is aspect, which getScreenPos relies
        // on.
        up.scale(aspect);
        v.add(up, right); //<============= not quite "right"
        // v = -(up + right)/2 moves screenorg from the plane centre to the corner for coordinates
        // (0,0); with aspect 0.75 that is half a unit along -right and 0.375 along -up.
        v.scale(-0.5f);
        screenorg.add(v);

        System.out.println("screenorg " + screenorg);
        // One pixel in normalized units, used as the jitter span in getRay.
        invWidth = 1.0f / width;
        invHeight = 1.0f / height;
    }

    /**
     * For width 640, column 0 gives xndc 1 and column 639 gives 1 − 639/640 ≈ 0.0016; the random
     * jitter then moves the sample up to one pixel lower, so column 0 samples (0.9984, 1].
     */
    public Ray getRay(int i, int j) {
        Vector3f dir = new Vector3f();

        //TODO: x z coordinate not projection

        //normalized coordinates
        float xndc = (float) i / width;
        float yndc = (float) j / height;

        xndc = (1 - xndc);
        yndc = (1 - yndc); //in this way the origin in the upper rigth corner


        //ray direction camera
        dir = getScreenPos(xndc - invWidth * (float) Math.random(), yndc - invHeight * (float) Math.random());
        dir.sub(location);


        //normalize and gives ray
        dir.normalize();
        // Unit-length ray from the camera location.
        return new Ray(location, dir);
    }
    //interactive camera
    public static float desplZ = 0.0f;
    public static float focalDis = 1.0f;  //focal distance
    public static Point3f viewer = new Point3f(); //viewer
    public static float gamma = 1.0f;
    public static float shiftX = 0.0f;
    public static float shiftY = 0.0f; //shift camera
    public static float viewScaleX = 1.0f;
    public static float viewScaleY = 1.0f; //scale


    /**
     * Forwards the slider position into Walk.showAllAxis.
     */
    public void viewerChanged(int newpos) {
        Walk.showAllAxis = newpos;
    }

    public void distantChanged(int newpos) {
        mainApp.desplZ = newpos;
    }

    public void rebuild() {
        mainApp.rebuild();
    }

    protected Walk mainApp;
}
