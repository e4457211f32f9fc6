/*
 * Provides a developer settings screen that shows and stores debug preferences, shares log and
 * crash files, and lets the developer put mocked remote-config values in place of the live ones.
 * setupItems fills the Crashlytics, log, crash and reward rows from the content view. updateItems
 * binds the switches to values kept in a SharedPreferences-backed DataManager and attaches the
 * apply buttons. updateRcSection shows or hides the remote-config group: showing fills each editor
 * through applyConfigField, and hiding clears all five mocked configs. The companion helpers parse
 * the JSON typed into an editor and store it as a mocked config, or flag the editor with an error.
 */
package com.torbelix.android.fragments.main.settings

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import app.clicks.DevelopersPromoClickListener
import app.clicks.DispatchClickListener
import app.clicks.DoodleApplyListener
import app.clicks.ForcedProApplyListener
import app.clicks.MultiActionClickListener
import com.google.android.material.textfield.TextInputEditText
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.widgets.settings.ActionWidget
import com.torbelix.android.components.widgets.settings.HeaderWidget
import com.torbelix.android.components.widgets.settings.SwitchWidget
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.firebase.CrashManager
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.logic.firebase.RemoteConfigManager
import com.torbelix.android.reward.RewardManager
import com.torbelix.android.utils.DeveloperUtils
import com.torbelix.android.utils.TentaUtils
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import app.devmenu.ui.DeleteRewardsClickListener
import app.devmenu.ui.OptionFiveClickListener
import app.devmenu.ui.OptionFourClickListener
import app.devmenu.ui.OptionThreeClickListener
import app.devmenu.ui.OptionTwoClickListener
import app.devmenu.ui.ShareCrashesClickListener
import app.devmenu.ui.ShareLogsClickListener
import app.devmenu.ui.SidDealPromoClickListener
import javax.inject.Inject
import listeners.DevelopersClickListener
import app.navigation.listeners.NavigationClickListener
import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.settings.FragmentClickListener

/**
 * Hilt injects the fields on attach, so the lateinit fields below must not be read before that.
 */
@AndroidEntryPoint
class DevelopersFragment : Hilt_DevelopersFragment() {

    @Inject
    lateinit var rewardManager: RewardManager

    /**
     * The application context is used in onPause, so the tweak check and the toast do not depend
     * on the fragment's own context.
     */
    @Inject
    @ApplicationContext
    lateinit var applicationContext: Context

    override val currentDestinationId: Int
        get() = R.id.nav_developers

    override val screen: TrackedScreen
        get() = TrackedScreen.Untracked

    override val layoutResource: Int
        get() = R.layout.fr_developers

    /**
     * Does nothing if the fragment is detached. Otherwise it mocks the promo deck with the asset's
     * text and re-shows the section. Because the mock is then usually non-blank, applyConfigField
     * displays it instead of reseeding the sample.
     */
    fun applyPromoAsset(assetLocation: String) {
        context?.let { context ->
            RC.PROMO_DECK.setMockedConfig(DeveloperUtils.instance.loadAsset(context, assetLocation))
            updateRcSection(true)
        }
    }

    /**
     * Once the variation is mocked, updateRcSection(true) rebuilds the upsell description so it
     * names the new variation key.
     */
    fun applyUpsellVariation(variationKey: String) {
        if (context != null) {
            RC.UPSELL_VARIATION.setMockedConfig(variationKey)
            updateRcSection(true)
        }
    }

    /**
     * Returns quietly when there is no view or no RC group. When hiding, it resets every mocked
     * config to null. When showing, it reloads each editor from the current config and seeds a
     * default wherever the config is blank.
     */
    fun updateRcSection(show: Boolean) {
        val view = view
        val rc = view?.findViewById<Group>(R.id.dev_group_rc)
        if (view == null || rc == null) {
            return
        }

        rc.visibility = if (show) View.VISIBLE else View.GONE
        val context = requireContext()
        if (!show) {
            RC.ACTIVE_TIERS.setMockedConfig(null)
            RC.DOODLE.setMockedConfig(null)
            RC.FORCED_PRO.setMockedConfig(null)
            RC.UPSELL_VARIATION.setMockedConfig(null)
            RC.PROMO_DECK.setMockedConfig(null)
        } else {
            // If ACTIVE_TIERS is blank, this four-item JSON array becomes both its mocked config
            // and the text shown in the editor.
            applyConfigField(
                R.id.dev_activetiers_config,
                view,
                RC.ACTIVE_TIERS,
                "[\"dwvpn.monthly\", \"dwvpn.50off.yearly\", \"dwvpn.buynow.monthly\", \"dwvpn.50off.buynow.yearly\"]"
            )
            // With an empty default, a blank config is mocked as "". Both JSON parses then fail,
            // so the field shows the empty text as it is.
            applyConfigField(R.id.dev_doodle_config, view, RC.DOODLE, "")
            applyConfigField(R.id.dev_forced_pro_config, view, RC.FORCED_PRO, "")

            val vdesc = view.findViewById<AppCompatTextView>(R.id.dev_upsell_desc)
            // The format argument is whatever UPSELL_VARIATION currently returns, which may be the
            // mocked key set by applyUpsellVariation.
            vdesc.text = getString(R.string.dev_upsell_desc, RC.UPSELL_VARIATION.string)

            // The sample asset is read every time the section is shown, even when the existing
            // promo config makes the sample unnecessary.
            applyConfigField(
                R.id.dev_promocard_config,
                view,
                RC.PROMO_DECK,
                DeveloperUtils.instance.loadAsset(context, "promo/promo-sample.json")
            )
        }
    }

