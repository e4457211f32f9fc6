/*
 * Click handler that passes the fragment's context to the shared DeveloperUtils instance to share
 * crash reports; requireContext throws if the fragment is detached.
 */
package app.devmenu.ui

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment
import com.torbelix.android.utils.DeveloperUtils

class ShareCrashesClickListener(private val fragment: DevelopersFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        DeveloperUtils.instance
            .shareCrashes(fragment.requireContext())
    }
}
