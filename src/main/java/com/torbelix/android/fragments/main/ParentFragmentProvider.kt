package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the view model store owner.
class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance, scoping view models to this fragment.
     */
    override fun invoke(): Fragment { return fragment }
}
