/*
 * Declares nothing beyond BaseResponse, whose members make up its whole content.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.confermaregistrazione;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ConfermaRegistrazioneResponse extends BaseResponse {
}
