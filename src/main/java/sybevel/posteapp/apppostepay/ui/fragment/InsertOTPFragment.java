/*
 * Screen where the user types the security code received by SMS and, when no wallet exists yet,
 * also picks a wallet alias by typing it or tapping a suggestion. Setup is spread across lifecycle
 * callbacks in order. onCreateView creates the SMS receiver and starts retrieval, and
 * onViewCreated binds the views and builds the validator. onActivityCreated then reads the
 * arguments, fills in the suggestions and attaches the validation listener, while onResume and
 * onPause register and unregister the receiver. Confirm checks the code length and the alias's
 * first letter, then runs the validator, whose success hands the code and alias back to the
 * activity and closes the screen. A resend button asks for confirmation and calls the retry
 * service, showing the outcome in dialogs.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;

public class InsertOTPFragment extends BaseFragment {

    /**
     * Alias must be non-empty and 6 to 25 characters long. setupScreen removes both rules when a
     * wallet already exists, so the hidden field can't fail validation.
     */
    @Length(min = 6, max = 25, messageResId = R.string.validation_alias_length)
    @NotEmpty(messageResId = R.string.validation_alias_not_null)
    @BindView(R.id.et_alias)
    protected EditText mAlias;

    /**
     * The validator only checks that the code is not empty; the 6-or-8 length rule is enforced in
     * btSend before validation starts.
     */
    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @BindView(R.id.et_confirm_number)
    protected EditText mConfirmNumber;

    @BindView(R.id.ll_create_alias)
    protected LinearLayout createAlias;

    @BindView(R.id.iv_tooltip)
    protected ImageButton mIBTooltip;

    @BindView(R.id.tv_msg_header2)
    protected TextView title;

    @BindView(R.id.ll_suggested_alias)
    protected LinearLayout suggestedAlias;

    @BindView(R.id.ll_suggested_alias_container)
    protected LinearLayout suggestedAliasContainer;

    /**
     * One tick box per suggestion, at the same index as its row in suggestedAlias, whose tag holds
     * that index; stays null until bindSuggestions finds suggestions.
     */
    private TickCheckBox[] suggestionViews;

    private Validator validator;
    /**
     * Read from the arguments and used in bindSuggestions to look up the card whose phone number
     * goes into the header message.
     */
    private String alias;
    private String cvv;
    private String smmCode;
    private String saaCode;

    /**
     * Static, so every instance shares it; created in onCreateView and registered or unregistered
     * only while SMS retrieval is running.
     */
    private static MessageReceiver smsReceiver;

    /**
     * Kept so onDestroyView can tell whether the shared listener slot still holds this fragment's
     * listener.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because setupScreen reads createAlias, mConfirmNumber and
        // mAlias.
        ButterKnife.bind(this, view);
        setupScreen();
    }

    public void setupScreen() {
        // The validator reads this fragment's annotated fields; its listener is attached later, in
        // onActivityCreated.
        validator = new Validator(this);
        /* Se utente ha gia una carta e non sta creando un nuovo alias allora rimuovo
        * la regola e nascondo il campo alias */
        if (WalletManager.getWallet() == null) {
            // No wallet yet: the alias area is shown and the alias keeps its validation rules.
            createAlias.setVisibility(View.VISIBLE);
        } else {
            // Existing wallet: hide the alias area, focus the code field and drop the alias rules.
            createAlias.setVisibility(View.GONE);
            PostePayUtils.focusEditText(getActivity(), mConfirmNumber);
            validator.removeRules(mAlias);
        }

        // Sends an analytics screen-view report for the card-activation security code page.
        ReportController.sendReport(AnalyticsPageNames.cardActivationSecurityCodeUrl,
                AnalyticsPageNames.cardActivationSecurityCodeName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                new KeyValuePair("WT.si_n", ReportController.getPageName()), new KeyValuePair("WT.si_x", "3"));

        // While retrieval runs, a received code is written straight into the code field through
        // the static MessageReceiver.listener slot, which a later screen can replace.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()){
            smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    mConfirmNumber.setText(code);
                }
            };
            MessageReceiver.listener = smsCodeListener;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the slot only if it still points at this fragment's listener, so a newer screen's
        // listener survives and no callback reaches a destroyed view.
        if (MessageReceiver.listener == smsCodeListener) MessageReceiver.listener = null;
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing keys default to empty strings, and OTPSMS pre-fills the code. bindSuggestions
        // runs afterwards, so an OTP extra on the activity intent overrides this value.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            alias = bundle.getString("Alias", "");
            cvv = bundle.getString("CVV", "");
            smmCode = bundle.getString("SMM", "");
            saaCode = bundle.getString("SAA", "");
            mConfirmNumber.setText(bundle.getString("OTPSMS", ""));
        }

        bindSuggestions();

        // Success returns the result to the activity; failure shows the errors, reported against
        // the security code page URL.
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                returnResult();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.cardActivationSecurityCodeUrl);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_insert_otp;
    }

    /**
     * Always returns the typed code under OTP, and adds ALIAS_WALLET only when no wallet exists,
     * matching the case where setupScreen shows the alias field. It then sets RESULT_OK and
     * triggers back navigation to close the screen.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("OTP", mConfirmNumber.getText().toString());

        if (WalletManager.getWallet() == null) {
            data.putExtra("ALIAS_WALLET", mAlias.getText().toString());
        }

        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().onBackPressed();
    }

    @OnTextChanged(R.id.et_confirm_number)
    void onTextChangesOnConfirmNumber() {
        // Any edit to the code, including one set from code, clears the error shown on the
        // surrounding input layout.
        clearConfirmError();
    }

    @OnTextChanged(R.id.et_alias)
    void onTextChangesOnAlias() {
        // Typing in the alias unchecks every suggestion, so a tick only stays while the alias
        // matches the tapped row.
        clearSuggestionSelection();
    }

    private void clearSuggestionSelection() {
        // Loops over the row count of suggestedAlias, which bindSuggestions fills with exactly one
        // row per array entry.
        if (suggestionViews != null && suggestionViews.length > 0)
            for (int i = 0; i < suggestedAlias.getChildCount(); i++)
                suggestionViews[i].setChecked(false, true);
    }

    private void clearConfirmError() {
        // Relies on the EditText sitting two levels below its TextInputLayout; a change to that
        // nesting in the layout breaks this cast.
        TextInputLayout inputLayout = (TextInputLayout) mConfirmNumber.getParent().getParent();
        inputLayout.setError(null);
    }

    private void bindSuggestions() {
        // Suggestions, the default alias and the OTP come from the hosting activity's intent, not
        // from the fragment's arguments.
        if (getActivity().getIntent() != null) {
            ArrayList<String> suggestions =
                    (ArrayList<String>) getActivity().getIntent().getSerializableExtra("ALIAS_WALLET_SUGGESTED_LIST");

            if (suggestions != null && suggestions.size() > 0) {
                suggestedAliasContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps row indexes in step with the new array if this runs again.
                suggestedAlias.removeAllViews();
                suggestionViews = new TickCheckBox[suggestions.size()];

                int i = 0;
                for (final String suggestion : suggestions) {
                    // Each row reuses a category row layout with the icon hidden and the
                    // suggestion as its text; the tick box goes into the row's checkbox container.
                    final View row = LayoutInflater.from(getContext()).inflate(R.layout.row_categories_old, null);
                    ((ImageView) row.findViewById(sybevel.posteapp.postelibrary.utils.R.id.iv_icon)).setVisibility(View.GONE);
                    ((TextView) row.findViewById(R.id.tv_description)).setText(suggestion);

                    final FrameLayout checkContainer = (FrameLayout) row.findViewById(R.id.container_checkbox);
                    suggestionViews[i] = new TickCheckBox(getContext(), R.drawable.ic_tick);
                    suggestionViews[i].setSize(20);
                    suggestionViews[i].setCheckOffset(PostePayUtils.densityToPx(getContext(), 1.0F));
                    suggestionViews[i].setDrawBackground(true);

                    // Reads the row's tag to find its tick box, clears every tick and puts the
                    // suggestion into the alias field (which fires the alias watcher), then
                    // toggles that box.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final int position = (int) view.getTag();
                            clearSuggestionSelection();
                            mAlias.setText(suggestion);

                            if (suggestionViews[position].isChecked())
                                suggestionViews[position].setChecked(false, true);
                            else suggestionViews[position].setChecked(true, true);
                        }
                    });
                    checkContainer.addView(suggestionViews[i],
                            PostePayUtils.buildLayoutParams(getContext(), 20, 20.0F,
                                    Gravity.CENTER, 0.0F, 0.0F, 0.0F, 0.0F));
                    suggestionViews[i].setVisibility(View.VISIBLE);

                    // The tag is the array index that the click handler reads back; i advances
                    // once per suggestion.
                    row.setTag(i);
                    suggestedAlias.addView(row);
                    i += 1;
                }
            } else {
                // se non ci sono suggerimenti provo a prendere
                // l'alias dato dall'utente
                String defaultAlias = getActivity().getIntent().getStringExtra("ALIAS_WALLET_SUGGESTED");
                // With no suggestion list, the alias field is pre-filled from
                // ALIAS_WALLET_SUGGESTED when that extra is present.
                if (defaultAlias != null) mAlias.setText(defaultAlias);
            }

            //Controllo se nell'intent è stato passato l'OTP, e in tal caso lo riempio
            String defaultOTP = getActivity().getIntent().getStringExtra("OTP");
            // Runs after the arguments are read, so this extra replaces any OTPSMS code.
            if (defaultOTP != null) mConfirmNumber.setText(defaultOTP);
        }

        getView().findViewById(R.id.tv_title_header).setVisibility(View.VISIBLE);
        String messaggioInfo = getString(R.string.verify_number_header_info_create_wallet);


        // When a card matches the alias and has a non-empty phone number, that number is appended
        // to the header message; otherwise only the base text is shown.
        if (PostePayApplication.getInstance().findCardByAlias(alias) != null) {

            if (!TextUtils.isEmpty(PostePayApplication.getInstance().findCardByAlias(alias).getNumeroTelefono())) {
                messaggioInfo += " al numero : " + PostePayApplication.getInstance().findCardByAlias(alias).getNumeroTelefono();
            }
        }

        title.setText(messaggioInfo);
    }

    @OnClick(R.id.otp_non_arrivato_insert)
    void btResendCoseClick() {
        // Only a yes triggers the resend; the no callback does nothing, so the dialog just closes.
        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                resendOtp();
            }
        };
        MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        };
        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.avviso),
                getString(R.string.reinvio_otp_confirmation),
                getString(R.string.si),
                getString(R.string.no),
                positiveCallback, negativeCallback);
    }

    private void resendOtp() {
        // The loading indicator stays until one of the three callbacks hides it; the request body
        // is sent with no fields set.
        DialogUtils.showLoading(getActivity());
        OtpRetryRequest request = new OtpRetryRequest();
        request.setBody(new OtpRetryBodyRequest());
        DataProvider.reinviaOTP(getActivity(), request, new ResponseCallback<sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse>() {
            @Override
            public void onFailure(Call<sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // Transport failure: shows a generic connection error.
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onSuccess(retrofit2.Response<sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse otpRetryResponse = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), getString(R.string.message_reinvio_otp), false, "", "");
                // If the response carries a non-empty otpDebug value, it is written into the code
                // field.
                if (otpRetryResponse.getBody().getOtpDebug() != null && !otpRetryResponse.getBody().getOtpDebug().toString().contentEquals("")) {
                    mConfirmNumber.setText(otpRetryResponse.getBody().getOtpDebug().toString());
                }
            }

            @Override
            public void onRejected(retrofit2.Response<sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                final sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse otpRetryResponse = response.body();
                // A blocked-OTP reason with a retry value present shows the fixed blocked message;
                // every other rejection shows the server's result details.
                if (otpRetryResponse.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED) && otpRetryResponse.getBody().getOtpRetry() != null) {
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), getActivity().getString(R.string.otp_bloccato), true, getActivity().getString(R.string.otp_bloccato), AnalyticsPageNames.cardActivationSecurityCodeUrl);
                } else
                    DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), otpRetryResponse.getHeaderResponse().getCommandResultDetails(), true, otpRetryResponse.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardActivationSecurityCodeUrl);
            }
        });
    }

    @OnClick(R.id.iv_tooltip)
    void mIBTooltipClick() {
        DialogUtils.showTooltip(getActivity(), getString(R.string.insert_number_tooltip_text), mIBTooltip);
    }

    @OnClick(R.id.bt_confirm_poste_id)
    void btSend() {
        // The code must be exactly 6 or 8 characters; for example, a 7-character entry shows the
        // length error and skips validation entirely.
        if (mConfirmNumber.getText().length() != 6 && mConfirmNumber.getText().length() != 8) {
            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.validation_otp_durata), true, getString(R.string.validation_otp_durata), AnalyticsPageNames.cardActivationSecurityCodeUrl);
        } else {
            // A non-empty alias must start with an ASCII letter: "abc123" goes on to the
            // validator, while "1abc" shows an error. An empty alias goes straight to the
            // validator, which rejects it only while its rules are active, that is, when there is
            // no wallet.
            if (mAlias.getText().toString().length() > 0) {
                String first = mAlias.getText().toString().substring(0, 1);
                if (first.matches("[a-z]|[A-Z]")) {
                    validator.validate();
                } else {
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.error_validate_insert_otp_alias_2), true, getString(R.string.error_validate_insert_otp_alias_2), AnalyticsPageNames.cardActivationSecurityCodeUrl);
                }
            } else {
                validator.validate();
            }
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens for the SMS retriever broadcast only while the screen is visible; paired with
        // the unregister in onPause under the same condition.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (getActivity() != null)
                getActivity().registerReceiver(smsReceiver, intentFilter);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same condition as onResume, so the receiver is only unregistered when it was registered.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()&& getActivity() != null)
            getActivity().unregisterReceiver(smsReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Creates the shared receiver and starts retrieval before the view exists, so onResume has
        // a receiver to register.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsReceiver = new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
