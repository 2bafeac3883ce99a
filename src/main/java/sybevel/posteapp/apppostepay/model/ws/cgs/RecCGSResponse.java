/*
 * Response envelope that adds a typed CGS list body to the fields inherited from BaseResponse; the
 * body stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecCGSResponse extends BaseResponse {

    private RecCGSBodyResponse body;


    public RecCGSBodyResponse getBody() {
        return body;
    }

    public void setBody(RecCGSBodyResponse body) {
        this.body = body;
    }
}
