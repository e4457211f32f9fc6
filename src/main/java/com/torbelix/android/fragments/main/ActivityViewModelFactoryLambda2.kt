package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer for an activity-scoped view model of [MainFragment].
 */
class ActivityViewModelFactoryLambda2(
    private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
        // Read again on every call; requireActivity throws IllegalStateException while the
        // fragment is not attached to an activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
