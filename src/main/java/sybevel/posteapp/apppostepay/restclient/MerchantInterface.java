/*
 * Mirrors MasterpassInterface on different paths. The esegui endpoint takes the same
 * EseguiRichiestaRequest, but the recupera endpoint requires RecuperaRichiestaMerchantRequest, so
 * a Masterpass recupera request cannot be passed here as it is.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaMerchantRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MerchantInterface {

    @POST("eseguiRichiestaAutorizzazionePPayServices")
    Call<EseguiRichiestaResponse> eseguiRichiestaMerchant(@Header("X-KEY") String xkey, @Body EseguiRichiestaRequest ou);

    /**
     * Returns the same RecuperaRichiestaResponse as the Masterpass recupera call, even though the
     * request type differs.
     */
    @POST("recuperaRichiestaAutorizzazionePPayServices")
    Call<RecuperaRichiestaResponse> recuperaRichiestaMerchant(@Header("X-KEY") String xkey, @Body RecuperaRichiestaMerchantRequest ou);

}
