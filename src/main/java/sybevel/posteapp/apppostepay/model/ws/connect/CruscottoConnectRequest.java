/*
 * Builds the Cruscotto request with a fresh header holding a random UUID client id and an empty
 * request id. It carries only a CredentialsConnectBodyRequest, which getBody and setBody read and
 * write under the field name AppPPConnectCredentialBean.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class CruscottoConnectRequest
        extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    public CruscottoConnectRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    private CredentialsConnectBodyRequest AppPPConnectCredentialBean;

    public CredentialsConnectBodyRequest getBody() {
        return AppPPConnectCredentialBean;
    }

    public void setBody(CredentialsConnectBodyRequest body) {
        this.AppPPConnectCredentialBean = body;
    }


}
