/*
 * Request body carrying only the alias whose nickname is read.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class GetNicknameBodyRequest {
    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
