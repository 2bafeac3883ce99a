/*
 * Single-method callback that passes one code string to the listener.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface CodeListener {

    void onCode(String code);
}
