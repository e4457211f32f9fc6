/*
 * Restores an ExoPlayer Tracks object from a Bundle and maps animation progress through a
 * decelerating easing curve. The companion adds Compose slot helpers, locale formatting, a
 * sequence iterator and PathBuilder segment helpers. The path helpers mutate the builder they are
 * given, so they chain on one path after buildLinePath or another starting point.
 * getRememberedValue leaves two groups open, and the caller has to end them in reverse order.
 */
package app.compose.support

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.common.collect.ImmutableList
import java.util.Locale
import kotlin.sequences.Sequence

class TracksBundleCreator :
    Interpolator,
    Bundleable.Creator<Tracks> {

    /**
     * The group list sits under the key Integer.toString(0, 36), which is "0". When that list is
     * absent, the result holds no groups rather than failing.
     */
    override fun fromBundle(bundle: Bundle): Tracks {
        val emptyTracks = Tracks.EMPTY
        val list = bundle.getParcelableArrayList<Bundle>(
            Integer.toString(0, Character.MAX_RADIX)
        )
        return Tracks(
            if (list == null) ImmutableList.of() else BundleableUtil.fromBundleList(
                Tracks.Group.CREATOR, list
            )
        )
    }

    override fun getInterpolation(
        input: Float
    ): Float {
        // Easing works in Double, so the input is widened and the result narrowed back to Float.
        return Easing.getInterpolator("decelerate").get(input.toDouble()).toFloat()
    }

    companion object {

        fun buildLinePath(
            h1: Float, v1: Float,
            v2: Float, v3: Float
        ): PathBuilder {
            val path = PathBuilder()
            path.moveTo(h1, v1)
            path.lineTo(v2, v3)
            return path
        }

        /**
         * Opens two nested groups, value1 outside value2, then reads the slot at that point.
         * Composer.Empty comes back when nothing has been remembered there.
         */
        fun getRememberedValue(
            composer: Composer,
            value1: Int,
            value2: Int
        ): Any? {
            composer.startReplaceableGroup(value1)
            composer.startReplaceableGroup(value2)
            return composer.rememberedValue()
        }

        /**
         * copyOf(size) trims or pads the arguments: size 2 drops a third argument, and size 4 adds
         * nulls, which %s prints as "null". A negative size throws.
         */
        fun formatLocalized(
            args: Array<Any?>, size: Int,
            locale: Locale,
            format: String,
            label: String
        ): String {
            val result = String.format(locale, format, *args.copyOf(size))
            return result
        }

        fun sequenceIterator(
            sequence: Sequence<Any>,
            value: String,
            filter: (Any) -> Any,
            label: String
        ): Iterator<Any> {
            return sequence.iterator()
        }

        /**
         * The moveTo after close begins a new subpath at (x, y).
         */
        fun buildHorizontalClosePath(
            builder: PathBuilder,
            h1: Float,
            x: Float, y: Float
        ) {
            builder.horizontalLineTo(h1)
            builder.close()
            builder.moveTo(x, y)
        }

        /**
         * The moves go absolute x, relative y, relative x, then absolute y. From (0, 0) with (2,
         * 3, 1, 0), the path visits (2, 0), (2, 3), (3, 3) and (3, 0).
         */
        fun buildMixedPath(builder: PathBuilder, h1: Float, v1: Float, h2: Float, v2: Float) {
            builder.horizontalLineTo(h1)
            builder.verticalLineToRelative(v1)
            builder.horizontalLineToRelative(h2)
            builder.verticalLineTo(v2)
        }

        /**
         * Two relative steps come first, then h2 sets x outright before the path closes.
         */
        fun buildRelativeHorizontalPath(builder: PathBuilder, h1: Float, v1: Float, h2: Float) {
            builder.horizontalLineToRelative(h1)
            builder.verticalLineToRelative(v1)
            builder.horizontalLineTo(h2)
            builder.close()
        }

        /**
         * The y values are absolute targets while the x moves are relative offsets, and the path
         * stays open.
         */
        fun buildVerticalAlternating(builder: PathBuilder, v1: Float, h1: Float, v2: Float, h2: Float) {
            builder.verticalLineTo(v1)
            builder.horizontalLineToRelative(h1)
            builder.verticalLineTo(v2)
            builder.horizontalLineToRelative(h2)
        }

        /**
         * The x values are absolute. The first vertical step is relative and the second absolute.
         */
        fun buildHorizontalVerticalMix(builder: PathBuilder, h1: Float, v1: Float, h2: Float, v2: Float) {
            builder.horizontalLineTo(h1)
            builder.verticalLineToRelative(v1)
            builder.horizontalLineTo(h2)
            builder.verticalLineTo(v2)
        }

        /**
         * Same as buildVerticalAlternating, except that the final horizontal move is absolute.
         */
        fun buildVerticalHorizontalMix(builder: PathBuilder, v1: Float, h1: Float, v2: Float, h2: Float) {
            builder.verticalLineTo(v1)
            builder.horizontalLineToRelative(h1)
            builder.verticalLineTo(v2)
            builder.horizontalLineTo(h2)
        }

    }

}
