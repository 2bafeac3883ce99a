/*
 * Shows the user's QR code, built from the wallet alias, and lets them save it to the public
 * Pictures folder or open it through an app chooser. onViewCreated binds the views and calls
 * refreshQrCode, which picks one of three layouts (stub demo alias, associated wallet, or the
 * no-QR panel), sets picturesDir and qrFileName, and renders qrBitmap. The save and share buttons
 * both write qrBitmap to that same file, so they depend on refreshQrCode having run first. On
 * Android M and later each button first checks the storage write permission, and when it is
 * missing the click only issues the system request.
 */
package sybevel.posteapp.apppostepay.ui.fragment.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class QRCodeFragment extends BaseFragment {

    @BindView(R.id.qrcode) protected ImageView qrcode;
    @BindView(R.id.btcondividi) protected Button btcondividi;
    @BindView(R.id.btsalva_immagine) protected Button btsalva_immagine;
    @BindView(R.id.tv_numero) protected TextView tv_numero;
    @BindView(R.id.rl_qrcode) protected RelativeLayout rl_qrcode;
    @BindView(R.id.no_rl_qrcode) protected RelativeLayout no_rl_qrcode;
    @BindView(R.id.container_bottom_qr) protected LinearLayout container_bottom_qr;
    @BindView(R.id.ll_numero) protected LinearLayout mll_numero;
    @BindView(R.id.tv_alias) protected TextView tv_alias;
    @BindView(R.id.bt_attiva) protected Button bt_attiva;
    /**
     * Produced by refreshQrCode. saveImage and shareImage compress it to disk, and if encoding
     * throws it keeps whatever value it held before.
     */
    Bitmap qrBitmap;
    String alias = "";
    /**
     * A PostePay folder under the public Pictures directory, reassigned on each refresh and
     * created with mkdirs only when a file is written.
     */
    File picturesDir;
    String qrFileName;
    /**
     * Records the last action that wrote the file: 0 for save, 1 for share.
     */
    private int pendingAction = -1;
    private final String tag = QRCodeFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Applies to the host activity's window, so a soft keyboard neither resizes nor pans the
        // whole activity while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        refreshQrCode();
        ReportController.sendReport(AnalyticsPageNames.qrCodeUrl, AnalyticsPageNames.qrCodeName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));
    }

    public void refreshQrCode() {
        // Because the name is fixed, each save or share overwrites the same PNG instead of adding
        // a new one.
        qrFileName = "my_qrcode.png";
        // The phone number row is shown only when a wallet is associated, so in the stub
        // environment without a wallet the demo alias appears with no number.
        if (WalletManager.isAssociated()) {
            mll_numero.setVisibility(View.VISIBLE);
            tv_numero.setText(WalletManager.getWallet().getTelefono().toString());
        } else {
            mll_numero.setVisibility(View.GONE);
        }
        picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PostePay");
        try {
            // The stub check runs before the wallet check, so the demo alias and QR are shown even
            // when no wallet is associated.
            if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
                // stub environment: show a fixed demo alias
                alias = "utente.demo";
                rl_qrcode.setVisibility(View.VISIBLE);
                tv_alias.setText(alias);
                container_bottom_qr.setVisibility(View.VISIBLE);
                no_rl_qrcode.setVisibility(View.GONE);
            } else if (WalletManager.isAssociated()) {
                rl_qrcode.setVisibility(View.VISIBLE);
                container_bottom_qr.setVisibility(View.VISIBLE);
                no_rl_qrcode.setVisibility(View.GONE);
                alias = WalletManager.getWallet().getAliasWallet();
                tv_alias.setText(alias);
            } else {
                rl_qrcode.setVisibility(View.GONE);
                container_bottom_qr.setVisibility(View.GONE);
                no_rl_qrcode.setVisibility(View.VISIBLE);
            }
            // Runs on all three branches, including the one where the QR panel is hidden, using
            // the alias as it stands after the branch.
            qrBitmap = PostePayUtils.createQrBitmap((Activity) getActivity(), alias);
            // A null result leaves the ImageView with its previous image.
            if (qrBitmap != null) {
                qrcode.setImageBitmap(qrBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops back to the previous screen, then restores the toolbar and resets the drawer selection to
     * the cards.
     * The host must be MainActivity.
     */
    @OnClick(R.id.bt_attiva)
    void tornaAllaLanding() {
        FragmentNavigator.popBackStackDeferred(getActivity());
        ((MainActivity) getActivity()).setupToolbar();
        ((MainActivity) getActivity()).drawerFragment.selectMyCards();
    }

    @OnClick(R.id.btcondividi)
    void condividi() {
        // Below API 23 the permission is granted at install time, so the file is written straight
        // away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            } else {
                // This click ends here without sharing. The analytics report below is still sent
                // whatever the outcome.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14);
            }
        } else {
            shareImage();
        }
        ReportController.sendReport(AnalyticsPageNames.tapQrCodeShare, AnalyticsPageNames.qrCodeName, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
    }

    @OnClick(R.id.btsalva_immagine)
    void salvaimmagine() {
        // Same permission gate as condividi, leading to saveImage instead of shareImage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14);
            }
        } else {
            saveImage();
        }
        ReportController.sendReport(AnalyticsPageNames.tapQrCodeSave, AnalyticsPageNames.qrCodeName, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
    }

    private void saveImage() {
        pendingAction = 0;
        picturesDir.mkdirs();
        File miaimg = new File(picturesDir, qrFileName);
        // Removes any earlier copy so the file holds only the PNG about to be written.
        if (miaimg.exists()) miaimg.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(miaimg);
            // PNG is lossless, so Android ignores the quality value of 90.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            // Closing again in finally is harmless, because a FileOutputStream ignores repeated
            // close calls.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            closeStream(out);
        }
        // A write error is logged and ends the save before the gallery call and the toast.
        PostePayUtils.saveImageToGallery(getActivity(), picturesDir.getPath(), qrFileName, "image/png");
        Toast.makeText(getActivity(), getString(R.string.immagine_salvata_in), Toast.LENGTH_SHORT).show();
    }

    private void shareImage() {
        pendingAction = 1;
        picturesDir.mkdirs();
        // Writes to the same file as saveImage, so sharing also replaces any saved copy.
        File miaimg = new File(picturesDir, qrFileName);
        if (miaimg.exists()) miaimg.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(miaimg);
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            closeStream(out);
        }
        String mimeType = PostePayUtils.getMimeType(miaimg.getAbsolutePath());
        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
        // The authority is the package name plus providerSuffix and must match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        i.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + AppConstants.providerSuffix, miaimg), mimeType);
        // setFlags replaces all flags and addFlags adds to them, so this order keeps both
        // NO_HISTORY and the read grant. Swapping the two calls would drop the grant.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, getString(R.string.scegli_app)));
    }

    private void closeStream(FileOutputStream out) {
        // out is null when the FileOutputStream constructor threw, so there is nothing to close.
        if (out == null) return;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.il_mio_qr_code));
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_qr_code;
    }
}
