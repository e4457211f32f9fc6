package com.torbelix.android.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and hides the system UI (status bar, navigation bar) of an activity through the system UI
 * visibility flags of one anchor view, and tells a listener each time the system UI appears or goes.
 */
public class SystemUiHider {

    /** Hides the navigation bar too, not only the status bar. */
    public static final int FLAG_HIDE_NAVIGATION = 0x2;
    /** Makes the activity full screen while the system UI is hidden. */
    public static final int FLAG_FULLSCREEN = 0x4;

    /** Told each time the system UI becomes visible or hidden. */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    private final Activity activity;
    private final View anchorView;
    private final int flags;
    private OnVisibilityChangeListener listener;
    private boolean visible = true;

    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        return new SystemUiHider(activity, anchorView, flags);
    }

    protected SystemUiHider(Activity activity, View anchorView, int flags) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.flags = flags;
    }

    /** Starts following the system UI visibility of the anchor view. */
    public void setup() {
        anchorView.setOnSystemUiVisibilityChangeListener(vis -> {
            // The system clears the navigation and full screen flags on a touch, not low profile.
            int watched = hiddenFlags() == View.SYSTEM_UI_FLAG_LOW_PROFILE
                    ? View.SYSTEM_UI_FLAG_LOW_PROFILE : hiddenFlags() & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
            boolean nowVisible = (vis & watched) == 0;
            if ((flags & FLAG_FULLSCREEN) != 0) {
                if (nowVisible) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            visible = nowVisible;
            if (listener != null) listener.onVisibilityChange(nowVisible);
        });
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide() {
        anchorView.setSystemUiVisibility(hiddenFlags());
    }

    public void show() {
        anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void toggle() {
        if (visible) hide();
        else show();
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.listener = listener;
    }

    private int hiddenFlags() {
        int hidden = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if ((flags & FLAG_HIDE_NAVIGATION) != 0) hidden |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if ((flags & FLAG_FULLSCREEN) != 0) hidden |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        return hidden;
    }
}
