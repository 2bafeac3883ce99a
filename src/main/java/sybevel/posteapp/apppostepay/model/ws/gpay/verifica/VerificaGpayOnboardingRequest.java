/*
 * Wraps a VerificaGpayOnboardingBodyRequest with a header created in the constructor, forming the
 * full onboarding check request.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.verifica;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class VerificaGpayOnboardingRequest extends BaseResponse {
    private VerificaGpayOnboardingBodyRequest body;

    /**
     * A new random UUID becomes the client id and the request id is an empty string; both go in
     * through setHeaderResponse, while the body stays null until setBody is called.
     */
    public VerificaGpayOnboardingRequest() {
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        setHeaderResponse(headerResponse);
    }

    public VerificaGpayOnboardingBodyRequest getBody() {
        return body;
    }

    public void setBody(VerificaGpayOnboardingBodyRequest body) {
        this.body = body;

    }
}
