/*
 * Single-method callback that passes one text string to the listener.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface TextListener {

    void onText(String text);
}
