/*
 * Static helpers that build or extend Compose vector paths with straight-line moves, build a
 * Firebase field descriptor from an int through zzb, and write into strings. Path helpers that
 * take a PathBuilder append to it in place and return nothing, so a caller passes one builder
 * through several calls and reads its nodes at the end. The StringBuilder helpers likewise change
 * the builder they receive and return its full text.
 */
package app.component;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.mlkit_vision_camera.zzb;
import com.google.firebase.encoders.FieldDescriptor;

public final class PathStringUtils {
    /**
     * Starts at (moveX, moveY), moves by relativeDy, then goes to absolute horizontalX and
     * verticalY. From (1,1) with 2, 5, 0, the corners are (1,3), (5,3) and (5,0).
     */
    public static PathBuilder buildVerticalPath(float moveX, float moveY, float relativeDy, float horizontalX, float verticalY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(relativeDy);
        pathBuilder.horizontalLineTo(horizontalX);
        pathBuilder.verticalLineTo(verticalY);
        return pathBuilder;
    }

    /**
     * Sets the int on a new zzb, attaches what its zzb() returns as the builder's property, and
     * builds the descriptor.
     */
    public static FieldDescriptor encodeProperty(int intValue, FieldDescriptor.Builder descriptorBuilder) {
        zzb property = new zzb();
        property.zza(intValue);
        return descriptorBuilder.withProperty(property.zzb()).build();
    }

    /**
     * initialCapacity only presizes the buffer; it never cuts or pads the joined text.
     */
    public static String concatThree(int initialCapacity, String str1, String str2, String str3) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).toString();
    }

    /**
     * Changes the caller's builder and returns all of its text, not just the class name. A null
     * clazz throws NullPointerException.
     */
    public static String appendClassName(Class clazz, StringBuilder stringBuilder) {
        stringBuilder.append(clazz.getName());
        return stringBuilder.toString();
    }

    /**
     * The float is written in Float.toString form, so 1.5f with 'x' adds "1.5x". The whole
     * builder's text is returned.
     */
    public static String appendFloatChar(StringBuilder stringBuilder, float value, char ch) {
        stringBuilder.append(value);
        stringBuilder.append(ch);
        return stringBuilder.toString();
    }

    /**
     * relativeDy goes to verticalLineTo, so it is an absolute y. close() then joins back to the
     * subpath start.
     */
    public static void appendLineClose(PathBuilder pathBuilder, float x, float y, float relativeDy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(relativeDy);
        pathBuilder.close();
    }

    /**
     * Closes the current subpath after a relative horizontal step, then opens a second subpath at
     * (moveX, moveY) that stays open.
     */
    public static void appendHorizontalClose(PathBuilder pathBuilder, float relativeDx, float moveX, float moveY, float horizontalX) {
        pathBuilder.horizontalLineToRelative(relativeDx);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(horizontalX);
    }

    /**
     * The first move is absolute and the rest are relative. From (0,0) with 4, 2, 1, 3, the pen
     * visits (0,4), (2,4), (2,5) and (5,5).
     */
    public static void appendAlternatingSegments(PathBuilder pathBuilder, float verticalY, float relHorizontalX, float relVerticalDy, float relHorizontalDx) {
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineToRelative(relHorizontalX);
        pathBuilder.verticalLineToRelative(relVerticalDy);
        pathBuilder.horizontalLineToRelative(relHorizontalDx);
    }

    /**
     * All three targets are absolute, so only the first segment depends on where the pen was
     * before the call.
     */
    public static void appendDiagonalSegments(PathBuilder pathBuilder, float lineToX, float lineToY, float verticalY, float horizontalX) {
        pathBuilder.lineTo(lineToX, lineToY);
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineTo(horizontalX);
    }

    /**
     * Every move is absolute except the last. With 2, 3, 6, 1 the pen goes to y 2, then x 3, then
     * y 6, and ends at (4,6).
     */
    public static void appendStepSegments(PathBuilder pathBuilder, float verticalY, float horizontalX, float verticalY2, float relHorizontalDx) {
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineTo(horizontalX);
        pathBuilder.verticalLineTo(verticalY2);
        pathBuilder.horizontalLineToRelative(relHorizontalDx);
    }
}
