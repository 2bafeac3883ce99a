/*
 * Declares six Retrofit POST calls whose paths name service operations. Unlike the other
 * interfaces here, none sends an X-KEY header, so each call carries only its request body plus
 * whatever the Retrofit client itself adds.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CatalogoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.GigaTrasferitiBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConnectInterface {

    @POST("OptionManagementService")
    Call<AcquistoConnectBodyResponse> chiamataGestioneConnect(
            @Body AcquistoConnectRequest request
    );

    @POST("RetrieveCruscottoSimService")
    Call<CruscottoConnectBodyResponse> chiamataFeedConnect(
            @Body CruscottoConnectRequest request
    );

    /**
     * Three methods (feed, giga and tagli) reuse CruscottoConnectRequest as the body, so a change
     * to that class alters all three requests.
     */
    @POST("RetrieveG2GInfoService")
    Call<GigaTrasferitiBodyResponse> chiamataGigaConnect(
            @Body CruscottoConnectRequest request
    );

    @POST("TransferGigaService")
    Call<TransferGigaBodyResponse> chiamataTransferGiga(
            @Body TransferGigaRequest request
    );

    @POST("RetrieveCatalogueService")
    Call<CatalogoConnectBodyResponse> chiamataTagliConnect(
            @Body CruscottoConnectRequest request
    );

    /**
     * Like every call here, this one sends nothing until execute or enqueue runs on the returned
     * Call.
     */
    @POST("G2GRubricaService")
    Call<RubricaConnectBodyResponse> chiamataRubricaConnect(
            @Body RubricaConnectRequest request
    );
}
