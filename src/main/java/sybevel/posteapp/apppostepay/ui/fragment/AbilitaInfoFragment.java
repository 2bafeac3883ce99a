/*
 * Shows one of four information screens inside ModalitaAccessoActivity, chosen by an integer
 * layout type passed in the fragment arguments. newInstance stores the type and onCreate reads it
 * back. Once the views are bound, onViewCreated runs setupViews, which sets the logo, texts,
 * background and yellow button for that type and then asks the host activity for the matching
 * toolbar. The same type later decides what a tap on the yellow button does. Every call into the
 * activity is skipped when the fragment is not attached to a ModalitaAccessoActivity.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.ModalitaAccessoActivity;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;

import static sybevel.posteapp.apppostepay.utils.LogKt.info;

public class AbilitaInfoFragment extends BaseFragment {

    @BindView(R.id.bt_strokeblack)
    CustomDrawMeButton mBtStrokeBlack;
    @BindView(R.id.bt_yellow)
    CustomDrawMeButton mBtYellow;
    @BindView(R.id.tv_message_subtitle)
    CustomTextView mTvSubTitle;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_message_title)
    CustomTextView mTvTitle;

    /**
     * Simple class name used as the tag for every lifecycle log line in this class.
     */
    private static final String TAG = AbilitaInfoFragment.class.getSimpleName();

    /**
     * Screen variant 0 to 3, read from the arguments in onCreate; it stays 0 when there are no
     * arguments, so the first no-product screen is the default. Any other value leaves the
     * inflated layout unchanged, sets no toolbar and makes the yellow button do nothing.
     */
    private int layoutType;

    // Fingerprint
    int titleNoFingerRes = R.string.fingerprint_info_nofinger_title;
    int subtitleNoFingerRes = R.string.fingerprint_info_nofinger_subtitle;

    /**
     * String resources for type 3: the first is shown as the title and the second as the subtitle.
     */
    int deleteWalletMessageRes = R.string.no_wallet_profilo_delete;
    int fingerWalletMessageRes = R.string.no_wallet_profilo_finger;
    /**
     * Type 0 uses the first title and subtitle pair and type 2 the second; both share
     * buttonNoProductRes for the yellow button.
     */
    int titleNoProductRes = R.string.fingerprint_info_noprodotto_title;
    int titleNoProduct2Res = R.string.fingerprint_info_noprodotto_title2;
    int subtitleNoProductRes = R.string.fingerprint_info_noprodotto_subtitle;
    int subtitleNoProduct2Res = R.string.fingerprint_info_noprodotto_subtitle2;
    int buttonNoFingerRes = R.string.fingerprint_info_nofinger_bt;
    int buttonNoProductRes = R.string.fingerprint_info_noprodotto_bt;
    int buttonCloseRes = R.string.close;

    // colors
    int backgroundColorRes = R.color.white;
    /**
     * White is the background for types 0 and 2, grey for types 1 and 3.
     */
    int greyBackgroundColorRes = R.color.BackgroundGrey;

    /**
     * Creates a new instance showing the given layout type.
     *
     * @return A new instance of fragment AbilitaInfoFragment.
     */
    public static AbilitaInfoFragment newInstance(int layoutType) {
        AbilitaInfoFragment abilitaProductInfoFragment = new AbilitaInfoFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate; if it is missing, getInt returns 0 and the
        // fragment shows type 0.
        args.putInt("EXTRA_LAYOUTTYPE", layoutType);
        abilitaProductInfoFragment.setArguments(args);
        return abilitaProductInfoFragment;
    }

    // region Lifecycle

    @Override
    public void onAttach(Context context) {
        info(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; layoutType then
        // keeps its default of 0.
        if (getArguments() != null) {
            this.layoutType = getArguments().getInt("EXTRA_LAYOUTTYPE");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_info_simple;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        info(TAG, "onCreateView");
        // The base call's return value is discarded and the inherited view field is returned
        // instead, so that field must hold the inflated layout once super.onCreateView returns;
        // configureLayout also paints its background.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setupViews, because configureLayout writes to the bound
        // view fields and they are null until then.
        ButterKnife.bind(this, view);
        setupViews();
    }

    public void setupViews() {
        info(TAG, "onAfterViews");
        configureLayout(layoutType);
    }

    @Override
    public void onResume() {
        info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        info(TAG, "onDestroyView");
        super.onDestroyView();
    }

    // endregion

    // region OnBackPressedHandler
    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Puts the activity's back-navigation toolbar back in place of the one chosen in
        // updateAccessMode before the back press goes on.
        if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
            ((ModalitaAccessoActivity) getActivity()).setupBackToolbar();
        return false;
    }
    // endregion

    // region Listeners
    @OnClick(R.id.bt_yellow)
    void onButtonsClickListener(View view) {
        // Mirrors configureLayout. Types 0 and 2 start payment-instrument selection, 1 opens
        // security settings and 3 leaves through the activity's back handling. Any other type
        // ignores the tap.
        switch (layoutType) {
            case 0:
            case 2:
                if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
                    ((ModalitaAccessoActivity) getActivity()).selectPaymentInstrument();
                break;
            case 1:
                if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
                    ((ModalitaAccessoActivity) getActivity()).openSecuritySettings();
                break;
            case 3:
                if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
                    getActivity().onBackPressed();
                break;
        }
    }
    // endregion

    // region Configuration

    private void configureLayout(int layoutType) {
        switch (layoutType) {
            case 0:
                view.setBackgroundColor(getResources().getColor(backgroundColorRes));
                mIvLogo.setImageResource(R.drawable.ic_abilita_postpayevo);
                mTvTitle.setText(titleNoProductRes);
                mTvSubTitle.setText(subtitleNoProductRes);
                mBtYellow.setVisibility(View.VISIBLE);
                mBtYellow.setText(buttonNoProductRes);

                // Only type 0 sends a screen-view report; the other variants are shown without
                // analytics.
                ReportController.sendReport("abilita_prodotto_per_utilizzare_impronta.app", "Abilita prodotto in app per utilizzare la tua impronta", ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "1.0"), new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
                break;
            case 1:
                view.setBackgroundColor(getResources().getColor(greyBackgroundColorRes));
                mIvLogo.setImageResource(R.drawable.ic_tut_finger);
                mTvTitle.setText(titleNoFingerRes);
                mTvSubTitle.setText(subtitleNoFingerRes);
                mBtYellow.setVisibility(View.VISIBLE);
                mBtYellow.setText(buttonNoFingerRes);
                break;
            case 2:
                view.setBackgroundColor(getResources().getColor(backgroundColorRes));
                mIvLogo.setImageResource(R.drawable.ic_abilita_postpayevo);
                mTvTitle.setText(titleNoProduct2Res);
                mTvSubTitle.setText(subtitleNoProduct2Res);
                mBtYellow.setVisibility(View.VISIBLE);
                mBtYellow.setText(buttonNoProductRes);
                break;
            case 3:
                view.setBackgroundColor(getResources().getColor(greyBackgroundColorRes));
                mIvLogo.setImageResource(R.drawable.ic_nocarta);
                mTvTitle.setText(deleteWalletMessageRes);
                mTvSubTitle.setText(fingerWalletMessageRes);
                mBtYellow.setVisibility(View.VISIBLE);
                mBtYellow.setText(buttonCloseRes);
                break;
        }
        // Runs after the views are filled so the toolbar matches the screen. It passes the field,
        // which holds the same value setupViews gave configureLayout.
        updateAccessMode(this.layoutType);
    }

    private void updateAccessMode(int layoutType) {
        // Types 0, 2 and 3 share the enable-product toolbar and type 1 gets the fingerprint
        // toolbar; other values leave the toolbar as it was.
        switch (layoutType) {
            case 0:
            case 2:
            case 3:
                if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
                    ((ModalitaAccessoActivity) getActivity()).setupEnableProductToolbar();
                break;
            case 1:
                if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity)
                    ((ModalitaAccessoActivity) getActivity()).setupFingerprintToolbar();
                break;
        }
    }
    // endregion

}
