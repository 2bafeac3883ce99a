/*
 * Collects a six-character PosteID code and passes it to the host activity. Saripaar validates the
 * annotated field when the confirm button is pressed: success passes the text to
 * InputListener.onInput, and failure shows the errors. Back hides the keyboard and calls onInput
 * with null, so no code is passed. Binding must run before initValidator, which sets up the views
 * before creating the Validator.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.listeners.InputListener;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class ModalitaAccessoInsertPosteIdFragment extends BaseFragment
  implements Validator.ValidationListener {

  /**
   * Rules read by the Validator: the field must not be empty and must be exactly 6 characters
   * long, each rule with its own message.
   */
  @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
  @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_length)
  @BindView(R.id.editPosteID) CustomEditText mEditPosteID;
  @BindView(R.id.text_layout_posteID) PasswordTextInputLayout mTextLayoutPosteID;
  @BindView(R.id.confirm_btn) CustomDrawMeButton mConfirmButton;
  @BindView(R.id.message_header_modal) CustomTextView mMsgHeader;

  /**
   * Created in initValidator; the confirm click calls validate, which reports back through this
   * fragment's listener methods.
   */
  private Validator validator;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initValidator();
  }

  public void initValidator() {
    setupViews();

    validator = new Validator(this);
    validator.setValidationListener(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Focus and keyboard are requested on every resume so the field is ready for typing.
    KeyboardUtils.focusAndShowKeyboard(getActivity(), mEditPosteID);
  }

  public void setupViews() {
    mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
    // The visibility toggle is turned off, so the layout shows no toggle icon.
    mTextLayoutPosteID.setPasswordVisibilityToggleEnabled(false);

    mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
    mEditPosteID.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Each edit clears the error on the enclosing TextInputLayout, reached as the field's
      // grandparent; this depends on that view nesting in the layout.
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        ((TextInputLayout) (mEditPosteID.getParent().getParent())).setError(null);
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    mConfirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        validator.validate();
      }
    });

    mMsgHeader.setText(getString(R.string.poste_id_insert_code_description_all));
  }

  /**
   * Returns true after hiding the keyboard and passing null to the host.
   */
  @Override public boolean onSupportBackPressed(Bundle savedInstance) {
    KeyboardUtils.hideKeyboard(getActivity(), mEditPosteID);
    ((InputListener) getActivity()).onInput(null);
    return true;
  }

  /**
   * Runs only after both annotations pass, so the text sent is non-empty and 6 characters long.
   */
  @Override
  public void onValidationSucceeded() {
    ((InputListener) getActivity()).onInput(mEditPosteID.getText().toString());
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    // All failed rules are shown through the shared helper.
    PostePayUtils.showValidationErrors(errors, getActivity(), "");
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_insert_poste_id;
  }
}
