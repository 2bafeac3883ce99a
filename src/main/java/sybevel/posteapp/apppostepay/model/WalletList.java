/*
 * Wraps a list of WalletItem objects; the same list reference is stored and returned, with no
 * copy.
 */
package sybevel.posteapp.apppostepay.model;

import java.util.List;

public class WalletList {
    private List<WalletItem> items;

    public List<WalletItem> getItems()
    {
        return  this.items;
    }

    public void setItems(List<WalletItem> items)
    {
        this.items = items;
    }
}
