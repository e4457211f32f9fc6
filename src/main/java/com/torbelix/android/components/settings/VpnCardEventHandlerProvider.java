/*
 * Lets a view expose a VPN card event handler, which may be null.
 */
package com.torbelix.android.components.settings;

import android.support.annotation.Nullable;

public interface VpnCardEventHandlerProvider {
	@Nullable VpnCard.VpnCardEventHandler getVpnCardEventHandler();
}
