/*
 * Adds a full-width vertical gap between items of the security and data settings list, with its
 * height taken from a dimension resource.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

object SecurityAndDataSettingsSpacer {
    @Composable
    fun LazyItemScope.Content() {
        // The background comes after the size modifiers, so it fills the whole gap. Theme
        // background color makes the gap match the screen instead of showing what lies behind it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.security_and_settings_padding))
            .background(ASBTheme.colors.background)
        )
    }
}
