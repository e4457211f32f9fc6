/*
 * Resolves a Compose resource font through Resources.getFont using only its resId, so the caller
 * must already be on API 26 or later.
 */
package compose.support

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.compose.ui.text.font.ResourceFont

/**
 * Loads a [android.graphics.Typeface] from a [androidx.compose.ui.text.font.ResourceFont].
 */
@RequiresApi(26)
internal object ResourceFontLoader
{
    @DoNotInline
    fun loadTypeface(
        context: Context, font: ResourceFont
    ): android.graphics.Typeface = context.resources.getFont(font.resId)
}
