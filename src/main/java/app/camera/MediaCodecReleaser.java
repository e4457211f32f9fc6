/*
 * Runnable that releases the codec when run, only if releaseCodec is true and the codec is
 * non-null; otherwise it does nothing.
 */
package app.camera;

import android.media.MediaCodec;

import androidx.camera.core.VideoCapture;

public final class MediaCodecReleaser implements Runnable {
    public final boolean releaseCodec;
    public final MediaCodec codec;

    public MediaCodecReleaser(boolean releaseCodec, MediaCodec codec)  {
        this.releaseCodec = releaseCodec;
        this.codec = codec;
    }

    @Override
    public final void run() {
        boolean releaseCodec = this.releaseCodec;
        MediaCodec mediaCodec = this.codec;
        int unused = VideoCapture.ERROR_UNKNOWN;

        if (releaseCodec && mediaCodec != null)
            mediaCodec.release();
    }
}
