/*
 * Collects a six-character PosteID code from the user, validates it with Saripaar and hands it
 * back to the hosting activity as the "poste_id" result extra. ButterKnife binds the views in
 * onViewCreated, which may also show a fingerprint dialog that fills the field and presses confirm
 * on success. onActivityCreated then reports analytics, sets the headers through updateHeaders and
 * creates the validator. The confirm button starts validation, and the ValidationListener
 * callbacks either return the code or show the errors. The "INSERT_POSTE_ID_LOGIN" flag picks
 * between a login mode, with a greeting and a way back, and a plain input mode whose header texts
 * can come from the "h1" and "h2" arguments.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.fingerprintdialog.FingerprintDialog;
import sybevel.posteapp.fingerprintdialog.FingerprintConfig;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.StatusBarColorHelper;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class InsertPosteIdFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Created at the end of onActivityCreated, after the confirm listener that calls it has been
     * set; it checks this fragment's annotated fields and reports to this fragment's listener
     * methods.
     */
    private Validator validator;

    /**
     * Both rules must pass: an empty field fails NotEmpty, and Length accepts exactly six
     * characters, so "12345" fails and "123456" passes.
     */
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
    @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_length)
    @BindView(R.id.et_poste_id) CustomEditText mEditPosteID;

    @BindView(R.id.bt_confirm_poste_id) Button mConfirmButton;
    @BindView(R.id.ptl_posteid) protected PasswordTextInputLayout mTextLayoutPosteID;
    @BindView(R.id.link_go_login) CustomTextView mLink;
    /**
     * Bound to the non_sei_tu view, whose click finishes the activity through changeUser.
     */
    @BindView(R.id.non_sei_tu) CustomTextView mLink2;
    @BindView(R.id.tv_msg_header) CustomTextView mMsgHeader;
    @BindView(R.id.tv_title_header) CustomTextView mTitleHeader;


    /**
     * Runs after onViewCreated, so the ButterKnife fields are already bound when this body uses
     * them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Marks manual input as the entry path for reporting; the payment fingerprint callback
        // later replaces it with "fingerprint".
        ReportController.setPosteId("posteid");
        // Starts each visit with the flag false, so it is true only after the login fingerprint
        // callback has filled the code.
        AppPrefs.getInstance(getActivity()).setFingered(false);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });

        // In login mode the link just finishes the activity and returns to whatever started it;
        // updateHeaders sets the same listener again.
        if ((getActivity().getIntent() != null) && (getActivity().getIntent().getBooleanExtra("INSERT_POSTE_ID_LOGIN", false))) {
            mLink.setVisibility(View.VISIBLE);
            mLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        else {

            // The screen-view report is sent only outside login mode.
            ReportController.sendReport(
                    AnalyticsPageNames.authPostepayIdInputUrl
                    , AnalyticsPageNames.authPostepayIdInputName
                    , ReportController.ReportAction.SCREEN_VIEW
                    , new KeyValuePair("DCSext.appversion", "3.15.69")
                    , new KeyValuePair("WT.cg_n", AnalyticsPageNames.authPostepayIdLabel)
                    , new KeyValuePair("WT.si_n", ReportController.getPageName())
                    , new KeyValuePair("WT.si_x", ReportController.computeStep(AnalyticsPageNames.authPostepayIdInputUrl))
            );
        }

        // Runs after the link setup above, so the visibility it chooses is the one that holds.
        updateHeaders((getActivity().getIntent()!= null) && (getActivity().getIntent().getBooleanExtra("INSERT_POSTE_ID_LOGIN", false)));

        //focus input posteid
        PostePayUtils.focusEditText(getContext(), mEditPosteID);

        validator = new Validator(this);
        validator.setValidationListener(this);

    }


    /**
     * Fills the header texts and toolbar for the chosen mode, then sets link visibility; it calls
     * getView(), so the fragment's view must already exist.
     */
    private void updateHeaders(boolean isLoginIntent) {
        if (isLoginIntent) {

            mLink.setVisibility(View.VISIBLE);
            mLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            String name = PostePayUtils.getUserFirstName(getContext());

             // With no first name the title is the greeting followed by a comma; with a name X it
             // is the greeting, a space, X and a comma.
             if (name != null) {
                    name = " " + name;
                } else {
                    name = "";
                }

            mTitleHeader.setText(getString(R.string.insert_posteid_ciao) + name + ",");

            mMsgHeader.setText(R.string.posteid_login_header_description);

            // Login mode shows a bare toolbar with no left or right actions and recolours both it
            // and the status bar.
            getPosteToolbar().setTitleText(R.string.inserisci_codice_posteid);
            getPosteToolbar().hideLeftActions();
            getPosteToolbar().hideRightActions();

            getPosteToolbar().setBackgroundColor(R.color.primary2);
            StatusBarColorHelper.setStatusBarColor(getActivity(), R.color.primary2);
        }
        else{

            // Non-empty "h1" and "h2" arguments override the default message and title; empty or
            // absent ones fall back to the string resources.
            if (!TextUtils.isEmpty(getArguments().getString("h1")))
                mMsgHeader.setText(getArguments().getString("h1"));
            else mMsgHeader.setText(getString(R.string.posteid_inserisci_header_description));

            if (!TextUtils.isEmpty(getArguments().getString("h2")))
                mTitleHeader.setText(getArguments().getString("h2"));
            else mTitleHeader.setText(getString(R.string.posteid_inserisci_header_title));
        }

        // INVISIBLE rather than GONE keeps the space of both links in the layout outside login
        // mode.
        mLink2.setVisibility(isLoginIntent ? View.VISIBLE : View.INVISIBLE);
        mLink.setVisibility(isLoginIntent ? View.VISIBLE : View.INVISIBLE);

        // For a new PosteID in login mode, the group_new_login block appears and mLink leaves the
        // layout, overriding the VISIBLE set just above.
        if (SecurePrefs.getInstance(getContext()).isNewPosteId() && getActivity().getIntent().getBooleanExtra("INSERT_POSTE_ID_LOGIN", false)){
            getView().findViewById(R.id.group_new_login).setVisibility(View.VISIBLE);
            mLink.setVisibility(View.GONE);
        }

    }


    /**
     * Binding must happen before setupFontsAndFingerprint, which uses the bound fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupFontsAndFingerprint();
    }


    /**
     * Applies the custom font, then on Android M and later may show a fingerprint dialog at once.
     * A login dialog appears when the arguments carry "INSERT_POSTE_ID_LOGIN" and login
     * fingerprint is enabled; otherwise a payment dialog appears when paying with fingerprint is
     * enabled. Both need the permission and an enrolled fingerprint. This method reads the flag
     * from the fragment arguments, while the other methods read it from the activity intent.
     */
    public void setupFontsAndFingerprint() {
        mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getArguments() != null && getArguments().getBoolean("INSERT_POSTE_ID_LOGIN")) {

                if (PostePayUtils.hasFingerprintPermission(getActivity()) && PostePayUtils.hasEnrolledFingerprint(getActivity()) && SecurePrefs.getInstance(getActivity()).isFingerprint()) {

                    final FingerprintDialog rtfd = FingerprintDialog.newLoginInstance();
                    rtfd.setConfig(FingerprintConfig.createDefault());

                    rtfd.setCallback(new FingerprintDialog.FingerprintDialogCallback() {
                        @Override
                        public void onAuthenticated(String posteId) {

                            // unbind nulls these fields, so this guard skips the fill once the
                            // view is gone; performClick runs the same validation as a manual tap.
                            if (mEditPosteID != null && mConfirmButton != null) {
                                mEditPosteID.setText(posteId);
                                KeyboardUtils.hideKeyboard((FragmentActivity) baseContext);
                                mConfirmButton.performClick();
                                // Set after the click has run validation, marking this code as
                                // filled by fingerprint.
                                AppPrefs.getInstance(baseContext).setFingered(true);
                            }
                        }

                        @Override
                        public void onDismissed() {
                        }

                        @Override
                        public void onFingerprintChanged() {
                            // A changed fingerprint set turns off both login and payment
                            // fingerprint use, then clears the secure preferences.
                            DialogUtils.showDialogAndReport(baseContext
                                    , getString(R.string.avviso)
                                    , getString(R.string.fingerprint_modificato)
                                    , true
                                    , getString(R.string.fingerprint_modificato)
                                    , AnalyticsPageNames.authPostepayIdInputUrl);

                            SecurePrefs.getInstance(baseContext).setFingerprint(false);
                            SecurePrefs.getInstance(baseContext).setPayWithFingerprint(false);
                            SecurePrefs.getInstance(baseContext).clear();
                        }

                        @Override
                        public void onCancelled(boolean alFirstLogin) {
                        }
                    });

                    // baseContext is cast to FragmentActivity here and above, so it must be an
                    // activity.
                    rtfd.show(((FragmentActivity) baseContext).getSupportFragmentManager(), "FINGERPRINT_DIALOG");
                }
            }

            else {
                if (PostePayUtils.hasFingerprintPermission(baseContext) && PostePayUtils.hasEnrolledFingerprint((FragmentActivity) baseContext) && SecurePrefs.getInstance(baseContext).isPayWithFingerprint()) {
                    final FingerprintDialog rtfd = FingerprintDialog.newPaymentInstance();
                    rtfd.setConfig(FingerprintConfig.createDefault());

                    rtfd.setCallback(new FingerprintDialog.FingerprintDialogCallback() {
                        @Override
                        public void onAuthenticated(String posteId) {

                            mEditPosteID.setText(posteId);
                            KeyboardUtils.hideKeyboard((FragmentActivity) baseContext);
                            mConfirmButton.performClick();
                            // Records fingerprint as the entry path for reporting, replacing the
                            // "posteid" value set in onActivityCreated.
                            ReportController.setPosteId("fingerprint");
                        }

                        @Override
                        public void onDismissed() {
                        }

                        @Override
                        public void onFingerprintChanged() {
                            DialogUtils.showDialogAndReport(baseContext
                                    , getString(R.string.avviso)
                                    , getString(R.string.fingerprint_modificato)
                                    , true
                                    , getString(R.string.fingerprint_modificato)
                                    , AnalyticsPageNames.authPostepayIdInputUrl);

                            SecurePrefs.getInstance(baseContext).setFingerprint(false);
                            SecurePrefs.getInstance(baseContext).setPayWithFingerprint(false);
                            SecurePrefs.getInstance(baseContext).clear();
                        }

                        @Override
                        public void onCancelled(boolean alFirstLogin) {
                        }
                    });

                    // Unlike the login branch, this branch shows the dialog through the fragment's
                    // own manager.
                    rtfd.show(getFragmentManager(), "FINGERPRINT_DIALOG");

                }

            }

        }

    }

    /**
     * Clears any validation error on each edit; the error sits on the TextInputLayout two parents
     * above the edit text, so the layout must keep that nesting depth.
     */
    @OnTextChanged(R.id.et_poste_id)
    void onTextChangesAmount(CharSequence t) {
        ((TextInputLayout) mEditPosteID.getParent().getParent()).setError(null);
    }

    /**
     * Opens LoginActivity with the forgotten-PosteID flag instead of returning a code.
     */
    @OnClick(R.id.poste_id_dimenticato)
    void resetPosteId() {
        Intent i = new Intent(getContext(), LoginActivity.class);
        i.putExtra("EXTRA_POSTEID_DIMENTICATO", true);
        startActivity(i);
    }


    @OnClick(R.id.non_sei_tu)
    void changeUser() {
            getActivity().finish();
    }


    /**
     * Returns the entered text as "poste_id" with RESULT_OK, then triggers back navigation so the
     * caller receives it.
     */
    @Override
    public void onValidationSucceeded() {
        Intent i = new Intent();
        i.putExtra("poste_id", mEditPosteID.getText().toString());
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().onBackPressed();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Passes the failed rules to the shared helper, together with this screen's analytics URL
        // for reporting.
        PostePayUtils.showValidationErrors( errors , getActivity(), AnalyticsPageNames.authPostepayIdInputUrl);

    }

    @Override
    public boolean onSupportBackPressed(@Nullable Bundle savedInstanceState) {
        return false;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_insert_poste_id;
    }

}
