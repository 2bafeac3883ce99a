/*
 * Declares the Retrofit POST endpoints for a wallet: creating and deleting it, linking cards,
 * choosing preferred card or device, reading and writing the wallet email and card nicknames, and
 * maintaining shipping and billing address lists. Every method sends a key in the X-KEY header and
 * a request object as the body, and returns a Call the caller must execute or enqueue. Two paths
 * appear twice, once with a WalletRequest body and once with a WalletRequestSCA body; the base URL
 * of the Retrofit instance the caller builds decides which server receives them.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.BaseRequest;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.DeleteIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetEmailRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WalletInterface {

    /**
     * creaWallet and initCreaWallet, like the two card-linking calls below, take the same
     * WalletRequest and return the same WalletResponse, so the types do not tell the init step
     * from the final step and callers must pick the method for the step they mean.
     */
    @POST("creaWallet")
    Call<WalletResponse> creaWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("initCreaWallet")
    Call<WalletResponse> initCreaWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("associaCartaWallet")
    Call<WalletResponse> associaCartaWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("initAssociaCartaWallet")
    Call<WalletResponse> initAssociaCartaWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("setCartaPreferita")
    Call<WalletResponse> setCartaPreferita(@Header("X-KEY") String xKey, @Body WalletRequest request);

    /**
     * The Java method name lacks the set prefix but the request goes to setDevicePreferito, so
     * trace server calls by path rather than by method name.
     */
    @POST("setDevicePreferito")
    Call<WalletResponse> DevicePreferito(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("deleteWallet")
    Call<WalletResponse> deleteWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    @POST("recuperaDatiWallet")
    Call<WalletResponse> recuperaDatiWallet(@Header("X-KEY") String xKey, @Body WalletRequest request);

    /**
     * Email and nickname reads return their own response types, while the matching writes return
     * only the generic BaseResponse; getEmailWallet needs no more than the shared BaseRequest
     * fields.
     */
    @POST("getEmailWallet")
    Call<GetEmailResponse> getEmailWallet(@Header("X-KEY") String xKey, @Body BaseRequest request);

    @POST("setEmailWallet")
    Call<BaseResponse> setEmailWallet(@Header("X-KEY") String xKey, @Body SetEmailRequest request);

    @POST("setNicknameCarta")
    Call<BaseResponse> setNicknameCarta(@Header("X-KEY") String xKey, @Body SetNicknameRequest request);

    @POST("getNicknameCarta")
    Call<GetNicknameResponse> getNicknameCarta(@Header("X-KEY") String xKey, @Body GetNicknameRequest request);


    /**
     * This shipping group and the billing group below mirror each other: add and edit share
     * AddIndirizzoRequest, and delete and set-preferred share DeleteIndirizzoRequest, so an edit
     * reuses the add payload and choosing a preferred address reuses the delete payload; only add
     * returns AddIndirizzoResponse.
     */
    @POST("addIndirizzoSpedizione")
    Call<AddIndirizzoResponse> addIndirizzoSpedizione(@Header("X-KEY") String xKey, @Body AddIndirizzoRequest request);

    @POST("deleteIndirizzoSpedizione")
    Call<BaseResponse> deleteIndirizzoSpedizione(@Header("X-KEY") String xKey, @Body DeleteIndirizzoRequest request);

    @POST("editIndirizzoSpedizione")
    Call<BaseResponse> editIndirizzoSpedizione(@Header("X-KEY") String xKey, @Body AddIndirizzoRequest request);

    /**
     * Listing needs only BaseRequest, and IndirizziResponse is the response type for both the
     * shipping and the billing list.
     */
    @POST("getIndirizziSpedizione")
    Call<IndirizziResponse> getIndirizziSpedizione(@Header("X-KEY") String xKey, @Body BaseRequest request);

    @POST("setIndirizzoSpedizionePreferito")
    Call<BaseResponse> setIndirizzoSpedizionePreferito(@Header("X-KEY") String xKey, @Body DeleteIndirizzoRequest request);


    @POST("addIndirizzoFatturazione")
    Call<AddIndirizzoResponse> addIndirizzoFatturazione(@Header("X-KEY") String xKey, @Body AddIndirizzoRequest request);

    @POST("deleteIndirizzoFatturazione")
    Call<BaseResponse> deleteIndirizzoFatturazione(@Header("X-KEY") String xKey, @Body DeleteIndirizzoRequest request);

    @POST("editIndirizzoFatturazione")
    Call<BaseResponse> editIndirizzoFatturazione(@Header("X-KEY") String xKey, @Body AddIndirizzoRequest request);

    @POST("getIndirizziFatturazione")
    Call<IndirizziResponse> getIndirizziFatturazione(@Header("X-KEY") String xKey, @Body BaseRequest request);

    @POST("setIndirizzoSpedizioneFatturazione")
    Call<BaseResponse> setIndirizzoSpedizioneFatturazione(@Header("X-KEY") String xKey, @Body DeleteIndirizzoRequest request);


    // SCA methods

    @POST("verificaOnboarding")
    Call<WalletVerificaOnboardingResponse> verificaOnboardingSCA(@Header("X-KEY") String xKey, @Body WalletRequestSCA request);

    /**
     * Same path as initAssociaCartaWallet above but with a WalletRequestSCA body; Retrofit accepts
     * two methods on one path, and the base URL of the built instance decides where each one
     * lands.
     */
    @POST("initAssociaCartaWallet")
    Call<WalletResponse> initAssociaCartaWalletSCA(@Header("X-KEY") String xKey, @Body WalletRequestSCA request);

    @POST("associaCartaWallet")
    Call<WalletResponse> associaCartaWalletSCA(@Header("X-KEY") String xKey, @Body WalletRequestSCA request);

    /**
     * migraPosteID takes its own MigraRequestSCA body yet returns the ordinary WalletResponse.
     */
    @POST("migraPosteID")
    Call<WalletResponse> migraPosteID(@Header("X-KEY") String xKey, @Body MigraRequestSCA request);

}
