package com.avast.android.utils.android;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Convenience methods for adding views to the window manager.
 */
public class WindowUtils {

    /**
     * Adds view to the @{@link WindowManager} by using windowManage.addView(view, params); If you want to remove the
     * view again, use the following method:
     * <code>
     * WindowManager windowManager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
     * if(windowManager != null) windowManager.removeViewImmediate(v);
     * </code>
     */
    public static void addViewToWindowManager(View v) {
        WindowManager windowManager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the view is silently not added.
        if (windowManager == null) {
            return;
        }
        // Full-screen panel: MATCH_PARENT both ways, and RGBA_8888 so alpha in the view's pixels
        // stays translucent instead of being composited as opaque.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        windowManager.addView(v, params);
    }

    /**
     * Removes a view previously added with @{@link #addViewToWindowManager(View)} method.
     */
    public static void removeViewFromWindowManager(View v) {
        WindowManager windowManager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The parent guard skips views that are not attached. Attached views are removed whether
        // or not they are currently VISIBLE.
        if (windowManager != null && v.getParent() != null) {
            windowManager.removeViewImmediate(v);
        }
    }
}
