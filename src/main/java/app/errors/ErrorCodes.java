package app.errors;

/**
 * Report levels of the plugin install and update codes, and the patch errors after which the whole
 * package is tried instead (a download that failed, or a patch that could not be read or applied).
 */
public final class ErrorCodes {
    public static final Integer[] errorCodes = {120, 220, 221, 234, 270, 273};
    public static final Integer[] warnCodes = {119, 121, 225, 271};
    public static final Integer[] retryableCodes = {-1024, -3102, -3103, -3104, -3120};

    private ErrorCodes() {
    }
}
