/*
 * Drives the favourite-device step of wallet sync. On view creation it fetches the sync-wallet
 * state, hands the favourite device name to the host and shows it in bold in two titles.
 * Authorising checks the camera permission, requests an OTP, then opens the QR reader with request
 * code 3335; an OK result goes to the host as text and a cancel finishes the host. Disabling asks
 * for confirmation and then swaps in the OTP-disable fragment, while the change link swaps in the
 * other-device fragment. The host context is cast to RichiestaSyncActivity, TextListener,
 * ValueListener, FragmentActivity and Activity, so the host must be all of these.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncQrReaderActivity;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.PermessoFotocameraFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.TextListener;
import sybevel.posteapp.apppostepay.utils.listeners.ValueListener;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomFitTextView;

import retrofit2.Call;
import retrofit2.Response;

public class RichiestaSyncDispositivoPreferitoFragment extends BaseFragment {

    /**
     * Tag used only by the log call in notifyOtpWrong.
     */
    private static final String logTag = RichiestaSyncDispositivoPreferitoFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onViewCreated; onSuccess later sets text on it with the device
     * name in bold.
     */
    @BindView(R.id.tv_autorizza_title)
    CustomFitTextView mTvAutorizzaTitle;
    @BindView(R.id.tv_disabilita_title)
    CustomFitTextView mTvDisabilitaTitle;

    /**
     * Extras for the QR reader, built fresh by each successful requestOtp. They stay null until
     * then, so notifyOtpWrong relies on an earlier successful OTP request.
     */
    private Bundle syncArguments;
    /**
     * Host saved in onAttach; every cast to the host in this class reads this field.
     */
    private Context attachedContext;
    /**
     * Set from the server reply in fetchSyncWallet; requestOtp then passes it to the QR reader as
     * "richiedi_sync_device".
     */
    private String favouriteDeviceName;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the fetch, because the success callback writes into the bound
        // title views.
        ButterKnife.bind(this, view);
        refreshSyncWallet();
    }
    /**
     * Public, so the host can re-run the fetch; it only delegates to fetchSyncWallet.
     */
    public void refreshSyncWallet() {
        fetchSyncWallet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RichiestaSyncActivity) attachedContext).setupToolbar();
        ((RichiestaSyncActivity) attachedContext).setCustomTitle(getString(R.string.sync_wallet_richiesta_toolbar_title));
        // The toolbar may be absent. If present, the left action cancels through the back press
        // and the right icon opens the help activity.
        if (getPosteToolbar() != null) {
            getPosteToolbar().hideLeftActions();
            getPosteToolbar().hideRightActions();
            getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            getPosteToolbar().setRightIconAction(R.drawable.ic_question_help, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AssistenzaActivity.class);
                    startActivity(intent);

                }
            }, R.string.acs_toolbar_help);
        }

        // Sends a screen-view analytics report with fixed key/value pairs on every resume, not
        // just the first.
        ReportController.sendReport("abilita_prodotto/abilita_dispositivo/richiedi_autorizzazione.app",
                "Abilita prodotto in app-abilita dispositivo-richiedi autorizzazione",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n", "abilita_dispositivo"),
                new KeyValuePair("WT.si_x", "2"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
    }

    /**
     * Back press finishes the whole host activity instead of popping this fragment, and reports
     * true to the caller.
     */
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        ((Activity) attachedContext).finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sync_wallet_sceglipreferito;
    }

    /**
     * Handles the return from the QR reader started with request code 3335. Other request codes
     * are ignored in both branches.
     */
    @Override
    public void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (responseCode == Activity.RESULT_OK) {
            // On OK, the scanned text in "EXTRA_SYNC_QRCODE" goes to the host as a TextListener.
            // The null check skips this once the fragment has no attached context.
            if(requestCode == 3335 && attachedContext!= null) {
                ((TextListener) attachedContext).onText(intent.getStringExtra("EXTRA_SYNC_QRCODE"));
            }
        } else if (responseCode == Activity.RESULT_CANCELED) {
            // Cancelling the QR reader ends the whole host activity, not just the scan.
            if(requestCode == 3335 && attachedContext!= null)
            {
                ((Activity) attachedContext).finish();
            }
        }
    }

    /**
     * One click handler serves the three views, dispatching on the view id.
     */
    @OnClick({R.id.rl_autorizza_title, R.id.rl_disabilita_title, R.id.tv_cambiapreferito})
    void buttonsOnClick(View view){
        switch (view.getId()){

            case R.id.rl_autorizza_title:
                // Only CAMERA is checked. The granted path ends in requestOtp, so the OTP is
                // requested only after camera access is available.
                checkPermissions(new String[]{"android.permission.CAMERA"});
                break;

            case R.id.rl_disabilita_title:
                showDisableAlert();
                break;

            case R.id.tv_cambiapreferito:
                Fragment scegliDispositivoAltroFragment = new RichiestaSyncDispositivoAltroFragment();
                // Replaces the current fragment in R.id.container with the other-device choice,
                // tagged by that class name.
                FragmentNavigator.replaceFragment((FragmentActivity) attachedContext, R.id.container, RichiestaSyncDispositivoAltroFragment.class.getName(), scegliDispositivoAltroFragment, true, true);
                break;
        }
    }

    /**
     * Shows a loading dialog and sends a request with an empty body. Every callback hides the
     * loading dialog before doing anything else.
     */
    private void fetchSyncWallet(){
        DialogUtils.showLoading((Activity) attachedContext);
        SyncWalletRequest objWS = new SyncWalletRequest();
        objWS.setBody(new SyncWalletRequestBody());

        DataProvider.initSyncWallet(attachedContext, objWS, new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.hideLoading();
                // The connection-problem dialog offers retry, which calls fetchSyncWallet again
                // and can repeat without limit, or cancel, which finishes the host.
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.annulla), getString(R.string.message_connection_problem), getString(R.string.riprova), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        fetchSyncWallet();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((Activity) attachedContext).finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();
                // A rejected call shows the server's command result details as the message, with
                // the same retry and cancel choices as a failure.
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.annulla), response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.riprova), getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        fetchSyncWallet();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((Activity) attachedContext).finish();
                    }
                });
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();

                // The name is stored for requestOtp and also pushed to the host as a
                // ValueListener.
                favouriteDeviceName = response.body().getBody().getFavouriteDeviceName();
                ((ValueListener) attachedContext).onValue(favouriteDeviceName);

                // Both string resources take the device name as a format argument, formatted with
                // the Italian locale.
                String stringAutorizza = String.format(Locale.ITALY, getString(R.string.sync_wallet_sceglipreferito_cvautorizza_title), favouriteDeviceName);
                String stringDisabilita = String.format(Locale.ITALY, getString(R.string.sync_wallet_sceglipreferito_cvdisabilita_title), favouriteDeviceName);
                // Bold span bounds come from the first occurrence of the name. For example, in
                // "Autorizza Pixel" with name "Pixel", indexOf gives 10 and the span is 10 to 15.
                // If the name is not found, indexOf gives -1 and setSpan throws, which falls to
                // the catch.
                try {
                    Spannable spanRichiesta = new SpannableString(stringAutorizza);
                    spanRichiesta.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), stringAutorizza.indexOf(favouriteDeviceName), stringAutorizza.indexOf(favouriteDeviceName) + favouriteDeviceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvAutorizzaTitle.setText(spanRichiesta);

                    Spannable spanOrdina = new SpannableString(stringDisabilita);
                    spanOrdina.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), stringDisabilita.indexOf(favouriteDeviceName), stringDisabilita.indexOf(favouriteDeviceName) + favouriteDeviceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvDisabilitaTitle.setText(spanOrdina);
                } catch (Exception e) {
                    // Logs the exception and shows both titles as plain, unstyled text, so the
                    // screen still has readable titles.
                    LogKt.error(TAG, "Exception", e);
                    mTvAutorizzaTitle.setText(stringAutorizza);
                    mTvDisabilitaTitle.setText(stringDisabilita);
                }

            }
        });
    }

    /**
     * Asks the server to send an OTP; it is reached only through onPermissionGranted.
     */
    private void requestOtp() {
        DialogUtils.showLoading(getActivity());
        DataProvider.requestOtpSyncWallet(getContext(), new SyncWalletRequest(), new ResponseCallback<SyncWalletResponse>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.hideLoading();
                // A failure here shows a connection error with no retry, unlike fetchSyncWallet.
                DialogUtils.showConnectionError(attachedContext, null);
            }

            @Override
            public void onRejected(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(attachedContext, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails(), true, response.body().getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<SyncWalletResponse> response) {
                DialogUtils.hideLoading();

                // The bundle carries the device name, the debug OTP when the reply has one, and
                // the notification extra copied from the host's own intent.
                syncArguments = new Bundle();
                syncArguments.putSerializable("richiedi_sync_device", favouriteDeviceName);
                if (response.body().getBody().getOtpDebug() != null)
                    syncArguments.putSerializable("richiedi_sync_codice", response.body().getBody().getOtpDebug());

                syncArguments.putSerializable("notification_richiedi_sync", ((Activity) attachedContext).getIntent().getSerializableExtra("notification_richiedi_sync"));

                Intent intent = new Intent(attachedContext, RichiestaSyncQrReaderActivity.class);
                intent.putExtras(syncArguments);
                // Uses 3335 so that onActivityResult recognises the result from the QR reader.
                startActivityForResult(intent, 3335);
            }
        });
    }

    /**
     * Confirmation dialog before disabling. Continue swaps in
     * RichiestaSyncInsertOTPDisabilitaFragment with its class name as tag, and the negative button
     * does nothing extra.
     */
    private void showDisableAlert() {
        new MaterialDialog.Builder(attachedContext)
                .title(R.string.attention)
                .content(R.string.sync_wallet_sceglipreferito_alertdisabilita_desc)
                .positiveText(R.string.continua)
                .negativeText(R.string.annulla)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Fragment inserisciDatiOTPDisabilitaFragment = new RichiestaSyncInsertOTPDisabilitaFragment();
                        FragmentNavigator.replaceFragment((FragmentActivity) attachedContext, R.id.container, RichiestaSyncInsertOTPDisabilitaFragment.class.getName(), inserisciDatiOTPDisabilitaFragment, true, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
    }

    /**
     * Lets the host reopen the QR reader after a wrong OTP, reusing syncArguments from the last
     * successful requestOtp without a new server call.
     */
    public void notifyOtpWrong() {
        LogKt.info(logTag, "notifyOtpErrato");
        Intent intent = new Intent(attachedContext, RichiestaSyncQrReaderActivity.class);
        intent.putExtras(syncArguments);
        startActivityForResult(intent, 3335);
    }


    // ---------------------- METODI X GESTIONE PERMESSI -------------------------------

    protected void checkPermissions(String[] permissions) {
        // Tests only the first permission; the request always asks for CAMERA with request code
        // 11.
        if (ContextCompat.checkSelfPermission(attachedContext, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(permissions);
        } else {
            this.requestPermissions(new String[]{"android.permission.CAMERA"}, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted when the code is 11 and the first result is not denied. An empty
        // results array, as when the request is interrupted, falls to the else branch.
        if (requestCode == 11 && (grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_DENIED)) {
            // Passes the result's permissions array, which onPermissionGranted requires to be
            // non-empty.
            onPermissionGranted(permissions);
        } else if ((permissions.length > 0) && (permissions[0].equalsIgnoreCase("android.permission.CAMERA"))) {
            showPermissionDenied(permissions);
        }
    }

    /**
     * The array contents are not read; it only has to be non-null and non-empty for requestOtp to
     * run.
     */
    protected void onPermissionGranted(String[] permissions) {
        if ((permissions!=null)&&(permissions.length>0)) {
            requestOtp();
        }
    }

    /**
     * Builds the camera-denied screen with the scan title and the camera-denied subtitle as its
     * arguments.
     */
    private void showPermissionDenied(String[] permissions) {

        Bundle arguments = new Bundle();
        arguments.putString("permesso_negato_titolo", getString(R.string.toolbar_scansione_codice));
        arguments.putString("permesso_negato_sottotitolo", getString(R.string.subtitolo_camera_negata));

        Fragment permessoNegatoFragment = new PermessoFotocameraFragment();
        permessoNegatoFragment.setArguments(arguments);
        // The last flag is true on every call, because the only caller has already checked that
        // the first permission is CAMERA.
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, PermessoFotocameraFragment.class.toString(), permessoNegatoFragment, true, (permissions[0].equalsIgnoreCase("android.permission.CAMERA")));
    }
}
