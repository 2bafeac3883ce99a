/*
 * Drives the OTP step of deleting a PosteID: it shows the SMS description, lets the user ask for a
 * new code and submits the entered code. Fields lazily read arguments and find views through the
 * host activity, so they must not be read before onActivityCreated, which calls setupViews and
 * then bindListeners. Each button shows a loading dialog, sends DataProvider a PosteIDRequest
 * wrapping a PosteIDBodyRequest, and dismisses that dialog in every callback. A successful delete
 * navigates to the confirmation screen, and an aborted one shows a retry-count or error dialog.
 * Outside release builds a debug OTP prefills the code field.
 */
package sybevel.posteapp.apppostepay.posteID.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.navigation.Navigation
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse
import sybevel.posteapp.apppostepay.posteID.activities.ResetPosteIDActivity
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.PostePayUtils
import sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.CustomTextView
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs
import retrofit2.Call
import retrofit2.Response

class ResetPosteIDFragment_OTP : BaseFragment() {
    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    private val isResetFromlogin by lazy {
        arguments?.getBoolean(ResetPosteIDActivity.FROM_LOGIN_KEY) ?: false
    }
    /**
     * Views are looked up on the activity, not this fragment's view, so they resolve to null if
     * the activity is gone at first access.
     */
    private val etActivationCode by lazy {
        activity?.findViewById<EditText?>(R.id.etActivationCode)
    }
    private val txtMissingOtp by lazy {
        activity?.findViewById<CustomTextView?>(R.id.txtMissingOtp)
    }
    private val btnContinue by lazy {
        activity?.findViewById<Button?>(R.id.btnContinueOtp)
    }
    /**
     * Requires arguments to be present, since !! throws otherwise. A null or blank value becomes
     * "", and any other value is trimmed, so " 123456 " becomes "123456".
     */
    private val otp by lazy {
        arguments!!.getString(ResetPosteIDActivity.OTP_DEBUG_KEY).run {
            when {
                isNullOrBlank() -> ""
                else -> this.trim()
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.pid_fragment_reset_posteid_otp

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
        bindListeners()
    }

    /**
     * Runs after onActivityCreated, so this left action, which finishes the activity, replaces the
     * onBackPressed action set in setupViews.
     */
    override fun onResume() {
        super.onResume()
        posteToolbar?.setTitleText(getString(R.string.inserisci_codice))
        posteToolbar?.setLeftAction(R.string.annulla, View.OnClickListener {
            activity?.finish()
        })
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupViews() {
        posteToolbar?.setLeftAction(getString(R.string.annulla), View.OnClickListener {
            activity!!.onBackPressed()
        })

        // Keeps the layout fixed when the keyboard opens instead of resizing it.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Only non-release builds prefill the code field from the argument OTP.
        if (!PostePayUtils.isReleaseBuild()) {
            etActivationCode?.setText(otp)
        }

        val mobileNo: String? = arguments!!.getString(ResetPosteIDActivity.numberKey)

        var str = getString(R.string.verify_number_header_info_create_wallet)

        // Without a number, the header text is shown unchanged.
        if (mobileNo != null) {
            str = "$str sul numero $mobileNo"
        }

        view?.findViewById<CustomTextView?>(R.id.txtSmsDescription)?.apply {
            text = str
        }
    }

    private fun bindListeners() {
        // Asks the server to send a new OTP; the request body carries no fields.
        txtMissingOtp?.setOnClickListener {
            PosteDialogs.showLoadingDialog(activity)

            val posteIDBody = PosteIDBodyRequest()
            val request = PosteIDRequest()

            request.body = posteIDBody

            DataProvider.sendOtpEliminaPosteID(activity, request, object : ResponseCallback<PosteIDResponse>() {
                override fun onFailure(call: Call<PosteIDResponse>, t: Throwable) {
                    PosteDialogs.dismissLoadingDialog()
                    PosteDialogs.showConnectionErrorDialog(activity, null)
                }

                // An aborted resend only closes the loading dialog and shows no message.
                override fun onAborted(resp: Response<PosteIDResponse>?) {
                    PosteDialogs.dismissLoadingDialog()
                }

                override fun onSuccess(resp: Response<PosteIDResponse>?) {
                    PosteDialogs.dismissLoadingDialog()
                    val response = resp?.body()
                    // Fills the field only when the response carries a non-empty debug OTP; a null
                    // body yields "" and leaves the field unchanged.
                    if (!PostePayUtils.isReleaseBuild()) {
                        val otp = response?.body?.otpDebug ?: ""
                        if (!TextUtils.isEmpty(otp)) {
                            etActivationCode?.setText(response!!.body.otpDebug)
                        }
                    }
                }
            })
        }
        btnContinue?.setOnClickListener {
            PosteDialogs.showLoadingDialog(activity)

            val posteIDBody = PosteIDBodyRequest().apply {
                // Sends the field text as typed, with no trimming or length check.
                smsOTP = etActivationCode?.text.toString()
            }

            val request = PosteIDRequest().apply {
                body = posteIDBody
            }

            DataProvider.eliminaPosteID(activity, request, object : ResponseCallback<PosteIDResponse>() {
                override fun onSuccess(resp: Response<PosteIDResponse>) {
                    PosteDialogs.dismissLoadingDialog()
                    // Uses the activity's nav_host_fragment controller and passes an empty Bundle
                    // to the confirmation destination.
                    Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                            .navigate(R.id.action_resetPosteIdFragmentOtp_to_confirmResetPosteIdFragment, Bundle())
                }

                override fun onFailure(call: Call<PosteIDResponse>, t: Throwable) {
                    PosteDialogs.dismissLoadingDialog()
                    PosteDialogs.showConnectionErrorDialog(activity, null)
                }

                override fun onAborted(resp: Response<PosteIDResponse>?) {
                    val response = resp?.body()
                    PosteDialogs.dismissLoadingDialog()

                    val commandErroreLoginResetPosteId = response?.headerResponse?.commandResultReason
                    // The attempts-left dialog needs both the "OTP-1" reason and a non-null
                    // otpRetry; any other abort, including a missing body, falls through to the
                    // generic dialog.
                    if (commandErroreLoginResetPosteId == "OTP-1" && response!!.body.otpRetry != null) {
                        PosteDialogs.showConfirmDialog(
                                activity,
                                getString(R.string.avviso),
                                "${activity!!.getString(R.string.numero_tentativi)} ${response.body.otpRetry}",
                                getString(R.string.riprova),
                                RetryDialogListener
                        )
                    } else {
                        // Shows the server's commandResultDetails, which is null when there is no
                        // response body.
                        PosteDialogs.showConfirmDialog(
                                activity,
                                getString(R.string.attention),
                                response?.headerResponse?.commandResultDetails,
                                getString(R.string.riprova),
                                AttentionDialogListener
                        )
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false for every argument bundle.
     */
    override fun onSupportBackPressed(arguments: Bundle?): Boolean = false
}
