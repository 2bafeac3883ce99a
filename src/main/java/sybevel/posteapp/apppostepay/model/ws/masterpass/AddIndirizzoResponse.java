/*
 * Response envelope for adding an address. With no setter here, the body holding the new id stays
 * null unless assigned from outside these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class AddIndirizzoResponse extends BaseResponse {

    private AddIndirizzoBodyResponse body;

    public AddIndirizzoBodyResponse getBody() {
        return body;
    }

}
