/*
 * Adapts one pair of stored objects to four callback interfaces, casting [first] and [second] to
 * what each entry point expects: it records dropped log events, feeds one supplier's value into a
 * function, forwards a player or DRM error picked by [kind], or sets a tab's icon and description.
 * Each instance only works through the interface its arguments match.
 */
package app.dispatch

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torbelix.android.R
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.fragments.main.TabZoneSwitcherFragment
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier

/**
 * Callback object whose meaning of [first] and [second] depends on the interface it is used through;
 * [kind] selects the analytics event sent by [invoke].
 */
class ForwardingAction(
    val kind: Int,
    val first: Any,
    val second: Any,
) : SynchronizationGuard.CriticalSection, ListenerSet.Event<AnalyticsListener>,
    TabLayoutMediator.TabConfigurationStrategy, IOSupplier<Any> {

    /**
     * Each map entry is recorded as its count of dropped events under the map key, all with the
     * same fixed reason; the result is always null.
     */
    override fun execute(): Any? {
        val uploader = first as Uploader
        val events = second as Map<String, Int>
        for ((key, value) in events) {
            uploader.clientHealthMetricsStore.recordLogEventDropped(
                value.toLong(),
                LogEventDropped.Reason.INVALID_PAYLOD,
                key
            )
        }
        return null
    }

    override fun get(): Any? {
        first as IOFunction<Any?, Any?>
        second as IOSupplier<*>
        // The supplier runs first and its value goes to the function; an IOException from either
        // propagates.
        return first.apply(second.get())
    }

    override fun invoke(listener: AnalyticsListener) {
        // Only kind 1 reports a player error; every other value, including 0, reports a DRM
        // session manager error.
        when (kind) {
            1 -> listener.onPlayerErrorChanged(first as AnalyticsListener.EventTime, second as PlaybackException)
            else -> listener.onDrmSessionManagerError(first as AnalyticsListener.EventTime, second as Exception)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val zoneAdapter = first as TabZoneSwitcherFragment.ZoneAdapter
        val fragment = second as TabZoneSwitcherFragment

        val zone = zoneAdapter.getZone(position)

        // A missing zone, or a non-remote zone while custom mode is available, gets the add icon
        // and the create-zone description.
        if (zone == null || (CustomModeManager.available && !zone.isRemote)) {
            tab.setIcon(R.drawable.ic_add)
            tab.contentDescription = fragment.getString(R.string.create_new_zone)
        } else {
            tab.setIcon(zone.preset.presetIcon)
            tab.contentDescription = zone.getDisplayName(fragment.requireContext(), CustomModeManager.available)
        }
    }
}
