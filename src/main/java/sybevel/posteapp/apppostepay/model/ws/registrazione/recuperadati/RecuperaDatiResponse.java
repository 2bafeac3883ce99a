/*
 * Carries only the members inherited from BaseResponse; it declares none.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.recuperadati;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaDatiResponse extends BaseResponse {
}
