/*
 * Static helpers build vector paths, either on a new PathBuilder or on one the caller owns. Others
 * fold a color into a running hash, join text, and keep a coroutine-scope canceller in the
 * composer's remembered slot. Nothing is shared between calls. Each path helper appends its
 * commands in call order, so every relative step is measured from where the previous command left
 * the pen.
 */
package app.compose.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlinx.coroutines.CoroutineScope;

public final class ColorPaths {
    /**
     * One step of a multiply-by-prime hash chain: a color hash of 3 with resultPrime 10 and result
     * 31 gives (10+3)*31 = 403, and int overflow wraps silently.
     */
    public static int hashColor(long color, int resultPrime, int result) {
        return (resultPrime + Color.hashCode_impl(color)) * result;
    }

    public static CompositionScopedCoroutineScopeCanceller rememberCanceller(CoroutineScope coroutineScope, Composer composer) {
        // updateRememberedValue stores the canceller in the composer's current slot, and the same
        // instance is returned to the caller.
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
        composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller);
        return compositionScopedCoroutineScopeCanceller;
    }

    /**
     * The third and fifth arguments are absolute y values and the fourth is a relative x step:
     * from (1,2) with 5,3,8 the pen goes to (1,5), (4,5), (4,8), and the path stays open.
     */
    public static PathBuilder createPath(float startX, float startY, float deltaX, float deltaY1, float deltaY2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineTo(deltaX);
        builder.horizontalLineToRelative(deltaY1);
        builder.verticalLineTo(deltaY2);
        return builder;
    }

    /**
     * The int is written as decimal text, so ("a","b","c",7,"d") gives "abc7d"; a null string
     * appends "null".
     */
    public static StringBuilder buildString(String s1, String s2, String s3, int i, String s4) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(i).append(s4);
    }

    public static void moveAndDrawRelative(PathBuilder builder, float startX, float startY, float deltaX, float deltaY) {
        // Closing first finishes the current subpath, so the move that follows starts a new one
        // instead of extending the old shape.
        builder.close();
        builder.moveTo(startX, startY);
        builder.verticalLineToRelative(deltaX);
        builder.horizontalLineToRelative(deltaY);
    }

    /**
     * This differs from createPath only in its second step, where the third argument is a relative
     * vertical step: from (1,2) with 5,3,8 the pen reaches (1,7), (4,7), (4,8).
     */
    public static PathBuilder createAlternatePath(float startX, float startY, float deltaX, float deltaY1, float deltaY2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineToRelative(deltaX);
        builder.horizontalLineToRelative(deltaY1);
        builder.verticalLineTo(deltaY2);
        return builder;
    }

    public static void drawRelativeZigzag(PathBuilder builder, float deltaX1, float deltaY1, float deltaX2, float deltaY2) {
        builder.horizontalLineToRelative(deltaX1);
        builder.verticalLineToRelative(deltaY1);
        builder.horizontalLineToRelative(deltaX2);
        builder.verticalLineTo(deltaY2);
    }

    public static void drawVerticalStep(PathBuilder builder, float y, float x, float deltaY, float deltaX) {
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(deltaY);
        builder.horizontalLineToRelative(deltaX);
    }

    public static void drawRelativeLineThenVertical(PathBuilder builder, float dx, float dy, float deltaX, float deltaY) {
        builder.lineToRelative(dx, dy);
        builder.horizontalLineToRelative(deltaX);
        builder.verticalLineTo(deltaY);
    }

    public static void drawRelativeLineVertical(PathBuilder builder, float dx, float dy, float deltaY, float deltaX) {
        builder.lineToRelative(dx, dy);
        builder.verticalLineToRelative(deltaY);
        builder.horizontalLineTo(deltaX);
    }
}
