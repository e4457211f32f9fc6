/*
 * Builds text reporting the displayed flag; a null flag prints as "null".
 */
package com.torbelix.android.fragments.vault

private class StoragePermissionCardDisplayedMessage(val displayed: Boolean?) : () -> Any {

    override fun invoke() = "CM.PERM_STORAGE displayed --> ${displayed}"
}
