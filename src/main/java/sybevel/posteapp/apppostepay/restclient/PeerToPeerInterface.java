/*
 * Declares Retrofit endpoints for the rubrica, bonifico, postagiro, SIM and Postepay ricarica,
 * P2P, attività and sync wallet operations. Every method POSTs its body with the same X-KEY header
 * to a relative path, so the paths resolve under the base URL set on the Retrofit instance. Most
 * verifica and esegui pairs take the same request type, so an object built for the verify call can
 * be passed unchanged to the matching execute call. Several Java method names differ from their
 * paths, and only the annotation's path string reaches the server.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostaGiroResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostagiroRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimResponse;
import sybevel.posteapp.apppostepay.model.ws.rubrica.RubricaRequest;
import sybevel.posteapp.apppostepay.model.ws.rubrica.RubricaResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperAttivitaResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperaAttivitaRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PeerToPeerInterface {
	
	/**
	 * All three rubrica endpoints send RubricaRequest and parse RubricaResponse, so only the path
	 * differs between them.
	 */
	@POST("getRubricaBonifici")
	Call<RubricaResponse> getRubricaBonifici(@Header("X-KEY") String xkey, @Body RubricaRequest rubricaRequest);
	
	@POST("getRubricaPostepay")
	Call<RubricaResponse> getRubricaPostepay(@Header("X-KEY") String xkey, @Body RubricaRequest rubricaRequest);

	@POST("getRubricaPostagiro")
	Call<RubricaResponse> getRubricaPostagiro(@Header("X-KEY") String xkey, @Body RubricaRequest rubricaRequest);
	
	/**
	 * eseguiBonifico and verificaBonifico further down share BonificoRequest and BonificoResponse.
	 */
	@POST("eseguiBonifico")
	Call<BonificoResponse> eseguiBonifico(@Header("X-KEY") String xkey, @Body BonificoRequest data);

	/**
	 * eseguiPostagiro and verificaPostaGiro send the same PostagiroRequest and return
	 * PostaGiroResponse. The capital G in the Java method name does not change the path
	 * verificaPostagiro.
	 */
	@POST("eseguiPostagiro")
	Call<PostaGiroResponse> eseguiPostagiro(@Header("X-KEY") String xkey, @Body PostagiroRequest data);	
	
	@POST("verificaPostagiro")
	Call<PostaGiroResponse> verificaPostaGiro(@Header("X-KEY") String xkey, @Body PostagiroRequest data);

	/**
	 * The operator list, verifica and esegui SIM calls all use RicaricaSimRequest and
	 * RicaricaSimResponse, so that one response type carries both the list and the verify and
	 * execute results. The method name getListaOperatori does not match its path.
	 */
	@POST("listaOperatoriRicaricaSIM")
	Call<RicaricaSimResponse> getListaOperatori(@Header("X-KEY") String xkey, @Body RicaricaSimRequest data);

	@POST("verificaRicaricaSIM")
	Call<RicaricaSimResponse> verificaRicaricaSim(@Header("X-KEY") String xkey, @Body RicaricaSimRequest data);

	@POST("eseguiRicaricaSIM")
	Call<RicaricaSimResponse> eseguiRicaricaSim(@Header("X-KEY") String xkey, @Body RicaricaSimRequest data);
	
	/**
	 * The four Postepay ricarica endpoints share request and response types. The Cof variants
	 * differ from the plain ones only in their path.
	 */
	@POST("eseguiRicaricaPostepay")
	Call<RicaricaPostePayResponse> eseguiRicaricaPostepay(@Header("X-KEY") String xkey, @Body RicaricaPostePayRequest data);

	@POST("verificaRicaricaPostepay")
	Call<RicaricaPostePayResponse> verificaRicaricaPostepay(@Header("X-KEY") String xkey, @Body RicaricaPostePayRequest data);

	@POST("eseguiRicaricaPostepayCof")
	Call<RicaricaPostePayResponse> eseguiRicaricaPostepayCof(@Header("X-KEY") String xkey, @Body RicaricaPostePayRequest data);

	@POST("verificaRicaricaPostepayCof")
	Call<RicaricaPostePayResponse> verificaRicaricaPostepayCof(@Header("X-KEY") String xkey, @Body RicaricaPostePayRequest data);
	
	@POST("verificaBonifico")
	Call<BonificoResponse> verificaBonifico(@Header("X-KEY") String xkey, @Body BonificoRequest data);
	
	/**
	 * Uses its own VerificaNumeriRequest and VerificaNumeriResponse pair, unlike the P2P payment
	 * calls that follow.
	 */
	@POST("verificaNumeriP2P")
	Call<VerificaNumeriResponse> verificaNumeriP2P(@Header("X-KEY") String xkey, @Body VerificaNumeriRequest data);
	
	/**
	 * The verifica, esegui and invia calls and modificaRicezioneRichiesteP2P all take
	 * PeerToPeerRequest and return PeerToPeerResponse, so one object type carries all four
	 * operations.
	 */
	@POST("verificaInvioPagamentoP2P")
	Call<PeerToPeerResponse> verificaInvioPagamentoP2P(@Header("X-KEY") String xkey, @Body PeerToPeerRequest data);
	
	@POST("eseguiInvioPagamentoP2P")
	Call<PeerToPeerResponse> eseguiInvioPagamentoP2P(@Header("X-KEY") String xkey, @Body PeerToPeerRequest data);
	
	@POST("inviaRichiestaPagamentoP2P")
	Call<PeerToPeerResponse> inviaRichiestaPagamentoP2P(@Header("X-KEY") String xkey, @Body PeerToPeerRequest data);
	
	/**
	 * The method name getChallange differs from the path getChallenge. Callers use the method
	 * name, and the server sees the path.
	 */
	@POST("getChallenge")
	Call<ChallengeResponse> getChallange(@Header("X-KEY") String xkey, @Body ChallengeRequest data);
	
	/**
	 * recuperaInformativa and recuperaSyncWallet both send RecuperaInformativaRequest and parse
	 * RecuperaInformativaResponse.
	 */
	@POST("recuperaInformativa")
	Call<RecuperaInformativaResponse> recuperaInformativa(@Header("X-KEY") String xkey, @Body RecuperaInformativaRequest data);
	
	@POST("modificaRicezioneRichiesteP2P")
	Call<PeerToPeerResponse> setModificaRicezioneRichiesteP2P (@Header("X-KEY") String xkey, @Body PeerToPeerRequest data);
	
	/**
	 * Five endpoints share RichiestaPagamentoRequest and RichiestaPagamentoResponse, including
	 * listaAttivita and eliminaAttivita. recuperaAttivita is the only attività call that uses the
	 * showcase types instead.
	 */
	@POST("eseguiRichiestaPagamentoP2P")
	Call<RichiestaPagamentoResponse> eseguiRichiestaPagamentoP2P (@Header("X-KEY") String xkey, @Body RichiestaPagamentoRequest data);
	
	@POST("listaAttivita")
	Call<RichiestaPagamentoResponse> listaAttivita (@Header("X-KEY") String xkey, @Body RichiestaPagamentoRequest data);
	
	/**
	 * The Java method recuperAttivita lacks the a found in its path recuperaAttivita.
	 */
	@POST("recuperaAttivita")
	Call<RecuperAttivitaResponse> recuperAttivita (@Header("X-KEY") String xkey, @Body RecuperaAttivitaRequest data);
	
	@POST("eliminaAttivita")
	Call<RichiestaPagamentoResponse> eliminaAttivita (@Header("X-KEY") String xkey, @Body RichiestaPagamentoRequest data);
	
	@POST("annullaRichiestaPagamentoP2P")
	Call<RichiestaPagamentoResponse> annullaRichiestaPagamentoP2P (@Header("X-KEY") String xkey, @Body RichiestaPagamentoRequest data);
	
	@POST("recuperaRichiestaPagamentoP2P")
	Call<RichiestaPagamentoResponse> recuperaRichiestaPagamentoP2P (@Header("X-KEY") String xkey, @Body RichiestaPagamentoRequest data);

	/**
	 * The method name eseguiInformativaNewWallet does not match its path eseguiSyncWallet. It
	 * sends EseguiInformativaRequest, while its counterpart recuperaSyncWallet reuses the
	 * informativa request and response types.
	 */
	@POST("eseguiSyncWallet")
	Call<EseguiInformativaResponse> eseguiInformativaNewWallet (@Header("X-KEY") String xkey, @Body EseguiInformativaRequest data);

	@POST("recuperaSyncWallet")
	Call<RecuperaInformativaResponse> recuperaSyncWallet (@Header("X-KEY") String xkey, @Body RecuperaInformativaRequest data);
}
