/*
 * Guides the user through three input steps for an anonymous card on one CreditCard view: card
 * number, expiry date and CVV. It then requests the card's movement list and hands the result to
 * AnonymousCardListFragment. currentStep is the shared state: performNext checks the current
 * input, stores it in a field and moves forward, while onSupportBackPressed moves back one step.
 * The stored number, expiry month, expiry year and CVV fill the request built at step 2 and are
 * then passed on as arguments. Each step change also updates the hint text and the activity's back
 * button, and most of them send an analytics report.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.landing.AddAnonymousCardActivity;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/*
 * Add Anonymous Card Fragment is used to add an anonymous card by manually entering card details
 */
public class AddAnonymousCardFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * Filled by AddAnonymousCardFragment_ViewBinding, which is why the fields are not private.
     */
    @BindView(R.id.cc_card)
    protected CreditCard mCreditCard;

    @BindView(R.id.tv_insert_step_desc)
    protected TextView mInsertStep;

    @BindView(R.id.bt_next)
    protected Button mNextButton;

    /**
     * The input step: 0 is the card number, 1 the expiry date and 2 the CVV. Only performNext and
     * onSupportBackPressed change it.
     */
    private int currentStep = 0;

    /**
     * These values are captured as each step passes its check. They start empty and are read when
     * the request and the list fragment's arguments are built.
     */
    private String cardNumber = "";
    private String cvv = "";
    private String expiryMonth = "";
    private String expiryYear = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.add_anonymous_card;
    }

    /**
     * Hides the keyboard first. At step 0 it returns false and changes nothing. At step 1 or 2 it
     * moves back one step, restores the hint text, the CreditCard step and the back-button
     * visibility, and returns true.
     */
    @Override
    public boolean onSupportBackPressed(Bundle args) {
        PostePayUtils.hideKeyboard(getContext(), getView());

        switch (currentStep) {
            case 0:
                return false;
            case 1:
                ((AddAnonymousCardActivity) getActivity()).setBackButtonVisible(false);
                // Going back to step 0 hides the activity's back button again, matching how the
                // fragment starts.
                currentStep = 0;
                mCreditCard.setInsertStep(0);
                mInsertStep.setText(R.string.insert_card_step_pan);
                ReportController.sendReport(AnalyticsPageNames.anonymousCardInputUrl,
                        AnalyticsPageNames.anonymousCardInputName,
                        ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));
                break;
            case 2:
                ((AddAnonymousCardActivity) getActivity()).setBackButtonVisible(true);
                currentStep = 1;
                mCreditCard.setInsertStep(1);
                mInsertStep.setText(R.string.insert_step_expire_date);
                ReportController.sendReport(AnalyticsPageNames.anonymousCardCvvUrl,
                        AnalyticsPageNames.anonymousCardCvvName,
                        ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));
                break;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast on the next line needs the host to be AddAnonymousCardActivity. The back button
        // starts hidden because step 0 has nothing to go back to.
        super.onActivityCreated(savedInstanceState);
        ((AddAnonymousCardActivity) getActivity()).setBackButtonVisible(false);

    }

    /**
     * Returning false leaves the keyboard action to the default handling of the number and CVV
     * inputs that setupInputStep registers this listener on.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // setupInputStep uses the bound views, so it has to run after ButterKnife.bind.
        setupInputStep();

    }

    /**
     * Clicks reach this method through the debouncing listener that the binding class puts on
     * bt_next.
     */
    @OnClick(R.id.bt_next)
    void performNext() {

        switch (currentStep) {
            case 0:
                // Rejects empty text and any text containing "x" or "X". On rejection a dialog is
                // shown and currentStep stays at 0.
                if (!TextUtils.isEmpty(mCreditCard.getCardNumberPan())
                        && !mCreditCard.getCardNumberPan().toLowerCase()
                        .contains("x")) {
                    // Spaces are stripped, so "1234 5678 9012 3456" is stored as
                    // "1234567890123456".
                    cardNumber = mCreditCard.getCardNumberPan().replace(" ", "");
                    currentStep = 1;
                    ((AddAnonymousCardActivity) getActivity()).setBackButtonVisible(true);
                    mCreditCard.setInsertStep(1);
                    mInsertStep.setText(R.string.insert_step_expire_date);
                    ReportController.sendReport(AnalyticsPageNames.anonymousCardInputUrl,
                            AnalyticsPageNames.anonymousCardInputName, ReportController.ReportAction.SCREEN_VIEW,
                            new KeyValuePair("DCSext.appversion", "3.15.69"),
                            new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));
                } else {
                    DialogUtils.showDialogAndReport(
                            getActivity(),
                            getString(R.string.attention),
                            getString(R.string.message_complete_field_card),
                            true,
                            getString(R.string.message_complete_field_card),
                            AnalyticsPageNames.anonymousCardInputUrl);
                }
                break;
            case 1:

                // Any "m" or "M" in the expiry text counts as incomplete. The return skips the
                // step change below, so currentStep stays at 1.
                if (mCreditCard.getExpiryDate().toLowerCase().contains("m")) {
                    DialogUtils.showDialogAndReport(
                            getActivity(),
                            getString(R.string.attention),
                            getString(R.string.message_complete_field_data),
                            true,
                            getString(R.string.message_complete_field_data),
                            AnalyticsPageNames.anonymousCardInputUrl);
                    return;
                } else {
                    // The text is split on "/", with the month first and the year second, so
                    // "05/27" gives month "05" and year "27".
                    String[] dateArray = mCreditCard.getExpiryDate().split("/");
                    expiryMonth = dateArray[0];
                    expiryYear = dateArray[1];
                }
                ((AddAnonymousCardActivity) getActivity()).setBackButtonVisible(true);
                // Unlike the other forward steps, this step change sends no analytics report.
                currentStep = 2;
                mCreditCard.setInsertStep(2);
                mInsertStep.setText(R.string.insert_card_step_cvv);

                break;
            case 2:
                // The CVV gets the same check as the card number: it must be non-empty and contain
                // no "x" or "X".
                if (!TextUtils.isEmpty(mCreditCard.getCvv())
                        && !mCreditCard.getCvv().toLowerCase()
                        .contains("x")) {
                    cvv = mCreditCard.getCvv();
                    AddAnonymousCardActivity activity = (AddAnonymousCardActivity) getActivity();
                    if (activity != null) {
                        activity.setBackButtonVisible(false);
                    }
                    // The request is built from the four stored values, so steps 0 and 1 must have
                    // passed first.
                    SaldoListaBodyRequest requestList = new SaldoListaBodyRequest();
                    requestList.setPan(cardNumber);
                    requestList.setScadenzaMM(expiryMonth);
                    requestList.setScadenzaAA(expiryYear);
                    requestList.setCvv2(cvv);
                    // The two sign and amount pairs use "-" and "+", each paired with
                    // Integer.MAX_VALUE.
                    requestList.setSegnoImportoDa("-");
                    requestList.setImportoDa(Integer.MAX_VALUE);
                    requestList.setSegnoImportoA("+");
                    requestList.setImportoA(Integer.MAX_VALUE);
                    requestList.setNumeroMovimentiPagina(40);
                    // Paging starts at offset 0, so the first page of movements is requested.
                    requestList.setNumeroMovimentiSaltoPaginazione(0);
                    requestList.setNumeroMovimentiPagina(ConfigData.get().getNumMovimentiCartaAnonima());
                    requestMovementList(getActivity(), requestList);
                    ReportController.sendReport(AnalyticsPageNames.anonymousCardCvvUrl,
                            AnalyticsPageNames.anonymousCardCvvName, ReportController.ReportAction.SCREEN_VIEW,
                            new KeyValuePair("DCSext.appversion", "3.15.69"),
                            new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));
                } else {
                    DialogUtils.showDialogAndReport(
                            getActivity(),
                            getString(R.string.attention),
                            getString(R.string.message_complete_field_cvv),
                            true,
                            getString(R.string.message_complete_field_cvv),
                            AnalyticsPageNames.anonymousCardCvvUrl);
                }
                break;
        }
    }

    /**
     * Hides the keyboard, shows a loading dialog and sends the request through DataProvider. Every
     * callback path hides the loading dialog first. context has to be an AppCompatActivity because
     * of the casts used for the loading dialog and for navigation.
     */
    public void requestMovementList(final Context context, SaldoListaBodyRequest body) {

        PostePayUtils.hideKeyboard(context, getView());

        DialogUtils.showLoading((AppCompatActivity) context);

        ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {
            @Override
            public void onSuccess(Response<SaldoListaResponse> response) {
                DialogUtils.hideLoading();

                SaldoListaResponse val = response.body();

                // A command result of "1" is handled as an error reported in the body. Its details
                // text is shown and the fragment stays on the CVV step with currentStep still 2.
                // Any other result goes on to navigation.
                if (val.getHeaderResponse().getCommandResult().equals("1")) {
                    DialogUtils.showDialogAndReport(
                            context,
                            context.getString(R.string.attention),
                            val.getHeaderResponse().getCommandResultDetails(),
                            true,
                            val.getHeaderResponse().getCommandResultDetails(),
                            "");
                    return;
                }

                // The bundle carries all four inputs plus the serializable movement body, under
                // these keys.
                Bundle args = new Bundle();
                args.putString("numeroCarta", cardNumber);
                args.putString("cvv", cvv);
                args.putString("scadenza_mm", expiryMonth);
                args.putString("scadenza_aa", expiryYear);
                args.putSerializable("saldo_list", response.body().getBody());

                AnonymousCardListFragment nextFrag = new AnonymousCardListFragment();
                nextFrag.setArguments(args);
                // Replaces the content of R.id.container with the list fragment, passing this
                // class's name as the tag argument.
                FragmentNavigator.replaceFragment((AppCompatActivity) context, R.id.container, AddAnonymousCardFragment.class.getName(), nextFrag, false, false);

            }

            @Override
            public void onRejected(Response<SaldoListaResponse> response) {

                DialogUtils.hideLoading();
                SaldoListaResponse saldoListaResponse = response.body();
                DialogUtils.showDialogAndReport(
                        getContext(),
                        getString(R.string.attention),
                        saldoListaResponse.getHeaderResponse().getCommandResultDetails(),
                        true,
                        "",
                        AnalyticsPageNames.cardActivationCvvUrl);
            }

            @Override
            public void onFailure(Call<SaldoListaResponse> call, Throwable t) {

                // A transport failure only shows a generic connection error, and the stored inputs
                // and currentStep are kept.
                DialogUtils.hideLoading();

                DialogUtils.showConnectionError(getActivity(), null);
            }
        };

        SaldoListaRequest requestBody = new SaldoListaRequest();
        requestBody.setBody(body);
        DataProvider.getRicercaListaMovimenti(context, requestBody, callback);
    }

    /**
     * Resets the view to step 0 with the card-number hint and view type 2, and registers this
     * fragment as the keyboard action listener on the number and CVV inputs. It also sends the
     * first page's report.
     */
    protected void setupInputStep() {
        mInsertStep.setText(R.string.insert_card_step_pan);
        mCreditCard.setViewType(2);
        mCreditCard.setInsertStep(0);
        mCreditCard.cardNumberInput.setOnEditorActionListener(this);
        mCreditCard.cvvInput.setOnEditorActionListener(this);
        ReportController.sendReport(AnalyticsPageNames.anonymousCardInputUrl,
                AnalyticsPageNames.anonymousCardInputName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));
    }
}
