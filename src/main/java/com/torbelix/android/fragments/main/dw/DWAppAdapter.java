/*
 * Lists installed apps, each with a checkbox showing whether it is allowed, and reports each
 * checkbox change to a listener by package name. DiffUtil treats two items as the same row when
 * their package names match. Every content change produces a payload, so changed rows get a
 * partial bind that updates the name and checkbox but skips the icon lookup. Only a full bind,
 * such as a first bind or a recycled row, loads the icon through the PackageManager.
 */
package com.torbelix.android.fragments.main.dw;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.mimic.DWAppsVM;

import java.util.List;

public class DWAppAdapter extends ListAdapter<DWAppsVM.DWApp, DWAppAdapter.ViewHolder> {

    interface Listener {
        void onAppToggled(@NonNull String pkgName, boolean allowed);
    }

    /**
     * Used on every full bind to look up the app's icon by package name.
     */
    private final PackageManager packageManager;

    private final Drawable defaultIcon;

    private final Listener listener;

    DWAppAdapter(@NonNull Context context, @NonNull Listener listener) {
        super(new ItemCallback());
        this.packageManager = context.getPackageManager();
        // Used in place of an app icon when the package cannot be found.
        this.defaultIcon = ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.dwapp_item, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial bind. This happens for any changed item whose
        // package name is unchanged, so the icon already shown is kept.
        holder.bind(getItem(position), !payloads.isEmpty());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(getItem(i), false);
    }

    private static final Object PAYLOAD = new Object();

    private static class ItemCallback extends DiffUtil.ItemCallback<DWAppsVM.DWApp> {

        @Override
        public boolean areItemsTheSame(@NonNull DWAppsVM.DWApp old, @NonNull DWAppsVM.DWApp updated) {
            // Row identity is the package name alone, so an item renamed or toggled stays the same
            // row and is updated in place.
            return old.pkgName.equals(updated.pkgName);
        }

        @Override
        public boolean areContentsTheSame(@NonNull DWAppsVM.DWApp old, @NonNull DWAppsVM.DWApp updated) {
            // Only the label and the allowed flag are compared, so a change in the app's icon
            // alone does not rebind the row.
            return old.displayName.equals(updated.displayName) && old.allowed == updated.allowed;
        }

        @Nullable
        @Override
        public Object getChangePayload(@NonNull DWAppsVM.DWApp old, @NonNull DWAppsVM.DWApp updated) {
            // Any non-null payload makes the list request a partial rebind instead of a full
            // rebind with a cross-fade.
            return PAYLOAD;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        /**
         * Set on each bind so the checkbox callback reports the package this recycled holder
         * currently shows.
         */
        private String pkgName;

        private final ImageView icon;

        private final TextView name;

        private final CheckBox selected;

        public ViewHolder(@NonNull final View root) {
            super(root);
            icon = root.findViewById(R.id.icon);
            name = root.findViewById(R.id.name);
            selected = root.findViewById(R.id.selected);
            // A tap anywhere on the row flips the checkbox, which then reports through
            // onCheckedChanged.
            root.setOnClickListener(v -> selected.toggle());
        }

        private void bind(final @NonNull DWAppsVM.DWApp app, final boolean payloadOnly) {
            pkgName = app.pkgName;
            name.setText(app.displayName);
            // The listener is detached while the bound state is set. Otherwise setting the state
            // of a recycled row would report a toggle the user never made.
            selected.setOnCheckedChangeListener(null);
            selected.setChecked(app.allowed);
            selected.setOnCheckedChangeListener(this);
            if (!payloadOnly) {
                Drawable icn;
                try {
                    icn = packageManager.getApplicationIcon(app.pkgName);
                } catch (PackageManager.NameNotFoundException e) {
                    // An app that is no longer installed falls back to the default icon instead of
                    // failing the bind.
                    icn = null;
                }
                icon.setImageDrawable(icn != null ? icn : defaultIcon);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Only reports the new state. The row's item is not changed here; the list changes
            // when the owner submits a new one.
            listener.onAppToggled(pkgName, checked);
        }
    }
}
