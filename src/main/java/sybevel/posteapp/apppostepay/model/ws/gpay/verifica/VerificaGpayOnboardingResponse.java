/*
 * Pairs the inherited header fields with a VerificaGpayOnboardingBodyResponse body for the
 * onboarding check reply; the body is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.verifica;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerificaGpayOnboardingResponse extends BaseResponse {

    private VerificaGpayOnboardingBodyResponse body;

    public VerificaGpayOnboardingBodyResponse getBody() {
        return body;
    }

    public void setBody(VerificaGpayOnboardingBodyResponse body) {
        this.body = body;
    }

}
