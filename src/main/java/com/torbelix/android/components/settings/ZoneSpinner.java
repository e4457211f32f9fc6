/*
 * A spinner whose items are Zone objects, with a helper that writes a formatted zone label into
 * the currently shown selection view.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.Zone;

/**
 * Tenta for Android: ZoneSpinner
 *
 * A spinner widget that lets the user select a Zone.
 *
 */
public class ZoneSpinner extends SettingsSpinner {

    public ZoneSpinner(Context context) {
        this(context, null);
    }

    public ZoneSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Zone getSelectedItem() {
        // The cast holds only while the adapter returns Zone items, as ZoneSpinnerAdapter does.
        return (Zone)super.getSelectedItem();
    }

    public void setLabel(@StringRes int labelId) {
        // Before a selection view exists, for example before layout, the call does nothing.
        final View selectedView = getSelectedView();
        if (selectedView == null) {
            return;
        }
        final TextView spinnerLabel = selectedView.findViewById(R.id.spinner_label);
        final Zone zone = getSelectedItem();
        if (spinnerLabel != null && zone != null) {
            // labelId must be a format string that takes the zone city and short country code as
            // its two arguments.
            spinnerLabel.setText(getContext().getString(labelId, zone.getCity(), zone.getCountryShort()));
        }
    }
}
