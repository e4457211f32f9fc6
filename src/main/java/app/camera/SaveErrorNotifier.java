/*
 * Runnable that reports an image-save failure: run passes the stored error type, message and cause
 * to onError on the object in saver.f, on whichever thread executes it.
 */
package app.camera;

import androidx.camera.core.ImageSaver;

public final class SaveErrorNotifier implements Runnable {

    public final ImageSaver saver;
    public final ImageSaver.SaveError error;
    public final String message;
    public final Throwable cause;

    public SaveErrorNotifier(ImageSaver saver, ImageSaver.SaveError error, String message, Exception cause)  {
        this.saver = saver;
        this.error = error;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public final void run() {
        ImageSaver imageSaver = saver;
        ImageSaver.SaveError saveError = error;
        String errorMessage = message;
        Throwable errorCause = cause;
        imageSaver.f.onError(saveError, errorMessage, errorCause);
    }
}
