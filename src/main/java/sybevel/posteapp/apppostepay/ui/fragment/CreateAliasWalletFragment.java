/*
 * Asks the user to confirm a wallet alias and returns it to the calling activity as the
 * "ALIAS_WALLET" result extra; the field may be prefilled from the "ALIAS_WALLET_SUGGESTED"
 * argument. Views are bound in onViewCreated. The field is prefilled and a Saripaar Validator
 * built in onActivityCreated, so the send button needs that step first. A tap runs the validator:
 * an empty field shows the validation errors, and a non-empty one goes to confirmAlias.
 * confirmAlias also requires a length of 6 or 8 before it sets RESULT_OK and goes back. Editing
 * the field clears the error shown on its TextInputLayout.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class CreateAliasWalletFragment extends BaseFragment {

    /**
     * The Validator reads this annotation. Empty text fails with the given message, so
     * confirmAlias is reached only with some input.
     */
    @NotEmpty(messageResId = R.string.validation_otp_not_null)
    @BindView(R.id.et_confirm_number)
    protected EditText mConfirmNumber;
    @BindView(R.id.iv_tooltip)
    protected ImageButton mIBTooltip;

    @BindView(R.id.send_otp_bt)
    protected Button mSendOtp;

    /**
     * Built in onActivityCreated. btSend dereferences it, so it must exist before the first click.
     */
    private Validator validator;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_verify_number;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        focusConfirmNumber();
    }


    public void focusConfirmNumber() {
        PostePayUtils.focusEditText(getActivity(), mConfirmNumber);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefillConfirmNumber();
        validator = new Validator(this);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                confirmAlias();

            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), "");
            }
        });
    }

    private void confirmAlias() {
        // Length check on top of the annotation: 6 or 8 characters pass, while 7 shows the
        // attention dialog with validation_otp_durata and the screen stays open.
        if (mConfirmNumber.getText().length() != 6 && mConfirmNumber.getText().length() != 8) {
            DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), getString(R.string.validation_otp_durata), true, getString(R.string.validation_otp_durata
            ), AnalyticsPageNames.cardActivationSecurityCodeUrl);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ALIAS_WALLET", mConfirmNumber.getText().toString());
        // The result is set before onBackPressed, so it is already in place if the back handling
        // closes the activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @OnTextChanged(R.id.et_confirm_number)
    void onTextChangesOnConfirmNumber() {
        clearConfirmError();
    }

    /**
     * Requires the EditText's grandparent in the layout to be a TextInputLayout; any other nesting
     * makes the cast throw.
     */
    private void clearConfirmError() {
        ((TextInputLayout) mConfirmNumber.getParent().getParent())
                .setError(null);
    }

    private void prefillConfirmNumber() {

        // Without arguments the field keeps its layout text. A missing key gives null, which
        // setText shows as an empty field.
        if (getArguments() != null) {
            String suggest = getArguments().getString("ALIAS_WALLET_SUGGESTED");
            mConfirmNumber.setText(suggest);
        }
        // Hides the layout's header title. getView is non-null here because onActivityCreated runs
        // after onCreateView has returned the view.
        getView().findViewById(R.id.tv_title_header).setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_tooltip)
    void mIBTooltipClick() {
        DialogUtils.showTooltip(getActivity(), getString(R.string.insert_number_tooltip_text), mIBTooltip);
    }

    @OnClick(R.id.send_otp_bt)
    void btSend() {
        // The outcome arrives through the listener set in onActivityCreated, not as a return
        // value.
        validator.validate();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

}
