/*
 * Lazy log message with the first speech result; a null list prints "null".
 */
package com.torbelix.android.fragments.main

internal class SpeechResultLog(private val list: java.util.ArrayList<String>?) : Function0<String> {
    
    override fun invoke(): String {
        return "Speech result: ${list?.get(0)}"
    }
}
