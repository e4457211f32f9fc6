/*
 * Lazy log supplier returning a constant no-Activity-for-Intent message.
 */
package com.torbelix.android.fragments.main

internal class MicrophoneErrorLog : Function0<String> {

    override fun invoke(): String {
        return "No Activity found to handle Intent"
    }

}
