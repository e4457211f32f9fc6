package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.flow.collectLifecycleAware
import dagger.hilt.android.AndroidEntryPoint

/**
 * The tabs screen: one [ZoneCardFragment] page per zone (mode), swiped sideways, plus a page for a
 * new mode (zone id 0) when custom modes are available. It opens on the zone it was started for,
 * and the page in focus is kept in [ZoneSwitcherViewModel]. Started for a result, it reports the
 * last zone the user settled on.
 */
@AndroidEntryPoint
class TabZoneSwitcherFragment : Hilt_TabZoneSwitcherFragment() {

    // The zone cards record their own interactions per mode.
    override val screen = TrackedScreen.Untracked
    override val layoutResource = R.layout.fr_zones
    override val dynamicThemeColor = Int.MIN_VALUE
    override val currentDestinationId = R.id.nav_tabs

    private val args: TabZoneSwitcherFragmentArgs by navArgs()
    private val viewModel: ZoneSwitcherViewModel by activityViewModels()

    /** the pages in order: zone id and preset id of each (zone id 0 is the new mode page) */
    private var pageZones: List<Pair<Long, Int>> = emptyList()
    private var pager: ViewPager2? = null

    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
        // A new switcher starts on the zone it was opened for; a recreated one keeps its focus.
        if (savedInstanceState == null) {
            viewModel.setFocusedZoneId(args.zoneId)
        }
        pager = ViewPager2(content.context).apply {
            id = R.id.pager
            adapter = ZonePagerAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pageZones.getOrNull(position)?.let { (zoneId, _) ->
                        if (zoneId != viewModel.focusedZoneId) viewModel.setFocusedZoneId(zoneId)
                    }
                }
            })
        }
        content.addView(pager, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zoneViewModel.zoneModelsStateFlow.collectLifecycleAware(viewLifecycleOwner) { zones ->
            onZonesChanged(zones)
        }
        viewModel.loadFocusedZoneId().observe(viewLifecycleOwner) { focusedId ->
            showZone(focusedId)
            // The last real zone settled on is the answer to whoever asked (0 is the new mode page).
            if (focusedId > 0L) {
                setNavigationResult(0, bundleOf("result" to focusedId))
            }
        }
    }

    override fun onDestroy() {
        // The focus belongs to this visit of the switcher only.
        if (isRemoving) viewModel.cleanup()
        super.onDestroy()
    }

    private fun onZonesChanged(zones: List<ZoneModel>) {
        // The state flow starts empty before the zones load: a pager of the new mode page alone
        // would select it and take the focus off the zone the switcher was opened for.
        if (zones.isEmpty()) return
        val pages = zones.map { it.id to it.preset.id }
        // The new mode page comes last, only where custom modes can be made.
        val newPages = if (CustomModeManager.available) pages + (0L to ZoneSecurityPreset.CUSTOM.id) else pages
        // Zones come again whenever a tab count changes; rebinding the same pages would make
        // ViewPager2 re-attach the shown page's container.
        if (newPages != pageZones) {
            pageZones = newPages
            (pager?.adapter as? ZonePagerAdapter)?.notifyDataSetChanged()
        }
        showZone(viewModel.focusedZoneId)
    }

    /** moves the pager to the page of [zoneId], when there is one */
    private fun showZone(zoneId: Long) {
        val position = pageZones.indexOfFirst { it.first == zoneId }
        val p = pager ?: return
        if (position >= 0 && p.currentItem != position) {
            p.setCurrentItem(position, p.isLaidOut)
        }
    }

    inner class ZonePagerAdapter : FragmentStateAdapter(this@TabZoneSwitcherFragment) {
        override fun getItemCount(): Int = pageZones.size

        override fun getItemId(position: Int): Long = pageZones[position].first

        override fun containsItem(itemId: Long): Boolean = pageZones.any { it.first == itemId }

        override fun createFragment(position: Int): Fragment {
            val (zoneId, presetId) = pageZones[position]
            return ZoneCardFragment().apply {
                arguments = bundleOf("zone_id" to zoneId, "preset_id" to presetId)
            }
        }
    }
}
