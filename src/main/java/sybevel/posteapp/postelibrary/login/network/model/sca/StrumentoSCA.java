package sybevel.posteapp.postelibrary.login.network.model.sca;

import java.io.Serializable;

/**
 * A card of the SCA onboarding answer: its alias (key), masked number (value) and type.
 */
public class StrumentoSCA implements Serializable {

    private String key;
    private String value;
    private String type;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
