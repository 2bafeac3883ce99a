/*
 * First screen of the reset flow. Pressing continue shows a loading dialog and sends an empty
 * PosteIDRequest through DataProvider.sendOtpEliminaPosteID. Each callback path dismisses the
 * loading dialog first. An aborted call shows the server's result detail or a fallback message,
 * and a failure shows a connection error. Success navigates to the OTP screen, carrying the
 * from-login flag and, outside release builds, the debug OTP and phone number.
 */
package sybevel.posteapp.apppostepay.posteID.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.navigation.Navigation

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.pid_fragment_reset_posteid.*

import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse
import sybevel.posteapp.apppostepay.posteID.activities.ResetPosteIDActivity
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.PostePayUtils
import sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs

import retrofit2.Call
import retrofit2.Response

class ResetPosteIDFragment : BaseFragment() {

    private val isResetFromlogin: Boolean by lazy {
        // Missing arguments or a missing key give false. ResetPosteIDActivity always puts the key
        // into the graph arguments.
        arguments?.getBoolean(ResetPosteIDActivity.FROM_LOGIN_KEY) ?: false
    }

    override fun getLayoutResource(): Int = R.layout.pid_fragment_reset_posteid

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupContinueButton()
    }

    private fun setupToolbar() {
        posteToolbar?.setLeftAction(getString(R.string.annulla), View.OnClickListener {
            // Cancel goes through the activity's back handling, which asks this fragment first and
            // gets false here.
            activity!!.onBackPressed()
        })

        // With ADJUST_NOTHING the layout is not resized when the keyboard opens.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onResume() {
        super.onResume()

        // Setting the title in onResume reapplies it whenever this screen becomes visible again,
        // such as after returning from the OTP screen.
        posteToolbar?.setTitleText(getString(R.string.setting_security_reset_title))
    }

    private fun setupContinueButton() {
        btnContinue.setOnClickListener {
            PosteDialogs.showLoadingDialog(activity)

            val request = PosteIDRequest()
            // The body is sent with no fields set.
            request.body = PosteIDBodyRequest()
            DataProvider.sendOtpEliminaPosteID(activity, request, object : ResponseCallback<PosteIDResponse>() {
                override fun onAborted(errorResponse: Response<PosteIDResponse>?) {
                    PosteDialogs.dismissLoadingDialog()

                    // If the response, its body, header or result detail is null, the fixed
                    // network-error text is shown instead.
                    PosteDialogs.showConfirmDialog(context, getString(R.string.avviso), errorResponse?.body()?.headerResponse?.commandResultDetails
                        ?: "Errore di rete", getString(R.string.ok), MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                    })

                }

                override fun onSuccess(response: Response<PosteIDResponse>?) {
                    PosteDialogs.dismissLoadingDialog()

                    val args = Bundle()
                    args.putBoolean(ResetPosteIDActivity.FROM_LOGIN_KEY, isResetFromlogin)
                    // Outside release builds, forward the debug OTP and the phone number to the OTP screen
                    if(!PostePayUtils.isReleaseBuild()) {
                        // If the response body is null, only the from-login flag is passed on.
                        response?.body()?.body?.let {
                            args.putString(ResetPosteIDActivity.OTP_DEBUG_KEY, it.otpDebug)
                            args.putString(ResetPosteIDActivity.numberKey, it.telefono)
                        }
                    }

                    // `activity!!` throws if the fragment is no longer attached when the response
                    // arrives.
                    Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                        .navigate(R.id.action_resetPosteIdFragment_to_resetPosteIdFragmentOtp, args)
                }

                override fun onFailure(call: Call<PosteIDResponse>, t: Throwable) {
                    PosteDialogs.dismissLoadingDialog()

                    PosteDialogs.showConnectionErrorDialog(context, MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                    })
                }
            })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning false leaves back handling to the activity.
     */
    override fun onSupportBackPressed(args: Bundle?): Boolean = false
}
