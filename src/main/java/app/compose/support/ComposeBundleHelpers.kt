/*
 * Gathers several single-method callbacks in one class: an easing interpolator, a retry strategy
 * that follows redirects, a DRM keys-removed notifier, a no-op function, and a creator that
 * rebuilds an ExoPlayer Timeline.Period from a Bundle. The companion holds stateless helpers that
 * open Compose groups, create remembered state, concatenate strings and append segments to a
 * caller's PathBuilder. The path helpers mutate the builder they receive, so calling them in
 * sequence extends one shared path. The Compose helpers open a replaceable group and leave it open
 * for the caller to close.
 */
package app.compose.support

import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import app.transport.CctBackend
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Consumer
import com.google.android.gms.measurement.internal.zzfr

class ComposeBundleHelpers:
    Interpolator,
    RetryStrategy<Any, Any>,
    Bundleable.Creator<Timeline.Period>,
    Consumer<Any>,
    Function<Any, Void> {

    /**
     * Maps input progress through the easing curve that Easing looks up by the name "standard",
     * then converts the result back to Float.
     */
    override fun getInterpolation(
        input: Float
    ): Float {
        return Easing.getInterpolator("standard").get(input).toFloat()
    }

    /**
     * Follows a redirect by building a new request to the redirect URL, keeping the previous
     * headers and body. With no redirect it returns null, which tells the retry loop not to try
     * again. Both casts throw ClassCastException if the arguments are not the CctBackend request
     * and response types.
     */
    override fun shouldRetry(
        previousRequest: Any,
        response: Any
    ): Any? {
        val request = previousRequest as CctBackend.Request
        val cctResponse = response as CctBackend.Response
        if (cctResponse.redirectUrl != null) {
            Logging.d(
                "CctTransportBackend",
                "Following redirect to: %s",
                cctResponse.redirectUrl
            )
            return CctBackend.Request(
                cctResponse.redirectUrl!!,
                request.headers,
                request.body
            )
        }
        return null
    }

    /**
     * Works as a per-listener action: it casts the value to an EventDispatcher and tells its
     * listeners that DRM keys were removed. Any other type throws ClassCastException.
     */
    override fun accept(
        value: Any
    ) {
        val eventDispatcher = value as DrmSessionEventListener.EventDispatcher
        eventDispatcher.drmKeysRemoved()
    }

    override fun apply(input: Any?): Void? {
        return null
    }

    /**
     * Rebuilds a Period from fields 0 to 4, and each missing key falls back to a default. An empty
     * Bundle therefore yields window index 0, duration C.TIME_UNSET, position 0, not a
     * placeholder, and AdPlaybackState.NONE.
     */
    override fun fromBundle(
        bundle: Bundle
    ): Timeline.Period {
        val windowIndex = bundle.getInt(Timeline.Period.keyForField(0), 0)
        val durationUs = bundle.getLong(Timeline.Period.keyForField(1), C.TIME_UNSET)
        val positionInWindowUs = bundle.getLong(Timeline.Period.keyForField(2), 0)
        val isPlaceholder = bundle.getBoolean(Timeline.Period.keyForField(3))
        val adPlaybackStateBundle = bundle.getBundle(Timeline.Period.keyForField(4))
        val adPlaybackState =
            if (adPlaybackStateBundle != null) AdPlaybackState.CREATOR.fromBundle(
                adPlaybackStateBundle
            ) else AdPlaybackState.NONE
        val period = Timeline.Period()
        // The id and uid are not kept in the Bundle, so they come back null.
        period.set(
            null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState,
            isPlaceholder
        )
        return period
    }

    companion object {

        /**
         * Boxes the Boolean so that the Any overload of changed is used. The keyed replaceable
         * group is opened first, so the comparison happens inside it. The group is still open on
         * return, and the caller must end it.
         */
        fun rememberChanged(
            value: Boolean,
            composer: Composer,
            key: Int
        ): Boolean {
            val boxedValue: Any = value
            composer.startReplaceableGroup(key)
            return composer.changed(boxedValue)
        }

        /**
         * Creates a MutableState and stores it as the composer's remembered value for the current
         * slot. When value 2 is absent from the mask, the given policy is required, and a null
         * policy throws NullPointerException. For example, mask 2 ignores the policy and mask 0
         * uses it.
         */
        fun rememberMutableState(
            value: Float,
            policy: SnapshotMutationPolicy<Float>?,
            defaultsMask: Int,
            marker: Any?,
            composer: Composer
        ): MutableState<Float> {
            // Bit 1 of the mask selects the default structural equality policy
            val state = mutableStateOf(
                value,
                if ((defaultsMask and 2) != 0) structuralEqualityPolicy() else policy!!
            )
            // Storing the state here lets a later recomposition read the same state back instead
            // of creating a new one.
            composer.updateRememberedValue(state)
            return state
        }

        /**
         * Truncates the number toward zero with toInt, so 2.9 becomes 2, before opening the keyed
         * group. The group stays open for the caller to end.
         */
        fun startGroupAndGetInt(number: Number, clip: Modifier, label: String, composer: Composer, key: Int): Int {
            val intValue = number.toInt()
            composer.startReplaceableGroup(key)
            return intValue
        }

        /**
         * The Int is appended in decimal, so ("a", 5, ":", "b") gives "a5:b".
         */
        fun concatStrings(prefix: String, code: Int, separator: String, suffix: String): String {
            return prefix + code + separator + suffix
        }

        /**
         * Draws an absolute line to (x, y), then a relative vertical step of length, then closes
         * the subpath. From (0, 0) with (4, 2, 3), it reaches (4, 5) before closing. The returned
         * list holds every node in the builder, not just these three.
         */
        fun buildNodes(pathBuilder: PathBuilder, x: Float, y: Float, length: Float): List<PathNode> {
            pathBuilder.lineTo(x, y)
            pathBuilder.verticalLineToRelative(length)
            pathBuilder.close()
            return pathBuilder.nodes
        }

        /**
         * Passes the message to zza on the object reached through zzay().zzj().
         * PathHelpers.logDebug uses the same chain, but through zzk.
         */
        fun logError(measurement: zzfr, message: String) {
            measurement.zzay().zzj().zza(message)
        }

        /**
         * Horizontal steps shift x by h1 and h2, while vertical moves set y to v1 and v2. From (1,
         * 0) with (2, 5, 3, 0), the path visits (3, 0), (3, 5), (6, 5) and (6, 0), then closes.
         */
        fun buildAlternatingNodes(
            builder: PathBuilder,
            h1: Float, v1: Float, h2: Float, v2: Float
        ): List<PathNode> {
            builder.horizontalLineToRelative(h1)
            builder.verticalLineTo(v1)
            builder.horizontalLineToRelative(h2)
            builder.verticalLineTo(v2)
            builder.close()
            return builder.nodes
        }

        /**
         * Appends without closing: dy moves relative to the current point, and then x and y are
         * absolute targets.
         */
        fun buildVerticalRelative(pathBuilder: PathBuilder, dy: Float, x: Float, y: Float) {
            pathBuilder.verticalLineToRelative(dy)
            pathBuilder.horizontalLineTo(x)
            pathBuilder.verticalLineTo(y)
        }

        /**
         * Closes the current subpath first, then starts a new one at (x, y). Width is a relative
         * horizontal step and height an absolute y.
         */
        fun buildMoveAndHorizontal(
            pathBuilder: PathBuilder, x: Float, y: Float, width: Float, height: Float
        ) {
            pathBuilder.close()
            pathBuilder.moveTo(x, y)
            pathBuilder.horizontalLineToRelative(width)
            pathBuilder.verticalLineTo(height)
        }

        /**
         * Uses the same horizontal steps as buildAlternatingNodes, but the last vertical move is
         * relative, and nothing is closed or returned.
         */
        fun buildHorizontalVerticalRelative(
            pathBuilder: PathBuilder, h1: Float, v1: Float, h2: Float, v2: Float
        ) {
            pathBuilder.horizontalLineToRelative(h1)
            pathBuilder.verticalLineTo(v1)
            pathBuilder.horizontalLineToRelative(h2)
            pathBuilder.verticalLineToRelative(v2)
        }

        /**
         * All four steps are relative, so (2, 3, -2, -3) traces a rectangle 3 wide and 2 high,
         * back to its start, before closing.
         */
        fun buildVerticalHorizontalClose(pathBuilder: PathBuilder, v1: Float, h1: Float, v2: Float, h2: Float) {
            pathBuilder.verticalLineToRelative(v1)
            pathBuilder.horizontalLineToRelative(h1)
            pathBuilder.verticalLineToRelative(v2)
            pathBuilder.horizontalLineToRelative(h2)
            pathBuilder.close()
        }

        /**
         * Works like buildVerticalHorizontalClose but starts with the horizontal step. Every move
         * is relative.
         */
        fun buildAlternateClose(pathBuilder: PathBuilder, h1: Float, v1: Float, h2: Float, v2: Float) {
            pathBuilder.horizontalLineToRelative(h1)
            pathBuilder.verticalLineToRelative(v1)
            pathBuilder.horizontalLineToRelative(h2)
            pathBuilder.verticalLineToRelative(v2)
            pathBuilder.close()
        }

    }

}
