/*
 * Connects ModalitaAccessoFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields and attaches click listeners that call clickCredenzialiPoste,
 * clickRbLoginPosteID and clickPosteID. The three clicked views are kept in fields so that unbind
 * can detach their listeners. unbind clears the fragment's view fields and those listeners, and
 * may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ModalitaAccessoFragment_ViewBinding implements Unbinder {
  private ModalitaAccessoFragment target;

  private View viewRbCredenzialiPoste;

  private View viewRbLoginPosteId;

  private View viewTvPosteId;

  /**
   * findRequiredView and castView throw with the quoted field or method description when an id is
   * missing or has the wrong type, so the layout must contain every id used here.
   */
  @UiThread
  public ModalitaAccessoFragment_ViewBinding(final ModalitaAccessoFragment target, View source) {
    this.target = target;

    View view;
    target.mContainerTvPosteId = Utils.findRequiredViewAsType(source, R.id.rl_codice_posteid, "field 'mContainerTvPosteId'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_credenziali_poste, "field 'mRbCredenzialiPoste' and method 'clickCredenzialiPoste'");
    target.mRbCredenzialiPoste = Utils.castView(view, R.id.rb_credenziali_poste, "field 'mRbCredenzialiPoste'", AppCompatRadioButton.class);
    viewRbCredenzialiPoste = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCredenzialiPoste(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_login_posteid, "field 'mRbLoginPosteID' and method 'clickRbLoginPosteID'");
    target.mRbLoginPosteID = Utils.castView(view, R.id.rb_login_posteid, "field 'mRbLoginPosteID'", AppCompatRadioButton.class);
    viewRbLoginPosteId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRbLoginPosteID(clickedView);
      }
    });
    target.mLlSectionFingerprint = Utils.findRequiredViewAsType(source, R.id.ll_section_fingerprint, "field 'mLlSectionFingerprint'", LinearLayout.class);
    target.mSwitchFingerprint = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint, "field 'mSwitchFingerprint'", SwitchCompat.class);
    target.mSwitchFingerprintPaga = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_paga, "field 'mSwitchFingerprintPaga'", SwitchCompat.class);
    target.modalita_accesso = Utils.findRequiredViewAsType(source, R.id.modalita_accesso, "field 'modalita_accesso'", LinearLayout.class);
    // tv_posteid is bound only for its click and is not stored in a field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_posteid, "method 'clickPosteID'");
    viewTvPosteId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPosteID();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModalitaAccessoFragment target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerTvPosteId = null;
    target.mRbCredenzialiPoste = null;
    target.mRbLoginPosteID = null;
    target.mLlSectionFingerprint = null;
    target.mSwitchFingerprint = null;
    target.mSwitchFingerprintPaga = null;
    target.modalita_accesso = null;

    // Removing the listeners drops their references to the fragment.
    viewRbCredenzialiPoste.setOnClickListener(null);
    viewRbCredenzialiPoste = null;
    viewRbLoginPosteId.setOnClickListener(null);
    viewRbLoginPosteId = null;
    viewTvPosteId.setOnClickListener(null);
    viewTvPosteId = null;
  }
}
