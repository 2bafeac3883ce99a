/*
 * Lets the user enter or edit an address and an email, checks them with Saripaar annotation rules,
 * saves them through WUFormPresenter, and then routes onward according to the integer passed in
 * the "GOTO" argument. The presenter answers through this fragment's AddressView and
 * WuTransactionListener methods, which fill the fields, open selection dialogs or hand off to
 * WUWebFragment. Clicking the button saves first when any field has changed. The showAddress and
 * showEmail replies then clear the pending-save flags and run the button again, and this second
 * run takes the validation path. A successful validation may show a consent dialog before
 * proceed() navigates, submits the challenge, or opens a link and finishes.
 */
package sybevel.posteapp.apppostepay.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Email
import com.mobsandgeeks.saripaar.annotation.Length
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Password

import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay.AddressPresenter
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionResponse
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentResponse
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity
import sybevel.posteapp.apppostepay.ui.fragment.wu.WUFormPresenter
import sybevel.posteapp.apppostepay.ui.fragment.wu.WUWebFragment
import sybevel.posteapp.apppostepay.ui.fragment.wu.WuTransactionClient
import sybevel.posteapp.apppostepay.utils.PostePayUtils
import sybevel.posteapp.apppostepay.utils.LogKt.debug
import sybevel.posteapp.postelibrary.utils.FragmentNavigator
import sybevel.posteapp.postelibrary.utils.KeyboardUtils
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.CustomEditText
import sybevel.posteapp.postelibrary.utils.view.CustomTextView
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs
import sybevel.posteapp.postelibrary.utils.view.SingleChoiceDialog

/**
 * Implements the presenter's view and transaction-listener interfaces itself, so it is passed
 * twice to WUFormPresenter and receives every reply on these methods.
 */
