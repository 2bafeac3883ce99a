/*
 * Connects PostagiroFragment to its inflated view. The constructor looks up each annotated id,
 * assigns it to the fragment's field and attaches listeners that forward to the fragment's handler
 * methods. unbind undoes all of this in the reverse direction and can succeed only once per
 * instance.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

public class PostagiroFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind sets it to null so a second unbind call
     * fails.
     */
    private PostagiroFragment target;

    /**
     * The views are stored separately from the fragment's fields so unbind can still detach the
     * watchers after those fields have been set to null.
     */
    private View editIbanView;
    private TextWatcher editIbanTextWatcher;
    private View editIntestarioView;
    private TextWatcher editIntestarioTextWatcher;
    private View editAmountView;
    private TextWatcher editAmountTextWatcher;
    private View editMessageView;
    private TextWatcher editMessageTextWatcher;
    private View confirmButtonView;

    @UiThread
    public PostagiroFragment_ViewBinding(final PostagiroFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.et_iban, "field 'mEditIban' and method 'onTextChangesPan'");
        target.mEditIban = Utils.castView(view, R.id.et_iban, "field 'mEditIban'", EditText.class);
        editIbanView = view;
        // Only onTextChanged forwards, so the fragment reacts on every edit, including
        // programmatic setText calls.
        editIbanTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangesPan(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editIbanTextWatcher);
        // Views with no handler are only found and cast; no listener is attached, so no reference
        // to them is kept for unbind.
        target.mImageAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mImageAddress'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.et_intestatario, "field 'mEditIntestario' and method 'onTextChangesIntestatario'");
        target.mEditIntestario = Utils.castView(view, R.id.et_intestatario, "field 'mEditIntestario'", EditText.class);
        editIntestarioView = view;
        editIntestarioTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangesIntestatario(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editIntestarioTextWatcher);
        target.mCheckBoxSave = Utils.findRequiredViewAsType(source, R.id.cb_save_contact, "field 'mCheckBoxSave'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEditAmount' and method 'onTextChangesAmount'");
        target.mEditAmount = Utils.castView(view, R.id.et_amount, "field 'mEditAmount'", CurrencyEditText.class);
        editAmountView = view;
        editAmountTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangesAmount(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editAmountTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_message, "field 'mEditMessage' and method 'onTextChangesMessage'");
        target.mEditMessage = Utils.castView(view, R.id.et_message, "field 'mEditMessage'", EditText.class);
        editMessageView = view;
        editMessageTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangesMessage(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editMessageTextWatcher);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mConfirmButton' and method 'confirmButton'");
        target.mConfirmButton = Utils.castView(view, R.id.bt_confirm, "field 'mConfirmButton'", Button.class);
        confirmButtonView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap does
        // not run confirmButton, and thus the validation and request flow, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostagiroFragment target = this.target;
        // Throws on a second call; the local copy lets the method keep clearing the fragment after
        // the field is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared first; then each watcher is removed from its
        // stored view before both references are dropped, so no listener outlives the binding.
        target.mEditIban = null;
        target.mImageAddress = null;
        target.mEditIntestario = null;
        target.mCheckBoxSave = null;
        target.mEditAmount = null;
        target.mEditMessage = null;
        target.mConfirmButton = null;

        ((TextView) editIbanView).removeTextChangedListener(editIbanTextWatcher);
        editIbanTextWatcher = null;
        editIbanView = null;
        ((TextView) editIntestarioView).removeTextChangedListener(editIntestarioTextWatcher);
        editIntestarioTextWatcher = null;
        editIntestarioView = null;
        ((TextView) editAmountView).removeTextChangedListener(editAmountTextWatcher);
        editAmountTextWatcher = null;
        editAmountView = null;
        ((TextView) editMessageView).removeTextChangedListener(editMessageTextWatcher);
        editMessageTextWatcher = null;
        editMessageView = null;

        // The confirm click listener is removed so the button no longer calls back into the
        // fragment.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
