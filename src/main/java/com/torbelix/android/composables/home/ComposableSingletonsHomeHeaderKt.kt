/*
 * Supplies the row content for the home header's try-pro-for-free button, showing its localized
 * label in capitals with the home button text style.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.homeType
import java.util.Locale

object ComposableSingletonsHomeHeaderKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.try_pro_for_free).uppercase(Locale.getDefault()),
            style = homeType.button
        )
    }
}
