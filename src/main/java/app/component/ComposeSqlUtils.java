/*
 * Static helpers that start or extend Compose vector paths with move and straight-line commands,
 * build a Firebase field descriptor from an int, read the composition's local density, join
 * strings, run four SQL statements in order and compute a small integer formula. The methods share
 * no state. Each path helper either returns a new PathBuilder or appends to the one passed in, so
 * callers chain them by passing the same builder along.
 */
package app.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.firebase.encoders.FieldDescriptor;

public final class ComposeSqlUtils {
    /**
     * Starts a new path at (moveX, moveY) and draws a horizontal line to absolute x horizontalX at
     * the same y. The builder is returned open, so more commands can follow.
     */
    public static PathBuilder buildHorizontalPath(float moveX, float moveY, float horizontalX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(horizontalX);
        return pathBuilder;
    }

    /**
     * The relative line is measured from the start point. For example, moveTo(2,3) then
     * lineToRelative(4,1) ends at (6,4), and the horizontal line then runs to absolute horizontalX
     * at y 4.
     */
    public static PathBuilder buildLinePath(float moveX, float moveY, float relDx, float relDy, float horizontalX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.lineToRelative(relDx, relDy);
        pathBuilder.horizontalLineTo(horizontalX);
        return pathBuilder;
    }

    /**
     * Sets the int on a new zzae, attaches what its zzb returns as a property on the given
     * builder, and builds the descriptor from that same builder.
     */
    public static FieldDescriptor encodeProperty(int intValue, FieldDescriptor.Builder descriptorBuilder) {
        zzae property = new zzae();
        property.zza(intValue);
        return descriptorBuilder.withProperty(property.zzb()).build();
    }

    /**
     * Opens a replaceable group keyed by i before reading LocalDensity and leaves it open. The
     * caller must end the group on the composer to keep groups balanced.
     */
    public static Object consumeLocalDensity(Composer composer, int i) {
        composer.startReplaceableGroup(i);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    /**
     * size only presizes the buffer. The result is p1 followed by p2, and a null argument is
     * appended as the text "null".
     */
    public static String concatPair(int size, String p1, String p2) {
        return new StringBuilder(size).append(p1).append(p2).toString();
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending.
     */
    public static StringBuilder concatBuilder(String p1, String p2, String p3) {
        return new StringBuilder().append(p1).append(p2).append(p3);
    }

    /**
     * All three moves are relative, including horizontalX. From (0,0) with 2, 3, 4, the pen ends
     * at (6,3).
     */
    public static void appendStepRelative(PathBuilder builder, float dx1, float dy, float horizontalX) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(horizontalX);
    }

    /**
     * Moves to the start, steps horizontalX relative to it, then drops to absolute y verticalY.
     */
    public static void appendStartSegments(PathBuilder builder, float moveX, float moveY, float horizontalX, float verticalY) {
        builder.moveTo(moveX, moveY);
        builder.horizontalLineToRelative(horizontalX);
        builder.verticalLineTo(verticalY);
    }

    /**
     * Runs the statements one by one in argument order. If one throws, the later ones are not run,
     * and no transaction is opened here.
     */
    public static void executeStatements(SupportSQLiteDatabase db, String sql1, String sql2, String sql3, String sql4) {
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }

    /**
     * The moves go absolute y, then relative x, then absolute y. From (1,1) with 5, 2, 0, the pen
     * visits (1,5), (3,5) and (3,0).
     */
    public static void appendVerticalSteps(PathBuilder pathBuilder, float verticalY, float horizontalX, float verticalY2) {
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineToRelative(horizontalX);
        pathBuilder.verticalLineTo(verticalY2);
    }

    /**
     * The first and last moves are relative and the middle one is absolute. From (1,1) with 2, 4,
     * 3, the pen visits (1,3), (4,3) and (4,6).
     */
    public static void appendRelativeSteps(PathBuilder pathBuilder, float relativeVerticalDy, float horizontalX, float verticalY) {
        pathBuilder.verticalLineToRelative(relativeVerticalDy);
        pathBuilder.horizontalLineTo(horizontalX);
        pathBuilder.verticalLineToRelative(verticalY);
    }

    /**
     * For example, a 1, b 2, multiplier 3 and offset 4 give (1+2)*3+4 = 13. Int overflow wraps
     * silently.
     */
    public static int computeOffset(int a, int b, int multiplier, int offset) {
        return (a + b) * multiplier + offset;
    }
}
