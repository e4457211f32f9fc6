/*
 * Shows one zone's tabs as a grid of cards under a header and a bottom bar, where the user can
 * select tabs, close them with an undo snackbar, open a new tab and reach mode settings. onCreate
 * reads the zone id and preset from the arguments; the preset picks the theme overlay, and the id
 * decides whether three zoneViewModel flows are collected. Those flows feed showZone,
 * onTabsChanged and onActivePositionChanged while the view is at least STARTED, and an id of 0
 * instead shows a blank zone with no flows. Close clicks and swipes both go through
 * TabAdapter.closeTab, which sets ignoreSelection so the next active-position change is not
 * applied as a highlight. The view is cached, so onViewCreated may run again on the same views.
 */
package com.torbelix.android.fragments.main

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.BottomBar
import com.torbelix.android.components.widgets.TabCardDecoration
import com.torbelix.android.components.widgets.ZoneCard
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.metafs.bitmap.BitmapLoader
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.metafs.bitmap.TentaImageModel
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.LocationFlagUtils
import com.torbelix.android.utils.bitmap.FaviconUtils
import com.torbelix.android.vpn.FastestManager
import com.torbelix.android.vpn.VpnFeatureManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import javax.inject.Inject

@AndroidEntryPoint
class ZoneCardFragment : Hilt_ZoneCardFragment(), BottomBar.BottomItemListener {

    override val screen = TrackedScreen.Untracked
    override val layoutResource = R.layout.fr_tabs
    /**
     * Int.MIN_VALUE is passed on as it stands; nothing in this class reads dynamicThemeColor.
     */
    override val dynamicThemeColor = Int.MIN_VALUE
    override val currentDestinationId = R.id.nav_tabs

    @Inject lateinit var vpnManager: VpnFeatureManager
    @Inject lateinit var fastestManager: FastestManager


    /**
     * Stays null until onCreate reads "preset_id"; themeResource falls back to the Custom overlay
     * while it is null or matches neither secure preset.
     */
    private var zoneSecurityPreset: ZoneSecurityPreset? = null


    internal val viewModel: ZoneSwitcherViewModel by activityViewModels()

    private val mainContentViewModel: MainContentViewModel by activityViewModels()


    /**
     * Latest model passed to showZone; it stays null until the first emission and is handed to
     * settings navigation and to the analytics screen lookups.
     */
    internal var zone: ZoneModel? = null
    /**
     * Stays -1 until onCreate runs. Bundle.getLong yields 0 for a missing key, so a missing
     * "zone_id" takes the new-mode path.
     */
    internal var zoneId = -1L

    internal var cachedView: View? = null

    /**
     * Kept in a field so the helper from an earlier onViewCreated can be detached before a new one
     * is attached to the reused RecyclerView.
     */
    private var tabTouchHelper: ItemTouchHelper? = null


