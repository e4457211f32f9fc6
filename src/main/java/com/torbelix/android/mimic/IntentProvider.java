package com.torbelix.android.mimic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intent provider that will be used by the {@link MimicVpnService}, to enable configuring
 * the app links.
 *
 */
public interface IntentProvider {

    /**
     * @return intent for triggering the config app, used by notification when the app is not running
     *          in the foreground.
     */
    PendingIntent getDWConfigureIntent(Context context);

    /**
     * Called when the VPN is turned on without a pro client, and args may be null because setVpnOn
     * passes null. The returned intent is started with its parent stack.
     */
    Intent getSubscribeToProIntent(Context context, Bundle args);

    /**
     * Android-notification specific intent provider.
     *
     */
    class NotificationIntentProviderImpl implements com.torbelix.android.mimic.IntentProvider {
        @Override
        public PendingIntent getDWConfigureIntent(Context context) {
            throw new RuntimeException("STUB!");
        }

        @Override
        public Intent getSubscribeToProIntent(Context context, Bundle args) {
            throw new RuntimeException("STUB!");
        }
    }
}
