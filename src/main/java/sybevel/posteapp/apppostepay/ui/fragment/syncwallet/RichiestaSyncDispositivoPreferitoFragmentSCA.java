/*
 * Runs one step of a wallet-sync flow: it loads and shows the favourite device's name, then lets
 * the user authorize a sync by scanning a QR code, choose another device, or disable sync. Loading
 * starts in onViewCreated through showTitles. The authorize path runs in this order: camera
 * permission check, an OTP request, the QR reader activity (request 3335), OTP verification, a
 * first ScaHelper.enroll with an empty PIN, PIN entry in InsertPosteIdActivity (request 321), then
 * a second enroll with that PIN before moving on to the confirm screen. Two fields carry state
 * across these asynchronous hops: favouriteDeviceName (from showTitles to the QR reader extras)
 * and registerToken (from OTP verification to the 321 branch). Every SyncWalletListener callback
 * here branches on result codes 0, 1 and 2, handled as success, server-reported error and
 * connection error.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.activity.posteid.PosteIdResultActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncQrReaderActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletService;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.PermessoFotocameraFragment;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomFitTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class RichiestaSyncDispositivoPreferitoFragmentSCA extends BaseFragment {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String LOG_TAG = RichiestaSyncDispositivoPreferitoFragmentSCA.class.getSimpleName();
    /**
     * Both title views are bound by ButterKnife in onCreateView and are only usable until
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R.id.tv_autorizza_title)
    CustomFitTextView mTvAutorizzaTitle;
    @BindView(R.id.tv_disabilita_title)
    CustomFitTextView mTvDisabilitaTitle;
    /**
     * Stays null until initSyncWallet succeeds in showTitles; startSyncQrReader later puts it into
     * the QR reader extras.
     */
    private String favouriteDeviceName;
    /**
     * Written when OTP verification succeeds in the 3335 branch and read again by the 321 branch,
     * which enrolls with the PIN that InsertPosteIdActivity returns.
     */
    private String registerToken;
    private Unbinder unbinder;
    /**
     * Rebuilt on each successful OTP request and handed whole to RichiestaSyncQrReaderActivity as
     * intent extras.
     */
    private Bundle syncBundle;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment, so inputs
     * must come from arguments or services, never from constructor parameters.
     */
    public RichiestaSyncDispositivoPreferitoFragmentSCA() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(LOG_TAG, "onCreateView");
        // The super call must run before binding, because ButterKnife.bind works on the inherited
        // view field that BaseFragment fills from getLayoutResource.
        super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Each time the view is created, the device info is fetched again through the network
        // call.
        showTitles();
    }

    @Override
    public void onResume() {
        Logger.debug(LOG_TAG, "onResume");
        super.onResume();
        // Toolbar setup needs a live host activity. This method is also called by hand from the
        // back-stack listener in showPermissionDeniedFragment, so the guard covers that call too.
        if(getActivity()==null || !isAdded()){
            return;
        }
        if (getPosteToolbar() != null) {
            getPosteToolbar().setTitleText(getString(R.string.sync_wallet_richiesta_toolbar_title));
            // The actions from the previous toolbar owner are cleared first, so only the cancel
            // and help actions set below are left.
            getPosteToolbar().hideLeftActions();
            getPosteToolbar().hideRightActions();
            getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel goes through the activity's back handling, not straight to a finish.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView so the fragment keeps no references to the
        // destroyed views.
        unbinder.unbind();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Back closes the whole host activity instead of returning to an earlier step. Returning
        // true reports the event as handled.
        getActivity().finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        // BaseFragment inflates this layout when onCreateView is called.
        return R.layout.fragment_sync_wallet_sceglipreferito;
    }

    @OnClick({R.id.rl_autorizza_title, R.id.tv_cambiapreferito, R.id.rl_disabilita_title})
    void buttonsOnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_autorizza_title:
                // The array is passed along unchanged so that the non-empty check in
                // startSyncQrReader passes when permission is already granted.
                String[] permesso = {Manifest.permission.CAMERA};
                checkCameraPermission(permesso);
                break;
            case R.id.tv_cambiapreferito:
                // Moves to the choose-another-device step with an empty bundle, so no device data
                // goes forward from here.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_richiestaSyncDispositivoPreferitoFragmentSCA_to_richiestaSyncDispositivoAltroFragmentSCA, new Bundle());
                break;
            case R.id.rl_disabilita_title:
                showDisableDialog();
                break;
        }
    }

    /**
     * Fetches the favourite device's name and builds both titles from it. The retry buttons in the
     * error dialogs call this method again, so a user can retry any number of times.
     */
    private void showTitles() {
        // API chiamata per le informazioni dispositivo
        SyncWalletService.getInstance().initSyncWallet(getActivity(), new SyncWalletService.SyncWalletListener() {
            @Override
            public void onSyncWalletResult(int resultCode, SyncWalletResponse response, String msg) {
                switch (resultCode) {
                    case 0:
                        // On success the body is treated as present. The name is kept for the QR
                        // reader extras.
                        favouriteDeviceName = response.getBody().getFavouriteDeviceName();

                        String autorizzazioneTitle = String.format(
                                Locale.ITALY, getString(R.string.sync_wallet_sceglipreferito_cvautorizza_title), favouriteDeviceName);
                        String disabilitazioneTitle = String.format(
                                Locale.ITALY, getString(R.string.sync_wallet_sceglipreferito_cvdisabilita_title), favouriteDeviceName);
                        // The device name is made bold by finding it inside each formatted title.
                        // For example, if the title were "Autorizza Pixel 3" with name "Pixel 3",
                        // indexOf gives 10 and the span covers 10 to 17. If the name is null or is
                        // not in the text, indexOf throws or returns -1, setSpan throws, and the
                        // catch below shows both titles without bold.
                        try {
                            Spannable wordToSpan = new SpannableString(autorizzazioneTitle);
                            wordToSpan.setSpan(new StyleSpan(Typeface.BOLD),
                                    autorizzazioneTitle.indexOf(favouriteDeviceName),
                                    autorizzazioneTitle.indexOf(favouriteDeviceName) + favouriteDeviceName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvAutorizzaTitle.setText(wordToSpan);
                            // The disable title gets the same bold span, computed on its own text
                            // because the name's position can differ between the two format
                            // strings.
                            Spannable spannnable = new SpannableString(disabilitazioneTitle);
                            spannnable.setSpan(new StyleSpan(Typeface.BOLD),
                                    disabilitazioneTitle.indexOf(favouriteDeviceName),
                                    disabilitazioneTitle.indexOf(favouriteDeviceName) + favouriteDeviceName.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvDisabilitaTitle.setText(spannnable);
                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "Exception", e);
                            // fallback senza grassetto
                            mTvAutorizzaTitle.setText(autorizzazioneTitle);
                            mTvDisabilitaTitle.setText(disabilitazioneTitle);
                        }
                        break;
                    case 1:
                        // The server's detail message is used only when both response and header
                        // exist; otherwise the generic connection-problem text is shown. In both
                        // dialogs Riprova reloads and Annulla closes the activity.
                        if (response != null && response.getHeaderResponse() != null) {
                            PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.annulla), response
                                            .getHeaderResponse().getCommandResultDetails(), getString(R.string.riprova),
                                    getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            showTitles();
                                        }
                                    }, new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            getActivity().finish();
                                        }
                                    });
                        } else
                            PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.annulla), getString
                                            (R.string.message_connection_problem), getString(R.string.riprova),
                                    getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            showTitles();
                                        }
                                    }, new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            getActivity().finish();
                                        }
                                    });
                        break;
                    case 2:
                        // A connection failure shows the same retry-or-close dialog with the
                        // generic connection message.
                        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.annulla), getString(R
                                        .string.message_connection_problem), getString(R.string.riprova),
                                getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        showTitles();
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getActivity().finish();
                                    }
                                });

                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation before disabling. Continua navigates to the OTP step for disabling,
     * and Annulla does nothing more than close the dialog.
     */
    private void showDisableDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.attention)
                .content(R.string.sync_wallet_sceglipreferito_alertdisabilita_desc)
                .positiveText(R.string.continua)
                .negativeText(R.string.annulla)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_richiestaSyncDispositivoPreferitoFragmentSCA_to_richiestaSyncInsertOTPDisabilitaFragmentSCA, new Bundle());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
    }


    // --------------------------------------------------------------------------------------
    //  AL CLICK DEL TASTO "autorizza", SI APRE LA FOTOCAMERA
    // --------------------------------------------------------------------------------------

    protected void checkCameraPermission(String[] cameraPermission) {
        // Only the first permission in the array is checked. The caller always passes just CAMERA.
        int camera = ContextCompat.checkSelfPermission(getActivity(), cameraPermission[0]);
        if (camera == PackageManager.PERMISSION_GRANTED) {
            startSyncQrReader(cameraPermission);
        } else {
            // Request code 11 is the value onRequestPermissionsResult checks before starting the
            // QR reader.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3335:
                    // _resume dal QR reader
                    if (getActivity() == null)
                        return;
                    //CALL API
                    String otp = data.getStringExtra("EXTRA_SYNC_QRCODE");
                    // The scanned QR text is sent as the OTP to verify. A success gives the
                    // register token that both enroll calls use.
                    SyncWalletService.getInstance().verifyOtpSyncWallet(getActivity(), otp, new SyncWalletService.SyncWalletListener() {
                        @Override
                        public void onSyncWalletResult(int resultCode, SyncWalletResponse response, String msg) {

                            switch (resultCode) {

                                case 0:
                                    // The token is kept in a field because the 321 branch runs in
                                    // a later onActivityResult call, after this callback has
                                    // returned.
                                    registerToken = response.getBody().getRegisterToken();
                                    // The first enroll uses an empty PIN. If it succeeds, the user
                                    // has a new PosteID and is sent to InsertPosteIdActivity to
                                    // enter the PIN. If the body is "PIN-ERR-1", the flow goes
                                    // instead to the create-PosteID step with the token and a flag
                                    // saying the request came from wallet sync.
                                    ScaHelper.enroll(getActivity(), response.getBody().getRegisterToken(), "", new ScaCallback() {
                                        @Override
                                        public void onResult(boolean ok, String body) {
                                            // The loading dialog is dismissed before any following
                                            // screen or dialog appears, whatever the enroll
                                            // result.
                                            PosteDialogs.dismissLoadingDialog();
                                            if (ok) {
                                                // The new-PosteID flag is set before
                                                // InsertPosteIdActivity is launched, so the flag is
                                                // already set when that activity runs.
                                                SecurePrefs.getInstance(getActivity()).setNewPosteId(true);
                                                Bundle sca = new Bundle();
                                                Intent intent = new Intent(getContext(), InsertPosteIdActivity.class);
                                                startActivityForResult(intent, 321);

                                            } else {
                                                String errorcode = body;

                                                if (errorcode.contentEquals("PIN-ERR-1")) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("EXTRA_REGISTER_TOKEN",response.getBody().getRegisterToken());
                                                    bundle.putBoolean("richiesta_da_sync_wallet", true);
                                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_richiestaSyncDispositivoPreferitoFragmentSCA_to_CreatePosteIdFragmentSCA, bundle);
                                                } else {
                                                    // ScaUtils.gestioneErrori interprets the error body.
                                                    // If go_home and reset_apk are both set, the local
                                                    // PosteID flags are cleared and the app is
                                                    // restarted. If only go_home is set, nothing else
                                                    // happens here. Otherwise the verify response's
                                                    // header detail is shown.
                                                    ScaUtils.gestioneErrori(getActivity(), body, new ScaUtils.SCAHelperErrorInterface() {
                                                        @Override
                                                        public void onFinish(boolean go_home, boolean reset_apk, boolean from_sca) {
                                                            if (go_home) {
                                                                if (reset_apk) {
                                                                    SecurePrefs.getInstance(getActivity()).setPosteId(false);
                                                                    SecurePrefs.getInstance(getActivity()).setNewPosteId(false);
                                                                    PostePayApplication.restartApp();
                                                                    return;
                                                                }

                                                            } else {
                                                                PosteDialogs.showErrorDialog(getActivity(), getActivity().getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails());
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    // The command result reason picks the reaction: too many OTP
                                    // attempts shows a close-only dialog, a wrong OTP offers a
                                    // retry, "PID-1" leads to the blocked-PosteID screen, and any
                                    // other reason shows the server's detail text.
                                    if(response.getHeaderResponse().getCommandResultReason().equals("SYNC_WALLET_OTP_MAX_RETRY")) {
                                        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.sync_wallet_alert_otpnonvalido_title), getString(R.string.sync_wallet_alert_otpnonvalido_desc), getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            }
                                        });
                                    } else if(response.getHeaderResponse().getCommandResultReason().equals("SYNC_WALLET_OTP_NOT_VALID")) {
                                        PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.sync_wallet_alert_otpnonvalido_title), getString(R.string.otp_errato_desc), getString(R.string.riprova), getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Retry only calls notifyOtpWrong when the fragment
                                                // in R.id.container is a
                                                // RichiestaSyncDispositivoPreferitoFragment; in
                                                // every other case the dialog just closes.
                                                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                                                if (fragment != null && fragment instanceof RichiestaSyncDispositivoPreferitoFragment)
                                                {
                                                    ((RichiestaSyncDispositivoPreferitoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).notifyOtpWrong();
                                                }
                                            }
                                        }, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            }
                                        });
                                    } else if(response.getHeaderResponse().getCommandResultReason().equals("PID-1")) {
                                        // The back stack is cleared before the result activity
                                        // starts and this activity finishes, so back cannot return
                                        // to the sync flow.
                                        FragmentNavigator.clearBackStack(getActivity());
                                        Intent intent = new Intent(getActivity(), PosteIdResultActivity.class);
                                        intent.putExtra("success", 1);
                                        intent.putExtra("EXTRA_SAVE_OPERATION",false);
                                        intent.putExtra("KEY_DISCRIMINANTI",8);
                                        intent.putExtra("title", getString(R.string.poste_id_bloccato));
                                        intent.putExtra("message", getString(R.string.security_sblocca_puk));
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(), response.getHeaderResponse().getCommandResultDetails());

                                    }
                                    break;
                                case 2:
                                    // The loading dialog is dismissed before the connection error
                                    // is shown.
                                    PosteDialogs.dismissLoadingDialog();
                                    PosteDialogs.showConnectionErrorDialog(getActivity(), null);

                                    break;
                            }
                        }
                    });
                    break;
                case 321: {
                    // _resume dal poste id
                    String pin = data.getStringExtra("poste_id");

                    // When the fragment has arguments, the PIN and token are added to that same
                    // bundle, so any arguments already there go on to the confirm screen along
                    // with them.
                    final Bundle sca = getArguments() != null ? getArguments() : new Bundle();

                    sca.putString("poste_id", pin);
                    sca.putString("EXTRA_REGISTER_TOKEN",registerToken);

                    // The second enroll uses the stored token and the entered PIN. It completes
                    // the registration that the first, PIN-less enroll started.
                    ScaHelper.enroll(getContext(), registerToken, pin, new ScaCallback() {

                        @Override
                        public void onResult(boolean ok, String body) {
                            if(ok) {
                                // On success the flow moves to the confirm screen with the PIN and
                                // token in sca.
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.ConfirmCreateWalletFragment, sca);
                            } else {
                                // Failures use the same reset-and-restart rule as the first
                                // enroll, but any other error shows the raw enroll body instead of
                                // a server header message.
                                ScaUtils.gestioneErrori(getActivity(), body, new ScaUtils.SCAHelperErrorInterface() {
                                    @Override
                                    public void onFinish(boolean go_home, boolean reset_apk, boolean from_sca) {
                                        if (go_home) {
                                            if (reset_apk) {
                                                SecurePrefs.getInstance(getActivity()).setPosteId(false);
                                                SecurePrefs.getInstance(getActivity()).setNewPosteId(false);
                                                PostePayApplication.restartApp();
                                                return;
                                            }

                                        } else {
                                            PosteDialogs.showErrorDialog(getActivity(), getActivity().getString(R.string.avviso), body);
                                        }
                                    }
                                });
                            }
                        }
                    });

                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Backing out of the QR reader closes the whole activity. Cancelling PIN entry (321)
            // does nothing.
            if (requestCode == 3335) {
                // _back dalla foto camera
                if (getActivity() == null)
                    return;

                getActivity().finish();

            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // The QR flow starts only for request 11 with a non-empty result whose first entry is not
        // denied. Any other result where the first permission is CAMERA, including an empty,
        // interrupted one, shows the denied-permission notice instead.
        if (requestCode == 11 && grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            startSyncQrReader(permissions);
        } else if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)) {
            // permesso negato
            showPermissionDeniedFragment(permissions);
        }
    }

    /**
     * The permission array only gates the start: a null or empty array does nothing, and its
     * contents are not otherwise used.
     */
    protected void startSyncQrReader(String[] cameraPermission) {
        if (cameraPermission != null && cameraPermission.length > 0) {
            // An OTP is requested before the reader opens. The reader is launched only if that
            // request succeeds.
            SyncWalletService.getInstance().requestOtpSyncWallet(getActivity(), new SyncWalletService.SyncWalletListener() {
                @Override
                public void onSyncWalletResult(int resultCode, SyncWalletResponse response, String msg) {
                    switch (resultCode) {

                        case 0:
                            // API richiedi
                            syncBundle = new Bundle();
                            // The device name goes in as it is, even if showTitles has not set it
                            // yet.
                            syncBundle.putSerializable("richiedi_sync_device", favouriteDeviceName);
                            // The debug code is added only when the server sends one, so the
                            // reader gets no such extra in the other case.
                            if(response.getBody().getOtpDebug() != null) {
                                syncBundle.putSerializable("richiedi_sync_codice", response.getBody().getOtpDebug());
                            }
                            // The notification extra is copied from the host activity's intent, so
                            // whatever started this activity is passed on to the reader.
                            syncBundle.putSerializable("notification_richiedi_sync", getActivity().getIntent().getSerializableExtra("notification_richiedi_sync"));

                            Intent richiestaIntent = new Intent(getActivity(), RichiestaSyncQrReaderActivity.class);
                            richiestaIntent.putExtras(syncBundle);
                            // Code 3335 is the value onActivityResult matches both when a scan
                            // succeeds and when the user backs out of the reader.
                            startActivityForResult(richiestaIntent, 3335);
                            break;
                        case 1:
                            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(), response.getHeaderResponse().getCommandResultDetails());
                            break;
                        case 2:
                            PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows the camera-denied notice with the scan title and the denied-camera subtitle as its
     * arguments.
     */
    private void showPermissionDeniedFragment(String[] cameraPermission) {
        String titolo = getString(R.string.toolbar_scansione_codice);
        String sottotitolo = getString(R.string.subtitolo_camera_negata);

        Bundle args = new Bundle();
        args.putString("permesso_negato_titolo", titolo);
        args.putString("permesso_negato_sottotitolo", sottotitolo);
        PermessoFotocameraFragment fragment = new PermessoFotocameraFragment();
        fragment.setArguments(args);

        // The notice stands over the flow (R.id.container lies above the navigation host) and is
        // the primary navigation fragment while it shows, so back, its arrow and Impostazioni pop
        // it before the flow's steps; once it is gone this step sets its toolbar again.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved, for example when the permission result arrives late; the cost is that the
        // notice may not be restored. The tag lets this entry be found in the back stack.
        manager.beginTransaction().replace(R.id.container, fragment).setPrimaryNavigationFragment(fragment)
                .addToBackStack(PermessoFotocameraFragment.class.toString()).commitAllowingStateLoss();
        // The listener removes itself the first time the container is empty. Because each denial
        // adds a new listener, every notice shown has its own watcher.
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (manager.findFragmentById(R.id.container) == null) {
                    manager.removeOnBackStackChangedListener(this);
                    // onResume is called directly only to rebuild the toolbar; its host-activity
                    // guard still applies.
                    onResume();
                }
            }
        });

    }
}
