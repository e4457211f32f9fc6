/*
 * Runnable with three jobs chosen by mode: writing an image from a temporary file to its
 * destination, passing saved results to a request's callback, or signalling a start. Mode 0 picks
 * the destination from the object in imageSaver.d, testing a content collection, then an output
 * stream, then a file. Any failure becomes one SaveError, message and cause sent to imageSaver.e;
 * success posts a mode 0 CallbackNotifier to the executor in imageSaver.e.
 */
package app.camera;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageSaver;
import androidx.camera.core.Logger;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ImageSaveTask implements Runnable {
    // Selects how first and second are interpreted
    public final int mode;
    public final Object first;
    public final Object second;

    public ImageSaveTask(int mode, Object first, Object second)  {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ImageSaver imageSaver = (ImageSaver) this.first;
                File tempFile = (File) this.second;

                // Throws before any destination is touched, so the finally block never sees a null
                // file.
                Preconditions.checkNotNull(tempFile);
                ImageSaver.SaveError saveError = null;
                String errorMessage = null;
                Exception exception = null;
                Uri outputUri = null;

                // Copies the temporary file to the requested destination; the temporary file is always deleted
                try {
                    // Only the first matching route is written; if none applies, nothing is
                    // written and success is still reported with a null URI.
                    if (imageSaver.d()) {
                        ContentValues values;
                        if (imageSaver.d.getContentValues() != null) {
                            values = new ContentValues(imageSaver.d.getContentValues());
                        } else {
                            values = new ContentValues();
                        }

                        // From API 29 the row is inserted as pending, hidden from other apps until
                        // cleared. imageSaver.f is called with the URI even when the copy failed.
                        if (Build.VERSION.SDK_INT >= 29) {
                            values.put("is_pending", 1);
                        }

                        outputUri = imageSaver.d.getContentResolver().insert(imageSaver.d.getSaveCollection(), values);
                        if (outputUri == null) {
                            saveError = ImageSaver.SaveError.FILE_IO_FAILED;
                            errorMessage = "Failed to insert URI.";
                        } else {
                            if (!imageSaver.b(tempFile, outputUri)) {
                                saveError = ImageSaver.SaveError.FILE_IO_FAILED;
                                errorMessage = "Failed to save to URI.";
                            }
                            imageSaver.f(outputUri);
                        }
                    } else if (imageSaver.d.getOutputStream() != null) {
                        ImageSaver.a(tempFile, imageSaver.d.getOutputStream());
                    } else if (imageSaver.d.getFile() != null) {
                        File file = imageSaver.d.getFile();
                        // An existing target is deleted first because renameTo may fail onto an
                        // existing file; outputUri is set even if the rename fails, but then the
                        // error is reported instead.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!tempFile.renameTo(file)) {
                            saveError = ImageSaver.SaveError.FILE_IO_FAILED;
                            errorMessage = "Failed to rename file.";
                        }
                        outputUri = Uri.fromFile(file);
                    }
                } catch (IOException | IllegalArgumentException | SecurityException e) {
                    saveError = ImageSaver.SaveError.FILE_IO_FAILED;
                    errorMessage = "Failed to write destination file.";
                    exception = e;
                } finally {
                    // The temporary file is deleted on every path; after a successful rename it no
                    // longer exists under this name.
                    tempFile.delete();
                }

                if (saveError != null) {
                    imageSaver.e(saveError, errorMessage, exception);
                } else {
                    try {
                        imageSaver.e.execute(new CallbackNotifier(0, imageSaver, outputUri));
                    } catch (RejectedExecutionException e) {
                        Logger.e("ImageSaver", "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.");
                    }
                }

                return;
            case 1:
                TakePictureRequest request = (TakePictureRequest)this.first;
                ImageCapture.OutputFileResults results = (ImageCapture.OutputFileResults)this.second;
                ImageCapture.OnImageSavedCallback callback = request.f();
                Objects.requireNonNull(callback);
                Objects.requireNonNull(results);
                callback.onImageSaved(results);
                return;
            default:
                LocationManagerCompat.m_2 transport = (LocationManagerCompat.m_2) this.first;
                Executor executor = (Executor)this.second;
                // As in CallbackDispatchTask mode 1, onStarted fires only when field b is this
                // exact executor instance.
                if (transport.b == executor) {
                    transport.a.onStarted();
                }
                return;
        }
    }
}
