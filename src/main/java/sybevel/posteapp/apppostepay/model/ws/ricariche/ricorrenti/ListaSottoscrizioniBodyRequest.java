/*
 * Empty request body for listing subscriptions; it declares no fields.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

public class ListaSottoscrizioniBodyRequest {
}
