/*
 * Mutable state of one discount filter row: an icon id, its text, and whether the row is selected,
 * which stays false until setSelected is called.
 */
package sybevel.posteapp.apppostepay.model.sconti;

public class FiltriSconti {
    private int icon;
    private String description;
    private boolean selected;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
