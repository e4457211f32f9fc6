/*
 * Defines the app's notification channels, each pairing a fixed channel id string with a
 * NotificationManagerCompat importance level ranging from MIN to HIGH.
 */
package com.torbelix.android.jobs

import androidx.core.app.NotificationManagerCompat

enum class BrowserNotification(val importance: Int, val channelId: String) {
    
    /** Browser VPN */
    B_VPN(NotificationManagerCompat.IMPORTANCE_LOW, "ASB.NC.BROWSER_VPN"),
    
    DW_VPN(NotificationManagerCompat.IMPORTANCE_MIN, "ASB.NC.DW_VPN"),
    
    /** Vault */
    VAULT(NotificationManagerCompat.IMPORTANCE_LOW, "ASB.NC.VAULT"),
    
    /** Attendant */
    ATTENDANT(NotificationManagerCompat.IMPORTANCE_LOW, "ASB.NC.ATTENDANT"),

    /** FCM Notifications */
    FCM_MESSAGES(NotificationManagerCompat.IMPORTANCE_MIN, "ASB.NC.FBNOTIFICATION"),

    /** PROMO Notifications */
    PROMO(NotificationManagerCompat.IMPORTANCE_HIGH, "ASB.NC.PROMOTION");
    
    /**
     * The empty companion gives a receiver on which extension functions for
     * BrowserNotification.Companion can be declared.
     */
    companion object
}
