/*
 * Returns the fragment it was built with, on every call.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
