/*
 * Final confirmation screen of the reset flow. It hides the toolbar and the soft keyboard, and its
 * close button finishes the host activity with RESULT_OK so the caller can tell the reset
 * completed.
 */
package sybevel.posteapp.apppostepay.posteID.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import kotlinx.android.synthetic.main.pid_fragment_reset_posteid_confirm.*

import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.postelibrary.utils.view.BaseFragment

class ConfirmResetPosteIDFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.pid_fragment_reset_posteid_confirm

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        posteToolbar!!.visibility = View.GONE

        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setupCloseButton()
    }

    private fun setupCloseButton() {
        btnClose.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onResume() {
        // The colour is applied before super.onResume runs.
        posteToolbar?.setBGColor(R.color.primary2)
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning false lets the activity's default back handling run instead of consuming the
     * press.
     */
    override fun onSupportBackPressed(args: Bundle?): Boolean = false
}
