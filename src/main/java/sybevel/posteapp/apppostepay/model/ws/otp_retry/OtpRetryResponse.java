/*
 * Response wrapper pairing the inherited header with an OtpRetryBodyResponse body, which is null
 * until set.
 */
package sybevel.posteapp.apppostepay.model.ws.otp_retry;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class OtpRetryResponse extends BaseResponse {

    private OtpRetryBodyResponse body;

    public OtpRetryBodyResponse getBody() {
        return body;
    }

    public void setBody(OtpRetryBodyResponse body) {
        this.body = body;
    }
}
