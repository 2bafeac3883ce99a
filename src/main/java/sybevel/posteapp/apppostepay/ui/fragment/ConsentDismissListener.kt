/*
 * Shared dialog button callback with an empty click handler, passed as the consent dialog's cancel
 * action.
 */
package sybevel.posteapp.apppostepay.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object ConsentDismissListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    }
}
