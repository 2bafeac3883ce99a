package sybevel.posteapp.apppostepay.ui.callback;

/**
 * Callback a card view is given for its open and close changes. Its callers only store it.
 */
public interface OpenCloseListener {
}
