/*
 * Runnable that performs one of five deferred completions chosen by mode: an image-saved result, a
 * capture success, a date-format error shown on a text field, a list handed to a callback, or
 * closing an HTTP/2 stream. Each branch casts first and second to the types its call needs, so
 * mismatched operands fail when run executes, not at construction.
 */
package app.camera;

import android.content.Context;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageSaver;
import androidx.camera.core.imagecapture.TakePictureRequest;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelix.android.vault.filemanager.FileManager;

import io.grpc.okhttp.internal.framed.ErrorCode;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class CallbackNotifier implements Runnable {

    // Selects how first and second are interpreted
    public final int mode;
    public final Object first;
    public final Object second;

    public CallbackNotifier(int mode, Object first, Object second)  {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ImageSaver imageSaver = (ImageSaver)this.first;
                Uri savedUri = (Uri)this.second;
                imageSaver.f.onImageSaved(new ImageCapture.OutputFileResults(savedUri));
                return;
            case 1:
                TakePictureRequest request = (TakePictureRequest)this.first;
                ImageProxy image = (ImageProxy)this.second;
                ImageCapture.OnImageCapturedCallback captureCallback = request.d();
                // Both checks throw NullPointerException before onCaptureSuccess, so a request
                // without a capture callback fails here.
                Objects.requireNonNull(captureCallback);
                Objects.requireNonNull(image);
                captureCallback.onCaptureSuccess(image);
                return;
            case 2:
                // Shows the invalid date format error with the expected pattern and an example
                com.google.android.material.datepicker.d dateWatcher = (com.google.android.material.datepicker.d)this.first;
                String pattern = (String)this.second;
                TextInputLayout textInputLayout = dateWatcher.a;
                DateFormat df = dateWatcher.b;
                Context context = textInputLayout.getContext();
                String formatHint = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces in the pattern become char 160, a non-breaking space, so the pattern is
                // not wrapped across lines in the error text.
                String format = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), pattern.replace(' ', (char) 160));


                // The error text is three lines: the generic invalid-format text, the expected
                // pattern, and an example date formatted by df from the calendar returned by
                // v_2.h(), also with non-breaking spaces.
                formatHint = android.support.v4.media.session.d.b(formatHint, "\n", format, "\n", String.format(context.getString(R.string.mtrl_picker_invalid_format_example), df.format(new Date(com.google.android.material.datepicker.v_2.h().getTimeInMillis())).replace(' ', (char) 160)));
                textInputLayout.setError(formatHint);
                dateWatcher.a();
                return;
            case 3:
                FileManager.Callback callback = (FileManager.Callback)this.first;
                List resources = (List)this.second;
                if (callback != null)
                    callback.onSuccess(resources);
                return;
            // Mode 4 and any other value go here: sends RST_STREAM with NO_ERROR for stream id
            // stream.a only when stream.d() is false, then calls e with that id and true.
            default:
                io.grpc.okhttp.h_2.b_2 handler = (io.grpc.okhttp.h_2.b_2)this.first;
                io.grpc.okhttp.h_2.c_2 stream = (io.grpc.okhttp.h_2.c_2) this.second;
                // The reset and the call to e run as one step for any thread synchronizing on the
                // same object n.
                synchronized(handler.this$0.n) {
                    if (!stream.d())
                        handler.this$0.s.rstStream(stream.a, ErrorCode.NO_ERROR);
                    handler.this$0.e(stream.a, true);
                    return;
                }
        }
    }
}
