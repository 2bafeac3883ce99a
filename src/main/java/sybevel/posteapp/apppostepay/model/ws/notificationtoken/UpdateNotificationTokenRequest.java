/*
 * Builds the request for updating a notification token in one step. The constructor puts a header
 * with a fresh random client id into the inherited header slot and wraps the given token in a new
 * body object.
 */
package sybevel.posteapp.apppostepay.model.ws.notificationtoken;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class UpdateNotificationTokenRequest extends BaseResponse {

    private UpdateNotificationBodyRequest body;

    public UpdateNotificationTokenRequest(final String token) {
        final Header header = new Header();
        // Each instance draws its own random UUID string for the client id.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);

        // The token is passed straight to the body, so a null token is stored as is.
        body = new UpdateNotificationBodyRequest(token);
    }

    public UpdateNotificationBodyRequest getBody() {
        return body;
    }

    public void setBody(UpdateNotificationBodyRequest body) {
        this.body = body;
    }
}
