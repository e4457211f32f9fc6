/*
 * Callback that receives vault items through onNewEntry, plus the inherited onDone.
 */
package com.torbelix.android.metafs.callback

import com.torbelix.fs.data.AVaultItem

interface MetaFsListCallback : MetaFsCallback {
    fun onNewEntry(vaultItem: AVaultItem)
}
