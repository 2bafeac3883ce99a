/*
 * ResultReceiver that forwards each result to the Receiver set through setReceiver; a result that
 * arrives while no Receiver is set is dropped.
 */
package au.com.melmeren.point.net.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands DataIntentService's results to the receiver that is set.
 */
class DataIntentResultReceiver extends ResultReceiver {
    interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private Receiver receiver;

    /**
     * With a non-null Handler, results are delivered on that Handler's thread; with null, they run
     * on the thread that sent them.
     */
    DataIntentResultReceiver(Handler handler) {
        super(handler);
    }

    void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The receiver can be set or replaced after this object is handed to DataIntentService, so
        // it is read at delivery time.
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
