/*
 * Returns the same wrapped fragment, unchanged, on every invoke.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
