/*
 * Lists browser menu actions, each with an interaction string (null only for SETTINGS) and an
 * optional byte code; only REFRESH, FIND, SHARE, CLOSE_TAB and NUKE carry codes, 1 through 5.
 */
package com.torbelix.android.utils

enum class BrowserMenuAction (val interaction: String?, val action: Byte?) {
    SETTINGS(null, null),

    HISTORY("history", null),
    BOOKMARKS("bookmarks", null),

    MEDIA_VAULT("media_vault", null),
    DOWNLOADS("downloads", null),
    NEW_TAB("new_tab", null),
    SECURE_TAB("secure_tab", null),

    REFRESH("refresh", 1),

    NUKE("nuke", 5),
    CLOSE_TAB("close_tab", 4),

    FIND("find", 2),
    SHARE("share", 3),

    CLOSE_BROWSER("close_browser", null),

    PIN("pin", null),
    ADD_SHORTCUT("add_shortcut", null),
}
