/*
 * Collects a six-character code twice, checks it, and returns it to the host activity as a result.
 * Saripaar annotations on the two edit fields define the rules. The confirm button first screens
 * the first field for a blocked sequence, then runs the Validator. On success the Validator puts
 * the code and any SMS one-time code into the result intent and leaves the screen; on failure it
 * shows the rule messages. ButterKnife binds the views in onViewCreated, which runs before
 * onActivityCreated wires the button. A static MessageReceiver listener, registered only while the
 * SMS retriever runs, fills the otp field that the result carries.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class CreatePosteIdFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Created in onActivityCreated; it reads the Saripaar annotations on this fragment's fields,
     * and the click handler relies on it existing by the time a click is delivered.
     */
    private Validator validator;

    @Password(messageResId = R.string.validation_poste_id_uguali)// Definisco regole di validazione per tale campo
    @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_durata)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
    @BindView(R.id.etPin)
    CustomEditText mEditPosteID;

    @ConfirmPassword(messageResId = R.string.validation_poste_id_uguali)// Definisco regole di validazione per tale campo
    @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_durata)
    @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
    @BindView(R.id.etConfermaPin)
    CustomEditText mEditConfermaPosteID;

    @BindView(R.id.btnProcedi_step4)
    Button mConfirmButton;
    @BindView(R.id.textView8)
    CustomTextView header1;
    @BindView(R.id.textView9)
    CustomTextView header2;

    @BindView(R.id.ptl_crea_posteid)
    protected PasswordTextInputLayout mTextLayoutPosteID;

    @BindView(R.id.ptl_crea_posteid2)
    protected PasswordTextInputLayout mTextLayoutPosteID2;

    /**
     * SMS one-time code; it stays empty unless the SMS listener fires before validation succeeds,
     * and it is returned under OTPSMS either way.
     */
    private String otp = "";

    /**
     * Kept so onDestroyView can tell whether the static MessageReceiver.listener still points to
     * this fragment's listener.
     */
    private MessageReceiver.SmsCodeListener smsCodeListener;

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is bound by ButterKnife in onViewCreated, which runs before this callback, so
        // mConfirmButton is non-null here.
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty code holding a disallowed sequence is rejected before validation
                if (!TextUtils.isEmpty(mEditPosteID.getText().toString()) && KeyboardUtils.indexOfSequence(mEditPosteID.getText().toString()) != -1) {
                    PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.errore_codice_posteid));
                } else {
                    // Empty input skips the sequence check and reaches the validator, where
                    // @NotEmpty reports it.
                    validator.validate();
                }

            }
        });
        validator = new Validator(this);
        validator.setValidationListener(this);
        PostePayUtils.focusEditText(getContext(), mEditPosteID);
        ReportController.sendReport(AnalyticsPageNames.cardActivationPosteIdUrl, AnalyticsPageNames.cardActivationPosteIdName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardActivationLabel),
                new KeyValuePair("WT.si_n", "Attivazione_Carta_Senza_PosteID"), new KeyValuePair("WT.si_x", "4"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupFonts();
    }

    @Override
    public void onDestroyView() {
        // The static slot is cleared only while it still holds this fragment's listener, so a
        // listener registered later by another instance is left in place; the local reference is
        // dropped either way.
        if (MessageReceiver.listener == smsCodeListener) {
            MessageReceiver.listener = null;
        }
        smsCodeListener = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the migration texts are applied again after returning to the
        // screen; a missing argument bundle or flag keeps the layout's default headers and title.
        if (getArguments() != null && getArguments().getBoolean("EXTRA_FROM_MIGRATION", false)) {
            header1.setText(getString(R.string.posteid_inserisci_header_title_verifica_migrazione));
            header2.setText(getString(R.string.posteid_inserisci_header_verifica_migrazione));
            getPosteToolbar().setTitleText(R.string.posteid_inserisci_title_verifica_migrazione);
        }
    }

    public void setupFonts() {
        mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mTextLayoutPosteID2.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditConfermaPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        // Registers the SMS listener only while the retriever runs, otherwise otp stays empty;
        // since this is called from onViewCreated, each new view registers a fresh listener that
        // replaces any earlier one in the static slot.
        if (SmsRetrieverHelper.getSmsRetrieverRunning()) {
            MessageReceiver.listener = smsCodeListener = new MessageReceiver.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    otp = code;
                }
            };
        }
    }

    @OnTextChanged(R.id.etPin)
    void onTextChangesPIN(CharSequence s) {
        // TextInputLayout wraps its EditText in an inner frame, so the layout is the grandparent;
        // clearing its error removes the last validation message as soon as the user edits.
        TextInputLayout textInputLayout = (TextInputLayout) mEditPosteID.getParent().getParent();
        textInputLayout.setError(null);

        // Move focus to the confirmation field once the full code is entered
        if (s.length() == 6 && mEditPosteID.length() == 6) {
            // The Handler posts to the looper of the thread running this text callback, and focus
            // moves 200 ms later; any change that leaves exactly six characters, such as replacing
            // one, posts another focus request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditConfermaPosteID.requestFocus();
                }
            }, 200);
        }
    }

    @OnTextChanged(R.id.etConfermaPin)
    void onTextChangeConfirmPIN(CharSequence s) {
        // Same grandparent lookup as the first field; only this field's error is cleared.
        TextInputLayout textInputLayout = (TextInputLayout) mEditConfermaPosteID.getParent().getParent();
        textInputLayout.setError(null);
    }

    @Override
    public void onValidationSucceeded() {
        // The first field's text, which validation has shown equal to the confirmation, goes out
        // under poste_id, the key DetailInfoFragment reads, and otp under OTPSMS; onBackPressed
        // then leaves the screen.
        Intent intent = new Intent();
        intent.putExtra("poste_id", mEditPosteID.getText().toString());
        intent.putExtra("OTPSMS", otp);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Shows the Saripaar errors with their rule messages, passing this page's analytics URL.
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), AnalyticsPageNames.cardActivationPosteIdUrl);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_step4;
    }

}
