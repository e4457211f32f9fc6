package com.torbelix.android.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.R;

/**
 * Utility methods related to the {@link Snackbar} class
 */
public class SnackbarUtils {

    /**
     * Shows a snackbar with the specified text, duration and action text and listener
     */
    public static Snackbar show(@NonNull View view, @NonNull String text,
                                int duration, @StringRes int actionText,
                                @NonNull View.OnClickListener listener) {
        // This overload always adds an action; use the other one when no button is wanted.
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.setAction(actionText, listener);
        snackbar.setActionTextColor(view.getResources().getColor(R.color.blue_text));
        snackbar.show();
        return snackbar;
    }

    /**
     * Shows a snackbar with the specified parameters.
     *
     * @param view the anchor view
     * @param text the notification text
     * @param duration the notification duration
     * @param maxLines the number of lines of the notification text
     * @param buttonText the action button text, or 0 for no action button
     * @param listener the listener to be invoked on button click, may be {@code null}
     */
    public static Snackbar show(@NonNull View view, @NonNull String text, int duration, int maxLines,
                                @StringRes int buttonText, @Nullable View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        // A zero resource id means no button, so the listener is then not attached.
        if (buttonText != 0) {
            snackbar.setAction(buttonText, listener);
        }
        snackbar.setActionTextColor(view.getResources().getColor(R.color.blue_text));
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        // setLines fixes the height at exactly maxLines, unlike setMaxLines below, which only caps
        // it.
        tv.setLines(maxLines);
        snackbar.show();
        return snackbar;
    }

    /**
     * Sets the maximum number of lines of the snackbar text.
     * @param snackbar the snackbar
     * @param lines the maximum number of lines
     */
    public static void setMaxLines(@NonNull Snackbar snackbar, int lines) {
        // This only caps the line count; shorter text keeps its own height.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(lines);
    }
}
