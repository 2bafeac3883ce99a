/*
 * Lets the user change one card setting, chosen by the "type" extra, and submits it to the server
 * in two steps: a daily or monthly spending or withdrawal limit, or the set of enabled merchant
 * category groups. onCreate passes the launch extras to a CardDetailModalFragment, whose adapter
 * later holds the user's selection. The toolbar's save action builds a verification request from
 * that selection plus the card's current settings taken from the "MODEL" extra. A successful
 * verification opens InsertPosteIdActivity for request code 1002 and keeps the returned challenge.
 * onActivityResult then gets a challenge signed with the entered code, and submitModification
 * sends the signed data. The limit strings and selectedCategories are filled while the request is
 * built and are read by trackConversion for analytics.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.CategoryItem;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.AreaGeografica;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.AreaGeograficaRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.GruppiMCCRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.MassimaleRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerficaModificaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerificaModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.fragment.landing.CardDetailModalFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

public class CardDetailModalActivity extends BaseActivity {


    // 0: daily spending, 1: monthly spending, 2: daily withdrawal, 3: monthly withdrawal, 4: merchant categories
    private int type;
    /**
     * Card alias from the "ALIAS" extra; it is put into the verification request and checked
     * against WalletManager to decide whether saving is offered at all.
     */
    public String alias;
    /**
     * Current card settings from the "MODEL" extra; buildVerificationRequest copies every setting
     * the user is not editing from here, so the request always carries the full set and not just
     * the change.
     */
    public RecuperaAbilitazioniBodyResponse abilitazioni;
    /**
     * The four limit strings hold the raw text of the newly chosen limit; only the one matching
     * the current type is set in buildVerificationRequest, and trackConversion reads it, the
     * others stay empty.
     */
    String maxDailySpend = "";
    String maxMonthlySpend = "";

    String maxDailyWithdrawal = "";
    String maxMonthlyWithdrawal = "";
    /**
     * Enabled MCC group codes, each prefixed by ';', rebuilt from empty on every type-4 build.
     */
    String selectedCategories = "";
    /**
     * Created in onCreate; its adapter's selected items are the user's choice that
     * buildVerificationRequest reads at save time.
     */
    CardDetailModalFragment modalFragment;
    /**
     * Challenge from the verification response; it is signed only when SecurePrefs reports the
     * new-PosteId flag, otherwise a fresh challenge is requested instead.
     */
    private String challenge;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {

            if (resultCode == RESULT_OK) {
                // Read only on RESULT_OK; this entered code is what the challenge gets signed
                // with.
                String posteId = data.getStringExtra("poste_id");

                // Two signing paths: with the new-PosteId flag set, the stored challenge is signed
                // through ScaHelper; otherwise a fresh challenge is fetched from ChallengeLoader
                // and signed through SecureAccountHelper. Both paths end in submitModification
                // with the signed string.
                if (SecurePrefs.getInstance(CardDetailModalActivity.this).isNewPosteId()) {

                    ScaHelper.signChallenge(this, challenge, posteId, new ScaCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            if (success) {
                                // On success the callback's message is passed on as the signed
                                // data.
                                submitModification(message);
                            } else {
                                DialogUtils.hideLoading();
                                ScaUtils.gestioneErrori(CardDetailModalActivity.this, message, new ScaUtils.SCAHelperErrorInterface() {
                                    @Override
                                    public void onFinish(boolean logoutCliccato, boolean isNewPosteId, boolean gestisciErroreBloccanti) {

                                        // When logout was chosen and the new-PosteId flag applies,
                                        // both stored flags are cleared and the app restarts;
                                        // logout without that flag does nothing more here. Without
                                        // logout the error message is shown. A blocking error also
                                        // closes this screen in either case.
                                        if (logoutCliccato) {
                                            if (isNewPosteId) {
                                                SecurePrefs securePrefs = SecurePrefs.getInstance(CardDetailModalActivity.this);
                                                securePrefs.setPosteId(false);
                                                securePrefs.setNewPosteId(false);
                                                PostePayApplication.restartApp();
                                            }
                                        } else {
                                            PosteDialogs.showErrorDialog(CardDetailModalActivity.this, CardDetailModalActivity.this.getString(R.string.avviso), message);
                                        }

                                        if (gestisciErroreBloccanti) {
                                            CardDetailModalActivity.this.finish();
                                        }

                                    }
                                });

                            }
                        }
                    });
                } else {

                    ChallengeLoader.requestChallenge(this, new ChallengeLoader.ChallengeCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            if (success) {

                                // An empty challenge is not signed; it is treated as a connection
                                // error.
                                if (!TextUtils.isEmpty(message)) {
                                    // signData may throw; any exception is shown as a generic
                                    // connection error after the loading dialog is hidden.
                                    try {
                                        SecureAccountHelper.signData(CardDetailModalActivity.this, message, posteId, new SecureAccountHelper.SignCallback() {
                                            @Override
                                            public void onSignResult(String signedData, String libError) {

                                                // An empty signed result means signing failed, and
                                                // libError is then passed to the shared error
                                                // handling.
                                                if (!TextUtils.isEmpty(signedData)) {
                                                    submitModification(signedData);
                                                } else {
                                                    DialogUtils.hideLoading();

                                                    ScaUtils.gestioneErrori(CardDetailModalActivity.this, libError, new ScaUtils.SCAHelperErrorInterface() {
                                                        @Override
                                                        public void onFinish(boolean logoutCliccato, boolean isNewPosteId, boolean gestisciErroreBloccanti) {

                                                            // Unless logout was chosen, a connection error
                                                            // dialog is shown with an empty button callback.
                                                            if (!logoutCliccato) {
                                                                PosteDialogs.showConnectionErrorDialog(CardDetailModalActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });

                                                }

                                            }
                                        });
                                    } catch (Exception e) {
                                        DialogUtils.hideLoading();
                                        DialogUtils.showConnectionError(CardDetailModalActivity.this.getBaseContext(), null);
                                    }
                                } else {
                                    DialogUtils.hideLoading();
                                    DialogUtils.showConnectionError(CardDetailModalActivity.this.getBaseContext(), null);
                                }
                            } else {
                                // Failed challenge request: the server message, if any, is shown
                                // and reported; an empty message falls back to the generic
                                // connection error.
                                DialogUtils.hideLoading();
                                if (!TextUtils.isEmpty(message)) {
                                    DialogUtils.showDialogAndReport(CardDetailModalActivity.this, getString(R.string.attention), message, true, message, AnalyticsPageNames.cardActivationCvvUrl);
                                } else {
                                    DialogUtils.showConnectionError(CardDetailModalActivity.this, null);
                                }
                            }
                        }
                    });

                }
            } else {
                // The code screen returned without RESULT_OK, so only the loading dialog left over
                // from verification is removed.
                DialogUtils.hideLoading();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_categories;
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(CardDetailModalActivity.this, R.color.primary));
        // A missing "type" extra defaults to 0, which selects the first branch below.
        type = getIntent().getIntExtra("type", 0);
        alias = getIntent().getStringExtra("ALIAS");
        modalFragment = new CardDetailModalFragment();
        // This must be present: buildVerificationRequest dereferences it and its lists without
        // null checks.
        abilitazioni = (RecuperaAbilitazioniBodyResponse) getIntent().getSerializableExtra("MODEL");
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                bundle.putInt("type", 0);
                bundle.putInt("MIN", getIntent().getIntExtra("MIN", 0));
                bundle.putInt("MAX", getIntent().getIntExtra("MAX", 0));
                bundle.putInt("FASE", getIntent().getIntExtra("FASE", 0));
                bundle.putString("VALUE", getIntent().getStringExtra("VALUE"));
                modalFragment.setArguments(bundle);
                break;


            case 1:
                bundle.putInt("type", 1);
                bundle.putInt("MIN", getIntent().getIntExtra("MIN", 0));
                bundle.putInt("MAX", getIntent().getIntExtra("MAX", 0));
                bundle.putInt("FASE", getIntent().getIntExtra("FASE", 0));
                bundle.putString("VALUE", getIntent().getStringExtra("VALUE"));
                modalFragment.setArguments(bundle);
                break;


            case 2:
                bundle.putInt("type", 2);
                bundle.putInt("MIN", getIntent().getIntExtra("MIN", 0));
                bundle.putInt("MAX", getIntent().getIntExtra("MAX", 0));
                bundle.putInt("FASE", getIntent().getIntExtra("FASE", 0));
                bundle.putString("VALUE", getIntent().getStringExtra("VALUE"));
                modalFragment.setArguments(bundle);
                break;


            case 3:
                bundle.putInt("type", 3);
                bundle.putInt("MIN", getIntent().getIntExtra("MIN", 0));
                bundle.putInt("MAX", getIntent().getIntExtra("MAX", 0));
                bundle.putInt("FASE", getIntent().getIntExtra("FASE", 0));
                bundle.putString("VALUE", getIntent().getStringExtra("VALUE"));
                modalFragment.setArguments(bundle);
                break;


            case 4:
                bundle.putInt("type", 4);
                bundle.putSerializable("MCC", getIntent().getSerializableExtra("MCC"));
                modalFragment.setArguments(bundle);
                break;
        }

        // modalFragment must remain this same instance, because buildVerificationRequest reads the
        // selection from its adapter.
        FragmentNavigator.replaceFragment(CardDetailModalActivity.this, R.id.container, CardDetailModalFragment.class.getName(), modalFragment, false, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setCustomTitle(getIntent().getStringExtra("title"));

        getPosteToolbar().setLeftAction(R.string.chiudi, view -> onCloseClick(view));
        getPosteToolbar().setRightActionWithColor(R.string.salva, view -> onSaveClick(view), getResources().getColor(R.color.blue_poste));
        if (!WalletManager.containsCard(alias)) {
            getPosteToolbar().hideRightActions();
        }

    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onSaveClick(View v) {

        sendVerificationRequest();

    }


    /**
     * First step of saving. It shows the loading dialog, builds the request synchronously from the
     * fragment's selection and sends it. trackConversion runs right after the send and does not
     * wait for a response, so its event is sent whatever the verification outcome. The limit
     * fields it reads are already set because buildVerificationRequest ran before it.
     */
    private void sendVerificationRequest() {
        DialogUtils.showLoading(this);

        ResponseCallback responseCallback = new ResponseCallback<VerficaModificaAbilitazioniResponse>() {
            @Override
            public void onFailure(Call<VerficaModificaAbilitazioniResponse> call, Throwable t) {
                // Transport failure: the loading dialog is hidden and a generic connection error
                // is shown.
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(CardDetailModalActivity.this.getBaseContext(), null);
            }

            @Override
            public void onRejected(Response<VerficaModificaAbilitazioniResponse> response) {
                // Server rejection: its command-result details are both shown to the user and
                // reported against the card dashboard page.
                DialogUtils.hideLoading();
                VerficaModificaAbilitazioniResponse responseVerifica = response.body();
                DialogUtils.showDialogAndReport(CardDetailModalActivity.this, getString(R.string.avviso), responseVerifica.getHeaderResponse().getCommandResultDetails(), true, responseVerifica.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
            }

            @Override
            public void onSuccess(Response<VerficaModificaAbilitazioniResponse> response) {
                // Verification passed: the code-entry screen is opened for request 1002 while the
                // loading dialog stays up. The report page name and level are cleared before it
                // starts.
                Intent finalIntentCA = new Intent(CardDetailModalActivity.this, InsertPosteIdActivity.class);
                ReportController.setPageName("");
                ReportController.setPageLevel("");

                startActivityForResult(finalIntentCA, 1002);

                // The challenge is kept for the signing step in onActivityResult; a missing body
                // leaves the previous value in place.
                if (response.body() != null && response.body().getBody() != null) {
                    challenge = response.body().getBody().getChallenge();
                }

            }
        };

        VerificaModificaAbilitazioniRequest request = new VerificaModificaAbilitazioniRequest(alias);
        VerificaModificaAbilitazioniRequest requestFinal = buildVerificationRequest(request);
        DataProvider.verificaAbilitazioniPostepay(getBaseContext(), requestFinal, responseCallback);

        trackConversion();

    }


    /**
     * Second step of saving: only the signed data is sent to the execute endpoint. On success, the
     * launch intent is returned as RESULT_OK and the screen closes through onBackPressed.
     */
    private void submitModification(String signedData) {

        ResponseCallback responseCallback = new ResponseCallback<EseguiModificaAbilitazioniResponse>() {
            @Override
            public void onSuccess(Response<EseguiModificaAbilitazioniResponse> response) {

                // The launch intent is returned unchanged as the result data, so the caller gets
                // its own extras back.
                Intent data = getIntent();

                setResult(RESULT_OK, data);
                onBackPressed();

            }

            @Override
            public void onFailure(Call<EseguiModificaAbilitazioniResponse> call, Throwable t) {

                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(CardDetailModalActivity.this.getBaseContext(), null);

            }

            @Override
            public void onRejected(Response<EseguiModificaAbilitazioniResponse> response) {

                DialogUtils.hideLoading();
                EseguiModificaAbilitazioniResponse responseFinal = response.body();

                // Reason PID-10 gets a retry button that reopens the code-entry screen with
                // request 1002, so onActivityResult runs the signing again; any other reason is
                // shown and reported.
                if (responseFinal.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(CardDetailModalActivity.this, getString(R.string.attention), responseFinal.getHeaderResponse().getCommandResultDetails(), getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent finalIntentCA = new Intent(CardDetailModalActivity.this, InsertPosteIdActivity.class);
                            startActivityForResult(finalIntentCA, 1002);
                        }
                    });
                } else {
                    DialogUtils.showDialogAndReport(CardDetailModalActivity.this, getString(R.string.avviso), responseFinal.getHeaderResponse().getCommandResultDetails(), true, responseFinal.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
                }

            }


        };


        EseguiModificaAbilitazioniRequest request = new EseguiModificaAbilitazioniRequest(signedData);

        DataProvider.eseguiAbilitazioniPostepay(getBaseContext(), request, responseCallback);
    }


    /**
     * Fills the request body with the card's full current settings from abilitazioni and replaces
     * only the one being edited. The contactless flag and alias are copied, and the geographic
     * areas are cut to at most one. For types 0 to 3, the MCC groups are copied unchanged and one
     * limit code is replaced. For type 4, the limits are copied unchanged and each group's enabled
     * flag comes from the selection. Any other type leaves MCC groups and limits unset.
     */
    private VerificaModificaAbilitazioniRequest buildVerificationRequest(VerificaModificaAbilitazioniRequest verificaModificaAbilitazioniRequest) {
        // Selected items keyed by Integer; for the limit types only one entry is read, taken in
        // HashMap iteration order.
        HashMap<Integer, CategoryItem> items = modalFragment.getAdapter().getSelectedItems();

        verificaModificaAbilitazioniRequest.getBody().setOperativitaContactless(abilitazioni.isOperativitaContactless());
        verificaModificaAbilitazioniRequest.getBody().setAlias(alias);
        List<AreaGeograficaRequest> listAreeGeograficheRq = new ArrayList<>();
        // only the first geographic area is sent
        Iterator<AreaGeografica> areeIterator = abilitazioni.getAreeGeografiche().iterator();
        // With no areas, an empty list is sent; otherwise the code and the enabled flag both come
        // from element 0.
        if (areeIterator.hasNext()) {
            AreaGeografica areasGeografica = areeIterator.next();
            listAreeGeograficheRq.add(new AreaGeograficaRequest(areasGeografica.getCodice(), abilitazioni.getAreeGeografiche().get(0).isAbilitazione()));
        }
        verificaModificaAbilitazioniRequest.getBody().setAreeGeografiche(listAreeGeograficheRq);

        List<MassimaleRequest> maximumRequests;
        switch (type) {

            case 2: // daily withdrawal limit


                // Groups are passed through with isAbilitazioneTerminaliVirtuali as their enabled
                // flag, so a limit edit leaves them as they were.
                List<GruppiMCCRequest> groupsMMCRequsets_1 = new ArrayList<>();
                for (GruppiMcc gruppiMCC : this.abilitazioni.getGruppiMCC()) {
                    groupsMMCRequsets_1.add(new GruppiMCCRequest(gruppiMCC.getCodice(), gruppiMCC.isAbilitazioneTerminaliVirtuali()));
                }

                verificaModificaAbilitazioniRequest.getBody().setGruppiMCC(groupsMMCRequsets_1);

                maximumRequests = new ArrayList<>();


                // Only the first selected entry is read, and its description must parse as a long
                // or parseLong throws NumberFormatException. With no selection, MAX001 is left out
                // of the request entirely. Example: selection "500" with existing MAX001=250 and
                // MAX002=1000 gives [MAX001=500, MAX002=1000].
                Iterator it = items.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<Integer, CategoryItem> entry = (Map.Entry) it.next();
                        Long num = Long.parseLong(entry.getValue().getDescription());
                        maxDailyWithdrawal = entry.getValue().getDescription();
                        maximumRequests.add(new MassimaleRequest("MAX001", num));
                        break;
                    } else {
                        break;
                    }
                }


                // Every other existing limit is copied as is; the old MAX001 value is skipped,
                // since the new one was added above.
                for (Massimali max : abilitazioni.getMassimali()) {
                    if (!max.getCodice().equals("MAX001")) {
                        maximumRequests.add(new MassimaleRequest(max.getCodice(), max.getValoreMassimale()));
                    }
                }

                verificaModificaAbilitazioniRequest.getBody().setMassimali(maximumRequests);


                break;


            case 3: // monthly withdrawal limit
                // Same steps as the type-2 branch, with MAX002 as the limit code being replaced.
                List<GruppiMCCRequest> groupsMMCRequsets_2 = new ArrayList<>();
                for (GruppiMcc gruppiMCC : abilitazioni.getGruppiMCC()) {
                    groupsMMCRequsets_2.add(new GruppiMCCRequest(gruppiMCC.getCodice(), gruppiMCC.isAbilitazioneTerminaliVirtuali()));
                }

                verificaModificaAbilitazioniRequest.getBody().setGruppiMCC(groupsMMCRequsets_2);

                maximumRequests = new ArrayList<>();

                // First selected entry only; it becomes the MAX002 value, and a non-numeric
                // description throws NumberFormatException.
                Iterator ite = items.entrySet().iterator();
                while (true) {
                    if (ite.hasNext()) {
                        Map.Entry<Integer, CategoryItem> entry = (Map.Entry) ite.next();
                        Long num = Long.parseLong(entry.getValue().getDescription());
                        maxMonthlyWithdrawal = entry.getValue().getDescription();
                        maximumRequests.add(new MassimaleRequest("MAX002", num));
                        break;
                    } else {
                        break;
                    }

                }


                // Copies the remaining limits; the old MAX002 is skipped in favour of the new
                // value.
                for (Massimali max : abilitazioni.getMassimali()) {
                    if (!max.getCodice().equals("MAX002")) {
                        maximumRequests.add(new MassimaleRequest(max.getCodice(), max.getValoreMassimale()));
                    }
                }

                verificaModificaAbilitazioniRequest.getBody().setMassimali(maximumRequests);

                break;


            case 0: // daily spending limit
                // Same steps as the type-2 branch, with MAX003 as the limit code being replaced.
                List<GruppiMCCRequest> groupsMMCRequsets = new ArrayList<>();
                for (GruppiMcc gruppiMCC : abilitazioni.getGruppiMCC()) {
                    groupsMMCRequsets.add(new GruppiMCCRequest(gruppiMCC.getCodice(), gruppiMCC.isAbilitazioneTerminaliVirtuali()));
                }

                verificaModificaAbilitazioniRequest.getBody().setGruppiMCC(groupsMMCRequsets);

                maximumRequests = new ArrayList<>();

                // First selected entry only, parsed as the new MAX003 value; with no selection
                // MAX003 is not sent.
                Iterator iteratornn = items.entrySet().iterator();
                while (true) {
                    if (iteratornn.hasNext()) {
                        Map.Entry<Integer, CategoryItem> entry = (Map.Entry) iteratornn.next();


                        Long num = Long.parseLong(entry.getValue().getDescription());
                        maxDailySpend = entry.getValue().getDescription();
                        maximumRequests.add(new MassimaleRequest("MAX003", num));
                        break;
                    } else {
                        break;
                    }
                }


                // Copies the remaining limits, skipping the old MAX003.
                for (Massimali max : abilitazioni.getMassimali()) {
                    if (!max.getCodice().equals("MAX003")) {
                        maximumRequests.add(new MassimaleRequest(max.getCodice(), max.getValoreMassimale()));
                    }
                }

                verificaModificaAbilitazioniRequest.getBody().setMassimali(maximumRequests);
                break;

            case 1: // monthly spending limit
                // Same steps as the type-2 branch, with MAX004 as the limit code being replaced.
                List<GruppiMCCRequest> groupsMMCRequsets_3 = new ArrayList<>();
                for (GruppiMcc gruppiMCC : abilitazioni.getGruppiMCC()) {
                    groupsMMCRequsets_3.add(new GruppiMCCRequest(gruppiMCC.getCodice(), gruppiMCC.isAbilitazioneTerminaliVirtuali()));
                }

                verificaModificaAbilitazioniRequest.getBody().setGruppiMCC(groupsMMCRequsets_3);

                maximumRequests = new ArrayList<>();

                // First selected entry only, parsed as the new MAX004 value; with no selection
                // MAX004 is not sent.
                Iterator it3 = items.entrySet().iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Map.Entry<Integer, CategoryItem> entry = (Map.Entry) it3.next();
                        Long num = Long.parseLong(entry.getValue().getDescription());
                        maxMonthlySpend = entry.getValue().getDescription();
                        maximumRequests.add(new MassimaleRequest("MAX004", num));
                        break;
                    } else {
                        break;
                    }
                }


                // Copies the remaining limits, skipping the old MAX004.
                for (Massimali max : abilitazioni.getMassimali()) {
                    if (!max.getCodice().equals("MAX004")) {
                        maximumRequests.add(new MassimaleRequest(max.getCodice(), max.getValoreMassimale()));
                    }
                }

                verificaModificaAbilitazioniRequest.getBody().setMassimali(maximumRequests);

                break;
            case 4: // merchant categories

                // A category edit sends every existing limit unchanged.
                maximumRequests = new ArrayList<>();
                for (Massimali max : abilitazioni.getMassimali()) {
                    maximumRequests.add(new MassimaleRequest(max.getCodice(), max.getValoreMassimale()));

                }

                verificaModificaAbilitazioniRequest.getBody().setMassimali(maximumRequests);

                List<GruppiMCCRequest> groupsMMCRequsets_31 = new ArrayList<>();
                // Reset here so that repeated saves do not pile up codes from earlier attempts.
                selectedCategories = "";

                // A group on the card is enabled when any selected item's description equals the
                // group's description after toUpperCase; a group with no match is sent disabled.
                // Example: selection {"Food"} with group descriptions "FOOD" and "Travel" enables
                // the first and disables the second. Selected items with no matching group are
                // ignored.
                for (GruppiMcc gruppiMCC : abilitazioni.getGruppiMCC()) {

                    CategoryItem tempItem = null;
                    // it is the iterator variable declared in the type-2 branch; all cases share
                    // one switch scope, so it is reassigned here.
                    it = items.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, CategoryItem> entry = (Map.Entry) it.next();

                        if (entry.getValue().getDescription().toUpperCase().equals(gruppiMCC.getDescrizione().toUpperCase())) {
                            tempItem = entry.getValue();
                        }
                    }

                    // Only enabled group codes are appended, each with a leading ';'.
                    // Example: codes A and B give ";A;B".
                    if (tempItem != null) {
                        selectedCategories += ";" + gruppiMCC.getCodice();
                    }
                    groupsMMCRequsets_31.add(new GruppiMCCRequest(gruppiMCC.getCodice(), tempItem != null));

                }

                verificaModificaAbilitazioniRequest.getBody().setGruppiMCC(groupsMMCRequsets_31);

                break;

        }


        return verificaModificaAbilitazioniRequest;
    }


    /**
     * Sends one conversion event for the edited setting, carrying the value just built: the limit
     * string for types 0 to 3, and the enabled group codes for type 4. Any other type sends
     * nothing.
     */
    private void trackConversion() {
        switch (type) {
            case 0:
                // Each event carries the app version, the card dashboard content group and the new
                // value under a key specific to the type.
                ReportController.sendReport(AnalyticsPageNames.dailyWithdrawLimitUrl, AnalyticsPageNames.dailyWithdrawLimitName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel),
                        new KeyValuePair("DCSext.app_ppay_lim_spesa_gg", maxDailySpend), new KeyValuePair("WT.conv", AnalyticsPageNames.dailySpendLimitSet));
                break;
            case 1:
                ReportController.sendReport(AnalyticsPageNames.monthlyWithdrawLimitUrl, AnalyticsPageNames.monthlyWithdrawLimitName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel),
                        new KeyValuePair("DCSext.app_ppay_lim_spesa_mm", maxMonthlySpend), new KeyValuePair("WT.conv", AnalyticsPageNames.monthlySpendLimitSet));
                break;
            case 2:
                ReportController.sendReport(AnalyticsPageNames.dailySpendLimitUrl, AnalyticsPageNames.dailySpendLimitName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel),
                        new KeyValuePair("DCSext.app_ppay_lim_prelievo_gg", maxDailyWithdrawal), new KeyValuePair("WT.conv", AnalyticsPageNames.dailyWithdrawLimitSet));
                break;
            case 3:
                ReportController.sendReport(AnalyticsPageNames.dailySpendLimitAltUrl, AnalyticsPageNames.dailySpendLimitAltName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel),
                        new KeyValuePair("DCSext.app_ppay_lim_prelievo_mm", maxMonthlyWithdrawal), new KeyValuePair("WT.conv", AnalyticsPageNames.monthlyWithdrawLimitSet));
                break;
            case 4:


                // Drops the leading ';', so ";A;B" becomes "A;B"; with no enabled groups the value
                // is an empty string.
                String value = (selectedCategories.length() > 0) ? selectedCategories.substring(1) : "";


                ReportController.sendReport(AnalyticsPageNames.purchaseCategoryUrl, AnalyticsPageNames.purchaseCategoryName, ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel),
                        new KeyValuePair("DCSext.app_ppay_sel_categoria", value), new KeyValuePair("WT.conv", AnalyticsPageNames.selectedPurchaseCategories));

                break;
        }
    }
}
