/*
 * Concrete ViewOverlayBase that passes its context, host view and container unchanged to the
 * superclass and adds nothing.
 */
package ui.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ViewOverlayLayout extends ViewOverlayBase {

	public ViewOverlayLayout(Context context, ViewGroup hostView, View container) {
		super(context, hostView, container);
	}
}
