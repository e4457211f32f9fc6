/*
 * Static helpers append line and close commands to Compose vector paths and compute a
 * scale-and-offset sum. An instance serves as a Function that maps any Void input to true.
 * buildNodes ends with getNodes, which returns every node the builder holds, so it belongs at the
 * end of a path.
 */
package app.compose.support;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ResultHelpers implements Function {
    public static PathBuilder createPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(f, f2);
        builder.horizontalLineToRelative(f3);
        builder.lineToRelative(f4, f5);
        return builder;
    }

    /**
     * From (0,0) with 2,3,5,9 the pen goes to (2,0), (2,3), (5,3), (5,9), then closes back to the
     * start of the subpath.
     */
    public static List buildNodes(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.horizontalLineToRelative(f);
        builder.verticalLineToRelative(f2);
        builder.horizontalLineTo(f3);
        builder.verticalLineTo(f4);
        builder.close();
        return builder.getNodes();
    }

    public static void drawRelativeLineDown(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.verticalLineToRelative(f);
        builder.lineTo(f2, f3);
        builder.verticalLineToRelative(f4);
        builder.close();
    }

    /**
     * Close ends the subpath at absolute x f. A new subpath then starts at (f2, f3) and runs
     * horizontally to the absolute x f4.
     */
    public static void drawHorizontalMove(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.horizontalLineTo(f);
        builder.close();
        builder.moveTo(f2, f3);
        builder.horizontalLineTo(f4);
    }

    public static void drawRelativeClosed(PathBuilder builder, float param2, float param3, float param4, float param5) {
        builder.horizontalLineToRelative(param2);
        builder.verticalLineTo(param3);
        builder.horizontalLineToRelative(param4);
        builder.verticalLineTo(param5);
        builder.close();
    }

    public static void drawVerticalLineRelative(PathBuilder builder, float param, float param2, float param3, float param4) {
        builder.verticalLineToRelative(param);
        builder.lineToRelative(param2, param3);
        builder.horizontalLineToRelative(param4);
    }

    public static void drawMixedClosed(PathBuilder builder, float param1, float param2, float param3, float param4) {
        builder.horizontalLineToRelative(param1);
        builder.verticalLineTo(param2);
        builder.horizontalLineTo(param3);
        builder.verticalLineTo(param4);
        builder.close();
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object input) {
        // The cast only checks the input's type; the result is true whatever the input is.
        Void unused = (Void) input;
        return Boolean.TRUE;
    }

    public static float scaleAndOffset(float value, float factor, float offset, float scaleFactor) {
        // The offset is added before the final scaling: (2, 3, 1, 0.5) gives (6+1)*0.5 = 3.5.
        return (value * factor + offset) * scaleFactor;
    }
}
