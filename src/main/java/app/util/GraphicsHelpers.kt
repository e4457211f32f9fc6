/*
 * Provides stateless static helpers that build Compose vector paths, fetch the activity's default
 * view model factory for a fragment, and join values into strings. buildPath creates a fresh
 * PathBuilder. The extension helpers append to an existing builder by chaining on the builder that
 * each call returns. Helpers returning List<PathNode> close the current subpath and return every
 * node the builder holds, not only the ones they added. Nothing is shared between calls, so the
 * helpers can be combined in any order on one builder.
 */
package app.util

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Path, view model and string helpers. (Its ExoPlayer sample-metadata consumer and mojo encoding helper
 * reached a private class of ExoPlayer and the mojo runtime, which no registry serves; only the mojo
 * bindings, left out of the build, called the latter.)
 */
class GraphicsHelpers {
    companion object {
        @JvmStatic
        fun buildPath(
            startX: Float,
            startY: Float,
            lineX: Float,
            lineY: Float,
            horizontalLineToRelative: Float,
        ): PathBuilder =
            PathBuilder().apply {
                // buildPath(0f, 0f, 10f, 0f, 5f) yields a move to (0,0), a line to (10,0), and a
                // relative horizontal line that ends at x=15.
                moveTo(startX, startY)
                lineTo(lineX, lineY)
                horizontalLineToRelative(horizontalLineToRelative)
            }

        // Throws with "[key] must not be null" if the activity has no default factory.
        @JvmStatic
        fun Fragment.getViewModelFactory(
            key: String,
        ): ViewModelProvider.Factory = requireActivity().defaultViewModelProviderFactory
            ?: throw NullPointerException("$key must not be null")

        /**
         * A null receiver turns into the text "null", so null.concat(5) returns "null5".
         */
        @JvmStatic
        fun String?.concat(value: Long): String = this + value

        /**
         * Mutates the builder and returns all of its contents: a builder holding "ab" with 7 and
         * ';' returns "ab7;".
         */
        @JvmStatic
        fun StringBuilder.appendStringChar(
            value: Int,
            suffix: Char,
        ): String = append(value).append(suffix).toString()

        @JvmStatic
        fun PathBuilder.closeRelativeNodes(
            horizontalLineToRelative: Float,
            x: Float,
            y: Float,
        ): List<PathNode> = horizontalLineToRelative(horizontalLineToRelative).run {
            // run keeps the builder as receiver, so the relative line and close follow the
            // horizontal segment before nodes is read.
            lineToRelative(x, y)
            close()
            nodes
        }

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
            // also returns its receiver, so the order is horizontal, vertical, then the second
            // horizontal line.
            horizontalLineTo(horizontalLineTo).also { verticalLineTo(verticalLineTo) }.horizontalLineTo(horizontalLineTo2)
        }

        @JvmStatic
        fun PathBuilder.moveAndLineTo(
            moveToX: Float,
            moveToY: Float,
            lineToX: Float,
            lineToY: Float,
        ) {
            // close ends the current subpath first, so the move and line start a separate subpath.
            close().moveTo(moveToX, moveToY).lineTo(lineToX, lineToY)
        }

        @JvmStatic
        fun PathBuilder.addRectSegments(
            verticalLineToRelative: Float,
            horizontalLineToRelative: Float,
            verticalLineToRelative2: Float,
            horizontalLineTo: Float,
        ) {
            // The order is relative vertical, relative horizontal, relative vertical, then
            // absolute horizontal; unlike closeRectNodes, it leaves the subpath open.
            verticalLineToRelative(verticalLineToRelative).also { horizontalLineToRelative(horizontalLineToRelative) }
                .also { verticalLineToRelative(verticalLineToRelative2) }.horizontalLineTo(horizontalLineTo)
        }
    }
}
