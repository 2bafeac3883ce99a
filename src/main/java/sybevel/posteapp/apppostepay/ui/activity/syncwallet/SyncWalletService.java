/*
 * Wraps the DataProvider calls for wallet sync, the sync and deletion OTPs, and wallet deletion
 * behind one lazily created instance. Each method builds its request and hands DataProvider a
 * ResponseCallback. Every method except sendOtpEliminaWallet shows the loading dialog first, and
 * every callback dismisses it before it reports an int code to the caller's listener. In the sync
 * and OTP methods, 0 means success with the response body, 1 means aborted with the body, and 2
 * means failure with null. The instance keeps no per-call state, so separate calls do not share
 * any data.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.app.Activity;

import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletResponse;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

public class SyncWalletService {

    private static SyncWalletService instance;

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static SyncWalletService getInstance() {
        if (instance == null) {
            instance = new SyncWalletService();
        }
        return instance;
    }

    /**
     * The request body carries the signed challenge and the annulla flag. The three callbacks map
     * to codes 0, 1 and 2 with an empty serviceCallCode.
     */
    public void syncWallet(Activity activity, String signedChallenge, boolean annulla, SyncWalletListener listener) {
        PosteDialogs.showLoadingDialog(activity);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        requestBody.setAnnulla(annulla);
        requestBody.setSignedChallenge(signedChallenge);
        request.setBody(requestBody);

        DataProvider.eseguiSyncWalletRequest(activity, request, new ResponseCallback<SyncWalletResponse>() {


            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                // The listener receives response.body() exactly as returned, with no null check.
                listener.onSyncWalletResult(0, syncWalletResponse, "");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                listener.onSyncWalletResult(2, null, "");
            }

            @Override
            public void onAborted(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(1, syncWalletResponse, "");
            }
        });
    }

    /**
     * Unlike syncWallet, this sends a SyncWalletRequestBody with no fields set.
     */
    public void initSyncWallet(Activity activity, SyncWalletListener listener) {
        PosteDialogs.showLoadingDialog(activity);

        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        request.setBody(requestBody);

        DataProvider.initSyncWallet(activity, request, new ResponseCallback<SyncWalletResponse>() {



            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(0, syncWalletResponse, "");
            }



            @Override
            public void onFailure(Call call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                listener.onSyncWalletResult(2, null, "");
            }

            @Override
            public void onAborted(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(1, syncWalletResponse, "");
            }
        });
    }

    public void requestOtpSyncWallet(Activity activity, SyncWalletListener listener) {
        PosteDialogs.showLoadingDialog(activity);
        // No body is attached to this request.
        SyncWalletRequest request = new SyncWalletRequest();

        DataProvider.requestOtpSyncWallet(activity, request, new ResponseCallback<SyncWalletResponse>() {

             @Override
            public void onFailure(Call call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                listener.onSyncWalletResult(2, null, "");
            }


            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(0, syncWalletResponse, "");
            }

            @Override
            public void onAborted(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(1, syncWalletResponse, "");
            }
        });
    }

    /**
     * numeroCertificato must be non-null, because its getIdTelefono() value becomes the
     * certificate id in the body. The loading dialog is shown only after the request is built, so
     * a failure here leaves no dialog showing.
     */
    public void sendOtpPosteIdSyncWallet(Activity activity, NumeroCertificato numeroCertificato, SyncWalletListener listener) {
        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        requestBody.setNumeroCertificatoId(numeroCertificato.getIdTelefono());
        request.setBody(requestBody);

        PosteDialogs.showLoadingDialog(activity);
        DataProvider.sendOtpPosteIDSyncWallet(activity, request, new ResponseCallback<SyncWalletResponse>() {

             @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                listener.onSyncWalletResult(2, null, "");
            }


            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(0, syncWalletResponse, "");
            }

            @Override
            public void onAborted(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(1, syncWalletResponse, "");
            }
        });
    }

    public void verifyOtpSyncWallet(Activity activity, String strOtp, SyncWalletListener listener) {
        PosteDialogs.showLoadingDialog(activity);
        SyncWalletRequest request = new SyncWalletRequest();
        SyncWalletRequestBody requestBody = new SyncWalletRequestBody();
        // The OTP string goes into the body as given, with no check on length or format here.
        requestBody.setOtp(strOtp);
        request.setBody(requestBody);

        DataProvider.verifyOtpSyncWallet(activity, request, new ResponseCallback<SyncWalletResponse>() {


             @Override
            public void onFailure(Call<SyncWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                listener.onSyncWalletResult(2, null, "");
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(0, syncWalletResponse, "");
            }

            @Override
            public void onAborted(Response<SyncWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SyncWalletResponse syncWalletResponse = response.body();
                listener.onSyncWalletResult(1, syncWalletResponse, "");
            }
        });
    }


    /**
     * No loading dialog is shown in this method, but each callback still calls
     * dismissLoadingDialog before it reports through onSendOtpResult with codes 0, 1 or 2.
     */
    public void sendOtpEliminaWallet(Activity activity, final OtpCallback otpCallback) {

        DataProvider.sendOtpEliminaWalletSelfCaring(activity, new SendOtpEliminaWalletRequest(), new ResponseCallback<SendOtpEliminaWalletResponse>() {


            @Override
            public void onFailure(Call<SendOtpEliminaWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                otpCallback.onSendOtpResult(2, (SendOtpEliminaWalletResponse) null, "");
            }

            @Override
            public void onSuccess(Response<SendOtpEliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                SendOtpEliminaWalletResponse otpResponse = response.body();
                otpCallback.onSendOtpResult(0, otpResponse, "");
            }

            @Override
            public void onAborted(Response<SendOtpEliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                otpCallback.onSendOtpResult(1, response.body(), "");
            }
        });
    }


    /**
     * The retry request carries an empty OtpRetryBodyRequest. The result goes to
     * onReinviaOtpResult on the same OtpCallback that sendOtpEliminaWallet uses, so an implementer
     * must handle both methods.
     */
    public void reinviaOtp(Activity activity, final OtpCallback otpCallback) {
        PosteDialogs.showLoadingDialog(activity);
        OtpRetryRequest otpRetryRequest = new OtpRetryRequest();
        OtpRetryBodyRequest otpRetryBodyRequest = new OtpRetryBodyRequest();
        otpRetryRequest.setBody(otpRetryBodyRequest);

        DataProvider.reinviaOTP(activity, otpRetryRequest, new ResponseCallback<OtpRetryResponse>() {


            @Override
            public void onFailure(Call<OtpRetryResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                otpCallback.onReinviaOtpResult(2, (OtpRetryResponse) null, "");
            }

            @Override
            public void onSuccess(Response<OtpRetryResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                OtpRetryResponse otpRetryResponse = response.body();
                otpCallback.onReinviaOtpResult(0, otpRetryResponse, "");
            }

            @Override
            public void onAborted(Response<OtpRetryResponse> response) {
                OtpRetryResponse otpRetryResponse = response.body();
                PosteDialogs.dismissLoadingDialog();
                otpCallback.onReinviaOtpResult(1, otpRetryResponse, "");
            }
        });
    }


    /**
     * The OTP is sent as smsOTP.
     */
    public void eliminaWallet(Activity activity, String otp, EliminaWalletListener listener) {

        PosteDialogs.showLoadingDialog(activity);

        EliminaWalletRequest request = new EliminaWalletRequest();
        EliminaWalletRequestBody requestBody = new EliminaWalletRequestBody();
        requestBody.setSmsOTP(otp);
        request.setBody(requestBody);

        DataProvider.eliminaWalletSelfCaring(activity, request, new ResponseCallback<EliminaWalletResponse>() {

            @Override
            public void onFailure(Call<EliminaWalletResponse> call, Throwable t) {
                PosteDialogs.dismissLoadingDialog();
                // Both failure and abort report code 1, so a listener tells them apart only by the
                // response: null here, response.body() on abort. serviceCallCode is null in every
                // callback of this method.
                listener.onEliminaWalletResult(1, null, null);
            }

            @Override
            public void onSuccess(Response<EliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                listener.onEliminaWalletResult(0, response.body(), null);
            }

            @Override
            public void onAborted(Response<EliminaWalletResponse> response) {
                PosteDialogs.dismissLoadingDialog();
                listener.onEliminaWalletResult(1, response.body(), null);
            }
        });
    }

    /**
     * code is 0, 1 or 2 as set by the sync methods. serviceCallCode is always passed as an empty
     * string.
     */
    public interface SyncWalletListener {
        void onSyncWalletResult(int code, SyncWalletResponse response, String serviceCallCode);
    }

    /**
     * code is 0 on success and 1 on both failure and abort.
     */
    public interface EliminaWalletListener {
        void onEliminaWalletResult(int code, EliminaWalletResponse response, String serviceCallCode);
    }

    /**
     * One callback covers both the first OTP send and the resend, with the same 0, 1 and 2 codes
     * in each.
     */
    public interface OtpCallback {

        void onSendOtpResult(int code, SendOtpEliminaWalletResponse response, String serviceCallCode);

        void onReinviaOtpResult(int code, OtpRetryResponse response, String serviceCallCode);
    }
}
