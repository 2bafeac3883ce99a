package au.com.melmeren.model.geo;

/**
 * A shape or point on the map that the engine tests locations against.
 */
public interface ISpatialObject {
}
