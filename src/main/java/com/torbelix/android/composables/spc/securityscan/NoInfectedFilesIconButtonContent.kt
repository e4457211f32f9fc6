package com.torbelix.android.composables.spc.securityscan

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal class NoInfectedFilesIconButtonContent(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Button content is the back arrow of the infected-files app bar; only the click handler varies.
     */
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onClick,
            content = { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null) },
        )
    }
}
