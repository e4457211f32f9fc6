/*
 * Image-available listener that acquires the next image from the reader and hands it, with the
 * pipeline, to the pipeline's post-processing executor as a mode 1 PipelineRunnable.
 */
package app.camera;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImageReaderProxy;

import app.book.tasks.PipelineRunnable;

import java.util.concurrent.RejectedExecutionException;

public final class CaptureProcessorListener implements ImageReaderProxy.OnImageAvailableListener {
    public final CaptureProcessorPipeline pipeline;

    public CaptureProcessorListener(CaptureProcessorPipeline pipeline)  {
        this.pipeline = pipeline;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy reader) {
        CaptureProcessorPipeline currentPipeline = pipeline;
        ImageProxy image = reader.acquireNextImage();

        try {
            currentPipeline.postProcessExecutor.execute(new PipelineRunnable(1, currentPipeline, image));
        } catch (RejectedExecutionException e) {
            Logger.e("CaptureProcessorPipeline", "The executor for post-processing might have been shutting down or terminated!");
            image.close();
        }
    }
}
