/*
 * Static helpers append line, close and move commands to a caller-owned Compose PathBuilder in the
 * order they are called. One more helper remembers a box measure policy and then opens a
 * replaceable group. The class holds no state, and an instance also serves as an easing
 * interpolator and as a task success continuation. The path helpers only append commands, so the
 * caller must begin the builder with a moveTo. Helpers that return a list hand back every node in
 * the builder, not just the ones they added.
 */
package app.compose.support;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

public final class BoxHelpers implements Interpolator, SuccessContinuation {
    /**
     * The alignment is always the companion's top-start. The group opened after the policy is
     * remembered stays open, so the caller must close it with a matching end call.
     */
    public static MeasurePolicy createBoxMeasurePolicy(Alignment.Companion companion, boolean alignAllChildren, Composer composer, int changed, int groupKey) {
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), alignAllChildren, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return policy;
    }

    /**
     * With the pen at (0,0) after a moveTo there, the arguments 4,2,9,7 take it to (4,2), then
     * (9,2), then (9,7), and close draws back to (0,0).
     */
    public static List buildLinePath(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.lineTo(f, f2);
        builder.horizontalLineTo(f3);
        builder.verticalLineTo(f4);
        builder.close();
        return builder.getNodes();
    }

    /**
     * The first argument is a relative vertical step; the second and third become the absolute
     * start of the next subpath.
     */
    public static void closeRelativeMove(PathBuilder builder, float x, float y, float relX) {
        builder.verticalLineToRelative(x);
        builder.close();
        builder.moveTo(y, relX);
    }

    public static void closeAndMove(PathBuilder builder, float x, float y, float relX, float relY) {
        builder.verticalLineTo(x);
        builder.horizontalLineTo(y);
        builder.close();
        builder.moveTo(relX, relY);
    }

    public static void drawRelativeTriangle(PathBuilder builder, float x, float y, float dx, float dy) {
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    public static void drawHorizontalRelative(PathBuilder builder, float param1, float param2, float param3, float param4) {
        builder.horizontalLineTo(param1);
        builder.verticalLineToRelative(param2);
        builder.horizontalLineToRelative(param3);
        builder.verticalLineToRelative(param4);
    }

    public static void drawVerticalCloseMove(PathBuilder builder, float relativeY1, float absoluteX, float absoluteY, float moveX) {
        builder.verticalLineToRelative(relativeY1);
        builder.horizontalLineTo(absoluteX);
        builder.close();
        builder.moveTo(absoluteY, moveX);
    }

    public static void drawRelativeLineClose(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy1);
        builder.lineToRelative(dx2, dy2);
        builder.close();
    }

    @Override
    public float getInterpolation(float x) {
        // The named easing is looked up on every call, evaluated at x, and narrowed from double to
        // float.
        return (float) Easing.getInterpolator("overshoot").get(x);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object input) {
        return FirebaseRemoteConfig.e((ConfigContainer) input);
    }
}
