package com.torbelix.android.foreground.cards;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torbelix.android.StartProgram;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * J73: on a start after the deck was fetched, the start-up task that checks the promo deck posts the
 * notification of the card that carries one.
 */
@RunWith(InstalledAppRunner.class)
public class PromoNotificationTest {

    @Test
    public void startPostsTheDecksNotification() throws Exception {
        // An earlier run fetched and activated the deck; the library keeps activated values across starts.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activate();
        Server vpnCenter = StartProgram.startHost();
        try {
            Steps.startAtHome();
            StartProgram.settle(2);
            NotificationManager manager = (NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            List<String> titles = new ArrayList<>();
            for (Notification posted : Shadows.shadowOf(manager).getAllNotifications()) {
                // the expanded (big text) title; a channel that does not exist would not show it
                if (manager.getNotificationChannel(posted.getChannelId()) != null) {
                    titles.add(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE_BIG)));
                }
            }
            assertTrue(titles.toString(), titles.contains("Keep photos in the vault"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
