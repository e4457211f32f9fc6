/*
 * Shows a screen in the main navigation host that records in default shared preferences that it
 * was displayed, starts a header animation and attaches a listener from ui.settings to each of
 * four buttons. The optional with_info argument is read through SwitchToASBFragmentArgs. It
 * decides whether the info card starts visible, and it is passed to the toggle listener so that
 * the listener starts from the same state.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.utils.TentaImageUtils
import ui.settings.SwitchToASBBackClickListener
import ui.settings.SwitchToASBPromoClickListener
import ui.settings.SwitchToASBToggleClickListener
import ui.settings.ViewOrVaultClickListener

class SwitchToASBFragment: AMainFragment() {
    override val layoutResource = R.layout.fr_switchtoasb
    override val screen = TrackedScreen.Untracked
    override val currentDestinationId = R.id.nav_switchtoasb

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is written on every view creation, including a re-creation after a
        // configuration change, before any button can be pressed. It only ever stores true.
        PreferenceManager.getDefaultSharedPreferences(view.context).edit {
            putBoolean("Tenta.Key.Onboard.SwitchToASB.Shown", true)
        }

        TentaImageUtils.setAnimationDrawable(
            view.findViewById<AppCompatImageView>(R.id.img_header),
            R.drawable.tenta_to_asb,
            false,
            null
        )

        // With no arguments bundle, args is null and isAlreadyExpanded falls back to false. A
        // bundle without with_info also yields false through fromBundle.
        val args = arguments?.let { SwitchToASBFragmentArgs.fromBundle(it) }
        val isAlreadyExpanded = args?.withInfo ?: false

        view.findViewById<View>(R.id.btn_close).setOnClickListener(SwitchToASBBackClickListener(this))
        view.findViewById<View>(R.id.btn_continue).setOnClickListener(SwitchToASBPromoClickListener( this))
        view.findViewById<View>(R.id.btn_negative).setOnClickListener(ViewOrVaultClickListener( view, 0))
        view.findViewById<View>(R.id.btn_close_learnmore).setOnClickListener(SwitchToASBToggleClickListener(isAlreadyExpanded, this, view))

        // Only the true case touches info_card. When the flag is false, its visibility is left as
        // the inflated layout sets it.
        if(isAlreadyExpanded) {
            view.findViewById<View>(R.id.info_card).isVisible = true
        }
    }
}
