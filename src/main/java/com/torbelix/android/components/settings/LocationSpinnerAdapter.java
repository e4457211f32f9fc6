/*
 * Feeds a spinner of VPN locations. New location sets arrive through onRemoteLocationsChanged and
 * are filtered there. Fastest-location results arrive through onFastestLocationCalculated. Both
 * paths end in refreshLocations, which sorts the shared list and notifies the view between the
 * callback's before and after hooks. Nothing arrives until attachListeners registers the adapter,
 * and detachListeners undoes that. The collapsed label and each drop-down row are inflated fresh,
 * and FlagLoadedListener fills in their flags once the bitmaps load. Whether the client is pro
 * decides which rows are selectable, locked or badged.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.BadgedImageButton;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.LocationUpdater;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocationSpinnerAdapter extends SettingsSpinnerBaseAdapter
	implements LocationWrapper.RemoteLocationsChangedListener, LocationWrapper.OnFastestLocationCalculatedListener
{
    /**
     * Host hooks. The context is used for inflation, strings and resources. The before/after pair
     * brackets each notifyDataSetChanged with the already sorted list, and onFastestChanged
     * receives the winning location id.
     */
    public interface LocationAdapterCallback
    {
        @NonNull Context getListContext();
        void beforeLocationsChange(@NonNull ArrayList<Location> locations);
        void afterLocationsChanged(@NonNull ArrayList<Location> locations);
        void onFastestChanged(int id);
    }

    /**
     * Backing list in display order. It is rebuilt on each location set and re-sorted on every
     * refresh.
     */
    private final ArrayList<Location> locations = new ArrayList<>();
    /**
     * Format resource for the collapsed label; 0 means the label shows empty text.
     */
    private int labelStringRes;
    /**
     * When null, every incoming location is kept.
     */
    @Nullable private final LocationWrapper.LocationFilter locationFilter;
    @NonNull final private LocationAdapterCallback callback;
    @NonNull final private VpnCardEventHandlerProvider provider;

    public LocationSpinnerAdapter(@Nullable LocationWrapper.LocationFilter locationFilter, @NonNull LocationAdapterCallback callback,
        @NonNull VpnCardEventHandlerProvider provider)
    {
        super(callback.getListContext());

        this.locationFilter = locationFilter;
        this.callback = callback;
        this.provider = provider;

        // The returned updater is not stored; only the call is made.
        LocationUpdater.getInstance(callback.getListContext());
    }

    /**
     * Until this runs the list stays empty and getCount returns 0. Pair each call with
     * detachListeners so that LocationWrapper stops calling back into this adapter.
     */
    public void attachListeners(){
        LocationWrapper.registerToLocationSetChanges(this, true);
        LocationWrapper.registerFastestListener(this, callback.getListContext());
    }

    public void detachListeners(){
        LocationWrapper.unregisterFromLocationSetChanges(this);
        LocationWrapper.unregisterFastestListener(this);
    }

    // Fastest and active locations are sorted to the front.
    private final @NonNull Comparator<Location> locationComparator = new Comparator<Location>() {
        @Override
        public int compare(Location o1, Location o2)
        {
            // Nulls sort last. Ties return 0, and because Collections.sort is stable, equal
            // entries keep their incoming order. For example, [plain, active, fastest] becomes
            // [fastest, active, plain].
            if(o1 == null || o2 == null){
                return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
            }
            if(o1.isFastest() != o2.isFastest()){
                return o1.isFastest() ? -1 : 1;
            }
            boolean active1 = o1.getState() == ITentaData.State.ACTIVE;
            boolean active2 = o2.getState() == ITentaData.State.ACTIVE;
            if(active1 != active2){
                return active1 ? -1 : 1;
            }
            return 0;
        }
    };

    /**
     * Pro clients can pick any remote location, while other clients can pick only the fastest one.
     */
    @Override
    public boolean isEnabled(int position) {
    	Location loc = getItem(position);
    	if(ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()){
    		return loc != null && loc.isRemote();
    	}else{
    		return loc != null && loc.isFastest();
    	}
    }

    /**
     * Ids come from Location.getId in getItemId, so each id stays with its location across
     * re-sorts.
     */
    @Override
	public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public int getCount()
    {
        return locations.size();
    }

    public void setLabelStringRes(@StringRes int stringRes)
    {
        // Skips the redraw when the resource is unchanged.
        if(labelStringRes == stringRes) return;
        labelStringRes = stringRes;
        notifyDataSetChanged();
    }


    @Override
    public Location getItem(int position)
    {
        // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
        return locations.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).getId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        final Location loc = getItem(position);
        // convertView is ignored, so every row is inflated anew.
        TextView v = (TextView) createView(R.layout.location_spinner_item);
        int contentStringRes = loc.isFastest() ? R.string.location_spinner_item_fastest : R.string.location_spinner_item ;
        Context context = callback.getListContext();
        // Fastest rows use the fastest format with the short country code; other rows use the full
        // country name.
        v.setText(context.getString(contentStringRes, loc.getCity(), loc.isFastest() ? loc.getCountryShort() : loc.getCountry()));
        if(loc.isRemote()){
            // The left slot holds an empty placeholder until FlagLoadedListener swaps in the flag.
            // The right slot shows the fastest icon, otherwise a lock for non-pro clients,
            // otherwise nothing.
            v.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.ic_empty_24px), null,
                loc.isFastest() ? AppCompatResources.getDrawable(context, R.drawable.ic_fastest_24px) :
                    (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() ?
                        AppCompatResources.getDrawable(context, R.drawable.ic_ssl_lock_med_grey_24dp) : null),
                null);
            BitmapLoader.load(context, TentaLocationUtils.getFlagUrl(loc.getCountryShort()), new FlagLoadedListener(v));
            // Pro clients and the fastest row get no click handling of their own, so the list's
            // item selection applies. For a non-pro client, every other row gets a listener that
            // takes the click and reports the locked location instead of selecting it.
            if(ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() || loc.isFastest())
            	v.setClickable(false);
            else
	            v.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v)
	                {
	                    VpnCard.VpnCardEventHandler cardEventHandler = provider.getVpnCardEventHandler();
	                    // The provider may return null, and then the click does nothing.
	                    if(cardEventHandler != null){
	                        cardEventHandler.onLockedLocationClicked(loc);
                        }
                    }
                });
        }
        return v;
    }

    @Override
    public View getLabelView(int position, View convertView, ViewGroup parent)
    {
        Location loc = getItem(position);
        View v = createView(R.layout.location_spinner_label);
        TextView t = v.findViewById(R.id.spinner_label);
        t.setDuplicateParentStateEnabled(true);
        Context context = callback.getListContext();
        // With no format resource set, the label is blanked instead.
        if (labelStringRes != 0) {
            t.setText(context.getString(labelStringRes, loc.getCity(),loc.getCountryShort()));
        } else {
            t.setText("");
        }
        BadgedImageButton imgBtn = v.findViewById(R.id.ic_flag);
        // The flag view may be absent from the layout, so the badge is set only if it is found.
        // Badge 0 clears a badge left from an earlier fastest location.
        if(imgBtn != null){
            if(loc.isFastest()){
                imgBtn.setBadgeIconVector(R.drawable.ic_fastest_24px);
            }
            else{
                imgBtn.setBadgeIcon(0);
            }
        }

        // Only remote locations get a flag download.
        if(loc.isRemote()){
            BitmapLoader.load(context, TentaLocationUtils.getFlagUrl(loc.getCountryShort()), new FlagLoadedListener(v.findViewById(R.id.ic_flag)));
        }
        return v;
    }


    @Override
    public void onRemoteLocationsChanged(@NonNull ArrayList<Location> newLocations)
    {
        // The list is rebuilt from scratch, and locations rejected by the filter are dropped.
        locations.clear();
        for (Location loc : newLocations)
        {
            if(locationFilter == null || locationFilter.test(loc)){
                locations.add(loc);
            }
        }
        // If nothing passes the filter, one blank Location is added so the spinner always has a
        // row.
        if(locations.isEmpty()){
            locations.add(new Location());
        }
        refreshLocations();
    }

    @Override
    public void onFastestLocationCalculated(int locationId)
    {
        if(locationId <= 0){
            // no valid fastest location
            return;
        }
        LocationWrapper.syncFastestVPN(callback.getListContext());
        // Every location's flag is rewritten, so only entries whose id equals locationId end up
        // fastest and any earlier fastest loses the flag.
        for (Location loc : locations)
        {
            loc.setFastest(loc.getId() == locationId);
        }
        // The host hears of the change before the list is re-sorted and redrawn.
        callback.onFastestChanged(locationId);
        refreshLocations();
    }

    /**
     * Sorting first means both hooks see the final order. The before hook runs just before the
     * view is told the data changed, and the after hook runs right after.
     */
    private void refreshLocations(){
        Collections.sort(locations, locationComparator);
        callback.beforeLocationsChange(locations);
        notifyDataSetChanged();
        callback.afterLocationsChanged(locations);
    }

    /**
     * Returns the live internal list, not a copy; changes made through it bypass sorting and
     * notifyDataSetChanged.
     */
    public ArrayList<Location> getLocations()
    {
        return locations;
    }

    /**
     * Binds a loaded flag bitmap to the view it was built with. An ImageView gets the bitmap as
     * its image. Any other view is cast to TextView and gets it as its left compound drawable, so
     * a view that is neither throws ClassCastException here.
     */
    private class FlagLoadedListener implements BitmapLoader.BitmapLoadedListener
    {
        private final ImageView icon;
        private final TextView label;

        private FlagLoadedListener(View view)
        {
            if(view instanceof ImageView){
                label = null;
                this.icon = (ImageView) view;
            }
            else{
                label = (TextView) view;
                icon = null;
            }
        }

        @Override
        public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap b)
        {
            if(icon != null){
                icon.setImageBitmap(b);
            }
            else if (label != null){
                // Index 0 is the left slot. Top, right and bottom are read back so that the
                // fastest or lock icon survives.
                Drawable [] currDrawables = label.getCompoundDrawables();
                label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(callback.getListContext().getResources(), b), currDrawables[1], currDrawables[2], currDrawables[3]);
            }
        }

        @Override
        public void onBitmapFailed(@Nullable String url)
        {
            // Only the image target gets a fallback icon; a text row keeps its empty placeholder.
            if(icon != null){
                icon.setImageResource(R.drawable.ic_tenta_mini_icon_cyan_24px);
            }
        }
    };

}