    override fun onPause() {
        // Shows a short reminder toast when the user leaves the screen with tweaks still on.
        if (RemoteConfigManager.isUsingTweaks(applicationContext)) {
            Toast.makeText(applicationContext, R.string.dev_rc_toast, Toast.LENGTH_SHORT).show()
        }
        super.onPause()
    }

    public override fun setupItems(content: View) {
        // Shows the Crashlytics user ID, or a fixed message when the ID is blank.
        val context = content.context
        // Collect crashlytics User ID
        val crashlyticsUserId = CrashManager.getCrashlyticsUser(context)
        val etCrashlyticsUserId = content.findViewById<TextInputEditText>(R.id.dev_crashlytics_userid)
        etCrashlyticsUserId.setText(if (StringUtils.isBlank(crashlyticsUserId)) "Not applicable, Crashlytics is OFF." else crashlyticsUserId)
        val crashlyticsApply = content.findViewById<View>(R.id.dev_crashlytics_apply)
        // The apply listener receives both the content view and this fragment.
        crashlyticsApply.setOnClickListener(CrashlyticsUserIdClickListener(content, this))
        // Log Files size.
        val logFilesSize = DeveloperUtils.instance.getLogFilesSize()
        val logsHeader = content.findViewById<HeaderWidget>(R.id.dev_record_logs_header)
        // The header shows the current total size of the log files, formatted for reading. It is
        // computed once here and is not refreshed.
        logsHeader.setText(
            getString(
                R.string.logrecord_header, TentaUtils.formatFileSize(
                    logFilesSize
                )
            )
        )
        val logsGet = content.findViewById<ActionWidget>(R.id.dev_record_logs_get)
        logsGet.setOnClickListener(ShareLogsClickListener(this))
        // Crashlog files size.
        val crashFilesSize = DeveloperUtils.instance.getCrashFilesSize()
        val crashesHeader = content.findViewById<HeaderWidget>(R.id.dev_crashes_header)
        crashesHeader.setText(
            getString(
                R.string.crashlog_header,
                TentaUtils.formatFileSize(crashFilesSize)
            )
        )
        val crashesGet = content.findViewById<ActionWidget>(R.id.dev_crashes_get)
        // The share button is enabled only when crash files exist. A size of 0 disables it and
        // attaches no listener. The logs button gets no such check.
        if (crashFilesSize > 0) {
            crashesGet.setOnClickListener(ShareCrashesClickListener(this))
        } else {
            crashesGet.isEnabled = false
        }

        // Remove rewards.
        val remove = content.findViewById<ActionWidget>(R.id.dev_remove_rewards)
        remove.setOnClickListener(DeleteRewardsClickListener(this))
    }

    override fun updateItems() {
        // requireView and requireContext throw if the fragment has no view or is detached, so this
        // may only run while the view exists.
        val view = requireView()
        val context = requireContext()
        val manager = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, context)
        // Record LOGs.
        val recordLogs = view.findViewById<SwitchWidget>(R.id.dev_record_logs)
        // The listener is removed before setChecked and attached again afterwards. Without this,
        // restoring the stored value would fire the listener, rewrite the same preference and
        // toggle log recording again.
        recordLogs.switchListener = (null)
        recordLogs.setChecked(
            manager.getBoolean(
                PrefLiterals.DEV_RECORD_LOGS,
                PrefLiterals.DEV_RECORD_LOGS_DEFAULT
            )
        )
        recordLogs.switchListener = (RecordLogsSwitchListener(manager))
        // RepoPeeker.
        val showRepoPeeker = view.findViewById<SwitchWidget>(R.id.dev_show_repopeeker)
        showRepoPeeker.switchListener = (null)
        showRepoPeeker.setChecked(
            manager.getBoolean(
                PrefLiterals.DEV_SHOW_REPOPEEKER,
                PrefLiterals.DEV_SHOW_REPOPEEKER_DEFAULT
            )
        )
        showRepoPeeker.switchListener = (RepoPeekerSwitchListener(manager, this))

