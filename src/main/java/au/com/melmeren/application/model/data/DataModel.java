package au.com.melmeren.application.model.data;

/**
 * The zones, fences and rules that location processing works on.
 */
public class DataModel {
}
