/*
 * Defines the byte codes for actions the main screen can be asked to perform, such as refreshing
 * the browser or showing tabs. The annotation marks Byte parameters that take these codes, such as
 * the one in proposeAction. REST (0) means no action and is the fallback in popProposedAction.
 */
package com.torbelix.android.foreground

/**
 * With SOURCE retention, nothing checks the values at runtime, so any byte is accepted.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ProposedAction {
    companion object {
        const val REST: Byte = 0
        const val BROWSER_REFRESH: Byte = 1
        const val BROWSER_FINDINPAGE: Byte = 2
        const val BROWSER_SHARE: Byte = 3
        const val BROWSER_CLOSE: Byte = 4
        const val BROWSER_NUKE: Byte = 5
        const val BROWSER_TOGGLEDESKTOP: Byte = 6
        const val SHOW_BROWSERMENU: Byte = 7
        const val SHOW_ZONESETTINGS: Byte = 8
        const val SHOW_PROTOUR: Byte = 9
        const val SHOW_ADDRESSBAR: Byte = 10
        const val SHOW_ADDRESSBAR_VOICE: Byte = 11
        const val SHOW_TABS: Byte = 12
        const val PROMT_LOGIN_ON_PURCHASE: Byte = 13
        const val PROMT_LOGIN_ON_CANCELED_LOGIN: Byte = 14
    }
}
