/*
 * Shared dialog button callback with an empty click handler, used as the confirm action in
 * showMessage.
 */
package sybevel.posteapp.apppostepay.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object EmptyDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    }
}
