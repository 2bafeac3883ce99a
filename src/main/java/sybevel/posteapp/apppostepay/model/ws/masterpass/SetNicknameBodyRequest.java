/*
 * Request body pairing an alias with the nickname to store for it; both stay null until their
 * setters run.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class SetNicknameBodyRequest {
    private String alias;
    private String nickname;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
