package listeners

import android.view.View
import com.torbelix.android.fragments.vault.downloads.VaultDownloadSettingsFragment
import com.torbelix.android.fragments.vault.downloads.VaultDownloadSettingsFragmentDirections

/**
 * The download paths row of the vault's download settings: opens the download paths screen.
 */
class DownloadPathsClickListener(private val fragment: VaultDownloadSettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.navigate(VaultDownloadSettingsFragmentDirections.actionVaultDownloadsettingsToPaths())
    }
}
