package sybevel.posteapp.postelibrary.SecureHolder;

/**
 * Outcome of an operation of the secure holder: on success the message carries the result (a
 * signed challenge, or empty), on failure one of the ScaUtils error codes.
 */
public interface ScaCallback {

    void onResult(boolean success, String message);
}
