/*
 * Discount search request envelope wrapping a ScontiBodyRequest under a header it builds itself.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class ScontiRequest extends BaseResponse {

    private ScontiBodyRequest body;

    /**
     * Builds the header up front with a fresh random UUID client id and an empty request id, so
     * only the body needs setting.
     */
    public ScontiRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public ScontiBodyRequest getBody() {
        return body;
    }

    public void setBody(ScontiBodyRequest body) {
        this.body = body;
    }

}
