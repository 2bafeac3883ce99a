/*
 * Hosts a payment page in a WebView and intercepts two exact URLs from it. onViewCreated reads an
 * InitWUPaymentBodyResponse from the arguments, configures the WebView, stores urlTransactionData
 * and urlAbort, and then loads urlToPost. When the page navigates to the transaction-data URL, the
 * fragment shows a loading dialog and asks WUTransactionPresenter for the data by partner
 * transaction id. onRetrieveResponse then replaces this fragment with WURiepilogoFragment, which
 * carries the response body. The toolbar's cancel action asks for confirmation before finishing
 * the activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionResponse
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentBodyResponse
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentResponse
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.postelibrary.utils.FragmentNavigator
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs

class WUWebFragment : BaseFragment(), WuTransactionClient.WuTransactionListener {

    @BindView(R.id.wuweb)
    lateinit var wuweb: WebView

    /**
     * Stays null when the fragment has no arguments; in that case no URL is loaded and nothing is
     * intercepted.
     */
    private var paymentBody: InitWUPaymentBodyResponse? = null

    private var context: Context? = null
    lateinit var presenter: WUTransactionPresenter
    /**
     * Both URLs are compared for exact equality against each navigation. A URL that differs only
     * by a query string or a trailing slash falls through to default loading.
     */
    private var abortUrl: String? = null
    private var transactionDataUrl: String? = null

    override fun onRetrieveResponse(response: RetrieveTransactionDataResponse?) {

        PosteDialogs.dismissLoadingDialog()

        // The response can arrive after the fragment is detached. The dialog is dismissed first,
        // so a missing activity skips only the navigation.
        if (activity != null) {

            // When this fragment has arguments, the same bundle is reused and modified.
            // WURiepilogoFragment then receives extra_wu_values together with the response body.
            val bndl = arguments ?: Bundle()

            bndl.putSerializable(WURiepilogoFragment.responseKey, response?.body)

            val fragment = WURiepilogoFragment()
            fragment.arguments = bndl
            FragmentNavigator.replaceFragmentAnimated(activity, R.id.container, WURiepilogoFragment::class.java.name, fragment, false)
        }
    }

    override fun onInitPaymentResponse(response: InitWUPaymentResponse?) {
        TODO("not implemented")
    }

    override fun onAuthorizeResponse(response: AuthorizeWuTransactionResponse?) {
        TODO("not implemented")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Panning keeps the focused web field visible above the keyboard without resizing the
        // layout.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_wu_web
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)

        // The WebViewClient calls dismissLoadingDialog on every resource load, so this dialog
        // closes at the first resource the page requests.
        PosteDialogs.showLoadingDialog(activity)

        val extras = arguments
        if (extras != null) {
            // When arguments exist, this key must hold an InitWUPaymentBodyResponse; a missing
            // value or another type makes the non-null cast throw.
            paymentBody = extras.getSerializable("extra_wu_values") as InitWUPaymentBodyResponse
        }

        presenter = WUTransactionPresenter(activity!!, this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag is masked out of applicationInfo.flags, so remote WebView debugging is
            // enabled only for debuggable builds.
            if (0 != activity?.applicationInfo?.flags!! and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setting exists from Lollipop onward, where the WebView blocks third-party
            // cookies unless they are allowed here.
            val manager = CookieManager.getInstance()
            manager.setAcceptThirdPartyCookies(wuweb!!, true)
        }

        val webSettings = wuweb!!.settings
        // File URLs cannot read other files or web origins, while DOM storage and JavaScript stay
        // enabled for the page. LOAD_NO_CACHE makes every resource come from the network.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        wuweb!!.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                PosteDialogs.dismissLoadingDialog()
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && null != abortUrl && 0 == url.compareTo(abortUrl!!)) {
                    onAbort()
                    return true
                }
                if (url != null && null != transactionDataUrl && 0 == url.compareTo(transactionDataUrl!!)) {
                    retrieveTransactionData()
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            @TargetApi(21)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // request.url is read only from Lollipop onward; otherwise, or when request is
                // null, the default handling decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    val url: Uri = request.url
                    if (null != abortUrl && 0 == url.toString().compareTo(abortUrl!!)) {
                        onAbort()
                        return true
                    }
                    if (null != transactionDataUrl && 0 == url.toString().compareTo(transactionDataUrl!!)) {
                        retrieveTransactionData()
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // The URLs are stored before loadUrl, so even the first redirect of the page can be
        // intercepted.
        if (paymentBody != null) {
            transactionDataUrl = paymentBody!!.urlTransactionData
            abortUrl = paymentBody!!.urlAbort
            wuweb!!.loadUrl(paymentBody!!.urlToPost)
        }
    }

    private fun retrieveTransactionData() {
        PosteDialogs.showLoadingDialog(activity)
        // When paymentBody is null, a null challenge is sent. The loading dialog stays up until
        // onRetrieveResponse or the presenter's onError dismisses it.
        presenter.sendChallenge(paymentBody?.getPartnerTransactionId())
    }

    private fun onAbort() {

    }

    override fun onSupportBackPressed(backStackState: Bundle?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        val toolbar = posteToolbar
        if (toolbar != null) {
            // The left action is set again on each resume. The first callback finishes the whole
            // activity when one is attached, and the second only closes the dialog.
            toolbar.setLeftAction(R.string.annulla, View.OnClickListener {
                PosteDialogs.showConfirmDialog(getContext(),
                        getString(R.string.avviso),
                        getString(R.string.annulla_transazione),
                        getString(R.string.esci),
                        getString(R.string.annulla),
                        MaterialDialog.SingleButtonCallback { dialog, which -> if (activity != null) activity!!.finish() },
                        MaterialDialog.SingleButtonCallback { dialog, which -> })//nothing to do
            }
            )
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.context = context
    }

    override fun onDetach() {
        super.onDetach()
        this.context = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
