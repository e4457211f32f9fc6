package app.text.compat

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.RequiresApi

/**
 * Whether the layout makes room for the ascent and descent of fallback fonts (API 28).
 */
@RequiresApi(Build.VERSION_CODES.P)
object FallbackLineSpacingCompat {
    @JvmStatic
    fun setFallbackLineSpacing(builder: StaticLayout.Builder, enabled: Boolean) {
        builder.setUseLineSpacingFromFallbacks(enabled)
    }
}
