/*
 * Shows a sorted list of locations in a RecyclerView and keeps it current while attached. Once
 * attached, it registers with LocationWrapper for location-set changes and fastest-location
 * results. Both callbacks mark which location is fastest, sort with locationComparator and pass
 * the list to refresh, which animates the change with DiffUtil or falls back to a full rebind.
 * Selection is tracked by id and pushed with a payload, so rows only toggle their activated state.
 * If the pro flow was false at construction, position 0 shows a header with reward and trial
 * buttons instead of a location row.
 */
package com.torbelix.android.components.locations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.ATentaFragment;
import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationUpdater;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationAdapter<F extends ATentaFragment & LocationAdapter.Listener>
        extends RecyclerView.Adapter<LocationAdapter.ViewHolder>
        implements LocationWrapper.RemoteLocationsChangedListener, LocationWrapper.OnFastestLocationCalculatedListener {

    /**
     * This value serves two roles: it is the payload that limits a rebind to the activated state,
     * and it is the view type returned for the header.
     */
    private static final int PAYLOAD_SELECTION_CHANGED = 1;

    /** Locations list. */
    private final List<Location> locations = new ArrayList<>();

    /** Currently selected location id. */
    private int selectedId = -1;

    /** Fastest location id. */
    private int fastestId = -1;

    /**
     * Recycler view. The reference is held in order to animate changes
     * of the locations list and to scroll back to the top on refresh.
     */
    private RecyclerView recyclerView;

    /**
     * Compares locations according to their pseudo fastest state.
     * Zero id is reserved for the empty spacer item, which is sorted first.
     */
    private final Comparator<Location> locationComparator = new Comparator<Location>() {
        // Sort order: non-null before null, id 0 first, the fastest before the rest, a higher
        // state value before a lower one, then ascending id.
        @Override
        public int compare(Location a, Location b) {
            if (a == b) {
                return 0;
            } else if (a == null || b == null) {
                return a != null ? -1 : 1;
            } else if (a.getId() == 0 || b.getId() == 0) {
                return a.getId() == 0 ? -1 : 1;
            } else if (a.isFastest() != b.isFastest()) {
                return a.isFastest() ? -1 : 1;
            } else if (a.getState() != b.getState()) {
                // Subtracting a's state from b's puts the larger state first; for example, states
                // 2 and 1 give 2 - 1 = 1 for (1, 2), so the state-2 location sorts first.
                return b.getState().state - a.getState().state;
            }

            // For example, two non-fastest locations with equal state and ids 3 and 5 give 3 - 5 =
            // -2, so id 3 comes first.
            return a.getId() - b.getId();
        }
    };

    /** Click listener. */
    private final F listener;

    /**
     * Matches locations by id and treats a row as changed only when its state or fastest flag
     * differs, so changes in other fields do not animate.
     */
    private static class LocationsDiffCallback extends DiffUtil.Callback {
        @NonNull
        private final List<Location> oldList;
        @NonNull
        private final List<Location> newList;

        private LocationsDiffCallback(@NonNull List<Location> oldList, @NonNull List<Location> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }

        /**
         * When both lists hold the same Location objects, these flags read identically on both
         * sides, and no change is reported for that row.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final Location oldLoc = oldList.get(oldItemPosition);
            final Location newLoc = newList.get(newItemPosition);
            return oldLoc.getState() == newLoc.getState() && oldLoc.isFastest() == newLoc.isFastest();
        }

        /**
         * Returning null means changed rows get a full rebind with an empty payload list.
         */
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    /** Flag showing that the header item is displayed. */
    private boolean hasHeader;

    /**
     * Interface to separate LocationAdapter from view type-specific logic.
     */
    public interface Listener {
        /**
         * The user has clicked a location item.
         *
         * @param location The location under the given position.
         * @param selectProRequired TRUE if a domain pro status is required in order to connect to the given location.
         */
        void onLocationClicked(@NonNull Location location, boolean selectProRequired);
    }

    /**
     * F must be a fragment that also implements Listener, since rows call onLocationClicked and
     * the header calls onClick on it.
     */
    LocationAdapter(@NonNull F listener) {
        setHasStableIds(true);

        this.listener = listener;
        // The header flag is read once here from the pro flow's current value and does not follow
        // later changes.
        this.hasHeader = !ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue();

        // instantiate the location updater singleton
        LocationUpdater.getInstance(listener.getContext());
    }

    /**
     * The view is kept for scrolling and diff dispatch in refresh; registering here means updates
     * arrive only while a RecyclerView shows this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        LocationWrapper.registerFastestListener(this, recyclerView.getContext());
        LocationWrapper.registerToLocationSetChanges(this, true);
    }

    /**
     * Unregistering before the superclass call stops callbacks from reaching a detached adapter.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        LocationWrapper.unregisterFastestListener(this);
        LocationWrapper.unregisterFromLocationSetChanges(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Position 0 is the header only when hasHeader is set; the non-zero type sends
     * onCreateViewHolder to its header branch.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return PAYLOAD_SELECTION_CHANGED;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is every ordinary location row; any other value inflates the header.
        if (viewType == 0) {
            return new LocationViewHolder(inflater.inflate(R.layout.location_list_item, parent, false));
        } else {
            return new HeaderViewHolder(inflater.inflate(R.layout.location_list_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    /**
     * The header position still has a Location at that index, the sorted-first spacer, so the same
     * get and bind call works for both view types.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        final Location location = locations.get(position);
        holder.bind(location, location.getId() == selectedId, location.getId() == fastestId, payloads);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Stable ids come from location ids, which lets RecyclerView keep rows matched across the
     * diff-driven updates.
     */
    @Override
    public long getItemId(int position) {
        return locations.get(position).getId();
    }

    /**
     * Linear scan; returns NO_POSITION when no location has the id.
     */
    private int getPositionForId(int itemId) {
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getId() == itemId) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The incoming list is sorted in place, so the caller's list is reordered.
     */
    private void refresh(@NonNull ArrayList<Location> incoming) {
        Collections.sort(incoming, locationComparator);
        if (!incoming.isEmpty() && recyclerView != null) {
            // The diff reads the current list, which setLocations then clears and refills, so the
            // diff must be calculated first; an empty incoming list or no attached view takes the
            // full notifyDataSetChanged path instead.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new LocationsDiffCallback(locations, incoming));
            setLocations(incoming);
            recyclerView.scrollToPosition(0);
            diff.dispatchUpdatesTo(this);
        } else {
            setLocations(incoming);
            notifyDataSetChanged();
        }
    }

    private void setLocations(@NonNull ArrayList<Location> incoming) {
        locations.clear();
        locations.addAll(incoming);
    }

    /**
     * Selects a location with given id.
     * @param locationId The id of the location to select.
     */
    void selectLocation(int locationId) {
        // A repeated id is ignored, so a call with the already stored id does nothing.
        if (selectedId == locationId) {
            return;
        }

        int previousId = selectedId;
        selectedId = locationId;
        // With no rows loaded, the id is still stored and is used for the selected flag when rows
        // are bound later.
        if (locations.isEmpty()) {
            return;
        }

        // Only positive ids are notified, so the initial -1 and the id-0 spacer never trigger a
        // row update; the payload makes bind change only the activated state.
        if (previousId > 0) {
            //noinspection ConstantConditions
            notifyItemChanged(getPositionForId(previousId), PAYLOAD_SELECTION_CHANGED);
        }

        if (selectedId > 0) {
            //noinspection ConstantConditions
            notifyItemChanged(getPositionForId(selectedId), PAYLOAD_SELECTION_CHANGED);
        }
    }

    @Override
    public void onRemoteLocationsChanged(@NonNull ArrayList<Location> remoteLocationsList) {
        // The spacer is added when the header is on, or when the list is empty, so the list always
        // has at least one item.
        if (hasHeader || remoteLocationsList.isEmpty()) {
            // Add an empty location item, which takes the place of the header
            remoteLocationsList.add(new Location());
        }

        // The fastest flag is recomputed from the stored fastestId, so a result received before
        // any locations arrived still applies here.
        for (Location location : remoteLocationsList) {
            location.setFastest(location.getId() == fastestId);
        }

        refresh(remoteLocationsList);

        selectLocation(selectedId);
    }

    @Override
    public void onFastestLocationCalculated(int fastestLocationId) {
        // Zero and negative ids are treated as no result and leave the current state unchanged.
        if (fastestLocationId <= 0) {
            return;
        }

        LocationWrapper.syncFastestVPN(listener.getContext());

        int previousFastestId = fastestId;
        fastestId = fastestLocationId;
        // The id is kept for the next onRemoteLocationsChanged call even when nothing is shown
        // yet.
        if (locations.isEmpty()) {
            return;
        }

        // A new list lets refresh diff the old order against the re-sorted one, so the newly
        // fastest location moves to the top with an animation.
        ArrayList<Location> copy = new ArrayList<>(locations);
        for (Location location : copy) {
            location.setFastest(location.getId() == fastestId);
        }

        refresh(copy);

        // The diff cannot see the flag change on shared objects, so rebind the affected rows.
        if (previousFastestId != fastestId) {
            int oldPos = getPositionForId(previousFastestId);
            if (oldPos != RecyclerView.NO_POSITION) {
                notifyItemChanged(oldPos);
            }
            int newPos = getPositionForId(fastestId);
            if (newPos != RecyclerView.NO_POSITION) {
                notifyItemChanged(newPos);
            }
        }
    }

    abstract static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void bind(@NonNull Location location, boolean selected, boolean isFastest, @NonNull List<Object> payloads);
    }

    /** Standard item view holder. */
    private class LocationViewHolder extends ViewHolder {

        private TextView label;

        LocationViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.location_label);
        }

        @Override
        protected void bind(@NonNull final Location location, boolean selected, boolean isFastest, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind; a selection payload skips the text, icons
            // and listener and only updates the activated state below.
            boolean fullInit = payloads.isEmpty();
            if (fullInit) {
                final Context ctx = itemView.getContext();

                label.setText(ctx.getString(location.isFastest() ?
                                R.string.location_spinner_item_fastest : R.string.location_spinner_item,
                        location.getCity(), location.isFastest() ? location.getCountryShort() : location.getCountry()));

                itemView.setEnabled(location.getState() == ITentaData.State.ACTIVE);

                boolean isPro = ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue();

                // The flag URL is stored as the label's tag so that a bitmap loaded late can be
                // checked against the location this recycled view now shows; rows that are not
                // remote get a null tag.
                final String flagUrl = location.isRemote() ? TentaLocationUtils.getFlagUrl(location.getCountryShort()) : null;
                label.setTag(flagUrl);

                // The empty start drawable reserves the flag's space until the bitmap arrives; the
                // end slot shows the fastest icon, otherwise a lock for users who are not pro,
                // otherwise nothing.
                if (location.isRemote()) {
                    // Placeholder for the flag on the left, fastest or lock icon on the right
                    label.setCompoundDrawablesWithIntrinsicBounds(
                            AppCompatResources.getDrawable(ctx, R.drawable.ic_empty_24px),
                            null,
                            location.isFastest() ?
                                    AppCompatResources.getDrawable(ctx, R.drawable.ic_fastest_24px) :
                                    isPro ? null : AppCompatResources.getDrawable(ctx, R.drawable.ic_ssl_lock_med_grey_24dp),
                            null);

                    BitmapLoader.load(ctx, flagUrl, new BitmapLoader.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bmp) {
                            // If the view has been rebound to another location meanwhile, its tag
                            // differs and the stale flag is dropped.
                            if (flagUrl == null || !flagUrl.equals(label.getTag())) {
                                return;
                            }
                            // Only the start drawable is replaced; the top, end and bottom
                            // drawables are carried over from the current ones.
                            Drawable[] drawables = label.getCompoundDrawables();
                            label.setCompoundDrawablesWithIntrinsicBounds(
                                    new BitmapDrawable(ctx.getResources(), bmp),
                                    drawables[1],
                                    drawables[2],
                                    drawables[3]);
                        }

                        @Override
                        public void onBitmapFailed(@Nullable String url) {
                            // ignore
                        }
                    });
                }

                // Only active remote locations get a click listener; other rows get null.
                itemView.setOnClickListener(location.getState() == ITentaData.State.ACTIVE && location.isRemote() ?
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // The pro requirement is true only for a user who was not pro
                                    // at bind time choosing a location that is not the fastest;
                                    // the fastest location passes false.
                                    listener.onLocationClicked(location, !isPro && !location.isFastest());
                                }
                            }
                        } : null);
            }
            // The payload check works by equals, so the Integer payload 1 passed by selectLocation
            // matches this constant.
            if (fullInit || payloads.indexOf(PAYLOAD_SELECTION_CHANGED) >= 0) {
                itemView.setActivated(selected);
            }
        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
        }
    }

    /** Header item view holder. */
    private class HeaderViewHolder extends ViewHolder {

        HeaderViewHolder(@NonNull View view) {
            super(view);
        }

        @Override
        protected void bind(@NonNull Location location, boolean selected, boolean isFastest, @NonNull List<Object> payloads) {
            // The header binds no location data; binding only wires its two buttons to this
            // holder.
            itemView.findViewById(R.id.btn_earn_rewards).setOnClickListener(this);
            itemView.findViewById(R.id.btn_start_trial).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the two header buttons are forwarded to the fragment's onClick; other views are
            // ignored.
            if (id == R.id.btn_earn_rewards || id == R.id.btn_start_trial) {
                listener.onClick(v);
            }
        }
    }
}
