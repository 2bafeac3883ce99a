/*
 * Serializable holder of two strings, id and displayName, with plain accessors that store and
 * return them unchanged.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String id;
    private String displayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
