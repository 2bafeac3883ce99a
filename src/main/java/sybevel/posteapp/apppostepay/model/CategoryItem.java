package sybevel.posteapp.apppostepay.model;

/**
 * One selectable row of a category list: an icon resource (0 for none) and its text.
 */
public class CategoryItem {
    private int icon;
    private String description;

    public CategoryItem(int icon, String description) {
        this.icon = icon;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
