/*
 * Declares two Retrofit POST calls, sendOtpEliminaWallet and eliminaWallet, each sending the X-KEY
 * header and its own typed request body. Nothing in this interface ties one call to the other, so
 * any ordering between them is up to the caller.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface EliminaWalletSelfCaringInterface {

    @POST("sendOtpEliminaWallet")
    Call<SendOtpEliminaWalletResponse> sendOtpEliminaWallet(@Header("X-KEY") String credentials, @Body SendOtpEliminaWalletRequest request);

    @POST("eliminaWallet")
    Call<EliminaWalletResponse> eliminaWallet(@Header("X-KEY") String credentials, @Body EliminaWalletRequest request);

}
