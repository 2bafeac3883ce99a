/*
 * Declares Retrofit endpoints that each POST their request body, with an X-KEY header, to a path
 * resolved against the base URL of the Retrofit instance that creates the proxy.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteRequest;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LandingPageInterface {
	
	/**
	 * restituisce la lista delle carte
	 */
	@POST("listaCarte")
	Call<ListaCarteResponse> listaCarte(@Header("X-KEY") String xkey, @Body ListaCarteRequest ou);
	
	/**
	 * The Java method name saldoLista differs from its path, and only the path string reaches the
	 * server.
	 */
	@POST("saldoListaMovimenti")
	Call<SaldoListaResponse> saldoLista(@Header("X-KEY") String xkey, @Body SaldoListaRequest ou);

	/**
	 * Takes the same request type and returns the same response type as saldoLista, so only the
	 * path separates the two calls.
	 */
	@POST("ricercaListaMovimenti")
	Call<SaldoListaResponse> ricercaListaMovimenti(@Header("X-KEY") String xkey, @Body SaldoListaRequest ou);

}
