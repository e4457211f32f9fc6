/*
 * Stateless helpers that append lines to a PathBuilder, build a string, fill a Room column map,
 * iterate an int range, create a reflected property reference or apply a linear transform. The
 * path helpers share the caller's builder, so their effect depends on the current point left by
 * earlier calls.
 */
package app.compose.support

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.room.util.TableInfo
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object ShapeHelpers {

    /**
     * Every move is absolute, so (0, 0, 4, 2, 6) traces from (0, 0) to (4, 0), (4, 2) and (6, 2),
     * leaving the path open.
     */
    fun buildStairPath(
        x: Float, y: Float,
        x1: Float, y1: Float,
        x2: Float
    ): PathBuilder {
        val path = PathBuilder()
        path.moveTo(x, y)
        path.horizontalLineTo(x1)
        path.verticalLineTo(y1)
        path.horizontalLineTo(x2)
        return path
    }

    /**
     * The capacity only sizes the buffer, so ("id", 7) gives "id7" whatever its value. A negative
     * capacity throws.
     */
    fun buildString(
        capacity: Int,
        prefix: String,
        value: Int
    ): String {
        return StringBuilder(capacity).append(prefix).append(value).toString()
    }

    /**
     * A column already stored under the same name is replaced. The returned set starts empty, with
     * an initial capacity of size.
     */
    fun putColumnAndCreateSet(
        map: HashMap<String, TableInfo.Column>,
        name: String,
        column: TableInfo.Column,
        size: Int
    ): HashSet<Any?> {
        map[name] = column
        return HashSet(size)
    }

    fun buildRelativeClosedNodes(
        builder: PathBuilder,
        x: Float, y: Float,
        width: Float
    ): List<PathNode> {
        builder.lineToRelative(x, y)
        builder.horizontalLineToRelative(width)
        builder.close()
        return builder.nodes
    }

    /**
     * Both ends are inclusive: (2, 4) yields 2, 3 and 4, and a start greater than the end yields
     * nothing.
     */
    fun intRangeIterator(start: Int, end: Int) = (start..end).iterator()

    fun createProperty1(owner: Class<*>, name: String, data: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(
            PropertyReference1Impl(owner, name, data, flags)
        )

    fun drawLineAndClose(builder: PathBuilder, x1: Float, y1: Float, x2: Float) {
        builder.lineTo(x1, y1)
        builder.horizontalLineToRelative(x2)
        builder.close()
    }

    fun closeAndMoveTo(builder: PathBuilder, x: Float, y: Float, x2: Float, y2: Float) {
        builder.close()
        builder.moveTo(x, y)
        builder.horizontalLineTo(x2)
        builder.verticalLineToRelative(y2)
    }

    fun lineRelativeAndClose(builder: PathBuilder, x: Float, y: Float, x2: Float) {
        builder.lineToRelative(x, y)
        builder.horizontalLineToRelative(x2)
        builder.close()
    }

    fun buildZigZagPath(builder: PathBuilder, h1: Float, x: Float, y: Float, h2: Float) {
        builder.horizontalLineToRelative(h1)
        builder.lineTo(x, y)
        builder.horizontalLineTo(h2)
    }

    /**
     * For example, (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    fun computeScaledValue(value: Float, factor: Float, shift: Float, scale: Float): Float {
        return (value - factor) * shift + scale
    }

}
