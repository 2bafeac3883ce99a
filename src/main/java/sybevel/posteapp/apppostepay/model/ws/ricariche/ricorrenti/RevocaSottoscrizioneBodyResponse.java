/*
 * Empty response body for a subscription revocation; it declares no fields.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

public class RevocaSottoscrizioneBodyResponse {
}