    //region Lifecycle
    override val themeResource: Int get() {
        // Maps SECURE_PRIVATE and SECURE to their own card overlays; every other preset, and null,
        // gets the Custom overlay.
        val themeRes: Int = when(zoneSecurityPreset){
            ZoneSecurityPreset.SECURE_PRIVATE -> R.style.TentaTheme_Overlay_SecurePrivate_ZoneCard
            ZoneSecurityPreset.SECURE -> R.style.TentaTheme_Overlay_Secure_ZoneCard
            else -> R.style.TentaTheme_Overlay_Custom_ZoneCard
        }
        return themeRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without arguments, so both keys must
        // be supplied by the caller.
        requireArguments().run {
            zoneId = getLong("zone_id")
            zoneSecurityPreset = ZoneSecurityPreset.byId(getInt("preset_id"))
        }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        if(cachedView == null) cachedView = super.createView(inflater, parent)      // cache the view so it is inflated only once
        return cachedView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()

        val bottomBar = view.findViewById<BottomBar>(R.id.bottom_bar)

        // initialize tab recycler
        val listView = view.findViewById<RecyclerView>(R.id.scroll_content).apply {
            // A fresh adapter is built on every onViewCreated; the tab flows collected below then
            // fill it through onTabsChanged.
            adapter = TabAdapter(object: TabSelectionHandler{
                override fun onTabSelected(tab: Tab){
                    // Hands the tapped tab's zone and tab ids to the shared content view model,
                    // then leaves this screen.
                    mainContentViewModel?.let { viewModel ->
                        viewModel.proposeContent(tab.zoneId, tab.id)
                        popBackStack()
                    }
                }
            }, object : TabCloseHandler {

                // A null tab is ignored. The close is only marked here, and the real closeTab runs
                // when the snackbar goes away without Undo.
                override fun onTabCloseClicked(tab: Tab?, sourceView: View) {
                    tab ?: return
                    // Captured once so the snackbar title is built from this fragment's context.
                    val tabContext = requireContext()

                    // send close request
                    zoneViewModel.markTabForClose(tab.id, true)

                    // show snackbar
                    Snackbar.make(sourceView, HtmlCompat.fromHtml(getString(R.string.snack_tab_closed, tab.getDisplayTitle(tabContext)), HtmlCompat.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG).apply{
                        // Undo clears the mark. It also dismisses with DISMISS_EVENT_ACTION, so
                        // the callback below skips the real close.
                        setAction(R.string.undo) { zoneViewModel.markTabForClose(tab.id, false) }
                        addCallback(object : Snackbar.Callback() {
                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                // Any other dismissal, such as a timeout, a swipe or being
                                // replaced by a newer snackbar, commits the close. For example, a
                                // timeout ends in zoneViewModel.closeTab(tab), while tapping Undo
                                // ends in no close.
                                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) zoneViewModel.closeTab(tab)
                            }
                        })
                        show()
                    }
                }
            })


            // Because createView reuses the cached view, onViewCreated can run again on the same
            // RecyclerView. This guard keeps decorations from stacking up, while the adapter above
            // is replaced each time and the touch helper is swapped for one bound to it.
            if(itemDecorationCount == 0){
                addItemDecoration(TabCardDecoration(ctx))
            }
            // Detaching the old helper stops it from acting on an adapter that is no longer
            // attached.
            tabTouchHelper?.attachToRecyclerView(null)
            // The swiper holds this adapter, so swipes reach closeTab on the same instance that
            // owns ignoreSelection.
            tabTouchHelper = ItemTouchHelper(TabSwiper(adapter as TabAdapter)).also { it.attachToRecyclerView(this) }
        }

        // zone id 0 stands for a new mode
        with(bottomBar){
            // The bottom bar is disabled in new-mode, where there are no tabs to act on.
            isEnabled = zoneId != 0L
            setBottomItemListener(this@ZoneCardFragment)
            setTextual(R.id.nav_tabs)
        }

