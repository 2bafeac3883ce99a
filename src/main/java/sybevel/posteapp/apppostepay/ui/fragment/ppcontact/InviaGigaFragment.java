/*
 * Screen for sending giga to another line. loadUserData reads the remaining giga and the catalog
 * product's giga from the ConnectManager singleton, closes the host if either is missing, and
 * compares the two values to choose one of two text layouts. The proceed button checks the login
 * type, the account status or the wallet state, and may first send the user to onboarding or card
 * activation, resuming on an OK result. startTransfer then either opens the next screen directly
 * in the stub environment or goes through WalletManager. onActivityResult turns a chosen recipient
 * into a RiepilogoInviaGigaFragment. The host must be a RegalaGigaActivity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.InfoConnectActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.OnboardingObbligatorioActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.AcquistaActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.RegalaGigaActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.SelezionaDestinatarioActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class InviaGigaFragment extends BaseFragment {
    private static final String TAG = InviaGigaFragment.class.getName();
    @BindView(R.id.tv_title)
    protected CustomTextView mTvTitle;
    @BindView(R.id.tv_text1)
    protected CustomTextView mTvText1;
    @BindView(R.id.tv_text2)
    protected CustomTextView mTvText2;
    @BindView(R.id.btn_procedi)
    protected CustomDrawMeButton mBtnProcedi;
    @BindView(R.id.btn_annulla)
    protected CustomDrawMeButton mBtnAnnulla;
    @BindView(R.id.tv_piuInfo)
    protected CustomTextView mBtnInfo;

    private float currentGiga;
    private float availableGiga;
    /**
     * True when the product's giga exceeds the remaining giga. This flag selects the texts, the
     * analytics page and the transfer code, 21 or 10.
     */
    private boolean hasEnoughGiga;

    RegalaGigaActivity activity;
    /**
     * Transfer code saved by startTransfer so that the card action can be repeated with the same
     * code when request 1500 or 1501 returns OK.
     */
    private int pendingAmount;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invia_giga;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadUserData();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    public void loadUserData(){
        activity = (RegalaGigaActivity) getActivity();
        // Both values are dereferenced below, so the host is closed and the method returns before
        // any view is touched.
        if(ConnectManager.getInstance().getConnectInfo() == null || ConnectManager.getInstance().getCatalog() == null){
            activity.finish();
            return;
        }
        currentGiga = ConnectManager.getInstance().getConnectInfo().getGbRemaining();
        availableGiga = ConnectManager.getInstance().getCatalog().getG2gProduct().getGiga();
        // The comparison is strict, so equal values take the else layout. Example: remaining 2,
        // product 5 gives true, and later code 21.
        hasEnoughGiga = availableGiga > currentGiga;

        setupViews();
    }

    private void setupViews() {
        mTvTitle.setText(getResources().getString(R.string.regala_giga1, DataUtils.formatAmount(availableGiga, " Giga")));
        if(hasEnoughGiga){
            String[] strings = new String[]{DataUtils.formatAmount(currentGiga, " Giga")};
            String descrizione = getResources().getString(R.string.regala_giga2_ins);
            mTvText1.setText(PostePayUtils.highlightWords(descrizione, strings, ContextCompat.getColor(getContext(), R.color.darkGrey)));

            // The whole string is passed as its own highlight word, so all of it is drawn in the
            // highlight color.
            strings = new String[]{getResources().getString(R.string.regala_giga3_ins)};
            mTvText2.setText(PostePayUtils.highlightWords(strings[0], strings, ContextCompat.getColor(getContext(), R.color.darkGrey)));

            mBtnProcedi.setText(getResources().getString(R.string.regala_giga_btn_acquista));
            mBtnInfo.setVisibility(View.GONE);
            mBtnAnnulla.setVisibility(View.VISIBLE);
            mBtnAnnulla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviaGigaFragment.this.getActivity().finish();
                }
            });

        }else{
            String[] strings = new String[]{getResources().getString(R.string.regala_giga2_bold)};
            String descrizione = getResources().getString(R.string.regala_giga2);
            mTvText1.setText(PostePayUtils.highlightWords(descrizione, strings, ContextCompat.getColor(getContext(), R.color.darkGrey)));

            // The third value is remaining minus product. Example: 8 and 5 give 3 Giga.
            strings = new String[]{
                    DataUtils.formatAmount(currentGiga, " Giga"),
                    DataUtils.formatAmount(availableGiga, " Giga"),
                    DataUtils.formatAmount(currentGiga-availableGiga, " Giga")
            };
            descrizione = getResources().getString(R.string.regala_giga3, strings[0], strings[1], strings[2]);
            mTvText2.setText(PostePayUtils.highlightWords(descrizione, strings, ContextCompat.getColor(getContext(), R.color.darkGrey)));
            mBtnProcedi.setText(getResources().getString(R.string.regala_giga_btn_procedi));

            mBtnAnnulla.setVisibility(View.GONE);
            mBtnInfo.setVisibility(View.VISIBLE);
            mBtnInfo.setText(getResources().getString(R.string.regala_giga_info));
            mBtnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogKt.info(TAG, "click info TODO");
                }
            });
        }
        // Sent after the texts are set. The page it reports depends on hasEnoughGiga.
        trackScreenView();
        // A view holds only one click listener, so this replaces any listener set above. In both
        // layouts a tap on the info text opens InfoConnectActivity.
        mBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoConnectActivity.class);
                startActivity(intent);
            }
        });

        mBtnProcedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a new PosteId, account status 1 shows a notice and stops. Any other
                // status goes straight to the transfer.
                if (!SecurePrefs.getInstance(getContext()).isNewPosteId()) {
                    if (SecureAccountHelper.checkAccountStatus(getActivity()) == 1) {
                        DialogUtils.showDialogWithButton(getActivity(), getActivity().getString(R.string.avviso), getActivity().getString(R.string.altri_certificati_wallet), getActivity().getString(R.string.ok), null);
                        return;
                    }

                    startTransfer(hasEnoughGiga? 21 : 10);
                }else{
                    // With a new PosteId, the transfer needs an associated wallet that already
                    // contains the host's card alias.
                    if(WalletManager.isAssociated() && WalletManager.containsCard(activity.getCardAlias())){
                        startTransfer(hasEnoughGiga? 21 : 10);
                    }else{
                        Intent intent;
                        // If the wallet is associated but lacks the card, card activation opens;
                        // if there is no wallet, onboarding opens. Both receive the skippable flag
                        // and the alias. Request 9999 lets onActivityResult retry the transfer on
                        // OK.
                        if(WalletManager.isAssociated()) intent = new Intent(InviaGigaFragment.this.getActivity(), ActivateCardActivitySCA.class);
                        else intent = new Intent(InviaGigaFragment.this.getActivity(), OnboardingObbligatorioActivity.class);
                        intent.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, true);
                        intent.putExtra("alias", activity.getCardAlias());
                        startActivityForResult(intent, 9999);
                    }
                }
            }
        });

        activity.getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        activity.getPosteToolbar().requestLayout();
        activity.getPosteToolbar().setTitleText(R.string.regala_giga_titolo);
    }

    /**
     * In the stub environment, code 21 opens AcquistaActivity, code 10 opens recipient selection
     * with no transition animation, and any other code does nothing. Otherwise the code is saved
     * and handed to WalletManager.
     */
    private void startTransfer(int amount) {
        // stub environment: open the next screen directly
        if (SettingsActivity.resolveWsList(activity) == ConstantsLogin.WS_LIST.STUB) {
            if(amount == 21){
                Intent intent = new Intent(getContext(), AcquistaActivity.class);
                intent.putExtra("extra_crediti", amount == 20);
                intent.putExtra("extra_alias_carta", activity.getCardAlias());
                startActivity(intent);
            }else if(amount == 10){
                Intent intent = new Intent(activity, SelezionaDestinatarioActivity.class);
                intent.putExtra("extra_alias_carta", activity.getCardAlias());
                startActivityForResult(intent, 77);
                activity.overridePendingTransition(0, 0);
            }
            return;
        }

        // Saved before handleCardAction so that a later 1500 or 1501 result can repeat the action
        // with the same code.
        pendingAmount = amount;
        WalletManager.handleCardAction(activity, activity.getCardAlias(), amount);

        // Code 10 opens recipient selection only if the wallet holds the card alias; otherwise the
        // fragment stays as it is. Any other code finishes the host after the card action.
        if (amount == 10) {
            if(WalletManager.containsCard(activity.getCardAlias())) {
                Intent intent = new Intent(activity, SelezionaDestinatarioActivity.class);
                intent.putExtra("extra_alias_carta", activity.getCardAlias());
                startActivityForResult(intent, 77);
                activity.overridePendingTransition(0, 0);
            }
        }else{
            activity.finish();
        }
    }

    /**
     * Reports one of two page names, chosen by the same flag that chose the layout.
     */
    private void trackScreenView(){
        if(hasEnoughGiga){
            ReportController.sendReport("sim_connect/invio_giga/giga_insufficienti.app", "Invio Giga - Giga insufficienti", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel));
        }else{
            ReportController.sendReport("sim_connect/invio_giga.app", "Sim connect - Invio Giga", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "invio_giga"), new KeyValuePair("WT.si_x", "1"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 77 is the recipient picker. Its name, number and optional save_contact flag
        // (null if absent) are copied into arguments for the summary fragment, which replaces this
        // one in R.id.container.
        if (requestCode == 77 && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_name_destinatario", data.getExtras().getString("extra_name_destinatario"));
            bundle.putString("extra_number_destinatario", data.getExtras().getString("extra_number_destinatario"));
            bundle.putString("save_contact", data.getExtras().getString("save_contact", null));
            LogKt.info(TAG, "destinatario:  " + data.getStringExtra("extra_name_destinatario"));
            LogKt.info(TAG, "numero:  " + data.getStringExtra("extra_number_destinatario"));
            RiepilogoInviaGigaFragment targetFragment = new RiepilogoInviaGigaFragment();
            targetFragment.setArguments(bundle);
            FragmentNavigator.replaceFragment(getActivity(), R.id.container, RiepilogoInviaGigaFragment.class.getName(), targetFragment, true, true);
        }

        // These request codes are not started in this class. On OK the card action is run again
        // with the code saved by startTransfer.
        if (requestCode == 1501 || requestCode == 1500) {
            if (resultCode == Activity.RESULT_OK) {
                WalletManager.handleCardAction(activity, activity.getCardAlias(), pendingAmount);
            }
        }

        // Onboarding or card activation finished, so the transfer is retried with the code
        // recomputed from hasEnoughGiga.
        if(requestCode == 9999 && resultCode == Activity.RESULT_OK){
            startTransfer(hasEnoughGiga? 21 : 10);
        }
    }

}
