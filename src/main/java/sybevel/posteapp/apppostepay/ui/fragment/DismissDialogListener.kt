/*
 * Shared dialog button callback that dismisses the dialog it was clicked in, used for
 * single-button warnings.
 */
package sybevel.posteapp.apppostepay.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
