/*
 * Holds two stored composable lambdas, each with a scope receiver so it runs only as content of
 * that scope: one shows the themed empty-list message, the other places the whitelist card as a
 * lazy list item.
 */
package com.torbelix.android.composables.adblock.whitelist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.whitelistType

internal object ComposableSingletonsWhitelistScreenKt {
    /**
     * Only the text is drawn here; the enclosing animated block decides when it appears.
     */
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.adblock_allow_ads_nosites),
            color = ASBTheme.colors.adBlockColors.whitelistItemTitle,
            style = whitelistType.subtitle2,
        )
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        CardWhitelist()
    }
}
