/*
 * Keeps the API 28 fallback line spacing call in its own object; callers reach it only after
 * checking SDK_INT >= P, as StaticLayoutFactoryImpl does.
 */
package app.text.layout

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import app.text.compat.FallbackLineSpacingCompat
import kotlin.jvm.JvmStatic

@RequiresApi(Build.VERSION_CODES.P)
internal object FallbackLineSpacingApi28 {
    @DoNotInline
    @JvmStatic
    fun setFallbackLineSpacing(builder: StaticLayout.Builder, enabled: Boolean) {
        FallbackLineSpacingCompat.setFallbackLineSpacing(builder, enabled)
    }
}
