/*
 * Supplies a single-button dialog callback whose onClick ignores its arguments and does nothing.
 */
package sybevel.posteapp.apppostepay.posteID.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object AttentionDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {}
}
