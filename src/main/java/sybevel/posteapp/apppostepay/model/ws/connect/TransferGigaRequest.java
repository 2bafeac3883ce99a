/*
 * Builds a transfer request made of a credentials bean and a transfer body, placed in the
 * header-bearing BaseResponse envelope. Each constructor call makes a new header. Callers set both
 * beans afterwards, because neither is created here.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class TransferGigaRequest extends BaseResponse {
    private CredentialsConnectBodyRequest AppPPConnectCredentialBean;
    /**
     * getBody and setBody below are the only accessors for this capitalised field, so serialized
     * or reflected names follow the field as written.
     */
    private TransferGigaBodyRequest TransferGigaRequestBean;


    public TransferGigaRequest () {
        // The client id is a fresh random UUID for every instance, and the request id is set to an
        // empty string. Both are installed on the parent before any body is set.
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        super.setHeaderResponse(headerResponse);

    }

    public TransferGigaBodyRequest getBody() {
        return TransferGigaRequestBean;
    }

    public void setBody(TransferGigaBodyRequest body) {
        TransferGigaRequestBean = body;
    }




    public CredentialsConnectBodyRequest getAppPPConnectCredentialBean() {
        return AppPPConnectCredentialBean;
    }

    public void setAppPPConnectCredentialBean(CredentialsConnectBodyRequest appPPConnectCredentialBean) {
        AppPPConnectCredentialBean = appPPConnectCredentialBean;
    }
}
