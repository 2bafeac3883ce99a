/*
 * Single-method callback that passes one string, whose parameter is named code.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface MessageListener {

    void onMessage(String code);
}
