/*
 * Releases the Surface and then its SurfaceTexture once a CameraX surface request reports a
 * result; the result itself is ignored, so every outcome frees both.
 */
package camera.preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer<SurfaceRequest.Result>
{
	public final Surface surface;
	public final SurfaceTexture texture;

	@Override
	public final void accept(final SurfaceRequest.Result result)
	{
		surface.release();
		texture.release();
	}

	public SurfaceReleaser(SurfaceTexture texture, Surface surface)
	{
		this.surface = surface;
		this.texture = texture;
	}
}
