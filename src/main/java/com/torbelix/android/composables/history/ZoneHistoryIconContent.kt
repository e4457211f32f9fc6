/*
 * Draws a history entry's icon by embedding a classic image view inside Compose, sized and padded
 * from dimension resources on the theme background. The view is created once by the factory, while
 * the favicon load sits in update, so it runs again whenever Compose updates the view.
 */
package com.torbelix.android.composables.history

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import com.torbelix.android.R
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.bitmap.FaviconUtils

internal class ZoneHistoryIconContent(
    private val history: ZoneHistory,
) {
    @Composable
    operator fun invoke() {
        // The background comes before the padding, so it fills the padded area too, and the size
        // applies to the area inside that padding.
        val modifier = Modifier
            .background(ASBTheme.colors.background)
            .padding(dimensionResource(R.dimen.zone_history_widget_image_padding))
            .size(dimensionResource(R.dimen.zone_history_widget_image_size))

        AndroidView(
            factory = { context ->
                AppCompatImageView(context)
            },
            modifier = modifier,
            update = { view ->
                FaviconUtils.load(history.url, history.title, history.favicon, view, false)
            })
    }
}
