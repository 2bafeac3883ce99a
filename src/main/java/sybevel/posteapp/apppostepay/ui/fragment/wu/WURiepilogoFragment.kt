/*
 * Shows the summary of a money transfer, filled from the RetrieveTransactionDataBodyResponse
 * passed in the arguments under responseKey. The continue button opens InsertPosteIdActivity with
 * request code 402. Its OK result hands the returned poste_id value and the challenge saved from
 * the response to WUChallengePresenter.signChallenge. The presenter answers through the
 * WuTransactionClient callbacks: an authorization opens ConfirmTransactionFragment, while messages
 * and connection errors show dialogs that finish the activity. alias and challenge live in the
 * companion object, so values written in onViewCreated and showTransactionData are still there
 * when the PIN result arrives.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import butterknife.ButterKnife
import butterknife.OnClick
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import sybevel.posteapp.apppostepay.PostePayApplication
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.AppPrefs
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionResponse
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentResponse
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataBodyResponse
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.preferences.WalletManager
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity
import sybevel.posteapp.apppostepay.ui.custom.CustomButton
import sybevel.posteapp.apppostepay.ui.fragment.p2p.ConfirmTransactionFragment
import sybevel.posteapp.apppostepay.utils.DialogUtils
import sybevel.posteapp.postelibrary.utils.FragmentNavigator
import sybevel.posteapp.postelibrary.utils.MoneyFormatter
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.CustomEditText

class WURiepilogoFragment : BaseFragment(), WuTransactionClient.WuTransactionListener, WuTransactionClient.WuViewCallback {

	/**
	 * Created in onViewCreated with this fragment as both listener and view callback. Being
	 * lateinit, it must exist before onActivityResult or showError uses it.
	 */
	lateinit var presenter: WUChallengePresenter
	/**
	 * Holds the attached context between onAttach and onDetach; it is null otherwise.
	 */
	private var context: Context? = null

	override fun getLayoutResource(): Int {
		return R.layout.fragment_wu_riepilogo
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Pan mode makes the keyboard slide the window content instead of resizing it. This is set
		// on the host window before the layout is inflated.
		activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Binding wires the @OnClick handler for bt_continua.
		ButterKnife.bind(this, view)

		presenter = WUChallengePresenter(activity!!, this, this)

		// Must run before showTransactionData, which reads alias to decide whether to fill the
		// card field.
		alias = arguments?.getString("Alias", "").toString()

		// A missing argument arrives as null, and the null-safe calls in showTransactionData then
		// leave those fields without values.
		showTransactionData(arguments?.getSerializable(responseKey) as RetrieveTransactionDataBodyResponse?)

		posteToolbar?.setTitleText("Invia denaro")
		posteToolbar?.setLeftAction(R.string.annulla, View.OnClickListener {
			activity?.finish()
		})
		posteToolbar?.setRightIconAction(R.drawable.ic_question_help, View.OnClickListener {
			val intent = Intent(activity, AssistenzaActivity::class.java)
			startActivity(intent)
		})
	}


	fun showTransactionData(wuResponse: RetrieveTransactionDataBodyResponse?) {
		var amount: Int? = null

		// Read later by onActivityResult. A null response or challenge stores the text "null",
		// because toString on a null receiver returns that.
		challenge = wuResponse?.challenge.toString()

		view!!.findViewById<CustomEditText>(R.id.tv_mittente)!!.setText(AppPrefs.getInstance(activity).loggedUsername)
		if (!TextUtils.isEmpty(alias)) {
			// The masked PAN comes from the card that the application finds for this alias.
			view!!.findViewById<CustomEditText>(R.id.tv_carta)!!.setText("**** ".plus(PostePayApplication.getInstance().findCardByAlias(alias)?.maskedPan))
		}
		// First and last name of the receiver, joined with one space.
		view!!.findViewById<CustomEditText>(R.id.tv_beneficiario)!!.setText(wuResponse?.firstNameReceiver.toString().plus(" ").plus(wuResponse?.lastNameReceiver.toString()))
		// Amount and fee are formatted as Long values in the sender currency; each field stays
		// empty when its value is missing.
		view!!.findViewById<CustomEditText>(R.id.tv_importo)!!.setText(wuResponse?.amountSender?.let { MoneyFormatter.formatPrefixedAmount(activity, wuResponse.currencySender, it.toLong()) })
		view!!.findViewById<CustomEditText>(R.id.tv_commissione)!!.setText(wuResponse?.feeSender?.let { MoneyFormatter.formatPrefixedAmount(activity, wuResponse.currencySender, it.toLong()) })
		val tasso = wuResponse?.exchangeRate ?: "0"
		val tassoFormattato: String = MoneyFormatter.formatEuro(tasso.toDouble() / 100.0)
		view!!.findViewById<CustomEditText>(R.id.tv_tasso)!!.setText("1,00 EUR = $tassoFormattato ${wuResponse?.currencyReceiver}")

		// The total is built only when both parts exist. Example: an amount of 10000 and a fee of
		// 300 give 10300 for the button label.
		if (wuResponse?.amountSender != null && wuResponse.feeSender != null) {
			amount = wuResponse.amountSender?.toInt()!!
			amount += wuResponse.feeSender?.toInt()!!
		}
		if (amount != null) {
			// Without a total, the button keeps the text it has in the layout.
			view!!.findViewById<CustomButton>(R.id.bt_continua)!!.text = MoneyFormatter.formatResourceAmount(activity!!, R.string.ricarica_telefonica_confirm_format, amount)
		}

	}

	/**
	 * The response content is not read; every authorization leads to the confirmation screen.
	 */
	override fun onAuthorizeResponse(response: AuthorizeWuTransactionResponse?) {
		val args = Bundle()
        showProgress()
		val fragment = ConfirmTransactionFragment()
		// The confirmation fragment gets its image, title and message from this bundle.
		val bundle = Bundle()
		bundle.putInt("image", R.drawable.ic_web_transaction_ok)
		bundle.putString("title", getString(R.string.confirm_transaction_wu_h1))
		bundle.putString("message", getString(R.string.confirm_transaction_wu_h2))
		fragment.arguments = bundle
		// Placed in R.id.container under the confirmation fragment's class name.
		FragmentNavigator.replaceFragmentAnimated(activity, R.id.container, ConfirmTransactionFragment::class.java.name, fragment, false)
	}

	override fun hideProgress() {
		DialogUtils.showLoading(activity)
	}

	override fun showProgress() {
		DialogUtils.hideLoading()
	}

	override fun onComplete() {
		// Dismissing the connection error dialog also closes the activity.
		DialogUtils.showConnectionError(getContext(), object : MaterialDialog.SingleButtonCallback {
			override fun onClick(dialog: MaterialDialog, which: DialogAction) {
				dialog.dismiss()
				activity?.finish()
			}
		})
	}

	override fun showMessage(message: String?) {
		// Both buttons dismiss the dialog and finish the activity, so either choice leaves the
		// screen.
		DialogUtils.showConfirmDialog(getContext(), getString(R.string.avviso), message, getString(R.string.ok), getString(R.string.annulla), object : MaterialDialog.SingleButtonCallback {
			override fun onClick(dialog: MaterialDialog, which: DialogAction) {
				dialog.dismiss()
				activity?.finish()
			}
		}, object : MaterialDialog.SingleButtonCallback {
			override fun onClick(dialog: MaterialDialog, which: DialogAction) {
				dialog.dismiss()
				activity?.finish()
			}
		})
	}

	override fun onInitPaymentResponse(initWUTransaction: InitWUPaymentResponse?) {}

	override fun onRetrieveResponse(retrieveTransaction: RetrieveTransactionDataResponse?) {}

	override fun onAttach(context: Context?) {
		super.onAttach(context)
		this.context = context
	}

	override fun onDetach() {
		super.onDetach()
		context = null
	}

	@OnClick(R.id.bt_continua)
	internal fun button() {
		startPinActivity(402, null)
	}

	/**
	 * A null destination opens InsertPosteIdActivity. The request code is what onActivityResult
	 * uses to tell results apart.
	 */
	fun startPinActivity(request_code: Int, destination: Intent?) {
		val activtyIntent = destination ?: Intent(activity, InsertPosteIdActivity::class.java)
		startActivityForResult(activtyIntent, request_code)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				402 -> {

					// The value returned in the poste_id extra is signed with the challenge saved
					// by showTransactionData.
					val pin = data!!.getStringExtra("poste_id")
					presenter.signChallenge(pin!!, challenge, 402)
				}
				100 -> if (resultCode == Activity.RESULT_OK) {
					// A returned card already in the wallet opens DisposizioniActivity with its
					// alias. Any other card is passed to WalletManager.handleCardAction.
					val carta: CartaPostePay = data?.getSerializableExtra("strumento_pagamento") as CartaPostePay
					if (carta != null) {
						if (WalletManager.containsCard(carta.alias)) {
							val intent = Intent(activity, DisposizioniActivity::class.java)
							intent.putExtra("alias", carta.alias)
							intent.putExtra("ONBOARDINGUSECASE", 4)
							startActivity(intent)
						} else {
							WalletManager.handleCardAction(activity, carta.alias, 10)
						}
					}
				}
			}
		}
	}

	/**
	 * code is not used. A non-null message goes to the presenter as the signed challenge, and a
	 * null one is ignored.
	 */
	override fun showError(code: Int, message: String?) {
		if (message != null) {
			presenter.submitSignedChallenge(message)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}


	companion object {
		/**
		 * Callers put the RetrieveTransactionDataBodyResponse into the fragment arguments under
		 * this key.
		 */
		val responseKey = "RESPONSE"
		/**
		 * Companion-level storage, so every instance of this fragment shares one alias and one
		 * challenge.
		 */
		private var alias: String = ""
		private var challenge: String = ""
	}

	override fun onSupportBackPressed(bundle: Bundle?): Boolean {
		return true
	}

}
