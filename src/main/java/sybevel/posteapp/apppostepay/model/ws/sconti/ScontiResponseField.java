/*
 * Reply envelope whose body is a ScontiBodyResponseField holding a single string list; the body
 * stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ScontiResponseField extends BaseResponse {

    private ScontiBodyResponseField body;

    public ScontiBodyResponseField getBody() {
        return body;
    }

    public void setBody(ScontiBodyResponseField body) {
        this.body = body;
    }
}
