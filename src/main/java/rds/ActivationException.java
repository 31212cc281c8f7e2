package rds;

/**
 * Thrown by the bootstrap ({@link RdsError}) when a group is too small for a confidence interval.
 * It takes the place of the JDK's former java.rmi.activation.ActivationException, which JDK 17 no
 * longer has.
 */
public class ActivationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActivationException(String message) {
		super(message);
	}
}
