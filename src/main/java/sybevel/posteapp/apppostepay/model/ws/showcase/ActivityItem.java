/*
 * Plain holder for one activity entry; the constructor sets every value once, and there are no
 * setters. The amount is kept as a String, not a number.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.util.List;

import sybevel.posteapp.apppostepay.model.User;

public class ActivityItem {
    String type;
    String day;
    String desc;
    String price;
    String data;
    String causale;
    List<User> users;

    /**
     * Stores the given users list reference as is, so later changes to that list show through
     * getUsers. No argument is checked for null.
     */
    public ActivityItem(String type, String day, String desc, String price, String data, String causale, List<User> users) {
        this.type = type;
        this.day = day;
        this.desc = desc;
        this.price = price;
        this.data = data;
        this.causale = causale;
        this.users = users;
    }

    public String getType() {
        return type;
    }

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getData() {
        return data;
    }

    public String getCausale() {
        return causale;
    }

    public List<User> getUsers() {
        return users;
    }
}
