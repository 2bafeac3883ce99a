package sybevel.posteapp.apppostepay.model.ws.abilitazioni;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

/**
 * Questa classe rappresenta l'oggetto di risposta dopo aver aggiornato i servizi scelti
 * dall'utente sulla postepay.
 */
public class EseguiModificaAbilitazioniResponse extends BaseResponse {
}
