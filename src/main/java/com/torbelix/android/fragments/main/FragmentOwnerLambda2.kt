package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment

/**
 * Owner producer for a fragment-scoped view model of [MainFragment].
 */
class FragmentOwnerLambda2(
    private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Returns the same fragment on every call, which scopes the view model to it.
        return fragment
    }
}
