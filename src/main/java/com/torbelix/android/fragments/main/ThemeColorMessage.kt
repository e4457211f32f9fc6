/*
 * Logs a theme color as its decimal value and as eight uppercase hex digits; for example, -1 gives
 * -1 and FFFFFFFF.
 */
package com.torbelix.android.fragments.main

internal class ThemeColorMessage(private val color: Int) : () -> Any {

    override fun invoke(): Any {
        return "theme color %s --> %08X - not acting upon it".format(color, color)
    }
}
