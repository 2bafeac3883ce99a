/*
 * Request wrapper for the OTP retry call. The constructor fills a header with a random UUID client
 * id and stores it through setHeaderResponse. The OtpRetryBodyRequest body stays null until
 * setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.otp_retry;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class OtpRetryRequest extends BaseResponse {

    private OtpRetryBodyRequest body;

    public OtpRetryRequest() {
        final Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public OtpRetryBodyRequest getBody() {
        return body;
    }

    public void setBody(OtpRetryBodyRequest body) {
        this.body = body;
    }
}
