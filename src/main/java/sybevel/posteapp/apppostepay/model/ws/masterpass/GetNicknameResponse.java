/*
 * Response envelope around a nickname body. Unlike most responses here it has a setter as well as
 * a getter.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class GetNicknameResponse extends BaseResponse {
    private GetNicknameBodyResponse body;

    public void setBody(GetNicknameBodyResponse body) {
        this.body = body;
    }

    public GetNicknameBodyResponse getBody() {
        return body;
    }
}
