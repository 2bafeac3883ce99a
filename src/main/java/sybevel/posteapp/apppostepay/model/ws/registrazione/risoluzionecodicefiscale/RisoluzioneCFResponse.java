/*
 * Declares no members; its content is whatever BaseResponse defines.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.risoluzionecodicefiscale;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RisoluzioneCFResponse extends BaseResponse {
}
