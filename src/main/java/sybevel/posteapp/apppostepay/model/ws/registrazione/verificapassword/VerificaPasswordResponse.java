/*
 * Adds no members, so it holds only what BaseResponse declares.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.verificapassword;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class VerificaPasswordResponse extends BaseResponse {
}
