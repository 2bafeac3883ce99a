/*
 * Shows a confirmation notification passed in the arguments under the key "notification": a title,
 * a description, a code with its QR image, and a close button. onViewCreated binds the views and
 * calls setupNotification. That method reads the notification, sets the host activity's title,
 * fills the views through bindNotificationData and sends a screen-view report. The host must be
 * ConfirmInfoNotificationActivity and the arguments must hold an EseguiInformativaBodyResponse,
 * because both are cast and used without checks. Tapping the button finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaBodyResponse;
import sybevel.posteapp.apppostepay.ui.activity.ConfirmInfoNotificationActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ConfirmInfoFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_desc)
    TextView mDesc;

    @BindView(R.id.tv_subtitle)
    TextView mSubtitle;

    @BindView(R.id.tv_code)
    TextView mCode;

    @BindView(R.id.iv_qrcode)
    ImageView imageView;

    @BindView(R.id.bt_send)
    Button mButtonSend;

    /**
     * Set in setupNotification and read by bindNotificationData, so it must be assigned before the
     * views are filled.
     */
    EseguiInformativaBodyResponse notification;


    private static final String TAG = ConfirmInfoFragment.class.getName();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_confirm_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupNotification();
    }


    public void setupNotification() {

        // Precondition: the key must hold an EseguiInformativaBodyResponse. Another type makes the
        // cast throw, and a missing key leaves null for the next line.
        this.notification = (EseguiInformativaBodyResponse) getArguments().getSerializable("notification");
        // informativa
        if (!TextUtils.isEmpty(notification.getTitoloSchermata())) {
            ((ConfirmInfoNotificationActivity) getActivity()).setCustomTitle(notification.getTitoloSchermata());
        } else
            ((ConfirmInfoNotificationActivity) getActivity()).setCustomTitle(getString(R.string.informativa));
        // Views are filled after the activity title is set and before the report is sent.
        bindNotificationData();
        ReportController.sendReport(AnalyticsPageNames.sideMenuActivityDetailUrl, AnalyticsPageNames.sideMenuActivityDetailName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    private void bindNotificationData() {

        // A null or empty description or title hides its view instead of showing blank text;
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(notification.getDescrizione())) {
            mDesc.setText(notification.getDescrizione());
        } else {
            mDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notification.getTitolo())) {
            mTitle.setText(notification.getTitolo());
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // The subtitle is always hidden and the button always reads close, whatever the
        // notification holds.
        mSubtitle.setVisibility(View.GONE);
        mButtonSend.setText(getString(R.string.close));
        // The prefix is joined directly, so code 1234 reads Codice:1234. Whether this line is
        // shown is decided below, after the QR step.
        mCode.setText("Codice:" + notification.getCodice());
        try {
            Bitmap bitmap = PostePayUtils.createQrBitmap(getActivity(), notification.getCodice());
            // The image view is shown only for a non-null bitmap. If the bitmap is null, or
            // encoding throws WriterException, it keeps the visibility set in the layout.
            if (bitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }

        } catch (WriterException e) {

        }
        // showCodice controls only the text line; the QR image stays as set above.
        if (notification.isShowCodice())
            mCode.setVisibility(View.VISIBLE);
        else
            mCode.setVisibility(View.GONE);


    }

    @OnClick(R.id.bt_send)
    protected void eseguiRichiesta() {
        // The close button ends the whole host activity instead of removing only this fragment.
        getActivity().finish();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
