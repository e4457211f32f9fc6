package com.torbelix.android.vault.videodownloader;

import java.util.ArrayList;

/** Tells every registered listener that the video checker has been initialized. */
public final class VideoCheckerListenerNotifier implements Runnable {
    @Override
    public final void run() {
        // A listener that throws stops the rest from being notified, and changing the list from a
        // callback breaks the iteration.
        for (VideoChecker.Listener listener : (ArrayList<VideoChecker.Listener>) VideoChecker.listeners) {
            listener.onVideoCheckerInitialized();
        }
    }
}
