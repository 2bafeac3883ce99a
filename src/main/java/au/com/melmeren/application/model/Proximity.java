package au.com.melmeren.application.model;

/**
 * How near a detected beacon is.
 */
public enum Proximity {
    Unknown, Immediate, Near, Far
}
