/*
 * Screen that asks for a six-character PosteID and returns it to the hosting activity as the
 * EXTRA_POSTE_ID result before finishing it. On each resume, on API 23 and later, it may offer a
 * fingerprint dialog instead: the EXTRA_POSTEID_ACCESSO argument picks the login or the payment
 * variant, and each needs fingerprint hardware, enrolled fingerprints and the matching flag in
 * LightSecureSPAdapter. A successful fingerprint fills the input with the value the dialog returns
 * and then runs the same validation as the confirm button, so both paths end in the same result or
 * error.
 */
package sybevel.posteapp.postelibrary.utils

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import sybevel.posteapp.fingerprintdialog.FingerprintConfig
import sybevel.posteapp.fingerprintdialog.FingerprintDialog
import sybevel.posteapp.fingerprintdialog.FingerprintSupport
import sybevel.posteapp.postelibrary.utils.R
import sybevel.posteapp.apppostepay.utils.ReportController
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs

class PosteIdFragment : BaseFragment() {

    private var posteIdInput: EditText? = null
    /**
     * Created in onViewCreated, which runs before onResume reads it in checkFingerprintLogin.
     */
    private lateinit var lightSecureSPAdapterLib: LightSecureSPAdapter

    override fun onSupportBackPressed(bundle: Bundle?): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_lib_inserisci_poste_id
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        lightSecureSPAdapterLib = LightSecureSPAdapter(context)
    }

    override fun onResume() {
        super.onResume()
        checkFingerprintLogin()
    }

    private fun bindViews(view: View) {
        posteIdInput = view.findViewById(R.id.et_poste_id)
        val btConferma = view.findViewById<Button>(R.id.button_conferma_posteid)
        btConferma?.setOnClickListener { validateInput() }
    }

    private fun validateInput() {
        val posteId = getPosteIdText()
        // Empty input or any length other than POSTEID_LENGTH fails: "12345" shows the error,
        // "123456" is returned.
        if (TextUtils.isEmpty(posteId) || posteId.length != POSTEID_LENGTH) {
            showLengthError()
        } else {
            returnPosteId(posteId)
        }
    }

    private fun getPosteIdText(): String {
        val editable: Editable?
        editable = posteIdInput?.text
        return editable?.toString() ?: ""
    }

    private fun showLengthError() {
        PosteDialogs.showErrorDialog(context, getString(R.string.avviso), getString(R.string.validation_poste_id_length))
        val layout = getView()!!.findViewById<PasswordTextInputLayout>(R.id.ptl_posteid)
        // Sets a one-space error on the layout; the readable message is the one shown in the
        // dialog above.
        layout?.setError(" ")
    }

    private fun returnPosteId(posteId: String) {
        // The result is set before finish so the caller receives RESULT_OK together with
        // EXTRA_POSTE_ID.
        activity?.let {
            val returnIntent = Intent()
            returnIntent.putExtra("EXTRA_POSTE_ID", posteId)
            it.setResult(Activity.RESULT_OK, returnIntent)
        }
        activity?.finish()
    }

    private fun checkFingerprintLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the argument is absent, getBoolean returns false and the payment flow below is
            // chosen.
            if (getSafeArguments().getBoolean("EXTRA_POSTEID_ACCESSO", false)) {
                if (FingerprintSupport.isHardwareAvailable(activity) && FingerprintSupport.hasEnrolledFingerprints(activity)) {
                    if (lightSecureSPAdapterLib.isFingerprintEnabled()) {
                        showFingerprintDialogLogin()
                    }
                }
            } else {
                if (FingerprintSupport.isHardwareAvailable(activity) && FingerprintSupport.hasEnrolledFingerprints(activity)) {
                    if (lightSecureSPAdapterLib.isPayWithFingerprintEnabled()) {
                        showFingerprintDialog()
                    }
                }
            }
        }
    }

    private fun showFingerprintDialogLogin() {
        val fragment = FingerprintDialog.newLoginInstance()
        fragment.setConfig(FingerprintConfig.getInstance())
        fragment.setCallback(object : FingerprintDialog.FingerprintDialogCallback {
            override fun onAuthenticated(pinOut: String) {
                // The dialog's output goes through validateInput like typed input, so a value not
                // six characters long shows the length error instead of finishing.
                posteIdInput?.setText(pinOut)
                validateInput()
            }

            override fun onCancelled(atFirstLogin: Boolean) {}
            override fun onFingerprintChanged() {
                val activity = activity
                if (activity != null) {
                    val lifecycle = activity.lifecycle
                    // The error dialog is shown only while the activity is at least RESUMED; the
                    // flags are disabled either way.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        PosteDialogs.showErrorDialog(activity, getString(R.string.avviso), getString(R.string.fingerprint_modificato))
                    }
                }
                // Disabling login first means the payment call then sees login off and clears
                // FingerprintConfig's stored data; if payments were already off, the first call
                // clears it.
                lightSecureSPAdapterLib.setFingerprintEnabled(false)
                lightSecureSPAdapterLib.setPayWithFingerprintEnabled(false)
            }

            override fun onDismissed() {}
        })
        fragment.show(fragmentManager!!, "FINGERPRINT_DIALOG")
    }

    private fun showFingerprintDialog() {
        val fragment = FingerprintDialog.newPaymentInstance()
        fragment.setConfig(FingerprintConfig.getInstance())
        fragment.setCallback(object : FingerprintDialog.FingerprintDialogCallback {
            override fun onAuthenticated(pinOut: String) {
                posteIdInput?.setText(pinOut)
                validateInput()
                // The report marker is set after validateInput, which may already have finished
                // the activity.
                ReportController.setPosteId("fingerprint")
            }

            override fun onCancelled(atFirstLogin: Boolean) {}
            override fun onFingerprintChanged() {
                PosteDialogs.showErrorDialog(activity, getString(R.string.avviso), getString(R.string.fingerprint_modificato))
                // Unlike the login variant, this shows the error dialog without checking the
                // activity's lifecycle state.
                lightSecureSPAdapterLib.setFingerprintEnabled(false)
                lightSecureSPAdapterLib.setPayWithFingerprintEnabled(false)
            }

            override fun onDismissed() {}
        })
        fragment.show(fragmentManager!!, "FINGERPRINT_DIALOG")
    }

    companion object {
        private const val POSTEID_LENGTH = 6
    }

}
