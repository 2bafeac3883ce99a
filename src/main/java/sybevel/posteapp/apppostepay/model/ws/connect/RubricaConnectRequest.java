/*
 * Builds an outgoing request that carries a credentials bean and a request body bean. It extends
 * BaseResponse so that it inherits the header slot. The constructor installs a fresh header on
 * each instance, and callers then fill both beans before the request is used.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RubricaConnectRequest extends BaseResponse {

    /**
     * The capitalised field names stay as written. getBody and setBody below read and write
     * G2GRubricaRequestBean; there is no field called body.
     */
    private CredentialsConnectBodyRequest AppPPConnectCredentialBean;

    private RubricaConnectBodyRequest G2GRubricaRequestBean;

    public RubricaConnectRequest () {
        // Each instance gets its own random UUID as client id, while the request id starts as an
        // empty string. The header is handed to the parent through setHeaderResponse, the only way
        // this class sets it.
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        super.setHeaderResponse(headerResponse);

    }
    /**
     * Returns null until setBody is called, because the constructor leaves both beans unset.
     */
    public RubricaConnectBodyRequest getBody() {
        return G2GRubricaRequestBean;
    }

    public void setBody(RubricaConnectBodyRequest body) {
        G2GRubricaRequestBean = body;
    }

    public CredentialsConnectBodyRequest getAppPPConnectCredentialBean() {
        return AppPPConnectCredentialBean;
    }

    public void setAppPPConnectCredentialBean(CredentialsConnectBodyRequest appPPConnectCredentialBean) {
        AppPPConnectCredentialBean = appPPConnectCredentialBean;
    }
}
