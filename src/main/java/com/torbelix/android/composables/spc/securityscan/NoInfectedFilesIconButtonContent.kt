package com.torbelix.android.composables.spc.securityscan

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class NoInfectedFilesIconButtonContent(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Button content is a shared singleton lambda; only the click handler varies.
     */
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onClick,
            content = `ComposableSingletons$AvInfectedFilesScreenKt`.`lambda-2`,
        )
    }
}
