/*
 * Builds the subtitle TextView from a Context: the preset's name resource is formatted into the
 * browser_vpn_subtitle template, parsed as HTML in legacy mode, sized and colored, then passed to
 * UIUtils.linkify with a UrlSpanDispatcher wrapping onClick.
 */
package com.torbelix.android.composables.browservpn

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.Color
import androidx.core.text.HtmlCompat
import com.torbelix.android.R
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.utils.UIUtils

/**
 * Creates the subtitle text view showing the zone's preset name, with clickable links.
 */
internal class PortraitSubtitleText(
    private val model: ZoneModel?,
    private val color: Color,
    private val onClick: (String) -> Unit
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView = AppCompatTextView(context).also {
        // model must be non-null when this runs, or the !! throws NullPointerException.
        it.text = HtmlCompat.fromHtml(
            context.getString(R.string.browser_vpn_subtitle, context.getString(model!!.preset.presetName)),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // In sp units.
        it.textSize = 14f
        it.setTextColor(color.hashCode())
        UIUtils.linkify(it, UrlSpanDispatcher(onClick))
    }
}
