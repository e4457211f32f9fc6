package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer for an activity-scoped view model of [MainFragment].
 */
class ActivityViewModelFactoryLambda(
    private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
        // Resolved on every call; requireActivity throws IllegalStateException when the fragment
        // has no host activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
