/*
 * Wires the fragment's views into its fields by id and attaches the text watcher and click
 * listeners that call its handler methods; unbind undoes all of it. Each lookup fails with the
 * quoted field or method description when the id is missing from the layout. The view and watcher
 * references are kept so that unbind can detach them.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class InsertPosteIdFragment_ViewBinding implements Unbinder {
  private InsertPosteIdFragment target;

  private View posteIdView;
  private TextWatcher posteIdWatcher;
  private View changeUserView;
  private View forgotPosteIdView;

  /**
   * For et_poste_id, each text change goes to onTextChangesAmount; the DebouncingOnClickListener
   * wrappers drop rapid repeated taps on the two clickable views.
   */
  @UiThread
  public InsertPosteIdFragment_ViewBinding(final InsertPosteIdFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_poste_id, "field 'mEditPosteID' and method 'onTextChangesAmount'");
    target.mEditPosteID = Utils.castView(view, R.id.et_poste_id, "field 'mEditPosteID'", CustomEditText.class);
    posteIdView = view;
    // Only onTextChanged is forwarded; the other two callbacks do nothing.
    posteIdWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesAmount(p0);
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(posteIdWatcher);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.bt_confirm_poste_id, "field 'mConfirmButton'", Button.class);
    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source, R.id.ptl_posteid, "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.link_go_login, "field 'mLink'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.non_sei_tu, "field 'mLink2' and method 'changeUser'");
    target.mLink2 = Utils.castView(view, R.id.non_sei_tu, "field 'mLink2'", CustomTextView.class);
    changeUserView = view;
    // The click goes to changeUser, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.changeUser();
      }
    });
    target.mMsgHeader = Utils.findRequiredViewAsType(source, R.id.tv_msg_header, "field 'mMsgHeader'", CustomTextView.class);
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'mTitleHeader'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.poste_id_dimenticato, "method 'resetPosteId'");
    forgotPosteIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.resetPosteId();
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. Nulling the fragment fields is
   * what the null check in the login fingerprint callback tests for.
   */
  @Override
  @CallSuper
  public void unbind() {
    InsertPosteIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPosteID = null;
    target.mConfirmButton = null;
    target.mTextLayoutPosteID = null;
    target.mLink = null;
    target.mLink2 = null;
    target.mMsgHeader = null;
    target.mTitleHeader = null;

    ((TextView) posteIdView).removeTextChangedListener(posteIdWatcher);
    posteIdWatcher = null;
    posteIdView = null;
    // Removing the listeners stops the released views from holding references to this binding and
    // its fragment.
    changeUserView.setOnClickListener(null);
    changeUserView = null;
    forgotPosteIdView.setOnClickListener(null);
    forgotPosteIdView = null;
  }
}
