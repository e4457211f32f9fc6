package com.torbelix.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started when the user powers the app off: it shows nothing and closes its task at once, so the
 * app leaves the recent-apps list as well.
 */
public class RemoveFromRecentsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
