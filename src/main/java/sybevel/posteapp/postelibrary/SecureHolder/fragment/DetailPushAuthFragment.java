/*
 * Shows a push authentication request and lets the user approve or deny it. On view creation it
 * parses the push data from its arguments, trying one payload format and then a second, and titles
 * the screen with the requesting party's name when one is found. Deny sends a deny request and
 * closes the activity whatever the outcome. Approve opens PosteID entry, and a returned PosteID is
 * sent with the same push data to authorize. The outcome goes to ConfirmPushNavFragment through
 * the navigation controller as EXTRA_SUCCESS 0 or 1 with EXTRA_TYPE 0.
 */
package sybevel.posteapp.postelibrary.SecureHolder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.Navigation;

import sybevel.posteapp.postelibrary.SecureHolder.PushActivity;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload2;
import sybevel.posteapp.postelibrary.SecureHolder.model.Transaction;
import sybevel.posteapp.postelibrary.SecureHolder.model.TransactionContainer;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.LibInsertPosteIdActivity;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.SessionLogger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class DetailPushAuthFragment extends BaseFragment {

    CustomTextView titleText;
    CustomDrawMeButton negaButton;


    private SCApayload payload;
    private TransactionContainer transactionContainer;
    private Transaction transaction;
    private SCApayload2 payload2;
    /**
     * Raw push string, kept for the later deny and authorize calls. It stays "" if no push data
     * was given.
     */
    String pushData = "";


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views and listeners are bound before loadTransaction because it writes into titleText.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners(view);
        loadTransaction();
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        negaButton = (CustomDrawMeButton) view.findViewById(R.id.bt_nega);
    }

    public void loadTransaction() {

        // Empty or missing push data finishes the activity, but the toolbar setup below still runs
        // in that branch.
        if (!TextUtils.isEmpty(getArguments().getString(PushActivity.EXTRA_PUSH_DATA, ""))) {

            pushData = getArguments().getString(PushActivity.EXTRA_PUSH_DATA, "");
            // parseScaPayload is tried first, and a null result sends the string to the second
            // format. If both return null, the method returns before the toolbar is set up.
            payload = PushActivity.parseScaPayload(pushData);

            if (payload != null) {
                transactionContainer = PushActivity.parseTransactionContainer(payload.getTransaction_description());
            } else {
                payload2 = PushActivity.parseScaPayload2(pushData);
                if (payload2 != null) {
                    transactionContainer = payload2.getTransaction_description();
                } else {
                    return;
                }
            }
            // The container may not have parsed, which updateTitle tolerates. Its transaction may
            // be null, which getOriginName tolerates.
            transaction = transactionContainer != null ? transactionContainer.getTransaction() : null;
            updateTitle();

        } else {
            getActivity().finish();
        }
        getPosteToolbar().setTitleText(getString(R.string.autorizzaoperazione));
        getPosteToolbar().hideLeftActions();
        getPosteToolbar().hideRightActions();

    }

    /**
     * Example: Rp "" and tppname "Shop" gives the sentence ending in "da Shop". Both empty gives
     * the plain sentence.
     */
    private void updateTitle() {
        if (this.transactionContainer != null && !TextUtils.isEmpty(getOriginName(transactionContainer))) {
            titleText.setText("E' stata richiesta un'autorizzazione ad accedere da " + getOriginName(transactionContainer));
        } else {
            titleText.setText("E' stata richiesta un'autorizzazione ad accedere");
        }
    }

    /**
     * The caller must pass a non-null container. Rp takes precedence over the transaction's
     * tppname, and "" means no name was found.
     */
    private String getOriginName(TransactionContainer transactionContainer) {
        if (!TextUtils.isEmpty(transactionContainer.getRp())) {
            return transactionContainer.getRp();
        } else if (transactionContainer.getTransaction() != null && !TextUtils.isEmpty(transactionContainer.getTransaction().getTppname())) {
            return transactionContainer.getTransaction().getTppname();
        }
        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any loading dialog is dismissed first, whatever the request code.
        PosteDialogs.dismissLoadingDialog();
        switch (requestCode) {
            // 1002 is the request code used by startPosteIdAuth. Short-circuit evaluation means
            // the extra is read only when the result is RESULT_OK.
            case 1002: // inserimento PosteID

                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("EXTRA_POSTE_ID"))) {
                    PosteDialogs.showLoadingDialog(getActivity());
                    String value = data.getStringExtra("EXTRA_POSTE_ID");
                    // The same push data that was parsed on load is sent together with the PosteID
                    // the user entered.
                    ScaHelper.authorize(getActivity(), pushData, value, new ScaCallback() {
                        @Override
                        public void onResult(boolean esito, String message) {

                            PosteDialogs.dismissLoadingDialog();
                            // The callback may arrive after the fragment is detached.
                            // getActivity() is then null, so nothing more is done.
                            if (getActivity() == null)
                                return;
                            if (!esito) {

                                // The failure message goes to ScaUtils error handling. Return
                                // action 3 reopens PosteID entry, 0 and 4 leave the screen as it
                                // is, and any other value shows the failure result.
                                ScaUtils.gestioneErroriNew(getActivity(), message, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                    @Override
                                    public void onFinish(int returnAction) {
                                        if (getActivity() == null)
                                            return;
                                        if (returnAction == 0) {
                                            // nulla
                                        } else if (returnAction == 3) {
                                            startPosteIdAuth();
                                        } else if (returnAction == 4) {
                                            // nulla
                                        } else {
                                            navigateToResult(esito);
                                        }
                                    }
                                });

                            } else {
                                navigateToResult(esito);
                            }
                        }
                    });
                }
                break;
            case 2000:
                // These five result codes all lead to the failure result; any other code is
                // ignored.
                if (resultCode == 2010 || resultCode == 2020 || resultCode == 2030 || resultCode == 2040 || resultCode == 2050) {
                    navigateToResult(false);
                }
                break;

        }
    }

    /**
     * true maps to EXTRA_SUCCESS 0 and false to 1. For example, false with type 0 makes the result
     * screen show the authentication-failed header with a hidden description, since no title or
     * message is passed.
     */
    private void navigateToResult(boolean esito) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SUCCESS", esito ? 0 : 1);
        bundle.putInt("EXTRA_TYPE", 0);  // 0: autenticazione
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_DetailPushAuthFragment_to_ConfirmPushNavFragment, bundle);
    }


    /**
     * Passes "" where authorize passes the PosteID. The activity is finished for both outcome
     * values; the outcome is only logged.
     */
    protected void denyAuthorization() {
        PosteDialogs.showLoadingDialog(getActivity());
        ScaHelper.deny(getActivity(), pushData, "", new ScaCallback() {
            @Override
            public void onResult(boolean esito, String message) {
                SessionLogger.logDebug("DetailPushAuthFragment", "Esito: " + esito + " messaggio: " + message);
                PosteDialogs.dismissLoadingDialog();
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }


    protected void authorize() {
        startPosteIdAuth();
    }



    private void bindListeners(View view) {
        final DetailPushAuthFragment fragment = this;
        view.findViewById(R.id.bt_nega).setOnClickListener(view1 -> fragment.onDenyClick(view1));
        view.findViewById(R.id.bt_paga).setOnClickListener(view1 -> fragment.onPayClick(view1));

    }

    private void onDenyClick(View view) {
        denyAuthorization();
    }

    private void onPayClick(View view) {
        authorize();
    }

    /**
     * Started from the activity rather than the fragment, with request code 1002 to match the case
     * in onActivityResult.
     */
    private void startPosteIdAuth() {
        Intent intent = new Intent(getActivity().getApplicationContext(), LibInsertPosteIdActivity.class);
        intent.putExtra("title", "PosteID");
        intent.putExtra("EXTRA_POSTEID_ACCESSO", true);
        getActivity().startActivityForResult(intent, 1002);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_push_auth;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Returns true for every call, and BaseFragment decides what true means.
        return true;
    }


}
