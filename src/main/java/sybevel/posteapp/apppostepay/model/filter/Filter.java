package sybevel.posteapp.apppostepay.model.filter;

import java.io.Serializable;

/**
 * Base of the list filters; the screens pass them on in intents, so they are Serializable.
 */
public class Filter implements Serializable {
    protected boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
