package au.com.melmeren.point.net.engine;

/**
 * A beacon as the listeners see it.
 */
public class BeaconInfo {
}
