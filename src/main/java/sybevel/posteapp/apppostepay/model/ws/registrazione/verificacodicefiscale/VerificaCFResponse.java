/*
 * Declares no members of its own beyond those of BaseResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.verificacodicefiscale;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerificaCFResponse extends BaseResponse {
}
