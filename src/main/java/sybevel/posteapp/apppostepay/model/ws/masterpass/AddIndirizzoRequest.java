/*
 * Request envelope whose body is an address model. The constructor gives each instance its own
 * header, so a caller only needs to set the body before sending.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class AddIndirizzoRequest extends BaseResponse {

    private IndirizzoModel body;

    public IndirizzoModel getBody() {
        return body;
    }

    public void setBody(IndirizzoModel body) {
        this.body = body;
    }

    public AddIndirizzoRequest() {
        Header h = new Header();
        // A fresh random UUID per instance, so two requests built separately carry different
        // client ids.
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
