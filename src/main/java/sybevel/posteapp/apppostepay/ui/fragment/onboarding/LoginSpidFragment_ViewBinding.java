/*
 * Wires LoginSpidFragment's views and listeners by hand. The constructor looks up each required
 * view by id, casts it into the fragment's field and attaches a listener that forwards to a
 * fragment method. Every view and text watcher is kept in a field so that unbind can detach
 * exactly those listeners and null the fragment's fields. unbind may run only once per binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

/**
 * Each viewSource field holds a bound view, and viewSource1 and viewSource3 hold the text watchers
 * added to the email and password views. unbind needs these exact references to remove them.
 */
public class LoginSpidFragment_ViewBinding implements Unbinder {
  private LoginSpidFragment target;

  private View viewSource;

  private TextWatcher viewSource1;

  private View viewSource2;

  private TextWatcher viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  @UiThread
  public LoginSpidFragment_ViewBinding(final LoginSpidFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.et_user_email, "field 'mEtEmail' and method 'onUserPassTextChangedListener'");
    target.mEtEmail = Utils.castView(view, R.id.et_user_email, "field 'mEtEmail'", CustomEditText.class);
    viewSource = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks do nothing. Both fields
    // forward to the same handler, so either edit revalidates the whole form.
    viewSource1 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserPassTextChangedListener(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSource1);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'onUserPassTextChangedListener'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", CustomEditText.class);
    viewSource2 = view;
    viewSource3 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserPassTextChangedListener(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSource3);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'mLoginButton' and method 'onAccessClickListener'");
    target.mLoginButton = Utils.castView(view, R.id.bt_sign_in, "field 'mLoginButton'", CustomDrawMeButton.class);
    viewSource4 = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled. This keeps a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccessClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'mRegisterText' and method 'onRegisterClickListener'");
    target.mRegisterText = Utils.castView(view, R.id.bt_register, "field 'mRegisterText'", CustomDrawMeButton.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_save_email, "field 'mCheckboxSaveEmail' and method 'onCbSaveCheckedChanged'");
    target.mCheckboxSaveEmail = Utils.castView(view, R.id.cb_save_email, "field 'mCheckboxSaveEmail'", AppCompatCheckBox.class);
    viewSource6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCbSaveCheckedChanged(p1);
      }
    });
    // lostCredential gets a click listener but no field in the fragment, so unbind only clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.lostCredential, "method 'onRecoverClickListener'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoverClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSpidFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mLoginButton = null;
    target.mRegisterText = null;
    target.mCheckboxSaveEmail = null;

    ((TextView) viewSource).removeTextChangedListener(viewSource1);
    viewSource1 = null;
    viewSource = null;
    ((TextView) viewSource2).removeTextChangedListener(viewSource3);
    viewSource3 = null;
    viewSource2 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    ((CompoundButton) viewSource6).setOnCheckedChangeListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
  }
}
