/*
 * Select-all toggle handler that passes the checked state to the media list's selectAll and then
 * notifies the fragment, so the notification sees the updated selection.
 */
package app.vault.ui

import android.widget.CompoundButton
import com.torbelix.android.fragments.vault.VaultMainFragment

class VaultSelectAllListener(private val fragment: VaultMainFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.mediaListView!!.selectAll(isChecked)
        fragment.onSelectionChanged()
    }
}
