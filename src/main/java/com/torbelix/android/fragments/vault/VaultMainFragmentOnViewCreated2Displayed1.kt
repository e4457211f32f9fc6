package com.torbelix.android.fragments.vault

/**
 * A null flag is printed as the text "null".
 */
private class VaultMainFragmentOnViewCreated2Displayed1(val displayed: Boolean?) : () -> Any {

    override fun invoke() = "CM.PERM_STORAGE displayed --> ${displayed}"
}
