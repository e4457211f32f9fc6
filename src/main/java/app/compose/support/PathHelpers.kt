/*
 * Stateless helpers that append line segments to a caller's PathBuilder, build strings, name an
 * inspector entry and forward a message through zzfr. Each path helper mutates the builder passed
 * in, so its result depends on the current point left by earlier calls.
 */
package app.compose.support

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import com.google.android.gms.measurement.internal.zzfr

object PathHelpers {

    /**
     * Starts a new builder at (x1, y1). Here x2 is a relative width and y2 an absolute y, so (1,
     * 1, 3, 5) reaches (4, 1) and then (4, 5).
     */
    fun createPath(
        x1: Float, y1: Float, x2: Float, y2: Float
    ): PathBuilder {
        val path = PathBuilder()
        path.moveTo(x1, y1)
        path.horizontalLineToRelative(x2)
        path.verticalLineTo(y2)
        return path
    }

    /**
     * Sets the inspector's display name to value and returns its property sequence, so the caller
     * can add entries to it.
     */
    fun setInspectorName(
        inspectorInfo: InspectorInfo,
        propertyName: String,
        value: String
    ): ValueElementSequence {
        inspectorInfo.name = value
        return inspectorInfo.properties
    }

    fun concatValues(
        prefix: String, value: Int, separator: String, suffix: Int
    ): String =
        prefix + value + separator + suffix

    /**
     * Returns the builder rather than a String, so the caller can keep appending.
     */
    fun joinStrings(part1: String, part2: String, part3: String, part4: String, part5: String): StringBuilder {
        return StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5)
    }

    fun buildHorizontalVerticalPath(builder: PathBuilder, dx1: Float, y: Float, dx2: Float) {
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineTo(y)
        builder.horizontalLineToRelative(dx2)
    }

    fun buildOpenPath(builder: PathBuilder, v1: Float, v2: Float, v3: Float, v4: Float) {
        builder.horizontalLineTo(v1)
        builder.verticalLineTo(v2)
        builder.horizontalLineTo(v3)
        builder.verticalLineToRelative(v4)
    }

    fun logDebug(measurement: zzfr, message: String) {
        measurement.zzay().zzk().zza(message)
    }

    /**
     * The moveTo after close starts a fresh subpath at (x, y), ready for the next helper.
     */
    fun buildVerticalPath(builder: PathBuilder, dy: Float, dx: Float, x: Float, y: Float) {
        builder.verticalLineToRelative(dy)
        builder.horizontalLineToRelative(dx)
        builder.close()
        builder.moveTo(x, y)
    }

    fun buildHorizontalPath(builder: PathBuilder, x: Float, y: Float, width: Float, height: Float) {
        builder.horizontalLineToRelative(x)
        builder.verticalLineToRelative(y)
        builder.close()
        builder.moveTo(width, height)
    }

    /**
     * From (0, 0) with (2, 1, 3, 0), the path goes to (2, 0), diagonally to (3, 3), then to (0,
     * 3), and closes.
     */
    fun buildLineZigZag(builder: PathBuilder, dx1: Float, dx2: Float, dy: Float, width: Float) {
        builder.horizontalLineToRelative(dx1)
        builder.lineToRelative(dx2, dy)
        builder.horizontalLineTo(width)
        builder.close()
    }

    /**
     * Here dx feeds the vertical step and dy the horizontal one.
     */
    fun buildClosedShapePath(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.lineTo(x, y)
        builder.verticalLineToRelative(dx)
        builder.horizontalLineToRelative(dy)
        builder.close()
    }

}
