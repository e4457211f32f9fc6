/*
 * Feeds an expandable RecyclerView from the advrecyclerview library, with zones as groups and each
 * zone's tabs as their children. Zones and their tab lists sit in two parallel lists that every
 * mutator keeps index-aligned. Synthetic entries with reserved ids are appended so that the
 * create-zone, create-tab and see-all rows go through the same position, id and view-type lookups
 * as real items. The stored active zone and tab positions decide which group starts expanded and
 * how rows are styled at bind time. Clicks are turned into an adapter position and passed to a
 * Listener, and row taps never expand or collapse a group directly. Partial rebinds with a payload
 * restyle a row without reloading its flag, favicon or texts.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.torbelix.android.R;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.FaviconUtils;
import com.torbelix.android.util.TentaLocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZoneSelectorAdapter extends AbstractExpandableItemAdapter<ZoneSelectorAdapter.ZoneViewHolder, ZoneSelectorAdapter.TabViewHolder>
{
    // Constants.

    public static final int POSITION_NONE = -1;

    /**
     * Payload values for partial rebinds. Any non-empty payload list skips reloading content, and
     * the active-state restyling runs only when PAYLOAD_ACTIVE_CHANGED is among the payloads.
     */
    public static final int PAYLOAD_ZONE_TABS_TOGGLED = 1;
    public static final int PAYLOAD_ACTIVE_CHANGED = 2;


    /**
     * Reserved ids that mark the synthetic rows. The view-type methods compare ids against them,
     * so no real zone or tab may carry one. TAB_ID_CREATE has the same value as ZONE_ID_CREATE,
     * but each is only compared within its own list.
     */
    private static final int ZONE_ID_CREATE = 0x7FFFFFF;
    private static final int TAB_ID_SEEALL = 0x7FFFFFE;
    private static final int TAB_ID_CREATE = 0x7FFFFFF;

    /**
     * Group types are 1 and 2 and child types are 3 to 5; each maps to its own layout and holder
     * in the onCreate methods.
     */
    private static final int VIEW_ZONE_DEFAULT = 1;
    private static final int VIEW_ZONE_CREATE = 2;
    private static final int VIEW_TAB_DEFAULT = 3;
    private static final int VIEW_TAB_CREATE = 4;
    private static final int VIEW_TAB_SEEALL = 5;

    /**
     * Grayscale filter put on the flags of inactive zones; it is built in the static initializer
     * at the end of the class.
     */
    private static final ColorMatrixColorFilter DESATURATION_FILTER;


    private final LayoutInflater inflater;

    /**
     * Parallel lists: allTabs.get(i) holds the children of zones.get(i), including its synthetic
     * entries. Every mutator changes both lists at the same index so that group positions stay
     * aligned.
     */
    private final List<Zone> zones;
    private final List<List<Tab>> allTabs;

    /**
     * May be null; every click path checks it before calling it.
     */
    private Listener listener;

    /**
     * Group and child positions of the highlighted zone and tab, or POSITION_NONE. The tab
     * position only counts inside the active zone.
     */
    private int activeZonePosition;
    private int activeTabPosition;


    // Lifecycle.

    public ZoneSelectorAdapter(@NonNull Context context)
    {
        inflater = LayoutInflater.from(context);

        zones = new ArrayList<>();
        allTabs = new ArrayList<>();

        activeZonePosition = POSITION_NONE;
        activeTabPosition = POSITION_NONE;

        // Stable ids come straight from zone and tab ids through getGroupId and getChildId.
        setHasStableIds(true);
    }


    // Public.

    public void loadData(@NonNull List<Zone> zones, @NonNull List<List<Tab>> allTabs)
    {
        // Both lists are cleared first, so this replaces all data rather than appending to it.
        this.zones.clear();
        this.allTabs.clear();

        // allTabs needs at least as many entries as zones. Each tab list is changed in place by
        // prepareTabs, so it must be modifiable, or add throws UnsupportedOperationException.
        for (int i = 0; i < zones.size(); i++)
            addZone(i, zones.get(i), allTabs.get(i));

        //  NB: Dummy "create zone" add so that it's part of the list for sanity.
        try
        {
            // The create-zone entry always ends up last, so with N real zones getGroupCount
            // returns N + 1. Its immutable empty tab list gives it zero children.
            this.zones.add(new Zone(ZONE_ID_CREATE, null, 0, false, null, null, null, 0L, 0));
            this.allTabs.add(Collections.emptyList());
        }
        catch (final UninitializedException shouldNotHappen)
        {
            // Rethrown unchecked so that loadData declares no checked exception.
            throw new RuntimeException(shouldNotHappen);
        }
    }

    /**
     * The synthetic tabs are appended to the given list before it is stored. A position past the
     * create-zone index would put a real zone after that entry.
     */
    public void addZone(int position, @NonNull Zone zone, @NonNull List<Tab> allTabs)
    {
        prepareTabs(zone, allTabs);

        this.zones.add(position, zone);
        this.allTabs.add(position, allTabs);
    }

    /**
     * The zone is found with equals. If it is absent, indexOf yields -1 and remove(-1) throws
     * IndexOutOfBoundsException. The returned value is the group position the zone had.
     */
    public int removeZone(@NonNull Zone zone)
    {
        int position = this.zones.indexOf(zone);

        this.zones.remove(position);
        this.allTabs.remove(position);

        return position;
    }

    /**
     * Only the zone is replaced. Its tab list, and whether it holds a see-all entry, is not
     * recomputed, so a new tab count shows in the see-all row only after setTabs.
     */
    public void setZone(int position, @NonNull Zone zone)
    {
        this.zones.set(position, zone);
    }

    /**
     * Appends the synthetic tabs to the new list, then swaps it in. The returned list is the
     * previous one, which still holds its own synthetic entries.
     */
    public List<Tab> setTabs(int zonePosition, @NonNull List<Tab> tabs)
    {
        Zone zone = getGroupItem(zonePosition);
        prepareTabs(zone, tabs);
        return this.allTabs.set(zonePosition, tabs);
    }

    private void prepareTabs(@NonNull Zone zone, @NonNull List<Tab> allTabs)
    {
        try
        {
            // Computed before any synthetic tab is added. Example: getTabCount() is 5 and 3 tabs
            // are passed, so hasSeeAll is true and the list becomes 3 tabs, create and see-all, 5
            // children. With 5 tabs passed, only create is appended, giving 6 children.
            final boolean hasSeeAll = allTabs.size() < zone.getTabCount();

            allTabs.add(new Tab(TAB_ID_CREATE, zone.getId(), null, 0L, 0L));   // NB: Dummy "create tab" add so that it's part of the list for sanity.
            if (hasSeeAll)
                allTabs.add(new Tab(TAB_ID_SEEALL, zone.getId(), null, 0L, 0L));
        }
        catch (final UninitializedException shouldNotHappen)
        {
            throw new RuntimeException(shouldNotHappen);
        }
    }

    /**
     * Valid positions run from 0 to getGroupCount() - 1, and the create-zone entry is one of them.
     */
    public Zone getGroupItem(int groupPosition)
    {
        return this.zones.get(groupPosition);
    }

    public Tab getChildItem(int groupPosition, int childPosition)
    {
        return this.allTabs.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean getInitialGroupExpandedState(int groupPosition)
    {
        // Only the active zone starts expanded; while activeZonePosition is POSITION_NONE, no
        // group matches.
        return groupPosition == this.activeZonePosition;
    }

    @Override
    public int getGroupCount()
    {
        return this.zones.size();
    }

    @Override
    public int getChildCount(int groupPosition)
    {
        // The count includes the synthetic entries, so each real zone has at least the create-tab
        // child and the create-zone group has none.
        return this.allTabs.get(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Zone ids double as stable group ids, so they must be unique among zones.
        return getGroupItem(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return getChildItem(groupPosition, childPosition).getId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition)
    {
        // Any id other than ZONE_ID_CREATE is drawn as a normal zone.
        return this.zones.get(groupPosition).getId() != ZONE_ID_CREATE ? VIEW_ZONE_DEFAULT : VIEW_ZONE_CREATE;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition)
    {
        // Synthetic tabs are recognised by id alone; every other tab gets the normal row.
        switch (getChildItem(groupPosition, childPosition).getId())
        {
        case TAB_ID_SEEALL:
            return VIEW_TAB_SEEALL;

        case TAB_ID_CREATE:
            return VIEW_TAB_CREATE;
        }

        return VIEW_TAB_DEFAULT;
    }

    @Override
    public ZoneViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType)
    {
        // Unknown view types fall through to the normal zone layout.
        switch (viewType)
        {
        case VIEW_ZONE_CREATE:
        {
            final View view = this.inflater.inflate(R.layout.zone_selector_zone_create, parent, false);
            return new ZoneCreateViewHolder(view);
        }

        default:
        {
            final View view = this.inflater.inflate(R.layout.zone_selector_zone, parent, false);
            return new ZoneDefaultViewHolder(view);
        }
        }
    }

    @Override
    public TabViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
        case VIEW_TAB_SEEALL:
        {
            final View view = this.inflater.inflate(R.layout.zone_selector_tab_seeall, parent, false);
            return new TabSeeAllViewHolder(view);
        }

        case VIEW_TAB_CREATE:
        {
            final View view = this.inflater.inflate(R.layout.zone_selector_tab_create, parent, false);
            return new TabCreateViewHolder(view);
        }

        default:
        {
            final View view = this.inflater.inflate(R.layout.zone_selector_tab, parent, false);
            return new TabDefaultViewHolder(view);
        }
        }
    }

    @Override
    public void onBindGroupViewHolder(ZoneViewHolder holder, int groupPosition, int viewType)
    {
        // An empty payload list means a full bind, so the holder sets every field.
        onBindGroupViewHolder(holder, groupPosition, viewType, Collections.emptyList());
    }

    @Override
    public void onBindGroupViewHolder(ZoneViewHolder holder, int groupPosition, int viewType, List<Object> payloads)
    {
        // Active state is worked out from the position at bind time, so a change to
        // activeZonePosition shows only once the row is rebound.
        holder.bind(getGroupItem(groupPosition),
                    groupPosition == this.activeZonePosition,
                    payloads);
    }

    @Override
    public void onBindChildViewHolder(TabViewHolder holder, int groupPosition, int childPosition, int viewType)
    {
        onBindChildViewHolder(holder, groupPosition, childPosition, viewType, Collections.emptyList());
    }

    @Override
    public void onBindChildViewHolder(TabViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads)
    {
        final boolean isActiveZone = groupPosition == this.activeZonePosition;
        // A tab is active only when its zone is active and its child position matches, so the same
        // activeTabPosition never highlights a tab in another zone.
        final boolean isActiveTab = isActiveZone && childPosition == this.activeTabPosition;

        holder.bind(getChildItem(groupPosition, childPosition),
                    isActiveZone,
                    isActiveTab,
                    payloads);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ZoneViewHolder holder, int groupPosition, int x, int y, boolean expand)
    {
        // Returning false keeps the library from toggling a group when its row is touched.
        return false;   // NB: Tabs toggle action is handled by the tabs click in ZoneDefaultViewHolder.
    }

    public int getActiveZonePosition()
    {
        return this.activeZonePosition;
    }

    /**
     * Only stores the value; no change notification is sent from here, and the same holds for
     * setActiveTabPosition.
     */
    public void setActiveZonePosition(int position)
    {
        this.activeZonePosition = position;
    }

    public int getActiveTabPosition()
    {
        return this.activeTabPosition;
    }

    public void setActiveTabPosition(int position)
    {
        this.activeTabPosition = position;
    }

    public Listener getListener()
    {
        return this.listener;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }


    // Inner classes.

    abstract class CommonViewHolder extends AbstractExpandableItemViewHolder implements View.OnClickListener
    {
        CommonViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * Shared by every row type, so active and inactive rows use one pair of colors. It is
         * resolved through the item view's context on each call.
         */
        @ColorInt
        int getCommonColor(boolean isActiveOrSelected)
        {
            return ContextCompat.getColor(this.itemView.getContext(),
                                          isActiveOrSelected ? R.color.primary_text_light : R.color.color_text_secondary_dark);
        }

        @Override
        public void onClick(View view)
        {
            // getAdapterPosition returns -1 when the holder has no current position, and such
            // clicks are dropped. The position is passed on unconverted.
            final int position = getAdapterPosition();
            if (position != POSITION_NONE)
                onSafeClick(view, position);
        }

        /**
         * Subclasses only receive clicks that have a valid position.
         */
        protected abstract void onSafeClick(View view, int position);
    }

    abstract class ZoneViewHolder extends CommonViewHolder
    {
        ZoneViewHolder(View itemView)
        {
            super(itemView);
        }


        /**
         * The base bind does nothing, so ZoneCreateViewHolder has nothing to refresh.
         */
        void bind(@NonNull Zone zone, boolean isActive, @NonNull List<Object> payloads)
        {
            // To be implemented by subclasses.
        }
    }

    class ZoneDefaultViewHolder extends ZoneViewHolder
    {
        private final ImageView flag;
        private final TextView nameText;
        private final TextView locationText;
        private final TextView tabCountText;
        private final View activeDecorView;
        private final ExpandCollapseIcon tabsToggleIcon;
        /**
         * URL of the flag last requested by bind, so a late bitmap callback can tell whether the
         * holder has since been bound to another zone.
         */
        private String flagUrl;


        ZoneDefaultViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.flag = itemView.findViewById(R.id.iv_flag);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.locationText = itemView.findViewById(R.id.tv_location);
            this.tabCountText = itemView.findViewById(R.id.tv_tabcount);
            this.activeDecorView = itemView.findViewById(R.id.v_activedecor);
            this.tabsToggleIcon = itemView.findViewById(R.id.ic_tabs_toggle);

            // Two click targets: onSafeClick tells the head and the tabs area apart by view id.
            itemView.findViewById(R.id.head).setOnClickListener(this);
            itemView.findViewById(R.id.tabs).setOnClickListener(this);
        }

        @Override
        void bind(@NonNull Zone zone, boolean isActive, @NonNull List<Object> payloads)
        {
            final Context context = this.itemView.getContext();

            // Flag and texts are set only on a full bind; payload rebinds keep what is already
            // shown.
            if (payloads.isEmpty())
            {
                // The placeholder goes in first so that a recycled holder does not keep the
                // previous zone's flag while the new one loads.
                this.flag.setImageResource(R.drawable.icon_white_circle);
                final String requestedFlagUrl = TentaLocationUtils.getFlagUrl(zone.getCountryShort());
                this.flagUrl = requestedFlagUrl;
                BitmapLoader.load(context, requestedFlagUrl, new BitmapLoader.BitmapLoadedListener()
                {
                    @Override
                    public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap)
                    {
                        // Apply only if the holder still shows the zone this flag was requested for.
                        if (TextUtils.equals(requestedFlagUrl, ZoneDefaultViewHolder.this.flagUrl))
                            ZoneDefaultViewHolder.this.flag.setImageBitmap(bitmap);
                    }

                    // On failure the placeholder simply stays.
                    @Override
                    public void onBitmapFailed(@Nullable String url)
                    {
                    }
                });
                this.nameText.setText(zone.getName());
                // A location id of Integer.MAX_VALUE means the location is still loading.
                this.locationText.setText(context.getString(zone.getLocationId() != Integer.MAX_VALUE ? (zone.isVpnOn() ? R.string.location_on : R.string.location_off) : R.string.location_spinner_loading,
                                                            zone.getCity(),
                                                            zone.getCountryShort()));
                // getQuantityString picks the plural form by tab count and also uses the count as
                // its format argument.
                this.tabCountText.setText(context.getResources().getQuantityString(R.plurals.zone_tabcount, zone.getTabCount(), zone.getTabCount()));
            }

            // This runs on every bind, including payload-only ones, so the toggle icon follows the
            // library's expand state.
            final int stateFlags = getExpandStateFlags();
            if ((stateFlags & 0x80000000) != 0)   // Expand state flags are up to date.
            {
                final boolean expanded = (stateFlags & 4) != 0;
                final boolean animate = (stateFlags & 8) != 0;   // Expanded state has changed.

                this.tabsToggleIcon.setExpanded(expanded, animate);
            }

            // Payloads hold boxed Integers, and indexOf matches by equals, so an Integer 2 payload
            // triggers the restyling.
            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_ACTIVE_CHANGED) >= 0)
            {
                final int commonColor = getCommonColor(isActive);
                // A null filter removes any desaturation left over from an earlier bind of this
                // holder.
                this.flag.setColorFilter(isActive ? null : DESATURATION_FILTER);
                this.nameText.setTextColor(commonColor);
                // Active zones color the location by VPN state, while inactive zones use the
                // common muted color.
                this.locationText.setTextColor(isActive ? ContextCompat.getColor(context, zone.isVpnOn() ? R.color.cyan : R.color.fg_lgrey_on_dark) : commonColor);
                this.tabCountText.setTextColor(commonColor);
                this.activeDecorView.setVisibility(isActive ? View.VISIBLE : View.GONE);
                ImageViewCompat.setImageTintList(this.tabsToggleIcon, ColorStateList.valueOf(commonColor));
            }
        }

        @Override
        protected void onSafeClick(View view, int position)
        {
            switch (view.getId())
            {
            case R.id.head:
                if (ZoneSelectorAdapter.this.listener != null)
                    ZoneSelectorAdapter.this.listener.onZoneClicked(position);
                break;

            case R.id.tabs:
                if (ZoneSelectorAdapter.this.listener != null)
                {
                    // Asks for the opposite of the current expanded bit; the adapter itself
                    // changes no expansion here.
                    final int stateFlags = getExpandStateFlags();
                    final boolean expanded = (stateFlags & 4) != 0;
                    ZoneSelectorAdapter.this.listener.onZoneTabsToggled(position, !expanded);
                }
                break;
            }
        }
    }

    class ZoneCreateViewHolder extends ZoneViewHolder
    {
        ZoneCreateViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // The whole row is the click target, and the position is ignored because the listener
            // call takes none.
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        @Override
        protected void onSafeClick(View view, int position)
        {
            if (ZoneSelectorAdapter.this.listener != null)
                ZoneSelectorAdapter.this.listener.onCreateZoneClicked();
        }
    }


    abstract class TabViewHolder extends CommonViewHolder
    {
        TabViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * A no-op default that TabCommonViewHolder and TabSeeAllViewHolder override.
         */
        void bind(@NonNull Tab tab, boolean isZoneActive, boolean isTabActive, @NonNull List<Object> payloads)
        {
            // To be implemented by subclasses.
        }
    }

    abstract class TabCommonViewHolder extends TabViewHolder
    {
        protected final View container;
        protected final ImageView favicon;
        protected final TextView titleText;


        TabCommonViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.container = itemView.findViewById(R.id.container);
            this.favicon = itemView.findViewById(R.id.iv_favicon);
            this.titleText = itemView.findViewById(R.id.tv_title);

            // All tab row subclasses inherit this container click routing to onSafeClick.
            this.container.setOnClickListener(this);
        }

        /**
         * Overrides must call super so that the active styling still applies; this sets only
         * style, and content comes from subclasses.
         */
        @Override
        @CallSuper
        void bind(@NonNull Tab tab, boolean isZoneActive, boolean isTabActive, @NonNull List<Object> payloads)
        {
            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_ACTIVE_CHANGED) >= 0)
            {
                this.titleText.setTextColor(getCommonColor(isZoneActive));
                // The color marks the active zone, and bold marks the active tab within it.
                this.titleText.setTypeface(null, isTabActive ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    class TabDefaultViewHolder extends TabCommonViewHolder
    {
        TabDefaultViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }

        @Override
        void bind(@NonNull Tab tab, boolean isZoneActive, boolean isTabActive, @NonNull List<Object> payloads)
        {
            super.bind(tab, isZoneActive, isTabActive, payloads);

            // Favicon and title are reloaded only on full binds.
            if (payloads.isEmpty())
            {
                FaviconUtils.load(tab.getCurrentAddress(), this.favicon, true);
                this.titleText.setText(tab.getDisplayTitle(this.itemView.getContext()));
            }
        }

        @Override
        protected void onSafeClick(View view, int position)
        {
            if (ZoneSelectorAdapter.this.listener != null)
                ZoneSelectorAdapter.this.listener.onTabClicked(position);
        }
    }

    class TabCreateViewHolder extends TabCommonViewHolder
    {
        TabCreateViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        protected void onSafeClick(View view, int position)
        {
            // The position is the create-tab row's own adapter position.
            if (ZoneSelectorAdapter.this.listener != null)
                ZoneSelectorAdapter.this.listener.onCreateTabClicked(position);
        }
    }

    class TabSeeAllViewHolder extends TabViewHolder
    {
        final Button seeAllButton;


        TabSeeAllViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.seeAllButton = itemView.findViewById(R.id.btn_seeall);

            this.seeAllButton.setOnClickListener(this);
        }

        @Override
        void bind(@NonNull Tab tab, boolean isZoneActive, boolean isTabActive, @NonNull List<Object> payloads)
        {
            // Only the button color depends on the active state.
            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_ACTIVE_CHANGED) >= 0)
                this.seeAllButton.setTextColor(getCommonColor(isZoneActive));
        }

        @Override
        protected void onSafeClick(View view, int position)
        {
            if (ZoneSelectorAdapter.this.listener != null)
                ZoneSelectorAdapter.this.listener.onSeeAllTabsClicked(position);
        }
    }

    //  Listener to be implemented by interested parties to react on zone selector events.
    public interface Listener
    {
        /**
         * Each position passed is the holder's getAdapterPosition value, unconverted.
         */
        void onZoneClicked(int position);

        /**
         * expand is the requested new state, the inverse of the holder's current expanded bit.
         */
        void onZoneTabsToggled(int position, boolean expand);

        void onCreateZoneClicked();

        void onTabClicked(int position);

        void onCreateTabClicked(int position);

        void onSeeAllTabsClicked(int position);
    }


    /**
     * Runs at class initialization, so DESATURATION_FILTER is set before any holder can read it,
     * even though the block sits at the end of the class.
     */
    static
    {
        // Static initializations.
        final ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 turns every color into its gray equivalent.
        matrix.setSaturation(0);
        DESATURATION_FILTER = new ColorMatrixColorFilter(matrix);
    }
}
