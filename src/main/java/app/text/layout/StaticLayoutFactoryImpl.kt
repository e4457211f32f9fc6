/*
 * Turns a StaticLayoutParams into a StaticLayout through StaticLayout.Builder, adding only the
 * setters the running SDK supports. create applies the base settings, then justification from API
 * 26, fallback line spacing from API 28 and line break styles from API 33.
 * resolveFallbackLineSpacing then reports which fallback setting the built layout ended up with,
 * using the same level steps.
 */
package app.text.layout

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.core.os.BuildCompat

/** Builds the StaticLayout object. The whole class is SDK>=23 due to StaticLayout.Builder. */
@RequiresApi(Build.VERSION_CODES.M)
internal class StaticLayoutFactoryImpl : StaticLayoutFactory {
    @DoNotInline
    override fun create(params: StaticLayoutParams): StaticLayout {
        // start, end and width were already range-checked when the StaticLayoutParams was built.
        val builder = StaticLayout.Builder.obtain(
            params.text,
            params.start,
            params.end,
            params.paint,
            params.width
        )

        // These setters exist on the builder from API 23, the minimum this class requires, so they
        // need no version check.
        builder
            .setTextDirection(params.textDirection)
            .setAlignment(params.alignment)
            .setMaxLines(params.maxLines)
            .setEllipsize(params.ellipsize)
            .setEllipsizedWidth(params.ellipsizedWidth)
            .setLineSpacing(params.spacingAdd, params.spacingMultiplier)
            .setIncludePad(params.includePad)
            .setBreakStrategy(params.breakStrategy)
            .setHyphenationFrequency(params.hyphenationFrequency)
            .setIndents(params.leftIndents, params.rightIndents)

        // Below API 26 the justification mode is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JustificationApi26.setJustificationMode(builder, params.justificationMode)
        }

        // Below API 28 useLineSpacingFromFallbacks is not applied, which is why
        // resolveFallbackLineSpacing answers false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FallbackLineSpacingApi28.setFallbackLineSpacing(
                builder,
                params.useLineSpacingFromFallbacks
            )
        }

        // Line break styles can be specified starting from API33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LineBreakApi33.setLineBreakStyles(builder, params.lineBreakStyle,
                params.lineBreakWordStyle
            )
        }

        // Each call obtains a new builder and returns a new StaticLayout.
        return builder.build()
    }

    @OptIn(markerClass = [BuildCompat.PrereleaseSdkCheck::class])
    override fun resolveFallbackLineSpacing(layout: StaticLayout, enabled: Boolean): Boolean {
        return when {
            // From T on, the layout itself is asked and the enabled argument is ignored.
            BuildCompat.isAtLeastT() -> LineBreakApi33.isFallbackLineSpacingEnabled(layout)
            // On P up to before T, create applied the flag, so the requested value is returned as
            // it is.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> enabled
            else -> false
        }
    }
}
