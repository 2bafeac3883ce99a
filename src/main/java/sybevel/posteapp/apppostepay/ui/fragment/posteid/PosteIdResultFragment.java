/*
 * Shows the outcome screen of a transaction built from fragment arguments. onCreateView binds the
 * views and finds the close button by hand. onViewCreated then calls bindArguments, which copies
 * the arguments into fields and styles the screen by the "success" value. A value of 0 draws the
 * success icon and texts, while 1 greys the background and picks further behaviour by the
 * discriminant. Within each branch later setText calls overwrite earlier ones, so the order of
 * steps decides the final text.
 */
package sybevel.posteapp.apppostepay.ui.fragment.posteid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rafakob.drawme.DrawMeButton;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class PosteIdResultFragment extends BaseFragment {

    private static final String LOG_TAG = PosteIdResultFragment.class.getSimpleName();

    @BindView(R.id.iv_transaction)
    protected ImageView mImageTransaction;
    @BindView(R.id.tv_transaction_header)
    protected TextView mTransactionHeader;
    @BindView(R.id.tv_transaction_description)
    protected TextView mTransactionDescription;

    /**
     * The assistance text is hidden on success and on most failures. It is shown only for
     * discriminant 8 when isNewPosteId is false, where it carries mMessage and opens the call
     * dialog.
     */
    @BindView(R.id.tv_transaction_assistenza)
    protected TextView mtv_transaction_assistenza;

    @BindView(R.id.confirm_transaction_base_layout)
    protected RelativeLayout mconfirm_transaction_base_layout;
    /**
     * Outcome selector read from "success". A value of 0 draws the success layout and 1 the
     * failure layout. Any other value, such as the -1 default, leaves the layout exactly as
     * inflated.
     */
    protected int mSuccess;
    protected int mUseCase;
    protected String mTitle;
    protected String mMessage;
    protected String mAlias;
    protected String mSaveContact;
    protected String mNewWalletCode;
    protected boolean mSubTrans;
    /**
     * Read from KEY_DISCRIMINANTI with a default of 0, which matches neither failure sub-branch (7
     * or 8).
     */
    private int mDiscriminant;


    private boolean mSaveOperation;
    protected DrawMeButton mBtnClose;
    private String mTrn = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields against the base fragment's root view, so it must run after
        // super.onCreateView.
        ButterKnife.bind(this, view);
        mBtnClose = view.findViewById(R.id.bt_close);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view that bindArguments touches is already bound.
        bindArguments();
    }

    protected void bindArguments() {
        // With no arguments bundle every field keeps its Java default, so mSuccess is 0 and the
        // success layout is drawn. If a bundle exists but lacks "success", mSuccess is -1 and
        // neither branch runs.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mSuccess = bundle.getInt("success", -1);
            mMessage = bundle.getString("message");
            mTitle = bundle.getString("title");
            mUseCase = bundle.getInt("ONBOARDINGUSECASE",-1);
            mAlias = bundle.getString("Alias");
            mSaveContact = bundle.getString("save_contact");
            mNewWalletCode = bundle.getString("new_wallet_code");
            mSubTrans = bundle.getBoolean("sub_trans", false);
            mDiscriminant = bundle.getInt("KEY_DISCRIMINANTI", 0);
            mSaveOperation = bundle.getBoolean("EXTRA_SAVE_OPERATION", false);
            mTrn = bundle.getString("trn");

            Logger.d(LOG_TAG, "mDiscriminante: " + mDiscriminant);

        }

        // Clicks on the assistance text do nothing unless the discriminant 8 failure path below
        // replaces this listener.
        mtv_transaction_assistenza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        switch (mSuccess) {
            case 0:
                mImageTransaction.setImageResource(R.drawable.ic_transazione_ok);
                mTransactionHeader.setText(R.string.transaction_confirm_header);
                // The description starts as the new wallet code when one is given, otherwise as
                // the default confirmation text; later steps can still replace it.
                if(TextUtils.isEmpty(mNewWalletCode)) {
                    mTransactionDescription.setText(R.string.transaction_confirm_desc);
                } else {
                    mTransactionDescription.setText(mNewWalletCode);
                }

                // Only visibility changes here. When mSubTrans is true, the text set afterwards is
                // still applied but stays hidden.
                if(mSubTrans){
                    mTransactionDescription.setVisibility(View.GONE);
                } else {
                    mTransactionDescription.setVisibility(View.VISIBLE);
                }

                // Precedence of the final description: the new-PosteID string wins, then a
                // non-empty mMessage, then the text set above. Example: wallet code "X", message
                // "Done" and isNewPosteId false end with "Done".
                if(SecurePrefs.getInstance(getActivity()).isNewPosteId()){
                    mTransactionDescription.setText(getString(R.string.sblocca_posteid_desc_old));
                } else if (!TextUtils.isEmpty(mMessage)) {
                    mTransactionDescription.setText(mMessage);
                }

                // An empty or null title keeps the default header string set at the top of this
                // branch.
                if (!TextUtils.isEmpty(mTitle)) {
                    mTransactionHeader.setText(mTitle);
                }

                mtv_transaction_assistenza.setVisibility(View.GONE);
                break;

            case 1:
                // Every failure gets the grey background, whatever the discriminant.
                mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                switch (mDiscriminant) {
                    case 7:
                        mBtnClose.setVisibility(View.VISIBLE);

                        mBtnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                        // The header takes mTitle as given, with no emptiness check.
                        mTransactionHeader.setText(mTitle);
                        if(SecurePrefs.getInstance(getActivity()).isNewPosteId()){
                            mTransactionDescription.setText(getString(R.string.sblocca_posteid_desc_sca));
                        } else if (!TextUtils.isEmpty(mMessage)) {
                            mTransactionDescription.setText(mMessage);
                        } else {
                            // Reached only when mMessage is empty or null. An empty string yields
                            // two line breaks before the generic error text, while null yields the
                            // error text alone.
                            if(mMessage!=null) {
                                mTransactionDescription.setText(mMessage + "\n\n" + getString(R.string.message_transaction_error));
                            } else
                                mTransactionDescription.setText(getString(R.string.message_transaction_error));
                        }
                        break;
                }
                // Hidden for every failure first, so only the discriminant 8 branch below can show
                // it again.
                mtv_transaction_assistenza.setVisibility(View.GONE);

                switch (mDiscriminant) {

                    case 8:

                        // When isNewPosteId is true this branch does nothing, so the close button
                        // and assistance text stay hidden.
                        if (!SecurePrefs.getInstance(getActivity()).isNewPosteId()){
                            mBtnClose.setVisibility(View.VISIBLE);

                            mBtnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().finish();
                                }
                            });

                            mconfirm_transaction_base_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                            mTransactionHeader.setText(mTitle);
                            // Here mMessage fills the assistance text, not the description; the
                            // description gets the fixed old-PosteID string instead.
                            mtv_transaction_assistenza.setText(mMessage);
                            mtv_transaction_assistenza.setVisibility(View.VISIBLE);
                            mtv_transaction_assistenza.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCallDialog();
                                }
                            });
                            mTransactionDescription.setText(R.string.sblocca_posteid_desc_old);

                        }
                        break;
                }

        }
    }

    private void showCallDialog(){

        // The labels get a country suffix for display only. The selection callback reads the bare
        // strings again, so the suffix never reaches the tel: URI.
        List<String> numbers = new ArrayList<>();
        numbers.add(getString(R.string.numero_chiama_bancoposta)+" (Italia)");
        numbers.add(getString(R.string.numero_chiama_bancoposta_estero)+" (Estero)");

        new MaterialDialog.Builder(getActivity())
                .items(numbers)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        String tel;
                        // Position 0 picks the domestic number; any other position, in practice
                        // the second item, picks the number for abroad.
                        if(position==0){
                            tel = getString(R.string.numero_chiama_bancoposta);
                        } else {
                            tel = getString(R.string.numero_chiama_bancoposta_estero);
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + tel));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.annulla)
                .show();

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_confirm_transaction;
    }

    /***
     * {@inheritDoc}
     */
    @Override
    public boolean onSupportBackPressed(Bundle arguments) {
        return false;
    }
}
