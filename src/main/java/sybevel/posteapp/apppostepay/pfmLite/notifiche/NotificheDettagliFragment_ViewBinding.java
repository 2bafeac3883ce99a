/*
 * ButterKnife binding for NotificheDettagliFragment. The constructor finds each bound field's view
 * by id under the given root and assigns it, and unbind sets all those fields back to null.
 * findRequiredViewAsType fails with an exception when a view is missing or of the wrong type,
 * naming the field from the description string. The constructor must run before unbind, and unbind
 * can run only once per binding.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotificheDettagliFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it, and that null is how a second unbind is detected.
   */
  private NotificheDettagliFragment target;

  @UiThread
  public NotificheDettagliFragment_ViewBinding(NotificheDettagliFragment target, View source) {
    this.target = target;

    // The quoted text only feeds the error message when the lookup fails.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mSwitch'", SwitchCompat.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_consenti, "field 'mTvTitle'", CustomTextView.class);
    target.mTvDescrizioneTop = Utils.findRequiredViewAsType(source, R.id.tv_descrizione_top, "field 'mTvDescrizioneTop'", CustomTextView.class);
    target.mRlSoglia = Utils.findRequiredViewAsType(source, R.id.soglia_container, "field 'mRlSoglia'", RelativeLayout.class);
    target.mTvSoglia = Utils.findRequiredViewAsType(source, R.id.tv_soglia, "field 'mTvSoglia'", CustomTextView.class);
    target.mTvCifra = Utils.findRequiredViewAsType(source, R.id.tv_cifra, "field 'mTvCifra'", CustomTextView.class);
    target.mMatita = Utils.findRequiredViewAsType(source, R.id.ic_matita, "field 'mMatita'", ImageView.class);
    target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_descrizione, "field 'mTvDescrizione'", CustomTextView.class);
    target.mLlCategoria = Utils.findRequiredViewAsType(source, R.id.bottom_container_categoria, "field 'mLlCategoria'", LinearLayout.class);
    target.mRlTutti = Utils.findRequiredViewAsType(source, R.id.tutti_container, "field 'mRlTutti'", RelativeLayout.class);
    target.mRlPrelievi = Utils.findRequiredViewAsType(source, R.id.prelievi_container, "field 'mRlPrelievi'", RelativeLayout.class);
    target.mTvTutti = Utils.findRequiredViewAsType(source, R.id.tv_descrizione_tutti, "field 'mTvTutti'", CustomTextView.class);
    target.mTvPrelievi = Utils.findRequiredViewAsType(source, R.id.tv_descrizione_solo_prelievi, "field 'mTvPrelievi'", CustomTextView.class);
    target.mCheckTutti = Utils.findRequiredViewAsType(source, R.id.tutti_check, "field 'mCheckTutti'", ImageView.class);
    target.mCheckPrelievi = Utils.findRequiredViewAsType(source, R.id.prelievi_check, "field 'mCheckPrelievi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificheDettagliFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // Nulling every view lets the fragment drop its view tree after unbind; any code that then
    // touches these fields sees null.
    target.mSwitch = null;
    target.mTvTitle = null;
    target.mTvDescrizioneTop = null;
    target.mRlSoglia = null;
    target.mTvSoglia = null;
    target.mTvCifra = null;
    target.mMatita = null;
    target.mTvDescrizione = null;
    target.mLlCategoria = null;
    target.mRlTutti = null;
    target.mRlPrelievi = null;
    target.mTvTutti = null;
    target.mTvPrelievi = null;
    target.mCheckTutti = null;
    target.mCheckPrelievi = null;
  }
}
