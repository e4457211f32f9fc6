package com.avast.android.utils.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

public class StatusBarUtils {

    /**
     * Applies flags to make content expand to status bar, so that status bar can have
     * color. Make sure to set status bar color to transparent.
     *
     * @param window window of an Activity
     */
    public static void expandBelowStatusBarOnLollipop(@NonNull Window window) {
        // Lets the window paint the status bar area with its own color; LAYOUT_FULLSCREEN then
        // lays content out beneath the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // ORs the flag in so visibility flags already set on the decor view are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | ui);
    }

    /**
     * Extends view height and sets padding equal to height of status bar which enables drawing content below status bar
     *
     * @param viewBelowStatusBar view which will be extended & have padding
     */
    public static void fitBelowCustomStatusBar(@NonNull View viewBelowStatusBar) {
        // Adds the bar height to the existing top padding, so calling this twice on the same view
        // adds it twice.
        int statusBarHeight = getStatusBarHeight(viewBelowStatusBar.getContext());
        viewBelowStatusBar.setPadding(viewBelowStatusBar.getPaddingLeft(),
                viewBelowStatusBar.getPaddingTop() + statusBarHeight,
                viewBelowStatusBar.getPaddingRight(),
                viewBelowStatusBar.getPaddingBottom());

        // Height of view should not be auto-calculated
        if (viewBelowStatusBar.getLayoutParams().height >= 0) {
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and left alone; e.g. a 56 px
            // height with a 24 px bar becomes 80 px.
            viewBelowStatusBar.getLayoutParams().height += statusBarHeight;
            viewBelowStatusBar.requestLayout();
        }
    }

    /**
     * Increases top margin of the view by height of status bar, if the view has margin layout params
     *
     * @param viewBelowStatusBar view which will get the extra top margin
     */
    public static void fitSystemWindows(@NonNull View viewBelowStatusBar) {
        ViewGroup.LayoutParams params = viewBelowStatusBar.getLayoutParams();
        // Views whose params carry no margins are left untouched; like the padding variant,
        // repeated calls keep adding the height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlParams = (ViewGroup.MarginLayoutParams) params;
            mlParams.topMargin += getStatusBarHeight(viewBelowStatusBar.getContext());
            viewBelowStatusBar.requestLayout();
        }
    }

    /**
     * Returns height of status bar in pixels
     *
     * @param context any context
     * @return height of status bar
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Reads the platform status_bar_height dimen by name; 0 is returned when the id is not
        // found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns if view was flagged to expand below status bar.
     *
     * @param window window to check
     */
    public static boolean isExpandedBelowStatusBarOnLollipop(@NonNull Window window) {
        // Both the window flag and the decor view flag must be set, the same pair
        // expandBelowStatusBarOnLollipop applies.
        boolean expandedWindow = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        boolean expandedView = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        return expandedWindow && expandedView;
    }

    /**
     * Returns if view is showing under translucent status bar.
     *
     * @param window window to check
     */
    public static boolean isTranslucentStatusBar(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * Sets status bar light. Use true for light status bar, use false for default.
     *
     * @param rootView view above which we want to have status bar
     * @param lightBar true for light status bar, false for default
     */
    public static void setLightStatusBar(@NonNull View rootView, boolean lightBar) {
        int ui = rootView.getSystemUiVisibility();
        if (lightBar) {
            rootView.setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Clears only the light-bar bit, leaving every other visibility flag as it was.
            rootView.setSystemUiVisibility(ui & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    /**
     * Sets status bar color.
     *
     * @param activity activity whose status bar is colored
     * @param resId    of the color
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorRes int resId) {
        Window window = activity.getWindow();
        // Resolves the color against the activity theme so theme-dependent color resources give
        // the right value.
        window.setStatusBarColor(ResourcesCompat.getColor(activity.getResources(), resId, activity.getTheme()));
    }

    public static void setTranslucentStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
