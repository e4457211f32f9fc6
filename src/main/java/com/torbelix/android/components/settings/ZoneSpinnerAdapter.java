/*
 * Reads every ZONE record from the database once, in the constructor, and serves them as spinner
 * items. The collapsed view shows name, city and country code with a flag image that loads
 * asynchronously, and the dropdown rows show the same text without a flag. Item ids are zone ids,
 * and getItemIndex maps a zone id back to its position.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.ExpandCollapseIcon;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

/**
 * Tenta for Android: ZoneSpinnerAdapter
 *
 * Shows a list of possible Zone options.
 *
 */
public class ZoneSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Zone> zones;


    public ZoneSpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = TentaUtils.createInflater(context);
        // The list is a snapshot; later database changes appear only in a newly built adapter.
        this.zones = ZoneDataSource.getAllData(new DBContext(context, null), ITentaData.Type.ZONE);
    }

    private View createView(@LayoutRes int layoutId) {
        // With a null parent, layout_* attributes on the layout root are not applied.
        return inflater.inflate(layoutId, null);
    }

    @Override
    public Zone getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions map to zone ids, which is what hasStableIds promises.
        return getItem(position).getId();
    }

    /**
     * Linear search. An unknown id returns 0, so with zones [3, 7] both getItemIndex(9) and
     * getItemIndex(3) give 0. An empty list also gives 0.
     */
    public int getItemIndex(int zoneId) {
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).getId() == zoneId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Zone zone = getItem(position);
        // convertView is ignored, so each call inflates a new row.
        final TextView view = (TextView)createView(R.layout.location_spinner_item);
        view.setText(context.getString(R.string.zone_spinner_item, zone.getName(), zone.getCity(), zone.getCountryShort()));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Zone zone = getItem(position);
        final View view = createView(R.layout.location_spinner_label);
        final TextView label = view.findViewById(R.id.spinner_label);
        // The label takes its pressed and selected state from the row.
        label.setDuplicateParentStateEnabled(true);
        label.setText(context.getString(R.string.zone_spinner_item, zone.getName(), zone.getCity(), zone.getCountryShort()));
        final ExpandCollapseIcon dropdownIcon = view.findViewById(R.id.ic_dropdown);
        dropdownIcon.setExpanded(false, false);
        // load flag icon
        BitmapLoader.load(context, TentaLocationUtils.getFlagUrl(zone.getCountryShort()), new FlagLoadedListener(view.findViewById(R.id.ic_flag)));
        return view;
    }

    public ArrayList<Zone> getZones() {
        return zones;
    }

    /**
     * Puts the loaded flag into either an ImageView or a TextView's left compound drawable,
     * depending on the view it was given.
     */
    private class FlagLoadedListener implements BitmapLoader.BitmapLoadedListener {

        private final ImageView icon;
        private final TextView label;

        private FlagLoadedListener(View v) {
            if (v instanceof ImageView) {
                label = null;
                icon = (ImageView)v;
            } else {
                // Any view that is not an ImageView is cast to TextView, so other view types throw
                // ClassCastException.
                label = (TextView)v;
                icon = null;
            }
        }

        @Override
        public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap) {
            if (icon != null) {
                this.icon.setImageBitmap(bitmap);
            } else if (label != null) {
                final Drawable[] d = label.getCompoundDrawables();
                // Only the left drawable is replaced; the top, right and bottom drawables are
                // kept.
                label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), bitmap), d[1], d[2], d[3]);
            }
        }

        @Override
        public void onBitmapFailed(@Nullable String url) {
            if (icon != null) {
                // On failure an image view shows the app's mini icon, while a label simply drops
                // its left drawable.
                this.icon.setImageResource(R.drawable.ic_tenta_mini_icon_cyan_24px);
            } else if (label != null) {
                final Drawable[] d = label.getCompoundDrawables();
                label.setCompoundDrawablesWithIntrinsicBounds(null, d[1], d[2], d[3]);
            }
        }
    }

}
