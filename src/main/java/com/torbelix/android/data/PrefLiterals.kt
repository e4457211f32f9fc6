/*
 * Holds the string keys under which settings are stored, with default values for some of them, as
 * members of one object. Keys annotated with DataManager.Pref also carry a value type and a
 * Backing byte that says whether the key lives in the database or in shared preferences; keys
 * without the annotation carry no such metadata here. Most defaults are strings such as "false",
 * "0" or "3", but a few are typed Booleans. The zone keys are format patterns and need a zone
 * number filled in before they name a stored entry.
 */
package com.torbelix.android.data

import com.torbelix.android.data.DataManager.Pref.Type
import com.torbelix.xwalk.refactor.XWalkSettings
import kotlin.annotation.AnnotationRetention

object PrefLiterals {

    /**
     * SOURCE retention means the annotation itself is gone after compilation; only its byte
     * constants are used, as values for Pref's back.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Backing {
        /**
         * The constants are const Bytes because annotation arguments such as Pref's back must be
         * compile-time constants.
         */
        companion object {
            /**
             * Pref's type takes the DataManager.Pref.Type values, not these.
             */
            const val DATABASE: Byte = 0
            const val SHAREDPREFS: Byte = 1
        }
    }

    @Deprecated("when welcome dialog was removed, still keeping a reference here to prevent (early) reuse.")
    val KEY_WELCOME = "Tenta.Key.Tour.Welcome"
    const val KEY_ONBOARD_UPGRADE = "Tenta.Key.Tour.Onboard.Upgrade"
    const val KEY_WHATS_NEW = "Tenta.Key.Whats.New"
    const val KEY_NEVER_SHOW_AGAIN_WHATS_NEW = "Tenta.Key.Never.Show.Again.Whats.New"
    const val KEY_SAVED_APP_VERSION = "tenta.saved_app_version"
    const val KEY_THANKYOU_SHOWN = "Tenta.Key.Onboard.ThankYou.Shown"
    const val KEY_SWITCH_TO_ASB_SHOWN = "Tenta.Key.Onboard.SwitchToASB.Shown"
    const val KEY_NIGHTMODE = "Tenta.Key.NightMode.Enforced"
    const val KEY_RESET = "Tenta.Key.Resetting"
    const val MOBILE_BOOKMARKS_FOLDER_ID = "Tenta.Mobile.Bookmarks.Folder.Id"

    /*BILLING*/

    const val BILLING_PRO_WALLET_KEY_MIGRATION = "ASB.WalletKey.Migrated"

    /*DATABASE*/

    @JvmField
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val ACCOUNT_IDENTITY_PRICE = "account.ide.price"
    /**
     * These keys are deprecated but keep their Pref annotation, so they still carry a type and
     * backing.
     */
    @Deprecated("")
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val AUTH_STATE = "account.auth_state"

    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val AUTH_SESSION = "account.auth_session"

    @Deprecated("")
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val ACCOUNT_PRO_EMAIL = "account.email"

    @Deprecated("")
    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val ACCOUNT_PRO_SUBSCRIPTION_STATE = "account.subscription_state"

    @Deprecated("")
    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val ACCOUNT_PRO_SUBSCRIPTION_END = "account.subscription_end"

    @Deprecated("")
    @DataManager.Pref(type = Type.INT, back = Backing.DATABASE)
    val ACCOUNT_PRO_BILLING_TYPE = "account.type"

    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val DS_AUTO_RECONNECT = "ds.autoreconnect"

    /**
     * This default is a Boolean, while most defaults in this object are strings, so the two kinds
     * cannot be used interchangeably.
     */
    const val DS_AUTO_RECONNECT_DEFAULT = true

    @Deprecated("TODO: remove its value from props db, then get rid of this.")
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val PRODUCT_PRO_TOURPAGES = "product.pro.tourpages"
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val BROWSER_ACCOUNT = "avast.account"
    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val PROFILE_SUMMARY = "profile.summary"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val DEV_RECORD_LOGS = "dev.recordlogs"

    /**
     * The default is the text "false", not a Boolean, even though the key's Pref type is BOOL.
     */
    val DEV_RECORD_LOGS_DEFAULT = "false"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val DEV_SHOW_REPOPEEKER = "dev.showrepopeeker"

    val DEV_SHOW_REPOPEEKER_DEFAULT = "false"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val DEV_SHOW_WHATS_NEW = "dev.show.whats.new"

    val DEV_SHOW_WHATS_NEW_DEFAULT = "false"

    @DataManager.Pref(type = Type.INT, back = Backing.DATABASE)
    val APP_INSTALLED = "tenta-app.installed"

    @DataManager.Pref(type = Type.INT, back = Backing.DATABASE)
    val APP_STARTCOUNT = "tenta-app.startCount"

    @DataManager.Pref(type = Type.FLOAT, back = Backing.DATABASE)
    val MESSAGE_HISTORY_TIP = "tenta-messaging.historyTimestamp"

    /*Password Manager*/

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val PM_SAVE_PASSWORDS = "passwordmanager.savePasswords"

    /**
     * This is computed when PrefLiterals is first initialized, so it holds the XWalkSettings value
     * of that moment and is not a compile-time constant.
     */
    val PM_SAVE_PASSWORDS_DEFAULT = XWalkSettings.getSaveFormData()

    /*Dweb*/

    const val DW_APPS_ALL = "all"

    const val DW_APPS_SOME = "some"

    const val DW_APPS_ONE = "one"

    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val DW_AUTOCONNECT = "dw.autoconnect"

    const val DW_AUTOCONNECT_DEFAULT = "false"

    /**
     * No type is given here, so this key takes whatever default type DataManager.Pref declares.
     */
    @DataManager.Pref(back = Backing.DATABASE)
    val DW_APPS_LOGIC = "dw.apps_logic"

    @DataManager.Pref(type = Type.LIST, back = Backing.DATABASE, note = "stored as list in the pref-db with the key as prefix")
    val DW_APPS = "dw.apps"

    @DataManager.Pref(type = Type.INT, back = Backing.DATABASE)
    val DW_LOCATION_ID = "dw.location_id"

    /**
     * The INT key's default is kept as the string "0".
     */
    const val DW_LOCATION_ID_DEFAULT = "0"

    @DataManager.Pref(type = Type.INT, back = Backing.DATABASE)
    val DW_ON = "dw.on"

    const val DW_ON_DEFAULT = "false"

    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val DW_PERMISSION = "dw.permission"

    val DW_PERMISSION_DENIED = "false"

    /*Web Shield*/

    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val WS_ON = "ws.on"

    val WS_DEFAULT = "false"


    /**
     * The stored number is a position in the timeout options, so the default "3" selects the
     * option at index 3 of that list.
     */
    @DataManager.Pref(type = Type.INT, back = Backing.SHAREDPREFS, note = "the index of the selected timeout in the list of options")
    val LOCK_TIMEOUT = "to.lock_timeout"

    const val LOCK_TIMEOUT_DEFAULT = "3"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val BIOMETRIC_UNLOCK = "to.fingerprint"

    val BIOMETRIC_UNLOCK_DEFAULT = "false"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val REMOTE_DEBUGGING = "to.remote_debug"

    val REMOTE_DEBUGGING_DEFAULT = "false"

    @DataManager.Pref(type = Type.BOOL, back = Backing.SHAREDPREFS)
    val CLEAR_TOOLTIPS = "to.dev.cleartooltips"

    val CLEAR_TOOLTIPS_DEFAULT = "false"

    /*ZONE*/

    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val ZONE_DOWNLOAD_WITHOUT_ASKING = "zone.%1\$d.download_without_asking"

    /**
     * This Boolean default is shared by every zone's download key, since the key itself is a
     * per-zone pattern.
     */
    const val ZONE_DOWNLOAD_WITHOUT_ASKING_DEFAULT = false

    /**
     * The %1$d placeholder must be filled with a zone number first, so formatting this pattern
     * with 5 gives "zone.5.mask_content", and each zone gets its own entry.
     */
    @DataManager.Pref(type = Type.BOOL, back = Backing.DATABASE)
    val ZONE_MASK_CONTENT_SWITCH = "zone.%1\$d.mask_content"

    /*BILLING*/

    @DataManager.Pref(type = Type.TEXT, back = Backing.DATABASE)
    val BILLING_PRO_FEATURE = "billing.pro.feature"

}
