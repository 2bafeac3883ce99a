/*
 * Serializable holder for one code challenge string, wrapped as the data field of EIDInitRequest.
 */
package sybevel.posteapp.postelibrary.e2e.model.eid;

import java.io.Serializable;

public class EIDInitDataRequest implements Serializable {

    private String code_challenge;

    public String getCode_challenge() {
        return code_challenge;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }
}
