/*
 * Lazily supplies the fixed log text for dismissing the progress dialog.
 */
package com.torbelix.android.activities.modal

internal class ResultObserverDismissLog : () -> Any? {

    override fun invoke() = "Dismissing progress dialog."
}
