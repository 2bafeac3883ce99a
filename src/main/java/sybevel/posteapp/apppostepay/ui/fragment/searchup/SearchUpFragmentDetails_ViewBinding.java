/*
 * Connects a SearchUpFragmentDetails to its inflated layout. The constructor looks up ten text
 * views and two buttons by id, stores them in the fragment's fields, and routes the buttons'
 * clicks to doInviaDettaglio and doInziaNavigazione. The two button views are kept in this object
 * only so unbind can remove their listeners. unbind clears the target reference first, then each
 * field it set, then detaches the listeners; a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.searchup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class SearchUpFragmentDetails_ViewBinding implements Unbinder {
    private SearchUpFragmentDetails target;

    private View sendButtonView;
    private View navigationButtonView;

    @UiThread
    public SearchUpFragmentDetails_ViewBinding(final SearchUpFragmentDetails target, View source) {
        this.target = target;

        // Each lookup raises an error that quotes the field name if the layout lacks the id or the
        // view found is not a TextView.
        target.mUfficioPostale = Utils.findRequiredViewAsType(source, R.id.tv_ufficio_postale, "field 'mUfficioPostale'", TextView.class);
        target.mFrazionario = Utils.findRequiredViewAsType(source, R.id.tv_frazionario, "field 'mFrazionario'", TextView.class);
        target.mIndirizzo = Utils.findRequiredViewAsType(source, R.id.tv_indirizzo, "field 'mIndirizzo'", TextView.class);
        target.mCap = Utils.findRequiredViewAsType(source, R.id.tv_cap, "field 'mCap'", TextView.class);
        target.mLocalita = Utils.findRequiredViewAsType(source, R.id.tv_localita, "field 'mLocalita'", TextView.class);
        target.mProvincia = Utils.findRequiredViewAsType(source, R.id.tv_provincia, "field 'mProvincia'", TextView.class);
        target.mTelefono = Utils.findRequiredViewAsType(source, R.id.tv_telefono, "field 'mTelefono'", TextView.class);
        target.mFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'mFax'", TextView.class);
        target.mSantoPatrono = Utils.findRequiredViewAsType(source, R.id.tv_santo_patrono, "field 'mSantoPatrono'", TextView.class);
        target.mStatoAtm = Utils.findRequiredViewAsType(source, R.id.tv_stato_atm, "field 'mStatoAtm'", TextView.class);

        // For a button, the view is first found as a plain View and then cast, so the same
        // reference serves both the field and the listener registration.
        View view = Utils.findRequiredView(source, R.id.dettaglioup_invia_dettaglio_2, "field 'dettaglioup_invia_dettaglio_2' and method 'doInviaDettaglio'");
        target.dettaglioup_invia_dettaglio_2 = Utils.castView(view, R.id.dettaglioup_invia_dettaglio_2, "field 'dettaglioup_invia_dettaglio_2'", Button.class);
        sendButtonView = view;
        // Taps go through a debouncing listener, so quick repeated taps are dropped rather than
        // each starting a share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doInviaDettaglio();
            }
        });

        view = Utils.findRequiredView(source, R.id.dettaglioup_navigazione_2, "field 'dettaglioup_navigazione_2' and method 'doInziaNavigazione'");
        target.dettaglioup_navigazione_2 = Utils.castView(view, R.id.dettaglioup_navigazione_2, "field 'dettaglioup_navigazione_2'", Button.class);
        navigationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doInziaNavigazione();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUpFragmentDetails target = this.target;
        // A null target means unbind has already run. Because target is cleared before the fields,
        // any later call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUfficioPostale = null;
        target.mFrazionario = null;
        target.mIndirizzo = null;
        target.mCap = null;
        target.mLocalita = null;
        target.mProvincia = null;
        target.mTelefono = null;
        target.mFax = null;
        target.mSantoPatrono = null;
        target.mStatoAtm = null;
        target.dettaglioup_invia_dettaglio_2 = null;
        target.dettaglioup_navigazione_2 = null;

        // Listeners are removed through the stored views because the fragment's button fields are
        // already null at this point.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        navigationButtonView.setOnClickListener(null);
        navigationButtonView = null;
    }
}
