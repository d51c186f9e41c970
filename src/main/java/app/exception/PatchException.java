package app.exception;

/** A patch that could not be applied to the base plugin (reported as -3104). */
public class PatchException extends Exception {
    public PatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
