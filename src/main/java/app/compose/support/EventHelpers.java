/*
 * Static helpers hash longs, wrap strings, append path commands and close composer groups. An
 * instance implements several single-method callbacks: a database row reader, a media DRM event
 * consumer, a byte-stream constructor, a splash-screen condition and an easing. The instance has
 * no fields, so one object can be registered with each of those APIs. Path helpers either start a
 * subpath with moveTo or continue from the current pen position, and none of them returns the node
 * list.
 */
package app.compose.support;

import android.database.Cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.torbelix.android.logic.HostResolverDelegate;

import elbero.DebugListener;

import java.io.InputStream;

import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.lang3.function.FailableLongFunction;

public final class EventHelpers implements Interpolator, Consumer, FailableLongFunction, SplashScreen.KeepOnScreenCondition, SQLiteEventStore.Function, DebugListener, AbstractByteArrayOutputStream.InputStreamConstructor {
    public static int hashLong(long value, int hash, int multiplier) {
        // Long.hashCode XORs the high and low 32 bits, so (1L, 0, 31) gives (0+1)*31 = 31.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static PathBuilder createPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(f, f2);
        builder.horizontalLineToRelative(f3);
        builder.lineTo(f4, f5);
        return builder;
    }

    public static StringBuffer wrapString(String value) {
        return new StringBuffer().append(value);
    }

    public static void drawVerticalClose(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.verticalLineTo(f);
        builder.close();
        builder.moveTo(f2, f3);
        builder.verticalLineToRelative(f4);
    }

    public static boolean endGroups(Composer composer) {
        // The composer requires each start to be matched by an end in reverse order; these calls
        // close two groups, then one node, then two outer groups.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    public static void drawRelativeSegments(PathBuilder builder, float moveX, float moveY, float relativeX, float relativeY) {
        builder.moveTo(moveX, moveY);
        builder.horizontalLineToRelative(relativeX);
        builder.verticalLineToRelative(relativeY);
    }

    public static void drawAbsoluteSegments(PathBuilder builder, float moveX, float moveY, float x, float y) {
        builder.moveTo(moveX, moveY);
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
    }

    public static void closeAndMoveRelative(PathBuilder builder, float horizontalAbs, float moveX, float moveY, float relativeY) {
        builder.horizontalLineTo(horizontalAbs);
        builder.close();
        builder.moveTo(moveX, moveY);
        builder.verticalLineToRelative(relativeY);
    }

    public static void moveVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.moveTo(f, f2);
        builder.verticalLineTo(f3);
        builder.horizontalLineToRelative(f4);
    }

    /**
     * The first and fourth arguments are absolute y and x, and the middle two are relative steps:
     * from (0,0) with 3,4,5,1 the pen visits (0,3), (4,3), (4,8), (1,8) and then closes.
     */
    public static void drawVerticalRectangle(PathBuilder builder, float topStartX, float topStartY, float bottomStartX, float bottomStartY) {
        builder.verticalLineTo(topStartX);
        builder.horizontalLineToRelative(topStartY);
        builder.verticalLineToRelative(bottomStartX);
        builder.horizontalLineTo(bottomStartY);
        builder.close();
    }

    @Override
    public Object apply(Object input) {
        // Only the first column of the next row is read, and the cursor advances by one row per
        // call.
        Cursor cursor = (Cursor) input;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // With no row left the result is 0; the literal autoboxes to Long, the same type as the
        // other branch.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
    }

    @Override
    public float getInterpolation(float x) {
        // Evaluates the named easing curve at x, looking it up again on every call.
        return (float) Easing.getInterpolator("anticipate").get(x);
    }

    /**
     * Signals on the given event dispatcher that DRM keys were restored; the argument must be an
     * EventDispatcher or the cast throws.
     */
    @Override // com.google.android.exoplayer2.util.Consumer
    public void accept(Object t) {
        ((DrmSessionEventListener.EventDispatcher) t).drmKeysRestored();
    }

    @Override
    public Object apply(long value) {
        return null;
    }

    @Override // org.apache.commons.io.output.AbstractByteArrayOutputStream.InputStreamConstructor
    public InputStream construct(byte[] bytes, int offset, int length) {
        // The stream reads the given array from index offset for length bytes.
        return new UnsynchronizedByteArrayInputStream(bytes, offset, length);
    }

    @Override
    public void debugStr(String message) {
        ((HostResolverDelegate.Companion) null).logDebug(message);
    }

    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public boolean shouldKeepOnScreen() {
        // Returning false means the splash screen is not held on screen by this condition.
        return false;
    }
}
