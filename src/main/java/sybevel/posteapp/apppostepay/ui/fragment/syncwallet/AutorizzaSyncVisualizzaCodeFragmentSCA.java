/*
 * Shows a code as a QR image under a title that names another device in bold, with views held
 * through an Unbinder. onCreateView binds the views and keeps the unbinder. onViewCreated builds
 * the title from the device-name argument, renders the code argument as a bitmap, and then sets
 * full brightness, keep-screen-on and FLAG_SECURE. onDestroyView undoes brightness and keep-on and
 * then releases the bindings. The close button finishes the host activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.WriterException;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncVisualizzaCodeFragmentSCA extends BaseFragment {

  /**
   * Tag used by every Logger call here.
   */
  private static final String TAG = "AutorizzaSyncVisualizzaCodeFragmentSCA";

  @BindView(R.id.tv_title)
  CustomTextView mTvTitle;

  @BindView(R.id.iv_qrcode)
  ImageView mIvQrCode;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.info(TAG, "onCreateView");
    // The value returned by super is ignored. Binding and the return use view, a field this class
    // does not declare and takes from BaseFragment.
    super.onCreateView(inflater, container, savedInstanceState);
    // The Unbinder is kept so onDestroyView can release the views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    Logger.info(TAG, "onViewCreated");
    super.onViewCreated(view, savedInstanceState);

    // If this argument is missing, indexOf(null) below throws, and the catch shows the unstyled
    // message instead.
    String oldDeviceName = getArguments().getString("autorizza_sync_device");
    String autorizzazioneVisualizzaCodiceMessage;

    autorizzazioneVisualizzaCodiceMessage = String.format(getString(R.string.sync_wallet_autorizzazione_visualizza_code), oldDeviceName);

    try {
      // The bold span covers only the first match. For example, with "Apri Pixel 7 ora" and "Pixel
      // 7" it covers positions 5 to 12. No match gives -1 and setSpan throws into the catch.
      Spannable spannableString = new SpannableString(autorizzazioneVisualizzaCodiceMessage);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD),
          autorizzazioneVisualizzaCodiceMessage.indexOf(oldDeviceName),
          autorizzazioneVisualizzaCodiceMessage.indexOf(oldDeviceName) + oldDeviceName.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mTvTitle.setText(spannableString);
    } catch (Exception e) {
      Logger.error(TAG, "Exception", e);
      mTvTitle.setText(autorizzazioneVisualizzaCodiceMessage);
    }

    try {
      String codeToSend = getArguments().getString("autorizza_sync_codice");
      // An encoding failure raises WriterException. It is logged separately, and brightness and
      // FLAG_SECURE are then skipped because they follow in the same try.
      Bitmap qRcode = PostePayUtils.createQrBitmap(getActivity(), codeToSend);
      mIvQrCode.setImageBitmap(qRcode);

      setScreenBrightness(true);
      // Keeps the displayed code out of screenshots and off non-secure displays.
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    } catch (WriterException e) {
      Logger.error(TAG, "WriterException", e);
    } catch (Exception e) {
      Logger.error(TAG, "Exception", e);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Brightness reset comes before unbind. It touches only the activity window, not the bound
    // views.
    setScreenBrightness(false);
    // Must run exactly once per onCreateView, because the binding throws IllegalStateException on
    // a second unbind.
    unbinder.unbind();
  }

  @OnClick(R.id.bt_close)
  void btnCloseOnClick() {
    getActivity().finish();
  }

  /*-
      Luminosita' Schermo
   */
  private void setScreenBrightness(boolean isDetailFragment) {
    // Skips everything when the fragment is detached and getActivity returns null.
    if (getActivity() == null) {
      return;
    }
    if (isDetailFragment) {
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();

    // -1F removes the override and returns brightness to the system setting; 1F forces maximum.
    float brightness = isDetailFragment ? 1F : -1F;
    layout.screenBrightness = brightness;
    // The attribute change is applied only when the params are set back on the window.
    getActivity().getWindow().setAttributes(layout);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_sync_wallet_visualizza_codice;
  }

  @Override
  public boolean onSupportBackPressed(Bundle bundle) {
    // Returns true unconditionally.
    return true;
  }
}
