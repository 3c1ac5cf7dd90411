package wannabe.j3d.plot;

/**
 * A stopwatch for timing the plot construction; SurfaceBuilder holds one, and nothing calls it.
 */
public class Chrono {
}