        // RemoteConfig.
        val rcUseTweaks = RemoteConfigManager.isUsingTweaks(context)
        val showRcOptions = view.findViewById<SwitchWidget>(R.id.dev_rc_use_tweaks)
        showRcOptions.switchListener = (null)
        showRcOptions.setChecked(rcUseTweaks)
        // Turning the switch off stores the state and also wipes all mocked configs through
        // updateRcSection(false).
        showRcOptions.switchListener = (object : SwitchWidget.SwitchListener<SwitchWidget> {
            override fun onCheckedChanged(view: SwitchWidget, checked: Boolean) {
                RemoteConfigManager.setUseTweaks(context, checked)
                updateRcSection(checked)
            }
        })
        // Brings the section in line with the stored state on every update. When tweaks are off,
        // this also clears any mocked configs.
        updateRcSection(rcUseTweaks)

        // WhatsNew.
        val showNews = view.findViewById<SwitchWidget>(R.id.dev_show_whats_new)
        showNews.switchListener = (null)
        showNews.setChecked(
            manager.getBoolean(
                PrefLiterals.DEV_SHOW_WHATS_NEW,
                PrefLiterals.DEV_SHOW_WHATS_NEW_DEFAULT
            )
        )
        showNews.switchListener = (WhatsNewSwitchListener(manager))
        // Active Tiers configuration.
        val ediActiveTiers = view.findViewById<AppCompatEditText>(R.id.dev_activetiers_config)
        // Horizontal scrolling stops the JSON lines from wrapping in the editor.
        ediActiveTiers.setHorizontallyScrolling(true)
        val btnActiveTiersApply = view.findViewById<View>(R.id.dev_activetiers_apply)
        btnActiveTiersApply.setOnClickListener(TierConfigClickListener(ediActiveTiers))
        // Doodle configuration.
        val ediDoodle = view.findViewById<AppCompatEditText>(R.id.dev_doodle_config)
        ediDoodle.setHorizontallyScrolling(true)
        val btnDoodleApply = view.findViewById<View>(R.id.dev_doodle_apply)
        btnDoodleApply.setOnClickListener(DoodleApplyListener(ediDoodle, 1))
        // ForcedPro configuration.
        val ediForcedPro = view.findViewById<AppCompatEditText>(R.id.dev_forced_pro_config)
        ediForcedPro.setHorizontallyScrolling(true)
        val btnForcedProApply = view.findViewById<View>(R.id.dev_forced_pro_apply)
        btnForcedProApply.setOnClickListener(ForcedProApplyListener(ediForcedPro, 1))
        // Upsell variation configuration.
        val upsellOne = view.findViewById<View>(R.id.dev_upsell_v1)
        // Each of the six variation buttons gets a different listener class holding this fragment,
        // not an editor.
        upsellOne.setOnClickListener(FragmentClickListener(this, 1))
        val upsellTwo = view.findViewById<View>(R.id.dev_upsell_v2)
        upsellTwo.setOnClickListener(OptionTwoClickListener(this))
        val upsellThree = view.findViewById<View>(R.id.dev_upsell_v3)
        upsellThree.setOnClickListener(OptionThreeClickListener(this))
        val upsellFour = view.findViewById<View>(R.id.dev_upsell_v4)
        upsellFour.setOnClickListener(OptionFourClickListener(this))
        val upsellFive = view.findViewById<View>(R.id.dev_upsell_v5)
        upsellFive.setOnClickListener(OptionFiveClickListener(this))
        val upsellSix = view.findViewById<View>(R.id.dev_upsell_v6)
        upsellSix.setOnClickListener(NavigationClickListener(this, 1))
        // Promo Card configuration.
        val ediPromoCard = view.findViewById<AppCompatEditText>(R.id.dev_promocard_config)
        ediPromoCard.setHorizontallyScrolling(true)
        val btnPromoCardApply = view.findViewById<View>(R.id.dev_promocard_apply)
        // Only the apply button reads the promo editor. The sample, vd, sid and last buttons
        // receive the fragment itself.
        btnPromoCardApply.setOnClickListener(DevelopersClickListener(ediPromoCard, 1))
        val btnPromoCardSample = view.findViewById<View>(R.id.dev_promocard_sample)
        btnPromoCardSample.setOnClickListener(DispatchClickListener(this, 2))
        val btnPromoCardVd = view.findViewById<View>(R.id.dev_promocard_vd)
        btnPromoCardVd.setOnClickListener(DevelopersPromoClickListener(this, 1))
        val btnPromoCardSid = view.findViewById<View>(R.id.dev_promocard_sid)
        btnPromoCardSid.setOnClickListener(SidDealPromoClickListener(this))
        val btnPromoCardLast = view.findViewById<View>(R.id.dev_promocard_last)
        btnPromoCardLast.setOnClickListener(MultiActionClickListener(this, 2))
    }

    /**
     * The flag is stored as the string "true" or "false", and recording is started or stopped at
     * once to match the switch.
     */
    class RecordLogsSwitchListener(private val dataManager: DataManager) : SwitchWidget.SwitchListener<SwitchWidget> {
        override fun onCheckedChanged(view: SwitchWidget, checked: Boolean) {
            dataManager.setValue(PrefLiterals.DEV_RECORD_LOGS, checked.toString())
            DeveloperUtils.instance.toggleLogRecording(checked)
        }
    }

    /**
     * Only stores the flag. No other action follows here.
     */
    class WhatsNewSwitchListener(private val dataManager: DataManager) : SwitchWidget.SwitchListener<SwitchWidget> {
        override fun onCheckedChanged(view: SwitchWidget, checked: Boolean) {
            dataManager.setValue(PrefLiterals.DEV_SHOW_WHATS_NEW, checked.toString())
        }
    }

    /**
     * Stores the flag and then calls setupRepoDebug with the host activity. requireActivity throws
     * if the fragment is detached when the switch changes.
     */
    class RepoPeekerSwitchListener(
        private val dataManager: DataManager,
        private val fragment: DevelopersFragment
    ) : SwitchWidget.SwitchListener<SwitchWidget> {
        override fun onCheckedChanged(view: SwitchWidget, checked: Boolean) {
            dataManager.setValue(PrefLiterals.DEV_SHOW_REPOPEEKER, checked.toString())
            DeveloperUtils.instance.setupRepoDebug(fragment.requireActivity())
        }
    }

    companion object {
        /**
         * Shows the config of [rc] pretty-printed in the field [id]; a blank config is replaced by [element].
         */
        @JvmStatic
        fun applyConfigField(id: Int, view: View, rc: RC, element: String?) {
            val field = view.findViewById<AppCompatEditText>(id)
            var json = rc.string
            // Seeding is a side effect: a blank config is overwritten by the mocked element, so
            // later reads of rc.string return the default.
            if (StringUtils.isBlank(json)) {
                json = element
                rc.setMockedConfig(element)
            }
            // Parses as an array first, then as an object, and pretty-prints with two-space
            // indentation. For example, ["a","b"] is shown on four lines. Text that fails both
            // parses, such as an empty string, is shown unchanged.
            try {
                // 1st try Array
                field.setText(JSONArray(json).toString(2))
            } catch (ex: Exception) {
                try {
                    // 2nd try with Object
                    field.setText(JSONObject(json).toString(2))
                } catch (ex: Exception) {
                    field.setText(json)
                }
            }
        }

        @JvmStatic
        fun applyDoodleConfig(doodleConfig: AppCompatEditText) {
            try {
                doodleConfig.error = null
                val sourceJson = doodleConfig.text.toString()
                val array = JSONArray(sourceJson)
                RC.DOODLE.setMockedConfig(array.toString())
            } catch (e: JSONException) {
                doodleConfig.error = "Error in doodle JSON!"
            }
        }

        @JvmStatic
        fun applyPromoConfig(promoConfig: AppCompatEditText) {
            try {
                promoConfig.error = null
                val sourceJson = promoConfig.text.toString()
                var obparsed: Any?
                try {
                    obparsed = JSONArray(sourceJson)
                } catch (e: JSONException) {
                    obparsed = JSONObject(sourceJson)
                }
                RC.PROMO_DECK.setMockedConfig(obparsed.toString())
            } catch (e: JSONException) {
                promoConfig.error = "Error in promo deck JSON!"
            }
        }

        @JvmStatic
        fun applyForcedProConfig(forcedProConfig: AppCompatEditText) {
            try {
                forcedProConfig.error = null
                val sourceJson = forcedProConfig.text.toString()
                val parsedObject = JSONObject(sourceJson)
                RC.FORCED_PRO.setMockedConfig(parsedObject.toString())
            } catch (e: JSONException) {
                forcedProConfig.error = "Error in forced PRO JSON!"
            }
        }
    }
}
