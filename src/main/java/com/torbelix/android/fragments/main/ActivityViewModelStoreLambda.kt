package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Store producer for an activity-scoped view model of [MainFragment].
 */
class ActivityViewModelStoreLambda(
    private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore{
        // Uses the activity's store, so instances are shared with the activity; throws when
        // detached.
        return fragment.requireActivity().viewModelStore
    }
}
