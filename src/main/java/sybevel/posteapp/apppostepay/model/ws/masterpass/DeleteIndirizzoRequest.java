/*
 * Request envelope for deleting an address. Its body reuses the add-response type, so the address
 * is named only by its integer id. The constructor attaches a header with a random UUID client id
 * and an empty request id.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class DeleteIndirizzoRequest extends BaseResponse {

    private AddIndirizzoBodyResponse body;

    public AddIndirizzoBodyResponse getBody() {
        return body;
    }

    public void setBody(AddIndirizzoBodyResponse body) {
        this.body = body;
    }

    public DeleteIndirizzoRequest() {
        Header h = new Header();
        h.setClientid(UUID.randomUUID().toString());
        h.setRequestid("");
        setHeaderResponse(h);
    }
}
