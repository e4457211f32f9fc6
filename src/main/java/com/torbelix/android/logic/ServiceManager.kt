/*
 * Starts a service from an intent, turning any failure into false instead of an exception.
 */
package com.torbelix.android.logic

import android.content.Context
import android.content.Intent

object ServiceManager {
    @JvmStatic
    fun startService(context: Context, serviceIntent: Intent): Boolean {
        return try {
            val component = context.startService(serviceIntent)
            // Success needs startService to return the same component the intent named; Android
            // returns null when no matching service exists.
            component != null && component == serviceIntent.component
        } catch (e: IllegalStateException) {
            Report.d { "could not start service: ${e.message}" }
            false
        } catch (e: Exception) {
            Report.d { e }
            false
        }
    }

    fun startService(context: Context, service: Class<*>): Boolean {
        return startService(context, Intent(context, service))
    }
}
