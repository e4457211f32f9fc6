/*
 * Byte tags returned by SettingData.getType. SOURCE retention keeps the annotation out of compiled
 * code.
 */
package com.torbelix.android.components.widgets.settings

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class SettingType {
    companion object {
        const val HEADER: Byte = 0
        const val ACTION: Byte = 1
        const val SWITCH: Byte = 2
        const val LIST: Byte = 3
    }
}
