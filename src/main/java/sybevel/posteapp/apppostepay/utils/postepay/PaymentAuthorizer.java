/*
 * Runs a two-step authorization exchange with the backend through DataProvider. A retrieve call
 * sends wallet and transaction ids, or merchant data, and gets back the request details and
 * possibly a challenge. An execute call then approves or cancels, optionally passing a signed
 * challenge. Retrieve calls store any non-empty challenge as the ScaHelper singleton's pending
 * value, for a later step to turn into the signedChallenge argument of an execute method. The
 * execute methods taking a BooleanResultListener, and executeMerchantRequest's rejection and
 * failure branches, also drive navigation to ConfirmMBActivity. Some of their branches cast the
 * activity to DetailMBActivity. Every call is asynchronous, and its outcome arrives in onSuccess,
 * onRejected or onFailure of a ResponseCallback.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyMerchantRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaMerchantRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.ConfirmMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.DetailMBActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.apppostepay.utils.notifications.NotificationTokenManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds only static methods and listener interfaces and keeps no fields; the only shared state it
 * writes is ScaHelper's pending value and the screens it starts or finishes.
 */
public class PaymentAuthorizer {

    /**
     * Builds a retrieve request from the wallet id and transaction id and sends it to the wallet
     * retrieve endpoint. The listener may be null. It gets true only when the call succeeds and
     * the response has a body; otherwise it gets false, with the response for a rejection or a
     * missing body, or null for a transport failure.
     */
    public static void fetchPostepayRequest(final Activity activity, String idWallet, String transactionId, final RecuperaListener listener) {
        RecuperaRichiestaBodyRequest bodyRequest = new RecuperaRichiestaBodyRequest();
        bodyRequest.setIdWallet(idWallet);
        bodyRequest.setTransactionId(transactionId);
        RecuperaRichiestaRequest request = new RecuperaRichiestaRequest();
        request.setBody(bodyRequest);
        // The three overrides split the outcome into a server rejection, a transport failure and a
        // success.
        DataProvider.recuperaRichiestaAutorizzazionePostepay(activity, request, new ResponseCallback<RecuperaRichiestaResponse>() {
            @Override
            public void onRejected(final Response<RecuperaRichiestaResponse> response) {
                // A rejected call still hands its parsed response to the listener, so the caller
                // can read the header reason and details.
                RecuperaRichiestaResponse responseC = response.body();
                if (listener != null) {
                    listener.onResult(false, responseC);
                }
            }

            @Override
            public void onFailure(Call<RecuperaRichiestaResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(Response<RecuperaRichiestaResponse> response) {
                RecuperaRichiestaResponse responseC = response.body();
                // A successful call with no body is treated as a failure, but the response is
                // still passed on so the caller can inspect its header.
                if (responseC.getBody() != null) {
                    // Only a non-empty challenge overwrites the pending value; an empty or missing
                    // one leaves any earlier pending value in place.
                    if (!TextUtils.isEmpty(responseC.getBody().getChallenge())) {
                        ScaHelper.getInstance().setPendingValue(responseC.getBody().getChallenge());
                    }
                    // The challenge is stored before the listener runs, so a listener that
                    // immediately starts signing already finds the new pending value.
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
            }
        });
    }

    /**
     * Executes a wallet authorization for a given instrument and drives the UI itself. The
     * listener is invoked without a null check in every branch, so callers must pass one. The
     * activity is cast to DetailMBActivity on failure and success, and on rejection when the
     * reason is not PID-10. packagnName is only forwarded as an extra to the confirmation screen
     * on rejection and failure.
     */
    public static void executePostepayRequest(final Activity activity, long idStrumento, String signedChallenge, boolean cancel, final BooleanResultListener listener, final String packagnName) {
        EseguiRichiestaRequest request = new EseguiRichiestaRequest();
        EseguiRichiestaBodyRequest bodyRequest = new EseguiRichiestaBodyRequest();
        bodyRequest.setAnnulla(cancel);
        // A null signed challenge leaves the field at whatever default the body model has, instead
        // of sending an explicit null.
        if (signedChallenge != null) {
            bodyRequest.setSignedChallenge(signedChallenge);
        }
        bodyRequest.setIdStrumento(idStrumento);
        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaAutorizzazionePostepay(activity, request, new ResponseCallback<EseguiRichiestaResponse>() {
            @Override
            public void onRejected(final Response<EseguiRichiestaResponse> response) {
                // The listener learns the outcome before any dialog or navigation happens.
                listener.onResult(false);
                EseguiRichiestaResponse responseC = response.body();
                if (activity != null) {
                    // A PID-10 reason keeps the current screen open and shows a dialog whose retry
                    // button opens InsertPosteIdActivity. Because it uses startActivityForResult
                    // with request code 1002, the same activity receives the result.
                    if (responseC.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                        DialogUtils.showDialogWithButton(activity, activity.getString(R.string.attention), responseC.getHeaderResponse().getCommandResultDetails(),
                                activity.getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent insertId = new Intent(activity.getApplicationContext(), InsertPosteIdActivity.class);
                                        activity.startActivityForResult(insertId.putExtra("title", "PosteID"), 1002);
                                    }
                                });
                    } else {
                        // Any other rejection closes the current screen and opens the confirmation
                        // screen for the wallet button, carrying the return link and package name.
                        activity.finish();
                        Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                        confirm.putExtra("PULSANTEMASTERPASS", false);
                        confirm.putExtra("PULSANTEPOSTEPAY", true);
                        confirm.putExtra("PAGAMENTO_MERCHANT", false);
                        // The cast requires the activity to be a DetailMBActivity; any other
                        // Activity type throws here.
                        confirm.putExtra("urlDiRitorno", ((DetailMBActivity)activity).getReturnLink());
                        confirm.putExtra("packageName", packagnName);
                        // The success extra is 4 for the SIA-5 reason and 1 for every other
                        // non-PID-10 rejection. The server's detail text goes along as message.
                        if ("SIA-5".equals(responseC.getHeaderResponse().getCommandResultReason())) {
                            confirm.putExtra("success", 4);
                        } else {
                            confirm.putExtra("success", 1);
                        }
                        confirm.putExtra("message", responseC.getHeaderResponse().getCommandResultDetails());
                        activity.startActivity(confirm);

                    }
                }
            }

            @Override
            public void onFailure(Call<EseguiRichiestaResponse> call, Throwable t) {
                // A transport failure finishes the screen and opens the confirmation screen with
                // success 2 and no message extra.
                listener.onResult(false);
                activity.finish();
                Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                confirm.putExtra("PULSANTEMASTERPASS", false);
                confirm.putExtra("PULSANTEPOSTEPAY", true);
                confirm.putExtra("urlDiRitorno", ((DetailMBActivity)activity).getReturnLink());
                confirm.putExtra("packageName", packagnName);
                confirm.putExtra("PAGAMENTO_MERCHANT", false);
                confirm.putExtra("success", 2);
                activity.startActivity(confirm);
            }

            @Override
            public void onSuccess(Response<EseguiRichiestaResponse> response) {
                // The listener is told true before either branch below runs.
                listener.onResult(true);
                EseguiRichiestaResponse responseC = response.body();
                // When DetailMBActivity has a non-empty return link, it opens that link and sends
                // the insurance conversion report. This branch neither finishes the activity nor
                // shows the confirmation screen.
                if (!TextUtils.isEmpty(((DetailMBActivity)activity).getReturnLink())) {
                    ((DetailMBActivity)activity).openReturnLink();
                    ReportController.sendReport(AnalyticsPageNames.payInsuranceCodeOkUrl, AnalyticsPageNames.payInsuranceCodeOkName, ReportController.ReportAction.CONVERSION_EVENT,
                            new KeyValuePair("DCSext.appversion", "3.15.69"),
                            new KeyValuePair("DCSext.bottone_ppay_merchant", ((DetailMBActivity) activity).
                                    getEsercente()),
                            new KeyValuePair("WT.cg_n","Paga con Postepay Insurance"));
                } else {
                    // Without a return link, the screen finishes and the confirmation screen
                    // opens, followed by the wallet-button conversion report.
                    if (activity != null) {
                        activity.finish();
                        Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                        confirm.putExtra("PULSANTEMASTERPASS", false);
                        confirm.putExtra("PULSANTEPOSTEPAY", true);
                        confirm.putExtra("PAGAMENTO_MERCHANT", false);
                        // The cancel flag picks the code: a cancelled request yields success 3 and
                        // an approved one yields 0. Unlike the rejection and failure branches, no
                        // return link or package name extras are added here.
                        confirm.putExtra("success", cancel ? 3 : 0);
                        activity.startActivity(confirm);
                        ReportController.sendReport(AnalyticsPageNames.payWithPostepayCodeOkUrl2 , AnalyticsPageNames.payWithPostepayCodeOkName2, ReportController.ReportAction.CONVERSION_EVENT,
                                new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("DCSext.bottone_ppay_merchant", ((DetailMBActivity) activity).
                                        getEsercente()),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton));
                    }
                }
            }
        });
    }

    /**
     * Executes a wallet authorization with only the cancel flag and the optional signed challenge,
     * and sets no instrument id. It performs no navigation and reports everything through the
     * listener, which may be null.
     */
    public static void executePostepayWithListener(final Activity activity, String signedChallenge, boolean cancel, final EseguiListener listener) {
        EseguiRichiestaRequest request = new EseguiRichiestaRequest();
        EseguiRichiestaBodyRequest bodyRequest = new EseguiRichiestaBodyRequest();
        bodyRequest.setAnnulla(cancel);
        if (signedChallenge != null) {
            bodyRequest.setSignedChallenge(signedChallenge);
        }
        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaAutorizzazionePostepay(activity, request, new ResponseCallback<EseguiRichiestaResponse>() {
            @Override
            public void onRejected(final Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();
                if (listener != null) {
                    listener.onResult(false, responseC);
                }
            }

            @Override
            public void onFailure(Call<EseguiRichiestaResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();
                // A successful response counts as true only when it carries a body, the same rule
                // the retrieve methods use.
                if (responseC.getBody() != null) {
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
            }
        });
    }


    /**
     * Same flow as fetchPostepayRequest but aimed at the Masterpass retrieve endpoint of
     * DataProvider, including the rule that only a non-empty challenge replaces the pending value.
     */
    public static void fetchMasterpassRequest(final Activity activity, String idWallet, String transactionId, final RecuperaListener listener) {
        RecuperaRichiestaBodyRequest bodyRequest = new RecuperaRichiestaBodyRequest();
        bodyRequest.setIdWallet(idWallet);
        bodyRequest.setTransactionId(transactionId);
        RecuperaRichiestaRequest request = new RecuperaRichiestaRequest();
        request.setBody(bodyRequest);
        DataProvider.recuperaRichiestaAutorizzazioneMasterpass(activity, request, new ResponseCallback<RecuperaRichiestaResponse>() {
            @Override
            public void onRejected(final Response<RecuperaRichiestaResponse> response) {
                RecuperaRichiestaResponse responseC = response.body();
                if (listener != null) {
                    listener.onResult(false, responseC);
                }
            }

            @Override
            public void onFailure(Call<RecuperaRichiestaResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(Response<RecuperaRichiestaResponse> response) {
                RecuperaRichiestaResponse responseC = response.body();
                if (responseC.getBody() != null) {
                    // A non-empty challenge becomes the pending value before the listener is
                    // called, so the listener can use it right away.
                    if (!TextUtils.isEmpty(responseC.getBody().getChallenge())) {
                        ScaHelper.getInstance().setPendingValue(responseC.getBody().getChallenge());
                    }
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
            }
        });
    }

    /**
     * Executes a Masterpass authorization with a payment instrument id and a shipping address id
     * and drives the UI itself. As in executePostepayRequest, the listener has no null check and
     * must be supplied. The confirmation extras here carry no return link or package name.
     */
    public static void executeMasterpassRequest(final Activity activity, long idStrumentoPagamento, long idIndirizzoSpedizione, String signedChallenge, boolean cancel, final BooleanResultListener listener) {
        EseguiRichiestaRequest request = new EseguiRichiestaRequest();
        EseguiRichiestaBodyRequest bodyRequest = new EseguiRichiestaBodyRequest();
        bodyRequest.setIdStrumentoPagamento(idStrumentoPagamento);
        bodyRequest.setIdIndirizzoSpedizione(idIndirizzoSpedizione);
        bodyRequest.setAnnulla(cancel);
        if (signedChallenge != null) {
            bodyRequest.setSignedChallenge(signedChallenge);
        }
        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaAutorizzazioneMasterpass(activity, request, new ResponseCallback<EseguiRichiestaResponse>() {
            @Override
            public void onRejected(final Response<EseguiRichiestaResponse> response) {
                listener.onResult(false);
                EseguiRichiestaResponse responseC = response.body();
                // The pending notification is cancelled on rejection and on success, before the
                // activity is checked, but not on transport failure.
                NotificationTokenManager.cancelNotification(activity);
                if (activity != null) {
                    // A PID-10 reason shows the same retry dialog, which opens
                    // InsertPosteIdActivity for result with request code 1002 while leaving this
                    // screen open.
                    if (responseC.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                        DialogUtils.showDialogWithButton(activity, activity.getString(R.string.attention), responseC.getHeaderResponse().getCommandResultDetails(),
                                activity.getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent insertId = new Intent(activity.getApplicationContext(), InsertPosteIdActivity.class);
                                        activity.startActivityForResult(insertId.putExtra("title", "PosteID"), 1002);
                                    }
                                });
                    } else {
                        // Other rejections finish the screen and open the confirmation screen for
                        // the Masterpass button, using success 4 for SIA-5 and 1 otherwise.
                        activity.finish();
                        Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                        confirm.putExtra("PULSANTEMASTERPASS", true);
                        confirm.putExtra("PULSANTEPOSTEPAY", false);
                        confirm.putExtra("PAGAMENTO_MERCHANT", false);
                        if ("SIA-5".equals(responseC.getHeaderResponse().getCommandResultReason())) {
                            confirm.putExtra("success", 4);
                        } else {
                            confirm.putExtra("success", 1);
                        }
                        confirm.putExtra("message", responseC.getHeaderResponse().getCommandResultDetails());
                        activity.startActivity(confirm);

                    }
                }
            }

            @Override
            public void onFailure(Call<EseguiRichiestaResponse> call, Throwable t) {
                // A transport failure notifies the listener, finishes the screen and shows the
                // confirmation screen with success 2, without cancelling the notification.
                listener.onResult(false);
                activity.finish();
                Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                confirm.putExtra("PULSANTEMASTERPASS", true);
                confirm.putExtra("PULSANTEPOSTEPAY", false);
                confirm.putExtra("PAGAMENTO_MERCHANT", false);
                confirm.putExtra("success", 2);
                activity.startActivity(confirm);
            }

            @Override
            public void onSuccess(Response<EseguiRichiestaResponse> response) {
                // The listener gets true before the notification is cancelled and the screen is
                // replaced.
                listener.onResult(true);
                EseguiRichiestaResponse responseC = response.body();
                NotificationTokenManager.cancelNotification(activity);
                if (activity != null) {
                    activity.finish();
                    Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                    confirm.putExtra("PULSANTEMASTERPASS", true);
                    confirm.putExtra("PULSANTEPOSTEPAY", false);
                    confirm.putExtra("PAGAMENTO_MERCHANT", false);
                    // A cancel request produces success 3 and an approval produces 0.
                    confirm.putExtra("success", cancel ? 3 : 0);
                    activity.startActivity(confirm);
                }
                // The conversion report runs after the navigation block and outside its null
                // check, and it reads the merchant name through a DetailMBActivity cast.
                ReportController.sendReport(AnalyticsPageNames.masterPassThankYouUrl2, AnalyticsPageNames.masterPassThankYouName2, ReportController.ReportAction.CONVERSION_EVENT,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("DCSext.bottone_ppay_merchant", ((DetailMBActivity) activity).
                                getEsercente()),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
            }
        });
    }


    /**
     * Listener-only Masterpass execute call that sends just the cancel flag and the optional
     * signed challenge. Like executeMasterpassRequest, it cancels the pending notification on
     * rejection and on success, but not on transport failure.
     */
    public static void executeMasterpassWithListener(final Activity mContext, String signedChallenge, boolean cancel, final EseguiListener listener) {
        EseguiRichiestaRequest request = new EseguiRichiestaRequest();
        EseguiRichiestaBodyRequest bodyRequest = new EseguiRichiestaBodyRequest();
        bodyRequest.setAnnulla(cancel);
        if (signedChallenge != null) {
            bodyRequest.setSignedChallenge(signedChallenge);
        }
        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaAutorizzazioneMasterpass(mContext, request, new ResponseCallback<EseguiRichiestaResponse>() {
            @Override
            public void onRejected(final Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();
                NotificationTokenManager.cancelNotification(mContext);
                if (listener != null) {
                    listener.onResult(false, responseC);
                }
            }

            @Override
            public void onFailure(Call<EseguiRichiestaResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();
                NotificationTokenManager.cancelNotification(mContext);
                // The notification is already cancelled here, so even a body-less success reported
                // as false has removed it.
                if (responseC.getBody() != null) {
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
            }
        });
    }


    /**
     * Retrieves a merchant authorization request. A missing user id is sent as an empty string and
     * a missing source app falls back to the package name stored in SecurePrefs; data is sent
     * unchanged. Listener semantics and challenge storage match the other retrieve methods.
     */
    public static void fetchMerchantRequest(final Activity activity, String userId, String data, String sourceApp, final RecuperaMerchantListener listener) {
        RecuperaRichiestaBodyMerchantRequest bodyRequest = new RecuperaRichiestaBodyMerchantRequest();
        // For example, a null or empty userId is sent as "" rather than being left unset.
        bodyRequest.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
        bodyRequest.setData(data);
        // An empty or null sourceApp is replaced by SecurePrefs' package name, so the request
        // always names some source app.
        bodyRequest.setSourceApp(TextUtils.isEmpty(sourceApp) ? SecurePrefs.getInstance(activity).getPackageName() : sourceApp);
        RecuperaRichiestaMerchantRequest request = new RecuperaRichiestaMerchantRequest();
        request.setBody(bodyRequest);
        DataProvider.recuperaRichiestaAutorizzazioneMerchant(activity, request, new ResponseCallback<RecuperaRichiestaResponse>() {
            @Override
            public void onRejected(final Response<RecuperaRichiestaResponse> response) {
                RecuperaRichiestaResponse responseC = response.body();
                if (listener != null) {
                    listener.onResult(false, responseC);
                }
            }

            @Override
            public void onFailure(Call<RecuperaRichiestaResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(Response<RecuperaRichiestaResponse> response) {
                RecuperaRichiestaResponse responseC = response.body();
                if (responseC.getBody() != null) {
                    if (!TextUtils.isEmpty(responseC.getBody().getChallenge())) {
                        ScaHelper.getInstance().setPendingValue(responseC.getBody().getChallenge());
                    }
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
            }
        });
    }

    /**
     * Executes a merchant authorization with instrument and shipping address ids. packagName and
     * activityName are only copied into the confirmation screen's extras. Unlike the other
     * navigating methods, it reports through an EseguiListener that may be null, and on success it
     * leaves all navigation to that listener.
     */
    public static void executeMerchantRequest(final Activity activity, long idStrumentoPagamento, long idIndirizzoSpedizione, String signedChallenge,
                                              final String packagName, final String activityName, boolean cancel, final EseguiListener listener) {
        EseguiRichiestaRequest request = new EseguiRichiestaRequest();
        EseguiRichiestaBodyRequest bodyRequest = new EseguiRichiestaBodyRequest();
        bodyRequest.setAnnulla(cancel);
        bodyRequest.setIdIndirizzoSpedizione(idIndirizzoSpedizione);
        bodyRequest.setIdStrumentoPagamento(idStrumentoPagamento);
        if (signedChallenge != null) {
            bodyRequest.setSignedChallenge(signedChallenge);
        }
        request.setBody(bodyRequest);
        DataProvider.eseguiRichiestaAutorizzazioneMerchant(activity, request, new ResponseCallback<EseguiRichiestaResponse>() {
            @Override
            public void onRejected(final Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();

                if (activity != null) {
                    // For PID-10 no dialog is shown here; only the listener is told, so the caller
                    // must handle the PosteID retry itself.
                    if (responseC.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                        if (listener != null) {
                            listener.onResult(false, responseC);
                        }
                    } else {
                        // Other rejections keep the current screen open and start the confirmation
                        // screen for result with request code 1506, so the caller receives a
                        // result when it closes. The extra key is spelled actvityName, and the
                        // receiving screen must read that exact key.
                        Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                        confirm.putExtra("PULSANTEMASTERPASS", false);
                        confirm.putExtra("PULSANTEPOSTEPAY", false);
                        confirm.putExtra("PAGAMENTO_MERCHANT", true);
                        confirm.putExtra("packageName", packagName);
                        confirm.putExtra("actvityName", activityName);
                        // SIA-5 maps to success 4 and every other non-PID-10 reason maps to 1, the
                        // same mapping the wallet and Masterpass execute methods use.
                        if ("SIA-5".equals(responseC.getHeaderResponse().getCommandResultReason())) {
                            confirm.putExtra("success", 4);
                        } else {
                            confirm.putExtra("success", 1);
                        }
                        confirm.putExtra("message", responseC.getHeaderResponse().getCommandResultDetails());
                        activity.startActivityForResult(confirm, 1506);
                        // The listener is called after the confirmation screen is started, so it
                        // should not start its own navigation for this case.
                        if (listener != null) {
                            listener.onResult(false, responseC);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EseguiRichiestaResponse> call, Throwable t) {
                // The listener is notified before the screen finishes. The merchant confirmation
                // screen then opens with success 2 and the caller's package and activity names.
                if (listener != null) {
                    listener.onResult(false, null);
                }

                activity.finish();
                Intent confirm = new Intent(activity.getApplicationContext(), ConfirmMBActivity.class);
                confirm.putExtra("PULSANTEMASTERPASS", false);
                confirm.putExtra("PULSANTEPOSTEPAY", false);
                confirm.putExtra("PAGAMENTO_MERCHANT", true);
                confirm.putExtra("success", 2);
                confirm.putExtra("packageName", packagName);
                confirm.putExtra("actvityName", activityName);
                activity.startActivity(confirm);
            }

            @Override
            public void onSuccess(Response<EseguiRichiestaResponse> response) {
                EseguiRichiestaResponse responseC = response.body();
                // Only a success with a body is reported as true; a body-less success goes to the
                // listener as false together with the response.
                if (responseC.getBody() != null) {
                    if (listener != null) {
                        listener.onResult(true, responseC);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onResult(false, responseC);
                    }
                }
                // The conversion report is sent on every HTTP success, including the body-less
                // case reported as false above. It reads the merchant name through a
                // DetailMBActivity cast.
                ReportController.sendReport(AnalyticsPageNames.vasPayCodeOkUrl , AnalyticsPageNames.vasPayCodeOkName, ReportController.ReportAction.CONVERSION_EVENT,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("DCSext.bottone_ppay_merchant", ((DetailMBActivity) activity).
                                getEsercente()),
                        new KeyValuePair("WT.conv", AnalyticsPageNames.vasPayAuthorizedLabel));
            }
        });
    }

    /**
     * Callback for the wallet retrieve calls: true only for a success that carries a body, and a
     * null response only for transport failures.
     */
    public interface RecuperaListener {
        void onResult(boolean result, RecuperaRichiestaResponse response);
    }

    /**
     * Callback for the listener-driven execute calls. A null response means the call failed in
     * transport; false with a response means a rejection or a success without a body.
     */
    public interface EseguiListener {
        void onResult(boolean result, EseguiRichiestaResponse response);
    }

    /**
     * Callback with the same shape and meaning as RecuperaListener, used only by
     * fetchMerchantRequest.
     */
    public interface RecuperaMerchantListener {
        void onResult(boolean result, RecuperaRichiestaResponse response);
    }

    /**
     * Outcome-only callback used by the execute methods that navigate on their own; it is called
     * before any dialog or screen change.
     */
    public interface BooleanResultListener {
        void onResult(boolean result);
    }
}
