/*
 * Static helpers fold ints into a running hash, join strings, build or extend Compose vector
 * paths, and run composable content. One helper also opens a composer group after getting a column
 * measure policy. Path helpers that return a list close the current subpath and hand back every
 * node in the builder, so they belong at the end of a path.
 */
package app.compose.support;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;


import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ColumnHelpers {
    public static int hashCombine(int newPart, int existingHash, int prime) {
        // Integer.hashCode returns the value itself, so the arguments (5, 10, 31) give (5+10)*31 =
        // 465; overflow wraps.
        return (Integer.hashCode(newPart) + existingHash) * prime;
    }

    public static PathBuilder createPath(float startX, float startY, float deltaY1, float lineX, float deltaY2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        // From (0,0) with 4, 6, 2 the pen goes to (0,4), then (6,4), then (6,6); the fourth
        // argument is an absolute x.
        builder.verticalLineToRelative(deltaY1);
        builder.horizontalLineTo(lineX);
        builder.verticalLineToRelative(deltaY2);
        return builder;
    }

    public static MeasurePolicy createColumnMeasurePolicy(Alignment.Companion alignment, Arrangement.Vertical verticalArrangement, Composer composer, int changed, int groupKey) {
        // Children are placed at the companion's start alignment. The replaceable group opened
        // with groupKey stays open until the caller ends it.
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), composer, changed);
        composer.startReplaceableGroup(groupKey);
        return columnMeasurePolicy;
    }

    public static String concatStrings(String str1, String str2, String str3, String str4) {
        return str1 + str2 + str3 + str4;
    }

    /**
     * The string returned includes whatever the builder already held before these appends.
     */
    public static String appendAll(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    public static List closeHorizontalPath(PathBuilder builder, float f) {
        builder.horizontalLineTo(f);
        builder.close();
        return builder.getNodes();
    }

    public static List closeRelativePath(PathBuilder builder, float f, float f2) {
        builder.horizontalLineToRelative(f);
        builder.verticalLineToRelative(f2);
        builder.close();
        return builder.getNodes();
    }

    public static List buildZigzagPath(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.horizontalLineToRelative(f);
        builder.verticalLineToRelative(f2);
        builder.horizontalLineToRelative(f3);
        builder.verticalLineTo(f4);
        builder.close();
        return builder.getNodes();
    }

    public static void moveAndDrawVertical(PathBuilder builder, float f, float f2, float f3) {
        // Close runs before the move, so the previous subpath is finished and the vertical step is
        // measured from the new start point (f, f2).
        builder.close();
        builder.moveTo(f, f2);
        builder.verticalLineToRelative(f3);
    }

    public static void drawStepPath(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.horizontalLineTo(f);
        builder.lineTo(f2, f3);
        builder.horizontalLineTo(f4);
    }

    public static void appendLong(StringBuilder builder, long value, String s, String s2) {
        builder.append(value);
        builder.append(s);
        builder.append(s2);
    }

    public static boolean invokeAndCheckTrace(int changed, Function2 content, Composer composer) {
        // The changed flags are boxed to Integer to fit the Function2 signature, and the trace
        // check runs only after the content has finished.
        content.invoke(composer, Integer.valueOf(changed));
        return ComposerKt.isTraceInProgress();
    }

    public static void closeZigzagPath(PathBuilder builder, float f, float f2, float f3) {
        builder.horizontalLineToRelative(f);
        builder.verticalLineTo(f2);
        builder.horizontalLineTo(f3);
        builder.close();
    }
}
