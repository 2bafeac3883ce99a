package au.com.melmeren.point.net.engine;

/**
 * An error of the point service: a code (see the listeners) and a reason.
 */
public class BDError {
    private final int errorCode;
    private final String reason;

    public BDError(int errorCode, String reason) {
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
