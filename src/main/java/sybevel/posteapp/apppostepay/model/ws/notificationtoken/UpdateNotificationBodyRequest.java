/*
 * Request body holding the notification token. No no-argument constructor is declared, so it must
 * be created with a token.
 */
package sybevel.posteapp.apppostepay.model.ws.notificationtoken;

public class UpdateNotificationBodyRequest {
    private String token;

    public UpdateNotificationBodyRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
