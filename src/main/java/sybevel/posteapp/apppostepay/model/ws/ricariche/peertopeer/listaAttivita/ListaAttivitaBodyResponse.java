/*
 * Declares no members, so an instance holds no data.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita;

public class ListaAttivitaBodyResponse {
}
