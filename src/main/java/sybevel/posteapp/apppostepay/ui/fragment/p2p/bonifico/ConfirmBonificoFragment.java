/*
 * Shows a summary of a bank transfer that an earlier step has already prepared, then executes it
 * after the user enters their PosteId password. `loadArguments` reads the prepared response and
 * optional beneficiary details from the fragment arguments, and `populateViews` fills the summary,
 * hiding empty optional rows. The confirm button opens `InsertPosteIdActivity` for result. The
 * returned password goes to `signChallenge`, which signs the stored challenge with one of two
 * helpers, and `sendBonifico` posts the signature. Outcomes are routed to
 * `ConfirmTransactionActivity` with a numeric `success` extra or shown in dialogs. Request codes
 * 1002 (password entry) and 1003 (confirmation screen) link the calls through `onActivityResult`.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ConfigKeys;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.ResponseCodes;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmBonificoFragment extends BaseFragment {

  private static final String TAG = ConfirmBonificoFragment.class.getName();

  /**
   * Read from the arguments under "p2p_response". It supplies the fees, both IBANs and the
   * beneficiary name shown in the summary.
   */
  protected BonificoBodyResponse mBodyResponse;

  @BindView(R.id.tv_iban)
  protected TextView mTextIban;
  @BindView(R.id.et_bonifico_to)
  protected EditText mEditBonificoTo;
  @BindView(R.id.et_bonifico_amount)
  protected EditText mEditBonificoAmount;
  @BindView(R.id.et_bonifico_causal)
  protected EditText mEditCausal;
  @BindView(R.id.et_bonifico_card_info)
  protected EditText mEditMyIban;
  @BindView(R.id.et_commissioni)
  protected EditText mCommissioni;
  @BindView(R.id.bt_confirm)
  protected Button mButtonConfirm;
  @BindView(R.id.et_paese_res)
  protected EditText mPaese_res;
  @BindView(R.id.et_indirizzo_beneficiario)
  protected EditText mIndirizzo_beneficiario;
  @BindView(R.id.et_localita)
  protected EditText mLocalita;
  @BindView(R.id.et_rif_bene)
  protected EditText mRif_bene;
  @BindView(R.id.et_bene_effet)
  protected EditText mBene_effet;
  @BindView(R.id.et_ben_effee_rif)
  protected EditText mBen_effee_rif;
  /**
   * The challenge that `signChallenge` signs and the alias passed on to the confirmation screen.
   * Both are read from the arguments.
   */
  protected String mViewChallenge;
  protected String mViewAlias;
  protected String mViewCausal;
  /**
   * The transfer amount in whatever unit `MoneyFormatter` expects. The fees are summed with it in
   * that same unit.
   */
  protected int mAmount;

  /**
   * Read from the arguments and copied unchanged into every `ConfirmTransactionActivity` intent.
   */
  protected int onboardingUseCase;
  protected String paeseResidenza;
  protected String indirizzoBeneficiario;
  protected String localita;
  protected String riferimentoBeneficiario;
  protected String beneficiarioEffettivo;
  protected String riferimentoBeneficiarioEffettivo;

  @BindView(R.id.paese_res)
  protected View mvPaese_res;

  @BindView(R.id.indirizzo_beneficiario)
  protected View mvIndirizzo_beneficiario;

  @BindView(R.id.localita)
  protected View mvLocalita;

  @BindView(R.id.rif_bene)
  protected View mvRif_bene;

  @BindView(R.id.bene_effet)
  protected View mvBene_effet;

  @BindView(R.id.ben_effee_rif)
  protected View mvBen_effee_rif;

  /**
   * Views are bound before `loadArguments` runs, because it calls `populateViews`, which writes
   * into the bound views.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    loadArguments();
  }

  @Override
  public boolean onSupportBackPressed(Bundle savedInstanceState) {
    return false;
  }

  /**
   * Keys must match those set by the fragment that opened this one. A missing string key yields
   * null, and a missing int key yields 0.
   */
  public void loadArguments() {
    mBodyResponse = (BonificoBodyResponse) getArguments().getSerializable("p2p_response");
    mViewChallenge = getArguments().getString("challenge");
    mViewAlias = getArguments().getString("alias");
    onboardingUseCase = getArguments().getInt("ONBOARDINGUSECASE");
    mAmount = getArguments().getInt("amount");
    paeseResidenza = getArguments().getString("PAESERES");
    indirizzoBeneficiario = getArguments().getString("INIDIRIZZOBENE");
    localita = getArguments().getString("LOCALITA");
    riferimentoBeneficiario = getArguments().getString("RIFBENE");
    beneficiarioEffettivo = getArguments().getString("BENEEFFET");
    riferimentoBeneficiarioEffettivo = getArguments().getString("BENEEFFETRIF");
    mViewCausal = getArguments().getString("causal");
    populateViews();
  }

  protected void populateViews() {

    try {
      mEditBonificoAmount.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) mAmount));

      // Starts at zero so that unparsable fee strings show as no fee.
      int comm = 0;
      // Fees are the sum of the response's spese and commissioni strings. For example, "100" and
      // "50" give comm = 150. A non-numeric or null value throws, and the catch below then leaves
      // zero fees.
      try {
        comm = Integer.parseInt(mBodyResponse.getSpese()) + Integer.parseInt(mBodyResponse.getCommissioni());
      } catch (NumberFormatException e) {
        comm = 0;
      }
      mCommissioni.setText(MoneyFormatter.formatEuroMoney(getActivity(), (long) comm));

      // The button shows the amount plus fees. For example, an amount of 1000 with fees of 150
      // gives 1150 in the confirm label.
      int monto = mAmount + comm;
      mButtonConfirm.setText(MoneyFormatter.formatResourceAmount(getActivity(), R.string.ricarica_postepay_confirm_format, monto));


      // Each optional detail controls both its row view and its value field: null or "" hides
      // both, and anything else shows both and sets the text. For example, `localita` equal to ""
      // hides `mvLocalita` and `mLocalita`.
      if ((paeseResidenza == null) || (paeseResidenza.toString().contentEquals(""))) {
        mvPaese_res.setVisibility(View.GONE);
        mPaese_res.setVisibility(View.GONE);
      } else {
        mvPaese_res.setVisibility(View.VISIBLE);
        mPaese_res.setVisibility(View.VISIBLE);
        mPaese_res.setText(paeseResidenza);
      }
      if ((indirizzoBeneficiario == null) ||
          (indirizzoBeneficiario.toString().contentEquals(""))) {
        mvIndirizzo_beneficiario.setVisibility(View.GONE);
        mIndirizzo_beneficiario.setVisibility(View.GONE);
      } else {
        mvIndirizzo_beneficiario.setVisibility(View.VISIBLE);
        mIndirizzo_beneficiario.setVisibility(View.VISIBLE);
        mIndirizzo_beneficiario.setText(indirizzoBeneficiario);
      }
      if ((localita == null) || (localita.toString().contentEquals(""))) {
        mvLocalita.setVisibility(View.GONE);
        mLocalita.setVisibility(View.GONE);
      } else {
        mvLocalita.setVisibility(View.VISIBLE);
        mLocalita.setVisibility(View.VISIBLE);
        mLocalita.setText(localita);
      }
      if ((riferimentoBeneficiario == null) ||
          (riferimentoBeneficiario.toString().contentEquals(""))) {
        mvRif_bene.setVisibility(View.GONE);
        mRif_bene.setVisibility(View.GONE);
      } else {
        mvRif_bene.setVisibility(View.VISIBLE);
        mRif_bene.setVisibility(View.VISIBLE);
        mRif_bene.setText(riferimentoBeneficiario);
      }
      if ((beneficiarioEffettivo == null) || (beneficiarioEffettivo.toString().contentEquals(""))) {
        mvBene_effet.setVisibility(View.GONE);
        mBene_effet.setVisibility(View.GONE);
      } else {
        mvBene_effet.setVisibility(View.VISIBLE);
        mBene_effet.setVisibility(View.VISIBLE);
        mBene_effet.setText(beneficiarioEffettivo);
      }
      if ((riferimentoBeneficiarioEffettivo == null) ||
          (riferimentoBeneficiarioEffettivo.toString().contentEquals(""))) {
        mBen_effee_rif.setVisibility(View.GONE);
        mvBen_effee_rif.setVisibility(View.GONE);
      } else {
        mBen_effee_rif.setVisibility(View.VISIBLE);
        mvBen_effee_rif.setVisibility(View.VISIBLE);
        mBen_effee_rif.setText(riferimentoBeneficiarioEffettivo);
      }

    } catch (Exception e) {
      // If anything in the block throws, the fee line is reset to zero. Views changed before the
      // failure keep whatever state they had reached.
      mCommissioni.setText(MoneyFormatter.formatEuroMoney(getActivity(), 0L));
    }
    // These run outside the try block, so the IBANs, name and causal are set even if the fee or
    // optional-row code failed.
    mTextIban.setText(mBodyResponse.getIbanBeneficiario());
    mEditBonificoTo.setText(mBodyResponse.getDenominazioneBeneficiario());

    // An empty causal hides its field, but the (empty) text is still set on the next line.
    if (mViewCausal.isEmpty()) {
      mEditCausal.setVisibility(View.GONE);
    }
    mEditCausal.setText(mViewCausal);
    mEditMyIban.setText(mBodyResponse.getIbanOrdinante());
    // A screen-view report and an analytics event are sent each time the summary is populated.
    ReportController.sendReport(AnalyticsPageNames.transferSummaryUrl,
        AnalyticsPageNames.transferSummaryName, ReportController.ReportAction.SCREEN_VIEW,
        new KeyValuePair("DCSext.appversion", "3.15.69"),
        new KeyValuePair("WT.cg_n", AnalyticsPageNames.sendLabel),
        new KeyValuePair("WT.si_n", "i_bon"), new KeyValuePair("WT.si_x", "2"));

    AnalyticsHelper.getInstance()
        .logEvent(ConfigKeys.configKey10, ConfigKeys.configKey2);
  }

  @OnClick(R.id.bt_confirm)
  protected void confirmButton() {
    // Request code 1002 brings the entered password back through `onActivityResult`, which then
    // calls `signChallenge`.
    startActivityForResult(new Intent(getActivity(), InsertPosteIdActivity.class)
        .putExtra("title", getString(R.string.toolbar_bonifico_sepa_title)), 1002);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The password comes back under the "poste_id" extra.
    if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
      String posteIdPassword = data.getStringExtra("poste_id");
      signChallenge(posteIdPassword);
    }
    // On an OK result for request code 1650 the back stack is popped deferred.
    if (requestCode == 1650) {
      if (resultCode == Activity.RESULT_OK) {
        FragmentNavigator.popBackStackDeferred(getActivity());
      }
    }

    // Request code 1003 is the confirmation screen started after a failure or rejection. The
    // hosting activity finishes only when it returns "finishActivity" as true.
    if (requestCode == 1003
        && resultCode == Activity.RESULT_OK) {
      boolean finish = data.getBooleanExtra("finishActivity", false);
      if (finish) {
        getActivity().finish();
      }
    }
  }

  public void signChallenge(String posteIdPassword) {
    // `SecurePrefs` decides which signer is used: `ScaHelper` when `isNewPosteId` is true,
    // otherwise `SecureAccountHelper`. Both paths pass the signed value to `sendBonifico`, or hide
    // the loading dialog and pass `resultStr` to `ScaUtils.gestioneErrori`.
    if (SecurePrefs.getInstance(getActivity()).isNewPosteId()) {
      ScaHelper.signChallenge(getActivity(), mViewChallenge, posteIdPassword,
          new ScaCallback() {
            @Override
            public void onResult(boolean success, String resultStr) {
              // Success needs both the flag and a non-empty result, because an empty signature
              // cannot be sent.
              if (success && !TextUtils.isEmpty(resultStr)) {
                sendBonifico(resultStr);
              } else {
                DialogUtils.hideLoading();
                ScaUtils.gestioneErrori(getActivity(), resultStr, new ScaUtils.SCAHelperErrorInterface() {
                  @Override
                  public void onFinish(boolean ok, boolean noNetwork, boolean success) {
                    // A connection-error dialog is shown only when error handling reports not ok.
                    // Its button callback does nothing beyond closing it.
                    if (!ok) {
                      DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                        }
                      });
                    }
                  }
                });
              }
            }
          }
      );
    } else {
      SecureAccountHelper.signData(getActivity(), mViewChallenge, posteIdPassword, new SecureAccountHelper.SignCallback() {
        @Override
        public void onSignResult(String result, String resultStr) {
          // Here the signed value alone decides: any non-empty `result` counts as success.
          if (!TextUtils.isEmpty(result)) {
            sendBonifico(result);
          } else {
            DialogUtils.hideLoading();
            ScaUtils.gestioneErrori(getActivity(), resultStr, new ScaUtils.SCAHelperErrorInterface() {
              @Override
              public void onFinish(boolean ok, boolean noNetwork, boolean success) {
                if (!ok) {
                  DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                    }
                  });
                }
              }
            });
          }
        }
      });
    }
  }

  private void sendBonifico(String sign) {
    // The loading dialog opened here is hidden first in each of the three callbacks.
    DialogUtils.showLoading(getActivity());
    BonificoRequest request = new BonificoRequest();
    BonificoBodyRequest requestBody = new BonificoBodyRequest();
    // The request body carries only the signed challenge. The amount and beneficiary details are
    // not set on it here.
    requestBody.setSignedChallenge(sign);
    request.setBody(requestBody);

    DataProvider.eseguiBonifico(getActivity(), request, new ResponseCallback<BonificoResponse>() {

      @Override
      public void onSuccess(Response<BonificoResponse> response) {
        DialogUtils.hideLoading();
        BonificoResponse result = response.body();
        Intent confirmTransaction = new Intent(getActivity(), ConfirmTransactionActivity.class);
        confirmTransaction.putExtra("alias", mViewAlias);
        confirmTransaction.putExtra("ONBOARDINGUSECASE",
            onboardingUseCase);
        // The `success` extra separates the outcomes: 0 for an accepted transfer, 1 for a
        // rejection that is not an error code, and 2 for a call failure.
        confirmTransaction.putExtra("success", 0);
        // A non-empty pending message adds a title and message, so the confirmation screen shows
        // the pending header and that text.
        if (!TextUtils.isEmpty(result.getBody().getPresoInCaricoAlertMessage()))
        {
          confirmTransaction.putExtra("title", getString(R.string.header_transaction_pending));
          confirmTransaction.putExtra("message", result.getBody().getPresoInCaricoAlertMessage());
        }
        startActivity(confirmTransaction);
        // The hosting activity finishes after starting the confirmation, so the summary is not
        // returned to.
        getActivity().finish();

        AnalyticsHelper.getInstance()
            .logEvent(ConfigKeys.configKey10, ConfigKeys.configKey3);
      }

      @Override
      public void onFailure(Call<BonificoResponse> call, Throwable t) {
        DialogUtils.hideLoading();
        getActivity().finish();
        final Intent confirmTransaction = new Intent(getActivity(), ConfirmTransactionActivity.class);
        confirmTransaction.putExtra("alias", mViewAlias);
        confirmTransaction.putExtra("ONBOARDINGUSECASE",
            onboardingUseCase);
        confirmTransaction.putExtra("success", 2);
        // Started for result under 1003, so the returned "finishActivity" flag is handled in
        // `onActivityResult`.
        startActivityForResult(confirmTransaction, 1003);
      }

      @Override
      public void onRejected(Response<BonificoResponse> response) {
        DialogUtils.hideLoading();
        BonificoResponse result = response.body();
        // This reason code offers a retry dialog whose button reopens `InsertPosteIdActivity`
        // under 1002. The new password therefore goes through `signChallenge` again with the same
        // challenge.
        if (result.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
          DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), result.getHeaderResponse().getCommandResultDetails(),
              getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  Intent insertPosteId = new Intent(getActivity(), InsertPosteIdActivity.class);
                  startActivityForResult(insertPosteId, 1002);
                }
              });
        } else if (ResponseCodes.isErrorCode(result.getHeaderResponse().getCommandResultReason())) {
          DialogUtils.showDialogWithButton(getActivity(), getString(R.string.attention), result.getHeaderResponse().getCommandResultDetails(),
              getString(R.string.ok), null);
        } else {
          // Any remaining rejection goes to the confirmation screen with `success` 1 and the
          // server's details as the message.
          Intent confirm = new Intent(getActivity(), ConfirmTransactionActivity.class);
          confirm.putExtra("alias", mViewAlias);
          confirm.putExtra("ONBOARDINGUSECASE",
              onboardingUseCase);
          confirm.putExtra("success", 1);
          confirm.putExtra("message", result.getHeaderResponse().getCommandResultDetails());
          startActivityForResult(confirm, 1003);
        }
        // The rejection details are logged for every branch above.
        AnalyticsHelper.getInstance()
            .logEventWithParams(ConfigKeys.configKey10, ConfigKeys.configKey2, result.getHeaderResponse().getCommandResultDetails());
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The toolbar title and back icon are reset on each resume, so they follow this fragment
    // whenever it returns to the foreground.
    getPosteToolbar().setTitleText(R.string.toolbar_riepilogo_bonifico_title);
    getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onBackClicked,
        R.string.acs_toolbar_back);
  }

  private void onBackClicked(View v) {
    // The toolbar back icon uses the activity's normal back handling.
    getActivity().onBackPressed();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_bonifico_confirm;
  }
}
