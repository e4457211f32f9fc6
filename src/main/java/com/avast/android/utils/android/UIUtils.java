package com.avast.android.utils.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

public class UIUtils {

    /**
     * Get value of dimension dynamic attribute (@dimen) from AppCompat theme applied to activity
     *
     * @param activity    Activity
     * @param dimenAttrId Dimension dynamic attribute
     * @return Dimension in pixels
     */
    public static float getDimensionAttrFromTheme(Activity activity, @AttrRes int dimenAttrId) {
        Resources.Theme theme = activity.getTheme();
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true so an attribute pointing to a @dimen yields the dimension itself,
        // converted to pixels below.
        theme.resolveAttribute(dimenAttrId, typedValue, true);
        float dimens = typedValue.getDimension(activity.getResources().getDisplayMetrics());
        return dimens;
    }

    /**
     * @return resolution of default display
     */
    @NonNull
    public static Rect getDisplayResolution(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // These metrics describe the area available to the app and may exclude system decoration
        // such as the navigation bar.
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Rect rect = new Rect(0, 0, width, height);
        return rect;
    }

    /**
     * Method for translating Density independent Pixels to Pixels in Context.
     *
     * @param dpi any value dpi (density independent pixels)
     * @return value in pixels (on specified density)
     */
    public static int getPxFromDpi(@NonNull Context context, int dpi) {
        // E.g. 16 dp at density 2.0 gives 32 px; rounding, not truncation, so 1 dp at density 1.5
        // gives 2 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A null context or missing window manager returns 0 instead of throwing; getScreenWidth
     * behaves the same.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        // Size follows the current orientation, so height and width swap when the device rotates.
        display.getSize(screenSize);

        return screenSize.y;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        return screenSize.x;
    }
}
