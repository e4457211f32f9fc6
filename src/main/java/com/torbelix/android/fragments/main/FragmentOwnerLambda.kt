package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment

/**
 * Owner producer for a fragment-scoped view model of [MainFragment].
 */
class FragmentOwnerLambda(
    private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Always the same fragment, so the view model is scoped to it.
        return fragment
    }
}
