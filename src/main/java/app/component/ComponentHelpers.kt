/*
 * Collects small helpers: a factory that builds a SelectPopup for a WebContents, a version
 * extractor that passes its argument, cast to Context, to FirebaseCommonRegistrar.d, and static
 * extensions that append segments to a Compose PathBuilder. Each PathBuilder call returns the same
 * builder, so every path helper appends its commands to the receiver in the order written. Helpers
 * that end in `nodes` return the builder's whole node list, including nodes added before the call.
 * The rest are standalone: string-length arithmetic, a Compose group start that reports tracing, a
 * list lookup after a zzh.zzh call, and a linear formula.
 */
package app.component

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import kotlin.jvm.internal.Intrinsics
import org.chromium.content.browser.input.SelectPopup
import org.chromium.content.browser.webcontents.WebContentsImpl
import org.chromium.content_public.browser.WebContents

class ComponentHelpers : LibraryVersionComponent.VersionExtractor<Any?>, WebContentsImpl.UserDataFactory<SelectPopup> {
    override fun create(webContents: WebContents?): SelectPopup = SelectPopup(webContents)

    /**
     * The cast runs before the call, so a null or non-Context argument throws here.
     */
    override fun extract(context: Any?): String =
        FirebaseCommonRegistrar.d(context as Context)

    companion object {
        // Length of the string form ("null" for null) plus [u].
        @JvmStatic
        infix fun String?.restoreCookie(u: Int) = toString().length + u

        @JvmStatic
        fun <E> getListElement(
            name: zzbl,
            size: Int,
            args: List<E>,
            index: Int,
        ): E {
            // This call runs before the lookup, and args[index] then throws
            // IndexOutOfBoundsException for any index outside 0 until args.size.
            zzh.zzh(name.name, size, args)
            return args[index]
        }

        @JvmStatic
        fun PathBuilder.closeLineNodes(
            horizontalLineToRelative: Float,
        ): List<PathNode> = horizontalLineToRelative(horizontalLineToRelative).close().nodes

        @JvmStatic
        fun PathBuilder.addVerticalClose(
            verticalLineTo: Float,
            horizontalLineTo: Float,
            verticalLineTo2: Float,
        ) {
            verticalLineTo(verticalLineTo).horizontalLineTo(horizontalLineTo).verticalLineTo(verticalLineTo2).close()
        }

        @JvmStatic
        fun PathBuilder.addVerticalRelative(
            verticalLineToRelative: Float,
            horizontalLineTo: Float,
            verticalLineToRelative2: Float,
            horizontalLineToRelative: Float,
        ) {
            verticalLineToRelative(verticalLineToRelative).run {
                horizontalLineTo(horizontalLineTo)
                verticalLineToRelative(verticalLineToRelative2)
                horizontalLineToRelative(horizontalLineToRelative)
            }
        }

        @JvmStatic
        fun WindowInsets.Companion?.startTracedGroup(name: String, composer: Composer, key: Int): Boolean {
            // Throws NullPointerException mentioning [name] when the receiver is null, before any
            // group is opened.
            Intrinsics.checkNotNullParameter(this, name)
            // The caller must close this group with a matching endReplaceableGroup, whatever the
            // returned flag is.
            composer.startReplaceableGroup(key)
            return isTraceInProgress()
        }

        @JvmStatic
        fun PathBuilder.addClosedVerticalSegments(
            verticalLineTo: Float,
            horizontalLineToRelative: Float,
            verticalLineTo2: Float,
        ) {
            verticalLineTo(verticalLineTo).run {
                horizontalLineToRelative(horizontalLineToRelative)
                verticalLineTo(verticalLineTo2)
                close()
            }
        }

        @JvmStatic
        fun PathBuilder.addRelativeLine(
            horizontalLineToRelative: Float,
            verticalLineToRelative: Float,
            lineToX: Float,
            lineToY: Float,
        ) {
            // also returns its receiver, so the segments are appended as horizontal, then
            // vertical, then the relative line.
            horizontalLineToRelative(horizontalLineToRelative).also { verticalLineToRelative(verticalLineToRelative) }
                .lineToRelative(lineToX, lineToY)
        }

        @JvmStatic
        fun PathBuilder.moveAndVerticalLine(
            verticalLineTo: Float,
            moveToX: Float,
            moveToY: Float,
            verticalLineTo2: Float,
        ) {
            // The first subpath is closed right after the vertical line, so moveTo starts a new
            // subpath that ends in the second vertical line.
            verticalLineTo(verticalLineTo).also { close() }.moveTo(moveToX, moveToY).verticalLineTo(verticalLineTo2)
        }

        // For example, m=2, b=3, c=10 and lineTerminalPoint=0.5 give (10 - 2*3) * 0.5 = 2.
        @JvmStatic
        fun generateToVector(
            m: Float,
            b: Float,
            c: Float,
            lineTerminalPoint: Float,
        ) = (c - m * b) * lineTerminalPoint
    }
}
