/*
 * Holds the SDK version string that ServiceManager.getSdkVersion returns.
 */
package au.com.melmeren.point.net.engine;

final class PointServiceConstants {
    static final String CURRENT_VERSION = "1.13.2";

    private PointServiceConstants() {
    }
}
