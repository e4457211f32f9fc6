/*
 * Holds the state of one vault notification: a builder on the VAULT channel, the id it is posted
 * under, a counter, an optional progress tracker and an optional cancel action. Callers switch the
 * builder between a started look (ongoing, progress icon) and a finished look (dismissible,
 * success or failure icon). They then read the builder and id to post the notification themselves.
 */
package com.torbelix.android.metafs;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.torbelix.android.logic.R;
import com.torbelix.android.logic.system.NotificationCenter;
import com.torbelix.android.metafs.util.MultiPercentageTracker;

public class MetaFsNotification {
    private final int id;
    private final NotificationCompat.Builder builder;
    @Nullable private MultiPercentageTracker<Long> multiPercentageTracker;
    private int number;
    @Nullable private Runnable canceller;

    public MetaFsNotification(Context context, int id) {
        this.id = id;
        // Building through NotificationCenter.VAULT also registers the VAULT channel on O and
        // later, using the system NotificationManager because null is passed.
        this.builder = NotificationCenter.VAULT.create(context, null);
    }

    protected void setCommonAppearance() {
        // Reads the builder's mContext field, which holds the context passed to the constructor.
        Context context = builder.mContext;
        builder.setColor(context.getResources().getColor(R.color.color_accent));
        builder.setContentTitle(context.getString(R.string.mv_notification_title));
    }

    public void setStartedAppearance() {
        setCommonAppearance();
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_download_progress);
    }

    public void setFinishedAppearance(boolean success) {
        setCommonAppearance();
        builder.setOngoing(false);
        builder.setSmallIcon(success ? R.drawable.ic_download_complete : R.drawable.ic_download_fail);
    }

    /**
     * Pre-increment stores and returns the updated value, so a count of 2 becomes 3; nothing
     * bounds the counter, and decrementNumber can take it below zero.
     */
    public int incrementNumber() {return ++this.number;}

    public int decrementNumber() {return --this.number;}

    public int getId() {return id;}

    public NotificationCompat.Builder getBuilder() {return builder;}

    @Nullable public MultiPercentageTracker<Long> getMultiPercentageTracker() {
        return multiPercentageTracker;
    }

    public void setMultiPercentageTracker(@Nullable MultiPercentageTracker<Long> multiPercentageTracker) {
        this.multiPercentageTracker = multiPercentageTracker;
    }

    public int getNumber() {return number;}

    public void setNumber(int number) {this.number = number;}

    @Nullable public Runnable getCanceller() {return canceller;}

    public void setCanceller(@Nullable Runnable canceller) {
        this.canceller = canceller;
    }
}
