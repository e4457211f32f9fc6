/*
 * Click handler that deletes rewards through the developers fragment's reward manager, passing the
 * client's current access token.
 */
package app.devmenu.ui

import android.view.View
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class DeleteRewardsClickListener(private val fragment: DevelopersFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.rewardManager.deleteRewards(fragment.clientVM.getAccessToken())
    }
}
