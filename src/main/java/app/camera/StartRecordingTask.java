/*
 * Runnable that defers starting a recording: run calls startRecording on the stored VideoCapture
 * with the options, executor and callback captured at construction, on whichever thread runs it.
 */
package app.camera;

import androidx.camera.core.VideoCapture;

import java.util.concurrent.Executor;

// Auxiliary task to call VideoCapture.startRecording.
public final class StartRecordingTask implements Runnable {

    /**
     * Passed on to startRecording for the callback; it does not run this task.
     */
    public final Executor executor;
    public final VideoCapture.OnVideoSavedCallback callback;
    public final VideoCapture.OutputFileOptions options;
    public final VideoCapture recorder;

    public StartRecordingTask(VideoCapture recorder, VideoCapture.OutputFileOptions options, Executor executor, VideoCapture.OnVideoSavedCallback callback)  {
        this.recorder = recorder;
        this.options = options;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        recorder.startRecording(options, executor, callback);
    }
}
