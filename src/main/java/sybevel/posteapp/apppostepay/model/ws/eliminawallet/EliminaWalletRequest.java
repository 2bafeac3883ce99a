/*
 * Builds a delete request whose body exists as soon as the object is built. Callers can therefore
 * fill it through getBody without creating it first. The constructor also installs a new header in
 * the BaseResponse parent.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EliminaWalletRequest extends BaseResponse {

    private EliminaWalletRequestBody body;

    public EliminaWalletRequest() {
        // The body is created before the header so that getBody never returns null unless setBody
        // is later given null.
        this.body = new EliminaWalletRequestBody();
        Header headerRequest = new Header();
        // Each request gets its own random UUID as client id, and the request id starts empty.
        headerRequest.setClientid(UUID.randomUUID().toString());
        headerRequest.setRequestid("");
        super.setHeaderResponse(headerRequest);
    }

    public EliminaWalletRequestBody getBody() {
        return this.body;
    }

    public void setBody(EliminaWalletRequestBody body) {
        this.body = body;
    }
}
