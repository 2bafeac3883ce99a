/*
 * Builds the activity retrieval request by pairing a fresh Header with a body. It extends
 * BaseResponse to reuse the header field it inherits.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaAttivitaRequest extends BaseResponse {

    private RecuperaAttivitaBodyRequest body;

    /**
     * The body is created empty, so all its fields stay null.
     */
    public RecuperaAttivitaRequest() {
        this.header = new Header();
        this.body = new RecuperaAttivitaBodyRequest();
    }

    /**
     * Passes the arguments straight into the body, with no null check.
     */
    public RecuperaAttivitaRequest(String idWallet, String idAttivita, String tipoAttivita) {
        this.header = new Header();
        this.body = new RecuperaAttivitaBodyRequest(idWallet, idAttivita, tipoAttivita);
    }
}
