/*
 * Holds one phone contact loaded from the device, with UI flags for selection and marking.
 * Equality and hashing compare the name and the number with all whitespace removed, so "333 123"
 * and "333123" under the same name match. This lets a hash set drop duplicate phone-book rows.
 */
package sybevel.posteapp.apppostepay.utils.contacts;

import android.net.Uri;

import java.io.Serializable;

/**
 * Contact is the data model of a Contact (a name and a phone number)
 *
 */

public class Contact2 implements Serializable {


    /**
     * Phone-book contact id, not part of equality, so two entries with different ids can still be
     * equal.
     */
    private long id;

    private String name;
    private String number;
    private Uri photoUri;
    private boolean selected;
    private boolean flagged;

    public Contact2(long id, String name, String number, Uri photoUri) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
        this.flagged = false;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact2 contact = (Contact2) o;

        if (!name.equals(contact.name)){
            return false;
        } else {

            // A null number on either side makes two distinct objects unequal, even when their
            // fields are identical.
            if (number == null)
                return false;
            if (contact.number == null)
                return false;
            return number.replaceAll("\\s", "").equals(contact.number.replaceAll("\\s", ""));
        }
    }

    @Override
    public int hashCode() {
        // A null name is hashed as an empty string, and the field itself is set to "" here.
        if (name == null) {
            name = "";
        }
        int result = name.hashCode();
        if (number != null)
            result = 31 * result + number.replaceAll("\\s", "").hashCode();
        else
            result = 31 * result + name.hashCode();

        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
