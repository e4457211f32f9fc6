/*
 * Supplies a constant log message for showing the address bar.
 */
package com.torbelix.android.fragments.main

internal class ProposedActionLog : Function0<String> {

    override fun invoke(): String {
        return "showing addressbar"
    }

}
