/*
 * Adds no members to BaseResponse; all its content comes from the superclass.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.comune;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ComuneResponse extends BaseResponse {
}