class IndirizzoFragment : BaseFragment(), Validator.ValidationListener, AddressPresenter.AddressView,
    WuTransactionClient.WuTransactionListener {

    /**
     * Set by the text watchers and whenever the model is first built from a picker click; button()
     * reads it to choose between saving and validating.
     */
    private var dataChanged: Boolean = false
    /**
     * True when the gdpr argument is set or when GOTO is 32; it makes a successful validation show
     * a consent dialog before proceeding.
     */
    private var wuFlow: Boolean = false
    /**
     * Working address, created by buildIndirizzoModel or replaced by showAddress; the selection
     * dialogs write the nation and province codes straight into it.
     */
    private var indirizzoModel: IndirizzoModel? = null
    private var textWatcher: TextWatcher? = null
    private var mailWatcher: TextWatcher? = null
    private var alias: String? = null
    /**
     * Link opened by proceed() on the GOTO 35 path, read from the argument named by returnKey.
     */
    private var returnScreen:String?=null
    /**
     * These two flags are raised in button() when a save starts and cleared by showAddress and
     * showEmail; checkCompletion waits until both are false.
     */
    private var addressSaved = false
    private var mailSaved = false
    /**
     * Marks that the current save came from a button click, so checkCompletion runs button() again
     * at most once per click.
     */
    private var submitted = false
    private var attachedContext: Context? = null
    internal lateinit var presenter: WUFormPresenter

    /**
     * Stays true until showAddress loads an existing address; it is passed to saveAddress to tell
     * a new address from an update.
     */
    private var isNew = true

    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_subtitle)
    internal lateinit var mtvMasterpassAggiungiIndirizzoSubtitle: TextView
    @NotEmpty(messageResId = R.string.validation_masterpass_alias_indirizzo)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_title)
    internal lateinit var mtvMasterpassAggiungiIndirizzoTitle: TextView
    @NotEmpty(messageResId = R.string.validation_masterpass_contatto)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo_nome)
    internal lateinit var mtvMasterpassAggiungiIndirizzoNome: TextView
    /**
     * The address line must be non-empty and at most 50 characters long; min 0 adds nothing beyond
     * NotEmpty.
     */
    @Length(
        min = 0,
        max = 50,
        messageResId = R.string.validation_masterpass_indirizzo_length
    )
    @NotEmpty(messageResId = R.string.validation_masterpass_indirizzo)
    @BindView(R.id.tv_masterpass_aggiungi_indirizzo)
    internal lateinit var mtvMasterpassAggiungiIndirizzo: TextView
    /**
     * The civico and city fields follow the same pair of rules: required, and at most 50
     * characters.
     */
    @Length(max = 50, messageResId = R.string.validation_masterpass_civico_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_civico)
    @BindView(R.id.tv_masterpass_aggiungi_civico)
    internal lateinit var mtvMasterpassAggiungiCivico: TextView
    @Length(max = 50, messageResId = R.string.validation_masterpass_citta_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_comune)
    @BindView(R.id.tv_masterpass_aggiungi_comune)
    internal lateinit var mtvMasterpassAggiungiComune: TextView
    /**
     * The CAP must be exactly five characters long: 00100 passes, while 0010 and 001000 fail.
     */
    @Length(min = 5, max = 5, messageResId = R.string.validation_masterpass_cap_length)
    @NotEmpty(messageResId = R.string.validation_masterpass_cap)
    @BindView(R.id.tv_masterpass_aggiungi_cap)
    internal lateinit var mtvMasterpassAggiungiCap: TextView

    /**
     * The province has no validation rule, and its value reaches the model only through the
     * selection dialog, never from this text field.
     */
    @BindView(R.id.tv_masterpass_aggiungi_provincia)
    internal lateinit var mtvMasterpassAggiungiProvincia: TextView
    @BindView(R.id.tv_masterpass_aggiungi_nazione)
    @NotEmpty(messageResId = R.string.validation_masterpass_nazione)
    internal lateinit var mtvMasterpassAggiungiNazione: TextView
    /**
     * The sequence values set the order of the three rules: emptiness first, then email format,
     * then the Password rule.
     */
    @BindView(R.id.ptl_mail)
    @NotEmpty(messageResId = R.string.validation_masterpass_mail, sequence = 0)
    @Email(messageResId = R.string.validation_masterpass_mail_valido, sequence = 1)
    @Password(messageResId = R.string.validation_masterpass_mail_uguali, sequence = 2)
    internal lateinit var mMail: TextView
    /**
     * Created at the end of onViewCreated; until then, the safe call in button() skips validation.
     */
    private var validator: Validator? = null

    override fun getLayoutResource(): Int = R.layout.fragment_indirizzo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity!!.window.setSoftInputMode(32)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)

        // The fragment is passed as both the address view and the transaction listener, so every
        // presenter reply lands on this class.
        presenter = WUFormPresenter(activity!!, this, this)

        val arguments = arguments

        if (arguments != null) {
            alias = arguments.getString("alias")
            // This reads the consent flag first; the GOTO switch below can still force wuFlow on
            // for target 32.
            wuFlow = arguments.getBoolean(gdprKey,false)
            // The default of 32 applies when GOTO is absent. Because gotoTarget lives in the
            // companion, its value also carries over to later instances that receive no arguments.
            gotoTarget = arguments.getInt("GOTO", 32)
            returnScreen = arguments.getString(returnKey,"")
            // This switch only logs the destination, except that 32 also turns wuFlow on.
            when (arguments.getInt("GOTO", 32)) {
                32 -> {
                    println("GO_TO_WU")
                    wuFlow = true
                }
                35 -> println("GO_TO_COF")
                0 -> println("GO_TO_FINE_ONBOARDING")
                1, 2 -> println("GO_TO_FINE_SYNC or GO_TO_FINE_ONBOARDING_SCA")
                else -> println("GO_TO_FINE_ONBOARDING_SCA")
            }
        }

        presenter.confirmPayment()
        presenter.cancelPayment()

        // Any value other than 32, 0, 1, 2 or 35 leaves the toolbar unchanged.
        when (gotoTarget) {
            32 -> {
                posteToolbar?.setTitleText("Invia denaro")
                // Cancel closes the whole hosting activity, not just this fragment.
                posteToolbar?.setLeftAction(R.string.annulla, View.OnClickListener {
                    if (activity != null) {
                        activity!!.finish()
                    }
                })
                posteToolbar?.setRightIconAction(R.drawable.ic_question_help, View.OnClickListener {
                    val intent = Intent(activity, AssistenzaActivity::class.java)
                    startActivity(intent)
                })
            }
            0, 1, 2, 35 -> {
                posteToolbar?.setTitleText("Crea indirizzo")
                posteToolbar?.hideLeftActions()
                posteToolbar?.hideRightActions()
            }
        }

        // The 35 path only swaps the subtitle text; the fields and their rules stay the same.
        if (gotoTarget == 35) {
            view!!.findViewById<CustomTextView>(R.id.tv_masterpass_aggiungi_indirizzo_subtitle)!!
                .setText(R.string.cof_aggiungi_indirizzo_fatt_sottotitolo)
        }

        // The validator checks the annotated fields above and reports to onValidationSucceeded or
        // onValidationFailed.
        validator = Validator(this)
        validator!!.setValidationListener(this)

    }

    /**
     * Fills the province field from the given list: the dialog lists each entry's label, and
     * picking index i writes labels[i] to the field and countries[i].code and label into the
     * model.
     */
    override fun showCountries(countries: List<Countries>?) {
        debug("IndirizzoFragment", "aggiornaViewProvince")
        if (countries != null && !countries.isEmpty()) {
            val labels = ArrayList<String>()
            for (provincia in countries) {
                labels.add(provincia.label)
            }

            val dialog = SingleChoiceDialog.newInstance(labels, 0)
            dialog.setListener(object : SingleChoiceDialog.SingleChoiceListener {
                override fun onItemSelected(which: Int) {
                    view!!.findViewById<CustomEditText>(R.id.tv_masterpass_aggiungi_provincia)!!
                        .setText(labels[which])
                    if (indirizzoModel != null) {
                        indirizzoModel!!.codiceProvincia = countries[which].code
                        indirizzoModel!!.provincia = countries[which].label
                    }
                    dialog.dismiss()
                }
            })
            dialog.show(fragmentManager, "provinceList")
        } else {
            view!!.findViewById<CustomEditText>(R.id.tv_masterpass_aggiungi_provincia)!!
                .setText(R.string.nessuna_provincia)
            if (indirizzoModel != null) {
                indirizzoModel!!.codiceProvincia = ""
                indirizzoModel!!.provincia = ""
            }
        }
    }

    /**
     * Fills the nation field from the given list and clears the province, because the province
     * lookup depends on the nation code. A null list still opens the dialog, with no entries.
     */
    override fun showCountrySubdivisions(countries: List<Countries>?) {
        debug("IndirizzoFragment", "aggiornaViewNazioni")
        val labels = ArrayList<String>()
        if (countries != null) {
            for (country in countries) {
                labels.add(country.label)
            }
        }
        val dialog = SingleChoiceDialog.newInstance(labels, 0)
        dialog.setListener(object : SingleChoiceDialog.SingleChoiceListener {
            override fun onItemSelected(which: Int) {
                view!!.findViewById<CustomEditText>(R.id.tv_masterpass_aggiungi_nazione)!!.setText(labels[which])
                view!!.findViewById<CustomEditText>(R.id.tv_masterpass_aggiungi_provincia)!!.setText("")
                // The model is updated only when it exists; the field text changes either way.
                if (indirizzoModel != null && countries != null) {
                    indirizzoModel!!.codiceNazione = countries[which].code
                    indirizzoModel!!.nazione = countries[which].label
                    indirizzoModel!!.codiceProvincia = ""
                    indirizzoModel!!.provincia = ""
                }
                dialog.dismiss()
            }
        })
        dialog.show(fragmentManager, "nationList")
    }

    /**
     * Loads an existing address into the fields and marks it as not new. It also counts as the
     * address half of a pending save finishing: addressSaved is cleared and checkCompletion may
     * run the button again.
     */
    override fun showAddress(indirizzoFatturazione: IndirizzoModel) {
        textWatcher = null

        this.indirizzoModel = indirizzoFatturazione
        isNew = false
        mtvMasterpassAggiungiIndirizzoNome.text = indirizzoFatturazione.contatto
        mtvMasterpassAggiungiIndirizzo.text = indirizzoFatturazione.indirizzo
        mtvMasterpassAggiungiCivico.text = indirizzoFatturazione.civico
        mtvMasterpassAggiungiComune.text = indirizzoFatturazione.citta
        mtvMasterpassAggiungiCap.text = indirizzoFatturazione.cap
        mtvMasterpassAggiungiNazione.text = indirizzoFatturazione.nazione
        mtvMasterpassAggiungiProvincia.text = indirizzoFatturazione.provincia

        showEmpty()
        addAddressWatchers()
        addressSaved = false
        checkCompletion()
    }

    /**
     * Runs after each save reply. Only when both replies have arrived, and the save came from a
     * click, does it reset the flags and call button() again. It clears dataChanged first, so that
     * call validates instead of saving again. Example: a click with changes, then showAddress
     * arrives (address false, mail still true, nothing happens), then showEmail arrives (both
     * false) and validation runs.
     */
    private fun checkCompletion() {
        if (!addressSaved && !mailSaved) {
            if (submitted) {
                submitted = false
                dataChanged = false
                button()
            }
        }
    }

    /**
     * This is the email half of the save reply: it shows the stored mail, re-arms the mail watcher
     * and lets checkCompletion continue.
     */
    override fun showEmail(mail: String) {
        mailWatcher = null

        mMail.text = mail
        showEmpty()
        addMailWatcher()
        mailSaved = false
        checkCompletion()
    }

    /**
     * Closes the loading dialog and opens the web step with the response, which may be null.
     */
    override fun onInitPaymentResponse(response: InitWUPaymentResponse?) {
        showEmpty()
        openWuWebFragment(response)
    }

    override fun onRetrieveResponse(response: RetrieveTransactionDataResponse?) {
        TODO(reason = "not implemented")
    }

    override fun onAuthorizeResponse(response: AuthorizeWuTransactionResponse?) {
        TODO(reason = "not implemented")
    }

    override fun showLoadError() {
        PosteDialogs.showLoadingDialog(activity)
    }

    override fun showEmpty() {
        PosteDialogs.dismissLoadingDialog()
    }

    override fun hideProgress() {
        PosteDialogs.dismissLoadingDialog()
        PosteDialogs.showConnectionErrorDialog(context, null)
    }

    /**
     * Shows the presenter's message in a dialog whose two button callbacks take no action.
     */
    override fun showMessage(message: String) {
        PosteDialogs.dismissLoadingDialog()
        PosteDialogs.showConfirmDialog(
            context,
            getString(R.string.avviso),
            message,
            getString(R.string.ok),
            getString(R.string.annulla),
            EmptyDialogListener,
            DefaultDialogListener()
        )
    }

    /**
     * Passes the response body (null when the response is null) and the alias under "Alias" to
     * WUWebFragment, then swaps that fragment into R.id.container.
     */
    internal fun openWuWebFragment(response: InitWUPaymentResponse?) {
        val bundle = Bundle()
        bundle.putSerializable("extra_wu_values", response?.body)
        bundle.putString("Alias", this.alias)

        val fragment = WUWebFragment()
        fragment.arguments = bundle
        FragmentNavigator.replaceFragmentAnimated(activity, R.id.container, WUWebFragment::class.java.name, fragment, false)

    }

    /**
     * One watcher instance is shared by all the address fields, including the two header texts;
     * any edit made after it is attached marks the data as changed.
     */
    private fun addAddressWatchers() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                dataChanged = true

            }
        }
        mtvMasterpassAggiungiIndirizzoSubtitle.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiIndirizzoTitle.addTextChangedListener(textWatcher)

        mtvMasterpassAggiungiIndirizzoNome.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiIndirizzo.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiCivico.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiComune.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiCap.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiNazione.addTextChangedListener(textWatcher)
        mtvMasterpassAggiungiProvincia.addTextChangedListener(textWatcher)
    }

    /**
     * Works the same way as the address watchers, but for the email field only.
     */
    private fun addMailWatcher() {
        mailWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                dataChanged = true

            }
        }
        mMail.addTextChangedListener(mailWatcher)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    /**
     * Runs once all annotation rules pass. With wuFlow off, it proceeds at once; otherwise
     * Continua on the consent dialog proceeds, and the cancel callback takes no action. GOTO 32
     * gets the HTML variant with link text and a url; other targets get a plain text dialog.
     * Example: GOTO 0 with gdpr true shows the plain dialog, and Continua then navigates with
     * richiesta_da_sync_wallet false.
     */
    override fun onValidationSucceeded() {

        if (wuFlow) {
            if (gotoTarget != 32) {
                val message = getString(R.string.consenso_contain)
                PosteDialogs.showConfirmDialog(context, context?.getString(R.string.consenso_title),
                    message,context?.getString(R.string.continua),context?.getString(R.string.annulla), object :
                    MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        proceed()
                    }
                }, ConsentDismissListener)
            } else {
                val message = getString(R.string.consenso_contain_wu)
                val red_part = getString(R.string.consenso_contain_wu_link)
                val url = getString(R.string.consenso_contain_wu_url)
                PosteDialogs.showHtmlDialog(context, context?.getString(R.string.consenso_title),
                    message, red_part, url,context?.getString(R.string.continua),context?.getString(R.string.annulla), object :
                    MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        proceed()
                    }
                }, WuConsentDismissListener)
            }

            } else {
                proceed()
            }
    }

    /**
     * Routes by gotoTarget. Targets 0, 1 and 2 all navigate through the same confirm-wallet action
     * and differ only in the boolean placed in the bundle. Target 32 submits the challenge for the
     * alias, and 35 opens returnScreen and closes the activity. Any other value calls
     * onSupportBackPressed.
     */
    private fun proceed() {
        when (gotoTarget) {
            0 -> {
                val activity = activity
                if (activity != null) {
                    var bundle = Bundle()
                    bundle.putBoolean("richiesta_da_sync_wallet", false)
                    Navigation.findNavController(activity,R.id.nav_host_fragment)
                        .navigate(R.id.action_IndirizzoFragment_to_ConfirmCreateWalletFragment,bundle)
                }
            }
            1 -> {
                val activity = activity
                if (activity != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("richiesta_da_sync_wallet", true)
                    Navigation.findNavController(activity,R.id.nav_host_fragment)
                        .navigate(R.id.action_IndirizzoFragment_to_ConfirmCreateWalletFragment,bundle)
                }
            }
            // The alias is null when the "alias" argument was missing.
            32 -> presenter.submitChallenge(alias)
            35 -> {
                PostePayUtils.openWebLink(activity!!, returnScreen)
                activity!!.finish()
            }
            2 -> {
                val activity = activity
                if (activity != null) {
                    var bundle = Bundle()
                    bundle.putBoolean("onboarding_sca_reboot", true)
                    Navigation.findNavController(activity,R.id.nav_host_fragment)
                        .navigate(R.id.action_IndirizzoFragment_to_ConfirmCreateWalletFragment,bundle)
                }
            }
            else -> {
                onSupportBackPressed(null)
            }
        }
    }

    /**
     * Hands every failed rule to the shared PostePayUtils helper.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        PostePayUtils.showValidationErrorsWithRules(errors, activity, "")
    }

    /**
     * Province picker: it makes sure a model exists, then needs a nation code. buildIndirizzoModel
     * never sets codiceNazione, so without an earlier nation choice or a loaded address the code
     * stays as the model held it; if it is null or empty, a warning is shown instead.
     */
    @OnClick
    internal fun provinciaNascitaClick() {
        PostePayUtils.hideKeyboard(activity, view)
        if (indirizzoModel == null) {
            indirizzoModel = buildIndirizzoModel()
            // Building the model counts as a change, so the next button press saves before it
            // validates.
            dataChanged = true
        }
        val codiceNazione = indirizzoModel!!.codiceNazione
        if (codiceNazione != null && !TextUtils.isEmpty(codiceNazione)) {
            presenter.submitCountry(codiceNazione)
        } else {
            PosteDialogs.showConfirmDialog(
                context,
                getString(R.string.avviso),
                "Seleziona una nazione",
                getString(R.string.ok),
                DismissDialogListener
            )
        }
    }

    /**
     * Nation picker: it ensures the model exists in the same way as the province picker, then
     * calls presenter.goBack without checking anything.
     */
    @OnClick
    fun nazioneNascitaClick() {
        PostePayUtils.hideKeyboard(activity, view)
        if (indirizzoModel == null) {
            indirizzoModel = buildIndirizzoModel()
            dataChanged = true
        }
        presenter.goBack()
    }

    /**
     * Submit handler. When something has changed, it starts both saves and raises the pending
     * flags; the replies later call back into this method through checkCompletion. When nothing
     * has changed, it runs validation, and success leads to proceed().
     */
    @OnClick
    internal fun button() {
        if (dataChanged) {
            submitted = true
            addressSaved = true
            mailSaved = true
            // Both requests start before either reply arrives; checkCompletion does not depend on
            // which reply comes first.
            presenter.saveAddress(buildIndirizzoModel(), isNew)
            presenter.submitEmail(mMail.text.toString())
        } else {
            validator?.validate()
        }

    }

    /**
     * Reuses the existing model so that the codes set by the dialogs survive, copies the text
     * fields into it, and sets a null or empty alias to default. The province text and the nation
     * and province codes are not read from the fields.
     */
    private fun buildIndirizzoModel(): IndirizzoModel {

        if (indirizzoModel == null) {
            indirizzoModel = IndirizzoModel()
        }
        if (indirizzoModel!!.aliasIndirizzo == null || indirizzoModel!!.aliasIndirizzo!!.length == 0) {
            indirizzoModel!!.aliasIndirizzo = "default"
        }
        indirizzoModel!!.contatto = mtvMasterpassAggiungiIndirizzoNome.text.toString()
        indirizzoModel!!.indirizzo = mtvMasterpassAggiungiIndirizzo.text.toString()
        indirizzoModel!!.civico = mtvMasterpassAggiungiCivico.text.toString()
        indirizzoModel!!.citta = mtvMasterpassAggiungiComune.text.toString()
        indirizzoModel!!.cap = mtvMasterpassAggiungiCap.text.toString()
        indirizzoModel!!.nazione = mtvMasterpassAggiungiNazione.text.toString()

        return indirizzoModel!!
    }

    /**
     * Only a GOTO argument of exactly 35 yields false; a missing argument or any other value
     * yields true, and proceed() also calls this as its fallback for unknown targets.
     */
    override fun onSupportBackPressed(bundle: Bundle?): Boolean {
        var arguments = arguments
        if (arguments != null && arguments.containsKey("GOTO") && arguments.getInt("GOTO") == 35) {
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        // destination read from the "GOTO" argument, shared by all instances
        private var gotoTarget: Int = 32
        /**
         * Argument key for the consent flag; as a mutable static field, Java code can read and
         * change it as IndirizzoFragment.gdprKey.
         */
        @JvmField
        var gdprKey = "gdpr"
        /**
         * Argument key for the link read into returnScreen; it is mutable and static, like
         * gdprKey.
         */
        @JvmField
        var returnKey = ""
    }
}
