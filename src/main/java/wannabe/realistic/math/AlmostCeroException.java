package wannabe.realistic.math;

/**
 * Thrown when a value that must not vanish is almost zero.
 */
public class AlmostCeroException extends RuntimeException {

	public AlmostCeroException(String message) {
		super(message);
	}
}
