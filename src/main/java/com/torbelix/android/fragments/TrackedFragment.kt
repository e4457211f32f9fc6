package com.torbelix.android.fragments

import androidx.fragment.app.Fragment
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.analytics.TrackedScreen
import javax.inject.Inject

/**
 * Base of every screen fragment: it names the [screen] its analytics events go under, and records
 * an impression of that screen each time the fragment comes to the front.
 */
abstract class TrackedFragment : Fragment() {

    /** set by TrackedFragment_MembersInjector through the Hilt chain of each subclass */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /** the screen this fragment's impressions and interactions are recorded under; one that names none is untracked */
    open val screen: TrackedScreen get() = TrackedScreen.Untracked

    override fun onResume() {
        super.onResume()
        val current = screen
        // Untracked screens (sub pages, dev pages) record nothing.
        if (current != TrackedScreen.Untracked) {
            analyticsManager.recordImpression(current)
        }
    }
}
