/*
 * Shows a card for one zone and switches among three layouts depending on
 * CustomModeManager.available and on whether the zone is remote. The constructor inflates the
 * layout and sets up the bottom bar. The handler setters attach click listeners to buttons that
 * are looked up by id on each call. setupCardForZone only toggles the visibility of groups and
 * fills bullet texts from the zone's flags. It can be called again whenever the shown zone
 * changes.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.torbelix.android.R
import com.torbelix.android.components.BottomBar
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * defStyleRes is accepted but never passed to the superclass, which receives only the attributes
 * and defStyleAttr.
 */
@StabilityInferred(parameters = 0)
class ZoneCard @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.zoneCardStyle,
    defStyleRes: Int = R.style.TentaTheme_Overlay_Custom_ZoneCard
) : CoordinatorLayout(context!!, attrs, defStyleAttr) {

    /**
     * Initialize zone card
     */
    init {
        // The layout is attached to this view, so every later findViewById call on the card
        // resolves ids from zone_card.
        inflate(context!!, R.layout.zone_card, this)

        val bottomBar: BottomBar = findViewById(R.id.bottom_bar)
        bottomBar.setTextual(R.id.nav_tabs, false)
    }

    /**
     * Set learn more click listener
     * @param clickListener listener instance
     */
    fun setLearnMoreHandler(clickListener: OnClickListener?) {
        // The button must exist in the inflated layout, or findViewById returns null and this call
        // throws. Passing a null listener removes any earlier one.
        findViewById<View>(R.id.btn_learnmore).setOnClickListener(clickListener)
    }

    /**
     * Set new zone click listener
     * @param clickListener listener instance
     */
    fun setNewZoneHandler(clickListener: OnClickListener?) {
        findViewById<View>(R.id.btn_new_zone).setOnClickListener(clickListener)
    }

    /**
     * Set go.pro button click listener
     * @param clickListener listener instance
     */
    fun setProButtonHandler(clickListener: OnClickListener?) {
        findViewById<View>(R.id.btn_go_pro).setOnClickListener(clickListener)
    }

    /**
     * Set zone settings click listener
     * @param clickListener listener instance
     */
    fun setZoneSettingsHandler(clickListener: OnClickListener?) {
        findViewById<View>(R.id.btn_zonesettings).setOnClickListener(clickListener)
    }

    /**
     * Setup card state based on input zone
     * @param zone the zone to show
     */
    fun setupCardForZone(zone: ZoneModel) {
        // The method returns without touching any view when no context is available.
        val ctx = context ?: return
        val message = { "setting up zone card for $zone" }
        val emptyListMode = findViewById<ViewGroup>(R.id.empty_list_indicator_layout)
        val iconMode = emptyListMode.findViewById<AppCompatImageView>(R.id.icon_mode_empty)
        iconMode.setImageResource(zone.preset.presetIcon)
        val titleMode = emptyListMode.findViewById<TextView>(R.id.title_mode_empty)
        // The availability flag is passed along, so the same zone can get a different title
        // depending on whether custom modes are available.
        titleMode.text = zone.getDisplayName(ctx, CustomModeManager.available)
        // There are three layouts. When custom modes are unavailable, the card shows the history
        // and do-not-track bullets and hides the VPN and ads bullets. When they are available and
        // the zone is remote, the card fills all four bullets. Otherwise only the new-zone group
        // stays visible. The go-pro group is hidden in every branch.
        if (!CustomModeManager.available) {
            findViewById<View>(R.id.btn_zonesettings).visibility = VISIBLE
            emptyListMode.findViewById<View>(R.id.group_zone).visibility = VISIBLE
            emptyListMode.findViewById<View>(R.id.group_go_pro).visibility = GONE
            emptyListMode.findViewById<View>(R.id.group_zone_new).visibility = GONE
            emptyListMode.findViewById<View>(R.id.bullet_vpn).visibility = GONE
            emptyListMode.findViewById<View>(R.id.bullet_ads).visibility = GONE
            val bHistory = emptyListMode.findViewById<TextView>(R.id.bullet_history)
            bHistory.setText(if (zone.isDeleteTabs) R.string.security_mode_bullet_history_on else R.string.security_mode_bullet_history_off)
            val bDnt = emptyListMode.findViewById<TextView>(R.id.bullet_dnt)
            bDnt.setText(if (zone.isDoNotTrack) R.string.security_mode_bullet_dnt_on else R.string.security_mode_bullet_dnt_off)
        } else if (CustomModeManager.available && zone.isRemote()) {
            findViewById<View>(R.id.btn_zonesettings).visibility = VISIBLE
            emptyListMode.findViewById<View>(R.id.group_zone).visibility = VISIBLE
            emptyListMode.findViewById<View>(R.id.group_go_pro).visibility = GONE
            emptyListMode.findViewById<View>(R.id.group_zone_new).visibility = GONE
            val bHistory = emptyListMode.findViewById<TextView>(R.id.bullet_history)
            bHistory.setText(if (zone.isDeleteTabs) R.string.security_mode_bullet_history_on else R.string.security_mode_bullet_history_off)
            val bVpn = emptyListMode.findViewById<TextView>(R.id.bullet_vpn)
            bVpn.setText(if (zone.isVpnOn) R.string.security_mode_bullet_vpn_on else R.string.security_mode_bullet_vpn_off)
            val bAds = emptyListMode.findViewById<TextView>(R.id.bullet_ads)
            // The ads bullet is a format string that takes the ad block profile's title as its
            // argument. The on or off variant is chosen by isAdBlock.
            bAds.text = ctx.getString(
                if (zone.isAdBlock) R.string.security_mode_bullet_ads_on else R.string.security_mode_bullet_ads_off,
                ctx.getString(zone.adBlockProfile.title)
            )
            val bDnt = emptyListMode.findViewById<TextView>(R.id.bullet_dnt)
            bDnt.setText(if (zone.isDoNotTrack) R.string.security_mode_bullet_dnt_on else R.string.security_mode_bullet_dnt_off)
        } else {
            findViewById<View>(R.id.btn_zonesettings).visibility = GONE
            emptyListMode.findViewById<View>(R.id.group_zone).visibility = GONE
            emptyListMode.findViewById<View>(R.id.group_go_pro).visibility = GONE
            emptyListMode.findViewById<View>(R.id.group_zone_new).visibility = VISIBLE
        }
    }
}
