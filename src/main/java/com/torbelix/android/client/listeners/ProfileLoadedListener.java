/*
 * Defines a single callback that receives a loaded profile, which may be null.
 */
package com.torbelix.android.client.listeners;

import android.support.annotation.Nullable;

import com.torbelix.android.client.model.Profile;

public interface ProfileLoadedListener {
    void onProfileLoaded(@Nullable Profile profile);
}
