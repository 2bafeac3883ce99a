package au.com.melmeren.point.net.engine;

import android.content.Context;

import au.com.melmeren.domain.model.fence.Fence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fences of the current rules, and the expiry time (epoch ms) of each fence that expires,
 * by fence id.
 */
final class FenceDataStore {
    private static FenceDataStore instance;
    private List<Fence> fences;
    private final Map<String, Long> expiryTimestamps = new HashMap<>();

    private FenceDataStore() {
    }

    static synchronized FenceDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new FenceDataStore();
        }
        return instance;
    }

    /** Null until rules have been stored. */
    List<Fence> getFences() {
        return fences;
    }

    void setFences(List<Fence> fences) {
        this.fences = fences;
    }

    Map<String, Long> getExpiryTimestamps() {
        return expiryTimestamps;
    }
}
