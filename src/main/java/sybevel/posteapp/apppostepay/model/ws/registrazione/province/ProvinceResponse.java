/*
 * Response adding a typed ProvinceBodyResponse body to BaseResponse; getBody returns null until a
 * body is set.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.province;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ProvinceResponse extends BaseResponse {
    private ProvinceBodyResponse body;

    public ProvinceBodyResponse getBody() {
        return body;
    }

    public void setBody(ProvinceBodyResponse body) {
        this.body = body;
    }
}
