/*
 * Click handler that sends the vault main fragment to the download manager destination through its
 * generated navigation action.
 */
package app.vault.ui

import android.view.View
import com.torbelix.android.fragments.vault.VaultMainFragment
import com.torbelix.android.fragments.vault.VaultMainFragmentDirections

class VaultMainDownloadClickListener(private val fragment: VaultMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.navigate(VaultMainFragmentDirections.actionVaultMainToVaultDownloadManager())
    }
}
