/*
 * Builds text naming the clicked menu item from its id when invoked; requireContext throws unless
 * the fragment is attached.
 */
package com.torbelix.android.fragments.vault

import android.view.MenuItem
import com.torbelix.android.utils.TentaUtils

private class SelectionItemClickedMessage(val fragment: VaultMainFragment,
                                          val item: MenuItem) : () -> Any {

    override fun invoke() = "selection mode item clicked: ${TentaUtils.getName(fragment.requireContext(), item.getItemId())}"
}
