/*
 * Holds process-wide static state about the user's wallet and routes card actions from it.
 * updateWalletState reads the wallet response cached in the application, stores its wallet and
 * sets state to TO_CREATE, INACTIVE or ACTIVE. loadWallet, reached through refreshWallet, fetches
 * wallet and balances behind a loading dialog and reports through OnFinishListener.
 * handleCardAction checks the account and the card, records the alias and action code, and then,
 * by state, starts the screen for the action or sends the user to activation, card setup or a sync
 * request. The query methods answer false whenever no wallet is stored or it is not associated.
 */
package sybevel.posteapp.apppostepay.preferences;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.wallet.Wallet;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponseBody;
import sybevel.posteapp.apppostepay.restclient.Resolver;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TipoBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TutorialBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletRichiestaActivitySCA;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeReaderActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

public class WalletManager {

	// 0: wallet to create (first time)
	// 1: wallet inactive
	// 2: wallet active
	public enum WalletState {
		TO_CREATE, INACTIVE, ACTIVE, UNKNOWN
	}

	/**
	 * Set only by updateWalletState: null when the cached response has no wallet, otherwise that
	 * wallet whether associated or not.
	 */
	private static Wallet wallet;
	/**
	 * Stays UNKNOWN until updateWalletState finds a cached response, and both card-action methods
	 * branch on it.
	 */
	private static WalletState state = WalletState.UNKNOWN;
	/**
	 * Like actionCode below, written by handleCardAction and isCardActionAllowed once the account
	 * and foreign-number checks pass, so it holds the last attempted action even when nothing was
	 * started.
	 */
	private static String cardAlias;
	private static int actionCode;

	public static Wallet getWallet() {
		return wallet;
	}

	/**
	 * Starts a fresh fetch, and the listener receives true only if the load succeeds while no
	 * wallet was stored beforehand.
	 */
	public static void refreshWallet(final FragmentActivity activity, final OnFinishListener listener) {
		loadWallet(activity, listener);
	}

	public static boolean isAssociated() {
		if (wallet == null)
			return false;
		else
			return wallet.isAssociato();
	}

	public static WalletState getState() {
		return state;
	}

	/**
	 * False for a missing or unassociated wallet or when no preferred card is set; otherwise an
	 * exact string comparison with the alias.
	 */
	public static boolean isPreferredCard(final String alias) {
		return isAssociated() && wallet.getCartaPreferita() != null && wallet.getCartaPreferita().equals(alias);
	}

	/**
	 * Any card type except 4 counts as supported, and cardFromWS must be non-null.
	 */
	public static boolean isSupportedCard(final CartaPostePay cardFromWS) {
		return cardFromWS.getCardType() != 4;
	}

	/**
	 * Exact, case-sensitive match against the wallet's card list, scanned in order.
	 */
	public static boolean containsCard(String cardAlias) {
		if (wallet == null)
			return false;

		if (!wallet.isAssociato())
			return false;

		if (wallet.getListaCarte() == null)
			return false;

		for (String cartaIstID : wallet.getListaCarte()) {
			if (cartaIstID.equals(cardAlias))
				return true;
		}

		return false;
	}

	/**
	 * True only for an associated wallet that carries the preferred-device flag.
	 */
	public static boolean isPreferredDevice() {
		if (wallet == null)
			return false;

		if (!wallet.isAssociato())
			return false;

		if (wallet.isDevicePreferito())
			return true;

		return false;
	}

	public static boolean isReceivingP2P() {
		if (wallet == null)
			return false;

		if (!wallet.isAssociato())
			return false;

		if (wallet.isRiceviRichiesteP2P())
			return true;

		return false;
	}

	public static int getActionCode() {
		return actionCode;
	}

	public static String getCardAlias() {
		return cardAlias;
	}

	/*
	 * ###########################################################
	 * OPERAZIONI WALLET
	 * ###########################################################
	 */

