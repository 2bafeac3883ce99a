/*
 * Single-method callback with no arguments, invoked when an action happens.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface ActionListener {

    void onAction();
}
