/*
 * Adapts a View's platform ViewOverlay to the material ViewOverlayImpl interface, forwarding add
 * and remove unchanged. The overlay is fetched once in the constructor; View.getOverlay needs API
 * 18, hence the annotation.
 */
package ui.overlay;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.internal.ViewOverlayImpl;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class ViewOverlayWrapper implements ViewOverlayImpl {

	public final ViewOverlay overlay;

	public ViewOverlayWrapper(@NonNull View view) {
		this.overlay = view.getOverlay();
	}

	@Override
	public void add(@NonNull Drawable drawable) {
		overlay.add(drawable);
	}

	@Override
	public void remove(@NonNull Drawable drawable) {
		overlay.remove(drawable);
	}
}
