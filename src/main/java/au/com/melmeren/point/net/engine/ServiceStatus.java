package au.com.melmeren.point.net.engine;

/**
 * Process-wide state of the point service.
 */
final class ServiceStatus {
    /** Set when the service started while the network was down, so it authenticates later. */
    static volatile boolean startedWithoutNetwork;

    private ServiceStatus() {
    }
}
