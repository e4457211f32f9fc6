/*
 * Runnable that defers one of four unrelated callback calls, chosen by mode, with the two operands
 * stored untyped. run casts first and second to the types its branch needs and makes exactly one
 * call. The caller must therefore pair each mode with operands of the matching types, or run
 * throws ClassCastException rather than the constructor.
 */
package app.camera;

import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.core.location.LocationManagerCompat;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.torbelix.android.vault.filemanager.FileManager;

import java.util.List;
import java.util.concurrent.Executor;

public final class CallbackDispatchTask implements Runnable {

    // Selects how first and second are interpreted
    public final int mode;
    public final Object first;
    public final Object second;

    public CallbackDispatchTask(int mode, Object first, Object second)  {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MetadataImageReader imageReader = (MetadataImageReader) this.first;
                ImageReaderProxy.OnImageAvailableListener listener = (ImageReaderProxy.OnImageAvailableListener) this.second;
                listener.onImageAvailable(imageReader);
                return;
            case 1:
                LocationManagerCompat.m_2 transport = (LocationManagerCompat.m_2) this.first;
                Executor executor = (Executor) this.second;
                // The comparison is by identity, so onStopped on field a fires only when field b
                // is this exact Executor instance; an equal but different executor skips the call.
                if (transport.b == executor) {
                    transport.a.onStopped();
                }
                return;
            case 2:
                AdsMediaSource adsMediaSource = (AdsMediaSource) this.first;
                AdsMediaSource.c_2 componentListener = (AdsMediaSource.c_2) this.second;
                adsMediaSource.m.start(adsMediaSource, adsMediaSource.o, adsMediaSource.p, adsMediaSource.n, componentListener);
                return;
            // Every mode other than 0, 1 or 2 lands here; a null callback is skipped silently, and
            // resources is passed on as given, even if null.
            default:
                FileManager.Callback callback = (FileManager.Callback)this.first;
                List resources = (List)this.second;
                if (callback != null)
                    callback.onSuccess(resources);
                return;
        }
    }
}
