package sybevel.posteapp.apppostepay.ui.custom;

/**
 * Callback for menu selection; implementers receive the chosen item.
 */
public interface MenuItemListener {

    /**
     * Called with the selected menu item.
     *
     * @param menu menu item
     */
    void onMenuItemSelected(MenuItem menu);
}
