package au.com.melmeren.point.net.engine;

import java.io.Serializable;

/**
 * A request for DataIntentService: its body and its kind (1 = authentication).
 */
final class RequestData implements Serializable {
    static final int TYPE_AUTHENTICATION = 1;
    private final Serializable data;
    private final int type;

    RequestData(Serializable data, int type) {
        this.data = data;
        this.type = type;
    }

    Serializable getData() {
        return data;
    }

    int getType() {
        return type;
    }
}
