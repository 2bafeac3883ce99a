/*
 * Response holding a single email string, null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class GetEmailBodyResponse {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
