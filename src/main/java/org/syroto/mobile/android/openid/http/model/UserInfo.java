/*
 * Holds one user's profile: name, email, phone, address, locale, picture and a list of roles. The
 * strings start null while roles starts as an empty ArrayList. Every accessor is private, so the
 * class offers no public way in.
 */
package org.syroto.mobile.android.openid.http.model;

import java.util.ArrayList;
import java.util.List;

public final class UserInfo {
    private String name;
    private String email;
    private String phone;
    private String address;
    private String locale;
    private String picture;
    private List<String> roles = new ArrayList<>();

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getEmail() {
        return email;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private String getPhone() {
        return phone;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    private String getAddress() {
        return address;
    }

    private void setAddress(String address) {
        this.address = address;
    }

    private List<String> getRoles() {
        return roles;
    }

    /**
     * Stores the given list itself, not a copy; passing null replaces the empty default.
     */
    private void setRoles(List<String> roles) {
        this.roles = roles;
    }

    private String getLocale() {
        return locale;
    }

    private void setLocale(String locale) {
        this.locale = locale;
    }

    private String getPicture() {
        return picture;
    }

    private void setPicture(String picture) {
        this.picture = picture;
    }
}
