/*
 * Declares a listener type that reports an operation's outcome as a success flag, an error code
 * and an error description.
 */
package sybevel.posteapp.postelibrary.utils.callbacks;

public class ResultCallbacks {

    public interface ResultListener {
        void onResult(boolean success, int errorCode, String errorDescription);
    }

}
