/*
 * Single-method callback that passes one input string to the listener.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface InputListener {

    void onInput(String input);
}
