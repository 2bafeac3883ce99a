/*
 * Shows a screen of support phone numbers and dials the number a row displays when that row is
 * tapped. onViewCreated binds the six TextViews, picks the toolbar's left icon and records a
 * screen view for analytics; onDestroyView releases the binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class NumeriUtiliFragment extends BaseFragment {

  @BindView(R.id.numero_smarrimento_italia)
  protected TextView numero_smarrimento_italiatv;
  @BindView(R.id.numero_smarrimento_estero)
  protected TextView numero_smarrimento_esterotv;
  @BindView(R.id.numero_bancoposta_italia)
  protected TextView numero_bancoposta_italiatv;
  @BindView(R.id.numero_bancoposta_estero)
  protected TextView numero_bancoposta_esterotv;
  @BindView(R.id.numero_connect_italia)
  protected TextView numero_connect_italiatv;
  @BindView(R.id.numero_connect_estero)
  protected TextView numero_connect_esterotv;

  private final String tag = NumeriUtiliFragment.class.getSimpleName();

  private Unbinder unbinder;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The Unbinder is kept for onDestroyView, which therefore relies on onViewCreated having run
    // first.
    unbinder = ButterKnife.bind(this, view);



    // This soft-input mode is set on the activity's window, so it applies to the whole activity
    // rather than just this fragment, and nothing here restores it.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    Bundle args = getArguments();

    // With no arguments the close icon is used. With arguments, the back arrow is used unless
    // DaActivity is explicitly false. Both icons call onBackPressed and differ only in image and
    // accessibility label.
    boolean fromActivity = args != null ? args.getBoolean("DaActivity", true) : false;
    if (fromActivity) {
      getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      }, R.string.acs_toolbar_back);
    } else {
      getPosteToolbar().setLeftIconAction(R.drawable.ic_close, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      }, R.string.acs_toolbar_close);
    }

    // Logs a screen view tagged with the app version and the assistance content group.
    ReportController.sendReport(AnalyticsPageNames.usefulNumbersUrl,
        AnalyticsPageNames.usefulNumbersName,
        ReportController.ReportAction.SCREEN_VIEW,
        new KeyValuePair("DCSext.appversion", "3.15.69"),
        new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel));
  }


  /**
   * Each handler dials the text currently shown in its TextView, prefixed with tel:, so the number
   * dialled is whatever the layout displays.
   */
  @OnClick(R.id.numero_smarrimento_italia)
  void chiama_numero_smarrimento_italia() {
    PostePayUtils.dialNumber("tel:" + numero_smarrimento_italiatv.getText().toString(), getActivity());
  }

  @OnClick(R.id.numero_smarrimento_estero)
  void chiama_numero_smarrimento_estero() {
    PostePayUtils.dialNumber("tel:" + numero_smarrimento_esterotv.getText().toString(), getActivity());
  }

  @OnClick(R.id.numero_bancoposta_italia)
  void chiama_numero_bancoposta_italia() {
    PostePayUtils.dialNumber("tel:" + numero_bancoposta_italiatv.getText().toString(), getActivity());
  }

  @OnClick(R.id.numero_bancoposta_estero)
  void chiama_numero_bancoposta_estero() {
    PostePayUtils.dialNumber("tel:" + numero_bancoposta_esterotv.getText().toString(), getActivity());
  }

  @OnClick(R.id.numero_connect_italia)
  void chiama_numero_connect_italia() {
    PostePayUtils.dialNumber("tel:" + numero_connect_italiatv.getText().toString(), getActivity());
  }

  @OnClick(R.id.numero_connect_estero)
  void chiama_numero_connect_estero() {
    PostePayUtils.dialNumber("tel:" + numero_connect_esterotv.getText().toString(), getActivity());
  }

  @Override
  public boolean onSupportBackPressed(@android.support.annotation.Nullable Bundle data) {
    return false;
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    // Unbinding throws if repeated, so this must run exactly once for each onViewCreated.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_numeri_utili;
  }

}
