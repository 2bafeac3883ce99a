/*
 * Filter option holding a label, a count, selected and enabled flags and an int value; being
 * Serializable lets it travel in an Intent or Bundle.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import java.io.Serializable;

public class FilterItem implements Serializable {

    private String label;
    private boolean selected;
    private int count;
    private int value;
    private boolean enabled;

    /**
     * New items start enabled with value 0; label and count have no setters, so they stay as
     * given.
     */
    public FilterItem(String label, boolean selected, int count) {
        this.label = label;
        this.selected = selected;
        this.count = count;
        this.enabled = true;
        value = 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
