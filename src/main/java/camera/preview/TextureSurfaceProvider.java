/*
 * Answers each CameraX preview surface request with a new SurfaceTexture-backed Surface sized to
 * the requested resolution, and hands over a SurfaceReleaser that frees both once the request
 * completes.
 */
package camera.preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

public final class TextureSurfaceProvider implements Preview.SurfaceProvider
{
	@Override
	public final void onSurfaceRequested(final SurfaceRequest sr)
	{
		final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
		surfaceTexture.setDefaultBufferSize(sr.getResolution().getWidth(), sr.getResolution().getHeight());
		surfaceTexture.detachFromGLContext();
		final Surface surface = new Surface(surfaceTexture);
		// The direct executor runs the releaser on whichever thread delivers the result.
		sr.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaser(surfaceTexture, surface));
	}
}
