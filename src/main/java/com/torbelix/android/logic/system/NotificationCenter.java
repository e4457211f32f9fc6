/*
 * Lists the app's notification channels, and each entry pairs a fixed channel id with a title
 * string resource and an importance level. create returns a NotificationCompat builder bound to
 * the channel id, and on Android O and later it first registers the channel with the
 * NotificationManager. createGroup registers a channel group under the same id and title. Below O,
 * no channel or group is registered, and the builder still carries the id, which those versions
 * ignore.
 */
package com.torbelix.android.logic.system;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.torbelix.android.logic.R;

public enum NotificationCenter {

    /**
     * Some entries share a title resource: NOTIFICATION and HOMESCREEN_CARD differ only in id and
     * importance, and so do the two VPN entries.
     */
    NOTIFICATION("Tenta.NotificationChannel.NOTIFICATION", R.string.notification_notif_title, NotificationManager.IMPORTANCE_DEFAULT),
    VAULT("Tenta.NotificationChannel.VAULT", R.string.mv_notification_title, NotificationManager.IMPORTANCE_LOW),
    VPN_ONGOING("Tenta.NotificationChannel.VPN.Ongoing", R.string.notification_vpn_title, NotificationManager.IMPORTANCE_MIN),
    VPN_STATUS("Tenta.NotificationChannel.VPN.Status", R.string.notification_vpn_title, NotificationManager.IMPORTANCE_LOW),
    ATTENDANT("Tenta.NotificationChannel.ATTENDANT", R.string.notification_attendant_title, NotificationManager.IMPORTANCE_LOW),
    RESET("Tenta.NotificationChannel.RESET", R.string.notification_resetting_title, NotificationManager.IMPORTANCE_LOW),
    MIMIC("Tenta.NotificationChannel.MIMIC", R.string.notification_mimic_title, NotificationManager.IMPORTANCE_LOW),
    HOMESCREEN_CARD("Tenta.NotificationChannel.HOMESCREENCARD", R.string.notification_notif_title, NotificationManager.IMPORTANCE_HIGH);

    @NonNull public final String channelId;
    /**
     * A string resource id, resolved through context.getString each time a channel or group is
     * created.
     */
    public final int channelTitle;
    public final int importance;

    NotificationCenter(@NonNull String channelId, @StringRes int title, int importance) {
        this.channelId = channelId;
        this.channelTitle = title;
        this.importance = importance;
    }

    /**
     * On O and later, a null manager is looked up from the context's system services, so passing
     * one avoids that lookup.
     */
    public NotificationCompat.Builder create(Context context, @Nullable NotificationManager manager) {

        NotificationCompat.Builder noti = new NotificationCompat.Builder(context, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager == null) manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(channelTitle), importance);
            channel.enableLights(true);
            channel.setLightColor(context.getResources().getColor(R.color.color_accent));
            channel.enableVibration(false);
            // Registering an existing id creates no duplicate; the platform updates the name and
            // can lower but not raise importance, keeping the user's other settings.
            manager.createNotificationChannel(channel);
        }

        return noti;
    }

    /**
     * Returns true only when a group was registered, which happens on O and later; below that it
     * does nothing and returns false. The group id equals channelId, so a channel and its group
     * share the same string.
     */
    public boolean createGroup(Context context, @Nullable NotificationManager manager) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager == null) manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence groupTitle = context.getString(channelTitle);
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(channelId, groupTitle);
            manager.createNotificationChannelGroup(channelGroup);
            return true;
        }

        return false;
    }
}