        // Each flow is collected in viewLifecycleOwner's scope inside repeatOnLifecycle(STARTED).
        // Collection stops on STOP, starts again from scratch on START, and ends when the view is
        // destroyed.
        if(zoneId != 0L) {
            zoneViewModel.loadZoneChanges(zoneId).let { f ->
                val owner = viewLifecycleOwner
                owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { f.onEach { showZone(it) }.collect() } }
            }
            zoneViewModel.loadTabs(zoneId).let { f ->
                val owner = viewLifecycleOwner
                owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { f.onEach { onTabsChanged(it) }.collect() } }
            }
            zoneViewModel.loadActiveTabPosition(zoneId).let { f ->
                val owner = viewLifecycleOwner
                // A null active position becomes -1, which onActivePositionChanged ignores.
                owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { f.onEach { onActivePositionChanged(it ?: -1) }.collect() } }
            }
        }
        else {
            requireView().findViewById<View>(R.id.empty_list_indicator_layout).visibility = View.VISIBLE     // always show empty tab list in new zone mode
            // A blank model still runs showZone, so the header, badge and card are filled without
            // a stored zone.
            showZone(ZoneModel.blank())
        }

        view.findViewById<ZoneCard>(R.id.tabs_content).run {
            setZoneSettingsHandler { navigate(TabZoneSwitcherFragmentDirections.actionGlobalToZonesettings(zoneId, zone)) }
            setNewZoneHandler(CreateZoneClickListener(this@ZoneCardFragment))
            // The upsell screen gets the analytics screen id derived from the current zone, which
            // may still be null here.
            setProButtonHandler { navigate(TabZoneSwitcherFragmentDirections.actionGlobalToUpsell(ModeSelectionTrackHelper.getScreen(zone).id)) }
        }
    }
    //endregion


    //region Tenta interface
    override fun onItemClicked(menuId: Int) {
        // Only the More item and the tabs item react; other menu ids are ignored.
        when(menuId){

            R.id.menu_more -> {
                // The popup is anchored to the bottom bar's own More button view.
                val btn = requireView().findViewById<BottomBar>(R.id.bottom_bar).run { findViewByMenuId(menuId) }
                // The wrapper applies the popup theme to the menu without changing the fragment's
                // theme.
                val wrapper = ContextThemeWrapper(requireContext(), R.style.TentaTheme_Overlay_PopupTheme)
                PopupMenu(wrapper, btn as View).apply{
                    menuInflater.inflate(R.menu.tabs_popup, menu)
                    // The create-mode entry is hidden unless custom modes are available.
                    menu.findItem(R.id.menu_mode_create).isVisible = CustomModeManager.available
                    MenuCompat.setGroupDividerEnabled(menu, true)
                    setOnMenuItemClickListener { item -> onPopupItemSelected(item) }
                    show()
                }
            }
            // The tabs item acts as back, closing this card.
            R.id.nav_tabs -> requireActivity().onBackPressed()
        }
    }
    //endregion


    //region Business logic
    fun showZone(cur: ZoneModel?) {
        // fill zone context if available
        if(cur == null) return
        // Stored first, so handlers set up earlier (settings, pro button, analytics) read the
        // latest model.
        zone = cur

        requireView().run {

            findViewById<TextView>(R.id.title_header)?.text = cur.getDisplayName(requireContext(), CustomModeManager.available)

            val newTabButton = findViewById<View>(R.id.btn_add_tab)
            newTabButton?.setOnClickListener { openNewTab() }

            // The badge is written both from cur.tabCount here and from the list size in
            // onTabsChanged; whichever runs last is shown.
            findViewById<BottomBar>(R.id.bottom_bar).findViewByMenuId(R.id.nav_tabs)?.setBadgeText(cur.tabCount.toString())

            findViewById<ZoneCard>(R.id.tabs_content).setupCardForZone(cur)

            val zoneSubtitle = findViewById<TextView>(R.id.subtitle_header)
            // When VPN is unavailable, the new-tab button keeps whatever visibility it had, and
            // only the subtitle is hidden.
            val vpnAvailable = vpnManager.browserVpnManager.available

            // update VPN info
            if(vpnAvailable){
                // With VPN available, the new-tab button shows only for remote zones.
                newTabButton?.visibility = if(cur.isRemote()) View.VISIBLE else View.GONE
                zoneSubtitle.text = getString(R.string.vpn_location_template, cur.city)

                // load flag for remote location
                if(cur.isRemote()){
                    // The flag model may be a String, which is wrapped in RemoteImageModel; any
                    // other model is passed to Glide unchanged.
                    val data = LocationFlagUtils.getFlagModel(cur.countryShort, R.drawable.ic_vpn_toggle)
                    Glide.with(requireContext())
                        .load(if (data is String) RemoteImageModel(data) else data)
                        .placeholder(R.drawable.ic_flag_default)
                        .dontTransform()
                        .centerInside()
                        .into(object : CustomTarget<Drawable>() {
                            // The loaded flag is drawn as the subtitle's start compound drawable,
                            // at its intrinsic size.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                zoneSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                            }

                            // When Glide clears the request, the subtitle shows the placeholder
                            // instead of a recycled drawable.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                zoneSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null)
                            }
                        })
                }
            }
            else zoneSubtitle.visibility = View.GONE    // hide subtitle when VPN is not available
        }
    }
    //endregion


    //region User interface callbacks

    fun openNewTab(){
        // Proposes this zone with tab id 0 rather than an existing tab's id, then leaves this
        // screen.
        mainContentViewModel?.apply {
            proposeContent(zoneId, 0L)
            popBackStack()
        }
    }


    private fun onPopupItemSelected(item: MenuItem): Boolean {
        // The popup can call back after the view is gone. The title is logged to Crashlytics and
        // false reports the item as unhandled.
        if(view == null || context == null){
            FirebaseCrashlytics.getInstance().log("no view or context when selecting popup menu item in zone card fragment: ${item.title}")
            return false
        }

        when(item.itemId){

            // more menu
            R.id.menu_new_tab -> {
                openNewTab()
                analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(zone), "new_tab", "option-ntp")
            }

            // tab menu
            R.id.menu_close_all_tabs -> {
                // All tabs of this zone are closed at once, with no undo, unlike a single-tab
                // close.
                zoneViewModel.closeTabs(zoneId)
                Snackbar.make(requireView(), R.string.snack_zone_tabs_closed, Snackbar.LENGTH_LONG).show()
                analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(zone), "close_all_tabs", "option-close-all")
            }

            // custom modes
            R.id.menu_mode_settings -> {
                navigate(TabZoneSwitcherFragmentDirections.actionGlobalToZonesettings(zoneId, zone))
                analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(zone), "mode_settings", "option-mode-settings")
            }

            R.id.menu_mode_create -> {
                // Moves the shared switcher's focus to zone id 0, the id this card treats as new
                // mode.
                viewModel.setFocusedZoneId(0L)
            }

            else -> return false
        }
        // Returning true tells PopupMenu the click was consumed.
        return true
    }
    //endregion


    //region Observers
    private fun onTabsChanged(newTabs: List<Tab>){

        // update tab count
        requireView().findViewById<BottomBar>(R.id.bottom_bar).findViewByMenuId(R.id.nav_tabs)?.setBadgeText(newTabs.size.toString())

        // show new tab list
        (requireView().findViewById<RecyclerView>(R.id.scroll_content).adapter as? TabAdapter)?.submitList(newTabs)

        // show empty tab list indicator only when there are no tabs
        val emptyIndicator = requireView().findViewById<View>(R.id.empty_list_indicator_layout)
        // Example: an empty list shows the indicator and three tabs hide it. In new mode no tab
        // flow runs, so the indicator stays visible.
        emptyIndicator.visibility = if(newTabs.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Example: the active tab is 2, position 4 arrives and ignoreSelection is false.
     * activePosition becomes 4, items 2 and 4 rebind, and the list scrolls if item 4 is off
     * screen. If a close had set ignoreSelection, the flag is cleared instead, the highlight stays
     * on 2, and the scroll still happens. Negative positions, a missing adapter or a non-grid
     * layout manager skip everything.
     */
    internal fun onActivePositionChanged(position: Int) {
        val view = requireView()
        val listView: RecyclerView? = view.findViewById(R.id.scroll_content)
        val tabAdapter = listView?.adapter as? TabAdapter

        if (position >= 0 && listView != null && tabAdapter != null && listView.layoutManager is GridLayoutManager) {
            val oldActive = tabAdapter.activePosition
            if (oldActive != position) {
                if (tabAdapter.ignoreSelection) {
                    // position change caused by a tab close, skip it once
                    tabAdapter.ignoreSelection = false
                } else {
                    tabAdapter.activePosition = position
                    // oldActive is -1 before the first selection, so there is no earlier card to
                    // redraw.
                    if (oldActive >= 0 && oldActive != position) tabAdapter.notifyItemChanged(oldActive)
                    tabAdapter.notifyItemChanged(position)
                }

                val itemView = listView.layoutManager?.findViewByPosition(position)
                // The list scrolls when the item is not laid out yet or no part of it is visible.
                if (itemView == null || listView.layoutManager?.isViewPartiallyVisible(itemView, false, false) != true) {
                    listView.layoutManager?.scrollToPosition(position)
                }
            }
        }
    }
    //endregion


    //region UI handles
    interface TabSelectionHandler {

        fun onTabSelected(tab: Tab)
    }

    interface TabCloseHandler {

        /**
         * The tab is nullable, so implementations must handle null.
         */
        fun onTabCloseClicked(tab: Tab?, sourceView: View)
    }
    //endregion


    //region Tab recycler
    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title view is asserted present; the other views are nullable here but are asserted
         * with !! in onBindViewHolder.
         */
        val titleView = itemView.findViewById<TextView>(R.id.tab_title)!!
        val closeButton = itemView.findViewById<AppCompatImageView?>(R.id.tab_close)
        val faviconView = itemView.findViewById<AppCompatImageView?>(R.id.favicon)
        val tabshotView = itemView.findViewById<AppCompatImageView?>(R.id.tabshot)
    }

    class TabAdapter(private val tabSelector: TabSelectionHandler, private val tabCloser: TabCloseHandler) : ListAdapter<Tab, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        /**
         * Set by closeTab just before a close request, and cleared by the next differing position
         * change in onActivePositionChanged.
         */
        var ignoreSelection = false
        /**
         * Adapter index of the highlighted card; -1 means none is highlighted yet.
         */
        var activePosition = -1


        /**
         * The flag is set before the handler runs. If the handler throws, the flag is reset so a
         * failed close does not swallow the next real position change.
         */
        fun closeTab(cur: Tab?, sourceView: View){
            cur ?: return

            ignoreSelection = true
            try{ tabCloser.onTabCloseClicked(cur, sourceView) }
            catch(e: Exception){
                ignoreSelection = false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.tab_grid_item, parent, false)
            return TabViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tabHolder = holder as TabViewHolder
            val cur: Tab? = getItem(position)
            // Only a non-null tab at activePosition is drawn activated.
            val activated = cur != null && activePosition == position

            // A new relay is made on each bind and captures this adapter for closeTab.
            val closeRelay = TabCloseRelay(this)

            cur.run {

                // A null item gets an empty title and favicon; the close and click listeners from
                // an earlier bind are left in place.
                if (this == null) {
                    tabHolder.titleView.text = ""
                    tabHolder.faviconView!!.setImageResource(R.drawable.ic_empty)
                    return@run
                }

                val ctx = tabHolder.itemView.context
                tabHolder.titleView.text = getDisplayTitle(ctx)

                // The tabshot is cleared before the optional load, so a recycled holder does not
                // keep the previous tab's image when this tab has none.
                tabHolder.tabshotView!!.setImageResource(R.drawable.ic_empty)   // clear tabshot

                // load favicon
                FaviconUtils.load(url, title, favicon, tabHolder.faviconView!!, false)

                // load tabshot
                if (tabshot != null) BitmapLoader.loadLocal(ctx, tabshot!!, TentaImageModel.SupportedType.TABSHOT, tabHolder.tabshotView)

                // isActivated is set on every bind, so recycled holders lose a stale highlight.
                tabHolder.itemView.isActivated = activated

                // setup handlers
                tabHolder.closeButton!!.setOnClickListener(TabCloseClickListener(closeRelay, this, tabHolder))
                // The listener holds the bound Tab itself, not its position, so a click reports
                // the tab shown at bind time.
                tabHolder.itemView.setOnClickListener(TabSelectClickListener(tabSelector, this))
            }
        }

        class TabCloseRelay(private val adapter: TabAdapter){
            fun onClicked(tab: Tab, view: TabViewHolder){
                adapter.closeTab(tab, view.itemView)
            }
        }

        class TabCloseClickListener(private val relay: TabCloseRelay, private val tab: Tab, private val tvh: TabViewHolder) : View.OnClickListener{
            override fun onClick(v: View) {
                relay.onClicked(tab, tvh)
            }
        }

        class TabSelectClickListener(private val handler: TabSelectionHandler, private val tab: Tab) : View.OnClickListener{
            override fun onClick(v: View) {
                handler.onTabSelected(tab)
            }
        }


        companion object {
            /**
             * One callback instance is shared by every adapter.
             */
            private val DIFF_CALLBACK = TabDiffCallback()
        }

        class TabDiffCallback : DiffUtil.ItemCallback<Tab>() {

            /**
             * Cards are matched by tab id across lists.
             */
            override fun areItemsTheSame(oldItem: Tab, newItem: Tab): Boolean {
                return oldItem.id == newItem.id
            }

            /**
             * Only url, tabshot, title and favicon are compared, and StringUtils.equals counts two
             * nulls as equal. Changes to other fields do not rebind a card; the active highlight
             * is redrawn through notifyItemChanged instead.
             */
            override fun areContentsTheSame(oldItem: Tab, newItem: Tab): Boolean {
                return StringUtils.equals(oldItem.url, newItem.url)
                        && StringUtils.equals(oldItem.tabshot, newItem.tabshot)
                        && StringUtils.equals(oldItem.title, newItem.title)
                        && StringUtils.equals(oldItem.favicon, newItem.favicon)
            }
        }
    }
    //endregion


    //region Swipe action
    class TabSwiper(val adapter: TabAdapter?) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.END or ItemTouchHelper.START){

        /**
         * ACTION_STATE_IDLE is 0 as the drag flags, so no drag ever starts; only START and END
         * swipes are enabled.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // dragging is not supported
            return false
        }

        /**
         * A stale holder gives NO_POSITION (-1), and a null adapter fails the !! check; either
         * exception is caught. notifyDataSetChanged then redraws the list, bringing the swiped
         * card back.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            try{
                val tab = adapter!!.currentList[viewHolder.bindingAdapterPosition]
                adapter.closeTab(tab, viewHolder.itemView)
            }
            catch(e: Exception){
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                                 actionState: Int, isCurrentlyActive: Boolean) {

            viewHolder.itemView.let { itemView ->
                c.run { save() }
                if(dX > 0) {
                    c.run { clipRect(itemView.left, itemView.top, dX.toInt(), itemView.bottom) }
                }
                else{
                    c.run { clipRect(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom) }
                }
                c.run { restore() }
            }

            // The default drawing moves the item by dX, which animates the swipe.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
    //endregion
}
