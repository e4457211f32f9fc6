/*
 * Static helpers build or extend Compose vector paths, join text around a long, and run composable
 * content before opening a group. An instance acts as a linear easing, a schedule callback, and a
 * creator that rebuilds a track group from a Bundle. fromBundle reads its fields by integer key
 * index. Missing arrays are filled with zero or false defaults sized to the group's track count.
 */
package app.compose.support;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.MoreObjects;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class TrackGroupHelpers implements Interpolator, TransportScheduleCallback, Bundleable.Creator {
    public static String concatWithLong(String prefix, long value, String suffix) {
        // The long is written in decimal, so ("id=", 42L, ";") gives "id=42;".
        return prefix + value + suffix;
    }

    /**
     * From (1,1) with 3,2,0 the pen goes to (4,1), (4,3), then to absolute x 0 at (0,3), and close
     * returns to (1,1); the list returned is the whole new path.
     */
    public static List createTrackPath(float startX, float startY, float widthY, float heightRelative, float lineWidth) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(widthY);
        pathBuilder.verticalLineToRelative(heightRelative);
        pathBuilder.horizontalLineTo(lineWidth);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeLinePath(PathBuilder builder, float x, float y) {
        builder.lineTo(x, y);
        builder.close();
        return builder.getNodes();
    }

    public static List buildPathSegments(PathBuilder builder, float param1, float param2, float relX, float absX) {
        builder.horizontalLineTo(param1);
        builder.verticalLineTo(param2);
        builder.horizontalLineToRelative(relX);
        builder.verticalLineTo(absX);
        builder.close();
        return builder.getNodes();
    }

    public static void invokeWithGroup(int composeId, Function3 function3, SkippableUpdater updater, Composer composer, int newGroupId) {
        // composeId is autoboxed to Integer for the Function3 call, and the group opened
        // afterwards must be ended by the caller.
        function3.invoke(updater, composer, composeId);
        composer.startReplaceableGroup(newGroupId);
    }

    public static void drawRelativeClose(PathBuilder builder, float deltaY1, float deltaY2, float deltaX, float y) {
        builder.horizontalLineToRelative(deltaY1);
        builder.verticalLineTo(deltaY2);
        builder.close();
        builder.moveTo(deltaX, y);
    }

    public static void drawMixedPath(PathBuilder builder, float relativeRight, float absoluteX, float secondRelative, float secondAbsolute) {
        builder.horizontalLineToRelative(relativeRight);
        builder.verticalLineTo(absoluteX);
        builder.horizontalLineToRelative(secondRelative);
        builder.verticalLineTo(secondAbsolute);
    }

    public static void drawRelativeRectangle(PathBuilder builder, float deltaX1, float deltaY1, float deltaX2, float deltaY2) {
        builder.horizontalLineToRelative(deltaX1);
        builder.verticalLineToRelative(deltaY1);
        builder.horizontalLineTo(deltaX2);
        builder.verticalLineTo(deltaY2);
        builder.close();
    }

    public static void moveAndDrawVerticalPath(PathBuilder builder, float f, float f2, float f3, float f4) {
        builder.moveTo(f, f2);
        builder.verticalLineToRelative(f3);
        builder.horizontalLineTo(f4);
    }

    /**
     * Reads key indexes 0, 1, 3 and 4. checkNotNull throws when the nested group bundle under key
     * 0 is missing, and a missing adaptive flag reads as false.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Restore the TrackGroup from its nested bundle
        Bundle groupIdBundle = Assertions.checkNotNull(bundle.getBundle(Tracks.Group.keyForField(0)));
        TrackGroup trackGroup = TrackGroup.CREATOR.fromBundle(groupIdBundle);
        // The track count sizes both default arrays below, so a defaulted array matches the
        // group's length.
        int groupSize = trackGroup.length;

        // Extract supported formats array or default to an array of the group size
        int[] supportedFormats = MoreObjects.firstNonNull(bundle.getIntArray(Tracks.Group.keyForField(1)), new int[groupSize]);

        // Extract track selection flags or default to an array of the group size
        boolean[] trackSelected = MoreObjects.firstNonNull(bundle.getBooleanArray(Tracks.Group.keyForField(3)), new boolean[groupSize]);

        // Extract the adaptive supported flag
        boolean adaptiveSupported = bundle.getBoolean(Tracks.Group.keyForField(4), false);

        // Return a new Tracks.Group object
        return new Tracks.Group(trackGroup, adaptiveSupported, supportedFormats, trackSelected);
    }

    @Override
    public float getInterpolation(float x) {
        // Evaluates the named easing at x, looking it up on every call, and narrows the result to
        // float.
        return (float) Easing.getInterpolator("linear").get(x);
    }

    @Override
    public void onSchedule(Exception exception) {
    }
}
