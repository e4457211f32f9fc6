/*
 * Gives Firebase's version-extractor interface a string by handing the Context to
 * FirebaseCommonRegistrar.a, and also holds unrelated static helpers: a hash combiner, a
 * field-descriptor builder, a string joiner and several Compose path routines. The path routines
 * either build and close a new path and return its node list, or append moves to a builder the
 * caller owns. No state is kept between calls.
 */
package app.component;

import android.content.Context;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.mlkit_common.zzbh;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;

public final class ContextVersionExtractor implements LibraryVersionComponent.VersionExtractor {
    /**
     * Adds seed to the list's hashCode, then multiplies. A hash of 10 with seed 1 and multiplier
     * 31 gives 341; overflow wraps, and a null list throws.
     */
    public static int combineHashes(List elements, int seed, int multiplier) {
        return (elements.hashCode() + seed) * multiplier;
    }

    /**
     * Sets the int on a new zzbh, attaches what its zzb returns, and builds the descriptor.
     */
    public static FieldDescriptor encodeProperty(int value, FieldDescriptor.Builder params) {
        zzbh property = new zzbh();
        property.zza(value);
        return params.withProperty(property.zzb()).build();
    }

    /**
     * capacity only sizes the buffer; the four strings are joined in order.
     */
    public static String concatStrings(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Draws three segments, then close() adds the line back to (x1, y1). From (0,0) with 2, 3, 4,
     * the corners are (2,0), (2,3) and (6,3). Returns the node list, not the builder.
     */
    public static List buildPath(float x1, float y1, float dx1, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Appends to the caller's current subpath and closes it back to that subpath's start. The
     * parameter x goes to verticalLineTo, so it acts as an absolute y.
     */
    public static List extendPath(PathBuilder pathBuilder, float dy1, float dx, float dy2, float x) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.verticalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The third move is absolute and the others are relative. From (0,0) with 1, 2, 5, 3, the pen
     * visits (0,1), (2,1), (2,5) and (5,5).
     */
    public static void appendRectangleSegments(PathBuilder pathBuilder, float dy1, float dx1, float dy2, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(dy2);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * Ends one subpath at absolute y and closes it. It then starts a second subpath at (moveX,
     * moveY), steps dx right, and leaves that one open.
     */
    public static void appendClosedSegment(PathBuilder pathBuilder, float y, float moveX, float moveY, float dx) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * The x moves are absolute and the y moves relative. From (0,0) with 4, 2, 1, 3, the pen
     * visits (4,0), (4,2), (1,2) and (1,5).
     */
    public static void appendRectOutline(PathBuilder pathBuilder, float x1, float dy1, float x2, float dy2) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy2);
    }

    /**
     * lineToRelative takes (dx, y1) as an offset, and the last vertical move goes to the absolute
     * y given by x. close() then joins back to the subpath start.
     */
    public static void appendClosedTriangle(PathBuilder pathBuilder, float dy, float dx, float y1, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(dx, y1);
        pathBuilder.verticalLineTo(x);
        pathBuilder.close();
    }

    /**
     * obj must be a Context, or the cast throws ClassCastException.
     */
    @Override // LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
