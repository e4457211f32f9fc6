/*
 * Renders the custom-DNS action row and forwards each tap to the constructor's onClick, choosing
 * its left icon from the current client's pro flag.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.composables.commons.widgets.ActionWidget

internal class ZoneSettingsCustomDnsItem(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ActionWidget(
            leftIconRes = if (retrieveClientManager().client.isPro) null else R.drawable.ic_pro_badge,
            title = stringResource(id = R.string.zs_text_customdns),
            onClick = onClick
        )
    }
}
