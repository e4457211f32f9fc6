/*
 * Lazily builds the failed-dismiss log text, reading the fragment's visibility when invoked.
 */
package com.torbelix.android.activities.modal

internal class ResultObserverFailureLog(
    private val fragment: ProgressDialogFragment,
) : () -> Any? {

    override fun invoke() = "Failed to dismiss dialog. " +
            "Dialog showing?: ${fragment.isVisible} "

}
