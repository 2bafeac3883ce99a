/*
 * Single-method callback that passes one value string to the listener.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface ValueListener {

    void onValue(String value);
}
