package app.util

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.source.SampleQueue
import com.google.android.exoplayer2.util.Consumer
import org.chromium.mojo.bindings.Encoder

/**
 * Releases the DRM session reference held by each sample's shared metadata it receives.
 */
class GraphicsHelpers : Consumer<Any?> {
    override fun accept(obj: Any?) {
        // The cast throws for null or for anything other than SharedSampleMetadata, so nothing is
        // released then.
        val metadata = obj as SampleQueue.SharedSampleMetadata
        metadata.drmSessionReference.release()
    }

    companion object {
        @JvmStatic
        fun encodeAndSum(
            a: Int,
            b: Int,
            offset: Int,
            encoder: Encoder,
            ptr: String?,
            flag: Boolean,
            idxA: Int,
            idxB: Int,
        ): Int {
            // a * b + offset uses Int arithmetic and wraps on overflow; a=3, b=4, offset=5 encodes
            // 17. The return value ignores the encoding: it is just idxA + idxB.
            encoder.encode(ptr, a * b + offset, flag)
            return idxA + idxB
        }

        /**
         * Starts a fresh builder each call, so no earlier nodes are included.
         */
        @JvmStatic
        fun buildPath(
            startX: Float,
            startY: Float,
            lineX: Float,
            lineY: Float,
            horizontalLineToRelative: Float,
        ): PathBuilder =
            PathBuilder().apply {
                moveTo(startX, startY)
                lineTo(lineX, lineY)
                // Relative to the line's end: lineX=10 with 5 ends the path at x=15, y=lineY.
                horizontalLineToRelative(horizontalLineToRelative)
            }

        // Throws with "[key] must not be null" if the activity has no default factory.
        @JvmStatic
        fun Fragment.getViewModelFactory(
            key: String,
        ): ViewModelProvider.Factory = requireActivity().defaultViewModelProviderFactory
            ?: throw NullPointerException("$key must not be null")

        /**
         * A null receiver prints as "null", so null.concat(7) gives "null7".
         */
        @JvmStatic
        fun String?.concat(value: Long): String = this + value

        /**
         * Mutates the receiver; the returned string includes everything already in the builder.
         */
        @JvmStatic
        fun StringBuilder.appendStringChar(
            value: Int,
            suffix: Char,
        ): String = append(value).append(suffix).toString()

        /**
         * Returns all of the builder's nodes, including ones added before this call.
         */
        @JvmStatic
        fun PathBuilder.closeRelativeNodes(
            horizontalLineToRelative: Float,
            x: Float,
            y: Float,
        ): List<PathNode> = horizontalLineToRelative(horizontalLineToRelative).run {
            lineToRelative(x, y)
            close()
            nodes
        }

        /**
         * All steps are relative except the last horizontal, which is absolute; the path is then
         * closed.
         */
        @JvmStatic
        fun PathBuilder.closeRectNodes(
            verticalLineToRelative: Float,
            horizontalLineToRelative: Float,
            verticalLineToRelative2: Float,
            horizontalLineTo: Float,
        ): List<PathNode> = verticalLineToRelative(verticalLineToRelative).run {
            horizontalLineToRelative(horizontalLineToRelative)
            verticalLineToRelative(verticalLineToRelative2)
            horizontalLineTo(horizontalLineTo)
            close()
            nodes
        }

        @JvmStatic
        fun PathBuilder.addHorizontalSegments(
            horizontalLineTo: Float,
            verticalLineTo: Float,
            horizontalLineTo2: Float,
        ) {
            // also ignores its block's result, so every call lands on the same builder in order
            // horizontal, vertical, horizontal.
            horizontalLineTo(horizontalLineTo).also { verticalLineTo(verticalLineTo) }.horizontalLineTo(horizontalLineTo2)
        }

        @JvmStatic
        fun PathBuilder.moveAndLineTo(
            moveToX: Float,
            moveToY: Float,
            lineToX: Float,
            lineToY: Float,
        ) {
            // Closes the current subpath first, so the line belongs to a new subpath starting at
            // (moveToX, moveToY).
            close().moveTo(moveToX, moveToY).lineTo(lineToX, lineToY)
        }

        @JvmStatic
        fun PathBuilder.addRectSegments(
            verticalLineToRelative: Float,
            horizontalLineToRelative: Float,
            verticalLineToRelative2: Float,
            horizontalLineTo: Float,
        ) {
            // Same step order as closeRectNodes, but leaves the path open and returns nothing.
            verticalLineToRelative(verticalLineToRelative).also { horizontalLineToRelative(horizontalLineToRelative) }
                .also { verticalLineToRelative(verticalLineToRelative2) }.horizontalLineTo(horizontalLineTo)
        }
    }
}
