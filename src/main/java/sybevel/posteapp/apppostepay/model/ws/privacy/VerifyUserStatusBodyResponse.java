/*
 * Body of VerifyUserStatusResponse with one boolean flag, which is false when never set.
 */
package sybevel.posteapp.apppostepay.model.ws.privacy;

public class VerifyUserStatusBodyResponse {

    private boolean userIDForAnalitycsEnabled;

    public boolean isUserIDForAnalitycsEnabled() {
        return userIDForAnalitycsEnabled;
    }

    public void setUserIDForAnalitycsEnabled(boolean userIDForAnalitycsEnabled) {
        this.userIDForAnalitycsEnabled = userIDForAnalitycsEnabled;
    }
}
