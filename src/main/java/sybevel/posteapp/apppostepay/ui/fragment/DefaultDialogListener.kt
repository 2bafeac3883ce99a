/*
 * Dialog button callback whose click handler does nothing; showMessage creates a new instance for
 * its cancel button.
 */
package sybevel.posteapp.apppostepay.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class DefaultDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    }
}
