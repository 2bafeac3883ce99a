package au.com.melmeren.point.net.engine;

/**
 * A fence as the listeners see it.
 */
public class FenceInfo {
    private final String id;

    public FenceInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
