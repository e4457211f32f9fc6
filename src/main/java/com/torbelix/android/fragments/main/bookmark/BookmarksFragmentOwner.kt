/*
 * Returns the same stored Fragment on every call, as a Fragment-producing function.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment

class BookmarksFragmentOwner(
    val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
