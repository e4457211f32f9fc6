/*
 * Previews a single row of the saved-password list on the themed background.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.xwalk.refactor.XWalkPasswordForm

/**
 * The sample form is built from literal strings and the row's click does nothing, so the preview
 * needs no stored data.
 */
val passwordManagerListItemPreview: @Composable () -> Unit = {
    val entity = XWalkPasswordForm( "site", "email@.com", "password", "", "", "")

    Surface(
        color = ASBTheme.colors.background,

        ) {
        PasswordManagerListItem(item = entity, onClick = {})
    }
}
