/*
 * Shows a purchase form for a credit or giga top-up and carries out the purchase. setupScreen
 * reads the mode and card alias from AcquistaActivity, reports the screen view and calls
 * loadOfferDetails, which copies catalog data into fields and fills the form. The send button
 * opens InsertPosteIdActivity for request 1002, and its result starts challenge signing and then
 * purchaseWithChallenge. showResult opens ConfirmTransactionActivity, and a failure screen can
 * reply on request 1003 to close this one.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.AcquistaActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AcquistaFragment extends BaseFragment {

	private static final String LOG_TAG = AcquistaFragment.class.getSimpleName();
	@BindView(R.id.tv_desc) protected CustomTextView mTvDesc;
	@BindView(R.id.et_scadenza) protected CustomEditText mEtScadenza;
	@BindView(R.id.et_paga_con) protected CustomEditText mEtPagaCon;
	@BindView(R.id.et_importo) protected CustomEditText mEtImporto;
	@BindView(R.id.btn_invia) protected CustomDrawMeButton mBtnInvia;
	@BindView(R.id.et_cifra_credit) protected CustomEditText mEtCifraCredit;
	@BindView(R.id.ti_credit) TextInputLayout mTiCredit;
	@BindView(R.id.et_cifra_giga) protected CustomEditText mEtCifraGiga;
	@BindView(R.id.ti_giga) TextInputLayout mTiGiga;
	/**
	 * Selects credit or giga mode for texts, catalog offer, analytics and the use case sent to the
	 * result screen; it is set from the host activity in setupScreen.
	 */
	boolean mIsCredit = false;

	String mMaskedPan;
	AcquistaActivity mActivity;
	/**
	 * Offer price in euros, read from the catalog. It stays 0 if no offer is found on the first
	 * load.
	 */
	float mPrice;
	DateTime mExpiryDate;
	/**
	 * Offer quantity, either credits or gigabytes depending on mIsCredit.
	 */
	float mAmount;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		setupScreen();
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_acquista_creditigiga;
	}

	public void setupScreen(){
		// Casting to AcquistaActivity means this fragment can only be hosted by that activity; any
		// other host throws ClassCastException here.
		mActivity = (AcquistaActivity) getActivity();
		mIsCredit = ((AcquistaActivity) getActivity()).getCredits();
		LogKt.info(LOG_TAG, ((AcquistaActivity) getActivity()).getCardAlias());
		// Builds the "Paga con" label from a fixed prefix plus the masked number of the card found
		// by the host's alias.
		mMaskedPan = "PostePay **** "
				+ PostePayApplication.getInstance().findCardByAlias(((AcquistaActivity) getActivity()).getCardAlias()).getMaskedPan();

		if( mIsCredit ) {
			// Sends a screen-view report chosen by mode. The thank-you reports later reuse the
			// same WT.si_n with WT.si_x "2" instead of "1".
			ReportController.sendReport("sim_connect/acquisto_credit.app", "Sim connect - aquisto Credit", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "acquisto_credit"), new KeyValuePair("WT.si_x", "1"));
		}else {
			ReportController.sendReport("sim_connect/acquisto_giga.app", "Sim connect - Acquisto Giga", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "acquisto_giga"), new KeyValuePair("WT.si_x", "1"));
		}

		// The form is filled only from here. If the catalog is missing, bindFormFields never runs
		// and the send button gets no listener.
		loadOfferDetails();
	}

	private void bindFormFields(){

		if( mIsCredit ){
			// Credit mode fills the credit amount field and hides the giga input layout, so only
			// one amount field is visible.
			mTvDesc.setText(getResources().getString(R.string.sim_acquista_credit_descrizione, DataUtils.formatAmount(mAmount, " Credit")));
			mEtCifraCredit.setText(DataUtils.formatAmount(mAmount, ""));
			mTiGiga.setVisibility(View.GONE);
			mEtScadenza.setText(formatExpiry(mExpiryDate));
			mEtPagaCon.setText(mMaskedPan);
			// The price is converted to whole cents for the formatter, and the cast drops any
			// fraction of a cent. Example: a price of 5.0 becomes 500.
			mEtImporto.setText(MoneyFormatter.formatEuroMoney(getContext(), (long) (mPrice * 100)));
			mActivity.getPosteToolbar().setTitleText(R.string.sim_acquista_credit_title);
		}else {
			// Giga mode mirrors the credit branch but hides the credit input and uses the giga
			// texts and title.
			mTvDesc.setText(getResources().getString(R.string.sim_acquista_giga_descrizione));
			mEtCifraGiga.setText(DataUtils.formatAmount(mAmount, " GB"));
			mTiCredit.setVisibility(View.GONE);
			mEtScadenza.setText(formatExpiry(mExpiryDate));
			mEtPagaCon.setText(mMaskedPan);
			mEtImporto.setText(MoneyFormatter.formatEuroMoney(getContext(), (long) (mPrice * 100)));
			mActivity.getPosteToolbar().setTitleText(R.string.sim_acquista_giga_title);
		}
		// The button label embeds the same cent-converted price shown in the amount field.
		mBtnInvia.setText(getResources().getString(R.string.sim_acquista_btn, MoneyFormatter.formatEuroMoney(getContext(), (long) (mPrice * 100))));
		mBtnInvia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPosteIdInsert();
			}
		});

		mActivity.getPosteToolbar().hideRightActions();

		// Replaces the toolbar's left action with a cancel that closes the whole host activity.
		mActivity.getPosteToolbar().setLeftAction(R.string.annulla,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}


	private void openPosteIdInsert(){
		Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
		intent.putExtra("title","Acquista "+(mIsCredit ? "Crediti" : "Giga"));
		// Request code 1002 is the one onActivityResult matches to start verification with the
		// returned PosteID.
		startActivityForResult(intent, 1002);
	}

	void loadOfferDetails(){
		ConnectManager.ProductCatalog catalog = ConnectManager.getInstance().getCatalog();
		if( catalog != null ) {
			// If the catalog has no offer for the mode, mAmount and mPrice keep their previous
			// values, which are 0 on the first load.
			ConnectManager.ProductCatalog.ProductOffer currentOffer = null;

			if( mIsCredit )
				currentOffer = catalog.getCreditProduct();
			else
				currentOffer = catalog.getGigaProduct();

			if( currentOffer != null ) {
				mAmount = mIsCredit ? currentOffer.getCredit() : currentOffer.getGiga();
			}

			if( currentOffer != null ) {
				mPrice = currentOffer.getPrice();
			}

			// The renewal date of the connect info becomes the expiry shown in the form.
			mExpiryDate = ConnectManager.getInstance().getConnectInfo().getRenewalDate();


			bindFormFields();
		}
	}

	private String formatExpiry(DateTime d){
		try {
			// Formats as day/month/four-digit year. Any exception, including a null date, yields
			// "N.D." instead of failing the form.
			return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(d.toDate());
		}catch(Exception e){
			return "N.D.";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			// In the STUB web-service mode the network steps are skipped and success is shown at
			// once with an empty message.
			String posteId = data.getStringExtra("poste_id");
			if( SettingsActivity.resolveWsList(getContext()) != ConstantsLogin.WS_LIST.STUB ) {
				startPosteIdVerification(posteId);
			}else{
				showResult(true, "");
			}
		}

		if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
			// The failure screen opened for 1003 may ask this screen to close by returning
			// finishActivity true.
			boolean finishActivity = data.getBooleanExtra("finishActivity",false);
			if(finishActivity){
				getActivity().finish();
			}
		}
	}

	public void startPosteIdVerification(final String posteId){
		// The loading dialog stays up through challenge and signing. Each failure path hides it
		// before showing an error.
		DialogUtils.showLoading(getActivity());

		// chiedo la challenge
		ChallengeLoader.requestChallenge(getActivity(),new ChallengeLoader.ChallengeCallback() {

			@Override
			public void onResult(boolean result, String challenge) {

				if(result) {

					// A successful challenge request with an empty challenge is treated as a
					// connection error.
					if (!TextUtils.isEmpty(challenge)) {
						SecureAccountHelper.signData(getActivity(), challenge, posteId, new SecureAccountHelper.SignCallback() {

							@Override
							public void onSignResult(String signature, String errorCode) {

								// A non-empty signature continues the purchase; otherwise the
								// error code goes to ScaUtils, which decides whether to show the
								// connection error.
								if(!TextUtils.isEmpty(signature)){
									purchaseWithChallenge(signature);
								} else {
									DialogUtils.hideLoading();

									ScaUtils.gestioneErrori(getActivity(), errorCode, new ScaUtils.SCAHelperErrorInterface() {
										@Override
										public void onFinish(boolean finish, boolean needLogin, boolean deregister) {
											// A connection error is shown only when ScaUtils
											// reports finish as false.
											if (!finish) {
												DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
													@Override
													public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

													}
												});
											}
										}
									});
								}
							}
						});
					} else {
						// esco
						DialogUtils.hideLoading();
						DialogUtils.showConnectionError(getActivity(), null);
					}


				} else {

					DialogUtils.hideLoading();

					// On a failed request the challenge argument carries the error text, which is
					// shown and reported as the message.
					if (!TextUtils.isEmpty(challenge)) {
						DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), challenge, true,challenge, AnalyticsPageNames.masterPassSummaryUrl);
					} else {
						DialogUtils.showConnectionError(getActivity(), null);
					}
				}
			}
		});

	}

	private void purchaseWithChallenge(String signedChallenge) {

		DialogUtils.showLoading(getActivity());

		// parametri utente ( alias )
		CredentialsConnectBodyRequest credentialsConnectBodyRequest = new CredentialsConnectBodyRequest();
		credentialsConnectBodyRequest.setAliasPp(mActivity.getCardAlias());

		AcquistoConnectRequest acquistoRequest = new AcquistoConnectRequest();

		ConnectManager.ProductCatalog.ProductOffer currentOffer = null;
		// The offer is read from the catalog again rather than from mAmount and mPrice, so the
		// request reflects the catalog at the time of purchase.
		if( mIsCredit )
			currentOffer = ConnectManager.getInstance().getCatalog().getCreditProduct();
		else
			currentOffer = ConnectManager.getInstance().getCatalog().getGigaProduct();

		String partNumber = String.valueOf(currentOffer.getProductId());
		String commercialName = String.valueOf(currentOffer.getProductName());

		AcquistoConnectBodyRequest acquistoBody = new AcquistoConnectBodyRequest();
		// The amount is sent as the float's string form. Example: a price of 5.0 is sent as "5.0".
		acquistoBody.setAmount(String.valueOf(currentOffer.getPrice()));
		acquistoBody.setChallenge(signedChallenge);
		acquistoBody.setCommercialName(commercialName);
		acquistoBody.setPartNumber(partNumber);

		acquistoRequest.setAppPPConnectCredentialBean(credentialsConnectBodyRequest);
		acquistoRequest.setBody(acquistoBody);

		ConnectManager.getInstance().manageConnect(mActivity,
				acquistoRequest,
				new ConnectManager.ConnectCallback() {
					@Override
					public void onResult(boolean result, String message, String errorCode) {

						DialogUtils.hideLoading();

						if( result ) {
							showResult(true, message);
						} else {
							if( !TextUtils.isEmpty(message)) {

								// Converts a null code to an empty string, because switching on a
								// null String throws NullPointerException.
								String ec = ConnectManager.getInstance().nullToEmpty(errorCode);

								switch(ec) {

									// For PID-9 only an informational dialog with a close button
									// is shown.
									case "PID-9":
										DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), message, getString(R.string.chiudi), null);
										break;

									// For PID-10 the retry button reopens the PosteID insert
									// screen, restarting the whole verification flow.
									case "PID-10":
										DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), message, getString(R.string.riprova), getString(R.string.chiudi),
												new MaterialDialog.SingleButtonCallback() {
													@Override
													public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
														openPosteIdInsert();
													}
												}, null);
										break;

									// Any other code opens the failure result screen with the
									// server message.
									default:
										showResult(false, message);
										break;
								}

							} else {
								// A failure with no message is shown as a generic connection
								// error.
								DialogUtils.showConnectionError(getActivity(), null);
							}
						}
					}
				});
	}

	private void showResult(boolean success, String message){

		if( success ) {

			// track visualizzazione schermata successo
			reportThankYouPage();

			// mostro schermata successo
			Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
			// Uses the same "success", "title", "message" and "ONBOARDINGUSECASE" keys that
			// PosteIdResultFragment reads from its arguments. Use case 20 is sent for credit and
			// 21 for giga.
			intent.putExtra("success", 0);
			intent.putExtra("image", R.drawable.ic_connect_success_up);
			String title = getString(R.string.sim_acquista_titolo, DataUtils.formatAmount(mAmount, mIsCredit ? " Credit":" Giga"));
			String message2 = getString(mIsCredit ? R.string.sim_acquista_credit_conferma : R.string.sim_acquista_giga_conferma);
			intent.putExtra("title", title);
			intent.putExtra("ONBOARDINGUSECASE", mIsCredit ? 20 : 21);
			intent.putExtra("message", message2);
			startActivity(intent);
			// After a success the host activity is closed, so going back does not return to the
			// purchase form.
			getActivity().finish();

		} else {

			// mostro errore
			Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
			intent.putExtra("image", R.drawable.ic_bollettino_no);
			intent.putExtra("success", 1);
			intent.putExtra("ONBOARDINGUSECASE", mIsCredit ? 20 : 21);
			intent.putExtra("message", message);
			// On failure this screen stays open and is started for result 1003, so the failure
			// screen can decide whether to close it.
			startActivityForResult(intent, 1003);

		}
	}

	private void reportThankYouPage(){
		// Each mode sends two reports for the thank-you page: a screen view and a conversion
		// event.
		if( mIsCredit ) {
			ReportController.sendReport("sim_connect/typ_acquisto_credit.app", "Sim connect - thankyoupage acquisto Credit", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "acquisto_credit"), new KeyValuePair("WT.si_x", "2"),
					new KeyValuePair("WT.si_cs", "1"));
			ReportController.sendReport("sim_connect/typ_acquisto_credit.app", "Sim connect - thankyoupage acquisto Credit",
					ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.conv", "Acquisto credit"));
		}else{
			ReportController.sendReport("sim_connect/typ_acquisto_giga.app", "Sim connect - thankyoupage acquisto Giga", ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.si_n", "acquisto_giga"), new KeyValuePair("WT.si_x", "2"),
					new KeyValuePair("WT.si_cs", "1"));
			ReportController.sendReport("sim_connect/typ_acquisto_giga.app", "Sim connect - thankyoupage acquisto Giga",
					ReportController.ReportAction.CONVERSION_EVENT, new KeyValuePair("DCSext.appversion", "3.15.69"),
					new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel), new KeyValuePair("WT.conv", "Acquisto giga"));
		}
	}
	/***
	 * {@inheritDoc}
	 */
	@Override
	public boolean onSupportBackPressed(Bundle arguments) {
		return false;
	}
}
