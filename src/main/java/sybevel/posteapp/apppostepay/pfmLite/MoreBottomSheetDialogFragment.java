/*
 * Bottom sheet that shows an optional text passed in its arguments and lets the user share it.
 * onCreate reads the text under EXTRA_PFM_MORE_TEXT, then onCreateView inflates the
 * bottomsheet_pfm_more layout. onViewCreated binds the views with ButterKnife and hides the text
 * view when there is no text. Tapping the share row passes the same text to
 * PostePayUtils.shareText.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class MoreBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final String TAG = "MoreBottomSheetDialogFragment";

    private String moreText;

    /**
     * These strings are loaded from resources in onCreateView, so they are null until the view has
     * been created.
     */
    String categorizedText,
            uncategorizedText,
            avvisoText,
            avvisoDescriptionText,
            spostaText,
            annullaText;

    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.ll_condividi)
    View mLlCondividi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // With no arguments moreText stays null, and onViewCreated then hides the text view.
        if (getArguments() != null) {
            moreText = getArguments().getString("EXTRA_PFM_MORE_TEXT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        categorizedText = getString(R.string.pfm_sposta_categorizzato);
        uncategorizedText = getString(R.string.pfm_sposta_non_categorizzato);
        avvisoText = getString(R.string.pfm_avviso_spostamento_1);
        avvisoDescriptionText = getString(R.string.pfm_avviso_spostamento_1_des);
        spostaText = getString(R.string.sposta);
        annullaText = getString(R.string.annulla);

        // The view is not attached to the container here, because the fragment framework adds it.
        View v = inflater.inflate(R.layout.bottomsheet_pfm_more, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen here, once the view exists; mTvText and mLlCondividi are null
        // until this call sets them.
        ButterKnife.bind(this, view);

        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // text view.
        mTvText.setVisibility(TextUtils.isEmpty(moreText) ? View.GONE : View.VISIBLE);
        mTvText.setText(moreText);
    }

    @OnClick(R.id.ll_condividi)
    void onItemClickListener(View view) {
        // Passes moreText as the content to share, so it may be null if the fragment was created
        // without arguments.
        PostePayUtils.shareText("", moreText, getActivity());
    }


}
