/*
 * Holds one shared client state for a set of remote services: it gets and caches a token, then
 * uses it to fetch an account summary and a product catalog, to run a purchase, to check phone
 * contacts against the service, and to transfer data allowance. Each public operation first calls
 * ensureToken, writes the token and applicationCode into the request, sends the call through
 * DataProvider and reports back through a single ConnectCallback. A response carrying an error
 * code goes to dispatchErrorCode instead. Other results are kept in fields (connectInfo, catalog,
 * contacts, rubricaMatched, connected, applicationId) that callers read through getters after the
 * callback.
 */
package sybevel.posteapp.apppostepay.session;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CatalogoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.PPConnectBonusAggregate;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaRequest;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.contacts.Contact2;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectManager {

	/**
	 * Created lazily by getInstance and replaced by resetInstance, which drops the cached token,
	 * contacts, catalog and account data in one step.
	 */
	private static ConnectManager instance;

	private ConnectManager() {
		catalog = null;
		connectInfo = null;
		rubricaMatched = false;
	}

	/**
	 * Log tag used by every log call in this class and its inner classes.
	 */
	private final String tag = ConnectManager.class.getSimpleName();

	/**
	 * Set only by the ConnectInfo constructor: true when the summary response has no bonus
	 * aggregate, false when it has one.
	 */
	private boolean inProgress;

	public boolean getInProgress() {
		return inProgress;
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	/**
	 * Returns "" for both null and zero-length input and the input unchanged otherwise, so callers
	 * can compare or concatenate without null checks.
	 */
	public String nullToEmpty(String string) {
		return (!TextUtils.isEmpty(string)) ? string : "";
	}

	public static ConnectManager getInstance() {
		if (instance == null) {
			instance = new ConnectManager();
		}
		return instance;
	}

	/**
	 * Replaces the shared instance rather than clearing fields, so any reference obtained earlier
	 * from getInstance keeps the old object and its state.
	 */
	public void resetInstance() {
		instance = new ConnectManager();
	}

	/**
	 * Lifetime given to each fetched token, in milliseconds: 3600000 ms is one hour, counted on
	 * the local clock from when the token response arrives.
	 */
	private final long tokenTtl = 3600000;
	/**
	 * Zero means no token has been fetched yet, and isTokenExpired treats it as expired.
	 */
	private long tokenExpiry = 0;
	private String token = "";

	/**
	 * Never returns null: a missing list, including one cleared through setContacts(null), is
	 * replaced by a new empty list that is stored and returned.
	 */
	public List<Contact2> getContacts() {
		if (contacts == null)
			contacts = new ArrayList<>();
		return contacts;
	}

	public void setContacts(List<Contact2> contacts) {
		this.contacts = contacts;
	}

	public boolean getConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Updated by manageConnect after a successful purchase and by transferGiga after each response
	 * without an error code.
	 */
	private boolean connected = false;
	private ProductCatalog catalog;
	private ConnectInfo connectInfo;

	/**
	 * A token counts as expired when it is null or empty, when no expiry is set, or when the
	 * expiry has passed. For example, a token fetched at 1000 ms expires at 3601000 ms, and this
	 * returns true from 3601001 ms on.
	 */
	private boolean isTokenExpired() {
		return TextUtils.isEmpty(token) || this.tokenExpiry == 0 || this.tokenExpiry < System.currentTimeMillis();
	}

	private void setTokenExpiry(long expiry) {

		this.tokenExpiry = expiry;
	}

	/**
	 * When the cached token is still valid, the callback runs at once with it. Otherwise the
	 * callback is handed on to fetchToken and runs from its response or failure handler.
	 */
	private void ensureToken(final Context context, final TokenCallback callback) {
		if (isTokenExpired()) {
			fetchToken(context, new TokenCallback() {
				@Override
				public void onToken(boolean success, String token) {
					callback.onToken(success, token);
				}
			});
		} else {
			callback.onToken(true, token);
		}
	}

	private void setToken(String token) {
		this.token = token;
	}

	/**
	 * Requests a new token: the body text of the response becomes the token, and the expiry is set
	 * one tokenTtl ahead.
	 */
	private void fetchToken(final Context context, final TokenCallback callback) {
		DataProvider.getAuthJWT(context, "sso:https://mvne.example/connect", new Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// If the body is missing or can't be read, the exception is logged and the old
					// token and expiry stay. Because fetchToken runs only once they have run out,
					// the check below then reports failure.
					ConnectManager.this.setToken(response.body().string());
					ConnectManager.this.setTokenExpiry(System.currentTimeMillis() + tokenTtl);
				} catch (Exception e){
					LogKt.error(tag, "Exception", e);
				}
				// Success needs both a 2xx status and a token that isTokenExpired accepts. The
				// token passed on is the field itself.
				if (callback != null)
					callback.onToken((response != null && response.isSuccessful() && !isTokenExpired()), token);
			}

			@Override
			public void onFailure(Call call, Throwable t) {

				LogKt.warning(tag, "onFailure");
				// Clearing the token makes isTokenExpired true, so the next operation fetches
				// again.
				setToken(null);
				if (callback != null)
					callback.onToken(false, null);

			}
		});
	}

	/**
	 * Fetches the account summary. A 2xx response whose body has no error code replaces
	 * connectInfo and applicationId, but the callback reports success only if the body also says
	 * isSuccess(). So connectInfo can be replaced by a response whose callback reports failure.
	 */
	public void loadConnectInfo(final Context context, final CruscottoConnectRequest request, final ConnectCallback callback) {

		ensureToken(context, new TokenCallback() {
			@Override
			public void onToken(boolean success, String token) {
				// A failed token fetch ends the operation with (false, null, null), and no request
				// is sent; each public operation handles it this way.
				if (success) {
					request.getBody().setTokenJwt(token);
					request.getBody().setApplicationCode(applicationCode);

					DataProvider.chiamataFeedConnect(context, request, new Callback<CruscottoConnectBodyResponse>() {
						@Override
						public void onResponse(Call<CruscottoConnectBodyResponse> call, Response<CruscottoConnectBodyResponse> response) {

							// gestione errori

							if (response.body() != null && response.body().getErrorCode() != null) {
								dispatchErrorCode(response.body().getErrorCode(), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, callback);

							} else {
								if (response.body() != null && response.isSuccessful()  && response.body().getErrorCode() == null) {
									CruscottoConnectBodyResponse info = response.body();
									// Building ConnectInfo also updates inProgress on this
									// manager, as a side effect of its constructor.
									connectInfo = new ConnectInfo(info);
									applicationId = response.body().getApplicationId();
								}
								callback.onResult((response != null && response.body() != null && response.body().getErrorCode() == null && response.body().isSuccess()), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, (response.body() != null && response.body().getErrorCode() != null) ? response.body().getErrorCode() : null);
							}
						}

						@Override
						public void onFailure(Call<CruscottoConnectBodyResponse> call, Throwable t) {
							LogKt.warning(tag, "onFailure");
							callback.onResult(false, null, null);
						}
					});
				} else {

					callback.onResult(false, null, null);
				}
			}
		});
	}

	/**
	 * Unlike loadConnectInfo, the catalog is replaced only when the body also reports isSuccess(),
	 * so a failed call leaves the previous catalog readable through getCatalog.
	 */
	public void loadCatalog(final Context context, final CruscottoConnectRequest request, final ConnectCallback callback) {
		ensureToken(context, new TokenCallback() {
			@Override
			public void onToken(boolean success, String token) {
				if (success) {
					request.getBody().setTokenJwt(token);
					request.getBody().setApplicationCode(applicationCode);

					DataProvider.chiamataTagliConnect(context, request, new Callback<CatalogoConnectBodyResponse>() {
						@Override
						public void onResponse(Call<CatalogoConnectBodyResponse> call, Response<CatalogoConnectBodyResponse> response) {

							// gestione errori

							if (response.body() != null && response.body().getErrorCode() != null) {
								dispatchErrorCode(response.body().getErrorCode(), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, callback);
							} else {
								if (response.body() != null && response.body().isSuccess() && response.body().getErrorCode() == null) {
									CatalogoConnectBodyResponse info = response.body();
									catalog = new ProductCatalog(info);
									applicationId = response.body().getApplicationId();
								}
							// The description and error code are passed on as found in the body;
							// the error code is null here, because a non-null one takes the branch
							// above.
							callback.onResult((response != null && response.body() != null && response.body().isSuccess() && response.body().getErrorCode() == null), (response.body() != null) ? response.body().getResponseDescription() : null, (response.body() != null) ? response.body().getErrorCode() : null);
							}

						}

						@Override
						public void onFailure(Call<CatalogoConnectBodyResponse> call, Throwable t) {
							LogKt.warning(tag, "onFailure");
							callback.onResult(false, null, null);

						}
					});
				} else {

					callback.onResult(false, null, null);
				}
			}
		});
	}

	/**
	 * Runs a purchase request, whose credentials go into getAppPPConnectCredentialBean rather than
	 * into the body used by the two load methods.
	 */
	public void manageConnect(final Context context, final AcquistoConnectRequest request, final ConnectCallback callback) {
		ensureToken(context, new TokenCallback() {
			@Override
			public void onToken(boolean success, String token) {
				if (success) {
					request.getAppPPConnectCredentialBean().setTokenJwt(token);
					request.getAppPPConnectCredentialBean().setApplicationCode(applicationCode);

					DataProvider.chiamataGestioneConnect(context, request, new Callback<AcquistoConnectBodyResponse>() {
						@Override
						public void onResponse(Call<AcquistoConnectBodyResponse> call, Response<AcquistoConnectBodyResponse> response) {
							// gestione errori
							if (response.body() != null && response.body().getErrorCode() != null) {
								dispatchErrorCode(response.body().getErrorCode(), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, callback);
							} else  if (response.body() != null && response.body().isSuccess()  && response.body().getErrorCode() == null){
									// The callback runs before applicationId and the connected
									// flag are updated, so code inside it that calls getConnected
									// still sees the previous value.
									callback.onResult(response.body().isSuccess(), (response.body() != null) ? response.body().getResponseDescription() : null,(response.body() != null) ? response.body().getErrorCode() : null);
									applicationId = response.body().getApplicationId();
									setConnected(response.body().isSuccess());

							} else {
								// Covers a missing body and a body whose isSuccess() is false;
								// connected is left unchanged in both cases.
								callback.onResult(false, (response.body() != null) ? response.body().getResponseDescription() : null, null);
							}
						}

						@Override
						public void onFailure(Call call, Throwable t) {
							LogKt.warning(tag, "onFailure");
							callback.onResult(false, null, null);
						}
					});
				} else {

					callback.onResult(false, null, null);
				}
			}
		});
	}
	// if <b>msisdn</b> is not null, only that number is checked for a connection,
	// if not, the stored contacts are flagged as connected or not
	public void syncRubrica(final Context context, final RubricaConnectRequest request, final RubricaConnectBodyRequest.Msisdn msisdn, final ConnectCallback callback) {
		// The msisdn argument only picks the mode. In single-number mode the id compared against
		// the response comes from the first entry of request.getBody().getListOfmsisdn(), so that
		// list must not be empty.
		ensureToken(context, new TokenCallback() {
			@Override
			public void onToken(boolean success, String token) {
				if (success) {
					request.getAppPPConnectCredentialBean().setTokenJwt(token);
					request.getAppPPConnectCredentialBean().setApplicationCode(applicationCode);

					DataProvider.chiamataRubricaConnect(context, request, new Callback<RubricaConnectBodyResponse>() {
						@Override
						public void onResponse(Call<RubricaConnectBodyResponse> call, Response<RubricaConnectBodyResponse> response) {

								// gestione errori

								if (response.body() != null && response.body().getErrorCode() != null) {
									dispatchErrorCode(response.body().getErrorCode(), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, callback);
								} else {
									// Both modes run only for a 2xx status; on other statuses the
									// callback still fires with the body's description and code.
									if (response.isSuccessful()) {
										if(response.body() != null){
											applicationId = response.body().getApplicationId();
										}

										//check if I only need to check a remote msisdn, and not prepare all the contacts with flag connected or not ..
										if (msisdn == null) {
											RubricaConnectBodyResponse rubricaResponse = response.body();
											// getContacts never returns null, so the outcome rests
											// on the response list. Each contact is compared with
											// every returned entry, which costs contacts times
											// entries comparisons.
											if(getContacts()!= null && rubricaResponse != null && rubricaResponse.getListOfMsisdnConnect()!= null) {
												//set contact as connected
												for (Contact2 contact : getContacts()) {
													for (RubricaConnectBodyResponse.MsisdnConnect msisdnConnect : rubricaResponse.getListOfMsisdnConnect()) {
														// Only the stored number is normalized; the returned
														// MSISDN is compared as received. Matched contacts
														// get setSelected(true), and nothing here deselects
														// a contact, so marks from earlier syncs stay.
														String contactNumber = PostePayUtils.normalizePhoneNumber(contact.getNumber());
														String contactConnected = msisdnConnect.getMSISDN();
														if (contactNumber.equals(contactConnected)) {
															contact.setSelected(true);
														}
													}
												}
											}
										} else {
											// Reset before the scan, so a response without a list,
											// or one whose ids all differ, leaves
											// getRubricaMatched false.
											rubricaMatched = false;
											//check if the contact we queried is actually connected
											if (response.body() != null && response.body().getListOfMsisdnConnect() != null) {
											for (RubricaConnectBodyResponse.MsisdnConnect msisdnConnect : response.body().getListOfMsisdnConnect()) {
												String contactId = msisdnConnect.getId();
												// Ids are compared as strings: the request id goes
												// through String.valueOf, so 42 becomes "42", which
												// must equal the entry's id text exactly.
												String checkedId = String.valueOf(request.getBody().getListOfmsisdn().get(0).getId());
												if (contactId.equals(checkedId)) {
													rubricaMatched = true;
												}
											}
											}
										}
									}
									// Success here means only a 2xx status with a body; the body's
									// isSuccess() is not checked.
									if(callback != null)
										callback.onResult((response.isSuccessful() && response.body() != null), (response.body() != null)? response.body().getResponseDescription() : null, (response.body() != null)? response.body().getErrorCode() : null);
								}
							}

							@Override
							public void onFailure (Call call, Throwable t){
								LogKt.warning(tag, "onFailure");
								callback.onResult(false, null, null);

							}
						}

						);
					} else {
						callback.onResult(false, null, null);

					}

				}
			}

					);
	}

	/**
	 * Transfers data allowance. It writes the token field into the request, which after
	 * ensureToken holds the same value the callback received.
	 */
	public void transferGiga(final Context context, final TransferGigaRequest request, final ConnectCallback callback) {
		ensureToken(context, new TokenCallback() {
			@Override
			public void onToken(final boolean success, String token) {
				if (success) {
					request.getAppPPConnectCredentialBean().setTokenJwt(ConnectManager.this.token);
					request.getAppPPConnectCredentialBean().setApplicationCode(applicationCode);

					DataProvider.chiamataTransferGiga(context, request, new Callback<TransferGigaBodyResponse>() {
						@Override
						public void onResponse(Call<TransferGigaBodyResponse> call, Response<TransferGigaBodyResponse> response) {

							// gestione errori

							if (response.body() != null && response.body().getErrorCode() != null) {
								dispatchErrorCode(response.body().getErrorCode(), (response.body() != null && response.body().getResponseDescription() != null) ? response.body().getResponseDescription() : null, callback);

							} else {
								if (response.body() != null)
									applicationId = response.body().getApplicationId();
							// After the callback runs, the connected flag is overwritten with this
							// call's outcome, so a failed transfer sets it false.
							callback.onResult(response.body() != null && response.body().isSuccess(), (response.body() != null) ? response.body().getResponseDescription() : null, (response.body() != null) ? response.body().getErrorCode() : null);
							setConnected(response.body() != null && response.body().isSuccess());
							}
						}

						@Override
						public void onFailure(Call call, Throwable t) {
							LogKt.warning(tag, "onFailure");
							callback.onResult(false, null, null);

						}
					});
				} else {

					callback.onResult(false, null, null);
				}
			}
		});
	}

	/**
	 * Turns a non-null service error code into a failed result. PID-1 and PID-9 are both reported
	 * as PID-9, PM-PPC-0002 is reported with a null code like a plain failure, PM-PPC-0001 and
	 * PID-10 pass through, and any other code becomes an empty string. The description always
	 * passes through unchanged. Switching on a null String throws, so each caller checks for a
	 * code first.
	 */
	private void dispatchErrorCode(String errorCode, String errorDescription, final ConnectCallback callback) {
		switch (errorCode) {
			case "PM-PPC-0001":
				callback.onResult(false, errorDescription, "PM-PPC-0001");
				break;
			case "PM-PPC-0002":
				callback.onResult(false, errorDescription, null);
				break;
			case "PID-10":
				callback.onResult(false, errorDescription, "PID-10");
				break;
			case "PID-1":
			case "PID-9":
				callback.onResult(false, errorDescription, "PID-9");
				break;
			default:
				callback.onResult(false, errorDescription, "");
				break;
		}
	}

	/**
	 * Result of the last single-number syncRubrica; syncs of the whole contact list don't change
	 * it.
	 */
	public boolean getRubricaMatched(){
		return rubricaMatched;
	}

	/**
	 * Filled through setContacts and marked by syncRubrica when it runs without a single number.
	 */
	private List<Contact2> contacts = null;
	private boolean rubricaMatched = false;
	/**
	 * Overwritten from each response body that carries one, including the transfer and contact
	 * calls.
	 */
	private String applicationId = "";

	/**
	 * success is true only with a token still within its lifetime; after a network failure the
	 * token is null.
	 */
	public interface TokenCallback {
		public void onToken(boolean success, String token);
	}

	/**
	 * errorCode is null on success, when no response arrived, and for PM-PPC-0002; an empty string
	 * marks a service code not listed in dispatchErrorCode.
	 */
	public interface ConnectCallback {
		public void onResult(boolean success, String description, String errorCode);
	}

	/**
	 * Snapshot of the account summary turned into numbers, built only by loadConnectInfo; its
	 * values are fixed at construction.
	 */
	public class ConnectInfo {

		private String msisdn;
		private DateTime renewalDate;

		@Nullable
		public DateTime getRenewalDate() {
			return renewalDate;
		}

		private DateTime fetchedAt;

		public DateTime getFetchedAt() {
			return fetchedAt;
		}

		private String totalAmount;

		/**
		 * Gigabyte figures come from DataUtils.parseGiga and credit figures from
		 * DataUtils.parseCredit; all stay at 0 when the response has no bonus aggregate.
		 */
		private float gbUsed;
		private float gbMonthly;
		private float gbPlan;
		private float gbSent;
		private float gbPurchased;
		private float gbReceived;
		private float gbRemaining;
		private float gbG2g;
		private float gbGiftable;
		/**
		 * extraCredit and extraGb are set to 0 in the constructor and are not read from the
		 * response.
		 */
		private int extraCredit;
		private int extraGb;
		private int creditMonthly;
		private int creditRemaining;
		private int creditSmsUsed;
		private int creditMinutesUsed;

		public String getMsisdn() {
			return msisdn;
		}

		public String getTotalAmount2() {
			return totalAmount;
		}

		public float getGbUsed() {
			return gbUsed;
		}

		public float getGbMonthly() {
			return gbMonthly;
		}

		public float getGbPlan() {
			return gbPlan;
		}

		public float getGbSent() {
			return gbSent;
		}

		public float getGbPurchased() {
			return gbPurchased;
		}

		public float getGbReceived() {
			return gbReceived;
		}

		public float getGbRemaining() {
			return gbRemaining;
		}

		public float getGbGiftable() {
			return gbGiftable;
		}

		public int getExtraGb() {
			return extraGb;
		}

		public int getCreditMonthly() {
			return creditMonthly;
		}

		public int getCreditRemaining() {
			return creditRemaining;
		}

		public int getCreditSmsUsed() {
			return creditSmsUsed;
		}

		public int getCreditMinutesUsed() {
			return creditMinutesUsed;
		}

		/**
		 * msisdn and the total amount are read before the aggregate check, so they are filled even
		 * when the rest keeps its defaults; getBalanceInfo() must not be null here.
		 */
		private ConnectInfo(CruscottoConnectBodyResponse apiResponse) {
			PPConnectBonusAggregate data = apiResponse.getPPConnectBonusAggregate();
			// Marks the manager as in progress while the summary lacks the aggregate, and clears
			// the mark once it is present.
			ConnectManager.this.setInProgress(data == null);
			this.msisdn = apiResponse.getMsisdn();
			this.totalAmount = apiResponse.getBalanceInfo().getTotalAmount();

			if (data == null) {
				// This early return also leaves renewalDate and fetchedAt null, so callers must
				// allow for both being null.
				return;
			}

			this.gbUsed = DataUtils.parseGiga(data.getGbUtilizzati());
			this.gbMonthly = DataUtils.parseGiga(data.getTotGbMensili());
			this.gbPlan = DataUtils.parseGiga(data.getGbPiano());
			this.gbSent = DataUtils.parseGiga(data.getGigaInviati());
			this.gbPurchased = DataUtils.parseGiga(data.getGbAcquistati());
			this.gbReceived = DataUtils.parseGiga(data.getGbRicevuti());
			this.gbRemaining = DataUtils.parseGiga(data.getTotgbResidui());
			this.gbG2g = DataUtils.parseGiga(data.getG2g());
			this.gbGiftable = DataUtils.parseGiga(data.getGigaRegalabili());
			this.extraCredit = 0;
			this.extraGb = 0;
			this.creditMonthly = DataUtils.parseCredit(data.getTotCreditMensili());
			this.creditRemaining = DataUtils.parseCredit(data.getTotCreditResidui());
			this.creditSmsUsed = DataUtils.parseCredit(data.getCreditSmsUtilizzati());
			this.creditMinutesUsed = DataUtils.parseCredit(data.getCreditMinutiUtilizzati());

			try {
				// The text must be a two-digit day, a two-digit month and a four-digit year
				// separated by slashes. A missing or malformed value is logged and leaves
				// renewalDate null rather than failing the whole summary.
				this.renewalDate = DateTime.parse(data.getDataRinnovoPiano(), DateTimeFormat.forPattern("dd/MM/yyyy").withLocale(Locale.ITALIAN));
			} catch (Exception e) {
				this.renewalDate = null;
				LogKt.info(tag, "LogHelper Error parsing DataFeedConnect: " + e.getMessage());
			}
			// Records on the local clock when this snapshot was built.
			this.fetchedAt = DateTime.now();
		}
	}

	@Nullable
	public ProductCatalog getCatalog() {
		return catalog;
	}

	@Nullable
	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	/**
	 * Picks the offers the app uses out of the catalog response; an offer missing from the
	 * response leaves its getter returning null.
	 */
	public class ProductCatalog {

		public class ProductOffer {

			/**
			 * A product id that is not a valid long, such as text or null, becomes 0, so 0 means
			 * the id could not be read.
			 */
			ProductOffer(CatalogoConnectBodyResponse.Product result) {
				this.price = DataUtils.parseCredit(result.getPrice());
				this.credit = DataUtils.parseCredit(result.getCredit());
				this.giga = DataUtils.parseGiga(result.getGiga());

				this.productName = result.getProductName();
				try {
					this.productId = Long.parseLong(result.getProductId());

				} catch (Exception e) {

					this.productId = 0;

				}
			}

			int price;
			long productId;
			int credit;
			float giga;
			String productName;

			public int getPrice() {
				return this.price;
			}

			public int getCredit() {
				return this.credit;
			}

			public float getGiga() {
				return this.giga;
			}

			public String getProductName() {
				return this.productName;
			}

			public long getProductId() {
				return this.productId;
			}
		}


		/**
		 * Each slot holds the last matching product in list order, since later matches overwrite
		 * earlier ones.
		 */
		ProductOffer creditProduct;
		ProductOffer gigaProduct;
		ProductOffer g2gProduct;

		@Nullable
		public ProductOffer getCreditProduct() {
			return this.creditProduct;
		}

		@Nullable
		public ProductOffer getGigaProduct() {
			return this.gigaProduct;
		}

		@Nullable
		public ProductOffer getG2gProduct() {
			return g2gProduct;
		}

		/**
		 * The credit and giga offers are matched by product id and the g2g offer by product name.
		 * The checks are independent, so one product can fill more than one slot. The list and
		 * each product's id and name must be non-null.
		 */
		private ProductCatalog(CatalogoConnectBodyResponse data) {
			ArrayList<CatalogoConnectBodyResponse.Product> productArrayList = new ArrayList<>();
			productArrayList.addAll(data.getListOfProduct());

			for (CatalogoConnectBodyResponse.Product result : productArrayList) {

				if (result.getProductId().equals(productIdCredit)) {
					this.creditProduct = new ProductCatalog.ProductOffer(result);
				}
				if (result.getProductId().equals(productIdGiga)) {
					this.gigaProduct = new ProductCatalog.ProductOffer(result);
				}
				if (result.getProductName().equals(g2gProductName)) {
					this.g2gProduct = new ProductCatalog.ProductOffer(result);
				}
			}
		}
	}
	/**
	 * Values that ProductCatalog compares against the catalog as exact strings.
	 */
	private final String productIdGiga = "4340";
	private final String productIdCredit = "4342";
	private final String g2gProductName = "g2g";
	/**
	 * Written into the credentials of every request together with the token.
	 */
	private final String applicationCode = "YOUR_APPLICATION_CODE";
}
