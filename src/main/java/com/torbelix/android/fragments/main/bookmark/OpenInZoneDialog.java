package com.torbelix.android.fragments.main.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.FlowLiveDataConversions;

import com.bumptech.glide.Glide;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.Zone;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.utils.LocationFlagUtils;
import com.torbelix.android.feature.CustomModeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a simple zone picker dialog that's used when choosing to open a bookmark in selected zone.
 */
public class OpenInZoneDialog extends DialogFragment {

    /** Callback for chosen zone. */
    private Callback callback;

    /**
     * Factory method to create a new instance of the dialog.
     * @param callback will be called when a zone is chosen, or null if no callback is needed.
     * @return new instance of the fragment.
     */
    @NonNull
    public static OpenInZoneDialog newInstance(@NonNull final BookmarkModel bookmark, @Nullable final Callback callback) {
        // The callback is held in a field, not in the arguments. If the fragment is recreated, it
        // is null until setCallback is called again. The bookmark goes in the arguments and
        // survives recreation.
        final OpenInZoneDialog dialog = new OpenInZoneDialog();
        dialog.callback = callback;
        final Bundle args = new Bundle();
        args.putParcelable("tenta.bookmark", bookmark);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context ctx = requireContext();

        // Setup adapter to display a list of zones.
        final ZoneChooserAdapter adapter = new ZoneChooserAdapter(new ContextThemeWrapper(
                ctx, R.style.TentaTheme_Overlay_Settings_Zone));
        // Zones arrive asynchronously. The list may be empty when the dialog first shows and fills
        // in once the data is published.
        FlowLiveDataConversions.asLiveData(HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().loadZoneModels()).observe(this, adapter::setZones);

        // Setup and display the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.TentaTheme_Dialog_Default);
        // No row starts checked. Picking a row dismisses the dialog before the callback runs. The
        // index is looked up in the adapter's current list and must be a Zone for the cast to
        // hold.
        builder.setSingleChoiceItems(adapter, -1, (dialog, which) -> {
            dialog.dismiss();
            final BookmarkModel bookmark = requireArguments().getParcelable("tenta.bookmark");
            final Zone zone = (Zone) adapter.zones.get(which);
            if (callback != null) {
                callback.onOpenInZoneSelected(bookmark, zone);
            }
        });
        builder.setTitle(R.string.open_in_title);
        builder.setCancelable(true);
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    public void setCallback(@Nullable final Callback callback) {
        this.callback = callback;
    }

    /** Adapter for zones list. */
    private class ZoneChooserAdapter extends BaseAdapter {
        /** Collection of zones. */
        private final List<ZoneModel> zones = new ArrayList<>();
        /** Themed context for displays in adapter. */
        private final Context context;

        private ZoneChooserAdapter(@NonNull final Context ctx) {
            this.context = ctx;
        }

        /**
         * Updates zone list from publisher.
         * @param list latest zone list from publisher.
         */
        private void setZones(@NonNull final List<ZoneModel> list) {
            zones.clear();
            zones.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return zones.size();
        }

        @Override
        public ZoneModel getItem(int position) {
            return zones.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is used as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZoneModel zone = getItem(position);
            // A recycled view is reused only if it is an ActionWidget. Anything else gets a new
            // widget.
            final boolean fresh = (convertView == null) || !(convertView instanceof ActionWidget);
            final ActionWidget self;
            if (fresh) {
                self = new ActionWidget(context);
            } else {
                self = (ActionWidget) convertView;
            }
            // The tag holds the id of the zone the widget last showed, as a string. The title and
            // flag are reloaded only when it differs. For example, tag "42" with zone id 42 skips
            // the reload, and a null tag always loads.
            if (self.getTag() == null || 0 != Long.parseLong((String) self.getTag()) - zone.getId()) {
                self.setTitle(zone.getDisplayName(context, CustomModeManager.INSTANCE.getAvailable()));
                // The icon is cleared before the flag loads, so a recycled widget never briefly
                // shows another zone's flag.
                self.setIcon(R.drawable.ic_empty_med);
                Glide.with(requireContext())
                        .load(LocationFlagUtils.INSTANCE.getFlagModel(zone.getCountryShort(), R.drawable.ic_flag_default))
                        .placeholder(R.drawable.ic_flag_default)
                        .dontTransform()
                        .centerInside()
                        .into((AppCompatImageView) (self.findViewById(R.id.menu_icon)));
            }
            // Records the zone now shown, for the check above on the next bind.
            self.setTag("" + zone.getId());
            return self;
        }
    }

    /**
     * Callback to deliver chosen zone.
     */
    public interface Callback {
        void onOpenInZoneSelected(BookmarkModel bookmarkModel, Zone zone);
    }
}
