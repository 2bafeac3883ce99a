/*
 * Collects a new six-character code twice, checks it and hands it to the host activity.
 * BaseFragment inflates the layout, and onCreateView binds it. onActivityCreated then wires the
 * confirm button, creates the Saripaar validator and calls setupViews, which sets fonts, moves
 * focus forward automatically and opens the keyboard. A button press first runs
 * KeyboardUtils.indexOfSequence on the first field. Validation starts only when the field is empty
 * or that call returns -1. On success the first field's text goes to the activity as a
 * CodeListener; on failure the collected errors are shown.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.listeners.CodeListener;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class RichiestaSyncCreaPosteIdFragmentSCA extends BaseFragment implements Validator.ValidationListener{

    @BindView(R.id.ptl_crea_posteid) protected PasswordTextInputLayout mTextLayoutPosteID;

    /**
     * Rules for the first field: it is required, must be exactly 6 characters, and is marked as
     * the password that the confirmation field is compared against.
     */
    @NotEmpty(messageResId= R.string.validation_poste_id_campo_obbligatorio_2)
    @Length(min=6, max=6, messageResId=R.string.validation_poste_id_durata)
    @Password(messageResId=R.string.validation_poste_id_uguali)
    @BindView(R.id.etPin)   CustomEditText mEditPosteID;

    @BindView(R.id.ptl_crea_posteid2) protected PasswordTextInputLayout mTextLayoutPosteID2;

    @NotEmpty(messageResId=R.string.validation_poste_id_campo_obbligatorio_2)
    @Length(min=6, max=6, messageResId=R.string.validation_poste_id_durata)
    @ConfirmPassword(messageResId=R.string.validation_poste_id_uguali)
    @BindView(R.id.etConfermaPin)   CustomEditText mEditConfermaPosteID;

    @BindView(R.id.btnProcedi_step4) CustomDrawMeButton mConfirmButton;

    private Validator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view field, which super.onCreateView has filled from
        // getLayoutResource; every bound field is null until this call.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_poste_id;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               // a code rejected by the check gets an alert instead of the form validation
               if (!TextUtils.isEmpty(mEditPosteID.getText().toString()) && KeyboardUtils.indexOfSequence(mEditPosteID.getText().toString()) != -1) {
                    PosteDialogs.showErrorDialog(getActivity(),
                            getString(R.string.avviso),
                            getString(R.string.errore_codice_posteid_migrazione));
                } else {
                    // Runs the field annotations; the result arrives in onValidationSucceeded or
                    // onValidationFailed.
                    validator.validate();
                }
            }
        });

        // The validator is created after the click listener is set, which works because validate
        // is only reached from a click that comes after this method returns.
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupViews();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume so the toolbar, shared through BaseFragment, shows this screen's
        // cancel action and title again whenever the fragment comes back.
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override public void onClick(View view) {
                FragmentNavigator.cancel(getActivity());
            }
        });
        getPosteToolbar().setTitleText(R.string.create_poste_id);
    }

    public void setupViews() {

        mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditPosteID.setCustomFont(getActivity(),
                "fonts/Latinotype-Texta-Regular.otf");

        mTextLayoutPosteID2.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
        mEditConfermaPosteID.setCustomFont(getActivity(),
                "fonts/Latinotype-Texta-Regular.otf");

        mEditPosteID.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence text, int start,
                                      int before, int count) {
                ((TextInputLayout) mEditPosteID.getParent().getParent())
                        .setError(null);
                // Moves focus to the confirmation field when an edit inside the first six
                // positions leaves exactly six characters. For example, typing the sixth digit
                // gives start 5 and length 6, so after 200 ms the second field takes focus.
                if (text.length() == 6 && mEditPosteID.length() == 6
                        && start < 6) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mEditConfermaPosteID.requestFocus();
                        }
                    }, 200);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the soft keyboard on the first field so entry can start at once.
        KeyboardUtils.showKeyboard(getContext(), mEditPosteID);
    }

    /**
     * Reached only when every annotation passes. The activity must implement CodeListener or the
     * cast throws. Only the first field's text is sent, since validation has already proven both
     * fields match.
     */
    @Override
    public void onValidationSucceeded() {
        ((CodeListener) getActivity()).onCode(mEditPosteID.getText().toString());
    }

    /**
     * Shows all the collected validation errors through the PostePayUtils helper.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrors(errors, getActivity(), "");
    }
}
