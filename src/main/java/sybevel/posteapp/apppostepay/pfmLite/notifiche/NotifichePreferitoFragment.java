/*
 * Shows the notification options and lets the user make this device the preferred one, which the
 * options depend on. onAttach takes the option list from NotifichePreferitoActivity. onViewCreated
 * reads the tutorial flag and calls refreshData, which loads user events when the PFM status is
 * non-zero and then builds the list, the buttons and the preferred-device group. Enabling the
 * preferred device runs in two passes. The first pass requests a challenge and opens
 * InsertPosteIdActivity for result 1004. The returned id triggers a second challenge, which is
 * signed and sent with the wallet id, and the wallet is then refreshed. Activity results decide
 * when the buttons and group are redrawn.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meniga.sdk.models.userevents.MenigaUserEvent;
import com.meniga.sdk.providers.tasks.Continuation;
import com.meniga.sdk.providers.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

public class NotifichePreferitoFragment extends BaseFragment {


    private static final String TAG = "NotifichePreferitoFragment";
    @BindView(R.id.rv_options)
    RecyclerView rv;

    @BindView(R.id.bt_set_preferito)
    CustomDrawMeButton mBtPreferito;

    @BindView(R.id.bt_abilita_tutte)
    CustomDrawMeButton mBtAbilitaTutte;

    @BindView(R.id.tv_preferito1)
    CustomTextView mTvPreferito1;

    @BindView(R.id.tv_preferito2)
    CustomTextView mTvPreferito2;

    @BindView(R.id.container_pfm_options_notifiche)
    Group groupNotifichePFM;

    private NotificheOpzioniAdapter adapter;

    /**
     * Set only when the host is NotifichePreferitoActivity; onResume and several callbacks
     * dereference it, so the fragment relies on that host.
     */
    private NotifichePreferitoActivity activity;
    /**
     * After onAttach this is the activity's own list, shared by reference.
     */
    private List<FilterItem> options = new ArrayList<>();
    /**
     * A one-shot flag, cleared in subscribeIfFromTutorial so later runs of setupRecyclerView do
     * not subscribe again.
     */
    private boolean openedFromTutorial = false;
    public static final String ABILITA_NOTIFICHE_FROM_TUTORIAL = "abilita_notifiche_from_tutorial";


    public NotifichePreferitoFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notifiche_preferito;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NotifichePreferitoActivity) {
            this.activity = (NotifichePreferitoActivity) context;
            options = activity.getOptions();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Arguments are cleared after reading, so recreating the view, for instance when returning
        // from the details fragment, does not repeat the tutorial subscription.
        if (getArguments() != null) {
            openedFromTutorial = getArguments().getBoolean(ABILITA_NOTIFICHE_FROM_TUTORIAL, false);
            getArguments().clear();
        }
        refreshData();
    }




    @Override
    public void onResume() {
        Logger.log(TAG, "onResume");
        super.onResume();
        // Set on every resume so the title is restored when this fragment shows again in the
        // container.
        activity.setupToolbar(getResources().getString(R.string.pfm_notifiche_title));
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle args) {
        // Returning false lets the activity run its default back handling.
        return false;
    }

    /**
     * With PFM status 0, no events are loaded and the list is built straight away. Otherwise a
     * loading dialog covers loadUserEvents, the activity fills the options only on success, and
     * the list is built in both outcomes.
     */
    private void refreshData() {
        if (PfmManager.getInstance().getPfmStatus() != 0) {
            PosteDialogs.showLoadingDialog(getActivity());
            PfmManager.getInstance().loadUserEvents(new PfmManager.BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    PosteDialogs.dismissLoadingDialog();
                    if (result)
                        activity.loadEventSettings();
                    setupRecyclerView();
                }
            });
        } else  setupRecyclerView();
    }



    /**
     * Replaces any earlier adapter on each call, since refreshData and the failed-challenge path
     * both call it again. Rows are enabled from the preferred-device state at construction.
     */
    private void setupRecyclerView() {
        adapter = new NotificheOpzioniAdapter(options, getActivity(), isDevicePreferito());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setOnOpzioneClickListener(new NotificheOpzioniAdapter.OnOpzioneClickListener() {
            @Override
            public void onOpzioneClick(FilterItem opzioneItem) {
                // A tapped option is passed serialized under "ARG_OPZIONE" to
                // NotificheDettagliFragment, which replaces this one on the back stack.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_OPZIONE", opzioneItem);
                NotificheDettagliFragment fragment = new NotificheDettagliFragment();
                fragment.setArguments(bundle);
                FragmentNavigator.replaceFragment(activity, R.id.container, NotificheDettagliFragment.class.getName(),
                        fragment, true, true);
            }
        });

        updateButtons();
        // The group shows only when PFM is available or in stub mode and this device is preferred;
        // updatePreferitoView also requires a wallet association.
        updatePreferitoView(canShowPreferito() && WalletManager.isPreferredDevice());

        if (openedFromTutorial) subscribeIfFromTutorial();
    }

    /**
     * The flag is cleared before anything else, so the refreshData call in the callback cannot
     * start a second subscription. The subscription is attempted only with an associated wallet on
     * a preferred device.
     */
    private void subscribeIfFromTutorial() {
        openedFromTutorial = false;
        if (isWalletActive() && isDevicePreferito()) {
            PosteDialogs.showLoadingDialog(getActivity());
            subscribeUserEvents(new PfmManager.BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    refreshData();
                    PosteDialogs.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Gathers the events of every option into one list and subscribes them all to the "Push"
     * channel in a single request; options with null events add nothing.
     */
    private void subscribeUserEvents(final PfmManager.BooleanCallback callback) {
        List<MenigaUserEvent> eventList = new ArrayList<>();

        for (FilterItem opzione : options)  {
            List<MenigaUserEvent> events = PfmManager.getInstance().getUserEvents(opzione.getCount());
            if (events == null) continue;
            eventList.addAll(events);
        }

        // When no option has events, no request is made and the callback is called at once.
        if (eventList.size() > 0)
            MenigaUserEvent.subscribe(eventList, true, "Push", "").getTask().continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {

                    // The callback receives true only when the task finished without a fault;
                    // cancellation or error both report false.
                    if (task.isCompleted() && !task.isFaulted())
                        callback.onResult(true);
                    else
                        callback.onResult(false);

                    return null;
                }
            });
        else
            callback.onResult(true);
    }

    /**
     * Draws one of three states: not preferred with a wallet, not preferred without a wallet, or
     * preferred. The enable-all button is hidden in each of them. The texts also change with
     * whether the PFM status is 0.
     */
    public void updateButtons() {


        if (!isDevicePreferito()) {
            mBtAbilitaTutte.setVisibility(View.GONE);
            if (isWalletActive()) {
                mTvPreferito1.setVisibility(View.GONE);
                // The first description line is hidden and the second adapts to PFM availability;
                // the button offers to set this device as preferred.
                mTvPreferito2.setText(PfmManager.getInstance().getPfmStatus() != 0 ? R.string.pfm_preferito_off_descrizione : R.string.pfm_preferito_off_descrizione_nopfm);
                mBtPreferito.setVisibility(View.VISIBLE);
                mBtPreferito.setText(R.string.pfm_imposta_device_preferito);

                mBtPreferito.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enableDevicePreferito();
                    }
                });

            } else {
                mTvPreferito1.setVisibility(View.GONE);
                mTvPreferito2.setText(PfmManager.getInstance().getPfmStatus() != 0 ? R.string.pfm_preferito_off_nowallet_descrizione : R.string.pfm_preferito_off_nowallet_descrizione_nopfm);
                mTvPreferito2.setVisibility(View.VISIBLE);
                mBtPreferito.setVisibility(View.VISIBLE);
                mBtPreferito.setText(R.string.pfm_abilita_e_imposta_device_preferito);
                mBtPreferito.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With exactly one card, the card action runs directly with code 10 and
                        // the buttons are redrawn. Otherwise the payment-instrument picker opens,
                        // and its choice comes back as request 101.
                        if (PostePayApplication.getInstance().getCards() != null &&
                                PostePayApplication.getInstance().getCards().size() == 1) {
                            CartaPostePay cartaPostePay = PostePayApplication.getInstance().getCards().get(0);
                            WalletManager.handleCardAction(getActivity(), cartaPostePay.getAlias(), 10);
                            updateButtons();
                        } else {
                            Intent intent = new Intent(getActivity(), StrumentoPagamentoActivity.class);
                            intent.putExtra("ONBOARDINGUSECASE", 14);
                            startActivityForResult(intent, 101);
                        }
                    }
                });
            }
        } else {
            mBtAbilitaTutte.setVisibility(View.GONE);
            mTvPreferito1.setVisibility(View.VISIBLE);
            mTvPreferito1.setText(R.string.pfm_preferito_on_titolo);
            mTvPreferito2.setText(PfmManager.getInstance().getPfmStatus() != 0 ? R.string.pfm_preferito_on_descrizione : R.string.pfm_preferito_on_descrizione_nopfm);
            mTvPreferito2.setVisibility(View.VISIBLE);
            mBtPreferito.setVisibility(View.GONE);
            // Only the preferred state enables the option rows. This branch uses the adapter
            // field, so it relies on setupRecyclerView having run first.
            adapter.setEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isWalletActive() {
        return WalletManager.isAssociated();
    }

    private boolean isDevicePreferito() {
        return WalletManager.isPreferredDevice();
    }

    public boolean canShowPreferito () {
        // Stub mode always allows the section; otherwise it needs a non-zero PFM status.
        if (PostePayUtils.isStubMode(getActivity())) return true;

        else return PfmManager.getInstance().getPfmStatus() != 0;
    }

    /**
     * Passes only canShowPreferito(); the wallet and preferred-device checks happen inside
     * updatePreferitoView.
     */
    public void refreshPreferitoView() {
        updatePreferitoView(canShowPreferito());
    }

    public void updatePreferitoView (boolean visible) {
        groupNotifichePFM.setVisibility(visible && isWalletActive() ? View.VISIBLE : View.GONE);

        // The prompt appears only when the section is visible on a preferred device and the system
        // has notifications off for the app. Confirming opens the app's details page, or the
        // generic apps list if that page cannot be opened.
        if (visible && WalletManager.isPreferredDevice()) {
            if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled())
                PosteDialogs.showConfirmDialog(activity, getString(R.string.pfm_notifiche_diabilitate_title),
                        getString(R.string.pfm_notifiche_diabilitate_subtitle),
                        "Impostazioni", getString(R.string.annulla), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    //Open the specific App Info page:
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    startActivity(intent);

                                } catch (ActivityNotFoundException e) {
                                    //Open the generic Apps page:
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
        }
    }


    /**
     * An already preferred device gets an error dialog and a redraw; otherwise the first pass
     * starts with no id.
     */
    private void enableDevicePreferito() {
        if (!WalletManager.isPreferredDevice()) {
            authenticatePosteId(null, 1004);
        } else {
            PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.device_already_preferito), "");
            updateButtons();
        }
    }

    /**
     * With a null posteId, a valid challenge only opens InsertPosteIdActivity for 1004.
     * onActivityResult then calls back with the id, and this second pass signs the new challenge
     * in registerDevicePreferito. An empty challenge on success, or any failure, ends the flow
     * with an error dialog.
     */
    private void authenticatePosteId(final String posteId, final int requestCode) {
        // start loader
        PosteDialogs.showLoadingDialog(getActivity());

        ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean result, String challenge) {
                if (result) {
                    // esito positivo e challenge ottenuta

                    if (!TextUtils.isEmpty(challenge)) {

                        if (posteId == null) {
                            Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                            startActivityForResult(intent, 1004);
                        } else if (requestCode == 1004)
                            registerDevicePreferito(String.valueOf(WalletManager.getWallet().getId()), challenge, posteId);
                    } else {
                        // challenge nulla, errore non gestito
                        PosteDialogs.dismissLoadingDialog();
                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                    }
                } else {
                    // On failure the list is rebuilt, then the loader's own message is shown if it
                    // gave one, or a connection error otherwise.
                    setupRecyclerView();
                    // esito non positivo
                    PosteDialogs.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(challenge)) {
                        // errore loader challenge, visualizzare errore presente su challenge
                        PosteDialogs.showErrorDialog(getContext(), getString(R.string.attention), challenge, AnalyticsPageNames.CHALLENGE_ERROR);
                    } else {
                        // errore generale, ottenuto non OK dal loader challenge
                        PosteDialogs.showConnectionErrorDialog(getActivity(), null);
                    }
                }
            }
        });
    }


    /**
     * signData signs the challenge for the given id. A non-empty result is sent with the wallet id
     * to register this device. An empty one passes errorCode to ScaUtils, and a generic connection
     * error appears only if that handler reports false.
     */
    private void registerDevicePreferito(final String walletId, String challenge, String posteIdentifier) {
        SecureAccountHelper.signData(getActivity(), challenge, posteIdentifier, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String encryptedPin, String errorCode) {
                if (!TextUtils.isEmpty(encryptedPin)) {
                    PosteDialogs.showLoadingDialog(getActivity());
                    WalletRequest walletRequest = new WalletRequest();
                    WalletRequestBody body = new WalletRequestBody();
                    body.setIdWallet(walletId);
                    body.setSignedChallenge(encryptedPin);
                    walletRequest.setBody(body);
                    DataProvider.getDevicePreferito(getActivity(), walletRequest, new ResponseCallback<WalletResponse>() {
                        @Override
                        public void onFailure(Call<WalletResponse> call, Throwable t) {
                            PosteDialogs.dismissLoadingDialog();
                            PosteDialogs.showConnectionErrorDialog(getContext(), null);
                        }

                        @Override
                        public void onRejected(Response<WalletResponse> rejected) {
                            PosteDialogs.dismissLoadingDialog();

                            final WalletResponse details = rejected.body();
                            // Reason "PID-10" offers a retry that reopens id entry under 1004,
                            // which restarts the second pass. Any other reason shows the server's
                            // details text.
                            if (details.getHeaderResponse().getCommandResultReason().equals("PID-10"))
                                PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.attention), details.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), getString(R.string.pickerview_cancel), new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                                startActivityForResult(intent, 1004);
                                            }
                                        }
                                        , null);
                            else PosteDialogs.showErrorDialog(getActivity(), getActivity().getString(R.string.avviso), details.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.DEVICE_PREFERITO_REJECTED);
                        }

                        @Override
                        public void onSuccess(Response<WalletResponse> success) {
                            PosteDialogs.dismissLoadingDialog();
                            WalletResponse details = success.body();

                            // The wallet is refreshed before redrawing, so isPreferredDevice()
                            // reflects the new registration when the buttons and group update.
                            WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                                @Override
                                public void onFinish(boolean v) {
                                    PosteDialogs.dismissLoadingDialog();
                                    updateButtons();
                                    refreshPreferitoView();
                                }
                            });
                        }
                    });
                } else {
                    PosteDialogs.dismissLoadingDialog();
                    ScaUtils.gestioneErrori(getActivity(), errorCode, new ScaUtils.SCAHelperErrorInterface() {
                        @Override
                        public void onFinish(boolean result, boolean chiudi, boolean popUpBio) {
                            if (!result)
                                PosteDialogs.showConnectionErrorDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                });
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes a pending loading dialog and redraws the buttons.
        // OK results are handled by request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // carta da associare al wallet
                    case 101:
                        // The chosen card arrives under "strumento_pagamento"; a missing card is
                        // ignored.
                        CartaPostePay cartaPostePay = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
                        if (cartaPostePay != null)
                            WalletManager.handleCardAction(getActivity(), cartaPostePay.getAlias(), 10);

                        break;
                    case 373:
                        // aggiornare bottoni
                        getActivity().setResult(Activity.RESULT_OK);
                        updateButtons();
                        refreshPreferitoView();
                        break;
                    // esito positivo pos
                    case 1004:
                        // avviare procedura device preferito
                        final String posteIdentifier = data.getStringExtra("poste_id");
                        authenticatePosteId(posteIdentifier, 1004);
                        break;
                    case 1500:
                    case 1501:
                        // aggiornare bottoni
                        getActivity().setResult(Activity.RESULT_OK);
                        updateButtons();
                        refreshPreferitoView();
                        break;
                    default:
                        break;
                }
                break;
            default:
                PosteDialogs.dismissLoadingDialog();
                updateButtons();
                break;
        }
    }
}
