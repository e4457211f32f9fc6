package app.settings

import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

/**
 * Listens for changes in the fragment back stack and handles the back press interception.
 *
 * This changes whether the [fragment]'s `onBackPressedCallback`, which handles intercepting system back, is enabled or
 * not to match the back stack size - it is enabled only while the child back stack is empty.
 */
class PreferenceHeaderBackStackListener(
    val fragment: PreferenceHeaderFragmentCompat
) : FragmentManager.OnBackStackChangedListener {
    /**
     * Throws if the callback has not been created yet; with one or more child entries, system back
     * pops the child stack instead.
     */
    override fun onBackStackChanged() {
        // Enable back press interception only when there's nothing to pop from the child backstack
        fragment.onBackPressedCallback!!.isEnabled = fragment.childFragmentManager.backStackEntryCount == 0
    }
}
