/*
 * Shows the reset dialog. It is built from four string resources, a title, a body and two button
 * labels, and passes three empty lambdas.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R

object ResetAlertDialogContent {
    @Composable
    fun Content() {
        // The arguments are positional, so they must stay in ResetAlertDialog's parameter order.
        ResetAlertDialog(
            stringResource(R.string.dlg_title_reset_tenta),
            stringResource(R.string.dlg_body_reset_tenta),
            stringResource(R.string.okay),
            stringResource(R.string.btn_cancel),
            {},
            {},
            {},
        )
    }
}
