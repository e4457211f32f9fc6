/*
 * Two builders start new paths and return them open. Two appenders close the caller's subpath and
 * return its node list, and the rest append in place with no return value. No state is kept
 * between calls, so the caller owns each builder throughout.
 */
package app.component;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Static helpers that append to Compose paths and join strings. (The class also held lambdas of
 * ExoPlayer, ML Kit and the browser engine, merged into it; they reached those libraries' private
 * members and nothing in the app used them.)
 */
public final class PlaybackStateBundleCreator {
    /**
     * Traces an L shape: from (x1, y1) across to x2, then to y2, leaving the path open.
     */
    public static PathBuilder buildCornerPath(float x1, float y1, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y2);
        return pathBuilder;
    }

    /**
     * Only the first horizontal move is absolute. With 0, 0, 4, 2, 3, the pen visits (4,0), (4,2)
     * and (7,2).
     */
    public static PathBuilder buildStepPath(float moveX, float moveY, float horizontalX, float verticalY, float horizontalX2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(horizontalX);
        pathBuilder.verticalLineToRelative(verticalY);
        pathBuilder.horizontalLineToRelative(horizontalX2);
        return pathBuilder;
    }

    /**
     * Uses string concatenation, so a null argument appears as "null" in the result.
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * Returns the builder, not a string, so more text can be appended; capacity only presizes it.
     */
    public static StringBuilder concatStringsBuilder(int initialCapacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).append(str4);
    }

    /**
     * The node list is read from the same builder after close(), so it holds every command added
     * so far, not just these two.
     */
    public static List appendClosedLine(PathBuilder pathBuilder, float dy) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Moves to absolute x1, draws a line to (x2, y), then closes back to the subpath start.
     */
    public static List appendLineSegments(PathBuilder pathBuilder, float x1, float x2, float y) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.lineTo(x2, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Draws a line to an absolute point, drops by a relative dy, then closes back to the start.
     */
    public static void appendLoopSegment(PathBuilder pathBuilder, float x, float y, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    /**
     * x1 goes to verticalLineTo, so it is an absolute y. The closing line returns to the subpath
     * start.
     */
    public static void appendQuadSegments(PathBuilder pathBuilder, float dx, float x1, float x2, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(x1);
        pathBuilder.lineTo(x2, y);
        pathBuilder.close();
    }

    /**
     * dx2 goes to horizontalLineTo, so it is an absolute x, and the path is left open.
     */
    public static void appendZigzag(PathBuilder pathBuilder, float dy1, float x1, float y1, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineTo(x1, y1);
        pathBuilder.horizontalLineTo(dx2);
    }
}
