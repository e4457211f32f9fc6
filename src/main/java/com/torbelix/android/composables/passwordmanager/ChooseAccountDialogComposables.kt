/*
 * Provides a close icon as a value, so callers can pass it straight into a dialog's icon slot.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * The description comes from a string resource, so screen readers announce it in the device
 * language.
 */
val chooseAccountCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = R.string.close),
        tint = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
    )
}
