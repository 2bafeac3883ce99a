package sybevel.posteapp.postelibrary.SecureHolder;

/**
 * The outcome of a SecureHolderManager operation: a ScaCallback under the name the app uses there.
 */
public interface SecureHolderCallback extends ScaCallback {
}
