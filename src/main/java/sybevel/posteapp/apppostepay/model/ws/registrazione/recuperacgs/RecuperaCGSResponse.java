/*
 * Adds no members, so it carries only what BaseResponse declares.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.recuperacgs;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaCGSResponse extends BaseResponse {
}
