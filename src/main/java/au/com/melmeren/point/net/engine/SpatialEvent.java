package au.com.melmeren.point.net.engine;

/**
 * An entry into or exit from a spatial object, found by location processing.
 */
class SpatialEvent {
}
