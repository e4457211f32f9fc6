/*
 * Holds the API 33 StaticLayout calls; callers must check the SDK level first, as
 * StaticLayoutFactoryImpl does before calling either method.
 */
package app.text.layout

import android.graphics.text.LineBreakConfig
import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal object LineBreakApi33 {
    @DoNotInline
    @JvmStatic
    fun setLineBreakStyles(
        builder: StaticLayout.Builder,
        lineBreakStyle: Int,
        lineBreakWordStyle: Int,
    ) {
        // Both styles go into a single LineBreakConfig, so each call replaces any config set on
        // this builder before.
        builder.setLineBreakConfig(
            LineBreakConfig.Builder()
                .setLineBreakStyle(lineBreakStyle)
                .setLineBreakWordStyle(lineBreakWordStyle)
                .build()
        )
    }

    @DoNotInline
    @JvmStatic
    fun isFallbackLineSpacingEnabled(layout: StaticLayout): Boolean {
        // Reads the value from the built layout, not from what was requested.
        return layout.isFallbackLineSpacingEnabled
    }
}
