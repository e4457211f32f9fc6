package com.torbelix.android.fragments.vault.viewers.book

/**
 *
 * @param error String
 * @param details String
 */
internal class OnErrorMessage(
    private val error: String,
    private val details: String
) : () -> Any? {

    /**
     * Error "E" and details "D" give "E, D".
     */
    override operator fun invoke(): Any? {
        return "${error}, $details"
    }

}
