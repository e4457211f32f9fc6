/*
 * Audio player screen: all playback behavior is inherited from ExoViewerFragment, and newInstance
 * only stores the file, where it was opened from and a false full-screen flag in the arguments
 * bundle.
 */
package com.torbelix.android.media.viewer.audiovideo;

import android.support.annotation.NonNull;

import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.viewer.AViewerFragment;

/**
 * Fragment used to play audio files
 */
public class AudioViewerFragment extends ExoViewerFragment {

    static public AudioViewerFragment newInstance(
            @NonNull FileInfo fileInfo, AViewerFragment.ParentPlace parentPlace) {
        AudioViewerFragment fragment = new AudioViewerFragment();
        fragment.setArguments(createArguments(fileInfo, parentPlace, false));
        return fragment;
    }
}
