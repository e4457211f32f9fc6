/*
 * Position keyframe: subclasses set a view's attributes between start and end rectangles and
 * hit-test points against them, while the type starts unset and no attribute names are reported.
 */
package app.motion;

import android.graphics.RectF;
import android.view.View;

import androidx.constraintlayout.motion.widget.Key;

import java.util.HashSet;

public abstract class MotionKeyPosition extends Key {
    public int type = UNSET;

    public abstract void positionAttributes(
        View view,
        RectF start,
        RectF end,
        float x,
        float y,
        String[] attribute,
        float[] value);

    public abstract boolean intersects(
        int mode, int pathMotionArc, RectF start, RectF end, float x, float y);

    @Override
    public final void getAttributeNames(HashSet<String> attributes)
    {
    }
}
