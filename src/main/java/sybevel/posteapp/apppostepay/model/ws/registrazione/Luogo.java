package sybevel.posteapp.apppostepay.model.ws.registrazione;

import java.io.Serializable;

/**
 * A country or province: its code (name) and the text shown (description).
 */
public class Luogo implements Serializable {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
