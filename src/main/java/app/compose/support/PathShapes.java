/*
 * Static helpers append commands to Compose vector paths, apply a function to one character, and
 * join table descriptions into text. Another helper runs composable content and then opens nested
 * replaceable groups. Nothing is stored between calls.
 */
package app.compose.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.room.util.TableInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PathShapes {
    public static PathBuilder createPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder builder = new PathBuilder();
        // From (1,1) with 2,3,4 the pen goes to (1,3), (4,3), (4,7); all three steps are relative
        // and the path is left open.
        builder.moveTo(f, f2);
        builder.verticalLineToRelative(f3);
        builder.horizontalLineToRelative(f4);
        builder.verticalLineToRelative(f5);
        return builder;
    }

    public static Object applyToCharAt(CharSequence sequence, int index, Function1 block) {
        // charAt throws IndexOutOfBoundsException when index is outside 0..length-1; the char is
        // boxed before it is passed to the block.
        char c = sequence.charAt(index);
        return block.invoke(Character.valueOf(c));
    }

    public static String concatTables(String prefix, TableInfo oldTables, String separator, TableInfo newTables) {
        // Each TableInfo becomes text through its toString, and a null one appears as "null".
        return prefix + oldTables + separator + newTables;
    }

    public static List closeAndGetNodes(PathBuilder builder, float f) {
        builder.verticalLineTo(f);
        builder.close();
        return builder.getNodes();
    }

    public static void invokeWithGroups(int changed, Function3 content, SkippableUpdater updater, Composer composer, int groupKey, int innerGroupKey) {
        content.invoke(updater, composer, Integer.valueOf(changed));
        // The groups open outer first, so the caller must end innerGroupKey first and groupKey
        // last.
        composer.startReplaceableGroup(groupKey);
        composer.startReplaceableGroup(innerGroupKey);
    }

    public static void drawHorizontalSegments(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.horizontalLineTo(f);
        builder.close();
        builder.moveTo(f2, f3);
        builder.horizontalLineToRelative(f4);
    }

    public static void drawLineAndVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.lineTo(f, f2);
        builder.horizontalLineTo(f3);
        builder.verticalLineTo(f4);
    }

    public static void drawRelativeLine(PathBuilder builder, float f, float f2, float f3, float f4) {
        // A relative diagonal step sits between two relative vertical steps.
        builder.verticalLineToRelative(f);
        builder.lineToRelative(f2, f3);
        builder.verticalLineToRelative(f4);
    }

    public static void drawMixedSegments(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.verticalLineToRelative(f);
        builder.horizontalLineTo(f2);
        builder.verticalLineTo(f3);
        builder.horizontalLineToRelative(f4);
    }
}
