package com.torbelix.android.util;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torbelix.android.R;

/**
 * Centralized repository of notification channels used by the app and the channel factory helper.
 *
 * This should be the one and only place to declare and configure App notification source channels.
 */
public enum NotificationCenter
{
    /**
     * Channel ids are kept by the system once created; changing an id gives users a new channel
     * while the old one stays listed with its own settings.
     */
    NOTIFICATION("Tenta.NotificationChannel.NOTIFICATION", R.string.notification_notif_title, NotificationManager.IMPORTANCE_DEFAULT),
    VAULT("Tenta.NotificationChannel.VAULT", R.string.mv_notification_title, NotificationManager.IMPORTANCE_LOW),
    VPN_ONGOING("Tenta.NotificationChannel.VPN.Ongoing", R.string.notification_vpn_title, NotificationManager.IMPORTANCE_MIN),
    VPN_STATUS("Tenta.NotificationChannel.VPN.Status", R.string.notification_vpn_title, NotificationManager.IMPORTANCE_LOW),
    ATTENDANT("Tenta.NotificationChannel.ATTENDANT", R.string.notification_attendant_title, NotificationManager.IMPORTANCE_LOW),
    MIMIC("Tenta.NotificationChannel.MIMIC", R.string.notification_mimic_title, NotificationManager.IMPORTANCE_LOW),
    /**
     * Shares its title with NOTIFICATION but has its own id, so it is a separate channel with high
     * importance.
     */
    HOMESCREEN_CARD("Tenta.NotificationChannel.HOMESCREENCARD", R.string.notification_notif_title, NotificationManager.IMPORTANCE_HIGH);

    public final String channelId;
    /**
     * A string resource id, resolved only when a channel or group is created.
     */
    public final int channelTitle;
    public final int importance;

    NotificationCenter(final String channelId,
                       final int channelTitleId,
                       final int channelImportance)
    {
        this.channelId = channelId;
        this.channelTitle = channelTitleId;
        this.importance = channelImportance;
    }

    /**
     * Creates the notification builder, and creates the platform channel the new notification is assigned to.
     *
     * This method is compatible: for API < 26 just create the builder, skipping platform channel creation.
     *
     * @param context An activity context.
     * @param notificationManager The system notification manager. If null gets system service for the context.
     * @return A new configured instance of notification builder.
     */
    @NonNull
    public NotificationCompat.Builder create(@NonNull final Context context,
                                             @Nullable NotificationManager notificationManager)
    {
        // The channel id is set on every API level; older platforms ignore it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // NotificationChannel and channel groups exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (notificationManager == null)
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final String name = context.getString(channelTitle);

            NotificationChannel nc = new NotificationChannel(channelId, name, importance);
            nc.enableLights(true);
            nc.setLightColor(context.getResources().getColor(R.color.cyan));
            nc.enableVibration(false);

            // Runs on every call; creating a channel that already exists with the same values does
            // nothing.
            notificationManager.createNotificationChannel(nc);
        }

        return builder;
    }

    /**
     * Creates the notification channel group.
     *
     * Only for API >= 26.
     * @param context An activity context.
     * @param notificationManager The system notification manager. If null gets system service for the context.
     * @return true if the group is created, or false if the API level does not support it.
     */
    public boolean createGroup(@NonNull final Context context,
                               @Nullable NotificationManager notificationManager)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (notificationManager == null)
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String name = context.getString(channelTitle);

            // The group reuses the channel id as its group id; groups and channels have separate
            // id spaces.
            NotificationChannelGroup group = new NotificationChannelGroup(channelId, name);
            notificationManager.createNotificationChannelGroup(group);

            return true;
        }

        return false;
    }
}
