/*
 * Forwards an incoming intent's data URI, as a string, to startBrowser.
 */
package com.torbelix.android;

import android.content.Intent;
import android.support.annotation.NonNull;

public class LinkHandlerInterface extends AIntentWrapper
{
    @Override
    protected void handleIntent(@NonNull Intent intent)
    {
        startBrowser(intent.getDataString());
    }
}
