/*
 * Builds the outgoing Acquisto request. The constructor gives each instance a header with a random
 * UUID client id and an empty request id. Callers then attach an AcquistoConnectBodyRequest
 * through setBody and credentials through setCredentialBody or setAppPPConnectCredentialBean,
 * which both write the same field.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

/**
 * The superclass is written in full because the simple name BaseResponse would resolve to the
 * same-named class in this package.
 */
public class AcquistoConnectRequest
        extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    public AcquistoConnectRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    private AcquistoConnectBodyRequest OptionManagementRequestBean;
    private CredentialsConnectBodyRequest AppPPConnectCredentialBean;

    public AcquistoConnectBodyRequest getBody() {
        return OptionManagementRequestBean;
    }

    public void setBody(AcquistoConnectBodyRequest body) {
        this.OptionManagementRequestBean = body;
    }

    public void setCredentialBody(CredentialsConnectBodyRequest credentialBody) {
        this.AppPPConnectCredentialBean = credentialBody;
    }

    public CredentialsConnectBodyRequest getAppPPConnectCredentialBean() {
        return AppPPConnectCredentialBean;
    }

    public void setAppPPConnectCredentialBean(CredentialsConnectBodyRequest AppPPConnectCredentialBean) {
        this.AppPPConnectCredentialBean = AppPPConnectCredentialBean;
    }

}
