/*
 * Adds nothing to BaseResponse; every member comes from the superclass.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.setconsensi;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class SetConsensiResponse extends BaseResponse {
}
