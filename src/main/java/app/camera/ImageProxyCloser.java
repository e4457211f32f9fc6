/*
 * Close listener that links two images: when onImageClose fires, otherImage is closed as well, but
 * only if both stored references are non-null.
 */
package app.camera;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

public final class ImageProxyCloser implements ForwardingImageProxy.OnImageCloseListener {
    public final ImageProxy image;
    public final ImageProxy otherImage;

    public ImageProxyCloser(ImageProxy image, ImageProxy otherImage)  {
        this.image = image;
        this.otherImage = otherImage;
    }

    @Override
    public final void onImageClose(ImageProxy imageProxy) {
        ImageProxy first = image;
        ImageProxy second = otherImage;
        int unused = ImageProcessingUtil.a;
        // The check uses the stored images; the imageProxy argument is never read.
        if (first != null && second != null) {
            second.close();
        }
    }
}