	public static boolean handleCardAction(final FragmentActivity activity, final String aliasIstIdCarta, int useCaseOnboarding) {

		// Account status 1 blocks the action only for users without the new PosteId. They get a
		// notice dialog, and the method returns false before recording anything.
		if (SecureAccountHelper.checkAccountStatus(activity) == 1) {

			if (!SecurePrefs.getInstance(activity).isNewPosteId()) {
				DialogUtils.showDialogWithButton(activity, activity.getString(R.string.avviso),
						activity.getString(R.string.altri_certificati_wallet), activity.getString(R.string.ok), null);
				return false;
			}

		}

		//gestisce il caso di cui la carta sia estera!!
		final CartaPostePay card = PostePayApplication.getInstance().findCardByAlias(aliasIstIdCarta);
		// A card flagged with a foreign number is refused. The dialog's confirm button opens a
		// list of the two contact numbers, and choosing one dials it through a tel: URI.
		if (card != null && card.isNumeroEstero()) {
			DialogUtils.showConfirmDialog(activity, activity.getString(R.string.attention),
					activity.getString(R.string.msg_card_foreign_number_new),
					activity.getString(R.string.contattaci), activity.getString(R.string.close),
					new MaterialDialog.SingleButtonCallback() {
								   @Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									   List<String> mPhones = new ArrayList<>();
									   mPhones.add(activity.getString(R.string.numero_chiama_bancoposta) + " (Italia)");
									   mPhones.add(activity.getString(R.string.numero_chiama_bancoposta_estero) + " (Estero)");
									   new MaterialDialog.Builder(activity)
											   .items(mPhones)
											   .itemsCallback(new MaterialDialog.ListCallback() {

												   @Override
												   public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
													   // Position 0 dials the domestic number, and any
													   // other position dials the foreign one.
													   PostePayUtils.dialNumber("tel:"+ (position == 0 ? activity.getString(R.string.numero_chiama_bancoposta) : activity.getString(R.string.numero_chiama_bancoposta_estero)), activity);
													   dialog.dismiss();
												   }
											   })
											   .negativeText(R.string.annulla)
											   .show();
								   }

			}, null);
			return false;
		}

		// Recorded before the state checks, so they are readable through getCardAlias and
		// getActionCode even when the action is redirected.
		cardAlias = aliasIstIdCarta;
		actionCode = useCaseOnboarding;

		switch (state) {
			// With no known state, the preferences are cleared and the state is refreshed from the
			// cached response, but the action itself does not run on this call.
			case UNKNOWN:
				SecurePrefs.getInstance(activity).setLogged(false);
				SecurePrefs.getInstance(activity).setPosteId(false);
				SecurePrefs.getInstance(activity).setFingerprint(false);
				SecurePrefs.getInstance(activity).setPayWithFingerprint(false);
				updateWalletState(activity);
				return false;
			// No wallet exists yet, so card activation is started with request code 1500.
			case TO_CREATE:
				SecurePrefs.getInstance(activity).setLogged(false);
				SecurePrefs.getInstance(activity).setPosteId(false);
				SecurePrefs.getInstance(activity).setFingerprint(false);
				SecurePrefs.getInstance(activity).setPayWithFingerprint(false);
				startCardActivation(activity, aliasIstIdCarta);
				return false;
			case ACTIVE:
				// Only a card listed as active in the wallet runs the action. Any other card goes
				// to card setup, and the method returns false.
				if (wallet.containsActive(aliasIstIdCarta)) {

					switch (useCaseOnboarding) {

						// Use case 10 starts nothing but still returns true.
						case 10:
							// nothing to start for this use case
							break;

						// Use case 8 starts the payment engine first. It passes PosteID and
						// SCA-or-landing URLs chosen by whether wallet access is allowed, the
						// cookie manager, a flag set on non-release builds, whether the stub
						// web-service list is selected, and the session access token.
						case 8:
							Intent intent = null;

							//paga bollettini
							PaymentEngine.startPayment(activity, aliasIstIdCarta, PostePayUtils
									.isWalletAccessAllowed(activity, false) ? Resolver.getListURL(activity).getMotoreDeiPagamentiUrl()
									: Resolver.getListURL(activity).getMotoreDeiPagamentiUrl(), PostePayUtils
									.isWalletAccessAllowed(activity, false) ? Resolver.getListURL(activity).getPosteIDSCAURL() : Resolver
									.getListURL(activity).getPosteIDURL(), PostePayUtils.isWalletAccessAllowed(activity, false)
									? Resolver.getListURL(activity).getSCAUrl() : Resolver.getListURL(activity).getLandingPageURL(),
									PostePayApplication.getInstance().getCookieManager(), !PostePayUtils.isReleaseBuild(),
									SettingsActivity.resolveWsList(activity).equals(ConstantsLogin.WS_LIST.STUB), "APP", SessionManager
											.getInstance().getAccessToken());

							// The tutorial opens until it has been marked as seen. After that, the
							// barcode reader opens if camera permission is already granted,
							// otherwise the bill-type chooser opens, and no permission request is
							// made here.
							if (!SecurePrefs.getInstance(activity).isTutorialBollettino()) {
								intent = new Intent(activity, TutorialBollettinoActivity.class);
								intent.putExtra("alias", aliasIstIdCarta);
								activity.startActivity(intent);
							} else {

								//gestisce i permessi della fotocamera
								if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
									//se ho il permesso scatto la qrCodeActivity
									intent = new Intent(activity, BarcodeReaderActivity.class);
									intent.putExtra("alias", aliasIstIdCarta);
									activity.startActivity(intent);
								} else {
									//altrimenti la tipoBollettino (mi metto in attesa che la scelga)
									intent = new Intent(activity, TipoBollettinoActivity.class);
									intent.putExtra("alias", aliasIstIdCarta);
									intent.putExtra("activity_result", false);
									activity.startActivity(intent);
								}
							}
							break;

						// Every other use-case code opens DisposizioniActivity and passes the code
						// along as ONBOARDINGUSECASE.
						default:
							intent = new Intent(activity, DisposizioniActivity.class);
							intent.putExtra("alias", aliasIstIdCarta);
							intent.putExtra("ONBOARDINGUSECASE", useCaseOnboarding);
							activity.startActivity(intent);
							break; //disposizioni bonifico
					}
					return true;
				} else
					startCardSetup(activity, aliasIstIdCarta);
				return false;
			case INACTIVE:
				SecurePrefs.getInstance(activity).setLogged(false);
				SecurePrefs.getInstance(activity).setPosteId(false);
				SecurePrefs.getInstance(activity).setFingerprint(false);
				SecurePrefs.getInstance(activity).setPayWithFingerprint(false);
				// richiesta sync
				Intent intent = null;
				// The SCA sync-request screen is chosen when isWalletAccessAllowed passes with its
				// flag true. Either screen reports back under request code 373.
				if (PostePayUtils.isWalletAccessAllowed(activity, true))
					intent = new Intent(activity, SyncWalletRichiestaActivitySCA.class);
				else
					intent = new Intent(activity, RichiestaSyncActivity.class);
				activity.startActivityForResult(intent, 373);
				return false;
		}

		return true;
	}

	/**
	 * Tells whether handleCardAction would run the action directly, with no dialogs or navigation,
	 * and is true only for an ACTIVE wallet holding the card as active. Unlike handleCardAction,
	 * it refuses account status 1 whatever the PosteId type, yet it still overwrites cardAlias and
	 * actionCode.
	 */
	public static boolean isCardActionAllowed(final FragmentActivity activity, final String aliasIstIdCarta, int useCaseOnboarding) {
		if (SecureAccountHelper.checkAccountStatus(activity) == 1)
			return false;

		final CartaPostePay card = PostePayApplication.getInstance().findCardByAlias(aliasIstIdCarta);
		if (card != null && card.isNumeroEstero()) {
			return false;
		}

		cardAlias = aliasIstIdCarta;
		actionCode = useCaseOnboarding;

		switch (state) {
			case UNKNOWN:
				return false;
			case TO_CREATE:
				return false;
			case ACTIVE:
				return wallet.containsActive(aliasIstIdCarta);
			case INACTIVE:
				return false;
		}
		return false;
	}

	/**
	 * Launches activation with WALLET_ACTION 200 and request code 1500, using the SCA activity
	 * when onboarding mode is allowed; the outcome arrives in the caller's onActivityResult.
	 */
	public static void startCardActivation(final FragmentActivity activity, String aliasCarta) {
		Intent intent;

		if (PostePayApplication.isOnboardingModeAllowed()) {
			intent = new Intent(activity, ActivateCardActivitySCA.class);
			intent.putExtra("WALLET_ACTION", 200);
			intent.putExtra("alias", aliasCarta);

			activity.startActivityForResult(intent, 1500);
		} else {
			intent = new Intent(activity, ActivateCardActivity.class);
			intent.putExtra("WALLET_ACTION", 200);
			intent.putExtra("alias", aliasCarta);

			activity.startActivityForResult(intent, 1500);
		}

	}


	/**
	 * Same launch pattern as startCardActivation but with WALLET_ACTION 201 and request code 1501,
	 * reached for an active wallet that does not yet list this card as active.
	 */
	private static void startCardSetup(FragmentActivity activity, String aliasCarta) {
		Intent intent;
		if(PostePayApplication.isOnboardingModeAllowed()) {
			intent = new Intent(activity, ActivateCardActivitySCA.class);
			intent.putExtra("WALLET_ACTION", 201);
			intent.putExtra("alias", aliasCarta);

			activity.startActivityForResult(intent, 1501);
		} else {
			intent = new Intent(activity, ActivateCardActivity.class);
			intent.putExtra("WALLET_ACTION", 201);
			intent.putExtra("alias", aliasCarta);

			activity.startActivityForResult(intent, 1501);
		}

	}

	/*
	 * ###########################################################
	 * GESTIONE DATI WALLET
	 * ###########################################################
	 */

	public static void updateWalletState(final FragmentActivity activity) {
		// Uses the response already cached in the application. When none is cached, it starts a
		// load without a listener and leaves state unchanged.
		final WalletResponseBody walletResponse = PostePayApplication.getInstance().getWalletResponse();
		if (walletResponse == null) {
			loadWallet(activity, null);
		} else if (walletResponse.getWallet() == null) {
			// da creare
			state = WalletState.TO_CREATE;
			// The stored login, PosteId and fingerprint flags are reset on this branch, and again
			// on the unassociated branch below.
			SecurePrefs.getInstance(activity).setLogged(false);
			SecurePrefs.getInstance(activity).setPosteId(false);
			SecurePrefs.getInstance(activity).setFingerprint(false);
			SecurePrefs.getInstance(activity).setPayWithFingerprint(false);
			wallet = null;
		} else {
			// This local variable shadows the static field, which is why the assignment below
			// names WalletManager.wallet.
			final Wallet wallet = walletResponse.getWallet();

			if (wallet.isAssociato()) {
				state = WalletState.ACTIVE;
				// Only an associated wallet's id is saved as the last wallet.
				AppPrefs.getInstance(activity).setLastWallet(wallet.getId());
			} else {
				SecurePrefs.getInstance(activity).setLogged(false);
				SecurePrefs.getInstance(activity).setPosteId(false);
				SecurePrefs.getInstance(activity).setFingerprint(false);
				SecurePrefs.getInstance(activity).setPayWithFingerprint(false);
				state = WalletState.INACTIVE;
			}
			WalletManager.wallet = wallet;
		}

	}

	private static void loadWallet(final FragmentActivity activity, final OnFinishListener listener) {
		DialogUtils.showLoading(activity);
			WalletRequest request = new WalletRequest();
			WalletRequestBody body = new WalletRequestBody();
			request.setBody(body);
			// Captured before the request, so the listener learns whether a wallet was stored when
			// the load began.
			final boolean prevNull = (getWallet() == null);
			if (!PostePayUtils.isWalletAccessAllowed(activity, false)) {
				PostePayDataLoader.loadWalletAndBalances(activity, new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse baseResponse) {
						// On success the loader is hidden and prevNull is forwarded. On failure
						// the listener gets false, the loader is hidden and a connection-error
						// dialog appears, whether or not a response arrived.
						if (success){
							DialogUtils.hideLoading();
							if (listener != null)
								listener.onFinish(prevNull);
						} else {
							if (baseResponse  == null) {
								if (listener != null) {
									listener.onFinish(false);
								}
							} else {
								if (listener != null)
									listener.onFinish(false);
							}
							DialogUtils.hideLoading();
							DialogUtils.showConnectionError(activity, null);
						}
					}
				});
			} else {
				PostePayDataLoader.loadWalletAndBalances(activity, new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse baseResponse) {
						if (success){
							DialogUtils.hideLoading();
							if (listener != null)
								listener.onFinish(prevNull);
						} else {
							if (baseResponse  == null) {
								if (listener != null) {
									listener.onFinish(false);
								}
							} else {
								if (listener != null)
									listener.onFinish(false);
							}
							DialogUtils.hideLoading();
							DialogUtils.showConnectionError(activity, null);
						}
					}
				});
			}

	}

	public static void reset() {

	}

	/**
	 * wasNull is true only after a successful load that began while no wallet was stored.
	 */
	public interface OnFinishListener {
		void onFinish(boolean wasNull);
	}

}
