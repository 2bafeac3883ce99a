/*
 * Connects an AssistenzaFragment to its layout and later undoes that link. The constructor finds
 * seven views by id under the source root, stores them in the fragment's fields, and attaches
 * debounced click listeners that call six fragment methods. Each clickable view is also kept here,
 * so unbind can remove its listener after the fragment fields are cleared. unbind works only once;
 * a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.assistenza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class AssistenzaFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already used.
   */
  private AssistenzaFragment target;

  private View btnChiamaView;

  private View btnChiama2View;

  private View pinterestView;

  private View twitterView;

  private View facebookView;

  private View btnChiama3View;

  @UiThread
  public AssistenzaFragment_ViewBinding(final AssistenzaFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_chiama, "field 'btn_chiama' and method 'btn_chiama'");
    target.btn_chiama = Utils.castView(view, R.id.btn_chiama, "field 'btn_chiama'", Button.class);
    btnChiamaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_chiama();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chiama_2, "field 'btn_chiama_2' and method 'btn_chiama_2'");
    target.btn_chiama_2 = Utils.castView(view, R.id.btn_chiama_2, "field 'btn_chiama_2'", Button.class);
    btnChiama2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_chiama_2();
      }
    });
    // Both containers are only stored in fields; with no listener to detach, no reference to them
    // is kept here.
    target.llAppsPoste = Utils.findRequiredViewAsType(source, R.id.ll_apps_poste, "field 'llAppsPoste'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.assistenza_pinterest, "field 'assistenza_pinterest' and method 'assistenza_pinterest'");
    target.assistenza_pinterest = Utils.castView(view, R.id.assistenza_pinterest, "field 'assistenza_pinterest'", ImageView.class);
    pinterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assistenza_pinterest();
      }
    });
    view = Utils.findRequiredView(source, R.id.assistenza_twitter, "field 'assistenza_twitter' and method 'assistenza_twitter'");
    target.assistenza_twitter = Utils.castView(view, R.id.assistenza_twitter, "field 'assistenza_twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assistenza_twitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.assistenza_facebook, "field 'assistenza_facebook' and method 'assistenza_facebook'");
    target.assistenza_facebook = Utils.castView(view, R.id.assistenza_facebook, "field 'assistenza_facebook'", ImageView.class);
    facebookView = view;
    // Once any debounced view is clicked, other clicks are ignored until the main thread
    // re-enables them, so a double tap opens only one link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assistenza_facebook();
      }
    });
    target.ll_inizio_domande = Utils.findRequiredViewAsType(source, R.id.ll_inizio_domande, "field 'll_inizio_domande'", LinearLayout.class);
    // btn_chiama_3 has no fragment field, so this reference is the only one unbind has for it.
    view = Utils.findRequiredView(source, R.id.btn_chiama_3, "method 'btn_chiama_3'");
    btnChiama3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_chiama_3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistenzaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the binding counts as used even if a later step fails.
    this.target = null;

    target.btn_chiama = null;
    target.btn_chiama_2 = null;
    target.llAppsPoste = null;
    target.assistenza_pinterest = null;
    target.assistenza_twitter = null;
    target.assistenza_facebook = null;
    target.ll_inizio_domande = null;

    // Listeners are removed through the references held here, because the fragment fields were
    // just set to null.
    btnChiamaView.setOnClickListener(null);
    btnChiamaView = null;
    btnChiama2View.setOnClickListener(null);
    btnChiama2View = null;
    pinterestView.setOnClickListener(null);
    pinterestView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    btnChiama3View.setOnClickListener(null);
    btnChiama3View = null;
  }
}
