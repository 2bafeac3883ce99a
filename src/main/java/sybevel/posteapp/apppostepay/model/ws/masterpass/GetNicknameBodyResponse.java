/*
 * Response holding only the nickname string, null until it is set.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class GetNicknameBodyResponse {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
