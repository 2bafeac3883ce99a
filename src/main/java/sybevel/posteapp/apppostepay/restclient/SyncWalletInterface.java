/*
 * A Retrofit service interface for the wallet synchronisation flow: each method POSTs a
 * SyncWalletRequest as the body to its own relative path, sends the caller's key in the X-KEY
 * header, and returns a Call that yields a SyncWalletResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every method shares the same request and response types, so the endpoints differ only by path;
 * nothing here fixes the order in which the steps are called.
 */
public interface SyncWalletInterface {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the path of the client's
     * base URL.
     */
    @POST("listaNumeriCertificatiSyncWallet")
    Call<SyncWalletResponse> listaNumeriCertificatiSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("sendOtpPosteIDSyncWallet")
    Call<SyncWalletResponse> sendOtpPosteIDSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("verifyOtpSyncWallet")
    Call<SyncWalletResponse> verifyOtpSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("requestOtpSyncWallet")
    Call<SyncWalletResponse> requestOtpSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("creaPosteIDSyncWallet")
    Call<SyncWalletResponse> creaPosteIDSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("initSyncWallet")
    Call<SyncWalletResponse> initSyncWallet(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("eseguiSyncWalletRequest")
    Call<SyncWalletResponse> eseguiSyncWalletRequest(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );

    @POST("recuperaSyncWalletRequest")
    Call<SyncWalletResponse> recuperaSyncWalletRequest(
            @Header("X-KEY") String xkey,
            @Body SyncWalletRequest syncWalletRequest
    );
}
