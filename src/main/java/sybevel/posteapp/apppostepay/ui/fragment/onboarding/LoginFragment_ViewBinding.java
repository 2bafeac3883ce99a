/*
 * Connects LoginFragment to its layout. For each of six ids it finds the required view, stores it
 * in the fragment's field and attaches a listener that forwards to a fragment method. The views
 * and listeners are also kept here so unbind can detach them. The text watchers forward only
 * onTextChanged; the three buttons use debouncing click listeners and the checkbox uses a plain
 * change listener. unbind may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind. A null value means the bindings are already released.
   */
  private LoginFragment target;

  /**
   * Each view is kept with its watcher because removeTextChangedListener needs the same instance
   * that was added.
   */
  private View viewUserName;

  private TextWatcher viewUserNameTextWatcher;

  private View viewPassword;

  private TextWatcher viewPasswordTextWatcher;

  private View viewSignIn;

  private View viewRegister;

  private View viewSaveUsername;

  private View viewLostCredential;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id. findRequiredViewAsType then casts
    // the view to the field's type.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'mUsername' and method 'onTextChangesOnUserName'");
    target.mUsername = Utils.findRequiredViewAsType(view, R.id.et_user_name, "field 'mUsername'", EditText.class);
    viewUserName = view;
    // Forwards every text change to the fragment, which revalidates both fields. The other two
    // callbacks do nothing.
    viewUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesOnUserName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewUserNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onTextChangesOnPassword'");
    target.mPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'mPassword'", CustomEditText.class);
    viewPassword = view;
    viewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesOnPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'mLoginButton' and method 'btLoginClick'");
    target.mLoginButton = Utils.findRequiredViewAsType(view, R.id.bt_sign_in, "field 'mLoginButton'", Button.class);
    viewSignIn = view;
    // The debouncing listener ignores a click that arrives before the previous one has reset, so a
    // quick double tap runs btLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'mRegisterText' and method 'btRegisterClick'");
    target.mRegisterText = Utils.findRequiredViewAsType(view, R.id.bt_register, "field 'mRegisterText'", CustomDrawMeButton.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_save_username, "field 'mCheckboxUsername' and method 'saveUsername'");
    target.mCheckboxUsername = Utils.findRequiredViewAsType(view, R.id.cb_save_username, "field 'mCheckboxUsername'", AppCompatCheckBox.class);
    // A plain, non-debounced listener: it also fires for programmatic setChecked calls, such as
    // those in onResume.
    viewSaveUsername = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the checkbox and its new state unchanged to saveUsername.
        target.saveUsername(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.lostCredential, "field 'tv_lostCredential' and method 'btRecoverClick'");
    target.tv_lostCredential = Utils.findRequiredViewAsType(view, R.id.lostCredential, "field 'tv_lostCredential'", TextView.class);
    viewLostCredential = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btRecoverClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the views.
    target.mUsername = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.mRegisterText = null;
    target.mCheckboxUsername = null;
    target.tv_lostCredential = null;

    ((TextView) viewUserName).removeTextChangedListener(viewUserNameTextWatcher);
    // The watcher was just removed from the same view it was added to, so both references can be
    // dropped.
    viewUserNameTextWatcher = null;
    viewUserName = null;
    ((TextView) viewPassword).removeTextChangedListener(viewPasswordTextWatcher);
    viewPasswordTextWatcher = null;
    viewPassword = null;
    // Clears the click listeners so the views no longer reach the fragment through them.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    ((CompoundButton) viewSaveUsername).setOnCheckedChangeListener(null);
    viewSaveUsername = null;
    viewLostCredential.setOnClickListener(null);
    viewLostCredential = null;
  }
}
