/*
 * Keeps a process-wide, in-memory cache of locations, zones, tabs and addresses loaded from the
 * database, and keeps it in step with change notifications. getInstance creates the single
 * instance on first use, reloads every list when an earlier change failed, and otherwise only
 * swaps in a fresh DBContext. Once loaded, the instance registers as a data-change listener.
 * onDataChanged applies each insert, update, remove or truncate to the matching list, and cascades
 * a removal down from locations to zones, tabs and addresses. Callers read through copy methods,
 * id lookups and queries, each holding the monitor of the list it touches.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.vpncenter.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

public class TentaDataWrapper implements ATentaDataSource.OnDataChangedListener {

    /**
     * The one shared instance; null until warmup or the first getInstance call, and null again
     * after release.
     */
    private static TentaDataWrapper instance = null;

    private final ArrayList<Location> locations = new ArrayList<>();
    private final ArrayList<Zone> zones = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<Address> addresses = new ArrayList<>();

    /**
     * Database context used for loading; getInstance replaces it on every call with one built from
     * the caller's context.
     */
    private DBContext instant;
    /**
     * Set when applying a change notification throws, so that the next getInstance reloads every
     * list from the database.
     */
    private boolean dirty = false;

    private TentaDataWrapper(@NonNull Context context) {
        instant = new DBContext(context, null);
        initialize(context);
    }

    /**
     * Three cases: with no instance, one is built and loaded. With a dirty instance, every list is
     * reloaded through reset. Otherwise the cached lists are kept and only the DBContext is
     * rebuilt from the given context.
     */
    public static TentaDataWrapper getInstance(@NonNull Context context) {
        if (instance == null) {
            warmup(context);
        } else if (instance.dirty) {
            instance.reset(context);
        } else {
            instance.instant = new DBContext(context, null);
        }
        return instance;
    }

    /**
     * Discards any existing instance, unregistering it and emptying its lists, then builds and
     * loads a new one.
     */
    public static void warmup(@NonNull Context context) {
        if (instance != null) {
            release();
        }
        instance = new TentaDataWrapper(context);
    }

    /**
     * After this the next getInstance builds a fresh instance; a released instance no longer
     * receives change notifications.
     */
    public static void release() {
        if (instance != null) {
            ATentaDataSource.unregisterDataChangedListener(instance);
            instance.clear();
            instance = null;
        }
    }

    /**
     * Each list is loaded under its own lock. Registration comes last, so this instance gets no
     * change notifications before all four lists are filled.
     */
    private void initialize(@NonNull Context context) {
        synchronized (locations) {
            locations.addAll(LocationDataSource.getAllData(instant, ITentaData.Type.LOCATION));
        }
        synchronized (zones) {
            zones.addAll(ZoneDataSource.getAllData(instant, ITentaData.Type.ZONE));
        }
        synchronized (tabs) {
            tabs.addAll(TabDatasource.getAllData(instant, ITentaData.Type.TAB));
        }
        synchronized (addresses) {
            addresses.addAll(AddressDataSource.getAllData(instant, ITentaData.Type.ADDRESS));
        }
        ATentaDataSource.registerDataChangedListener(this);
    }

    /**
     * Unregisters first, so that no notification adds items to a list while it is being emptied.
     */
    private void clear() {
        ATentaDataSource.unregisterDataChangedListener(this);
        synchronized (locations) {
            locations.clear();
        }
        synchronized (zones) {
            zones.clear();
        }
        synchronized (tabs) {
            tabs.clear();
        }
        synchronized (addresses) {
            addresses.clear();
        }
    }

    /**
     * Reloads from a new DBContext while staying registered. Each list is cleared and refilled
     * inside a single lock, so readers of that list never see it half-loaded.
     */
    private void reset(@NonNull Context context) {
        instant = new DBContext(context, null);
        synchronized (locations) {
            locations.clear();
            locations.addAll(LocationDataSource.getAllData(instant, ITentaData.Type.LOCATION));
        }
        synchronized (zones) {
            zones.clear();
            zones.addAll(ZoneDataSource.getAllData(instant, ITentaData.Type.ZONE));
        }
        synchronized (tabs) {
            tabs.clear();
            tabs.addAll(TabDatasource.getAllData(instant, ITentaData.Type.TAB));
        }
        synchronized (addresses) {
            addresses.clear();
            addresses.addAll(AddressDataSource.getAllData(instant, ITentaData.Type.ADDRESS));
        }
    }

    //LOCATIONS ---------------------------------------------------------------------------------------------------------------------------

    public ArrayList<Location> copyLocations(@NonNull ArrayList<Location> holder) {
        // Each copy method replaces the contents of holder with the cached items in cache order
        // and returns holder itself. The items are the same object references, not clones.
        return copy(locations, holder);
    }

    //ZONES -------------------------------------------------------------------------------------------------------------------------------

    public ArrayList<Zone> copyZones(@NonNull ArrayList<Zone> holder) {
        return copy(zones, holder);
    }

    //TABS --------------------------------------------------------------------------------------------------------------------------------

    public ArrayList<Tab> copyTabs(@NonNull ArrayList<Tab> holder) {
        return copy(tabs, holder);
    }

    //ADDRESSES --------------------------------------------------------------------------------------------------------------------------------

    public ArrayList<Address> copyAddresses(@NonNull ArrayList<Address> holder) {
        return copy(addresses, holder);
    }

    //GENERIC: COPY -----------------------------------------------------------------------------------------------------------------------

    private <T extends ITentaData> ArrayList<T> copy(@NonNull ArrayList<T> source, @NonNull ArrayList<T> holder) {

        synchronized (source) {
            holder.clear();
            // Collections.copy needs the destination to be at least as long as the source, so
            // holder is padded with nulls first. For 4 source items it gets 4 nulls, which the
            // copy then overwrites.
            holder.ensureCapacity(source.size());
            while (holder.size() < source.size()) {
                holder.add(null);
            }
            Collections.copy(holder, source);
            return holder;
        }
    }

    //GET: BY ID -------------------------------------------------------------------------------------------------------------------------

    public Location getLocation(int id) {
        return getById(locations, id);
    }

    public Zone getZone(int id) {
        return getById(zones, id);
    }

    public Tab getTab(int id) {
        return getById(tabs, id);
    }

    public Address getAddress(int id) {
        return getById(addresses, id);
    }

    /**
     * Linear scan that returns the first non-null item whose id matches, or null when none does;
     * the list lock is held for the whole scan.
     */
    @Nullable
    private <T extends ITentaData> T getById(@NonNull ArrayList<T> data, int id) {
        synchronized (data) {
            for (int i = 0; i < data.size(); i++) {
                T item = data.get(i);
                if (item != null && item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    //GET: OTHER QUERIES -----------------------------------------------------------------------------------------------------------------------

    /**
     * Returns all the Tabs associated with a given Zone. The input list is processed in place!
     * @param holder The list for storing the results. Note that the list WILL BE CLEARED!
     * @param zoneId The zone id.
     * @param count  The number of expected items. -1 implies ALL.
     * @return The populated input list.
     */
    @NonNull
    public ArrayList<Tab> getTabsForZone(@NonNull ArrayList<Tab> holder, int zoneId, int count) {
        // holder is emptied first, so with no matching tab the result is an empty list.
        holder.clear();

        synchronized (tabs) {
            for (int i = 0; i < tabs.size(); i++) {
                Tab tab = tabs.get(i);
                if (tab != null) {
                    if (tab.getZoneId() == zoneId) {
                        holder.add(tab);
                    }
                    // The limit is checked after every non-null tab, matching or not. With count 2
                    // the scan stops as soon as the second matching tab is added; any count of
                    // zero or less scans to the end.
                    if (count > 0 && holder.size() >= count) {
                        break;
                    }
                }
            }
        }
        // Sorted outside the lock by last access time, oldest first.
        Collections.sort(holder, new TabComparator());

        return holder;
    }

    /**
     * Provides the default zone.
     * @return The Zone object.
     */
    @Nullable
    public Zone getDefaultZone() {
        synchronized (zones) {
            // The default zone is just the first zone in cache order, which after loading is the
            // order getAllData returned.
            return zones.get(0);
        }
    }

    /**
     * Provides the last active zone. Simply put, sorts by time and returns null on error.
     * @return The last active Zone object.
     */
    @Nullable
    public Zone getLastActiveZone() {
        try {
            // Sorting happens on a copy, so the shared tab list keeps its order.
            ArrayList<Tab> tabs = new ArrayList<>(this.tabs.size());
            copyTabs(tabs);
            Collections.sort(tabs, new TabComparator());
            // The sort puts null tabs after all others, so the walk goes back from the end past
            // them. For [t1 at 10, t2 at 30, null], last starts at 2, stops at 1, and the zone of
            // t2 is returned. An empty list gives index -1, so get throws and the catch returns
            // null.
            int last = tabs.size() - 1;
            while (last > 0 && tabs.get(last) == null) {
                last--;
            }
            return getZone(tabs.get(last).getZoneId());
        } catch (Exception e) {
            return null;
        }
    }

    //DELETE -------------------------------------------------------------------------------------------------------------------------------

    private void removeZonesFromLocation(int locationId) {
        // Removes every zone of the location and, through removeTabsFromZone, their tabs and
        // addresses; null zone entries are dropped as well. Locks nest in the order zones, tabs,
        // addresses.
        synchronized (zones) {
            for (ListIterator<Zone> i = zones.listIterator(); i.hasNext(); ) {
                Zone zone = i.next();
                if (zone == null || zone.getLocationId() == locationId) {
                    if (zone != null) {
                        removeTabsFromZone(zone.getId());
                    }
                    // Removing through the iterator lets the scan go on without a
                    // ConcurrentModificationException.
                    i.remove();
                }
            }
        }
    }

    /**
     * Removes every tab of the zone, with its addresses, plus any null tab entries, holding the
     * tabs lock and then the addresses lock.
     */
    private void removeTabsFromZone(int zoneId) {
        synchronized (tabs) {
            for (ListIterator<Tab> i = tabs.listIterator(); i.hasNext(); ) {
                Tab tab = i.next();
                if (tab == null || tab.getZoneId() == zoneId) {
                    if (tab != null) {
                        removeAddressesFromTab(tab.getId());
                    }
                    i.remove();
                }
            }
        }
    }

    /**
     * Removes every address of the tab and any null entries.
     */
    private void removeAddressesFromTab(int tabId) {
        synchronized (addresses) {
            for (ListIterator<Address> i = addresses.listIterator(); i.hasNext(); ) {
                Address addr = i.next();
                if (addr == null || addr.getTabId() == tabId) {
                    i.remove();
                }
            }
        }
    }

    // O B S E R V E R     I M P L E M E N T A T I O N --------------------------------------------------------------------------------------

    @Override
    public ITentaData.Type[] getDataTypes() {
        // The four types whose changes this cache mirrors.
        return new ITentaData.Type[] {ITentaData.Type.LOCATION, ITentaData.Type.ZONE, ITentaData.Type.TAB, ITentaData.Type.ADDRESS};
    }

    /**
     * Applies one change to the list for its type. Then, for a REMOVE with non-null data, it
     * deletes the dependent rows held in the other lists.
     */
    @Override
    public <T extends ITentaData> void onDataChanged(@NonNull ATentaDataSource.Operation operation, @NonNull ITentaData.Type type, @Nullable T data) {

        try {
            switch (type) {
                case LOCATION:
                    operate(locations, operation, (Location) data);
                    break;
                case ZONE:
                    operate(zones, operation, (Zone) data);
                    break;
                case TAB:
                    operate(tabs, operation, (Tab) data);
                    break;
                case ADDRESS:
                default:
                    operate(addresses, operation, (Address) data);
                    break;
            }
        } catch (Exception e) {
            dirty = true;   // In case of exception, the data is most probably dirty
        }
        // Do some cleanup after a potential removal operation.
        if (data != null && operation.equals(ATentaDataSource.Operation.REMOVE)) {
            // The cascade runs whether or not the list update succeeded, and keys on the removed
            // item's id. For example, removing location 7 drops the zones with location id 7,
            // their tabs, and those tabs' addresses.
            switch (type) {
                case LOCATION:
                    removeZonesFromLocation(data.getId());
                    break;
                case ZONE:
                    removeTabsFromZone(data.getId());
                    break;
                case TAB:
                    removeAddressesFromTab(data.getId());
                    break;
                case ADDRESS:
                    break;
            }
        }
    }

    /**
     * Finds the position of the cached item with the same id as extra, then applies the operation
     * at that position; the list lock is held throughout.
     */
    private <T extends ITentaData> void operate(@NonNull ArrayList<T> data, @NonNull ATentaDataSource.Operation operation, @Nullable T extra) {
        synchronized (data) {
            int pos = data.size();  // Points past the last item until a match is found
            // INSERT and TRUNCATE need no position, and a null extra cannot be matched, so the
            // search is skipped in those cases.
            if (extra != null && !operation.equals(ATentaDataSource.Operation.INSERT) && !operation.equals(ATentaDataSource.Operation.TRUNCATE)) {
                for (int i = 0; i < pos; i++) {
                    T item = data.get(i);
                    if (item != null && item.getId() == extra.getId()) {
                        pos = i;
                        break;
                    }
                }
            }
            try {
                switch (operation) {
                    case INSERT:
                        data.add(extra);
                        break;
                    case UPDATE:
                        // A match gives an index inside the list. An unmatched id leaves pos equal
                        // to the size, so UPDATE appends instead: with 3 items and no match, pos
                        // is 3 and extra becomes the fourth item.
                        if (pos >= 0 && pos < data.size()) {
                            data.set(pos, extra);
                        } else {
                            data.add(extra);    // Fallback ...
                        }
                        break;
                    case REMOVE:
                        // With no match, pos equals the size, so this call throws.
                        data.remove(pos);
                        break;
                    case TRUNCATE:
                        data.clear();
                        break;
                }
            } catch (Exception e) {
                // Removing an unmatched item ends up here; the list is left as it is
            }
        }
    }

    /**
     * Orders tabs by last access time, ascending, and puts nulls after all non-null tabs. Two
     * nulls, or the same tab twice, compare equal. Only the sign of the time difference is
     * returned: -1, 0 or 1.
     */
    private static class TabComparator implements Comparator<Tab> {
        @Override
        public int compare(Tab first, Tab second) {

            if (first == second) {
                return 0;
            }
            if (first == null) {
                return 1;
            } else if (second == null) {
                return -1;
            } else return (int) Math.signum(first.getLastAccessTime() - second.getLastAccessTime());
        }
    }
}
