/*
 * Asks for a six-character code twice and hands it to the host activity once it passes checks. On
 * a confirm tap, the first field is first checked with KeyboardUtils.indexOfSequence. A match
 * shows an error dialog, and otherwise the Saripaar Validator checks the field annotations and
 * calls back onValidationSucceeded or onValidationFailed. On success the code is passed to the
 * activity through CodeListener. The host must be a RichiestaSyncActivity that implements
 * CodeListener, because both are reached by casts. Typing the sixth character moves focus to the
 * confirmation field after a short delay.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.listeners.CodeListener;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class RichiestaSyncCreaPosteIdFragment extends BaseFragment implements Validator.ValidationListener {

  @BindView(R.id.btn_invia_codice)
  CustomDrawMeButton mConfirmButton;

  @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_durata)
  @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
  @Password(messageResId = R.string.validation_poste_id_uguali)
  @BindView(R.id.input_posteid2)
  CustomEditText mEditPosteID;

  /**
   * Wrapper layout for the first field, used here only to set its font.
   */
  @BindView(R.id.input_posteid)
  protected PasswordTextInputLayout mTextLayoutPosteID;

  @BindView(R.id.input_posteid_confermaposteid2)
  protected PasswordTextInputLayout mTextLayoutPosteID2;

  @ConfirmPassword(messageResId = R.string.validation_poste_id_uguali)
  @Length(min = 6, max = 6, messageResId = R.string.validation_poste_id_durata)
  @NotEmpty(messageResId = R.string.validation_poste_id_campo_obbligatorio_2)
  @BindView(R.id.input_posteid_conferma)
  CustomEditText mEditConfermaPosteID;

  /**
   * Created in onActivityCreated and reads the annotations on this fragment's fields.
   */
  private Validator validator;
  private String posteId = "";

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Binding must come before the listener and setupViews, which dereference the bound views.
    ButterKnife.bind(this, view);

    // validator is assigned a few lines below. A click can only be handled after this method
    // returns on the UI thread, so it is set by then.
    mConfirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Codice con sequenza non ammessa: mostra un avviso, altrimenti valida i campi
        if (!TextUtils.isEmpty(mEditPosteID.getText().toString()) && KeyboardUtils.indexOfSequence(mEditPosteID.getText().toString()) != -1) {
          // indexOfSequence returns -1 when no disallowed sequence is found. Any other result
          // shows this dialog and skips validation. An empty field skips this check and goes to
          // the validator, where @NotEmpty reports it.
          PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.errore_codice_posteid));
        } else {
          validator.validate();
        }
      }
    });

    // Passing this as both the controller and the listener ties the annotated fields to the
    // callbacks below.
    validator = new Validator(this);
    validator.setValidationListener(this);
    ((RichiestaSyncActivity) getActivity()).setupToolbar();
    // Fonts, the auto-advance watcher and the screen report are set up only after binding.
    setupViews();
  }

  public void setupViews() {

    /*-
           Font in uso: Latinotype-Texta-Regular
     */
    mTextLayoutPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
    // The same font file is applied to both inputs and both layouts so hints and text match.
    mEditPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
    mTextLayoutPosteID2.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");
    mEditConfermaPosteID.setCustomFont(getActivity(), "fonts/Latinotype-Texta-Regular.otf");

    // Each edit clears the error that validation set on the enclosing TextInputLayout, which is
    // two parents up from the field.
    mEditPosteID.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((TextInputLayout) mEditPosteID.getParent().getParent()).setError(null); // nasconde l'errore del campo PosteID
        // Typing the sixth digit gives start=5 and length 6, so focus jumps to the confirmation
        // field. Typing a seventh character makes the length 7, so focus does not move.
        if (s.length() == 6
            && mEditPosteID.length() == 6
            && start < 6) {
          // The Handler posts on the current looper, here the UI thread. The 200 ms delay lets the
          // sixth character render before focus moves.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              mEditConfermaPosteID.requestFocus();
            }
          }, 200);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    //==== Report --> Abilita dispositivo - Inserisci codice - Crea Poste ID - SCREEN_VIEW
    ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice/codice_errato.app",
        "Abilita prodotto in app-crea posteid", ReportController.ReportAction.SCREEN_VIEW,
        new KeyValuePair("DCSext.appversion", "3.15.69"),
        new KeyValuePair("WT.si_n", "abilita_dispositivo"),
        new KeyValuePair("WT.si_x", String.valueOf(6)),
        new KeyValuePair("WT.cg_n", "Onboarding prodotti")
    );
    //==== Report --> Abilita dispositivo - Inserisci codice - Crea Poste ID - SCREEN_VIEW - END
  }

  @Override
  public void onValidationSucceeded() {
    ((CodeListener) getActivity()).onCode(mEditPosteID.getText().toString());
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    // Errors are shown by the utility with an empty string as its last argument.
    PostePayUtils.showValidationErrors(errors, getActivity(), "");
  }

  @Override
  public void onResume() {
    super.onResume();
    // The toolbar may not exist yet, so the title is set only when it is present.
    if (getPosteToolbar() != null) {
      getPosteToolbar().setTitleText(R.string.crea_codice_posteid);
    }
  }

  @Override
  protected int getLayoutResource() {
    // Layout that must contain every id bound above.
    return R.layout.fragment_sync_create_poste_id;
  }

  @Override
  public boolean onSupportBackPressed(Bundle bundle) {
    // Returns true for any bundle without further action.
    return true;
  }
}
