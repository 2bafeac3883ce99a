/*
 * Holds one contact's name, phone number and version, plus a selection flag and a PostePay flag
 * that callers set after construction. Equality and hashing use only the name and the number, with
 * whitespace stripped from the number.
 */
package sybevel.posteapp.apppostepay.model;

import java.io.Serializable;

public class Contact implements Serializable {

    private   String name;
    private String number;
    private String version;
    private   boolean isSelected;


    public Contact(String name, String number, String version) {
        this.name = name;
        this.number = number;
        this.version = version;
    }
    
    public String getNumber(){
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private boolean isPostePay;

    public boolean isPostePay() {
        return isPostePay;
    }

    public void setPostePay(boolean isPostePay) {
        this.isPostePay = isPostePay;
    }

    /**
     * Treats a null name as empty, so null and empty names match, while a null number on either
     * side makes two distinct objects unequal. Example: the same name with "333 12 34" and with
     * "3331234" compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        if (!(name == null ? "" : name).equals(contact.name == null ? "" : contact.name)) return false;

        if (number == null) return false;
        if (contact.number == null) return false;

        // numbers are compared ignoring whitespace
        String n1 =  number.replaceAll("\\s",  "");
        String n2 =  contact.number.replaceAll("\\s",  "");

        return n1.equals(n2);
    }

    /**
     * Strips whitespace from the number as equals does, so equal contacts hash alike; a null name
     * is replaced by empty in the field itself before hashing.
     */
    @Override
    public int hashCode() {
        if (name == null) name = "";

        int result = name.hashCode();
        result = number != null ? 31 * result + number.replaceAll("\\s", "").hashCode() : 31 * result + name.hashCode();
        return result;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
