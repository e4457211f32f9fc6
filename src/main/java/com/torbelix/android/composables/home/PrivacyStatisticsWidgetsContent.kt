/*
 * Holds a modifier, statistics list and context from construction and composes
 * PrivacyStatisticsWidgets with them whenever the object is invoked.
 */
package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.components.stats.StatData

private class PrivacyStatisticsWidgetsContent(
    private val modifier: Modifier,
    private val statistics: List<StatData>,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        PrivacyStatisticsWidgets(
            modifier = modifier,
            list = statistics,
            context = context
        )
    }
}
