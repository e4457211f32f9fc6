/*
 * Broadcast receiver with an empty onReceive, so every intent delivered to it is ignored.
 */
package com.torbelix.android.services.vpncenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisconnectTimeoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
