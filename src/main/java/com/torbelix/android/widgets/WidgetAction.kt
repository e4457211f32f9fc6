/*
 * Pairs each widget broadcast action string with an enum constant, so providers can route incoming
 * intents by constant.
 */
package com.torbelix.android.widgets

enum class WidgetAction(val action: String) {
    ACTION_DEVICEWIDE("com.torbelix.android.Widget.DEVICE_WIDE"),
    ACTION_DEVICEWIDE_SETTINGS("com.torbelix.android.Widget.DEVICE_WIDE_SETTINGS"),
    ACTION_OPEN_FAVORITE("com.torbelix.android.Widget.OPEN_FAVORITE"),
    ACTION_ADD_FAVORITE("com.torbelix.android.Widget.ADD_FAVORITE"),
    ACTION_QUICKSEARCH("com.torbelix.android.Widget.QUICK_SEARCH"),
    ACTION_VOICESEARCH("com.torbelix.android.Widget.VOICE_SEARCH"),
    ACTION_OPEN_BLOGNEWS("com.torbelix.android.Widget.OPEN_BLOGNEWS"),
    ACTION_AVAST_BLOG("com.torbelix.android.Widget.ACTION_AVAST_BLOG"),
    ACTION_HOME("com.torbelix.android.Widget.HOME");

    companion object {

        /**
         * Exact string match over all constants; a null or unknown action yields null, and
         * WidgetProvider then falls back to default AppWidgetProvider handling.
         */
        fun getWidgetAction(action: String?) =
                values().firstOrNull { it.action == action }
    }
}
