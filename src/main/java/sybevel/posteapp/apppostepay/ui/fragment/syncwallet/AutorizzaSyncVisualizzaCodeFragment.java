/*
 * Shows a code as a QR image together with a title that names another device in bold.
 * onViewCreated binds the views and then calls showQrCode. That method reads the device name and
 * the code from the fragment arguments, builds the title, renders the bitmap, forces full
 * brightness with the screen kept on, marks the window secure and sends a screen-view report.
 * onDestroyView gives brightness control back. The close button finishes the whole activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncVisualizzaCodeFragment extends BaseFragment {

  /**
   * Log tag for both error paths in showQrCode.
   */
  private static final String TAG = "AutorizzaSyncVisualizzaCodeFragment";

  @BindView(R.id.tv_title)
  CustomTextView mTvTitle;

  @BindView(R.id.iv_qrcode)
  ImageView mIvQrCode;


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Views must be bound before showQrCode, which writes to mTvTitle and mIvQrCode.
    showQrCode();
  }

  /*-
    AUTORIZZA-ALTRO-DISPOSITIVO-VISUALIZZA-CODICE
   */
  public void showQrCode() {

    // The argument may be absent and come back null. Then indexOf(null) in the span step throws,
    // and the catch falls back to plain text.
    String oldDeviceName = getArguments().getString("autorizza_sync_device");
    String autorizzazioneVisualizzaCodiceMessage;
    autorizzazioneVisualizzaCodiceMessage = String.format(getString(R.string.sync_wallet_autorizzazione_visualizza_code), oldDeviceName);

    try {
      // Only the first occurrence of the name is bolded. For example, with the message "Apri Pixel
      // 7 ora" and the name "Pixel 7", indexOf gives 5 and the end is 5+7=12. If the name is not
      // found, indexOf gives -1 and setSpan throws, and the catch below handles that too.
      Spannable spannableString = new SpannableString(autorizzazioneVisualizzaCodiceMessage);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD),
          autorizzazioneVisualizzaCodiceMessage.indexOf(oldDeviceName),
          autorizzazioneVisualizzaCodiceMessage.indexOf(oldDeviceName) + oldDeviceName.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mTvTitle.setText(spannableString);
    } catch (Exception e) {
      LogKt.error(TAG, "Exception", e);
      // Fallback keeps the same text without the bold style.
      mTvTitle.setText(autorizzazioneVisualizzaCodiceMessage);
    }

    try {
      String codeToSend = getArguments().getString("autorizza_sync_codice");
      // createQrBitmap can throw zxing's WriterException when the code can't be encoded. It is
      // caught separately below, and the image is then left unset.
      Bitmap qRcode = PostePayUtils.createQrBitmap(getActivity(), codeToSend);
      mIvQrCode.setImageBitmap(qRcode);

      // Brightness, keep-screen-on and FLAG_SECURE run only if the bitmap step did not throw.
      setScreenBrightness(true);
      // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays while
      // the code is shown.
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    } catch (WriterException e) {
      LogKt.error(TAG, "WriterException", e);
    } catch (Exception e) {
      LogKt.error(TAG, "Exception", e);
    }

    //==== Report --> Autorizza altro dispositivo - Visualizza Codice - SCREEN_VIEW
    ReportController.sendReport("abilita_prodotto/autorizza_altro_dispositivo/codice_autorizzativo.app",
        "Abilita prodotto in app-autorizza altro dispositivo-codice autorizzativo", ReportController.ReportAction.SCREEN_VIEW,
        new KeyValuePair("DCSext.appversion", "3.15.69"),
        new KeyValuePair("WT.cg_n", "Onboarding prodotti")
    );
    //==== Report --> Autorizza altro dispositivo - Visualizza Codice - SCREEN_VIEW - END
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // -1 hands brightness back to the user's setting; FLAG_KEEP_SCREEN_ON is removed here.
    setScreenBrightness(false);
  }

  @OnClick(R.id.bt_close)
  void btnCloseOnClick() {
    // Finishes the host activity, not just this fragment.
    getActivity().finish();
  }

  /*-
      Luminosita' Schermo
   */
  private void setScreenBrightness(boolean isDetailFragment) {
    // Returns without doing anything when the fragment is not attached, so a late onDestroyView
    // can't dereference a null activity.
    if (getActivity() == null) {
      return;
    }
    if (isDetailFragment) {
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();

    // 1F is full brightness. -1F means no override, so the system or user setting applies again.
    float brightness = isDetailFragment ? 1F : -1F;
    layout.screenBrightness = brightness;
    // Changes to the params take effect only once they are written back with setAttributes.
    getActivity().getWindow().setAttributes(layout);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_sync_wallet_visualizza_codice;
  }

  @Override
  public boolean onSupportBackPressed(Bundle bundle) {
    // Returns true for any bundle and does nothing else.
    return true;
  }
}
