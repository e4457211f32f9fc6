/*
 * Builds text saying whether storage permission was granted, followed by the deny count.
 */
package com.torbelix.android.fragments.vault

private class StoragePermissionResultMessage(val granted: Boolean, val denyCount: Int) : () -> Any {

    override fun invoke() = "storage permission ${if (granted) "granted" else "denied"}, deny count: $denyCount"

}
