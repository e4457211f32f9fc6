/*
 * Builds a TextView from a Context: the preset's name resource is formatted into the adblock_zone
 * template, parsed as HTML, sized and colored, then passed to UIUtils.linkify with a
 * UrlSpanCallback wrapping onClick.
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
 * Creates the text view showing the zone's preset name, with clickable links.
 */
internal class LandscapeAdblockText(
    private val model: ZoneModel?,
    private val color: Color,
    private val onClick: (url: String) -> Unit
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView = AppCompatTextView(context).also {
        // model must be non-null when this runs, or the !! throws NullPointerException.
        it.text = HtmlCompat.fromHtml(
            context.getString(R.string.adblock_zone, context.getString(model!!.preset.presetName)),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // A bare float passed here is read in sp units.
        it.textSize = 14f
        it.setTextColor(color.hashCode())
        UIUtils.linkify(it, UrlSpanCallback(onClick))
    }
}
