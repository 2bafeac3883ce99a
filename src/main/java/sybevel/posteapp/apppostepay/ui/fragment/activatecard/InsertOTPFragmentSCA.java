/*
 * Collects a six- or eight-digit one-time code and, when no wallet exists yet, a wallet alias,
 * then submits both to associate the card with a wallet and enrolls the device for strong
 * authentication using the register token the server returns. Arguments from the previous step
 * supply the card alias, CVV, SMM and SAA values, prefilled codes and optional alias suggestions,
 * which setupAliasSuggestions turns into a tappable checkbox list. The confirm button runs length
 * and first-letter checks in btSend, then the Saripaar validator, whose success listener calls
 * sendWalletAssociation. That method's server callbacks branch on result reason codes to dialogs,
 * a wallet refresh, or navigation to the confirmation or PosteID creation screens. While the SMS
 * retriever is running, a shared static receiver is registered between onResume and onPause, and a
 * listener writes each received code into the code field.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.app.Activity;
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

import androidx.navigation.Navigation;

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
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.ui.posteIDSCA.CreatePosteIdFragmentSCA;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class InsertOTPFragmentSCA extends BaseFragment {

    /**
     * Filled from the fragment arguments in onActivityCreated, each defaulting to an empty string
     * when its key is absent; alias is later used to find the card whose phone number goes into
     * the header.
     */
    private String alias;
    private String cvv;
    private String smmValue;
    private String saaValue;
    /**
     * Copies of the two input fields, taken when sendWalletAssociation builds the request body.
     */
    private String otpValue;
    private String aliasValue;

    @BindView(R.id.tv_msg_header2) protected TextView title;
    /**
     * Saripaar checks these annotated fields only when validator.validate() runs. setupScreen
     * removes the alias rules (not empty, 6 to 25 characters) when a wallet already exists, so
     * after that only the code field must be non-empty.
     */
    @NotEmpty(messageResId = R.string.validation_otp_not_null) @BindView(R.id.et_confirm_number) protected EditText mConfirmNumber;
    @Length(min = 6, max = 25, messageResId = R.string.validation_alias_length) @NotEmpty(messageResId = R.string.validation_alias_not_null) @BindView(R.id.et_alias) protected EditText mAlias;
    @BindView(R.id.ll_create_alias) protected LinearLayout createAlias;
    @BindView(R.id.iv_tooltip) protected ImageButton mIBTooltip;
    @BindView(R.id.ll_suggested_alias_container) protected LinearLayout suggestedAliasContainer;
    @BindView(R.id.ll_suggested_alias) protected LinearLayout suggestedAlias;

    /**
     * One checkbox per suggested alias, at the same index as its row in suggestedAlias; stays null
     * when no suggestion list was passed, which clearSuggestionSelection checks before looping.
     */
    private TickCheckBox[] suggestedCheckBoxes;
    /**
     * Set when enrollment fails with PIN-ERR-1, just before navigating to PosteID creation.
     */
    private boolean pinErrorOccurred = false;

    /**
     * Created in setupScreen, with its listener attached later in onActivityCreated, so validate()
     * only leads to a submission once both have run.
     */
    private Validator validator;

    /**
     * Static, so a single receiver reference is shared by every instance of this fragment.
     * onCreateView replaces it, and onResume and onPause register and unregister it, all only
     * while the SMS retriever is running.
     */
    private static MessageReceiver smsReceiver;

    /**
     * Kept so onDestroyView can tell whether the static MessageReceiver.listener still belongs to
     * this fragment.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_insert_otp;
    }

    /**
     * Creates the receiver and requests SMS retrieval before the base class inflates the layout,
     * so the receiver exists by the time onResume registers it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            smsReceiver = new MessageReceiver();
            SmsRetrieverHelper.requestSmsRetrieval(getActivity());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupScreen, which reads and changes the bound views.
        ButterKnife.bind(this, view);

        setupScreen();
    }

    /**
     * With no wallet, the alias section is shown and both fields keep their rules; with a wallet,
     * the section is hidden, focus moves to the code field and the alias rules are dropped, so an
     * empty alias passes validation. Writing a received SMS code into the field also triggers
     * onTextChangesOnConfirmNumber, which clears any error shown on it.
     */
    public void setupScreen() {
        validator = new Validator(this);
        if (WalletManager.getWallet() == null) {
            createAlias.setVisibility(View.VISIBLE);
        } else {
            createAlias.setVisibility(View.GONE);
            PostePayUtils.focusEditText(getActivity(), mConfirmNumber);
            validator.removeRules(mAlias);
        }
        // Sends a screen-view analytics event for the card activation security code page, with
        // fixed key/value pairs.
        ReportController.sendReport(AnalyticsPageNames.cardActivationSecurityCodeUrl, AnalyticsPageNames.cardActivationSecurityCodeName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                new KeyValuePair("WT.si_n", ReportController.getPageName()),
                new KeyValuePair("WT.si_x", "3")
        );

        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            MessageReceiver.listener = smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    mConfirmNumber.setText(code);
                }
            };
        }
    }

    /**
     * Reads the arguments after the view exists, because the OTPSMS value is written straight into
     * the code field. A missing bundle is replaced by an empty one, so every value falls back to
     * an empty string.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras = new Bundle();
        if (getArguments() != null) {
            extras = getArguments();
        }
        if (extras != null) {
            alias = extras.getString("Alias", "");
            cvv = extras.getString("CVV", "");
            smmValue = extras.getString("SMM", "");
            saaValue = extras.getString("SAA", "");
            mConfirmNumber.setText(extras.getString("OTPSMS", ""));
        }
        // Must follow the alias read above, since the header text looks the card up by that alias.
        // An OTP argument read there also overwrites the OTPSMS value set here.
        setupAliasSuggestions();

        // Validation success is the only path that submits the association request; on failure
        // each rule error is shown and reported under the security code page.
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                sendWalletAssociation();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.cardActivationSecurityCodeUrl);
            }
        });
    }

    /**
     * Shows a loading dialog and sends the typed code and alias in a WalletRequestSCA body.
     * onFailure and onRejected hide the dialog right away. On the enrollment path of onSuccess it
     * stays up until the enrollment callback returns.
     */
    private void sendWalletAssociation() {
        otpValue = mConfirmNumber.getText().toString();
        // When a wallet already exists the alias section is hidden, so this is whatever the field
        // holds, possibly an empty string.
        aliasValue = mAlias.getText().toString();

        DialogUtils.showLoading(getActivity());

        WalletRequestSCA request = new WalletRequestSCA();
        WalletRequestBodySCA body = new WalletRequestBodySCA();

        body.setOtp(otpValue);
        body.setAliasWallet(aliasValue);

        request.setBody(body);

        DataProvider.associaCartaWalletSCA(getActivity(), request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                WalletResponse walletResponse = response.body();

                if("WAL-3".equals(walletResponse.getHeaderResponse().getCommandResultReason())) {

                    DialogUtils.showConfirmDialog(getContext(),
                            getString(R.string.message_attention),
                            getString(R.string.wrong_alias),
                            getString(R.string.retry),
                            getString(R.string.pickerview_cancel),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {

                                }
                            }, null);

                } else {
                    // The message is the attempts text, a space, then the retry value; for a value
                    // of 2 it ends in " 2".
                    if("OTP-1".equals(walletResponse.getHeaderResponse().getCommandResultReason())
                            && walletResponse.getBody().getOtpRetry() != null ) {
                        DialogUtils.showConfirmDialog(getContext(),
                                getString(R.string.message_attention),
                                getActivity().getString(R.string.numero_tentativi) + " " +
                                        walletResponse.getBody().getOtpRetry(),
                                getString(R.string.retry),
                                getString(R.string.pickerview_cancel),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {

                                    }
                                }, null);
                    } else  if("WAL-1".equals(walletResponse.getHeaderResponse().getCommandResultReason())){

                        // Refreshes the stored wallet before finishing, so the calling activity
                        // gets RESULT_OK only after the refresh succeeds; a failed refresh keeps
                        // the user here with a connection error.
                        WalletManager.refreshWallet(getActivity(), new WalletManager.OnFinishListener() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else {
                                    DialogUtils.showConnectionError(getContext(), null);
                                }
                            }
                        });
                    } else {
                        DialogUtils.showDialogAndReport(getContext(),
                                getString(R.string.attention),
                                walletResponse.getHeaderResponse().getCommandResultDetails(), true,
                                walletResponse.getHeaderResponse().getCommandResultDetails(),
                                AnalyticsPageNames.cardActivationSecurityCodeUrl);
                    }
                }


            }

            @Override
            public void onSuccess(final Response<WalletResponse> response) {
                if(response != null) {

                    sybevel.posteapp.postelibrary.SecureHolder.ScaHelper.enroll(getActivity(), response.body().getBody().getRegisterToken(),
                            "", new sybevel.posteapp.postelibrary.SecureHolder.ScaCallback() {
                                @Override
                                public void onResult(boolean success, final String errorCode) {
                                    DialogUtils.hideLoading();
                                    if (success) {
                                        // Reuses the fragment's own argument bundle when there is
                                        // one, so the flags added here travel on with everything
                                        // the previous step passed.
                                        Bundle extras = new Bundle();
                                        if (getArguments() != null) {
                                            extras = getArguments();
                                        } else {
                                            extras = new Bundle();
                                        }
                                        extras.putBoolean("onboarding_sca_success", true);
                                        // Read before setNewPosteId(true) below, so the reboot
                                        // flag is true only when the PosteID was not already
                                        // marked new before this enrollment.
                                        extras.putBoolean("onboarding_sca_reboot", !SecurePrefs.getInstance(getActivity()).isNewPosteId());

                                        SecurePrefs.getInstance(getActivity()).setNewPosteId(true);

                                        // The enrollment result arrives asynchronously, so
                                        // navigation is skipped if the fragment has lost its
                                        // activity by then.
                                        if (getActivity() != null) {
                                            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_InsertOTPFragmentSCA_to_ConfirmCreateWalletFragment, extras);
                                        }

                                    } else if(errorCode.contentEquals("PIN-ERR-1")) {

                                        // This error code sends the user to PosteID creation
                                        // instead. It passes the start mode, the register token
                                        // from this response and a create flag, added to the same
                                        // argument bundle.
                                        pinErrorOccurred = true;
                                        Bundle extras = new Bundle();

                                        if (getArguments() != null) {
                                            extras = getArguments();
                                        } else {
                                            extras = new Bundle();
                                        }

                                        extras.putInt(CreatePosteIdFragmentSCA.destinationExtraKey, CreatePosteIdFragmentSCA.startMode);
                                        extras.putString("EXTRA_REGISTER_TOKEN", response.body().getBody().getRegisterToken());

                                        extras.putBoolean("create_poste_id", true);

                                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_InsertOTPFragmentSCA_to_CreatePosteIdFragmentSCA, extras);

                                    } else {
                                        // The handler's flags decide the follow-up. When show and
                                        // logoff are both set, both PosteID flags are cleared and
                                        // the app restarts. When show is false, a plain notice
                                        // with the raw error code is shown. When show is set
                                        // without logoff, nothing more happens here.
                                        ScaUtils.gestioneErrori(InsertOTPFragmentSCA.this.getActivity(), errorCode, new ScaUtils.SCAHelperErrorInterface() {
                                            @Override
                                            public void onFinish(boolean show, boolean logoff, boolean finish) {
                                                if (show) {
                                                    if(logoff) {
                                                        SecurePrefs.getInstance(InsertOTPFragmentSCA.this.getActivity()).setPosteId(false);
                                                        SecurePrefs.getInstance(InsertOTPFragmentSCA.this.getActivity()).setNewPosteId(false);

                                                        PostePayApplication.restartApp();
                                                    }
                                                } else {
                                                    DialogUtils.showErrorDialog(InsertOTPFragmentSCA.this.getActivity(),
                                                            InsertOTPFragmentSCA.this.getActivity().getString(R.string.avviso), errorCode, true);
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                } else if (response.body() != null && response.body().getHeaderResponse() != null) {
                    DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.avviso),
                            response.body().getHeaderResponse().getCommandResultDetails(), true);
                } else {
                    DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.avviso),
                            response.body().getHeaderResponse().getCommandResultDetails(), true);
                }
            }
        });
    }

    /**
     * Any edit to the code field, typed or set by code, clears its error message.
     */
    @OnTextChanged(R.id.et_confirm_number)
    void onTextChangesOnConfirmNumber() {
        clearConfirmError();
    }

    @OnTextChanged(R.id.et_alias)
    void onTextChangesOnAlias() {
        clearSuggestionSelection();
    }

    /**
     * Unchecks every suggestion box. The loop bound is the row count of suggestedAlias, which
     * equals the array length because setupAliasSuggestions empties the container and adds exactly
     * one row per box.
     */
    private void clearSuggestionSelection() {
        if (suggestedCheckBoxes != null && suggestedCheckBoxes.length > 0) {
            for (int i = 0; i < suggestedAlias.getChildCount(); i++) {
                suggestedCheckBoxes[i].setChecked(false, true);
            }
        }
    }

    /**
     * Assumes the code EditText sits two levels below a TextInputLayout; the cast fails if that
     * view hierarchy changes.
     */
    private void clearConfirmError() {
        ((TextInputLayout) mConfirmNumber.getParent().getParent()).setError(null);
    }

    /**
     * A non-empty ALIAS_WALLET_SUGGESTED_LIST builds one row per suggestion, each with a checkbox,
     * and shows the container. Otherwise a single ALIAS_WALLET_SUGGESTED value, if present, is
     * written into the alias field. An OTP argument then fills the code field, and the header text
     * is set last.
     */
    private void setupAliasSuggestions() {
        if (getActivity().getIntent() != null) {
            ArrayList<String> suggestions = getArguments().getStringArrayList("ALIAS_WALLET_SUGGESTED_LIST");

            if (suggestions != null && suggestions.size() > 0) {
                suggestedAliasContainer.setVisibility(View.VISIBLE);
                suggestedAlias.removeAllViews();
                // Sized to the suggestion list, so each row's position is a valid index into this
                // array.
                suggestedCheckBoxes = new TickCheckBox[suggestions.size()];


                int count = 0;

                for (final String suggestion : suggestions) {
                    View rowSuggested = LayoutInflater.from(getContext()).inflate(R.layout.row_categories_old, null);
                    ((ImageView) rowSuggested.findViewById(sybevel.posteapp.postelibrary.utils.R.id.iv_icon)).setVisibility(View.GONE);
                    ((TextView) rowSuggested.findViewById(R.id.tv_description)).setText(suggestion);
                    FrameLayout frameLayout = (FrameLayout) rowSuggested.findViewById(R.id.container_checkbox);

                    // Each box is built in code at size 20, with a one-density-unit check offset
                    // converted to pixels, and is placed in the row's checkbox frame below.
                    suggestedCheckBoxes[count] = new TickCheckBox(getContext(), R.drawable.ic_tick);
                    suggestedCheckBoxes[count].setSize(20);
                    suggestedCheckBoxes[count].setCheckOffset(PostePayUtils.densityToPx(getContext(), 1.0F));
                    suggestedCheckBoxes[count].setDrawBackground(true);

                    rowSuggested.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row's tag, set below to its position in the list, maps the click
                            // back to its checkbox; the third suggestion, for example, has tag 2.
                            int index = ((int) view.getTag());

                            // All boxes are cleared here, and setting the alias text clears them
                            // again through onTextChangesOnAlias. After that, only the tapped
                            // row's box can end up checked.
                            clearSuggestionSelection();

                            mAlias.setText(suggestion);

                            if (suggestedCheckBoxes[index].isChecked()) {
                                suggestedCheckBoxes[index].setChecked(false, true);
                            } else {
                                suggestedCheckBoxes[index].setChecked(true, true);
                            }
                        }
                    });

                    frameLayout.addView(suggestedCheckBoxes[count],
                            PostePayUtils.buildLayoutParams(getContext(), 20, 20.0F, Gravity.CENTER,
                                    0f, 0f, 0f, 0f));

                    suggestedCheckBoxes[count].setVisibility(View.VISIBLE);
                    // The tag must hold the same count used to index suggestedCheckBoxes, or the
                    // click handler would toggle the wrong box.
                    rowSuggested.setTag(count);

                    suggestedAlias.addView(rowSuggested);

                    count++;
                }
            } else {
                String aliasSuggested = getArguments().getString("ALIAS_WALLET_SUGGESTED");

                if(aliasSuggested != null) {
                    mAlias.setText(aliasSuggested);
                }
            }

            String otpSuggested = getArguments().getString("OTP");

            if (otpSuggested != null){
                mConfirmNumber.setText(otpSuggested);
            }

        }

        getView().findViewById(R.id.tv_title_header).setVisibility(View.VISIBLE);
        String headerTest = getString(R.string.verify_number_header_info_create_wallet);
        // When the card found by alias has a phone number, it is appended. The header then reads
        // the base text followed by " al numero : " and the number.
        if (PostePayApplication.getInstance().findCardByAlias(alias) != null && !TextUtils.isEmpty(PostePayApplication.getInstance().findCardByAlias(alias).getNumeroTelefono())) {
            headerTest += " al numero : " + PostePayApplication.getInstance().findCardByAlias(alias).getNumeroTelefono();
        }
        title.setText(headerTest);
    }


    /**
     * Asks for confirmation first; only the positive button calls resendOtp, and the negative one
     * does nothing.
     */
    @OnClick(R.id.otp_non_arrivato_insert)
    void btResendCoseClick() {

        MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {

                resendOtp();
            }
        };

        MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                // Non se ne fa nulla
            }
        };

        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.avviso),
                getString(R.string.reinvio_otp_confirmation),
                getString(R.string.si),
                getString(R.string.no),
                positiveCallback,
                negativeCallback);

    }

    /**
     * Requests a new code with an empty body. If rejected with the OTP_BLOCKED reason and a retry
     * value, the blocked message is shown. Any other rejection shows the server's detail text.
     */
    private void resendOtp() {
        DialogUtils.showLoading(getActivity());

        OtpRetryRequest request = new OtpRetryRequest();

        request.setBody(new OtpRetryBodyRequest());

        DataProvider.reinviaOTP(getActivity(), request, new ResponseCallback<OtpRetryResponse>() {
            @Override
            public void onFailure(Call<OtpRetryResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getContext(), null);
            }

            @Override
            public void onRejected(Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();
                OtpRetryResponse otpResponse = response.body();
                if (otpResponse.getHeaderResponse().getCommandResultReason().equals(ResponseCodes.OTP_BLOCKED) &&
                        otpResponse.getBody().getOtpRetry() != null) {
                    DialogUtils.showDialogAndReport(getActivity(),
                            getString(R.string.avviso),
                            getActivity().getString(R.string.otp_bloccato),
                            true,
                            getActivity().getString(R.string.otp_bloccato),
                            AnalyticsPageNames.cardActivationSecurityCodeUrl);
                } else {
                    DialogUtils.showDialogAndReport(getActivity(),
                            getString(R.string.avviso),
                            otpResponse.getHeaderResponse().getCommandResultDetails(),
                            true,
                            otpResponse.getHeaderResponse().getCommandResultDetails(),
                            AnalyticsPageNames.cardActivationSecurityCodeUrl);
                }
            }

            @Override
            public void onSuccess(Response<OtpRetryResponse> response) {
                DialogUtils.hideLoading();

                OtpRetryResponse otpResponse = response.body();
                DialogUtils.hideLoading();
                // Shows the resend notice without reporting it, since the report flag is false and
                // the report fields are empty.
                DialogUtils.showDialogAndReport(getActivity(),
                        getString(R.string.attention),
                        getString(R.string.message_reinvio_otp),
                        false,
                        "",
                        "");

                // If the response carries a non-empty debug code, it is written into the code
                // field. That also clears the field's error through onTextChangesOnConfirmNumber.
                if (otpResponse.getBody().getOtpDebug() != null &&
                        !otpResponse.getBody().getOtpDebug().toString().contentEquals(""))
                    mConfirmNumber.setText(otpResponse.getBody().getOtpDebug().toString());
            }
        });
    }


    /**
     * Tooltip Click
     */
    @OnClick(R.id.iv_tooltip)
    void mIBTooltipClick() {
        DialogUtils.showTooltip(getActivity(), getString(R.string.insert_number_tooltip_text), mIBTooltip);
    }

    /**
     * Send Confirmation Button Click
     */
    @OnClick(R.id.bt_confirm_poste_id)
    void btSend() {
        if (mConfirmNumber.getText().length() != 6 && mConfirmNumber.getText().length() != 8) {
            DialogUtils.showDialogAndReport(getContext(),
                    getString(R.string.attention),
                    getString(R.string.validation_otp_durata),
                    true,
                    getString(R.string.validation_otp_durata),
                    AnalyticsPageNames.cardActivationSecurityCodeUrl);

        } else if (mAlias.getText().toString().length() > 0) {
            String regex = "[a-z]|[A-Z]";
            if (mAlias.getText().toString().substring(0, 1).matches(regex)) {
                validator.validate();
            } else {
                DialogUtils.showDialogAndReport(getContext(),
                        getString(R.string.attention),
                        getString(R.string.error_validate_insert_otp_alias_2),
                        true,
                        getString(R.string.error_validate_insert_otp_alias_2),
                        AnalyticsPageNames.cardActivationSecurityCodeUrl);
            }
        } else {
            validator.validate();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the shared receiver for the SMS_RETRIEVED broadcast only while the fragment is
        // resumed; onPause unregisters it under the same condition, so the two blocks must stay in
        // step.
        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (getActivity() != null) {
                getActivity().registerReceiver(smsReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(SmsRetrieverHelper.getSmsRetrieverRunning()) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(smsReceiver);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener only if it still points at this fragment's listener, so a
        // listener installed by a newer instance is left in place.
        if (MessageReceiver.listener == smsCodeListener) MessageReceiver.listener = null;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

}
