/*
 * Shows zones as expandable groups in a navigation drawer, each group holding up to MAX_ZONE_TABS
 * tabs, and turns taps on rows into selection changes and Listener callbacks. Zone and tab data is
 * read from the database on an AsyncTask started at construction. The active zone and tab are kept
 * twice: as database ids in this view and as group and child positions in the adapter, and
 * applyActiveZone converts the ids into positions. Row clicks arrive as flat RecyclerView
 * positions and are turned into packed group and child positions through the expandable item
 * manager. setDrawer must be called before opening, closing or clicking.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.util.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.torbelix.android.R;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.TabDatasource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.ATentaDataListDiffCallback;
import com.torbelix.android.util.ExpandableChildListUpdateCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks on the two header buttons through View.OnClickListener and clicks on list rows
 * through the adapter's Listener.
 */
public class ZoneSelectorSidebar
        extends NavigationView
        implements
        View.OnClickListener,
        ZoneSelectorAdapter.Listener
{

    /**
     * Passed as the limit to TabDatasource.getTabsForZone both by the background loader and by
     * open, so a reload in open asks for the same number of tabs as the first load.
     */
    private static final int              MAX_ZONE_TABS = 3;
    // payloads: expand/collapse of a group, and change of the active selection
    private static final int              ITEM_CHANGED  = 1;
    private static final int              ITEM_SELECTED = 2;
    private              RecyclerView     recycler;
    /**
     * The adapter that is actually set on the recycler, created by the expandable manager around
     * adapter. Positions it reports are flat, so handlers convert them with getExpandablePosition
     * before using them as group or child indices.
     */
    private              RecyclerView.Adapter wrapperAdapter;
    private              ZoneSelectorAdapter  adapter;
    private              DrawerLayout     drawer;
    private              Listener         listener;
    /**
     * Database ids, not positions. Positions shift when zones or tabs are added, removed or
     * reloaded, so applyActiveZone looks the ids up again after each change.
     */
    private              int              activeZoneId;
    private              int              activeTabId;
    private              RecyclerViewExpandableItemManager expandableItemManager;

    public ZoneSelectorSidebar(@NonNull Context context) {
        this(context, null);
    }

    public ZoneSelectorSidebar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loading starts here, so the data arrives some time after construction. If open runs before
     * the load finishes, it only records the ids, and onPostExecute applies them later.
     */
    public ZoneSelectorSidebar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        loadData();
    }

    private void init(@NonNull Context context) {

        // The layout must be inflated into this view before the findViewById calls below can find
        // the buttons and the list.
        inflate(context, R.layout.zone_selector_sidebar, this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        Button btn = findViewById(R.id.btn_settings);
        btn.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_vpn_settings_white_24px), null, null, null);
        btn.setOnClickListener(this);

        // recycler elements
        adapter = new ZoneSelectorAdapter(context);
        adapter.setListener(this);
        // Created with no saved state, so the expanded or collapsed state of groups is not
        // restored.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        wrapperAdapter = expandableItemManager.createWrappedAdapter(adapter);
        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations turned off, the notify*Changed calls in this class rebind rows in
        // place instead of animating them.
        animator.setSupportsChangeAnimations(false);

        recycler = findViewById(R.id.zone_list);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(wrapperAdapter);
        recycler.setItemAnimator(animator);
        recycler.setHasFixedSize(false);
        // Attached only after the wrapped adapter is set on the recycler.
        expandableItemManager.attachRecyclerView(recycler);
    }

    /**
     * Releases the expandable manager first, then detaches the animator and adapter from the
     * recycler, then releases the wrapped adapter chain. adapter is set to null, and the loader's
     * onPostExecute checks for that, so a load that finishes after release changes nothing.
     */
    public void release() {
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }

        if (recycler != null) {
            recycler.setItemAnimator(null);
            recycler.setAdapter(null);
            recycler = null;
        }

        if (wrapperAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrapperAdapter);
            wrapperAdapter = null;
        }

        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * Records the ids first. If groups are already loaded, the tabs of the zone are read again
     * from the database on the calling thread and applied with animated updates. Otherwise the
     * pending loader applies the ids.
     */
    public void open(@NonNull Zone zone, @NonNull Tab tab) {
        activeZoneId = zone.getId();
        activeTabId = tab.getId();
        if (adapter.getGroupCount() > 0) {
            applyActiveZone(
                    true,
                    zone,
                    TabDatasource.getTabsForZone(new DBContext(getContext(), null), activeZoneId, MAX_ZONE_TABS)
            );
        }
    }

    /**
     * Requires setDrawer to have been called.
     */
    public boolean isOpen() {
        return drawer.isDrawerOpen(this);
    }

    /**
     * The drawer listener runs the action once, then removes itself. It ignores close events from
     * other drawer views in the same layout, so the action runs only after this sidebar has
     * closed.
     */
    public void close(@Nullable Runnable afterClosedAction) {
        if (afterClosedAction != null) {
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerSlide(@NonNull View view, float slideOffset) { }

                @Override
                public void onDrawerOpened(@NonNull View view) { }

                @Override
                public void onDrawerClosed(@NonNull View view) {
                    if (view != ZoneSelectorSidebar.this)
                        return;
                    drawer.removeDrawerListener(this);
                    afterClosedAction.run();
                }

                @Override
                public void onDrawerStateChanged(int i) { }
            });
        }
        drawer.closeDrawer(this);
    }

    /**
     * Callers pass zoneChanged as delayed, so the 200 ms wait before closing happens only when the
     * active group has just been collapsed and expanded.
     */
    private void close(@Nullable final Runnable afterClosedAction, boolean delayed) {
        if (delayed) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    close(afterClosedAction);
                }
            }, 200L);
        } else {
            close(afterClosedAction);
        }
    }

    /**
     * Inserts at groupCount - 1, before the current last group, which stays at the end. For
     * example, with 3 groups the new zone goes to position 2 and the old group 2 moves to 3. The
     * group is then expanded, and its first child is converted to a flat position and passed to
     * onTabClicked, which makes it active and closes the drawer.
     */
    public void addZone(@NonNull Zone zone, Tab ...tabs) {
        int pos = adapter.getGroupCount() - 1;
        adapter.addZone(pos, zone, new ArrayList<>(Arrays.asList(tabs)));
        expandableItemManager.notifyGroupItemInserted(pos);
        expandableItemManager.expandGroup(pos);
        int childPos = expandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(pos, 0));
        onTabClicked(childPos);
    }

    /**
     * The adapter returns the position the zone had. If that was the active position, the
     * selection is cleared to -1 so no group stays marked as active.
     */
    public void removeZone(@NonNull Zone zone) {
        int pos = adapter.removeZone(zone);
        expandableItemManager.notifyGroupItemRemoved(pos);
        if (adapter.getActiveZonePosition() == pos) {
            activeZoneId = -1;
            adapter.setActiveZonePosition(activeZoneId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                close(null);
                break;

            // The drawer closes first, and the settings callback runs from the close listener.
            case R.id.btn_settings:
                close(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGlobalSettingsClicked();
                    }
                });
                break;
        }
    }

    @Override
    public void onZoneClicked(int position) {
        onItemClicked(true, position);
    }

    @Override
    public void onTabClicked(final int position) {
        onItemClicked(false, position);
    }

    /**
     * A zone row counts as child 0 of its group. If a different group is tapped, onZoneChanged
     * moves the selection, and a zone row also expands the new group. If a different tab in the
     * same group is tapped, only the old and new child rows are rebound. For example, with group 1
     * and tab 0 active, tapping child 2 of group 1 notifies (1,0) and (1,2).
     */
    private void onItemClicked(boolean isZone, int position) {
        long expandablePosition = expandableItemManager.getExpandablePosition(position);
        final int newGrp = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        final int childPosition = isZone ? 0 : RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        final int activeZone = adapter.getActiveZonePosition();
        final int activeTab = adapter.getActiveTabPosition();

        final boolean zoneChanged = activeZone != newGrp;
        if (zoneChanged) {
            onZoneChanged(activeZone, newGrp, childPosition);
            if (isZone) {
                expandableItemManager.expandGroup(newGrp, ITEM_CHANGED);
            }
        } else {
            if (!isZone && activeTab != childPosition) {
                adapter.setActiveTabPosition(childPosition);
                if (activeTab >= 0)
                    expandableItemManager.notifyChildItemChanged(newGrp, activeTab, ITEM_SELECTED);
                expandableItemManager.notifyChildItemChanged(newGrp, childPosition, ITEM_SELECTED);
            }
        }

        // Tapping a zone row leaves the drawer open. Tapping a tab closes it and reports the tab,
        // with the delay only when the group changed.
        if (!isZone && listener != null) {
            close(new Runnable() { @Override public void run() { listener.onTabClicked(adapter.getChildItem(newGrp, childPosition)); } }, zoneChanged);
        }
    }

    @Override
    public void onCreateZoneClicked() {
        if (listener != null) {
            listener.onCreateZoneClicked();
        }
    }

    /**
     * Switching to the group here selects no tab (-1), so Listener.onZoneClicked receives a null
     * tab.
     */
    @Override
    public void onCreateTabClicked(int position) {
        long expandablePosition = expandableItemManager.getExpandablePosition(position);
        final int activeZone = adapter.getActiveZonePosition();
        final int newGrp = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        boolean zoneChanged = activeZone != newGrp;
        if (zoneChanged) {
            onZoneChanged(activeZone, newGrp, -1);
        }
        if (listener != null) {
            close(new Runnable() { @Override public void run() { listener.onCreateTabClicked(); } }, zoneChanged);
        }
    }

    /**
     * Switching to the group here selects its first tab, position 0.
     */
    @Override
    public void onSeeAllTabsClicked(int position) {
        long expandablePosition = expandableItemManager.getExpandablePosition(position);
        final int activeZone = adapter.getActiveZonePosition();
        final int newGrp = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        boolean zoneChanged = activeZone != newGrp;
        if (zoneChanged) {
            onZoneChanged(activeZone, newGrp, 0);
        }
        if (listener != null) {
            close(new Runnable() { @Override public void run() { listener.onSeeAllTabsClicked(); } }, zoneChanged);
        }
    }

    /**
     * zone is a flat adapter position. This only expands or collapses the group and leaves the
     * active selection as it is.
     */
    @Override
    public void onZoneTabsToggled(int zone, boolean show) {
        long expandablePosition = expandableItemManager.getExpandablePosition(zone);
        int grp = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        if (show)
            expandableItemManager.expandGroup(grp, ITEM_CHANGED);
        else
            expandableItemManager.collapseGroup(grp, ITEM_CHANGED);
    }

    /**
     * The active positions are set before notifying, so rebound rows read the new state. A
     * prevZone below 0 means no group was active, so there is nothing to refresh or collapse.
     */
    private void onZoneChanged(int prevZone, int zone, int tabPosition) {
        adapter.setActiveZonePosition(zone);
        adapter.setActiveTabPosition(tabPosition);
        if (prevZone >= 0) {
            expandableItemManager.notifyGroupAndChildrenItemsChanged(prevZone, ITEM_SELECTED);
            expandableItemManager.collapseGroup(prevZone, ITEM_CHANGED);
        }
        expandableItemManager.notifyGroupAndChildrenItemsChanged(zone, ITEM_SELECTED);
        if (listener != null) {
            listener.onZoneClicked(
                    adapter.getGroupItem(zone),
                    tabPosition >= 0 ? adapter.getChildItem(zone, tabPosition) : null
            );
        }
    }

    /**
     * Finds the group whose id equals activeZoneId and can replace its zone and tabs. When update
     * is set, the old and new tab lists are compared with move detection and the child changes are
     * dispatched. For example, with group ids [5,8,9], activeZoneId 8, tab ids [3,4] and
     * activeTabId 4, the result is z=1 and t=1.
     */
    @SuppressWarnings("unchecked")
    private void applyActiveZone(boolean update, @Nullable Zone zone, @Nullable List<Tab> tabs) {
        int prevZone = adapter.getActiveZonePosition();
        int prevTab = adapter.getActiveTabPosition();
        int z, t = -1;

        Outer:
        for (z = 0; z < adapter.getGroupCount(); ++z) {
            if (adapter.getGroupId(z) == activeZoneId) {
                if (zone != null) {
                    adapter.setZone(z, zone);
                    if (update)
                        expandableItemManager.notifyGroupItemChanged(z);
                }

                if (tabs != null) {
                    List<Tab> prev = adapter.setTabs(z, tabs);
                    if (update)
                        DiffUtil.calculateDiff(new ATentaDataListDiffCallback(prev, tabs), true)
                            .dispatchUpdatesTo(new ExpandableChildListUpdateCallback(expandableItemManager, z));
                }

                // The labelled break leaves both loops with z and t still pointing at the match.
                // If no tab matches, t falls back to -1.
                for (t = 0; t < adapter.getChildCount(z); ++t) {
                    if (adapter.getChildId(z, t) == activeTabId) {
                        break Outer;
                    }
                }
                t = -1;
                break;
            }
        }
        // If no group matched, the loop ends with z equal to the group count, which is mapped to
        // -1 (no active zone).
        z = z == adapter.getGroupCount() ? -1 : z;

        // If the group is the same, only the tab row changes. Otherwise the previous group is
        // collapsed and the new one expanded. All notifications are skipped when update is false.
        if (z == prevZone) {
            if (z >= 0 && t != prevTab) {
                adapter.setActiveTabPosition(t);
                if (update && prevTab >= 0) {
                    expandableItemManager.notifyChildItemChanged(z, prevTab);
                }
                if (update && t >= 0) {
                    expandableItemManager.notifyChildItemChanged(z, t);
                }
            }
        } else {
            adapter.setActiveZonePosition(z);
            adapter.setActiveTabPosition(t);
            if (update && prevZone >= 0) {
                expandableItemManager.notifyGroupAndChildrenItemsChanged(prevZone, ITEM_SELECTED);
                expandableItemManager.collapseGroup(prevZone, ITEM_CHANGED);
            }
            if (update && z >= 0) {
                expandableItemManager.notifyGroupAndChildrenItemsChanged(z, ITEM_SELECTED);
                expandableItemManager.expandGroup(z, ITEM_CHANGED);
            }
        }

    }

    /**
     * Holds the sidebar through a weak reference, so a pending load does not keep a discarded view
     * in memory. doInBackground builds one tab list per zone, in the same order as the zones.
     */
    private static class ZoneDataLoader extends AsyncTask<Context, Void, ZoneData> {

        final   WeakReference<ZoneSelectorSidebar>  sidebarRef;

        ZoneDataLoader(ZoneSelectorSidebar sidebar) {
            sidebarRef = new WeakReference<>(sidebar);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected ZoneData doInBackground(Context... params) {
            DBContext dbContext = new DBContext(params[0], null);
            List<Zone> zones = ATentaDataSource.getAllData(dbContext, ITentaData.Type.ZONE);
            List<List<Tab>> tabs = new ArrayList<>();
            for (Zone zone : zones) {
                tabs.add(TabDatasource.getTabsForZone(dbContext, zone.getId(), MAX_ZONE_TABS));
            }

            return new ZoneData(zones, tabs);
        }

        @Override
        protected void onPostExecute(@NonNull ZoneData data) {
            ZoneSelectorSidebar sidebar = sidebarRef.get();
            // The sidebar may have been collected or released before the load finished.
            if (sidebar != null && sidebar.adapter != null) {
                sidebar.adapter.loadData(data.zones, data.allTabs);
                // Runs with update false because notifyDataSetChanged rebinds every row right
                // after.
                sidebar.applyActiveZone(false, null, null);
                sidebar.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Parallel lists: allTabs.get(i) holds the tabs of zones.get(i).
     */
    private static class ZoneData {
        final List<Zone>       zones;
        final List<List<Tab>>  allTabs;

        ZoneData(List<Zone> zones, List<List<Tab>> allTabs) {
            this.zones = zones;
            this.allTabs = allTabs;
        }
    }

    /**
     * Each call starts a new background load, which replaces the adapter data when it finishes.
     */
    public void loadData() {
        new ZoneDataLoader(this).execute(getContext());
    }

    // <editor-fold defaultstate="collapsed" desc="Utilities">

    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * Must be called before isOpen, close or any button or row click, since those use drawer
     * directly.
     */
    public void setDrawer(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // </editor-fold>

    public interface Listener {
        /**
         * tab is null when the zone was selected through the create-tab row.
         */
        void onZoneClicked(@NonNull Zone zone, @Nullable Tab tab);
        void onCreateZoneClicked();
        void onTabClicked(@NonNull Tab tab);
        void onCreateTabClicked();
        void onSeeAllTabsClicked();
        void onGlobalSettingsClicked();
    }

}
